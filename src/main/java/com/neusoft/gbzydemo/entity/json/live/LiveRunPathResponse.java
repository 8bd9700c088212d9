/*
 * Carries a run track as an ordered list of LivePositionEntity points; the list reference is
 * stored and returned without copying.
 */
package com.neusoft.gbzydemo.entity.json.live;

import com.neusoft.gbzydemo.entity.json.CommonResponse;
import com.neusoft.gbzydemo.entity.live.LivePositionEntity;

import java.util.List;

/**
 * @Description: 获取轨迹信息
 */
public class LiveRunPathResponse extends CommonResponse{
	
	private List<LivePositionEntity> path;

	public List<LivePositionEntity> getPath() {
		return path;
	}

	public void setPath(List<LivePositionEntity> path) {
		this.path = path;
	}
	
	
}
