package com.quaneno.football.dto;

/**
 * A national team (typeCd COUNTRY) or a club (typeCd CLUB), as the teams download lists it.
 */
public class Team {

	private String code;
	private String name;
	private String typeCd;

	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getTypeCd() {
		return typeCd;
	}
}
