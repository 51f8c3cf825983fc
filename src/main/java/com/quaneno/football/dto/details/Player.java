/*
 * Keeps a player's number, name and position as strings; of these, only the name has a setter.
 */
package com.quaneno.football.dto.details;

public class Player {

	private String number;
	private String name;
	private String position;

	public String getNumber() {
		return number;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPosition() {
		return position;
	}
}
