/*
 * Response carrying an activity sign-up status code on top of the shared CommonResp fields.
 */
package com.neusoft.gbzydemo.entity.json;

/**
 * Description: 活动报名状态返回
 */
public class ApplyStatusResp extends CommonResp{
    private int applyStatus;

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }
}
