package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.json.CommonResp;

public class ClubMemberResponse extends CommonResp {
}
