/*
 * Extends the common reply with a count and a list of notices, each holding an id, type, text and
 * image URLs.
 */
package com.neusoft.gbzydemo.entity.rungroup;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.io.Serializable;
import java.util.List;

/**
 * A page of a club's notices.
 */
public class ClubNoticeListEntity extends CommonResp {
	/**
	 * There are no setters, and nothing here ties size to the length of noticeList.
	 */
	private int size;
	private List<Notice> noticeList;

	public int getSize() {
		return size;
	}

	public List<Notice> getNoticeList() {
		return noticeList;
	}

	/**
	 * Notice and ImageUrl are non-static inner classes, so Java code can only create one through
	 * an instance of the class around it.
	 */
	public class Notice implements Serializable {
		private int id;
		private int type;
		private String content;
		private List<ImageUrl> imageUrls;

		public int getId() {
			return id;
		}

		public int getType() {
			return type;
		}

		public String getContent() {
			return content;
		}

		public List<ImageUrl> getImageUrls() {
			return imageUrls;
		}

		public class ImageUrl implements Serializable {
			private String url;

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}
	}
}
