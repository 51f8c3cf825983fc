/*
 * Lists the fixtures of one tournament, filtered by a stage spinner and a group spinner. onCreate
 * reads the tour code and builds the helpers. onActivityCreated sets the action bar subtitle, an
 * empty group adapter, the stage adapter with the tournament's current stage selected, and an
 * empty fixture adapter. Selecting a stage stores a 1-based stage number, resets the group,
 * refills the group spinner and reloads fixtures. Selecting a group reloads fixtures under a key
 * that createKey builds from its title. The refresh item downloads data and reloads on the
 * handler's message, and tapping a fixture opens MatchDetailsActivity.
 */
package com.quaneno.football.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quaneno.football.adapters.FixtureAdapter;
import com.quaneno.football.dto.tour.Fixture;
import com.quaneno.football.dto.tour.Tournament;
import com.quaneno.football.model.FixtureOptions;
import com.quaneno.football.model.FixtureSubtitle;
import com.quaneno.football.model.SetFilter;
import com.quaneno.football.provider.TournamentProvider;
import com.quaneno.football.ui.MatchDetailsActivity;
import com.quaneno.football.ui.R;
import com.quaneno.football.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FixtureFragment extends Fragment {
	
    private ListView listView;
    
	private Spinner stageSpinner;
	private Spinner groupSpinner;
    private TextView tv_subTitle;
    
    private ArrayAdapter<String> groupAdapter;
    private FixtureAdapter fixtureAdapter;
    
    private Context context;
    private FixtureOptions fixtureOptions;
    private SetFilter setFilter;
    private FixtureSubtitle fixtureSubtitle;
    private TournamentProvider provider;
    
    private String tourCd;
    /**
     * A 1-based stage number stored as text, taken from the stage spinner position plus one.
     */
    private String selectedStage;
    
    /**
     * Set once by setDefaultGroup, so the default group is applied only on the first stage load
     * that has groups.
     */
    private boolean isInitialize;
    /**
     * Index into groupAdapter, reset to 0 on every stage change.
     */
    private int selectedGroup;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setHasOptionsMenu(true);
		
		context = getActivity();
        provider = new TournamentProvider(context);
        fixtureSubtitle = new FixtureSubtitle(context);
        
        // The arguments must carry "TOUR_CODE"; getSubTitle switches on it, so a null code throws
        // there.
        tourCd = getArguments().getString("TOUR_CODE");
        fixtureOptions = new FixtureOptions(context);
        setFilter = new SetFilter(context, tourCd);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("FixtureFragment.onCreateView() -> onCreateView fired");
        View root = inflater.inflate(R.layout.fragment_fixture, container, false);
        
        stageSpinner = root.findViewById(R.id.stage_spinner);
        groupSpinner = root.findViewById(R.id.group_spinner);
        tv_subTitle = root.findViewById(R.id.tv_subtitle);
        listView = root.findViewById(android.R.id.list);
        listView.setEmptyView(root.findViewById(android.R.id.empty));
        // Listeners are attached here, and the spinners get their adapters later in
        // onActivityCreated.
        setupClickEventListeners();
        
        return root;
    }
    
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Logger.d("FixtureFragment.onActivityCreated() -> onActivityCreated fired");
        // The group and fixture adapters must exist by the time the stage selection reaches its
        // listener, because that listener reloads both.
        configureActionBar();
        configureGroupAdapter();
        configureStageAdapter();
        configureFixtureAdapter();
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only refresh is consumed; any other item returns false so other handlers can take it.
		boolean isHandled = false;
	    switch (item.getItemId()) {
		    case R.id.menu_refresh:
	        	sync(item);
	            isHandled = true;
	        default:
	            break;
	    }
		return isHandled;
	}
    
    private void configureActionBar() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The hosting activity may have no support action bar, in which case no subtitle is set.
        if(actionBar != null)
        	actionBar.setSubtitle(getSubTitle());
    }
    
    private void setupClickEventListeners() {
        stageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Logger.d("FixtureFragment.stageSpinner.onItemSelected -> "+pos);
				// Spinner position 0 becomes stage "1".
				selectedStage = String.valueOf(pos+1);
				// Reset so that a group index from the previous stage is not applied to the new
				// group list.
				selectedGroup = 0;
				reloadGroupAdapter(selectedStage);
				tv_subTitle.setText(fixtureSubtitle.getSubTitle(tourCd, pos+1));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
        });
		
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Logger.d("FixtureFragment.groupSpinner.onItemSelected -> "+pos);
				selectedGroup = pos;
				// The key comes from the chosen group's title; see createKey.
				reloadFixtureAdapter(createKey(groupAdapter.getItem(selectedGroup)));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Logger.d("FixtureFragment.setOnItemClickListener.onItemClick -> "+pos);
				Fixture item = fixtureAdapter.getItem(pos);      
                Intent intent = new Intent(context, MatchDetailsActivity.class);
                intent.putExtra("MATCH_ID", item.getId());
                intent.putExtra("HOME_ROSTER", item.getHomeTeam());
                intent.putExtra("AWAY_ROSTER", item.getAwayTeam());
                // The match id and both team values travel as intent extras under fixed keys.
                context.startActivity(intent);
			}
        });
    }
    
    private void configureStageAdapter() {
        ArrayList<String> options = fixtureOptions.getStageOptions(tourCd);
        ArrayAdapter<String> ad = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, options);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stageSpinner.setAdapter(ad);
        
        Tournament tour = provider.getTournament(tourCd);
        // The stored stage is a 1-based numeric string, so "3" selects spinner index 2; a
        // non-numeric stage makes parseInt throw.
        int activeStage = Integer.parseInt(tour.getStage())-1;
        stageSpinner.setSelection(activeStage, true);
    }
    
    private void configureGroupAdapter() {
        // Starts empty; reloadGroupAdapter fills it for each stage.
        groupAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, new ArrayList<String>());
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(groupAdapter);        
    }
    
    private void configureFixtureAdapter() {
    	fixtureAdapter = new FixtureAdapter(context, new ArrayList<Fixture>());
    	listView.setAdapter(fixtureAdapter);
    }
    
    private void reloadGroupAdapter(String selectedStage) {
    	ArrayList<String> options = fixtureOptions.getGroupOptions(tourCd, selectedStage);
    	groupSpinner.setVisibility(View.VISIBLE);
    	
    	// A null or empty list means the stage has no groups.
    	if(options != null && !options.isEmpty()) {
    		// Only the first stage load that has groups applies the default group.
    		if(!isInitialize)
    			setDefaultGroup();
    		
	        groupAdapter.clear();
	        groupAdapter.addAll(options);
	        groupAdapter.notifyDataSetChanged();
	        groupSpinner.setSelection(selectedGroup, true);

	        // The fixtures are keyed by the selected group's title.
	        String key = createKey(groupAdapter.getItem(selectedGroup));
	        reloadFixtureAdapter(key);
    	} else {
    		// Emptied, so that a refresh builds its key from the stage, as sync expects.
    		groupAdapter.clear();
    		// INVISIBLE hides the spinner but keeps its space in the layout.
    		groupSpinner.setVisibility(View.INVISIBLE);
    		// Example: stage "2" contains no space, so createKey sends the whole string "2" to
    		// getDecodeRound.
    		reloadFixtureAdapter(createKey(selectedStage));
    	}
    }
    
    private void reloadFixtureAdapter(String key) {
        // Fixtures are filtered by both the current stage and the key.
        List<Fixture> fixtures = setFilter.getFixtures(selectedStage, key);
        fixtureAdapter.clear();
        fixtureAdapter.addAll(fixtures);
        fixtureAdapter.notifyDataSetChanged();
    }
    
    private void sync(final MenuItem item) {
    	// A progress view replaces the item's icon until the download's message arrives.
    	item.setActionView(R.layout.custom_progress);
		// This Handler is bound to the looper of the calling thread, which is the menu callback's
		// thread. Reloading and restoring the menu item happen when the download posts its
		// message, unless the fragment has left its activity by then.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!isAdded()) return;
				setFilter.reload(tourCd);
				// Picks the key the same way the stage and group paths do, so the refreshed list
				// matches the current filter.
				String key = (groupAdapter.isEmpty()) ? createKey(selectedStage) : createKey(groupAdapter.getItem(selectedGroup));
				reloadFixtureAdapter(key);
				// Clearing the action view restores the normal menu icon.
				item.setActionView(null);
				Toast.makeText(context, getString(R.string.refresh_succ), Toast.LENGTH_LONG).show();
			}
		};
    	provider.download(handler, tourCd);
    }
    
    /**
     * Example: "Group A" splits into two parts; if translate("Group") is non-null, the key is that
     * translation plus "_A". Any other title, with or without spaces, goes whole through
     * getDecodeRound.
     */
    private String createKey(String title) {
    	String key;
    	String[] arr = title.split(" ");
    	Logger.d("title: "+title);
    	if(arr.length == 2 && fixtureOptions.translate(arr[0]) != null) {
    		key = fixtureOptions.translate(arr[0]).concat("_").concat(arr[1]);
    	} else {
    		key = fixtureOptions.getDecodeRound(title);
    	}
    	return key;
    }
    
    private void setDefaultGroup() {
    	// Only WC at stage 5 gets a computed match-day default; otherwise selectedGroup keeps its
    	// value, which is 0 after a stage change.
    	if("WC".equalsIgnoreCase(tourCd) && "5".equalsIgnoreCase(selectedStage)) {
    		selectedGroup = setFilter.findDefaultMatchDay();
    	}
    	Logger.d("FixtureFragment.setDefaultGroup -> "+selectedGroup);
    	isInitialize = true;
    }
    
    public String getSubTitle() {
    	String season = "";
    	String fixture = "";
        
        // A null tourCd makes this switch throw. An unknown code leaves both parts empty, so the
        // subtitle is a single space.
        switch(tourCd) {
        	case "WC":
        		season = provider.getSeason("WC");
        		fixture = getString(R.string.wcq_fixtures);
        		break;
        		
        	case "GC":
        		season = provider.getSeason("GC");
        		fixture = getString(R.string.gc_fixtures);
        		break;
        		
        	case "CL":
        		season = provider.getSeason("CL");
        		fixture = getString(R.string.cl_fixtures);
        		break;
        	default:
        		break;
        }
        // Example: the WC season followed by a space and the wcq_fixtures text.
        return season.concat(" ").concat(fixture);
    }
    
}
