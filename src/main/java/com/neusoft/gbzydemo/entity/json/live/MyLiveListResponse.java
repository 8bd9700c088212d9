/*
 * Lists the live studios shown in a user's personal center. The response holds a list of inner
 * MyClubLive entries, each with a studio id and name, a creator id, a verify value, a theme image
 * version, member and live counts and an update time. All members are plain getters and setters
 * with no checks, so unset numbers read as 0 and the name and the list read as null.
 */
package com.neusoft.gbzydemo.entity.json.live;

import com.neusoft.gbzydemo.entity.json.CommonResponse;

import java.util.List;

/**
 * 用于个人中心 直播列表
 */
public class MyLiveListResponse extends CommonResponse{

	private List<MyClubLive> liveStudioList;

	public List<MyClubLive> getLiveStudioList() {
		return liveStudioList;
	}

	public void setLiveStudioList(List<MyClubLive> liveStudioList) {
		this.liveStudioList = liveStudioList;
	}
	
	
	/**
	 * Non-static inner class, so each MyClubLive is created through an enclosing
	 * MyLiveListResponse instance.
	 */
	public class MyClubLive{
		private long creatorId;
		
		/**
		 * Same int field name as the club responses' verify, but its values are not interpreted
		 * here.
		 */
		private int verify;
		
		/**   
		* @Fields liveStudioId : 直播间ID
		*/ 
		private long liveStudioId;
		/**   
		* @Fields name : 直播间名称
		*/ 
		private String name;
		/**   
		* @Fields themeImageVersion : 主题图片版本
		*/ 
		private int themeImageVersion;
		/**   
		* @Fields size : 成员数
		*/ 
		private int size;
		/**   
		* @Fields liveCount : 直播数
		*/ 
		private int liveCount;
		
		/**
		 * A long with no unit fixed by this class; it reads 0 if never set.
		 */
		private long updateTime;

		public long getCreatorId() {
			return creatorId;
		}

		public void setCreatorId(long creatorId) {
			this.creatorId = creatorId;
		}

		public int getVerify() {
			return verify;
		}

		public void setVerify(int verify) {
			this.verify = verify;
		}

		public long getLiveStudioId() {
			return liveStudioId;
		}

		public void setLiveStudioId(long liveStudioId) {
			this.liveStudioId = liveStudioId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getThemeImageVersion() {
			return themeImageVersion;
		}

		public void setThemeImageVersion(int themeImageVersion) {
			this.themeImageVersion = themeImageVersion;
		}

		public int getSize() {
			return size;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public int getLiveCount() {
			return liveCount;
		}

		public void setLiveCount(int liveCount) {
			this.liveCount = liveCount;
		}

		public long getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}
		
		
		
	}
}
