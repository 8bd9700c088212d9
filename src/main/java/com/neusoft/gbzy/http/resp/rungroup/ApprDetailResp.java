/*
 * Models an activity's evaluation details. It holds the activity name, start date and type, plus a
 * list of evaluation groups. Each group has average organize and welfare indexes, sign and comment
 * counts, and the individual ratings with the user who gave them. Both lists start empty, so an
 * object whose lists were never assigned can be iterated without a null check.
 */
package com.neusoft.gbzy.http.resp.rungroup;

import java.util.ArrayList;
import java.util.List;

public class ApprDetailResp {

    /**
     * actName : 校园跑
     * actStartTime : 20150901
     * actType : 3
     */

    public int status;

    public String actName;
    /**
     * An int, which the sample's eight-digit value 20150901 fits within.
     */
    public int actStartTime;
    public int actType;

    public List<EvaluationEntity> evaluationList=new ArrayList<>();

    public static class EvaluationEntity {
        public float avgOrgnizeIndex;
        public float avgWelfareIndex;
        public List<EvaDetail> list=new ArrayList<>();

        /**
         * signCount : 5
         * commentCount : 2
         * startDate : 20160919
         */

        public int signCount;
        public int commentCount;
        /**
         * startDate and updateTime are longs while activityDate is a String, even though the
         * samples show all three in the same eight-digit form, so each needs its own parsing.
         */
        public long startDate;

        public static class EvaDetail{
            /**
             * user : {"userId":10001,"avatarVersion":1,"name":"runnerA","userGender":"男"}
             * activityDate : 20160908
             * orgnizeIndex : 5
             * welfareIndex : 5
             * comment : ☑
             * updateTime : 20160822
             */

            public UserEntity user;
            public String activityDate;
            public int orgnizeIndex;
            public int welfareIndex;
            public String comment;
            public long updateTime;

            public static class UserEntity {
                /**
                 * userId : 10001
                 * avatarVersion : 1
                 * name : runnerA
                 * userGender : 男
                 */

                public int userId;
                public int avatarVersion;
                public String name;
                public String userGender;

            }
        }
    }
}
