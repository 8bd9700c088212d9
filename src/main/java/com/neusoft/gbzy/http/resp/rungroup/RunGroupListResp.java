/*
 * Models the club list returned with a status code. Each item gives the club's id, the caller's
 * role, type, name, location, privacy, member count, monthly miles, avatar version and gender
 * index.
 */
package com.neusoft.gbzy.http.resp.rungroup;

import java.util.List;

public class RunGroupListResp {

    /**
     * status : 0
     * clubList : [{"clubId":1,"role":1,"type":0,"name":"测试跑团11","location":"测试地点","privacy":"0","memberCount":4,"monthTotalMiles":423,"avatarVersion":1,"genderIndex":0.5}]
     */

    public int status;
    /**
     * clubId : 1
     * role : 1
     * type : 0
     * name : 测试跑团11
     * location : 测试地点
     * privacy : 0
     * memberCount : 4
     * monthTotalMiles : 423
     * avatarVersion : 1
     * genderIndex : 0.5
     */

    public List<RunGroupItemEntity> clubList;

    public static class RunGroupItemEntity {
        public int clubId;
        public int role;
        public int type;
        public String name;
        public String location;
        /**
         * A String here, matching the quoted "0" in the sample, while RunGroupSearchResp reads
         * privacy as an int.
         */
        public String privacy;
        public int memberCount;
        public double monthTotalMiles;
        public int avatarVersion;
        public double genderIndex;
    }
}
