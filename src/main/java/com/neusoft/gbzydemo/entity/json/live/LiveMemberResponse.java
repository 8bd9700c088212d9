/*
 * Carries the member list of a live stream as ClubMember entries; the list is null until
 * setMemberList stores the caller's reference.
 */
package com.neusoft.gbzydemo.entity.json.live;

import com.neusoft.gbzydemo.entity.json.CommonResponse;

import java.util.List;

/**
 * @Description:直播成员响应json
 */
public class LiveMemberResponse extends CommonResponse {

	/**
	 * 成员列表
	 */
	private List<ClubMember> memberList;

	public List<ClubMember> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<ClubMember> memberList) {
		this.memberList = memberList;
	}
	
	
}
