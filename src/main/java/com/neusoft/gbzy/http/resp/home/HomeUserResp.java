/*
 * Models the home screen summary returned for a user. It holds overall totals, today's distance
 * and rank, this week's aim and distance, the nickname, an avatar version and status, and a list
 * of activity entries. Each activity entry gives the user's rank and mileage in it and flags for
 * whether it has ended and whether the user joined. Both classes implement Serializable, so a
 * response can go through Java serialization together with its activity entries.
 */
package com.neusoft.gbzy.http.resp.home;

import java.io.Serializable;
import java.util.List;

public class HomeUserResp implements Serializable{

    /**
     * 服务器当前时间
     */
    public int time;
    /**
     * 总累计里程
     */
    public double sumMileage;
    /**
     * 总共跑步次数
     */
    public int daycount;
    /**
     * 今日累计跑步距离
     */
    public double dayMileage;
    /**
     * 今日跑步排名情况
     */
    public int dayRank;
    /**
     * 本周跑步目标距离
     */
    public double tswkAim;
    /**
     * 本周累计跑步距离
     */
    public double tswkMileage;

    /**
     * 用户昵称
     */
    public String nickName;

    public List<RecActEntity> actList;

    public int avatarVersion;

    public int status;

    public static class RecActEntity implements Serializable{

        /**
         * 活动类型
         */
        public int actType;
        /**
         * 活动id
         */
        public int actId;
        /**
         * 活动结束时间
         */
        public int actEndTime;

        public int actVersion;
        /**
         * 活动排名
         */
        public int rankOfAct;
        /**
         * 参与活动用户距离
         */
        public double runMileage;

        /**
         * 活动状态
         */
        public int isEnd;
        /**
         * 是否参与了该活动
         */
        public int isJoin;
    }
}
