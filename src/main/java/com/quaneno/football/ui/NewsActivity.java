package com.quaneno.football.ui;

import android.support.v4.app.Fragment;

import com.quaneno.football.fragments.NewsFragment;

/**
 * A news feed: NewsFragment reads the TYPE_CD extra, the subtitle is the SUB_TITLE extra.
 */
public class NewsActivity extends ToolbarActivity {

    @Override
    Fragment createFragment() {
        return new NewsFragment();
    }

    @Override
    String getSubTitle() {
        return getIntent().getStringExtra("SUB_TITLE");
    }
}
