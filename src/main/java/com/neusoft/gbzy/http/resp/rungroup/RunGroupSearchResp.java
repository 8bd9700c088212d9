/*
 * Models a mixed search result list in which every entry is a SearchResultEntity and its type
 * field says what kind of result it is. In the sample, type 101 entries fill club fields such as
 * privacy, monthly miles, gender index and location. Type 6 entries fill activity fields such as
 * actType, tarLocation, pace, mileage and repeat days, and type 7 entries fill event fields.
 * Fields that an entry's kind doesn't use keep their Java defaults, so code reading a result
 * should branch on type first.
 */
package com.neusoft.gbzy.http.resp.rungroup;

import java.util.List;

public class RunGroupSearchResp {

    /**
     * status : 0
     * list : [{"type":101,"club":{"clubId":1,"name":"测试跑团1","avatarVersion":1,"role":3},"clubId":1,"role":3,"privacy":0,"name":"测试跑团1","memberCount":1,"monthTotalMiles":0,"genderIndex":0,"avatarVersion":1,"distance":0,"latitude":39.920849,"longitude":116.264801,"location":"平西府"},{"type":101,"club":{"clubId":6,"name":"跑团6","avatarVersion":1,"role":3},"clubId":6,"role":3,"privacy":0,"name":"跑团6","memberCount":2,"monthTotalMiles":0,"genderIndex":0,"avatarVersion":1,"distance":0,"latitude":39.920849,"longitude":116.264801,"location":"平西府"},{"type":6,"actType":3,"club":{"clubId":1,"name":"测试跑团1","avatarVersion":1,"role":3},"id":1,"role":3,"name":"测试活动111","memberCount":2,"startTime":20101106,"tarLocation":"三里屯","tarPace":359,"tarMileage":6,"repeatDay":"5;6","distance":0,"latitude":39.9476802827678,"longitude":116.442892510119},{"type":6,"actType":2,"club":{"clubId":1,"name":"测试跑团1","avatarVersion":1,"role":3},"id":2,"role":3,"name":"测试105105","memberCount":2,"startTime":20101106,"tarLocation":"三里屯","tarPace":359,"tarMileage":6,"repeatDay":"5;6","distance":0,"latitude":39.9476802827678,"longitude":116.442892510119},{"type":7,"club":{"clubId":1,"name":"测试跑团1","avatarVersion":1,"role":3},"id":1,"name":"活动测试1","startTime":20160901,"endTime":20160901,"distance":0,"groupCount":10,"memberCount":1}]
     */

    public int status;
    /**
     * type : 101
     * club : {"clubId":1,"name":"测试跑团1","avatarVersion":1,"role":3}
     * clubId : 1
     * role : 3
     * privacy : 0
     * name : 测试跑团1
     * memberCount : 1
     * monthTotalMiles : 0
     * genderIndex : 0
     * avatarVersion : 1
     * distance : 0
     * latitude : 39.920849
     * longitude : 116.264801
     * location : 平西府
     */

    public List<SearchResultEntity> list;

    public static class SearchResultEntity {
        /**
         * The sample uses 101 for clubs, 6 for activities and 7 for events, and this value decides
         * which of the fields below hold data.
         */
        public int type;
        /**
         * clubId : 1
         * name : 测试跑团1
         * avatarVersion : 1
         * role : 3
         */

        public ClubEntity club;
        /**
         * The club id appears both here as a long and inside club as an int.
         */
        public long clubId;
        public int role;
        /**
         * An int here, while RunGroupListResp reads privacy as a String.
         */
        public int privacy;
        public String name;
        public int memberCount;
        public double monthTotalMiles;
        /**
         * A float here, while RunGroupListResp holds genderIndex as a double.
         */
        public float genderIndex;
        public int avatarVersion;
        public double distance;
        public double latitude;
        public double longitude;
        public String location;
        public int actType;
        /**
         * The activity or event id for type 6 and 7 entries in the sample, and left at 0 for club
         * entries that carry no id.
         */
        public long id;
        public int startTime;
        public String tarLocation;
        public int tarPace;
        /**
         * An int, as in RunGroupActResp, while ActivityCreateRequest sends tarMileage as a double.
         */
        public int tarMileage;
        /**
         * Semicolon-separated days, e.g. "5;6" in the sample.
         */
        public String repeatDay;

        public static class ClubEntity {
            public int clubId;
            public String name;
            public int avatarVersion;
            public int role;
        }
    }
}
