/*
 * Keeps two lists: the full rankings passed in, and the adapter's own list of shown rows. Each
 * filter pass rebuilds the shown list from the full one, so changing the zone never loses rows.
 */
package com.quaneno.football.adapters;

import android.content.Context;
import android.widget.Filter;

import com.quaneno.football.dto.Rank;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking rows: world position, name, zone and zone position. Its filter keeps the rows of one
 * zone, or all of them for "ALL"; getItem answers the row shown after filtering.
 */
public class RankingsAdapter extends RowAdapter<Rank> {

	/**
	 * The unfiltered source for every filtering pass; the adapter's clear and addAll never touch
	 * it.
	 */
	private final List<Rank> rankings;
	private Filter filter;

	public RankingsAdapter(Context context, List<Rank> rankings) {
		// The adapter gets its own empty list, so clear() in publishResults empties only the shown
		// rows, not rankings.
		super(context, new ArrayList<Rank>());
		this.rankings = rankings == null ? new ArrayList<Rank>() : rankings;
		addAll(this.rankings);
	}

	@Override
	String[] getColumns(Rank rank) {
		return new String[] {String.valueOf(rank.getPos()), rank.getName(), rank.getZone(), String.valueOf(rank.getZonepos())};
	}

	@Override
	public Filter getFilter() {
		// Built on the first call and reused after that.
		if (filter == null) {
			filter = new ZoneFilter();
		}
		return filter;
	}

	private class ZoneFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			List<Rank> list = new ArrayList<>();
			for (Rank rank : rankings) {
				// Case is ignored, so "all" keeps every row and "europe" keeps the rows whose zone
				// is "Europe".
				if ("ALL".equalsIgnoreCase(constraint.toString()) || constraint.toString().equalsIgnoreCase(rank.getZone())) {
					list.add(rank);
				}
			}
			FilterResults results = new FilterResults();
			results.values = list;
			results.count = list.size();
			return results;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Change notices are held back during clear and addAll, so the list redraws only once,
			// at notifyDataSetChanged.
			setNotifyOnChange(false);
			clear();
			addAll((List<Rank>) results.values);
			notifyDataSetChanged();
		}
	}
}
