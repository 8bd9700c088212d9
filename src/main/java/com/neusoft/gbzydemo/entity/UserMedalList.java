/*
 * Builds a member's or a running club's medal lists, split by category, from two comma-separated
 * strings holding the ids of displayed and not-displayed medals. Each init method fills a fixed
 * catalog for its category and matches the id strings against it. A matched medal gets status 1,
 * and its add flag is true if the id is in the displayed string and false if it is in the other
 * one. Matches are tallied in three counters. Once at least four ids are displayed, every entry in
 * every list is marked added. The end-position getters return running totals of the list sizes, so
 * the lists can be laid out one after another in a single sequence.
 */
package com.neusoft.gbzydemo.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户奖牌列表
 */
public class UserMedalList {
    private List<MedalEntity>    activityMList;//赛事参赛奖牌
    private List<MedalEntity>    raceMList;    //所属运动奖牌
    private List<MedalEntity>    userLgtMList; //个人里程奖牌
    private List<MedalEntity>    actMList;     //赛事相关奖牌
    private List<MedalEntity>    friendMList;  //好友奖牌
    /**
     * Both the mileage medals and the sport medals from initRaceMList add to this count.
     */
    private int UserLgtMNum;            //个人里程奖牌数
    private int ActNum;                 //赛事相关奖牌数
    /**
     * Both the member constructor's friend medals and the club constructor's member-count medals
     * add to this count.
     */
    private int FriendNum;              //好友相关奖牌数

    /**
     * 初始化用户已获奖牌数据
     */
    public UserMedalList(String races, String displayIds, String unDisplay) {
        // Counts the displayed ids; every init method compares this count to 4. For example,
        // "a,b,c,d" gives 4. "a,b," gives 2, because String.split drops trailing empty strings. A
        // null or empty string leaves 0.
        int disLength = 0;
        if (displayIds != null && displayIds.length() > 0)
            disLength = displayIds.split(",").length;

        // The init methods call split or contains on displayIds and unDisplay, so both strings
        // must be non-null here even though the count above allows null. initRaceMList and
        // initUserLgtMList both add to UserLgtMNum.
        initActivityMList(displayIds,unDisplay, disLength);
        initRaceMList(races,displayIds, unDisplay, disLength);
        initUserLgtMList(displayIds, unDisplay, disLength);
        initActMList(displayIds, unDisplay, disLength);
        initFriendMList(displayIds, unDisplay, disLength);

    }

    /**
     * 跑团奖牌
     */
    public UserMedalList(String displayIds, String unDisplay) {
        // Same display count as in the member constructor. The club catalogs below use ids that
        // are disjoint from the member catalogs: 200011 to 200020, 300005 to 300008 and 400006 to
        // 400010.
        int disLength = 0;
        if (displayIds != null && displayIds.length() > 0)
            disLength = displayIds.split(",").length;
        // A club has no entry or sport medals, but both lists are still set to empty. The
        // end-position getters call size() on them, and a null list would throw there.
        activityMList =new ArrayList<>();
        raceMList =new ArrayList<>();

        initClubLgtMList(displayIds, unDisplay, disLength);
        initClubActMList(displayIds, unDisplay, disLength);
        initClubMemberMList(displayIds, unDisplay, disLength);

    }

