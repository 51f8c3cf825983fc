/*
 * Displays tournament standings in an expandable list, filtered by a stage picked from a spinner
 * and refreshed from a menu action. onCreate reads the tournament code from the hosting activity's
 * intent and takes the starting stage from the provider's stored tournament. onCreateView finds
 * the views and wires the spinner listener, and onActivityCreated fills the spinner and attaches
 * an empty standings adapter. Selecting a stage stores its 1-based number in selectedStage and
 * either reloads standings from setFilter or clears the list. A refresh downloads through the
 * provider, then reloads setFilter and the list on the UI thread.
 */
package com.quaneno.football.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quaneno.football.adapters.StandingsAdapter;
import com.quaneno.football.dto.tour.StandingSet;
import com.quaneno.football.model.FixtureOptions;
import com.quaneno.football.model.SetFilter;
import com.quaneno.football.provider.TournamentProvider;
import com.quaneno.football.ui.R;
import com.quaneno.football.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StandingsFragment extends Fragment {
    
    private Context             context;
    private TournamentProvider  provider;
    private StandingsAdapter    standingsAdapter;

    // misc
    private FixtureOptions      fixtureOptions;
    /**
     * Source of the standing sets per stage; reloaded from storage after each download.
     */
    private SetFilter           setFilter;
    // components
    private ExpandableListView  expList;
    private TextView            tv_empty;
    private Spinner             stageSpinner;

    // filters
    private String              selectedStage;

    /**
     * Read from the intent extra in onCreate; combined with the stage number to form the lookup
     * key checked against StandingRoundList.
     */
    private String              tourCd;
    /**
     * Only tournament-code-plus-stage keys in this list get standings loaded; any other selection
     * clears the list and shows the no-standings message.
     */
    private final List<String>  StandingRoundList  = Arrays.asList("WC4", "WC5", "GC1", "CL1");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialization
        setHasOptionsMenu(true);
        context      = getContext();
        // provider
        provider    = new TournamentProvider(context);
        tourCd      = getActivity().getIntent().getStringExtra("TOUR_CODE");
        // misc
        fixtureOptions = new FixtureOptions(context);
        setFilter      = new SetFilter(context, tourCd);
        // Holds a 1-based stage number as a string; configureStageAdapter parses it into a spinner
        // position.
        selectedStage  = provider.getTournament(tourCd).getStage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_standing, container, false);
        // components
        expList  = root.findViewById(R.id.exp_list);
        tv_empty = root.findViewById(android.R.id.empty);
        // Shown whenever the adapter has no groups, which is the state until a stage selection
        // loads data.
        expList.setEmptyView(tv_empty);
        stageSpinner = root.findViewById(R.id.stage_spinner);
        // listeners
        setupClickEventListeners();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // load data
        configureStageAdapter();
        // The selection made in configureStageAdapter fires the spinner listener, which is what
        // performs the first standings load into this empty adapter.
        configureStandingAdapter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){        
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        boolean retVal;
        // Only the refresh item is handled; other items return false so other handlers can process
        // them.
        switch(item.getItemId()){
            case R.id.menu_refresh:
                sync(item);
                retVal = true;
                break;
            default:
                retVal = false;
        }
        return retVal;
    }

    private void sync(final MenuItem item) {
        // The refresh item shows a progress view until the download's message arrives; any message
        // counts as completion, as its content is never read.
        item.setActionView(R.layout.custom_progress);
        // Created on the UI thread during a menu click, so handleMessage runs there and may touch
        // views once the download posts its message, unless the fragment has left its activity.
        Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!isAdded()) return;
                // setFilter must reload before the list is rebuilt, otherwise the list would show
                // the data cached before the download.
                setFilter.reload(tourCd);
                // Reloads for the current selectedStage without checking StandingRoundList.
                reloadStandingAdapter();
                item.setActionView(null);
                Toast.makeText(context, getString(R.string.refresh_succ), Toast.LENGTH_LONG).show();
            }
        };
        provider.download(h, tourCd);
    }

    private void configureStandingAdapter() {
        // Starts empty; reloadStandingAdapter and the spinner listener later change this same list
        // in place.
        standingsAdapter = new StandingsAdapter(context, new ArrayList<>());
        expList.setAdapter(standingsAdapter);
    }

    private void configureStageAdapter() {
        ArrayList<String> options = fixtureOptions.getStageOptions(tourCd);
        ArrayAdapter<String> ad = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, options);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stageSpinner.setAdapter(ad);
        // Stage "1" becomes position 0; a stage string that is not a number throws
        // NumberFormatException here.
        int activeStage = Integer.parseInt(selectedStage)-1;
        stageSpinner.setSelection(activeStage, true);
    }

    private void reloadStandingAdapter() {
        // data
        List<StandingSet> set = setFilter.getStandingSet(selectedStage);
        // adapter
        standingsAdapter.getStandingSets().clear();
        // The adapter's own list is replaced in place, and applyHeader runs before
        // notifyDataSetChanged so the list redraws with the new sets.
        standingsAdapter.getStandingSets().addAll(set);
        standingsAdapter.applyHeader();
        standingsAdapter.notifyDataSetChanged();
        // expand groups
        expandStandings();
    }

    private void setupClickEventListeners() {

        stageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                Logger.d("StandingFragment.setupClickEventListeners.onItemSelected -> " + pos);
                // Converts the 0-based position back to a 1-based stage, e.g. position 2 gives
                // stage "3", which is appended to the tournament code to form the key.
                selectedStage = String.valueOf(pos + 1);
                String key = tourCd.concat(selectedStage);
                Logger.d("StandingFragment.setupClickEventListeners.onItemSelected -> key: " + key);
                if (StandingRoundList.contains(key)) {
                    reloadStandingAdapter();
                } else {
                    // Clearing the list reveals the empty view; the no-standings text set here
                    // stays on that view afterwards.
                    standingsAdapter.getStandingSets().clear();
                    standingsAdapter.notifyDataSetChanged();
                    tv_empty.setText(context.getResources().getString(R.string.no_standings));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void expandStandings() {
        // Expands every group so all standings show without tapping; the count is read from the
        // adapter currently attached.
        for (int i = 0; i < expList.getExpandableListAdapter().getGroupCount(); i++) {
            expList.expandGroup(i);
        }
    }
}
