package com.neusoft.gbzydemo.entity.json.track;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of posting a track: the id of the new track.
 */
public class TrackCreateRespone extends CommonResp {
	private long traceId;

	public long getTraceId() {
		return traceId;
	}
}