    /**
     * 获取所有的用户奖牌
     */
    public static List<MedalEntity> getAllUserMedal() {

        // A new list is built on each call. The third argument follows the id prefix: 1xxxxx is 0,
        // 2xxxxx is 1, 3xxxxx is 2 and 4xxxxx is 3. The init methods give the same 2xxxxx to
        // 4xxxxx ids the same values.
        List<MedalEntity> temp = new ArrayList<>();
        temp.add(new MedalEntity("100001", "戈1", 0));
        temp.add(new MedalEntity("100002", "戈2", 0));
        temp.add(new MedalEntity("100003", "戈3", 0));
        temp.add(new MedalEntity("100004", "戈4", 0));
        temp.add(new MedalEntity("100005", "戈5", 0));
        temp.add(new MedalEntity("100006", "戈6", 0));
        temp.add(new MedalEntity("100007", "戈7", 0));
        temp.add(new MedalEntity("100008", "戈8", 0));
        temp.add(new MedalEntity("100009", "戈9", 0));
        temp.add(new MedalEntity("100010", "戈10", 0));
        temp.add(new MedalEntity("100011", "征1", 0));


        temp.add(new MedalEntity("200001", "迈出第一步", 1));
        temp.add(new MedalEntity("200002", "50公里", 1));
        temp.add(new MedalEntity("200003", "100公里", 1));
        temp.add(new MedalEntity("200004", "200公里", 1));
        temp.add(new MedalEntity("200005", "500公里", 1));
        temp.add(new MedalEntity("200006", "千里走单骑", 1));
        temp.add(new MedalEntity("200007", "2000公里", 1));
        temp.add(new MedalEntity("200008", "长江六千里", 1));
        temp.add(new MedalEntity("200009", "八千里路", 1));
        temp.add(new MedalEntity("200010", "长城万里", 1));

        temp.add(new MedalEntity("300001", "好事成双", 2));
        temp.add(new MedalEntity("300002", "大四喜", 2));
        temp.add(new MedalEntity("300003", "幸运7", 2));
        temp.add(new MedalEntity("300004", "十全十美", 2));


        temp.add(new MedalEntity("400001", "1个跑友", 3));
        temp.add(new MedalEntity("400002", "三人行", 3));
        temp.add(new MedalEntity("400003", "八仙过海", 3));
        temp.add(new MedalEntity("400004", "十八罗汉", 3));
        temp.add(new MedalEntity("400005", "超级人脉达人", 3));

        return temp;
    }

    /**
     * 赛事参赛奖牌
     */
    private void initActivityMList(String displayIds,String unDisplay,int length) {

        // An empty input splits to a single empty element, which fails the "_ACT" test, so no
        // entry is added.
        String[] displayArrays = displayIds.split(",");
        String[] unDisplayArrays = unDisplay.split(",");
        activityMList = new ArrayList<>();

        for (int i = 0; i < displayArrays.length; i++) {

            // Only elements tagged "_ACT" become entry medals. The first six characters of the
            // element are the medal id. For example, "123456_ACT" gives medal "123456" with status
            // 2.
            if (displayArrays[i].contains("_ACT")) {
                MedalEntity en = new MedalEntity();
                en.setMedalId(displayArrays[i].substring(0, 6));
                en.setStatus(2);
                en.setAdd(true);
                activityMList.add(en);
            }
        }

        // Undisplayed entries are added after the displayed ones, so the list keeps the displayed
        // entries first.
        for (int i = 0; i < unDisplayArrays.length; i++) {

            if (unDisplayArrays[i].contains("_ACT")) {
                MedalEntity en = new MedalEntity();
                en.setMedalId(unDisplayArrays[i].substring(0, 6));
                en.setStatus(2);
                en.setAdd(false);
                activityMList.add(en);
            }
        }

        //已展示不少于4个时，全部置为已添加
        if(length>=4){
            for (MedalEntity me:activityMList) {
                me.setAdd(true);
            }
        }
    }

    //所属运动奖牌
    private void initRaceMList(String race, String displayIds, String unDisplay,int length) {
        //所有的
        Map<String ,MedalEntity> tMap=new HashMap<String, MedalEntity>();
        // A fresh map is built on each call, so changes to status and add do not leak between
        // instances. Keys are the sport names that the race string is expected to hold.
        tMap.put("戈1",new MedalEntity("100001", "戈1", 0, false));
        tMap.put("戈2", new MedalEntity("100002", "戈2", 0, false));
        tMap.put("戈3", new MedalEntity("100003", "戈3", 0,false));
        tMap.put("戈4", new MedalEntity("100004", "戈4", 0,false));
        tMap.put("戈5", new MedalEntity("100005", "戈5", 0,false));
        tMap.put("戈6", new MedalEntity("100006", "戈6", 0,false));
        tMap.put("戈7", new MedalEntity("100007", "戈7", 0,false));
        tMap.put("戈8", new MedalEntity("100008", "戈8", 0,false));
        tMap.put("戈9", new MedalEntity("100009", "戈9", 0,false));
        tMap.put("戈10", new MedalEntity("100010", "戈10", 0,false));
        tMap.put("征1", new MedalEntity("100011", "征1", 0,false));

        raceMList = new ArrayList<>();
        // The list is created before this return, so with no sports raceMList is empty rather than
        // null.
        if( race ==null || race.equals("")) return;
        //用户所属运动
        String[] races=race.split(",");

        for (String r : races) {

            //从所有里取
            MedalEntity me=tMap.get(r);
            // Each name in the race string must be a key of tMap. A name that is not a key gives
            // null, and this call then throws. A name that appears twice puts the same object in
            // the list twice and counts it twice.
            me.setStatus(1);
            // This is a substring test on the whole string, not on split elements. The unDisplay
            // string is not checked here, so a sport medal that is not displayed keeps the add
            // value given to the constructor.
            if (displayIds.contains(me.getMedalId())) {
                me.setAdd(true);
            }
            // Sport medals are tallied in the mileage counter. No counter of their own is kept.
            this.UserLgtMNum++;
            raceMList.add(me);
        }

        if(length>=4){
            for (MedalEntity me:raceMList) {
                me.setAdd(true);
            }
        }
    }


