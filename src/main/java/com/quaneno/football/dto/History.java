package com.quaneno.football.dto;

/**
 * One edition of a tournament and its winner. teamId is the same for every title of one team.
 */
public class History {

	private int id;
	private int teamId;
	private String year;
	private String name;
	private String alias;
	private String region;
	private String typeCd;

	public int getId() {
		return id;
	}
	public int getTeamId() {
		return teamId;
	}
	public String getYear() {
		return year;
	}
	public String getName() {
		return name;
	}
	public String getAlias() {
		return alias;
	}
	public String getRegion() {
		return region;
	}
	public String getTypeCd() {
		return typeCd;
	}
}
