/*
 * Returns a PersonalCardRequest inside a CommonResp, reusing the request type as the response
 * payload under the field personal.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.request.user.PersonalCardRequest;

public class PersonalCardResp extends CommonResp {
	private PersonalCardRequest personal;

	public PersonalCardRequest getPersonal() {
		return personal;
	}

	public void setPersonal(PersonalCardRequest personal) {
		this.personal = personal;
	}

}
