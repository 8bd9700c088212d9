/*
 * Today's figures for one user: steps, kilometres, calories, two rank values and minutes walked,
 * each read and written through a plain getter and setter.
 */
package com.neusoft.gbzydemo.entity.json;

/**获取用户当日步数,里程数信息返回实体
 */
public class UserTodayInforResponse {

    private int stepCount;

    private double mileage;
    /**
     * Calories are whole numbers, unlike mileage, which keeps fractions.
     */
    private int calorie;
    /**
     * mRank and sRank are two separate ranks whose accessors keep the one-letter prefix in
     * lowercase, getmRank and getsRank, matching the field names exactly.
     */
    private int mRank;
    private int sRank;
    private int actTime;//	用户今天行走时间,单位分钟
    /**
     * 用户步数 单位：步
     */
    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    /**
     * 用户里程数 单位：千米
     */
    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getmRank() {
        return mRank;
    }

    public void setmRank(int mRank) {
        this.mRank = mRank;
    }

    public int getsRank() {
        return sRank;
    }

    public void setsRank(int sRank) {
        this.sRank = sRank;
    }

    public int getActTime() {
        return actTime;
    }

    public void setActTime(int actTime) {
        this.actTime = actTime;
    }

}
