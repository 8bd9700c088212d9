package com.neusoft.gbzydemo.entity.json.track;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of saving the track visibility settings: only the status is read.
 */
public class TrackSetResp extends CommonResp {
}
