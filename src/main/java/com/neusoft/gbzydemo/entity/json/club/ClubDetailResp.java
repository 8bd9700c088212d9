/*
 * Full detail of one club for display: identity, image versions, totals, membership and admin
 * flags, join verification settings, a friend list, and free-text meeting point and declaration.
 * Each private field has a plain getter and setter with no checks. The friend list reuses the
 * ClubFriend type nested in ClubFriendResp, the same element type ClubFriendSearchResp uses.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

/**跑团详细信息返回实体
 */
public class ClubDetailResp extends CommonResp {
    private String url;
    private long clubId;
    private String clubName;
    /**
     * avatarVersion and backgroundVersion are separate int counters for the two images, and
     * nothing here ties either one to url.
     */
    private int avatarVersion;
    /**
     * A double total, while the member, album, activity, IM and live counts are ints.
     */
    private double clubSumMiles;
    private int memberCount;
    private int albumCount;
    private int activityCount;
    private int imCount;
    /**
     * isJoin, hasNewMessage, isApplying and isAdmin are int flags rather than booleans, so any int
     * value is kept unchanged.
     */
    private int isJoin;
    private int hasNewMessage;
    private int backgroundVersion;
    /**
     * verify and verifyItem match the fields of the same names in ClubVerifyResp; verifyItem stays
     * an unparsed String.
     */
    private int verify;
    private String verifyItem;
    /**
     * notify and traceVisible are also int codes with no range check.
     */
    private int notify;
    private int traceVisible;
    /**
     * Stays null if never set. The getter returns the stored list reference itself, so changes
     * made through it change this object's list.
     */
    private List<ClubFriendResp.ClubFriend> friendList;
    private int isApplying;
    private int isAdmin;
    private int liveCount;
    private String clusterPoint;//跑团集合地点
    private String declaration;//跑团宣言

    public String getUrl(){
        return url;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public int getAvatarVersion() {
        return avatarVersion;
    }

    public void setAvatarVersion(int avatarVersion) {
        this.avatarVersion = avatarVersion;
    }

    public double getClubSumMiles() {
        return clubSumMiles;
    }

    public void setClubSumMiles(double clubSumMiles) {
        this.clubSumMiles = clubSumMiles;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int actvityCount) {
        this.activityCount = actvityCount;
    }

    public int getImCount() {
        return imCount;
    }

    public void setImCount(int imCount) {
        this.imCount = imCount;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getHasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(int hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }

    public int getBackgroundVersion() {
        return backgroundVersion;
    }

    public void setBackgroundVersion(int backgroundVersion) {
        this.backgroundVersion = backgroundVersion;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public String getVerifyItem() {
        return verifyItem;
    }

    public void setVerifyItem(String verifyItem) {
        this.verifyItem = verifyItem;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public int getTraceVisible() {
        return traceVisible;
    }

    public void setTraceVisible(int traceVisible) {
        this.traceVisible = traceVisible;
    }

    public List<ClubFriendResp.ClubFriend> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<ClubFriendResp.ClubFriend> friendList) {
        this.friendList = friendList;
    }

    /**
     * Nothing here links isApplying to isJoin, so both values are kept exactly as set, in any
     * combination.
     */
    public int getIsApplying() {
        return isApplying;
    }

    public void setIsApplying(int isApplying) {
        this.isApplying = isApplying;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getClusterPoint() {
        return clusterPoint;
    }

    public void setClusterPoint(String clusterPoint) {
        this.clusterPoint = clusterPoint;
    }
}
