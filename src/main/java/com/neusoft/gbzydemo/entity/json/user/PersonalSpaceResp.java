/*
 * Wraps one UserHomeInfo as body on top of CommonResp, and an unset body reads as null.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.UserHomeInfo;
import com.neusoft.gbzydemo.entity.json.CommonResp;

public class PersonalSpaceResp extends CommonResp {
	private UserHomeInfo body;

	public UserHomeInfo getBody() {
		return body;
	}

	public void setBody(UserHomeInfo body) {
		this.body = body;
	}

}
