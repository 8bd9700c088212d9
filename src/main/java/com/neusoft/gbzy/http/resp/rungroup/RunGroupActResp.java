/*
 * Models the offline run-group activity list returned with a status code. Each entry carries its
 * club, activity type, start date, member count, target location, pace and mileage, the caller's
 * role, repeat days, distance and coordinates.
 */
package com.neusoft.gbzy.http.resp.rungroup;

import java.util.List;

public class RunGroupActResp {

    /**
     * status : 0
     * offLineActList : [{"id":80,"name":"corrected活动","club":{"clubId":4,"name":"跑团1","avatarVersion":1},"actType":3,"startTime":20101106,"memberCount":1,"tarLocation":"三里屯","tarPace":359,"role":1,"tarMileage":6,"repeatDay":"5;6","distance":0,"type":0,"latitude":39.9476802827678,"longitude":116.442892510119}]
     */

    public int status;
    /**
     * id : 80
     * name : corrected活动
     * club : {"clubId":4,"name":"跑团1","avatarVersion":1}
     * actType : 3
     * startTime : 20101106
     * memberCount : 1
     * tarLocation : 三里屯
     * tarPace : 359
     * role : 1
     * tarMileage : 6
     * repeatDay : 5;6
     * distance : 0
     * type : 0
     * latitude : 39.9476802827678
     * longitude : 116.442892510119
     */

    public List<OffLineActEntity> offLineActList;

    public static class OffLineActEntity {
        /**
         * The activity id is a long here, while the nested club's clubId is an int.
         */
        public long id;
        public String name;
        /**
         * clubId : 4
         * name : 跑团1
         * avatarVersion : 1
         */

        public RgEntity club;
        public int actType;
        public int startTime;
        public int memberCount;
        public String tarLocation;
        public int tarPace;
        public int role;
        /**
         * Typed int here, while ActivityCreateRequest sends tarMileage as a double.
         */
        public int tarMileage;
        /**
         * Repeat days arrive as one semicolon-separated string, e.g. "5;6" in the sample, and
         * callers have to split it themselves.
         */
        public String repeatDay;
        public double distance;
        public int type;
        public double latitude;
        public double longitude;

        public static class RgEntity {
            public int clubId;
            public String name;
            public int avatarVersion;
        }
    }
}
