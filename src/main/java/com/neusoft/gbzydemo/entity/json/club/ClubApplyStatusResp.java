/*
 * Response holding the status code of a request to join a club, plus the shared CommonResp fields.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**跑团入团申请状态返回实体
 */
public class ClubApplyStatusResp extends CommonResp{
    private int applyStatus;

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }
}
