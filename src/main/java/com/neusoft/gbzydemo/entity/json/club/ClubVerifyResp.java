/*
 * Response with a club's join verification switch and question text, plus the shared CommonResp
 * fields.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**跑团验证设置返回实体
 */
public class ClubVerifyResp extends CommonResp{
    public int verify;
    /**
     * Has no accessors, so it is reachable only as a public field.
     */
    public int isFistJoin;
    public String verifyItem;

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public String getVerifyItem() {
        return verifyItem;
    }

    public void setVerifyItem(String verifyItem) {
        this.verifyItem = verifyItem;
    }
}
