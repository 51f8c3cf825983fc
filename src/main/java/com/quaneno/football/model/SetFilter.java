package com.quaneno.football.model;

import android.content.Context;

import com.google.gson.Gson;
import com.quaneno.football.dto.tour.Fixture;
import com.quaneno.football.dto.tour.StandingSet;
import com.quaneno.football.dto.tour.Tournament;
import com.quaneno.football.provider.TournamentProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Picks the fixtures and standing sets of one stored tournament.
 */
public class SetFilter {

	private static final String FINAL_ROUND = "5";

	private final Context context;
	private final Gson gson = new Gson();
	private Tournament tournament;

	public SetFilter(Context context, String tourCd) {
		this.context = context;
		reload(tourCd);
	}

	/**
	 * Reads the stored tournament again, after a download has replaced it.
	 */
	public void reload(String tourCd) {
		tournament = new TournamentProvider(context).getTournament(tourCd);
	}

	/**
	 * The fixtures of that stage that carry that key, in the stored order.
	 */
	public List<Fixture> getFixtures(String stage, String key) {
		List<Fixture> list = new ArrayList<>();
		for (Fixture fixture : getStageFixtures(stage)) {
			if (fixture.getKey() != null && fixture.getKey().equalsIgnoreCase(key)) {
				list.add(fixture);
			}
		}
		return list;
	}

	/**
	 * The index of the WC final round's current match day: that of the first fixture, by date, still
	 * to be played, or the last match day when all have been played.
	 */
	public int findDefaultMatchDay() {
		List<Fixture> fixtures = getStageFixtures(FINAL_ROUND);
		Collections.sort(fixtures, new Comparator<Fixture>() {
			@Override
			public int compare(Fixture f1, Fixture f2) {
				return f1.getDate().compareTo(f2.getDate());
			}
		});
		Date now = new Date();
		int last = 0;
		for (Fixture fixture : fixtures) {
			int matchDay = Integer.parseInt(fixture.getKey().substring(fixture.getKey().indexOf('_') + 1)) - 1;
			if (fixture.getDate().after(now)) {
				return matchDay;
			}
			last = Math.max(last, matchDay);
		}
		return last;
	}

	/**
	 * Copies of the standing sets of that stage, so that the header row a list adds to them stays
	 * out of the stored tournament.
	 */
	public List<StandingSet> getStandingSet(String stage) {
		List<StandingSet> list = new ArrayList<>();
		if (tournament != null && tournament.getStandings() != null) {
			for (StandingSet set : tournament.getStandings()) {
				if (stage.equals(set.getStage())) {
					list.add(gson.fromJson(gson.toJson(set), StandingSet.class));
				}
			}
		}
		return list;
	}

	private List<Fixture> getStageFixtures(String stage) {
		List<Fixture> list = new ArrayList<>();
		if (tournament != null && tournament.getFixtures() != null) {
			for (Fixture fixture : tournament.getFixtures()) {
				if (stage.equals(fixture.getStage())) {
					list.add(fixture);
				}
			}
		}
		return list;
	}
}
