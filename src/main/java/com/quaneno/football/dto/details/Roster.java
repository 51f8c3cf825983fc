package com.quaneno.football.dto.details;

import java.util.List;

/**
 * A team's manager and players: the eleven starters first, then the substitutes.
 */
public class Roster {

	private String manager;
	private List<Player> players;

	public String getManager() {
		return manager;
	}
	public List<Player> getPlayers() {
		return players;
	}
}
