package com.neusoft.gbzydemo.entity.json.track;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of posting a track: the id of the new track.
 */
public class TrackCreateRespone extends CommonResp {
	private String traceId;

	public String getTraceId() {
		return traceId;
	}
}
