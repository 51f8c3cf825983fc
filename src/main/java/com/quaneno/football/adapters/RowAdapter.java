package com.quaneno.football.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quaneno.football.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows show an item's texts in up to four columns of list_item_row; the
 * columns an item has no text for are hidden.
 */
abstract class RowAdapter<T> extends ArrayAdapter<T> {

	private static final int[] COLUMNS = {R.id.tv_col1, R.id.tv_col2, R.id.tv_col3, R.id.tv_col4};

	/**
	 * A null list shows as an empty one.
	 */
	RowAdapter(Context context, List<T> items) {
		super(context, R.layout.list_item_row, items == null ? new ArrayList<T>() : items);
	}

	/**
	 * The texts of the item's columns, from the first.
	 */
	abstract String[] getColumns(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_row, parent, false);
		}
		String[] texts = getColumns(getItem(position));
		for (int i = 0; i < COLUMNS.length; i++) {
			TextView column = convertView.findViewById(COLUMNS[i]);
			column.setVisibility(i < texts.length ? View.VISIBLE : View.GONE);
			column.setText(i < texts.length ? texts[i] : null);
		}
		return convertView;
	}
}
