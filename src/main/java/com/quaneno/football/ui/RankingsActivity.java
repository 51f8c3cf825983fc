package com.quaneno.football.ui;

import android.support.v4.app.Fragment;

import com.quaneno.football.fragments.RankingFragment;

/**
 * The world rankings; RankingFragment sets the subtitle.
 */
public class RankingsActivity extends ToolbarActivity {

    @Override
    Fragment createFragment() {
        return new RankingFragment();
    }
}
