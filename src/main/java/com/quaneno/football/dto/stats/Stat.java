/*
 * A ranked player entry; PlayerStatsAdapter turns the int rank and total into column text.
 */
package com.quaneno.football.dto.stats;

public class Stat {

	private int rank;
	private String name;
	private String team;
	private int total;

	public int getRank() {
		return rank;
	}
	public String getName() {
		return name;
	}
	public String getTeam() {
		return team;
	}
	public int getTotal() {
		return total;
	}
}
