package com.quaneno.football.dto.details;

import java.util.List;

/**
 * A match's two rosters and where it is broadcast.
 */
public class MatchDetails {

	private Roster homeRoster;
	private Roster awayRoster;
	private List<Broadcast> broadcasts;

	public Roster getHomeRoster() {
		return homeRoster;
	}
	public Roster getAwayRoster() {
		return awayRoster;
	}
	public List<Broadcast> getBroadcasts() {
		return broadcasts;
	}
}
