/*
 * Carries the members found by a club search as a list of ClubFriendResponse.ClubFriend, the same
 * element type ClubDetailResponse uses for its friend list.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResponse;

import java.util.List;

/**
 * 
 * @Description: 俱乐部搜索结果Json
 */
public class ClubFriendSearchResponse extends CommonResponse{
	private List<ClubFriendResponse.ClubFriend> memberList;

	public List<ClubFriendResponse.ClubFriend> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<ClubFriendResponse.ClubFriend> memberList) {
		this.memberList = memberList;
	}
	
	
}
