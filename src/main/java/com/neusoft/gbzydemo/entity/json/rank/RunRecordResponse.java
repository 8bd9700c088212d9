/*
 * Describes one user's run history: the user's nickname, race, school, image version and mileage,
 * plus a list of RecordPerson entries, each with its own Praised and Comment lists. All members
 * are plain fields behind get/set pairs with no checks, so size and the per-record counts are kept
 * apart from the list lengths, and nothing keeps them equal. The three nested classes are
 * non-static inner classes, so each instance holds a reference to an enclosing RunRecordResponse
 * and must be created through one, e.g. response.new RecordPerson().
 */
package com.neusoft.gbzydemo.entity.json.rank;

import java.util.List;

/**
 * 获取某用户的跑步记录
 */
public class RunRecordResponse {
	/**
	 * Null until setList is called; the getter returns the stored list itself, so changes made
	 * through it change this response.
	 */
	private List<RecordPerson> list;
	private String nickName;
	private String race;
	private int imgVersion;
	private String school;
	private double mileage;
	/**
	 * Set on its own and not derived from list.size(), so it can differ from the number of entries
	 * actually held.
	 */
	private int size;

	public List<RecordPerson> getList() {
		return list;
	}

	public void setList(List<RecordPerson> list) {
		this.list = list;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRace() {
		return race;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public int getImgVersion() {
		return imgVersion;
	}

	public void setImgVersion(int imgVersion) {
		this.imgVersion = imgVersion;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public double getMileage() {
		return mileage;
	}

	public void setMileage(double mileage) {
		this.mileage = mileage;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * 跑步记录表
	 * 
	 */
	public class RecordPerson {
		// 该条记录追踪ID
		private long traceId;
		// 界面显示的距离
		private double rLength;
		// 该记录所花费时间
		private long rTimespan;
		// 该条记录创建时间
		private long time;
		// 该条记录消耗的卡路里
		private long calorie;
		// 点赞数
		private int praisedCount;
		// 该记录来源
		private int routeFrom;
		// 评论总量
		private int commentTotal;
		// 该路线ID
		private long routeId;
		//点赞列表
		private List<Praised> pList;
		//评论列表
		private List<Comment> cList;
		
		/**
		 * Both lists are held by reference and may be null; praisedCount and commentTotal below
		 * are separate ints, not computed from these lists' sizes.
		 */
		public List<Praised> getpList() {
			return pList;
		}

		public void setpList(List<Praised> pList) {
			this.pList = pList;
		}

		public List<Comment> getcList() {
			return cList;
		}

		public void setcList(List<Comment> cList) {
			this.cList = cList;
		}

		/**
		 * routeId and traceId are independent longs; neither is looked up or checked against the
		 * other here.
		 */
		public long getRouteId() {
			return routeId;
		}

		public void setRouteId(long routeId) {
			this.routeId = routeId;
		}

		public long getTraceId() {
			return traceId;
		}

		public void setTraceId(long traceId) {
			this.traceId = traceId;
		}

		public double getrLength() {
			return rLength;
		}

		public void setrLength(double rLength) {
			this.rLength = rLength;
		}

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public long getCalorie() {
			return calorie;
		}

		public void setCalorie(long calorie) {
			this.calorie = calorie;
		}

		public int getRouteFrom() {
			return routeFrom;
		}

		public void setRouteFrom(int routeFrom) {
			this.routeFrom = routeFrom;
		}

		public long getrTimespan() {
			return rTimespan;
		}

		public void setrTimespan(long rTimespan) {
			this.rTimespan = rTimespan;
		}

		public int getPraisedCount() {
			return praisedCount;
		}

		public void setPraisedCount(int praisedCount) {
			this.praisedCount = praisedCount;
		}

		public int getCommentTotal() {
			return commentTotal;
		}

		public void setCommentTotal(int commentTotal) {
			this.commentTotal = commentTotal;
		}

	}

	/**
	 * One praise entry holding a trace id, a user id and that user's image version; as a
	 * non-static inner class it needs an enclosing RunRecordResponse to be constructed.
	 */
	public class Praised {
		private long pTraceId;
		private long pUserId;
		private int pImgVersion;

		public long getpTraceId() {
			return pTraceId;
		}

		public void setpTraceId(long pTraceId) {
			this.pTraceId = pTraceId;
		}

		public long getpUserId() {
			return pUserId;
		}

		public void setpUserId(long pUserId) {
			this.pUserId = pUserId;
		}

		public int getpImgVersion() {
			return pImgVersion;
		}

		public void setpImgVersion(int pImgVersion) {
			this.pImgVersion = pImgVersion;
		}

	}

	/**
	 * One comment on a record, carrying ids and nicknames for both the commenter and the user
	 * commented on; like its siblings it is a non-static inner class bound to an enclosing
	 * RunRecordResponse.
	 */
	public class Comment {
		//该评论追踪ID
		private long cTraceId;
		//被评论人ID
		private long cToUserId;
		//被评论人昵称
		private String cToNickName;
		//评论人ID
		private long cUserId;
		//评论人昵称
		private String cNickName;
		//评论人头像版本
		private int cImgVersion;
		//评论内容
		private String cContent;
		//评论时间
		private long cCreateTime;
		/**
		 * Accessors keep the lowercase c after get/set (getcTraceId, setcContent), matching the
		 * field names, so name-based field-to-accessor mapping depends on that spelling.
		 */
		public long getcTraceId() {
			return cTraceId;
		}
		public void setcTraceId(long cTraceId) {
			this.cTraceId = cTraceId;
		}
		public long getcToUserId() {
			return cToUserId;
		}
		public void setcToUserId(long cToUserId) {
			this.cToUserId = cToUserId;
		}
		public String getcToNickName() {
			return cToNickName;
		}
		public void setcToNickName(String cToNickName) {
			this.cToNickName = cToNickName;
		}
		public long getcUserId() {
			return cUserId;
		}
		public void setcUserId(long cUserId) {
			this.cUserId = cUserId;
		}
		public String getcNickName() {
			return cNickName;
		}
		public void setcNickName(String cNickName) {
			this.cNickName = cNickName;
		}
		public int getcImgVersion() {
			return cImgVersion;
		}
		public void setcImgVersion(int cImgVersion) {
			this.cImgVersion = cImgVersion;
		}
		public String getcContent() {
			return cContent;
		}
		public void setcContent(String cContent) {
			this.cContent = cContent;
		}
		public long getcCreateTime() {
			return cCreateTime;
		}
		public void setcCreateTime(long cCreateTime) {
			this.cCreateTime = cCreateTime;
		}
	}

}
