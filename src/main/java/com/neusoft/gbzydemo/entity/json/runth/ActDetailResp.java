package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class ActDetailResp extends CommonResp {
}
