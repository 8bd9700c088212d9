/*
 * Describes one route: its ids, name, start and end places, distances, float ratings, run and wish
 * counts, the initiator's id and image version, and a list of RList entries each holding a user id
 * and image version. Every accessor reads or writes its field directly with no checks or defaults,
 * so unset lists read as null and numbers as zero. mRLibsize is a separate int and is not computed
 * from mRLibList.
 */
package com.neusoft.gbzydemo.entity.json.route;

import java.util.List;

public class RouteDetail {
	private long routeId;// 路线ID
	private long routeLibId;// 路线库ID
	/**
	 * isPublic, isOwner and isWishRun are int flags; nothing here limits them to 0 or 1.
	 */
	private int isPublic;
	private int isOwner;
	private int tag;
	/**
	 * dist and length are independent doubles; neither is derived from the other in this class.
	 */
	private double dist;
	private double length;

	private String routeName;

	// 起点地址
	private String splace;
	// 终点地址
	private String eplace;
	/**
	 * starLevel and the four level ratings below are floats with no range check here; any value
	 * set is returned unchanged.
	 */
	private float starLevel;
	// 难易程度
	private float lsLevel;
	// 丹际程度
	private float djLevel;
	// 视野程度
	private float smLevel;
	// 空气质量
	private float aqLevel;
	// 路线跑的次数
	private int runCount;
	// 是否想跑
	private int isWishRun;
	// 想跑的次数
	private int wishCount;

	/**
	 * Stored alongside mRLibList; setting one does not update the other, so both must be set
	 * together to stay consistent.
	 */
	private int mRLibsize;

	// 发起人ID
	private long fUserId;
	// 发起人头像版本
	private int fImgVer;

	private List<RList> mRLibList;

	public long getRouteId() {
		return routeId;
	}

	public void setRouteId(long routeId) {
		this.routeId = routeId;
	}

	public long getRouteLibId() {
		return routeLibId;
	}

	public void setRouteLibId(long routeLibId) {
		this.routeLibId = routeLibId;
	}

	public int getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(int isPublic) {
		this.isPublic = isPublic;
	}

	public int getIsOwner() {
		return isOwner;
	}

	public void setIsOwner(int isOwner) {
		this.isOwner = isOwner;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public double getDist() {
		return dist;
	}

	public void setDist(double dist) {
		this.dist = dist;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getSplace() {
		return splace;
	}

	public void setSplace(String splace) {
		this.splace = splace;
	}

	public String getEplace() {
		return eplace;
	}

	public void setEplace(String eplace) {
		this.eplace = eplace;
	}

	public float getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(float starLevel) {
		this.starLevel = starLevel;
	}

	public float getLsLevel() {
		return lsLevel;
	}

	public void setLsLevel(float lsLevel) {
		this.lsLevel = lsLevel;
	}

	public float getDjLevel() {
		return djLevel;
	}

	public void setDjLevel(float djLevel) {
		this.djLevel = djLevel;
	}

	public float getSmLevel() {
		return smLevel;
	}

	public void setSmLevel(float smLevel) {
		this.smLevel = smLevel;
	}

	public float getAqLevel() {
		return aqLevel;
	}

	public void setAqLevel(float aqLevel) {
		this.aqLevel = aqLevel;
	}

	public int getRunCount() {
		return runCount;
	}

	public void setRunCount(int runCount) {
		this.runCount = runCount;
	}

	public int getIsWishRun() {
		return isWishRun;
	}

	public void setIsWishRun(int isWishRun) {
		this.isWishRun = isWishRun;
	}

	public int getWishCount() {
		return wishCount;
	}

	public void setWishCount(int wishCount) {
		this.wishCount = wishCount;
	}

	public long getfUserId() {
		return fUserId;
	}

	public void setfUserId(long fUserId) {
		this.fUserId = fUserId;
	}

	public int getfImgVer() {
		return fImgVer;
	}

	public void setfImgVer(int fImgVer) {
		this.fImgVer = fImgVer;
	}

	/**
	 * Accessor names keep the lowercase letter after get/set (getmRLibsize, getfUserId), matching
	 * the field names; code that maps fields to accessors by name depends on that spelling.
	 */
	public int getmRLibsize() {
		return mRLibsize;
	}

	public void setmRLibsize(int mRLibsize) {
		this.mRLibsize = mRLibsize;
	}

	public List<RList> getmRLibList() {
		return mRLibList;
	}

	public void setmRLibList(List<RList> mRLibList) {
		this.mRLibList = mRLibList;
	}

	/**
	 * Non-static inner class: each RList holds a hidden reference to an enclosing RouteDetail, so
	 * outside code must create it as detail.new RList().
	 */
	public class RList {
		private long mUserId;
		private int mImgVer;

		public long getmUserId() {
			return mUserId;
		}

		public void setmUserId(long mUserId) {
			this.mUserId = mUserId;
		}

		public int getmImgVer() {
			return mImgVer;
		}

		public void setmImgVer(int mImgVer) {
			this.mImgVer = mImgVer;
		}
	}

}
