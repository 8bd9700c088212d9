/*
 * Mutable holder for the ten values a track-creation request carries. Each field is read and
 * written through a plain getter and setter with no checks, so callers fill it field by field
 * before use.
 */
package com.neusoft.gbzydemo.entity.request.track;

public class TrackCreateSignRequest {


    /**
     * flag, desc and type are bare ints with no named constants here. Any int is accepted, and an
     * unset one reads as 0.
     */
    private int flag;

    private String routeId;

    private long userId;

    /**
     * timespan and startTime are longs whose unit this class does not fix; both stay 0 until set.
     */
    private long timespan;

    private long startTime;

    private int calorie;

    /**
     * place and routeId start as null rather than empty, so readers must handle null.
     */
    private String place;

    /**
     * length is a float, so it keeps only about seven significant digits and larger or finer
     * values are rounded.
     */
    private float length;

    private int desc;

    private int type;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTimespan() {
        return timespan;
    }

    public void setTimespan(long timespan) {
        this.timespan = timespan;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public int getDesc() {
        return desc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
