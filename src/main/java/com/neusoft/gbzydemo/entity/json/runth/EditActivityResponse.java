package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.json.CommonResp;

/**
 * Reply of editActivity: status 0 saved, 2 the activity name is taken, anything else failed.
 */
public class EditActivityResponse extends CommonResp {
}
