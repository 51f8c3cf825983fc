/*
 * Hosts a StandingsFragment and sets the toolbar subtitle to the season plus a standings label for
 * the code passed as the "TOUR_CODE" extra. The season comes from a TournamentProvider, whose
 * constructor loads the stored tournaments.
 */
package com.quaneno.football.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.quaneno.football.fragments.StandingsFragment;
import com.quaneno.football.provider.TournamentProvider;

public class StandingsActivity extends AppCompatActivity {

    private TournamentProvider provider;
    private String tourCd;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_frame);

        // The provider reads the three stored tournaments when built, so getSeason works without a
        // download.
        this.provider = new TournamentProvider(this);
        // Must be set before configureToolbar, because getSubTitle switches on it; switching on a
        // null String throws.
        this.tourCd = getIntent().getStringExtra("TOUR_CODE");
        configureToolbar();
        
        StandingsFragment fragment = new StandingsFragment();
        
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        ft.commit();
    }

    private void configureToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setSubtitle(getSubTitle());

    }
    
    /**
     * Matching is case-sensitive here, unlike in the provider. "WC" yields the stored season, a
     * space, then the wcq_standings text. Any other code yields a single space.
     */
    public String getSubTitle() {
        String season = "", fixture = "";

        switch (this.tourCd) {
            case "WC":
                season = provider.getSeason("WC");
                fixture = getString(R.string.wcq_standings);
                break;
            case "GC":
                season = provider.getSeason("GC");
                fixture = getString(R.string.gc_standings);
                break;
            case "CL":
                season = provider.getSeason("CL");
                fixture = getString(R.string.cl_standings);
                break;
        }
        return season.concat(" ").concat(fixture);
    }
}
