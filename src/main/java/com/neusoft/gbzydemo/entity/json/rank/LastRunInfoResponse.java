package com.neusoft.gbzydemo.entity.json.rank;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class LastRunInfoResponse extends CommonResp {
}
