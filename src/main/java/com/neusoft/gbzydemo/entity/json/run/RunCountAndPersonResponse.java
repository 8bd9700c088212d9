package com.neusoft.gbzydemo.entity.json.run;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class RunCountAndPersonResponse extends CommonResp {
}
