package com.quaneno.football.dto.details;

/**
 * A network that airs a match, and the country where it airs.
 */
public class Broadcast {

	private String network;
	private String country;

	public String getNetwork() {
		return network;
	}
	public String getCountry() {
		return country;
	}
}
