/*
 * Holds one team's row in a team activity ranking. showInfor is a String, so the time arrives as
 * text and must be parsed before any arithmetic on it. actId, showMember and teamPerList are
 * transient, so serializers that honour the modifier leave them out.
 */
package com.neusoft.gbzydemo.entity;

import java.util.List;

/**
 * One team of a team activity's ranking. Mileage is in metres; showInfor holds the time (seconds) the team reached the target.
 */
public class ActTeamRank {
	private long teamId;
	private int teamIndex;
	private String teamName;
	private int nowRank;
	private int perCount;
	private double mileage;
	private int isCaptain;
	private String showInfor;
	private transient long actId;
	private transient boolean showMember;
	/**
	 * Null until setTeamPerList is called; it holds the personal ranking rows of the team's
	 * members.
	 */
	private transient List<ActPerRank> teamPerList;

	public long getTeamId() {
		return teamId;
	}

	public int getTeamIndex() {
		return teamIndex;
	}

	public String getTeamName() {
		return teamName;
	}

	public int getNowRank() {
		return nowRank;
	}

	public int getPerCount() {
		return perCount;
	}

	public double getMileage() {
		return mileage;
	}

	public int getIsCaptain() {
		return isCaptain;
	}

	public String getShowInfor() {
		return showInfor;
	}

	public long getActId() {
		return actId;
	}

	public void setActId(long actId) {
		this.actId = actId;
	}

	public boolean isShowMember() {
		return showMember;
	}

	public void setShowMember(boolean showMember) {
		this.showMember = showMember;
	}

	public List<ActPerRank> getTeamPerList() {
		return teamPerList;
	}

	public void setTeamPerList(List<ActPerRank> teamPerList) {
		this.teamPerList = teamPerList;
	}
}
