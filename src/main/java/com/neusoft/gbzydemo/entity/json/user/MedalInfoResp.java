package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of getMedalDetailInfo and getClubMedalDetail: only the status is read.
 */
public class MedalInfoResp extends CommonResp {
}
