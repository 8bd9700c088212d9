/*
 * Response wrapping a club's medal list in a single MedalListEntity body, plus the shared
 * CommonResp fields.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.MedalListEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * 跑团勋章列表返回
 */
public class ClubMedalResp extends CommonResp {
    private MedalListEntity body;

    public MedalListEntity getBody() {
        return body;
    }

    public void setBody(MedalListEntity body) {
        this.body = body;
    }
}
