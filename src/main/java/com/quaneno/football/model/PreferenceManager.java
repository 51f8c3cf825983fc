package com.quaneno.football.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaneno.football.dto.Team;
import com.quaneno.football.provider.SliderProvider;
import com.quaneno.football.provider.TeamProvider;
import com.quaneno.football.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the user's choices in the app's default shared preferences, under the keys the
 * settings screen uses.
 */
public class PreferenceManager {

	private static final String COUNTRY_KEY = "lp_countries_key";
	private static final String TOUR_KEY = "lp_tours_key";

	private final Context context;
	private final SharedPreferences preferences;
	private String countryPref;
	private String tourPref;

	public PreferenceManager(Context context) {
		this.context = context;
		this.preferences = android.support.v7.preference.PreferenceManager.getDefaultSharedPreferences(context);
		loadPreferences();
	}

	/**
	 * Reads the stored preferences again, so that a change made in settings is followed.
	 */
	public void loadPreferences() {
		countryPref = preferences.getString(COUNTRY_KEY, null);
		tourPref = preferences.getString(TOUR_KEY, null);
	}

	public String getCountryPref() {
		return countryPref;
	}

	public void setCountryPref(String countryPref) {
		this.countryPref = countryPref;
	}

	public String getTourPref() {
		return tourPref;
	}

	public void savePref(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	/**
	 * The drawer list position, header counted, of the stored default tournament's fixtures row;
	 * the World Cup qualifiers' when none is stored.
	 */
	public int getDefaultTour() {
		if ("GC".equalsIgnoreCase(tourPref)) {
			return SliderProvider.GC_FIXTURE_PANEL;
		} else if ("CL".equalsIgnoreCase(tourPref)) {
			return SliderProvider.CL_FIXTURE_PANEL;
		}
		return SliderProvider.WCQ_FIXTURE_PANEL;
	}

	/**
	 * The language of the device, which the news feeds are asked in.
	 */
	public String getLang() {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * The choices built from the teams that TeamProvider stored.
	 */
	public PrefEntries getPrefEntries() {
		return new PrefEntries(new TeamProvider(context).getTeams());
	}

	public static class PrefEntries {

		private final List<String> countryNames = new ArrayList<>();
		private final List<String> countryCodes = new ArrayList<>();
		private final List<String> clubNames = new ArrayList<>();

		PrefEntries(List<Team> teams) {
			if (teams != null) {
				for (Team team : teams) {
					if ("CLUB".equalsIgnoreCase(team.getTypeCd())) {
						clubNames.add(team.getName());
					} else {
						countryNames.add(team.getName());
						countryCodes.add(team.getCode());
					}
				}
			}
		}

		public CharSequence[] getCountryNames() {
			return StringUtils.getCharSeq(countryNames);
		}

		public CharSequence[] getCountryCodes() {
			return StringUtils.getCharSeq(countryCodes);
		}

		public CharSequence[] getClubNames() {
			return StringUtils.getCharSeq(clubNames);
		}
	}
}
