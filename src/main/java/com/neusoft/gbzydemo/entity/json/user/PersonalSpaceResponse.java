/*
 * Adds a single UserHomeInfo body to CommonResponse; the body is null until setBody stores one.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.UserHomeInfo;
import com.neusoft.gbzydemo.entity.json.CommonResponse;

/**
 * 个人主页信息响应实体
 */
public class PersonalSpaceResponse extends CommonResponse {
 
	private UserHomeInfo body;

	public UserHomeInfo getBody() {
		return body;
	}

	public void setBody(UserHomeInfo body) {
		this.body = body;
	}
}
