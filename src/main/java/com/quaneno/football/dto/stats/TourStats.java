package com.quaneno.football.dto.stats;

import com.quaneno.football.dto.History;

import java.util.List;

/**
 * The winners history of the tournament with this id.
 */
public class TourStats {

	private String id;
	private List<History> histories;

	public String getId() {
		return id;
	}
	public List<History> getHistories() {
		return histories;
	}
}
