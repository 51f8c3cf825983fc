package com.quaneno.football.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quaneno.football.adapters.RankingsAdapter;
import com.quaneno.football.dto.Rank;
import com.quaneno.football.model.CustomDialog;
import com.quaneno.football.provider.RankingsProvider;
import com.quaneno.football.ui.R;

import java.util.List;

/**
 * RankingFragment displays the World Cup Qualification rankings,
 * initially filtered to CONCACAF.
 * 
 * The UI includes a filter dialog to filter by confederation, as well
 * as a ListView Item dialog with detail ranking info.
 */
public class RankingFragment extends ListFragment {
	
	private String[] confeds;
	private Context context;
	private RankingsProvider provider;
	private ProgressDialog dialog;
	private RankingsAdapter adapter;
	private CustomDialog customDialog;
	private List<Rank> rankings;
	
	/**
	 * Cached dialog fields.
	 */
	private TextView tvCountryVal;
	private TextView tvCodeVal;
	private TextView tvWorldrankVal;
	private TextView tvZonerankVal;
	private TextView tvMovementVal;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called for this fragment.
		setHasOptionsMenu(true);	
		context = getActivity();
		confeds = getResources().getStringArray(R.array.confeds);
		provider = new RankingsProvider(context);
		createRankingDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.fragment_ranking, container, false);

		ListView listView = root.findViewById(android.R.id.list);
		listView.setEmptyView(root.findViewById(android.R.id.empty));
		
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The cast requires an AppCompatActivity host, and getActivity() is attached by this
		// point.
		configureActionBar(); // called after this Fragment is added to Activity
		
		dialog = ProgressDialog.show(context, "", getResources().getString(R.string.loading), true);
		
		// The no-argument Handler binds to the main thread's looper, so the adapter and dialog are
		// touched on the UI thread once download signals, unless the fragment has left by then.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (!isAdded()) return;
				rankings = provider.getRankings();
				configureAdapter();
				// The initial filter must follow configureAdapter, because that method replaces
				// the adapter.
				adapter.getFilter().filter("CONCACAF");
				dialog.dismiss();
			}
		};
		provider.download(handler);
	}

	@Override
	public void onDestroy() {
		// A download still running when the screen goes leaves no dialog behind.
		dialog.dismiss();
		super.onDestroy();
	}

	/**
	 * List Item click event which displays popup 
	 * dialog with ranking detail data.
	 */
	@Override
	public void onListItemClick(ListView parent, View view, int position, long id) {
		super.onListItemClick(parent, view, position, id);
		
		// Reads from the adapter rather than from rankings, because filtering changes which Rank
		// sits at each position.
		Rank rank = adapter.getItem(position);
		showRankingDialog(rank);
	}
	
	/**
	 * Adapt the Ranking  menu xml to this fragment.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	
		inflater.inflate(R.menu.ranking, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Returns false for other items so other menu handlers still get them.
		boolean handled = false;
		
		switch (item.getItemId())  {
		
			case R.id.menu_filter:
				showFilterDialog();
				handled = true;
				break;
		}
		
		return handled;
	}
	
	/**
	 * Adapt data from provider to XML rankings Layout
	 */
	private void configureAdapter() {
		adapter = new RankingsAdapter(context, rankings);
		setListAdapter(adapter);
		mapReportDate();
	}
	
	/**
	 * Map the report date onto the Fragment TextView component.
	 */
	private void mapReportDate() {
 
		// Two spaces separate the label from the date value.
		String date = getString(R.string.report_date).concat("  ");

		// The date is set only when there is at least one ranking, and it uses the first ranking's
		// lastUpdate.
		if (rankings != null && rankings.size() > 0) {
			date = date.concat(rankings.get(0).getLastUpdate());
			
			TextView tv_date = getView().findViewById(R.id.tv_date);
			tv_date.setText(date);
		}
	}
	
	/**
	 * The filter dialog workflow that enables 
	 * confederation filtering; the first entry shows all.
	 */
	public void showFilterDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.confed_prompt);
		
		builder.setItems(confeds, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				CharSequence constraint = confeds[item];

				// Index 0 always becomes "ALL", whatever its label. Other entries pass their own
				// text as the constraint.
				if (item == 0 ) {
					constraint = "ALL";
				}

				adapter.getFilter().filter(constraint);
				dialog.dismiss();
			}
		});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Instantiate the dialog view and cache the components
	 * that we want to populate before it is displayed.
	 */
	private void createRankingDialog() {
		// Built once in onCreate; later clicks only refill the cached fields before showing.
		String title = getResources().getString(R.string.rankings);
		customDialog = new CustomDialog(context, R.layout.modal_ranking, title, R.drawable.ic_launcher);
		
		tvCountryVal = customDialog.findViewById(R.id.tv_country_val);		
		tvCodeVal = customDialog.findViewById(R.id.tv_code_val);
		tvWorldrankVal = customDialog.findViewById(R.id.tv_worldrank_val);
		tvZonerankVal = customDialog.findViewById(R.id.tv_zonerank_val);
		tvMovementVal = customDialog.findViewById(R.id.tv_movement_val);
	}
	
	/**
	 * Populate the dialog view  components
	 * with Rankings domain object data.
	 */
	private void showRankingDialog(Rank rank) {
		
		tvCountryVal.setText(rank.getName());		
		tvCodeVal.setText(rank.getCode());
		
		tvWorldrankVal.setText(String.valueOf(rank.getPos()));
		tvZonerankVal.setText(String.valueOf(rank.getZonepos()));
		// The movement field shows the getPrevpos value as a plain number.
		tvMovementVal.setText(String.valueOf(rank.getPrevpos()));
		
		customDialog.show();
	}
	
	/**
	 * Configures the existing ActionBar assigned to the parent Activity.
	 */
	private void configureActionBar() {
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		ActionBar actionBar = activity.getSupportActionBar();
		
		if (actionBar != null) {
			actionBar.setSubtitle(getString(R.string.wcq_rankings));
		}
	}
}
