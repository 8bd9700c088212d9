/*
 * Models the online run-group event list returned with a status code. Each event has its club,
 * type, member and group counts, and start and end dates held as ints such as 20160901.
 */
package com.neusoft.gbzy.http.resp.rungroup;

import java.util.List;

public class RunGroupEventResp {

    /**
     * status : 0
     * onLineActList : [{"id":1,"name":"活动测试1","club":{"clubId":1,"name":"测试跑团1","avatarVersion":1},"type":1,"memberCount":1,"groupCount":10,"startTime":20160901,"endTime":20160901}]
     */

    public int status;
    /**
     * id : 1
     * name : 活动测试1
     * club : {"clubId":1,"name":"测试跑团1","avatarVersion":1}
     * type : 1
     * memberCount : 1
     * groupCount : 10
     * startTime : 20160901
     * endTime : 20160901
     */

    public List<OnLineActListEntity> onLineActList;

    public static class OnLineActListEntity {
        /**
         * Event ids are int here, whereas the offline activity list uses long ids.
         */
        public int id;
        public String name;
        /**
         * clubId : 1
         * name : 测试跑团1
         * avatarVersion : 1
         */

        public ClubEntity club;
        public int type;
        public int memberCount;
        public int groupCount;
        public int startTime;
        public int endTime;

        public static class ClubEntity {
            public int clubId;
            public String name;
            public int avatarVersion;
        }
    }
}
