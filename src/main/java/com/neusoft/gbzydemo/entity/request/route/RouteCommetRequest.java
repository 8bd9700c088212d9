/*
 * Mutable data holder for a route comment: a free-text content string plus five int ratings, each
 * read and written only through its own getter and setter. Nothing is checked on set, so any int
 * (including negatives) is kept, unset ratings read as 0, and content stays null until set.
 */
package com.neusoft.gbzydemo.entity.request.route;

public class RouteCommetRequest {

	/**
	 * Kept apart from the four lsLevel/djLevel/smLevel/aqLevel ratings below; no method combines
	 * or derives one rating from the others.
	 */
	private int starLevel;

	private String content;

	private int lsLevel;

	private int djLevel;

	private int smLevel;

	private int aqLevel;

	public int getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getLsLevel() {
		return lsLevel;
	}

	public void setLsLevel(int lsLevel) {
		this.lsLevel = lsLevel;
	}

	public int getDjLevel() {
		return djLevel;
	}

	public void setDjLevel(int djLevel) {
		this.djLevel = djLevel;
	}

	public int getSmLevel() {
		return smLevel;
	}

	public void setSmLevel(int smLevel) {
		this.smLevel = smLevel;
	}

	public int getAqLevel() {
		return aqLevel;
	}

	public void setAqLevel(int aqLevel) {
		this.aqLevel = aqLevel;
	}

}
