/*
 * Maps the three tab positions of the stats ViewPager to pages: two PlayerStatsFragment lists
 * picked by a stat code, then a HistoryFragment.
 */
package com.quaneno.football.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quaneno.football.fragments.HistoryFragment;
import com.quaneno.football.fragments.PlayerStatsFragment;

/**
 * The stats pages in tab order: goals, assists, history.
 */
public class StatsPager extends FragmentPagerAdapter {

	public StatsPager(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return PlayerStatsFragment.newInstance("GOALS");
			case 1:
				return PlayerStatsFragment.newInstance("ASSISTS");
			// Any position past 1 gets the history page; getCount limits it to position 2.
			default:
				return new HistoryFragment();
		}
	}

	@Override
	public int getCount() {
		return 3;
	}
}
