package com.neusoft.gbzydemo.entity.json.track;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of posting a comment: the track commented on.
 */
public class TrackCommentResp extends CommonResp {
	private long traceId;

	public long getTraceId() {
		return traceId;
	}
}
