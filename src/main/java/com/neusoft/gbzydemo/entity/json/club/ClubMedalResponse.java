/*
 * Wraps one MedalListEntity as the response body; getBody returns null until setBody runs, and the
 * value is not checked.
 */
package com.neusoft.gbzydemo.entity.json.club;

import com.neusoft.gbzydemo.entity.MedalListEntity;
import com.neusoft.gbzydemo.entity.json.CommonResponse;

/**
 * 
 * @Description: 俱乐部勋章JSON
 */
public class ClubMedalResponse extends CommonResponse{
	
	private MedalListEntity body;

	public MedalListEntity getBody() {
		return body;
	}

	public void setBody(MedalListEntity body) {
		this.body = body;
	}
	
	
}
