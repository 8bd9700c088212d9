package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of getActMedalDetail: only the status is read.
 */
public class ActMedalDetailResp extends CommonResp {
}
