/*
 * Holds friend-facing profile settings as a CommonResponse subtype: two integer visibility values
 * plus nickname, city, gender, school, race and gid strings. Each field has a plain getter and
 * setter with no checks or conversion, so whatever is stored is returned as is.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResponse;

public class FreindSettingResponse extends CommonResponse {

        /**
         * Both int fields default to 0 when never set; what each number means is not defined in
         * this class.
         */
        private  int visible;    //可见范围
        private  int bussinessInfo; //运动信息是否可见  运动信息可见权限

        /**
         * The String fields stay null until their setters are called.
         */
        private  String  nickName;
        private  String  userCity;
        private  String  userGender;
        private  String  userSchool;
        private  String  race;
        private  String  gid;

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public int getBussinessInfo() {
        return bussinessInfo;
    }

    public void setBussinessInfo(int bussinessInfo) {
        this.bussinessInfo = bussinessInfo;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }
}
