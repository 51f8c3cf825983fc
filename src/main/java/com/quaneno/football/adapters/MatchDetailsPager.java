/*
 * Maps the three tab positions of the match-details ViewPager to fragments, and each fragment gets
 * the same JSON string given to the constructor.
 */
package com.quaneno.football.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quaneno.football.fragments.BroadcastFragment;
import com.quaneno.football.fragments.RosterFragment;

/**
 * The match-details pages in tab order: broadcasts, home roster, away roster.
 */
public class MatchDetailsPager extends FragmentPagerAdapter {

	private final String json;

	public MatchDetailsPager(FragmentManager fm, String json) {
		super(fm);
		this.json = json;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return BroadcastFragment.newInstance(json);
			case 1:
				return RosterFragment.newInstance("HOME_ROSTER", json);
			// Any position besides 0 and 1 gets the away roster; getCount limits it to position 2.
			default:
				return RosterFragment.newInstance("AWAY_ROSTER", json);
		}
	}

	@Override
	public int getCount() {
		return 3;
	}
}
