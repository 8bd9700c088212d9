/*
 * Adds an integer apply status to the CommonResp fields for the reply to an add-friend request.
 */
package com.neusoft.gbzydemo.entity.json.friend;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * 添加好友
 */
public class FriendAddResp extends CommonResp {
    private int applyStatus;

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }
}
