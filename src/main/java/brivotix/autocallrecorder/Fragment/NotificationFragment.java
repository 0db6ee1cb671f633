/*
 * Shows three checkboxes, each bound to a boolean in the shared preferences file:
 * "shouldGetNotification", "shouldSoundNotification" and "shouldVibrateNotification". onCreateView
 * sets each box from its stored value, with true used when nothing is saved. The listener is
 * attached after that. From then on, every toggle is written straight back with commit.
 */
package brivotix.autocallrecorder.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import brivotix.autocallrecorder.R;

public class NotificationFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Same file name as in the other settings fragments, so these keys sit beside "filterMode" and
     * "callRecordingTypes".
     */
    public static final String MyPREFERENCES = "Auto_Call_Recording_Pref";

    CheckBox toggle_soundNotification, toggle_vibrateNotification, toggle_getNotification;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    public NotificationFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        toggle_getNotification = (CheckBox) rootView.findViewById(R.id.toggle_getNotification);
        toggle_soundNotification = (CheckBox) rootView.findViewById(R.id.toggle_soundNotification);
        toggle_vibrateNotification = (CheckBox) rootView.findViewById(R.id.toggle_vibrateNotification);

        // MODE_PRIVATE limits the file to this app.
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // A missing key counts as enabled, so on a fresh install all three boxes start checked.
        toggle_getNotification.setChecked(sharedpreferences.getBoolean("shouldGetNotification", true));

        toggle_soundNotification.setChecked(sharedpreferences.getBoolean("shouldSoundNotification", true));

        toggle_vibrateNotification.setChecked(sharedpreferences.getBoolean("shouldVibrateNotification", true));

        // Attached only after the stored values are applied. Restoring the boxes therefore
        // triggers no writes.
        toggle_getNotification.setOnCheckedChangeListener(this);
        toggle_soundNotification.setOnCheckedChangeListener(this);
        toggle_vibrateNotification.setOnCheckedChangeListener(this);
        return rootView;
    }


    @Override
    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One listener serves all three boxes and tells them apart by view id. An id not listed
        // here changes nothing.
        switch (buttonView.getId()) {
            case R.id.toggle_soundNotification:
                // Both branches store the new checked state: true when checked, false when
                // unchecked.
                if (isChecked) {
                    editor = sharedpreferences.edit();
                    editor.putBoolean("shouldSoundNotification", true);
                    // commit writes to disk before returning, so another component that reads the
                    // key straight after the toggle sees the new value.
                    editor.commit();
                } else {
                    editor = sharedpreferences.edit();
                    editor.putBoolean("shouldSoundNotification", false);
                    editor.commit();
                }
                break;
            case R.id.toggle_vibrateNotification:
                if (isChecked) {
                    editor = sharedpreferences.edit();
                    editor.putBoolean("shouldVibrateNotification", true);
                    editor.commit();
                } else {
                    editor = sharedpreferences.edit();
                    editor.putBoolean("shouldVibrateNotification", false);
                    editor.commit();
                }
                break;
            // The master notification toggle is stored separately from the sound and vibrate
            // toggles. Switching it off leaves their saved values unchanged.
            case R.id.toggle_getNotification:
                if (isChecked) {
                    editor = sharedpreferences.edit();
                    editor.putBoolean("shouldGetNotification", true);
                    editor.commit();
                } else {
                    editor = sharedpreferences.edit();
                    editor.putBoolean("shouldGetNotification", false);
                    editor.commit();
                }
                break;
            default:
                break;
        }
    }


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


}
