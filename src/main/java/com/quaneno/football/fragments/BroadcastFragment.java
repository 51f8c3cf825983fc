/*
 * Shows the broadcasts for one match as a list. newInstance stores the match-details JSON in the
 * fragment arguments. onCreateView inflates a list layout whose empty text shows when there are no
 * rows. onActivityCreated parses the stored JSON with MatchDetailsProvider and sets a
 * BroadcastAdapter over its broadcasts.
 */
package com.quaneno.football.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quaneno.football.adapters.BroadcastAdapter;
import com.quaneno.football.model.Constants;
import com.quaneno.football.provider.MatchDetailsProvider;
import com.quaneno.football.ui.R;
import com.quaneno.football.util.Logger;

public class BroadcastFragment extends ListFragment {
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved here for use by configureAdapter later in the lifecycle.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.custom_list, container, false);
		
		ListView listView = root.findViewById(android.R.id.list);
		TextView textView = root.findViewById(android.R.id.empty);
		listView.setEmptyView(textView);
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the list and its empty view are already in place when the
		// adapter is set.
		configureAdapter();
	}

	private void configureAdapter() {
		// Needs the arguments set by newInstance; a fragment created without them has null
		// arguments and throws here.
		String json = getArguments().getString(Constants.MATCH_DETAILS);
		Logger.d("BroadcastFragment json: "+json);
		MatchDetailsProvider provider = new MatchDetailsProvider(json);
		BroadcastAdapter adapter = new BroadcastAdapter(context, provider.getBroadcasts());
		setListAdapter(adapter);
	}
	
	public static BroadcastFragment newInstance(String json) {
		Bundle bundle = new Bundle();
		// The JSON is stored in the arguments, which the framework restores when it recreates the
		// fragment.
		bundle.putString(Constants.MATCH_DETAILS, json);
		
		BroadcastFragment f = new BroadcastFragment();
		f.setArguments(bundle);
		return f;
	}
}