    //个人里程奖牌
    private void initUserLgtMList(String displayIds, String unDisplay,int length) {
        // The order of the adds here is the display order of the list. A medal is counted when its
        // id occurs in either string.
        userLgtMList = new ArrayList<>();
        userLgtMList.add(new MedalEntity("200001", "迈出第一步", 1));
        userLgtMList.add(new MedalEntity("200002", "50公里", 1));
        userLgtMList.add(new MedalEntity("200003", "100公里", 1));
        userLgtMList.add(new MedalEntity("200004", "200公里", 1));
        userLgtMList.add(new MedalEntity("200005", "500公里", 1));
        userLgtMList.add(new MedalEntity("200006", "千里走单骑", 1));
        userLgtMList.add(new MedalEntity("200007", "2000公里", 1));
        userLgtMList.add(new MedalEntity("200008", "长江六千里", 1));
        userLgtMList.add(new MedalEntity("200009", "八千里路", 1));
        userLgtMList.add(new MedalEntity("200010", "长城万里", 1));

        for (MedalEntity me : userLgtMList) {

            if (displayIds.contains(me.getMedalId())) {
                me.setStatus(1);
                me.setAdd(true);
                this.UserLgtMNum++;
            }

            // This check runs after the displayed check. An id found in both strings ends with add
            // false and is counted twice.
            if (unDisplay.contains(me.getMedalId())) {
                me.setStatus(1);
                me.setAdd(false);
                this.UserLgtMNum++;
            }
        }

        if(length>=4){
            for (MedalEntity me:userLgtMList) {
                me.setAdd(true);
            }
        }
    }

    //赛事相关
    private void initActMList(String displayIds, String unDisplay,int length) {
        // This follows the same matching as the mileage list and tallies into ActNum. For example,
        // displayIds "300001" gives 好事成双 status 1, add true and ActNum 1.
        actMList = new ArrayList<>();
        actMList.add(new MedalEntity("300001", "好事成双", 2));
        actMList.add(new MedalEntity("300002", "大四喜", 2));
        actMList.add(new MedalEntity("300003", "幸运7", 2));
        actMList.add(new MedalEntity("300004", "十全十美", 2));

        for (MedalEntity me : actMList) {

            if (displayIds.contains(me.getMedalId())) {
                me.setStatus(1);
                me.setAdd(true);
                this.ActNum++;
            }

            if (unDisplay.contains(me.getMedalId())) {
                me.setStatus(1);
                me.setAdd(false);
                this.ActNum++;
            }
        }


        if(length>=4){
            for (MedalEntity me:actMList) {
                me.setAdd(true);
            }
        }

    }

    //好友奖牌
    private void initFriendMList(String displayIds, String unDisplay,int length) {
        // This follows the same matching and tallies into FriendNum. Entries that match neither
        // string keep the values from the three-argument constructor.
        friendMList = new ArrayList<>();
        friendMList.add(new MedalEntity("400001", "1个跑友", 3));
        friendMList.add(new MedalEntity("400002", "三人行", 3));
        friendMList.add(new MedalEntity("400003", "八仙过海", 3));
        friendMList.add(new MedalEntity("400004", "十八罗汉", 3));
        friendMList.add(new MedalEntity("400005", "超级人脉达人", 3));

        for (MedalEntity me : friendMList) {

            if (displayIds.contains(me.getMedalId())) {
                me.setStatus(1);
                me.setAdd(true);
                this.FriendNum++;
            }

            if (unDisplay.contains(me.getMedalId())) {
                me.setStatus(1);
                me.setAdd(false);
                this.FriendNum++;
            }
        }


        if(length>=4){
            for (MedalEntity me:friendMList) {
                me.setAdd(true);
            }
        }
    }

