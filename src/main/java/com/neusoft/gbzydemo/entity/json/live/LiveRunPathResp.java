/*
 * Extends CommonResp with a path held as a list of LivePositionEntity points, kept in whatever
 * order the list was set.
 */
package com.neusoft.gbzydemo.entity.json.live;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.live.LivePositionEntity;

import java.util.List;

/**
 * 跑团跑步轨迹
 */
public class LiveRunPathResp extends CommonResp {
    private List<LivePositionEntity> path;

    public List<LivePositionEntity> getPath() {
        return path;
    }

    public void setPath(List<LivePositionEntity> path) {
        this.path = path;
    }
}
