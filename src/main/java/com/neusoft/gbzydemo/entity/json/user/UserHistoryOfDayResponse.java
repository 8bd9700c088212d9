package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class UserHistoryOfDayResponse extends CommonResp {
}
