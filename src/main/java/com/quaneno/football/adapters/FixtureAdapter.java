/*
 * Turns each Fixture into four column texts for RowAdapter: the kick-off, the home team, the score
 * and the away team.
 */
package com.quaneno.football.adapters;

import android.content.Context;

import com.quaneno.football.dto.tour.Fixture;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Fixture rows: the date, the home team, the score (a dash until played) and the away team.
 */
public class FixtureAdapter extends RowAdapter<Fixture> {

	/**
	 * Prints two lines in the device locale; in English, a March 5 kick-off at 20:45 gives "Mar
	 * 5\n20:45".
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d\nHH:mm", Locale.getDefault());

	public FixtureAdapter(Context context, List<Fixture> fixtures) {
		super(context, fixtures);
	}

	@Override
	String[] getColumns(Fixture fixture) {
		// A dash is shown if either score is missing, so "2" and "1" give "2 - 1".
		String score = (fixture.getHomeScore() == null || fixture.getAwayScore() == null) ? "-"
				: fixture.getHomeScore().concat(" - ").concat(fixture.getAwayScore());
		// A null date gives an empty first column, which stays visible.
		String date = fixture.getDate() == null ? "" : dateFormat.format(fixture.getDate());
		return new String[] {date, fixture.getHomeTeam(), score, fixture.getAwayTeam()};
	}
}
