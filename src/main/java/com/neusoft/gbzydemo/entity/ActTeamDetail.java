/*
 * Holds one team of a team activity with its member list. The fields that are not transient hold
 * the team as received; actId, showMember and isSelected are transient, so serializers that honour
 * the modifier leave them out, and they are set only through their setters.
 */
package com.neusoft.gbzydemo.entity;

import java.util.List;

/**
 * One team of a team activity with its members.
 */
public class ActTeamDetail {
	private long teamId;
	private int teamIndex;
	private String teamName;
	private int teamSize;
	private int isCaptain;
	/**
	 * May be null when no members came with the team; the getter returns this same list, not a
	 * copy.
	 */
	private List<MemberEntity> memberList;
	private transient long actId;
	private transient boolean showMember;
	private transient boolean isSelected;

	public long getTeamId() {
		return teamId;
	}

	public int getTeamIndex() {
		return teamIndex;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public int getTeamSize() {
		return teamSize;
	}

	public int getIsCaptain() {
		return isCaptain;
	}

	public List<MemberEntity> getMemberList() {
		return memberList;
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

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
