/*
 * Plain bean holding three open-id strings, a mobile number, an int status and a string
 * thirdUserStatus. Every field starts null or 0, and setters store values unchanged.
 */
package com.neusoft.gbzydemo.entity.settings;

public class ThirdStatusEntity {

    /**
     * The fields keep upper-case initials, so each accessor name is get or set followed by the
     * field name exactly as written.
     */
    private String WXOpenId;
    private String WBOpenId;
    private String QQOpenId;
    private String mobileNum;
    /**
     * status is an int and thirdUserStatus is a String. They are separate fields, and neither is
     * derived from the other.
     */
    private int status;
    private String thirdUserStatus ;

    public String getWXOpenId() {
        return WXOpenId;
    }

    public void setWXOpenId(String WXOpenId) {
        this.WXOpenId = WXOpenId;
    }

    public String getWBOpenId() {
        return WBOpenId;
    }

    public void setWBOpenId(String WBOpenId) {
        this.WBOpenId = WBOpenId;
    }

    public String getQQOpenId() {
        return QQOpenId;
    }

    public void setQQOpenId(String QQOpenId) {
        this.QQOpenId = QQOpenId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getThirdUserStatus() {
        return thirdUserStatus;
    }

    public void setThirdUserStatus(String thirdUserStatus) {
        this.thirdUserStatus = thirdUserStatus;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }
}
