package com.quaneno.football.adapters;

import android.content.Context;

import com.quaneno.football.dto.History;

import java.util.List;

/**
 * Winner rows: the year and the team. A row's id is its History id.
 */
public class HistoryAdapter extends RowAdapter<History> {

	public HistoryAdapter(Context context, List<History> histories) {
		super(context, histories);
	}

	@Override
	String[] getColumns(History history) {
		return new String[] {history.getYear(), history.getName()};
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}
}
