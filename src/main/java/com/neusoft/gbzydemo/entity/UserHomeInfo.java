/*
 * Carries the figures for a user's page: picture, friend, club and race counts, rank and race
 * text, identity and school details, total mileage and image versions, on top of what
 * MedalListEntity provides. Every member added here is a getter or setter that stores or returns
 * its field unchanged, so nothing is validated or derived.
 */
package com.neusoft.gbzydemo.entity;

import java.io.Serializable;

/**
 * Implements Serializable with serialVersionUID fixed at 1L, so Java serialization treats older
 * streams as compatible while that id stays the same, even after fields change; data written
 * before a field change may then read back with missing or default values.
 */
public class UserHomeInfo extends MedalListEntity implements Serializable {
    /**
     * 个人主页信息
     */
    private static final long serialVersionUID = 1L;
    private int picCount;
    private int friendsCount;
    private int clubCount;
    private int raceCount;
    /**
     * rank is a plain int and race a free string; neither is checked against the counts above.
     */
    private int rank;
    private String race;

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
    }

    public int getClubCount() {
        return clubCount;
    }

    public void setClubCount(int clubCount) {
        this.clubCount = clubCount;
    }

    public int getRaceCount() {
        return raceCount;
    }

    public void setRaceCount(int raceCount) {
        this.raceCount = raceCount;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    private long userId;
    private String gender;
    private String userName;
    private String nickName;
    /**
     * A double, so the mileage keeps any fraction it is given; no rounding or unit change happens
     * here.
     */
    private double totalMileage;

    public double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(double totalMileage) {
        this.totalMileage = totalMileage;
    }

    public int getResVersion() {
        return resVersion;
    }

    public void setResVersion(int resVersion) {
        this.resVersion = resVersion;
    }

    public int getBgImgVersion() {
        return bgImgVersion;
    }

    public void setBgImgVersion(int bgImgVersion) {
        this.bgImgVersion = bgImgVersion;
    }

    /**
     * Plain int versions stored as passed in; nothing here compares or increments them.
     */
    private int resVersion;
    private int bgImgVersion;

    private String userSchool;

    public String getUserSchool() {
        return userSchool;
    }

    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }
}
