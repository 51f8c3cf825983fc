package com.quaneno.football.dto.stats;

import java.util.List;

/**
 * A ranked list of players for one code, "<tour>-<GOALS|ASSISTS>", such as CL-GOALS.
 */
public class PlayerStats {

	private String code;
	private String season;
	private List<Stat> stats;

	public String getCode() {
		return code;
	}
	public String getSeason() {
		return season;
	}
	public List<Stat> getStats() {
		return stats;
	}
}
