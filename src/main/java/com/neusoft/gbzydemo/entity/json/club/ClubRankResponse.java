/*
 * Club ranking list: a size figure and a list of ClubPerRank rows, each holding one member's rank,
 * identity, display data and mileage. ClubPerRank is a non-static inner class, so every row
 * belongs to an enclosing ClubRankResponse.
 */
package com.neusoft.gbzydemo.entity.json.club;

import java.util.List;

/**
 * @des: 跑团排行榜的返回实体
 */
public class ClubRankResponse {
    /**
     * Stored apart from clubList and not kept equal to its length.
     */
    private int size;
    private List<ClubPerRank> clubList;


    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<ClubPerRank> getClubList() {
        return clubList;
    }

    public void setClubList(List<ClubPerRank> clubList) {
        this.clubList = clubList;
    }

    public class ClubPerRank {
        /**
         * nowRank : 3
         * uId : 100000003
         * headImgVer : 2
         * nickName : test2
         * schoolName : 测试一中
         * mileage : 0.02
         * timespan : 15
         * cmptName : null
         * userGender : 0
         * lastLoginAppId : 1
         */
        public int nowRank;
        /**
         * Kept as a long; the sample 100000003 fits either type, but a long leaves room above
         * 2147483647.
         */
        private long uId;
        private int headImgVer;
        private String nickName;
        private String schoolName;
        /**
         * A double, so fractional values such as the sample 0.02 keep their decimals.
         */
        private double mileage;
        /**
         * A raw long; the sample value 15 carries no unit, and no conversion happens here.
         */
        private long timespan;
        /**
         * May be null, as in the sample row.
         */
        private String cmptName;
        /**
         * Gender and last app id are Strings although the sample shows bare numbers such as 0 and
         * 1, so compare them as text.
         */
        private String userGender;
        private String lastLoginAppId;


        public String getLastLoginAppId() {
            return lastLoginAppId;
        }

        public void setLastLoginAppId(String lastLoginAppId) {
            this.lastLoginAppId = lastLoginAppId;
        }

        /**
         * nowRank is public, unlike the other row fields, so it can be read directly as well as
         * through this getter.
         */
        public int getNowRank() {
            return nowRank;
        }

        public void setNowRank(int nowRank) {
            this.nowRank = nowRank;
        }

        public long getuId() {
            return uId;
        }

        public void setuId(long uId) {
            this.uId = uId;
        }

        public int getHeadImgVer() {
            return headImgVer;
        }

        public void setHeadImgVer(int headImgVer) {
            this.headImgVer = headImgVer;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public long getTimespan() {
            return timespan;
        }

        public void setTimespan(long timespan) {
            this.timespan = timespan;
        }

        public String getCmptName() {
            return cmptName;
        }

        public void setCmptName(String cmptName) {
            this.cmptName = cmptName;
        }

        public String getUserGender() {
            return userGender;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }
    }
}
