/*
 * Wraps a list of tournaments, each carrying its fixtures and standing sets.
 */
package com.quaneno.football.dto.tour;

import java.util.List;

public class TournamentResult {

	private List<Tournament> tournaments;

	public List<Tournament> getTournaments() {
		return tournaments;
	}
}
