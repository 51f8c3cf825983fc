/*
 * Shows SettingsFragment in ToolbarActivity's frame; the subtitle comes from a string resource, so
 * it is always set.
 */
package com.quaneno.football.ui;

import android.support.v4.app.Fragment;

import com.quaneno.football.fragments.SettingsFragment;

public class SettingsActivity extends ToolbarActivity {

    @Override
    Fragment createFragment() {
        return new SettingsFragment();
    }

    @Override
    String getSubTitle() {
        return getString(R.string.settings);
    }
}
