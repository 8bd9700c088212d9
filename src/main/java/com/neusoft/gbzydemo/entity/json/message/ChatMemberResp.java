package com.neusoft.gbzydemo.entity.json.message;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class ChatMemberResp extends CommonResp {
}
