/*
 * Carries three integer permission values on top of CommonResponse: general visibility, sport-info
 * visibility and a friend indicator. All default to 0 and pass through unchecked setters.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResponse;

public  class  PersonnalAuthResponse extends CommonResponse {

    //其他权限
    private int visible;

    //运动信息权限
    private int bussinessInfo;

    private int isFriend; //是否好友

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getBussinessInfo() {
        return bussinessInfo;
    }

    public void setBussinessInfo(int bussinessInfo) {
        this.bussinessInfo = bussinessInfo;
    }

    /**
     * Stored as an int rather than a boolean, so any number set here is returned unchanged.
     */
    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }
}
