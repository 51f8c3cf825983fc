package com.quaneno.football.model;

/**
 * A stored row: a key and the JSON kept under it.
 */
public class Item {

	private int id;
	private String key;
	private String value;

	public Item(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public Item(int id, String key, String value) {
		this(key, value);
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
