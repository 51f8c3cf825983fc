package com.quaneno.football.adapters;

import android.content.Context;

import com.quaneno.football.dto.stats.Stat;

import java.util.List;

/**
 * Player stat rows: rank, name, team and count, under fragment_stats' column titles.
 */
public class PlayerStatsAdapter extends RowAdapter<Stat> {

	public PlayerStatsAdapter(Context context, List<Stat> stats) {
		super(context, stats);
	}

	@Override
	String[] getColumns(Stat stat) {
		return new String[] {String.valueOf(stat.getRank()), stat.getName(), stat.getTeam(), String.valueOf(stat.getTotal())};
	}
}
