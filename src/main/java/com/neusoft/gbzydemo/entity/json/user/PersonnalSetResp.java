/*
 * Wraps a PersonSetRequest as body on top of CommonResp, reusing the request type as the response
 * payload.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.request.user.PersonSetRequest;

public class PersonnalSetResp extends CommonResp {

	private PersonSetRequest body;

	public PersonSetRequest getBody() {
		return body;
	}

	public void setBody(PersonSetRequest body) {
		this.body = body;
	}

}
