/*
 * Response listing club members found by a search, using the ClubFriend type nested in
 * ClubFriendResp, plus the shared CommonResp fields.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

/**
 * Description:跑团好友搜索返回实体
 */
public class ClubFriendSearchResp extends CommonResp {
    private List<ClubFriendResp.ClubFriend> memberList;

    public List<ClubFriendResp.ClubFriend> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<ClubFriendResp.ClubFriend> memberList) {
        this.memberList = memberList;
    }
}
