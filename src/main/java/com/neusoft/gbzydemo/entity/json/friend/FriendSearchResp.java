/*
 * Extends CommonResp with two separate FriendSuggestEntity lists, one for friends and one for
 * strangers, so a search result keeps the two groups apart instead of mixing them in one list;
 * either may be null until set.
 */
package com.neusoft.gbzydemo.entity.json.friend;

import com.neusoft.gbzydemo.entity.FriendSuggestEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

/**
 * 好友搜索
 */
public class FriendSearchResp extends CommonResp {

    private List<FriendSuggestEntity> friendsList;

    private List<FriendSuggestEntity> strangersList;

    public List<FriendSuggestEntity> getFriendsList() {
        return friendsList;
    }

    public void setFriendsList(List<FriendSuggestEntity> friendsList) {
        this.friendsList = friendsList;
    }

    public List<FriendSuggestEntity> getStrangersList() {
        return strangersList;
    }

    public void setStrangersList(List<FriendSuggestEntity> strangersList) {
        this.strangersList = strangersList;
    }
}
