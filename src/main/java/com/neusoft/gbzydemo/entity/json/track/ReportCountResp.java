package com.neusoft.gbzydemo.entity.json.track;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class ReportCountResp extends CommonResp {
}
