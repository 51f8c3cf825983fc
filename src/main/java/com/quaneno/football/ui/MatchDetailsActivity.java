/*
 * Shows one match in three tabs, for broadcasts and the home and away rosters, kept in step with a
 * ViewPager. onCreate reads the match id and team names from Intent extras and starts a download
 * behind a progress dialog. When the download's Handler message arrives, its obj becomes the JSON
 * for the pager, the tabs and pager are built, and the dialog closes. A tab change moves the pager
 * and a page change moves the tabs, and each recolours the tab titles so the current one stands
 * out.
 */
package com.quaneno.football.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TabHost;
import android.widget.TextView;

import com.quaneno.football.adapters.MatchDetailsPager;
import com.quaneno.football.model.TabFactory;
import com.quaneno.football.provider.MatchDetailsProvider;

public class MatchDetailsActivity extends AppCompatActivity implements
        TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    private String json;
    private int matchId;
    private String homeTeam;
    private String awayTeam;

    private TabHost tabHost;
    private ViewPager viewPager;
    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchdetails);
        configureToolbar();

        Intent intent = getIntent();
        // A missing "MATCH_ID" extra gives 0.
        this.matchId = intent.getIntExtra("MATCH_ID", 0);
        // getStringExtra returns null when an extra is absent; these values become the roster tab
        // titles.
        this.homeTeam = intent.getStringExtra("HOME_ROSTER");
        this.awayTeam = intent.getStringExtra("AWAY_ROSTER");
        
        // Tabs and pager are only built once the data arrives, so the callbacks before that must
        // tolerate a null tabHost.
        loadData();
    }

	@Override
	public void onResume() {
		super.onResume();

        // On the first resume tabHost is usually still null, so this does nothing until the data
        // has loaded.
        configureTabTextColor();
	}

	@Override
	public void onDestroy() {
		// A download still running when the screen goes leaves no dialog behind.
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onTabChanged(String tag) {

		// The tab index is used directly as the pager position.
		int pos = this.tabHost.getCurrentTab();
		this.viewPager.setCurrentItem(pos);
        configureTabTextColor();
	}

    @Override
	public void onPageScrollStateChanged(int state) {
	    // ignore
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	    // ignore
	}

	@Override
	public void onPageSelected(int pos) {
		// Keeps the selected tab in step when the user swipes between pages.
		this.tabHost.setCurrentTab(pos);
		configureTabTextColor();
	}

	private void setupBroadcastsTab() {
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("BROADCAST");
		tabSpec.setIndicator(getString(R.string.broadcast));
		tabSpec.setContent(new TabFactory(this));
		tabHost.addTab(tabSpec);
	}

	private void setupHomeRosterTab() {
	    TabHost.TabSpec tabSpec = tabHost.newTabSpec("HOME_ROSTER");
	    tabSpec.setIndicator(this.homeTeam);
	    tabSpec.setContent(new TabFactory(this));
	    tabHost.addTab(tabSpec);
	}
	
    private void setupAwayRosterTab() {
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("AWAY_ROSTER");
        tabSpec.setIndicator(this.awayTeam);
        tabSpec.setContent(new TabFactory(this));
        tabHost.addTab(tabSpec);
    }
    
	private void initViewPager() {
		MatchDetailsPager pagerAdapter = new MatchDetailsPager(getSupportFragmentManager(), this.json);
		this.viewPager = findViewById(R.id.viewpager);
		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager.addOnPageChangeListener(this);
	}

	/**
	 * The TabHost is looked up by android.R.id.tabhost. setup() must run before addTab when it is
	 * not hosted by a TabActivity. The change listener is attached after the tabs are added.
	 */
	private void initTabHosts() {
		this.tabHost = findViewById(android.R.id.tabhost);
		this.tabHost.setup();
		this.setupBroadcastsTab();
		this.setupHomeRosterTab();
		this.setupAwayRosterTab();
		this.tabHost.setOnTabChangedListener(this);
	}

	/**
	 * The Handler is created here on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	private void loadData() {
		MatchDetailsProvider provider = new MatchDetailsProvider();
		dialog = ProgressDialog.show(this, "", getResources().getString(R.string.loading), true);
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
                // msg.obj is cast to String and passed to the pager adapter as the match JSON.
                json = (String) msg.obj;
                initTabHosts();
                initViewPager();
                configureTabTextColor();
                dialog.dismiss();
			}
		};
		provider.download(handler, this.matchId);
	}

	/**
	 * Every title is set to WhiteSmoke first and then the current one to SkyBlue. Reversing the
	 * order would leave all titles WhiteSmoke.
	 */
	private void configureTabTextColor() {

		if (tabHost != null && tabHost.getTabWidget() != null) {
			for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
				TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
				tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.WhiteSmoke));
			}
			TextView tv = tabHost.getCurrentTabView().findViewById(android.R.id.title);
			tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.SkyBlue));
		}
	}

    /**
     * Up navigation is enabled only when the toolbar was installed as the action bar.
     */
    private void configureToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setSubtitle(R.string.match_details);
    }
}
