/*
 * Shows tournament statistics in three tabs kept in step with a swipeable pager. onCreate reads
 * the tournament code, sets up the toolbar, shows a loading dialog and starts a download through
 * StatsProvider. The tabs and pager are built only when StatsDownloadHandler receives its message,
 * so tabHost and viewPager stay null until then. The tab and page listeners each move the other
 * widget and then repaint the tab colours and the toolbar subtitle. The subtitle is chosen from
 * the current position, the tournament code and an optional season extra.
 */
package com.quaneno.football.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TabHost;
import android.widget.TextView;

import com.quaneno.football.adapters.StatsPager;
import com.quaneno.football.model.TabFactory;
import com.quaneno.football.provider.StatsProvider;
import com.quaneno.football.util.Logger;

public class StatsActivity extends AppCompatActivity implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TabHost tabHost;
    private ProgressDialog dialog;
    /**
     * Tournament code from the TOUR_CODE extra. The subtitle helpers switch on it: "CL" and "GC"
     * give text, and any other code gives an empty subtitle.
     */
    private String tourCd;
    /**
     * Index of the current tab, written only in onTabChanged; getSubTitle maps 0, 1 and 2 to
     * scorers, assists and history.
     */
    private int pos;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchdetails);
        tourCd = getIntent().getStringExtra("TOUR_CODE");
        configureToolbar();
        loadData();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Before the download finishes tabHost is null, so this call only sets the subtitle.
        configureTabTextColor();
    }

    @Override
    public void onDestroy() {
        // A download still running when the screen goes leaves no dialog behind.
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onTabChanged(String tabId) {

        // Both listeners move the other widget, so a tab click and a swipe each end with tab, page
        // and pos on the same index.
        pos = tabHost.getCurrentTab();
        viewPager.setCurrentItem(pos);
        configureTabTextColor();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // not used
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // not used
    }

    @Override
    public void onPageSelected(int position) {

        // Swipes reach pos through this call, which changes the tab and so fires onTabChanged.
        tabHost.setCurrentTab(position);
        configureTabTextColor();
    }

    private void setupGoalsTab() {

        TabHost.TabSpec spec = tabHost.newTabSpec("GOALS");
        spec.setIndicator(getString(R.string.goals));
        spec.setContent(new TabFactory(this));
        tabHost.addTab(spec);
    }

    private void setupAssistsTab() {

        TabHost.TabSpec spec = tabHost.newTabSpec("ASSISTS");
        spec.setIndicator(getString(R.string.assists));
        spec.setContent(new TabFactory(this));
        tabHost.addTab(spec);
    }

    private void setupHistoryTab() {

        TabHost.TabSpec spec = tabHost.newTabSpec("STATS_HISTORY");
        spec.setIndicator(getString(R.string.history));
        spec.setContent(new TabFactory(this));
        tabHost.addTab(spec);
    }

    private void initStatsPager() {

        // Registering this activity as the listener lets swipes drive the tabs.
        StatsPager statsPager = new StatsPager(getSupportFragmentManager());
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(statsPager);
        viewPager.addOnPageChangeListener(this);
    }

    private void initTabHosts() {

        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup();
        // The order of these calls fixes the tab indices 0, 1 and 2 that getSubTitle and the pager
        // positions rely on.
        setupGoalsTab();
        setupAssistsTab();
        setupHistoryTab();
        tabHost.setOnTabChangedListener(this);
    }

    private void loadData() {

        Logger.d("StatsActivity :: loadData");

        // Indeterminate dialog, dismissed by StatsDownloadHandler or when the activity goes.
        dialog = ProgressDialog.show(this, "", getResources().getString(R.string.loading), true);

        // async download
        Handler handler = new StatsDownloadHandler();
        // The Handler is created on the UI thread in onCreate, so handleMessage runs there and may
        // touch views.
        new StatsProvider(this).download(handler);
    }

    private void configureTabTextColor() {

        if (tabHost != null && tabHost.getTabWidget() != null) {
            // Every title is first reset to WhiteSmoke, then only the current tab's title is
            // painted SkyBlue.
            for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
                tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.WhiteSmoke));
            }
            TextView tv = tabHost.getCurrentTabView().findViewById(android.R.id.title);
            tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.SkyBlue));
        }
        // Runs even while tabHost is null, so the toolbar subtitle is kept up to date from
        // onResume onward.
        toolbar.setSubtitle(getSubTitle());
    }

    private void configureToolbar() {
        // Set a Toolbar to replace the ActionBar.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, hence the check before enabling the up button.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitle(R.string.stats);
    }

    private String getHistorySubTitle() {

        String title;
        switch (tourCd) {
            case "CL":
                title = getString(R.string.cl_history);
                break;
            case "GC":
                title = getString(R.string.gc_history);
                break;
            default:
                title = "";
        }
        return title;
    }

    private String getStatsSubTitle(String partial) {

        String subTitle;
        switch (tourCd) {
            case "CL":
                // With tourCd "CL" and partial set to the top scorers string, the result is the
                // ccl string, a space, then the top scorers string.
                subTitle = getString(R.string.ccl).concat(" ").concat(partial);
                break;
            case "GC":
                subTitle = getString(R.string.goldcup).concat(" ").concat(partial);
                break;
            default:
                subTitle = "";
        }
        return subTitle;
    }

    private String getSubTitle() {

        String text = "";
        // Positions outside 0 to 2 leave the text empty.
        if (pos == 0) {
            text = this.getStatsSubTitle(this.getString(R.string.top_scorers));
        } else if (pos == 1) {
            text = this.getStatsSubTitle(this.getString(R.string.top_assists));
        } else if (pos == 2) {
            text = this.getHistorySubTitle();
        }
        String season = getIntent().getStringExtra("SEASON");
        // A missing or empty season leaves the text unchanged; a season S gives "S " followed by
        // the text, even when the text is empty.
        if (!TextUtils.isEmpty(season)) {
            text = season.concat(" ").concat(text);
        }
        return text;
    }

    // inner class

    class StatsDownloadHandler extends Handler {

        @Override
        public void handleMessage(Message message) {

            // Builds the tabs before the pager; the configureTabTextColor call that follows then
            // finds tabHost set and colours the tabs.
            initTabHosts();

            initStatsPager();

            dialog.dismiss();

            configureTabTextColor();
        }
    }
}