    //跑团里程奖牌
    private void initClubLgtMList(String displayIds, String unDisplay,int length) {
        // This replaces the member mileage catalog with the club one and keeps the same rules. Ids
        // are listed in display order, not numeric order, so 200013 comes before 200011.
        userLgtMList = new ArrayList<>();
        userLgtMList.add(new MedalEntity("200013", "迈出第一步", 1));
        userLgtMList.add(new MedalEntity("200011", "半马", 1));
        userLgtMList.add(new MedalEntity("200012", "全马", 1));
        userLgtMList.add(new MedalEntity("200014", "100公里", 1));
        userLgtMList.add(new MedalEntity("200015", "500公里", 1));
        userLgtMList.add(new MedalEntity("200016", "1000公里", 1));
        userLgtMList.add(new MedalEntity("200017", "2000公里", 1));
        userLgtMList.add(new MedalEntity("200018", "长江六千里", 1));
        userLgtMList.add(new MedalEntity("200019", "八千里路", 1));
        userLgtMList.add(new MedalEntity("200020", "长城万里", 1));

        for (MedalEntity me : userLgtMList) {

            if (displayIds.contains(me.getMedalId())) {
                me.setStatus(1);
                me.setAdd(true);
                this.UserLgtMNum++;
            }

            if (unDisplay.contains(me.getMedalId())) {
                me.setStatus(1);
                me.setAdd(false);
                this.UserLgtMNum++;
            }
        }

        if(length>=4){
            for (MedalEntity me:userLgtMList) {
                me.setAdd(true);
            }
        }
    }

    //跑团赛事奖牌
    private void initClubActMList(String displayIds, String unDisplay,int length) {
        // These are the club versions of the four event-related medals, 300005 to 300008. They are
        // matched the same way and tallied into ActNum.
        actMList = new ArrayList<>();
        actMList.add(new MedalEntity("300005", "好事成双", 2));
        actMList.add(new MedalEntity("300006", "大四喜", 2));
        actMList.add(new MedalEntity("300007", "幸运7", 2));
        actMList.add(new MedalEntity("300008", "十全十美", 2));

        for (MedalEntity me : actMList) {

            if (displayIds.contains(me.getMedalId())) {
                me.setStatus(1);
                me.setAdd(true);
                this.ActNum++;
            }

            if (unDisplay.contains(me.getMedalId())) {
                me.setStatus(1);
                me.setAdd(false);
                this.ActNum++;
            }
        }


        if(length>=4){
            for (MedalEntity me:actMList) {
                me.setAdd(true);
            }
        }

    }

    //跑团会员人数奖牌
    private void initClubMemberMList(String displayIds, String unDisplay,int length) {
        // These are the club member-count medals, 400006 to 400010. They are matched the same way
        // and tallied into FriendNum, which the club constructor reuses for member counts.
        friendMList = new ArrayList<>();
        friendMList.add(new MedalEntity("400006", "有成员", 3));
        friendMList.add(new MedalEntity("400007", "三人行", 3));
        friendMList.add(new MedalEntity("400008", "八仙过海", 3));
        friendMList.add(new MedalEntity("400009", "十八罗汉", 3));
        friendMList.add(new MedalEntity("400010", "人气俱乐部", 3));

        for (MedalEntity me : friendMList) {

            if (displayIds.contains(me.getMedalId())) {
                me.setStatus(1);
                me.setAdd(true);
                this.FriendNum++;
            }

            if (unDisplay.contains(me.getMedalId())) {
                me.setStatus(1);
                me.setAdd(false);
                this.FriendNum++;
            }
        }


        if(length>=4){
            for (MedalEntity me:friendMList) {
                me.setAdd(true);
            }
        }
    }

