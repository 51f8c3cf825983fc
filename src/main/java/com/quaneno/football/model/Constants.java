package com.quaneno.football.model;

public final class Constants {

	/**
	 * Argument key of the match-details JSON handed to the match fragments.
	 */
	public static final String MATCH_DETAILS = "MATCH_DETAILS";

	/**
	 * Standing.getQualified values: qualified, and going to a play-off.
	 */
	public static final String QUALIFIED_CD = "Q";
	public static final String PLAYOFF_CD = "P";

	private Constants() {
	}
}
