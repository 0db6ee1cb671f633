/*
 * Lists the phone's contacts and lets the user choose a filter mode: select all, deselect all, or
 * custom. The mode is saved as "filterMode" in a shared preferences file. Each contact also has
 * its own boolean in that file, keyed by its national number as a string, and it defaults to true.
 * bindListView fills the list from the contacts provider, and the radio group listener saves the
 * chosen mode. For select and deselect, a Load task rewrites every contact's flag on a background
 * thread, then refreshes the adapter on the UI thread. onCreateView restores the saved mode and
 * starts the matching Load.
 */
package brivotix.autocallrecorder.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.ArrayList;
import java.util.List;

import brivotix.autocallrecorder.Adapter.ContactCustomAdapter;
import brivotix.autocallrecorder.Model.ContactModel;
import brivotix.autocallrecorder.R;

public class Filter_fragment extends Fragment implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    /**
     * Static, and reassigned from the new layout each time onCreateView runs.
     */
    public static RadioButton select, deselect, custom;

    /**
     * The same file name is used by NotificationFragment and Setting_fragment, so all three
     * fragments read and write one preferences file.
     */
    public static final String MyPREFERENCES = "Auto_Call_Recording_Pref";

    private ListView listView;
    ContactCustomAdapter adapter;
    Bitmap bitmap = null;
    Context context;
    int count = 0;
    RadioGroup FilterMode;
    boolean isViewShown = false;
    private List<ContactModel> list = new ArrayList<>();
    boolean isValid;
    Phonenumber.PhoneNumber number;
    PhoneNumberUtil util;

    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    /**
     * Mode codes stored under "filterMode". type_select (0) is also the default when nothing is
     * saved.
     */
    final int type_custom = 2;
    final int type_deselect = 1;
    final int type_select = 0;


    public Filter_fragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filter, container, false);

        listView = (ListView) rootView.findViewById(R.id.listview_filter);
        select = (RadioButton) rootView.findViewById(R.id.radioLow);
        deselect = (RadioButton) rootView.findViewById(R.id.radioMedium);
        custom = (RadioButton) rootView.findViewById(R.id.radioHigh);
        FilterMode = (RadioGroup) rootView.findViewById(R.id.radioAudioQuality);
        preferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        FilterMode.setOnCheckedChangeListener(this);

        // Skipped when setUserVisibleHint has already reported the view as shown or the list
        // already holds contacts, so contacts are not added twice. It runs before any Load
        // starts, since a Load goes through the list on another thread.
        if (!isViewShown && list.isEmpty()) {
            bindListView();
        }
        // The group listener is already attached at this point. If setChecked changes a button's
        // state, onCheckedChanged runs too: it writes the same mode back and, for select or
        // deselect, starts a Load. Custom starts no Load here, so the flags come from what
        // bindListView read.
        switch (preferences.getInt("filterMode", type_select)) {
            case type_select:
                new Load(getActivity().getApplicationContext(), type_select).execute();
                select.setChecked(true);
                deselect.setChecked(false);
                custom.setChecked(false);
                break;
            case type_deselect:
                new Load(getActivity().getApplicationContext(), type_deselect).execute();
                select.setChecked(false);
                deselect.setChecked(true);
                custom.setChecked(false);
                break;
            case type_custom:
                select.setChecked(false);
                deselect.setChecked(false);
                custom.setChecked(true);
                break;
        }
        // The Load started above refers to adapter in onPostExecute. That callback is posted to
        // the UI thread, so it runs only after this method has returned and adapter is set.
        if (getActivity() != null) {
            adapter = new ContactCustomAdapter(list, getContext());
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(this);

        return rootView;
    }


    public void bindListView() {
        // Phone.CONTENT_URI gives one row per phone number, sorted by display name. A contact with
        // two numbers therefore becomes two list entries.
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        while (phones.moveToNext()) {
            bitmap = null;
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactModel objContact = new ContactModel();
            objContact.setName(name);
            objContact.setPhoneNo(phoneNumber);
            // Stays 0 if no region yields a number. Every such contact then shares the preference
            // key "0".
            long nationalNumber = 0;
            // Created on the first row only, then reused for later rows and later calls.
            if (util == null) {
                util = PhoneNumberUtil.createInstance(getActivity().getApplicationContext());
            }
            // Try each supported region until the number parses to a national number
            for (String r : util.getSupportedRegions()) {
                try {
                    // A parse failure in one region is caught and the loop moves on to the next
                    // region. The loop stops at the first region whose parse gives a national
                    // number above 0.
                    isValid = util.isPossibleNumber(phoneNumber, r);
                    if (isValid) {
                        number = util.parse(phoneNumber, r);
                        nationalNumber = number.getNationalNumber();
                        if (nationalNumber > 0)
                            break;
                    }
                } catch (NumberParseException e) {
                    e.printStackTrace();
                }
            }
            objContact.setContactInfo(String.valueOf(nationalNumber));
            // A contact with no saved flag counts as selected, because the default is true.
            objContact.setSelected(preferences.getBoolean(String.valueOf(nationalNumber), true));
            list.add(objContact);
            count++;
        }
        phones.close();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView is non-null only once onCreateView has returned. Before that, isViewShown is
        // cleared so that onCreateView loads the contacts itself.
        if (this.getView() != null) {
            isViewShown = true;
            if (list.isEmpty()) {
                bindListView();
            }
        } else {
            isViewShown = false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Looking up the checked view and taking its id gives checkedId back. The switch maps each
        // button id to a mode code.
        switch (group.findViewById(checkedId).getId()) {
            // Custom only saves the mode. It starts no Load, so each contact keeps its current
            // flag.
            case R.id.radioHigh:
                editor = preferences.edit();
                editor.putInt("filterMode", type_custom);
                // commit writes synchronously, so the mode is stored before any Load begins.
                editor.commit();
                break;
            case R.id.radioLow:
                editor = preferences.edit();
                editor.putInt("filterMode", type_select);
                editor.commit();
                new Load(getActivity().getApplicationContext(), type_select).execute();
                break;
            case R.id.radioMedium:
                editor = preferences.edit();
                editor.putInt("filterMode", type_deselect);
                editor.commit();
                new Load(getActivity().getApplicationContext(), type_deselect).execute();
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    /**
     * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground updates the
     * flags, and onPostExecute dismisses the dialog and redraws the list.
     */
    public class Load extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog mProgressDialog;
        /**
         * One of the three mode codes. Any other value passes through every switch below without
         * doing anything.
         */
        int typeMode = 0;

        public Load(Context context, int type) {
            typeMode = type;
        }

        @Override
        @SuppressLint("ApplySharedPref")
        protected Boolean doInBackground(Void... voids) {
            switch (typeMode) {
                case type_select:
                    // Commits once per contact. Contacts with the same national number write the
                    // same key, so only one flag is stored for all of them.
                    for (int i = 0; i < list.size(); i++) {
                        ContactModel contact = list.get(i);
                        editor = preferences.edit();
                        editor.putBoolean(contact.getContactInfo(), true);
                        editor.commit();
                        contact.setSelected(true);
                    }
                    break;
                case type_deselect:
                    for (int i = 0; i < list.size(); i++) {
                        ContactModel contact = list.get(i);
                        editor = preferences.edit();
                        editor.putBoolean(contact.getContactInfo(), false);
                        editor.commit();
                        contact.setSelected(false);
                    }
                    break;
                case type_custom:
                    for (int i = 0; i < list.size(); i++) {
                        ContactModel contact = list.get(i);
                        // Reads the saved flags back into the models, treating a missing key as
                        // true.
                        contact.setSelected(preferences.getBoolean(contact.getContactInfo(), true));
                    }
                    break;
                default:
                    break;

            }
            // The result is passed to super.onPostExecute and not otherwise used.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Dismissed before the redraw, whichever mode ran.
            mProgressDialog.dismiss();
            switch (typeMode) {
                case type_select:
                    // Passes the mode's on or off state to the adapter class, then redraws the
                    // rows from the flags updated in doInBackground.
                    ContactCustomAdapter.setData(true);
                    adapter.notifyDataSetChanged();
                    break;
                case type_deselect:
                    ContactCustomAdapter.setData(false);
                    adapter.notifyDataSetChanged();
                    break;
                case type_custom:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;

            }
        }
    }
}
