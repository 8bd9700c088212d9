package com.neusoft.gbzydemo.entity.json.wechat;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class UserInfoResponse extends CommonResp {
}
