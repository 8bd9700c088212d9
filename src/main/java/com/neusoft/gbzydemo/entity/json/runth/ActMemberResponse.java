/*
 * Holds a personal activity's members as a MemberEntity list with a size count, both returned
 * unchanged by getters.
 */
package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * Members of a personal activity.
 */
public class ActMemberResponse extends CommonResp {
	private int size;
	private List<MemberEntity> memberList;

	public int getSize() {
		return size;
	}

	public List<MemberEntity> getMemberList() {
		return memberList;
	}
}
