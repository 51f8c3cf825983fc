/*
 * Shows InfoFragment in ToolbarActivity's frame, with a fixed string resource as subtitle, so the
 * subtitle is never null.
 */
package com.quaneno.football.ui;

import android.support.v4.app.Fragment;

import com.quaneno.football.fragments.InfoFragment;

public class InfoActivity extends ToolbarActivity {

    @Override
    Fragment createFragment() {
        return new InfoFragment();
    }

    @Override
    String getSubTitle() {
        return getString(R.string.about_concacaf);
    }
}
