package com.quaneno.football.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quaneno.football.adapters.RosterAdapter;
import com.quaneno.football.model.Constants;
import com.quaneno.football.provider.MatchDetailsProvider;
import com.quaneno.football.ui.R;

/**
 * RosterFragment adapts soccer players to
 * List Item representation.
 */
public class RosterFragment extends ListFragment {

	private Context context;
	private MatchDetailsProvider provider;
	private String code;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = getActivity();
		String json = getArguments().getString(Constants.MATCH_DETAILS);
		// The provider is created here, before onCreateView, because addHeader reads the manager
		// from it.
		provider = new MatchDetailsProvider(json);
		code = getArguments().getString("ROSTER_CODE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.custom_list, parent, false);

		ListView listView = root.findViewById(android.R.id.list);
		TextView textView = root.findViewById(android.R.id.empty);
		listView.setEmptyView(textView);
		listView.setDividerHeight(2);

		// Added in onCreateView, ahead of setListAdapter in onActivityCreated, so the header
		// precedes the adapter.
		addHeader(inflater, listView);
		
		return root;
	}

	/**
	 * Triggered after the views in the Fragment have been created
	 * and the Activity has been created.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Reload the roster code from saved state if it is missing.
		if (savedInstanceState != null && code == null) {
			code = savedInstanceState.getString("ROSTERCD");
		}
		
		configureAdapter();
	}
	
	/**
	 * Hook to save the roster code in case Fragment is disposed.
	 * The List items are not saved.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The key must match the one read in onActivityCreated. It is separate from the argument
		// key "ROSTER_CODE".
		savedInstanceState.putString("ROSTERCD", code);
	}

	/**
	 * Construct an instance of RosterFragment.
	 * 
	 * Extras include roster code for retrieving players 
	 * from MatchDetails and serialized json of the MatchDetails 
	 * domain object.
	 * 
	 * @param code
	 * @param json
	 * @return RosterFragment
	 */
	public static RosterFragment newInstance(String code, String json) {
		
		// Code and json travel in the arguments bundle, which the framework restores when it
		// recreates the fragment.
		RosterFragment f = new RosterFragment();
		
		Bundle bundle = new Bundle();
		bundle.putString("ROSTER_CODE", code);
		bundle.putString(Constants.MATCH_DETAILS, json);
		
		f.setArguments(bundle);
		
		return f;
	}
	
	/**
	 * Adapt soccer player List Items to the view.
	 */
	private void configureAdapter() {
		
		RosterAdapter adapter = new RosterAdapter(context, provider.getPlayers(code));
		setListAdapter(adapter);
	}
	
	/**
	 * Add manager as the header or first item of the List.
	 * @param inflater
	 * @param listView
	 */
	private void addHeader(LayoutInflater inflater, ListView listView) {
		
		View header = inflater.inflate(R.layout.list_item_roster_title, null);
		TextView tv_title = header.findViewById(R.id.tv_separator);
		// The provider receives the label followed by two spaces to build the manager text for
		// this roster code.
		tv_title.setText(provider.getManager(code, getString(R.string.manager).concat("  ")));
		
		// Passing false for isSelectable keeps the header row from being clickable.
		listView.addHeaderView(header, null, false);
	}
	
}
