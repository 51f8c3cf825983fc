/*
 * Wraps two lists: PlayerStats rankings and TourStats winner histories; both have getters only.
 */
package com.quaneno.football.dto.stats;

import java.util.List;

public class StatsResult {

	private List<PlayerStats> playerStatsList;
	private List<TourStats> tourStatsList;

	public List<PlayerStats> getPlayerStatsList() {
		return playerStatsList;
	}
	public List<TourStats> getTourStatsList() {
		return tourStatsList;
	}
}
