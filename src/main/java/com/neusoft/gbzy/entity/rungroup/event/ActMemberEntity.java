/*
 * Holds one activity participant as the response gives it: a nested user record with id, avatar
 * version, nickname and gender, plus the member's rank and distance in the activity.
 */
package com.neusoft.gbzy.entity.rungroup.event;

public class ActMemberEntity {

    /**
     * 该成员的用户信息
     */
    public UserEntity user;

    /**
     * 该成员的排名
     */
    public int runRank;

    /**
     * 该成员的参与活动距离
     */
    public double mileage;

    public static class UserEntity {

        /**
         * 该成员的id
         */
        public int userId;

        public int avatarVersion;

        /**
         * 该成员的昵称
         */
        public String name;

        /**
         * 该成员的性别
         */
        public String userGender;

    }
}
