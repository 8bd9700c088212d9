/*
 * Lifetime walking totals for one user: distance, steps, days, friend walks, cities and finished
 * activities, each a private field with a plain getter and setter.
 */
package com.neusoft.gbzydemo.entity.json;

/**
 * 用户行走一生信息
 */
public class UserLifeSummaryResponse {
    /**
     * Only mileage is a double; every other total is an int holding whole counts.
     */
    private double mileage; //	用户行走公里数
    private int steps;	//用户行走步数
    private int days;	// 行走天数
    private int friends;	//	完成跟群友同走的友谊体验次数
    private int citys;	//	走的城市数量
    /**
     * Individual and team races are counted together in this single number.
     */
    private int activity;	//	完成活动数【个人赛，团队赛】

    /**
     * @return 用户行走公里数
     */
    public double getMileage() {
        return mileage;
    }

    /**
     * Setters store values without range checks, so a negative total passes through unchanged.
     */
    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * @return 用户行走天数
     */
    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getFriends() {
        return friends;
    }

    public void setFriends(int friends) {
        this.friends = friends;
    }

    public int getCitys() {
        return citys;
    }

    public void setCitys(int citys) {
        this.citys = citys;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }
}
