package com.neusoft.gbzydemo.entity;

import com.neusoft.gbzydemo.utils.user.UserUtil;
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
	 * Whether the user has praised the picture.
	 */
	public boolean isPraise() {
		if (okCountUserIdArr == null) {
			return false;
		}
		String me = String.valueOf(UserUtil.getUserId());
		for (String id : okCountUserIdArr.split(",")) {
			if (me.equals(id.trim())) {
				return true;
			}
		}
		return false;
	}
}
