/*
 * Response listing a club's past activities as RunthEntity items, alongside the shared CommonResp
 * fields; the list is null until set.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

/**
 * Description: 跑团历史活动列表信息的返回实体
 */
public class ClubActivityResp extends CommonResp {
    private List<RunthEntity> activityList;

    public List<RunthEntity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<RunthEntity> activityList) {
        this.activityList = activityList;
    }
}
