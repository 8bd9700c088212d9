/*
 * Holds comments and praises on the user's tracks as a TrackCommentMsg list with a size count,
 * returned unchanged by getters.
 */
package com.neusoft.gbzydemo.entity.json.track;

import com.neusoft.gbzydemo.entity.TrackCommentMsg;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * Comments and praises on the user's tracks.
 */
public class TrackCommentsListResp extends CommonResp {
	private int size;
	private List<TrackCommentMsg> list;

	public int getSize() {
		return size;
	}

	public List<TrackCommentMsg> getList() {
		return list;
	}
}
