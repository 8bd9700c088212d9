/*
 * Carries a poster count together with a list of poster entries, each entry giving an id, a
 * deadline, a name and a URL.
 */
package com.neusoft.gbzydemo.entity.json.home;

import com.neusoft.gbzydemo.entity.json.CommonResponse;

import java.util.List;

/**
 * 
 * @Description: 海报JSON
 */
public class PosterListResponse extends CommonResponse {
	/**
	 * Stored apart from posterList and never compared with it, so it can differ from the list's
	 * size.
	 */
	private int posterSize;
	
	private List<PosterEntity> posterList;

	public int getPosterSize() {
		return posterSize;
	}

	public void setPosterSize(int posterSize) {
		this.posterSize = posterSize;
	}

	public List<PosterEntity> getPosterList() {
		return posterList;
	}

	public void setPosterList(List<PosterEntity> posterList) {
		this.posterList = posterList;
	}
	
	
	/**
	 * Non-static inner class, so each PosterEntity needs an enclosing PosterListResponse instance
	 * to be created.
	 */
	public class PosterEntity{
		
		private long posterId;
		
		/**
		 * Held as a long, and this class fixes no unit or time base for it.
		 */
		private long deadline;
		
		private String posterName;
		
		private String posterURL;

		public long getPosterId() {
			return posterId;
		}

		public void setPosterId(long posterId) {
			this.posterId = posterId;
		}

		public long getDeadline() {
			return deadline;
		}

		public void setDeadline(long deadline) {
			this.deadline = deadline;
		}

		public String getPosterName() {
			return posterName;
		}

		public void setPosterName(String posterName) {
			this.posterName = posterName;
		}

		public String getPosterURL() {
			return posterURL;
		}

		public void setPosterURL(String posterURL) {
			this.posterURL = posterURL;
		}
		
		
	}
	
}
