package com.quaneno.football.model;

import android.content.Context;

import com.quaneno.football.ui.R;

/**
 * The line under the fixtures spinners that tells about the chosen stage.
 */
public class FixtureSubtitle {

	private final Context context;

	public FixtureSubtitle(Context context) {
		this.context = context;
	}

	/**
	 * stage is 1-based; a stage the tournament does not have gives an empty line.
	 */
	public String getSubTitle(String tourCd, int stage) {
		int resId;
		switch (tourCd) {
			case "WC":
				resId = R.array.wc_subtitles;
				break;
			case "GC":
				resId = R.array.gc_subtitles;
				break;
			default:
				resId = R.array.cl_subtitles;
		}
		String[] subtitles = context.getResources().getStringArray(resId);
		return (stage > 0 && stage <= subtitles.length) ? subtitles[stage - 1] : "";
	}
}
