package com.quaneno.football.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quaneno.football.dto.RssFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Story rows: the title, then the date and the summary.
 */
public class NewsAdapter extends ArrayAdapter<RssFeed> {

	/**
	 * A feed that could not be had (null) shows as an empty list.
	 */
	public NewsAdapter(Context context, List<RssFeed> feeds) {
		super(context, android.R.layout.simple_list_item_2, feeds == null ? new ArrayList<RssFeed>() : feeds);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		RssFeed feed = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(feed.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(feed.getPubDate().concat("  ").concat(feed.getDescription()));
		return convertView;
	}
}
