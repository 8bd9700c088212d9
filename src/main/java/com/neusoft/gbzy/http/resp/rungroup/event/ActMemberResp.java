/*
 * Extends the common response with an activity's member list, each entry holding a user, rank and
 * mileage.
 */
package com.neusoft.gbzy.http.resp.rungroup.event;

import com.neusoft.gbzy.entity.rungroup.event.ActMemberEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;

import java.util.List;

public class ActMemberResp extends CommonResp {

    public List<ActMemberEntity> memberList;

}
