/*
 * Gives each drawer entry its drawable resource id through static getters. The private constructor
 * blocks instances, so callers only get plain ints and a drawable is changed in one place.
 */
package com.quaneno.football.model;

import com.quaneno.football.ui.R;

/**
 * The drawer's icons.
 */
public final class ImageStore {

	private ImageStore() {
	}

	public static int getFixture() {
		return R.drawable.ic_fixture;
	}

	public static int getStanding() {
		return R.drawable.ic_standing;
	}

	public static int getGlobe() {
		return R.drawable.ic_globe;
	}

	public static int getPlayer() {
		return R.drawable.ic_player;
	}

	public static int getRss() {
		return R.drawable.ic_rss;
	}

	public static int getSettings() {
		return R.drawable.ic_settings;
	}

	public static int getInfo() {
		return R.drawable.ic_info;
	}

	public static int getMug() {
		return R.drawable.ic_mug;
	}
}
