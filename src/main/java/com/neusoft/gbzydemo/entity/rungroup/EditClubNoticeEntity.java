package com.neusoft.gbzydemo.entity.rungroup;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of adding, changing or deleting a club notice: only the status is read.
 */
public class EditClubNoticeEntity extends CommonResp {
}
