package com.neusoft.gbzydemo.entity;

import com.neusoft.gbzydemo.application.AppContext;
import java.io.Serializable;

/**
 * A picture of an album. An id of 0 marks a local picture whose filename is its path.
 */
public class AlbumListItem implements Serializable {
	private long id;
	private String filename;
	/** thumbnail address */
	private String url;
	/** who uploaded it */
	private long userId;
	/** praises */
	private int okCount;
	/** ids of the users who praised it, comma separated */
	private String okCountUserIdArr;

	public long getId() {
		return id;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getUrl() {
		return url;
	}

	public long getUserId() {
		return userId;
	}

	public int getOkCount() {
		return okCount;
	}

	public void setOkCount(int okCount) {
		this.okCount = okCount;
	}

	public void setOkCountUserIdArr(String okCountUserIdArr) {
		this.okCountUserIdArr = okCountUserIdArr;
	}

	/**
	 * Whether the current user is among those who praised the picture, as AlbumZoren does.
	 */
	public boolean isPraise() {
		if (okCountUserIdArr == null) {
			return false;
		}
		String me = String.valueOf(AppContext.getInstance().getUserId_2());
		for (String id : okCountUserIdArr.split(",")) {
			if (id.equals(me)) {
				return true;
			}
		}
		return false;
	}
}
