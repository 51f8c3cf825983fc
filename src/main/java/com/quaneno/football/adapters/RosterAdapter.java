/*
 * Shows roster players through RowAdapter's columns, with a second kind of row: a player whose
 * name equals TITLE_ROW gets its own layout, which shows the substitutes title.
 */
package com.quaneno.football.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaneno.football.dto.details.Player;
import com.quaneno.football.ui.R;

import java.util.List;

/**
 * Player rows: number, name and position. A player named TITLE_ROW is the title row that parts
 * the starters from the substitutes.
 */
public class RosterAdapter extends RowAdapter<Player> {

	private static final String TITLE_ROW = "TITLE_ROW";
	private static final int PLAYER = 0;
	private static final int TITLE = 1;

	public RosterAdapter(Context context, List<Player> players) {
		super(context, players);
	}

	@Override
	String[] getColumns(Player player) {
		return new String[] {player.getNumber(), player.getName(), player.getPosition()};
	}

	@Override
	public int getViewTypeCount() {
		// With two view types the list recycles title rows and player rows apart, so the
		// convertView it passes in always has this row's layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return TITLE_ROW.equals(getItem(position).getName()) ? TITLE : PLAYER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == PLAYER) {
			return super.getView(position, convertView, parent);
		}
		if (convertView == null) {
			// The title layout is inflated only when no recycled view is given; its text is set on
			// every call.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_roster_title, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_separator)).setText(R.string.substitutes);
		return convertView;
	}
}
