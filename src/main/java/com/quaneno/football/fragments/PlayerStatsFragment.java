/*
 * Lists player goal or assist stats for one tournament. newInstance stores the stat type in the
 * fragment arguments. onCreate joins the activity intent's TOUR_CODE and that type into the key
 * passed to StatsProvider.getPlayerStats. onCreateView picks the column header label from the
 * type. onActivityCreated builds the adapter and writes the season into the activity intent under
 * SEASON.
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

import com.quaneno.football.adapters.PlayerStatsAdapter;
import com.quaneno.football.dto.stats.PlayerStats;
import com.quaneno.football.dto.stats.Stat;
import com.quaneno.football.provider.StatsProvider;
import com.quaneno.football.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * PlayerStatsFragment adapts player stats data
 * for display in ListView UI components.
 */
public class PlayerStatsFragment extends ListFragment {

	private Context context;
	private StatsProvider provider;
	private String tourCd;
	private String statsType; // GOALS or ASSISTS
	private String code;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		tourCd = getActivity().getIntent().getStringExtra("TOUR_CODE");
		statsType = getArguments().getString("TYPE_CD");
		// Example: TOUR_CODE "CL" and type "GOALS" give the key "CL-GOALS".
		code = tourCd.concat("-").concat(statsType);
		provider = new StatsProvider(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.fragment_stats, parent, false);

		ListView listView = root.findViewById(android.R.id.list);
		listView.setEmptyView(root.findViewById(android.R.id.empty));
		
		TextView tv_stat_header = root.findViewById(R.id.tv_stat_col);
		// Only "GOALS", in any letter case, selects the goals label; every other value, null
		// included, shows the assists label.
		if ("GOALS".equalsIgnoreCase(statsType)) {
			tv_stat_header.setText(getActivity().getString(R.string.goals));
		} else {
			tv_stat_header.setText(getActivity().getString(R.string.assists));
		}
		
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		configureAdapter();
	}

	private void configureAdapter(){
		
		PlayerStats pstats = provider.getPlayerStats(code);
		List<Stat> items =  pstats.getStats();
		
		// Store the season in the activity intent.
		getActivity().getIntent().putExtra("SEASON", pstats.getSeason());
		
		// A null stats list becomes an empty one, so the adapter always gets a list and the empty
		// view shows instead.
		if (items == null) {
			items = new ArrayList<Stat>();
		}
		
		PlayerStatsAdapter adapter = new PlayerStatsAdapter(context, items);
		setListAdapter(adapter);
	}
	
	/**
	 * Construct an instance of PlayerStatsFragment.
	 * @param type
	 * @return PlayerStatsFragment
	 */
	public static PlayerStatsFragment newInstance(String type){
		PlayerStatsFragment f = new PlayerStatsFragment();
		
		Bundle b = new Bundle();
		// onCreate reads this value back under the same "TYPE_CD" key, so both keys must stay in
		// step.
		b.putString("TYPE_CD", type);
		f.setArguments(b);
		
		return f;
	}
	
}
