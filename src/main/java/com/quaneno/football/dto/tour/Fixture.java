package com.quaneno.football.dto.tour;

import java.util.Date;

/**
 * A match. key is the group, match day or round it belongs to within its stage, such as G_A, MD_3
 * or R_2. The scores are null until it has been played.
 */
public class Fixture {

	private int id;
	private String stage;
	private String key;
	private Date date;
	private String homeTeam;
	private String awayTeam;
	private String homeScore;
	private String awayScore;

	public int getId() {
		return id;
	}
	public String getStage() {
		return stage;
	}
	public String getKey() {
		return key;
	}
	public Date getDate() {
		return date;
	}
	public String getHomeTeam() {
		return homeTeam;
	}
	public String getAwayTeam() {
		return awayTeam;
	}
	public String getHomeScore() {
		return homeScore;
	}
	public String getAwayScore() {
		return awayScore;
	}
}
