package com.quaneno.football.dto.tour;

import java.util.List;

/**
 * A tournament with all its fixtures and standing sets. stage is the current stage, a 1-based
 * number as a String.
 */
public class Tournament {

	private String id;
	private String season;
	private String stage;
	private List<Fixture> fixtures;
	private List<StandingSet> standings;

	public String getId() {
		return id;
	}
	public String getSeason() {
		return season;
	}
	public String getStage() {
		return stage;
	}
	public List<Fixture> getFixtures() {
		return fixtures;
	}
	public List<StandingSet> getStandings() {
		return standings;
	}
}
