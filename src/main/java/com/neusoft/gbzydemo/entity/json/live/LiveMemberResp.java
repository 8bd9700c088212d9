/*
 * Extends CommonResp with one list of ClubMember entries, stored and returned as the same
 * reference.
 */
package com.neusoft.gbzydemo.entity.json.live;

import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

/**
 * 跑团成员列表返回实体
 */
public class LiveMemberResp extends CommonResp {
    private List<ClubMember> memberList;

    public List<ClubMember> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<ClubMember> memberList) {
        this.memberList = memberList;
    }
}
