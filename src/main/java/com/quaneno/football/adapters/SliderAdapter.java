/*
 * Adapts a list of SliderRow items into drawer rows of two kinds: separator rows that show an
 * optional title, and text rows that show an icon and a label. getItemViewType picks the kind from
 * isSeparator, and getViewTypeCount reports both kinds to the list so it recycles views per kind.
 * getView inflates the matching layout only when no recycled view is passed in, and caches the
 * looked-up child views in a ViewHolder tag.
 */
package com.quaneno.football.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaneno.football.model.SliderRow;
import com.quaneno.football.ui.R;

import java.util.ArrayList;

public class SliderAdapter extends BaseAdapter {
	private static final int DRAWER_DIVIDER = 0; 
	private static final int DRAWER_TEXT = 1; 	 
	 
	private final ArrayList<SliderRow> sliderRows;
	
	private final LayoutInflater mInflater;
	
	public SliderAdapter(Context context, ArrayList<SliderRow> sliderRows) {
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		this.sliderRows = sliderRows == null ? new ArrayList<SliderRow>() : sliderRows;	
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return sliderRows.size();
	}
	 
	@Override
	public Object getItem(int pos) {
		return sliderRows.get(pos);
	}
	 
	@Override
	public long getItemId(int pos) {
		// The id is the position, so ids shift when rows are inserted or removed.
		return pos;
	}
	 
	@Override
	public int getViewTypeCount() {
		// Must cover both values returned by getItemViewType, which must stay in the range 0..1,
		// or recycling can hand getView a view of the wrong layout.
		return 2;
	}
 
	@Override
	public int getItemViewType(int position) {
		SliderRow sliderRow = (SliderRow) getItem(position);
		return sliderRow.isSeparator() ? DRAWER_DIVIDER : DRAWER_TEXT;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This holder is kept only when a view is inflated below; on reuse it is replaced by the
		// cached tag, and the list only reuses a view of the same type.
		ViewHolder holder = new ViewHolder();
		SliderRow row = sliderRows.get(position);
		
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case DRAWER_DIVIDER:
				convertView = mInflater.inflate(R.layout.list_item_drawer_divider, parent, false);
				holder.text = convertView.findViewById(R.id.title);
				convertView.setTag(holder);
				break;
				
			case DRAWER_TEXT:
				convertView = mInflater.inflate(R.layout.list_item_drawer_text, parent, false);
				holder.icon = convertView.findViewById(R.id.icon);
				holder.text = convertView.findViewById(R.id.title);
				convertView.setTag(holder);	
				break;
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}		
		
		switch (type) {
		case DRAWER_DIVIDER:
			// A null or empty description hides the divider title entirely rather than showing a
			// blank line.
			if(TextUtils.isEmpty(row.getDesc())) {
				holder.text.setVisibility(View.GONE);
			} else {
				holder.text.setVisibility(View.VISIBLE);
				holder.text.setText(row.getDesc());
			}

			// Divider rows are disabled and lose any click listener, so they do not react to taps.
			convertView.setEnabled(false);
			convertView.setOnClickListener(null);
			break;
			
		case DRAWER_TEXT:
			holder.text.setText(row.getDesc());
			holder.icon.setImageResource(row.getIcon());
			break;
		}
		
		return convertView;
	}
 
	/**
	 * Divider views fill only text, so icon stays null for them; only the text-row branch touches
	 * icon.
	 */
	private static class ViewHolder {
		public ImageView icon;
		public TextView text;
	}
}
