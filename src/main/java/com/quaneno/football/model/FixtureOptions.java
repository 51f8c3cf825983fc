package com.quaneno.football.model;

import android.content.Context;

import com.quaneno.football.ui.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The titles that the fixtures and standings spinners offer, and the keys that fixtures carry for
 * them: "Group A" is G_A, "Matchday 3" is MD_3, and a stage without groups, such as stage 2, is
 * R_2.
 */
public class FixtureOptions {

	private final Context context;

	public FixtureOptions(Context context) {
		this.context = context;
	}

	/**
	 * The tournament's stage titles in stage order.
	 */
	public ArrayList<String> getStageOptions(String tourCd) {
		int resId;
		switch (tourCd) {
			case "WC":
				resId = R.array.wc_stages;
				break;
			case "GC":
				resId = R.array.gc_stages;
				break;
			default:
				resId = R.array.cl_stages;
		}
		return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(resId)));
	}

	/**
	 * The groups or match days of that stage; empty for a stage without them.
	 */
	public ArrayList<String> getGroupOptions(String tourCd, String stage) {
		int resId;
		switch (tourCd.concat(stage)) {
			case "WC4":
				resId = R.array.wc4_groups;
				break;
			case "WC5":
				resId = R.array.wc5_groups;
				break;
			case "GC1":
				resId = R.array.gc1_groups;
				break;
			case "CL1":
				resId = R.array.cl1_groups;
				break;
			default:
				return new ArrayList<>();
		}
		return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(resId)));
	}

	/**
	 * The key prefix for the first word of a group or match-day title, null for any other word.
	 */
	public String translate(String word) {
		if (context.getString(R.string.group).equalsIgnoreCase(word)) {
			return "G";
		} else if (context.getString(R.string.matchday).equalsIgnoreCase(word)) {
			return "MD";
		}
		return null;
	}

	/**
	 * The key of a stage without groups, from its stage code.
	 */
	public String getDecodeRound(String title) {
		return "R_".concat(title);
	}
}
