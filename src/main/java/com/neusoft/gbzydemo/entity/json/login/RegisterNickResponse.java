package com.neusoft.gbzydemo.entity.json.login;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class RegisterNickResponse extends CommonResp {
}
