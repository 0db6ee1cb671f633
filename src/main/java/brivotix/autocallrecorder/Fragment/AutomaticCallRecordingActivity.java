/*
 * Settings screen that loads saved choices from the Auto_Call_Recording_Pref preferences into its
 * widgets. These are a language spinner, call-type and audio-quality radio groups, a recording
 * checkbox, and audio source and format spinners. It then registers itself as listener, so each
 * later change is written back under the same key. The radio buttons and checkbox are restored
 * before their listeners are attached. A touch on the language spinner sets isTouch, which lets
 * the next language choice relaunch the app.
 */
package brivotix.autocallrecorder.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import brivotix.autocallrecorder.LoadData;
import brivotix.autocallrecorder.LocaleHelper;
import brivotix.autocallrecorder.Model.LanguageModel;
import brivotix.autocallrecorder.R;
import brivotix.autocallrecorder.Second_Activity;

public class AutomaticCallRecordingActivity extends Fragment implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
RadioGroup.OnCheckedChangeListener, View.OnTouchListener {
	
	int mNum;
	/**
	 * Name of the preferences file that holds every key read and written here.
	 */
	public final static String MyPREFERENCES = "Auto_Call_Recording_Pref"; 
	CheckBox toggle_call_recording;
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor;
	RadioGroup AudioQuality,mRadioGroup;
	RadioButton allCall,incomingCall,outgoingCall;
	RadioButton lowQuality,mediumQuality,highQuality;
	Spinner spinner_audioSource,spinner_audioFormat,spnLanguage;
	TextView callRecordingEnable,audioSource,audioFormat;
	ArrayAdapter<CharSequence> Spinner_Adapter_Source;
	ArrayAdapter<CharSequence> Spinner_Adapter_Format;
	LanguageModel modelLanguage;
	/**
	 * Set by onTouch and cleared by onNothingSelected; onItemSelected relaunches the app only
	 * while it is true.
	 */
	boolean isTouch;
	
	
	public AutomaticCallRecordingActivity() {
		// Required empty public constructor
	}
	
	@SuppressLint("ResourceType")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		
		View rootView =  inflater.inflate(R.layout.fragment_automatic_call_recording, container, false);
		
		Display display = ((WindowManager)getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
 		
 		sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
 		
	        mRadioGroup = (RadioGroup)rootView.findViewById(R.id.radioCallSetting);
	        allCall = (RadioButton)rootView.findViewById(R.id.radioAllCall);
	        incomingCall = (RadioButton)rootView.findViewById(R.id.radioIncoming);
	        outgoingCall = (RadioButton)rootView.findViewById(R.id.radioOutgoing);
	 
	        spnLanguage = (Spinner)rootView.findViewById(R.id.spnLang);
	        spnLanguage.setOnTouchListener(this);
	        modelLanguage = new LanguageModel();
	        modelLanguage.createListLanguage(getActivity());
	        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, modelLanguage.getLanguageName());
			// Drop down layout style - list view with radio button
	        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Saved language index, 11 when none is saved. It is a position both in the name list
			// and in getShortNameList of LanguageModel.
			int pos = sharedpreferences.getInt("countlang", 11);
			spnLanguage.setAdapter(dataAdapter);
			// Although the listener is attached after setSelection, the spinner still reports its
			// initial selection once laid out. That call runs the default branch of
			// onItemSelected, saving the index and setting the locale, but without a relaunch
			// because isTouch is still false.
			spnLanguage.setSelection(pos);
			spnLanguage.setOnItemSelectedListener(this);
	        
	         
	        // Defaults to all calls. The matching button is checked before the group listener is
	        // attached, so restoring it writes nothing; an unknown value leaves the buttons as
	        // laid out.
	        int selected = sharedpreferences.getInt("callRecordingTypes", LoadData.allCalls);
	        switch(selected)
	        {
	        case LoadData.allCalls: allCall.setChecked(true);
	        		incomingCall.setChecked(false);
	        		outgoingCall.setChecked(false);
	        		break;
	        case LoadData.incoming: allCall.setChecked(false);
	    			incomingCall.setChecked(true);
	    			outgoingCall.setChecked(false);
	    			break;
	        case LoadData.outgoing: allCall.setChecked(false);
    				incomingCall.setChecked(false);
    				outgoingCall.setChecked(true);
    				break;
	        default: break;
	        }
	        mRadioGroup.setOnCheckedChangeListener(this);
	       
			  System.out.println("Setting " + " " +sharedpreferences.getBoolean("shouldRecord", true));
			  toggle_call_recording = (CheckBox) rootView.findViewById(R.id. toggle_call_recording);
			  AudioQuality = (RadioGroup) rootView.findViewById(R.id.radioAudioQuality);
			  lowQuality = (RadioButton) rootView.findViewById(R.id.radioLow);
			  mediumQuality = (RadioButton) rootView.findViewById(R.id.radioMedium);
			  highQuality = (RadioButton) rootView.findViewById(R.id.radioHigh);
			  spinner_audioSource = (Spinner) rootView.findViewById(R.id.buttonAudioSource);
			  spinner_audioFormat = (Spinner) rootView.findViewById(R.id.buttonAudioFormat);
			  callRecordingEnable =  (TextView) rootView.findViewById(R.id.call_recording_enable_textView);
			  audioSource =  (TextView) rootView.findViewById(R.id.audiosource);
			  audioFormat =  (TextView) rootView.findViewById(R.id.audioformat);
			  // Integer math on the screen width, e.g. 1080 * 30 / 100 = 324 pixels minimum.
			  spinner_audioSource.setMinimumWidth(width*30/100);
			  // Recording defaults to on. The checkbox listener is attached later, so this restore
			  // neither writes the key nor shows the interstitial.
			  toggle_call_recording.setChecked(sharedpreferences.getBoolean("shouldRecord", true));
			  
			  
			  
			  
			  // spinner for audio source selection Array
			  Spinner_Adapter_Source = ArrayAdapter.createFromResource(getActivity().getApplicationContext(),
			      R.array.spinner_source, R.layout.custom_simple_spinner_dropdown_item);
			  Spinner_Adapter_Source.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
			  spinner_audioSource.setAdapter(Spinner_Adapter_Source);
			  // spinner for audio format selection Array
			  Spinner_Adapter_Format = ArrayAdapter.createFromResource(getActivity().getApplicationContext(),
			      R.array.spinner_formatvals, R.layout.custom_simple_spinner_dropdown_item);
			  Spinner_Adapter_Format.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
			  spinner_audioFormat.setAdapter(Spinner_Adapter_Format);
			  
			  // Quality is stored as 1 low, 2 medium, 3 high, with medium when nothing is saved.
			  int selectedQuality = sharedpreferences.getInt("audioQualityValue",2);
		        
		        switch(selectedQuality)
		        {
		        case 1: lowQuality.setChecked(true);
		        		mediumQuality.setChecked(false);
		        		highQuality.setChecked(false);
		        		break;
		        case 2: lowQuality.setChecked(false);
		    			mediumQuality.setChecked(true);
		    			highQuality.setChecked(false);
		    			break;
		        case 3: lowQuality.setChecked(false);
	    				mediumQuality.setChecked(false);
	    				highQuality.setChecked(true);
	    				break;
		        default: break;
		        }
		        
			  AudioQuality.setOnCheckedChangeListener(this);
			  spinner_audioSource.setOnItemSelectedListener(this);
			  spinner_audioFormat.setOnItemSelectedListener(this);
			  toggle_call_recording.setOnCheckedChangeListener(this);
			  // These selections come after the listeners are attached, so onItemSelected may
			  // report them and save the same positions back. Position 0 is used when nothing is
			  // saved.
			  spinner_audioFormat.setSelection(sharedpreferences.getInt("audioFormatRecord", 0));
			  spinner_audioSource.setSelection(sharedpreferences.getInt("audioSourceRecord", 0));
			
			return rootView;
	}
	@SuppressLint({ "CommitPrefEdits", "ApplySharedPref", "WrongConstant" })
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		System.out.println("Controll comes here !!!" + parent.getId());
		// The source and format spinners are matched by view ID; the only other adapter view
		// registered here is the language spinner, which falls to default.
		switch (parent.getId()) {
		
		
		case R.id.buttonAudioFormat:
			editor = sharedpreferences.edit();
			editor.putInt("audioFormatRecord", position);
			editor.commit();
			spinner_audioFormat.setSelection(position);
			break;

		case R.id.buttonAudioSource:
			editor = sharedpreferences.edit();
			editor.putInt("audioSourceRecord", position);
			editor.commit();
			spinner_audioSource.setSelection(position);
			break;
		default:
			// here default code for language change
			sharedpreferences.edit().putInt("countlang",position).commit();
			// The saved position picks the short language code that LocaleHelper.setLocale
			// applies, so both LanguageModel lists must share order.
			String language = modelLanguage.getShortNameList().get(position);
			LocaleHelper.setLocale(getActivity(), language);
			// Only after a user touch is the app's own launch intent started, with
			// FLAG_ACTIVITY_CLEAR_TOP; isTouch stays true until onNothingSelected.
			if(isTouch)
			{
				Intent i = getActivity().getBaseContext().getPackageManager()
				.getLaunchIntentForPackage( getActivity().getBaseContext().getPackageName() );
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
			break;
		}

	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		
		isTouch = false;
	}
	
	/**
	 * Only the recording checkbox uses this callback. shouldRecord is saved equal to isChecked,
	 * and the interstitial is shown whether recording was turned on or off.
	 */
	@SuppressLint("ApplySharedPref")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		System.out.println("caller listner autocallrecording   = "+isChecked);
		 
			if(isChecked){
				
				editor = sharedpreferences.edit();
				editor.putBoolean("shouldRecord", true);
				editor.commit();
				Second_Activity.showAdmobInterstitial();
					
			}
			else
			{
				editor = sharedpreferences.edit();
				editor.putBoolean("shouldRecord", false);
				editor.commit();
				Second_Activity.showAdmobInterstitial();	 
			}	
		}

	/**
	 * Both radio groups share this handler, told apart by the checked button's ID. Call types are
	 * saved as the LoadData constants and quality as 1 to 3, matching the switches in
	 * onCreateView.
	 */
	@SuppressLint("CommitPrefEdits")
	@Override
	public void onCheckedChanged(RadioGroup group, int iSelected) {
		
		
		switch (group.findViewById(iSelected).getId()) {
		// RadioGroup
			case R.id.radioAllCall:
				editor = sharedpreferences.edit();
				editor.putInt("callRecordingTypes", LoadData.allCalls);
				editor.commit();
				// Re-checking an already checked button changes no state, so this handler is not
				// called again.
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
				
			// Audio Quality
				
			
			case R.id.radioMedium:
				editor = sharedpreferences.edit();
				editor.putInt("audioQualityValue", 2);
				editor.commit();
				
				break;
				
			case R.id.radioLow:
				editor = sharedpreferences.edit();
				editor.putInt("audioQualityValue", 1);
				// apply queues the disk write and returns at once, whereas commit in the other
				// branches writes synchronously; the in-memory value updates either way.
				editor.apply();
				
				break;
				
			case R.id.radioHigh:
				editor = sharedpreferences.edit();
				editor.putInt("audioQualityValue", 3);
				editor.commit();
				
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
	public void onDestroyView() {
		super.onDestroyView();

	}
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	@Override
	public void onDetach() {
		super.onDetach();

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads Setting_fragment from the arguments, or 1 when the fragment has none.
		mNum = getArguments() != null ? getArguments().getInt("Setting_fragment") : 1;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		

		isTouch = true;
		// Returning false leaves the event unconsumed, so the spinner still opens its dropdown.
		return false;
	}
}
