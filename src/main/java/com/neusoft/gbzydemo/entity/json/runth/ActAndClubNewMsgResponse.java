package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of checkActivityAndClubNewMessage: only the status is read.
 */
public class ActAndClubNewMsgResponse extends CommonResp {
}
