/*
 * Holds one ranking entry as mutable fields with plain getters and setters: a code and name,
 * current and previous overall position, a zone with current and previous position inside it, and
 * a last-update string.
 */
package com.quaneno.football.dto;

public class Rank {

	private String code;
	private String name;
	private int pos;
	/**
	 * Previous positions sit beside the current ones so callers can compare them; an int that is
	 * never set reads 0.
	 */
	private int prevpos;
	private String zone;
	private int zonepos;
	private int prevzonepos;
	/**
	 * Kept as text; nothing here parses or checks it.
	 */
	private String lastUpdate;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	public int getPrevpos() {
		return prevpos;
	}
	public void setPrevpos(int prevpos) {
		this.prevpos = prevpos;
	}
	public String getZone() {
		return zone;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
	public int getZonepos() {
		return zonepos;
	}
	public void setZonepos(int zonepos) {
		this.zonepos = zonepos;
	}
	public int getPrevzonepos() {
		return prevzonepos;
	}
	public void setPrevzonepos(int prevzonepos) {
		this.prevzonepos = prevzonepos;
	}	
	public String getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
