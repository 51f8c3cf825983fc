package com.quaneno.football.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.quaneno.football.model.CustomDialog;
import com.quaneno.football.model.PreferenceManager;
import com.quaneno.football.ui.R;

/**
 * SettingsFragment allows users to personalize country, club and tournament
 * configuration, which gets stored in shared preferences.
 */
public class SettingsFragment extends PreferenceFragmentCompat
							implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Helper that provides preference entries and reloads preference data.
	 */
	private PreferenceManager prefManager;
	
	/**
	 * A custom dialog for presenting 
	 * 'about' application data.
	 */
    private CustomDialog customDialog;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefManager = new PreferenceManager(getActivity());
	}
	
	/**
	 * This hook is called to load the user preferences from an XML file.
	 */
    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // Every key looked up with findPreference in this class must be defined in this XML.
        addPreferencesFromResource(R.xml.preferences);
    }

	@Override
	public void onStart() {
		super.onStart();
		
		// This runs on every start, so the click listener is replaced each time.
		registerOnAboutPrefClick();
		
		// Summaries are filled here because the change listener fires only on later changes.
		setDefaultCountry();
		setDefaultClub();
		setDefaultTour();
	}

	/**
	 * On resume the Fragment becomes the listener of
	 * Shared Preference changes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Registers the Fragment as a preference change listener.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this); 
	}

	/**
	 * Supports the preference OnSharedPreferenceChangeListener interface.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
		// The key may belong to any preference. Only ListPreferences get a summary, but
		// loadPreferences runs for every change.
		Preference pref = findPreference(key); 	// get the preference that was changed using the passed in key.
		String label = null;
		
		if (pref instanceof ListPreference)	{
			ListPreference listPref = (ListPreference) pref;

			switch (listPref.getKey())	{		
			
				case "lp_countries_key": 
					label = getString(R.string.country_summ);
					break;
				case "lp_ccl_teams_key":
					label = getString(R.string.team_summ);
					break;	
				case "lp_tours_key":
					label = getString(R.string.tour_summ);
					break;		
			}
			
			// Keys outside the switch leave label null, and then setListPrefSummary changes
			// nothing.
			setListPrefSummary(listPref, label);
		}
		
		// refresh the local models preference data
		prefManager.loadPreferences();	
	}
	
	/**
	 * Unregister preference listener when Fragment is paused.
	 */
	@Override
	public void onPause() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Entries are set here, and onActivityCreated runs before onStart. This lets the
		// setDefault calls resolve getEntry() from stored values.
		configureListPrefs();
	}
	
	/**
	 * Shows the 'About' dialog when the about preference is clicked.
	 */
	private void registerOnAboutPrefClick(){
				
		Preference pref = findPreference("about_key");
		
		// register click listener
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
			public boolean onPreferenceClick(Preference preference) {		         	
	        	String title = getResources().getString(R.string.app_name);      	
	        	// A new dialog is created on every click, using the preference's context.
	        	customDialog = new CustomDialog(preference.getContext(), R.layout.modal_about, title, R.drawable.ic_launcher);
	        	customDialog.show();
	        	
	            return true;
	        }
		});	
	}
	
	/**
	 * Displays the selected country underneath the preference title,
	 * providing feedback as to what was selected.
	 */
	private void setDefaultCountry(){
		
		ListPreference pref = (ListPreference) findPreference("lp_countries_key");
		String label = getString(R.string.country_summ);
		setListPrefSummary(pref, label); 
	}

	/**
	 * Displays the selected club underneath the preference title,
	 * providing feedback as to what was selected.
	 */
	private void setDefaultClub(){
		
		ListPreference pref = (ListPreference) findPreference("lp_ccl_teams_key");
		String label = getString(R.string.team_summ);
		setListPrefSummary(pref, label); 
	}
	
	/**
	 * Displays the selected tour underneath the preference title,
	 * providing feedback as to what was selected.
	 */
	private void setDefaultTour(){
		
		ListPreference pref = (ListPreference) findPreference("lp_tours_key");
		String label = getString(R.string.tour_summ);
		setListPrefSummary(pref, label); 
	}
	
	/**
	 * Displays the current value of a List Preference
	 * as a summary string under the preference title.
	 * @param lp
	 * @param label
	 */
	private void setListPrefSummary(ListPreference lp, String label) {
		
		// No summary is set when there is no matching entry for the stored value, or when there is
		// no label.
		if (lp != null && lp.getEntry() != null && label != null) {
			// For example, label "Team:" and entry "Club A" give "Team: Club A".
			lp.setSummary(label.concat(" ").concat(lp.getEntry().toString()));
		}
	}
	
	/**
	 * Populates the entries and entry values of the
	 * country and club List Preferences.
	 */
	private void configureListPrefs(){
		
		ListPreference country_prefs = (ListPreference) findPreference("lp_countries_key");
		country_prefs.setEntries(prefManager.getPrefEntries().getCountryNames());
		// Countries store their codes as values.
		country_prefs.setEntryValues(prefManager.getPrefEntries().getCountryCodes());
		
		ListPreference club_prefs = (ListPreference) findPreference("lp_ccl_teams_key");
		club_prefs.setEntries(prefManager.getPrefEntries().getClubNames());
		// Clubs use their names as both entries and values, so the stored value is the club name
		// itself.
		club_prefs.setEntryValues(prefManager.getPrefEntries().getClubNames());

	}
}
