/*
 * Extends CommonResp with a single list of FriendNotification entries; the getter returns the
 * stored list reference, which stays null until set.
 */
package com.neusoft.gbzydemo.entity.json.friend;

import com.neusoft.gbzydemo.entity.FriendNotification;
import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

/**
 * 获取我的站内通知列表
 */
public class FriendNotificationResp extends CommonResp {
    private List<FriendNotification> list;

    public List<FriendNotification> getList() {
        return list;
    }

    public void setList(List<FriendNotification> list) {
        this.list = list;
    }
}
