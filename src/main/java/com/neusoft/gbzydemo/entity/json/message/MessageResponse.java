package com.neusoft.gbzydemo.entity.json.message;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * The user's notices, and whether there is anything new.
 */
public class MessageResponse extends CommonResp {
	private int hasNew;
	private List<NoticeEntity> noticeList;

	public int getHasNew() {
		return hasNew;
	}

	public List<NoticeEntity> getNoticeList() {
		return noticeList;
	}
}
