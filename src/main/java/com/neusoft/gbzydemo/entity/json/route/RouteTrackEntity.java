/*
 * Describes one trace entry on a route: its trace id, time, text, float ratings, praise and
 * comment counts, the user's id, nickname and image version, plus lists of TrackPraised,
 * TrackComment and TrackImage. All accessors read or write fields directly, so the lists are
 * returned as stored and may be null. praisedCount, commentTotal and imgCount are separate ints,
 * not computed from the list sizes. RouteTrackList holds these objects as its traceList elements.
 */
package com.neusoft.gbzydemo.entity.json.route;

import com.neusoft.gbzydemo.entity.TrackComment;
import com.neusoft.gbzydemo.entity.TrackImage;
import com.neusoft.gbzydemo.entity.TrackPraised;

import java.util.List;

public class RouteTrackEntity {
	
	private long traceId;
	private long time;
	private String content;
	private float starLevel;
	//难易程度
	private float lsLevel;
	//丹际程度
	private float djLevel;
	//视野程度
	private float smLevel;
	//空气质量
	private float aqLevel;
	//点赞数
	private int praisedCount;
	//是否点赞
	private int isPraise;
	//评论数
	private int commentTotal;
	private long userId;
	private String nickName;
	/**
	 * Stored apart from mList; setting mList does not change imgCount, so both must be set to
	 * agree.
	 */
	private int imgCount;
	private int imgVersion;
	/**
	 * The three lists are held by reference: getpList, getcList and getmList return the same
	 * objects, so changes through them alter this entity.
	 */
	private List<TrackPraised> pList;
	private List<TrackComment> cList;
	private List<TrackImage> mList;
	
	public long getTraceId() {
		return traceId;
	}
	public void setTraceId(long traceId) {
		this.traceId = traceId;
	}
	/**
	 * starLevel and the four level fields are floats with no range check; any value set is
	 * returned as is.
	 */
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
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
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
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getPraisedCount() {
		return praisedCount;
	}
	public void setPraisedCount(int praisedCount) {
		this.praisedCount = praisedCount;
	}
	public List<TrackPraised> getpList() {
		return pList;
	}
	public void setpList(List<TrackPraised> pList) {
		this.pList = pList;
	}
	/**
	 * isPraise is an int, not a boolean; nothing in this class restricts its values.
	 */
	public int getIsPraise() {
		return isPraise;
	}
	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}
	public int getCommentTotal() {
		return commentTotal;
	}
	public void setCommentTotal(int commentTotal) {
		this.commentTotal = commentTotal;
	}
	public List<TrackComment> getcList() {
		return cList;
	}
	public void setcList(List<TrackComment> cList) {
		this.cList = cList;
	}
	public int getImgCount() {
		return imgCount;
	}
	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}
	public List<TrackImage> getmList() {
		return mList;
	}
	public void setmList(List<TrackImage> mList) {
		this.mList = mList;
	}
	
}
