/*
 * Bundles a track count and a list of TrackEntity with a nickname, an image version, a user id and
 * a mileage. It is a plain bean that does not extend CommonResp, unlike most response types in
 * this package.
 */
package com.neusoft.gbzydemo.entity.json.track;

import com.neusoft.gbzydemo.entity.TrackEntity;

import java.util.List;

/**
 * 轨迹条数，用户名，轨迹信息List
 * 
 * 
 */
public class TraceDisplayResponse {

	/**
	 * total is set separately from traceList, so nothing here keeps it equal to the list's size.
	 */
	private int total;//轨迹数量
	private List<TrackEntity> traceList;
	private String nickName;
	private int imgVersion;
	private long userId;//登陆者ID
	private double mileage;//历史里程
	
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<TrackEntity> getTraceList() {
		return traceList;
	}

	public void setTraceList(List<TrackEntity> traceList) {
		this.traceList = traceList;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getImgVersion() {
		return imgVersion;
	}

	public void setImgVersion(int imgVersion) {
		this.imgVersion = imgVersion;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public double getMileage() {
		return mileage;
	}

	public void setMileage(double mileage) {
		this.mileage = mileage;
	}
}
