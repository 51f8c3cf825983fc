package com.quaneno.football.model;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

/**
 * A dialog with a title and an icon around a layout. It is built at once, so the layout's views
 * can be looked up and filled before show().
 */
public class CustomDialog extends AlertDialog {

	public CustomDialog(Context context, int layout, String title, int icon) {
		super(context);
		setTitle(title);
		setIcon(icon);
		setView(LayoutInflater.from(context).inflate(layout, null));
		create();
	}
}
