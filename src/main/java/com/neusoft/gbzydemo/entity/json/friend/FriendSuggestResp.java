/*
 * Extends CommonResp with one SuggestFriends object, held and returned as a single value rather
 * than a list; it is null until set.
 */
package com.neusoft.gbzydemo.entity.json.friend;

import com.neusoft.gbzydemo.entity.SuggestFriends;
import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * 发现好友-带查询条件的可能认识的人列表
 */
public class FriendSuggestResp extends CommonResp {
    private SuggestFriends friends;

    public SuggestFriends getFriends() {
        return friends;
    }

    public void setFriends(SuggestFriends friends) {
        this.friends = friends;
    }
}
