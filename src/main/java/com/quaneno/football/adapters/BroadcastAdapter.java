/*
 * Hands RowAdapter three column texts per Broadcast: an empty first column, then the network and
 * the country.
 */
package com.quaneno.football.adapters;

import android.content.Context;

import com.quaneno.football.dto.details.Broadcast;

import java.util.List;

/**
 * Broadcast rows: the network and where it airs.
 */
public class BroadcastAdapter extends RowAdapter<Broadcast> {

	public BroadcastAdapter(Context context, List<Broadcast> broadcasts) {
		super(context, broadcasts);
	}

	@Override
	String[] getColumns(Broadcast broadcast) {
		// The empty first text still shows as a column, because RowAdapter hides only the columns
		// past the array's end.
		return new String[] {"", broadcast.getNetwork(), broadcast.getCountry()};
	}
}
