/*
 * Provides two settings. A radio group picks which calls are recorded (all, incoming or outgoing)
 * and stores the LoadData code as "callRecordingTypes". A spinner picks the app language, stores
 * its position as "countlang" and applies the locale through LocaleHelper. onTouch raises isTouch,
 * so onItemSelected relaunches the app only for a selection the user made. onNothingSelected
 * clears the flag.
 */
package brivotix.autocallrecorder.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import brivotix.autocallrecorder.LoadData;
import brivotix.autocallrecorder.LocaleHelper;
import brivotix.autocallrecorder.Model.LanguageModel;
import brivotix.autocallrecorder.R;

public class Setting_fragment extends Fragment implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {

    RadioButton incomingCall, outgoingCall, allCall;

    RadioGroup mRadioGroup;
    public static final String MyPREFERENCES = "Auto_Call_Recording_Pref";

    SharedPreferences sharedpreferences;

    SharedPreferences.Editor editor;
    Spinner spnLanguage;
    LanguageModel modelLanguage;

    boolean isTouch;

    int mNum;

    /**
     * The number is stored under the key "Setting_fragment", and onCreate reads it back from
     * there.
     */
    public static Setting_fragment newInstance(int num) {
        Setting_fragment f = new Setting_fragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("Setting_fragment", num);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to 1 when the fragment was created without arguments, for example through the
        // default constructor.
        mNum = getArguments() != null ? getArguments().getInt("Setting_fragment") : 1;

    }

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        mRadioGroup = (RadioGroup) rootView.findViewById(R.id.radioCallSetting);
        allCall = (RadioButton) rootView.findViewById(R.id.radioAllCall);
        incomingCall = (RadioButton) rootView.findViewById(R.id.radioIncoming);
        outgoingCall = (RadioButton) rootView.findViewById(R.id.radioOutgoing);
        spnLanguage = rootView.findViewById(R.id.spnLang);
        // Set so that a touch can be told apart from the spinner's own selection events.
        spnLanguage.setOnTouchListener(this);
        modelLanguage = new LanguageModel();
        modelLanguage.createListLanguage(getActivity());

        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, modelLanguage.getLanguageName());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // An index into the language list, with 11 used when nothing is saved. It must be below
        // the list's size for setSelection.
        int pos = sharedpreferences.getInt("countlang", 11);
        spnLanguage.setAdapter(dataAdapter);
        spnLanguage.setSelection(pos);
        // Attached after setSelection, but the spinner still reports its first selection once laid
        // out. onItemSelected then re-saves the same position and reapplies the locale without
        // relaunching.
        spnLanguage.setOnItemSelectedListener(this);

        // Defaults to all calls. A stored value that matches none of the three codes leaves the
        // buttons as the layout set them.
        switch (sharedpreferences.getInt("callRecordingTypes", LoadData.allCalls)) {
            case LoadData.allCalls:
                allCall.setChecked(true);
                incomingCall.setChecked(false);
                outgoingCall.setChecked(false);
                break;
            case LoadData.incoming:
                allCall.setChecked(false);
                incomingCall.setChecked(true);
                outgoingCall.setChecked(false);
                break;
            case LoadData.outgoing:
                allCall.setChecked(false);
                incomingCall.setChecked(false);
                outgoingCall.setChecked(true);
                break;
        }

        // Attached after restoring, so the initial setChecked calls write nothing back.
        mRadioGroup.setOnCheckedChangeListener(this);

        // Prints the "shouldRecord" flag, treating a missing key as true.
        System.out.println("Setting  "+sharedpreferences.getBoolean("shouldRecord", true));

        return rootView;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    @SuppressLint({"ApplySharedPref", "CommitPrefEdits"})
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case saves the code with commit, then checks the button that is already checked.
        // Other buttons in the group are left to the RadioGroup's single-choice handling.
        switch (group.findViewById(checkedId).getId()) {
            case R.id.radioAllCall:
                editor = sharedpreferences.edit();
                editor.putInt("callRecordingTypes", LoadData.allCalls);
                editor.commit();
                allCall.setChecked(true);
                break;
            case R.id.radioIncoming:
                editor = sharedpreferences.edit();
                editor.putInt("callRecordingTypes", LoadData.incoming);
                editor.commit();
                incomingCall.setChecked(true);
                break;
            case R.id.radioOutgoing:
                editor = sharedpreferences.edit();
                editor.putInt("callRecordingTypes", LoadData.outgoing);
                editor.commit();
                outgoingCall.setChecked(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {

    }


    public void invalidate() {
        // getView must be non-null both here and when the posted task runs. The redraw happens on
        // the view's message queue, not right away.
        getView().post(new Runnable() {
            @Override
            public void run() {
                getView().invalidate();
            }
        });
    }


    public void showDialogLanguage() {
    }


    /**
     * No use methods
     */

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint({"WrongConstant", "ApplySharedPref"})
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Saved synchronously before the locale changes, so a relaunched app restores this
        // position.
        sharedpreferences.edit().putInt("countlang", position).commit();
        // Depends on getShortNameList and getLanguageName being parallel lists, with the same
        // index naming the same language.
        String language = modelLanguage.getShortNameList().get(position);
        LocaleHelper.setLocale(getActivity(), language);
        // Relaunch the app only when the user picked a language by hand
        if (isTouch) {
            // Builds the app's own launch intent. FLAG_ACTIVITY_CLEAR_TOP asks for activities
            // above an existing instance of that activity to be closed, so the restarted screens
            // pick up the new locale.
            Intent intent = getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Clearing the flag stops a later automatic selection from relaunching the app.
        isTouch = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        isTouch = true;
        // Returning false leaves the event unconsumed, so the spinner still opens its dropdown.
        return false;
    }
}
