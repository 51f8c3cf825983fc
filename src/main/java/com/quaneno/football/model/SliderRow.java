package com.quaneno.football.model;

/**
 * A drawer row: a section divider, or a text row with an icon and the code of what it opens.
 */
public class SliderRow {

	private final String desc;
	private final boolean separator;
	private int icon;
	private String code;

	public SliderRow(String desc, boolean separator) {
		this.desc = desc;
		this.separator = separator;
	}

	public SliderRow(String desc, int icon, String code) {
		this(desc, false);
		this.icon = icon;
		this.code = code;
	}

	public boolean isSeparator() {
		return separator;
	}

	public String getDesc() {
		return desc;
	}

	public int getIcon() {
		return icon;
	}
}