    /**
     * 跑团全部奖牌
     */
    public static List<MedalEntity> getAllClubMedal() {

        // This has the same categories as the club init methods and a new list on each call. It
        // holds no entry or sport medals, because a club has neither.
        List<MedalEntity> temp = new ArrayList<>();

        temp.add(new MedalEntity("200013", "迈出第一步", 1));
        temp.add(new MedalEntity("200011", "半马", 1));
        temp.add(new MedalEntity("200012", "全马", 1));
        temp.add(new MedalEntity("200014", "100公里", 1));
        temp.add(new MedalEntity("200015", "500公里", 1));
        temp.add(new MedalEntity("200016", "1000公里", 1));
        temp.add(new MedalEntity("200017", "2000公里", 1));
        temp.add(new MedalEntity("200018", "长江六千里", 1));
        temp.add(new MedalEntity("200019", "八千里路", 1));
        temp.add(new MedalEntity("200020", "长城万里", 1));

        temp.add(new MedalEntity("300005", "好事成双", 2));
        temp.add(new MedalEntity("300006", "大四喜", 2));
        temp.add(new MedalEntity("300007", "幸运7", 2));
        temp.add(new MedalEntity("300008", "十全十美", 2));

        temp.add(new MedalEntity("400006", "有成员", 3));
        temp.add(new MedalEntity("400007", "三人行", 3));
        temp.add(new MedalEntity("400008", "八仙过海", 3));
        temp.add(new MedalEntity("400009", "十八罗汉", 3));
        temp.add(new MedalEntity("400010", "人气俱乐部", 3));

        return temp;
    }


    /**
     * The end positions follow the list order: entry, sport, mileage, event, friend. For example,
     * sizes 1, 2, 10, 4 and 5 give 1, 3, 13, 17 and 22.
     */
    public int getActivityMEndPos() {
        return activityMList.size();
    }

    /**
     * For a club, activity and race are both empty, so this returns 0 and the mileage end is 10.
     */
    public int getRaceEndPos() {
        return raceMList.size() + activityMList.size();
    }

    public int getUserLgtMEndPos() {
        return userLgtMList.size() + raceMList.size() + activityMList.size();
    }

    public int getActMEndPos() {
        return actMList.size() + userLgtMList.size() + raceMList.size() + activityMList.size();
    }

    /**
     * This equals the total number of entries across all five lists.
     */
    public int getFriendMEndPos() {
        return friendMList.size() + actMList.size() + userLgtMList.size() + raceMList.size() + activityMList.size();
    }

    //setter、getter和其它方法
    public int getUserLgtMNum() {
        return UserLgtMNum;
    }

    /**
     * This overwrites the tally from construction. Later list changes do not update it.
     */
    public void setUserLgtMNum(int userLgtMNum) {
        UserLgtMNum = userLgtMNum;
    }

    public int getActNum() {
        return ActNum;
    }

    public void setActNum(int actNum) {
        ActNum = actNum;
    }

    public int getFriendNum() {
        return FriendNum;
    }

    public void setFriendNum(int friendNum) {
        FriendNum = friendNum;
    }

    public List<MedalEntity> getActivityMList() {
        return activityMList;
    }

    public void setActivityMList(List<MedalEntity> activityMList) {
        this.activityMList = activityMList;
    }

    public List<MedalEntity> getRaceMList() {
        return raceMList;
    }

    public void setRaceMList(List<MedalEntity> raceMList) {
        this.raceMList = raceMList;
    }

    public List<MedalEntity> getUserLgtMList() {
        return userLgtMList;
    }

    public void setUserLgtMList(List<MedalEntity> userLgtMList) {
        this.userLgtMList = userLgtMList;
    }

    public List<MedalEntity> getActMList() {
        return actMList;
    }

    public void setActMList(List<MedalEntity> actMList) {
        this.actMList = actMList;
    }

    public List<MedalEntity> getFriendMList() {
        return friendMList;
    }

    public void setFriendMList(List<MedalEntity> friendMList) {
        this.friendMList = friendMList;
    }


    /**
     * This resets only the mileage list to status 0, which clears its earned mark. Its add flags
     * and all counters are unchanged.
     */
    public void setNull() {
        for (MedalEntity entity : userLgtMList) {
            entity.setStatus(0);
        }
    }
}
