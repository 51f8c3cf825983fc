/*
 * One team's row in a table. Every count, played and point included, is a String, and every field
 * but id and qualified has a setter.
 */
package com.quaneno.football.dto.tour;

/**
 * A team's row in a table. qualified holds Constants.QUALIFIED_CD or PLAYOFF_CD, or nothing.
 */
public class Standing {

	/**
	 * id and qualified have no setters; Gson fills them, as when SetFilter copies each
	 * StandingSet.
	 */
	private int id;
	private String teamCd;
	private String played;
	private String win;
	private String draw;
	private String loss;
	private String gf;
	private String ga;
	private String gd;
	private String point;
	private String qualified;

	public int getId() {
		return id;
	}
	public String getQualified() {
		return qualified;
	}
	public String getTeamCd() {
		return teamCd;
	}
	/**
	 * A setter changes only this object; SetFilter hands out Gson copies, so edits never reach the
	 * stored tournament.
	 */
	public void setTeamCd(String teamCd) {
		this.teamCd = teamCd;
	}
	public String getPlayed() {
		return played;
	}
	public void setPlayed(String played) {
		this.played = played;
	}
	public String getWin() {
		return win;
	}
	public void setWin(String win) {
		this.win = win;
	}
	public String getDraw() {
		return draw;
	}
	public void setDraw(String draw) {
		this.draw = draw;
	}
	public String getLoss() {
		return loss;
	}
	public void setLoss(String loss) {
		this.loss = loss;
	}
	public String getGf() {
		return gf;
	}
	public void setGf(String gf) {
		this.gf = gf;
	}
	public String getGa() {
		return ga;
	}
	public void setGa(String ga) {
		this.ga = ga;
	}
	public String getGd() {
		return gd;
	}
	public void setGd(String gd) {
		this.gd = gd;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
}
