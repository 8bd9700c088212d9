/*
 * Holds everything the home screen shows for one activity tip: its status, the user's and team's
 * ranks, mileage totals and targets, the time window and its name. Every field is public and also
 * has a plain getter and setter, so direct access and accessors read and write the same value. No
 * method checks ranges or codes, and whatever is set comes back unchanged.
 */
package com.neusoft.gbzydemo.entity.home;

public class HomeActTip {
    /**
     * Only the listed codes are named, and any other int is stored as is. The default 0 reads as
     * the first code, 未报名.
     */
    public int actStatus; //0-未报名，1-未开始，2-进行中，3-已落选，4已结束 5已达标
    public long actId;//活动ID
    public int rankOfUser;//我的排名
    public int rankOfTeam;//我的团队排名

    /**
     * Activity, user and team targets are kept side by side, and the class never picks between
     * them by actType.
     */
    public double targetMileOfAct;// 活动公里数 显示的是活动总公里数
    public double sumLengthOfUser;//用户当前总里程
    public double sumLengthOfTeam;//用户所在团队当前总里程
    /**
     * The sum* and now* fields are separate values, and nothing here derives one from the other.
     */
    public double nowLengthOfUser;//用户当前该活动总里程
    public double nowLengthOfTeam;//用户所在团队当前该活动总里程
    /**
     * Stored as a raw long with no unit conversion, and startTime and endTime are not checked
     * against each other.
     */
    public long startTime;//活动开始时间
    public long endTime;//活动结束时间
    /**
     * Like actStatus, this falls back to 0 when unset, and 0 matches neither listed code.
     */
    public int isRepeat;//1是活动  2是任务
    /**
     * A default of 0 cannot be told apart from a time that was never set.
     */
    public long finishTimeOfUser;//个人达标时间
    public long finishTimeOfTeam;//团队达标时间
    public double targetMileOfUser;//个人目标英里数
    public double targetMileOfTeam;//团队目标英里数
    /**
     * The default 0 lies outside the two listed types.
     */
    public int actType;//活动类型 1-个人赛 2-团队赛
    public String actName;//活动名称
    /**
     * Kept as an unparsed String, and null unless set.
     */
    public String repeatDay;//活动重复日

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public long getActId() {
        return actId;
    }

    public void setActId(long actId) {
        this.actId = actId;
    }

    public int getRankOfUser() {
        return rankOfUser;
    }

    public void setRankOfUser(int rankOfUser) {
        this.rankOfUser = rankOfUser;
    }

    public int getRankOfTeam() {
        return rankOfTeam;
    }

    public void setRankOfTeam(int rankOfTeam) {
        this.rankOfTeam = rankOfTeam;
    }

    public double getTargetMileOfAct() {
        return targetMileOfAct;
    }

    public void setTargetMileOfAct(double targetMileOfAct) {
        this.targetMileOfAct = targetMileOfAct;
    }

    public double getSumLengthOfUser() {
        return sumLengthOfUser;
    }

    public void setSumLengthOfUser(double sumLengthOfUser) {
        this.sumLengthOfUser = sumLengthOfUser;
    }

    public double getSumLengthOfTeam() {
        return sumLengthOfTeam;
    }

    public void setSumLengthOfTeam(double sumLengthOfTeam) {
        this.sumLengthOfTeam = sumLengthOfTeam;
    }

    public double getNowLengthOfUser() {
        return nowLengthOfUser;
    }

    public void setNowLengthOfUser(double nowLengthOfUser) {
        this.nowLengthOfUser = nowLengthOfUser;
    }

    public double getNowLengthOfTeam() {
        return nowLengthOfTeam;
    }

    public void setNowLengthOfTeam(double nowLengthOfTeam) {
        this.nowLengthOfTeam = nowLengthOfTeam;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }

    public long getFinishTimeOfUser() {
        return finishTimeOfUser;
    }

    public void setFinishTimeOfUser(long finishTimeOfUser) {
        this.finishTimeOfUser = finishTimeOfUser;
    }

    public long getFinishTimeOfTeam() {
        return finishTimeOfTeam;
    }

    public void setFinishTimeOfTeam(long finishTimeOfTeam) {
        this.finishTimeOfTeam = finishTimeOfTeam;
    }

    public double getTargetMileOfUser() {
        return targetMileOfUser;
    }

    public void setTargetMileOfUser(double targetMileOfUser) {
        this.targetMileOfUser = targetMileOfUser;
    }

    public double getTargetMileOfTeam() {
        return targetMileOfTeam;
    }

    public void setTargetMileOfTeam(double targetMileOfTeam) {
        this.targetMileOfTeam = targetMileOfTeam;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getRepeatDay() {
        return repeatDay;
    }

    public void setRepeatDay(String repeatDay) {
        this.repeatDay = repeatDay;
    }
}
