/*
 * Holds the detail view of one club as a plain response bean extending CommonResponse: identity,
 * image versions, totals, the viewer's relation values, a friend list, and the declaration and
 * gathering-point texts. Each field has one getter and one setter that store or return the value
 * with no checks. Numeric fields left unset read as 0, and the strings and the list read as null.
 * The friend list uses the same ClubFriendResponse.ClubFriend type as the club member search
 * response.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResponse;

import java.util.List;

/**
 * 
 * @Description: 获取俱乐部详情JSON
 */
public class ClubDetailResponse extends CommonResponse{
	/**
	 * Every field is independent and none is derived from another, so counts such as memberCount
	 * are only what the sender set.
	 */
	private String url;
	private long clubId;
	private String clubName;
	private int avatarVersion;
	/**
	 * Total mileage is a double, the only fractional field here, and this class fixes no unit for
	 * it.
	 */
	private double clubSumMiles;
	private int memberCount;
	private int albumCount;
	private int activityCount;
	private int imCount;
	/**
	 * These relation values are plain ints with no range check; a reader sees 0 when a value was
	 * never set.
	 */
	private int isJoin;
	private int isAdmin;
	private int hasNewMessage;
	private int backgroundVersion;
	private int verify;				//用于判断是否是企业俱乐部。 0：官方俱乐部； 1：企业俱乐部
	private String verifyItem;		//认证的企业名字
	private int notify;
	private int traceVisible;
	/**
	 * Same element type as ClubFriendSearchResponse.memberList, so one ClubFriend list can fill
	 * either response.
	 */
	private List<ClubFriendResponse.ClubFriend> friendList;
	private int isApplying;
	
	
	private int liveCount;
	
	/**
	 * 俱乐部宣言
	 * 敢上九天揽月，敢下五洋捉鳖
	 * */
	private String declaration;
	/**
	 * 集结点
	 * 成都、武汉
	 * */
	private String clusterPoint;
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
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
	/**
	 * The parameter spelling differs from the field name, but the value goes straight into
	 * activityCount.
	 */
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
	public List<ClubFriendResponse.ClubFriend> getFriendList() {
		return friendList;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so later edits to that list show
	 * through getFriendList.
	 */
	public void setFriendList(List<ClubFriendResponse.ClubFriend> friendList) {
		this.friendList = friendList;
	}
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
