package com.neusoft.gbzydemo.entity.json.track;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class TrackCreateRespone extends CommonResp {
}
