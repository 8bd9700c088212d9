package com.neusoft.gbzydemo.entity.json.friend;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class FriendsListResponse extends CommonResp {
}
