package com.quaneno.football.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quaneno.football.adapters.HistoryAdapter;
import com.quaneno.football.dto.History;
import com.quaneno.football.dto.stats.TourStats;
import com.quaneno.football.model.CustomDialog;
import com.quaneno.football.provider.StatsProvider;
import com.quaneno.football.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * HistoryFragment displays the winners history of a tournament.
 */

public class HistoryFragment extends ListFragment {

	private Context context;
	private StatsProvider provider;
	private CustomDialog customDialog;
	private String tourCd;
	private List<History> items;
	
	/**
	 * Cached dialog fields.
	 */
	private TextView tvTeamVal;
	private TextView tvNickNameVal;
	private TextView tvRegionVal;
	private TextView tvWinsVal;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		tourCd = getActivity().getIntent().getStringExtra("TOUR_CODE");
		provider = new StatsProvider(context);
		// Built once in onCreate so the cached TextViews exist before any click; every click
		// reuses the same dialog.
		createHistoryDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.fragment_history, parent, false);

		ListView listView = root.findViewById(android.R.id.list);
		listView.setEmptyView(root.findViewById(android.R.id.empty));
		
		// Runs in onCreateView, which comes before setListAdapter in onActivityCreated, so the
		// header is attached before the adapter.
		addHeader(inflater, listView);
		
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		TourStats ts = provider.getTourStats(tourCd);
		
		// A missing tour or a null history list falls back to an empty list, so the adapter and
		// getWins never iterate null and the empty view is shown.
		if (ts != null && ts.getHistories() != null) {
			items = ts.getHistories();
		} else {
			items = new ArrayList<History>();
		}
		
		HistoryAdapter adapter = new HistoryAdapter(getActivity(), items);
		setListAdapter(adapter);
	}

	/**
	 * List Item click event which displays popup 
	 * dialog with history detail data.
	 */
	@Override
	public void onListItemClick(ListView parent, View view, int position, long id) {
		super.onListItemClick(parent, view, position, id);
		
		// Looks up by row id rather than by position, so the header row added for "CL" does not
		// shift which History is matched.
		History history = findItemById(id);
		showHistoryDialog(history);
	}
	
	private void addHeader(LayoutInflater inflater, ListView listView) {
		
		// The comparison ignores case, and a null tourCd adds no header.
		if ("CL".equalsIgnoreCase(tourCd)) {

			View header = inflater.inflate(R.layout.list_item_history_header, null);
			TextView tv_title = header.findViewById(R.id.tv_title);
			tv_title.setText(context.getString(R.string.cl_era));
			
			// Passing false for isSelectable keeps the header row from reaching onListItemClick.
			listView.addHeaderView(header, null, false);
		}
	}
	
	/**
	 * Instantiate the dialog view and cache the components
	 * that we want to populate before it is displayed.
	 */
	private void createHistoryDialog() {
		String title = getResources().getString(R.string.team_info);
		customDialog = new CustomDialog(context, R.layout.modal_history, title, R.drawable.ic_launcher);
		
		tvTeamVal = customDialog.findViewById(R.id.tv_team_val);
		tvNickNameVal = customDialog.findViewById(R.id.tv_nickname_val);
		tvRegionVal = customDialog.findViewById(R.id.tv_region_val);
		tvWinsVal = customDialog.findViewById(R.id.tv_wins_val);
	}
	
	/**
	 * Populate the dialog view  components
	 * with History domain object data.
	 */
	private void showHistoryDialog(History history) {
		
		tvTeamVal.setText(history.getName());
		tvNickNameVal.setText(history.getAlias());
		tvRegionVal.setText(getRegion(history.getRegion()));
		
		// Counts every entry in items with the same team id. For example, three rows with team id
		// 7 show "3".
		String wins = String.valueOf(getWins(history.getTeamId()));
		tvWinsVal.setText(wins);
		
		customDialog.show();
	}
	
	/**
	 * Counts all entries for a team in List items as wins.
	 * @param teamId
	 * @return total wins
	 */
	private int getWins(int teamId) {
		int wins = 0;
		for (History h : items) {
			if (teamId == h.getTeamId()) {
				wins ++;
			}
		}
		return wins;
	}

	/**
	 * Get text for region code.
	 * @param code
	 * @return String
	 */
	private String getRegion(String code) {
		 // An unknown or null code yields null, which leaves the region field blank.
		 return "NA".equalsIgnoreCase(code) ? getResources().getString(R.string.north_america) :
			    "CA".equalsIgnoreCase(code) ? getResources().getString(R.string.central_america) :
				"CN".equalsIgnoreCase(code) ? getResources().getString(R.string.caribbean) : null;
	}
	
	/**
	 * Find a History object in List items by id. 
	 * @param id
	 * @return History domain object
	 */
	private History findItemById(long id){
		// Stays null when no item's getId() equals the given id.
		History item = null;
		
		for (History h : items) {
			if (h.getId() == id) {
				item = h;
				break; // no need to iterate over all items
			}
		}
		
		return item;
	}
}
