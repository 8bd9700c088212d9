/*
 * Describes one route in a list: ids, name, start and end places, distances, a star level, counts,
 * a wish flag and eList of RouteListUser entries, each holding a user id and image version.
 * Accessors read or write fields directly with no validation. The class implements Serializable,
 * so its fields go through Java serialization, including eList, whose list object and elements
 * must be serializable too.
 */
package com.neusoft.gbzydemo.entity.json.route;

import java.io.Serializable;
import java.util.List;

public class RouteItem implements Serializable {

	private long routeId;
	private long routeLibId;
	private int tag;
	private double dist;
	private double length;
	private String routeName;
	// 起点地址
	private String splace;
	// 终点地址
	private String eplace;
	private float starLevel;
	/**
	 * imgCount, enabelCount and wishCount are independent ints; none is computed from eList or
	 * updated when it changes.
	 */
	private int imgCount;
	private int enabelCount;
	private int wishCount;
	/**
	 * An int flag, not a boolean; nothing here restricts it to 0 or 1.
	 */
	private int isWish;
	//头像列表
	private List<RouteListUser> eList;

	public long getRouteLibId() {
		return routeLibId;
	}

	public void setRouteLibId(long routeLibId) {
		this.routeLibId = routeLibId;
	}

	public long getRouteId() {
		return routeId;
	}

	public void setRouteId(long routeId) {
		this.routeId = routeId;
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

	public int getImgCount() {
		return imgCount;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	public int getEnabelCount() {
		return enabelCount;
	}

	public void setEnabelCount(int enabelCount) {
		this.enabelCount = enabelCount;
	}
	
	public List<RouteListUser> geteList() {
		return eList;
	}

	public void seteList(List<RouteListUser> eList) {
		this.eList = eList;
	}

	public int getWishCount() {
		return wishCount;
	}

	public void setWishCount(int wishCount) {
		this.wishCount = wishCount;
	}

	public int getIsWish() {
		return isWish;
	}

	public void setIsWish(int isWish) {
		this.isWish = isWish;
	}

	/**
	 * Being a non-static inner class, RouteListUser holds an implicit reference to its enclosing
	 * RouteItem, so serializing one also serializes that RouteItem. This works only because
	 * RouteItem is Serializable too.
	 */
	public class RouteListUser implements Serializable{
		private long eUserId;
		private int eImgVersion;
		
		public long geteUserId() {
			return eUserId;
		}

		public void seteUserId(long eUserId) {
			this.eUserId = eUserId;
		}

		public int geteImgVersion() {
			return eImgVersion;
		}

		public void seteImgVersion(int eImgVersion) {
			this.eImgVersion = eImgVersion;
		}
	}

}
