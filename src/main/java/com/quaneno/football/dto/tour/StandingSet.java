package com.quaneno.football.dto.tour;

import java.util.List;

/**
 * The table of one group of a stage. id is "<prefix>_<group>", such as G_A, or H_X for the WC
 * final round.
 */
public class StandingSet {

	private String id;
	private String stage;
	private List<Standing> standings;

	public String getId() {
		return id;
	}
	public String getStage() {
		return stage;
	}
	public List<Standing> getStandings() {
		return standings;
	}
}
