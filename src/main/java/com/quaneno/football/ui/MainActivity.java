package com.quaneno.football.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quaneno.football.adapters.SliderAdapter;
import com.quaneno.football.model.PreferenceManager;
import com.quaneno.football.model.ViewSwitcher;
import com.quaneno.football.provider.SliderProvider;
import com.quaneno.football.util.Logger;

/**
 * Hosts the navigation drawer and swaps the main content through ViewSwitcher by drawer list
 * position.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ListView drawerListView;
    private Toolbar toolbar;

    private SliderProvider sliderProvider;
    private ViewSwitcher viewSwitcher;
    private int currentFixture;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_main);
        Logger.d("MainActivity :: oncreate fired");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sliderProvider = new SliderProvider(MainActivity.this);
        viewSwitcher = new ViewSwitcher(getSupportFragmentManager(), this);
        // Must run before loadDefaultView, which uses drawerListView, and before onPostCreate and
        // onConfigurationChanged, which use the toggle.
        buildNavDrawer();
        loadDefaultView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the drawer toggle in step with the new configuration.
        actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.d("MainActivity :: onOptionsItemSelected");
        // The toggle consumes the home button to open and close the drawer.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle indicator with the drawer state after any restore.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Build slider menu and attach it to the action bar.
     */
    private void buildNavDrawer() {
        SliderAdapter drawerAdapter = new SliderAdapter(getApplicationContext(),
                sliderProvider.getSliderRows());
        View header = getLayoutInflater().inflate(
                R.layout.list_item_drawer_header, null);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerListView = findViewById(R.id.left_drawer);
        // The header is not selectable but occupies list position 0. Positions passed to
        // ViewSwitcher and PreferenceManager therefore count the header, so the first adapter row
        // is 1.
        drawerListView.addHeaderView(header, null, false);
        drawerListView.setAdapter(drawerAdapter);
        drawerListView.setOnItemClickListener(new DrawerItemClickListener());

        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
    }

    /**
     * Load a view depending on what user has set as 'defaultTour' in
     * PreferenceManager
     */
    private void loadDefaultView() {
        Logger.d("MainActivity :: loadDefaultFragment");
        PreferenceManager pf = new PreferenceManager(this);
        Logger.d("MainActivity :: loadDefaultFragment @tourPref -> "
                + pf.getTourPref());
        // A list position including the header, used for the checked row, the scroll and the view
        // to load.
        int pos = pf.getDefaultTour();
        currentFixture = pos;
        drawerListView.setItemChecked(pos, true);
        drawerListView.setSelection(pos);
        viewSwitcher.loadView(pos);
    }

    /**
     * Define custom onItemClick listener for our slider menu. Remembers which
     * fixture is last viewed and sets that selection to the list view when user
     * clicks one of the non-fixture slider items. Always closes the nav drawer
     * after each click event.
     */
    private class DrawerItemClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Open the selected view.
            viewSwitcher.loadView(position);
            // Close slider when an item is selected.
            drawerLayout.closeDrawer(drawerListView);
            // Maintain selection coloring effect for different fixture
            // scenarios.
            if (SliderProvider.FixturePanels.contains(position)) {
                // Remembers the last fixture row so later non-fixture clicks can keep it
                // highlighted.
                currentFixture = position;
            } else {
                // Re-checks the last fixture row. Before any fixture is clicked, currentFixture is
                // the default fixture row.
                drawerListView.setItemChecked(currentFixture, true);
                drawerListView.setSelection(position);
            }
        }
    }
}
