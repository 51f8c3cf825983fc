/*
 * Reads four raw text resources into static fields when the fragment is created, then copies each
 * into its TextView once the activity exists. The static fields are shared by every instance and
 * are read again on each onCreate.
 */
package com.quaneno.football.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaneno.football.ui.R;
import com.quaneno.football.util.FileUtils;

/**
 * InfoFragment displays reference information about 
 * tournaments read from raw text resources.
 */

public class InfoFragment extends Fragment {

	/**
	 * Filled by init before any view exists; loadViewData only copies them into the layout.
	 */
	private static String concacaf;
	private static String goldCup;
	private static String ccl;
	private static String wcq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_info, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This runs after onCreateView, so getView() returns the inflated fragment_info layout
		// that holds the four TextViews.
		loadViewData();
	}

	/**
	 * Load the Fragment TextView components with
	 * the text resources.
	 */
	private void loadViewData(){

		TextView about_qualifier_tv = getView().findViewById(R.id.tv_wcq);
		about_qualifier_tv.setText(wcq);
		
		TextView about_concacaf_tv = getView().findViewById(R.id.tv_concacaf);
		about_concacaf_tv.setText(concacaf);
		
		TextView about_goldCup_tv = getView().findViewById(R.id.tv_goldcup);
		about_goldCup_tv.setText(goldCup);
		
		TextView about_champions_tv = getView().findViewById(R.id.tv_ccl);
		about_champions_tv.setText(ccl);
	}
	
	/**
	 * Read the text resources into memory for later use.
	 */
	private void init() {
		// Each resource gets its own static field, and loadViewData places each one in its
		// matching TextView.
		concacaf =  FileUtils.readRawResource(getResources(), R.raw.concacaf);
		goldCup = FileUtils.readRawResource(getResources(), R.raw.goldcup);
		ccl = FileUtils.readRawResource(getResources(), R.raw.ccl);
		wcq = FileUtils.readRawResource(getResources(), R.raw.wcq);
	}

}
