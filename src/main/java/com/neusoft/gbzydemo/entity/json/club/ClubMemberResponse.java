/*
 * Holds a club's members together with the chairman's id. Callers can mark the chairman by
 * matching each MemberEntity's userId against chairmanId.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * Members of a club.
 */
public class ClubMemberResponse extends CommonResp {
	private long chairmanId;
	private List<MemberEntity> memberList;

	public long getChairmanId() {
		return chairmanId;
	}

	public List<MemberEntity> getMemberList() {
		return memberList;
	}
}
