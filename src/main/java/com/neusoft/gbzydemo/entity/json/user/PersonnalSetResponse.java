/*
 * Reuses PersonSetRequest as the body of a CommonResponse subtype, so the response payload has the
 * same shape as the request type.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResponse;
import com.neusoft.gbzydemo.entity.request.user.PersonSetRequest;

public class PersonnalSetResponse extends CommonResponse {

    private PersonSetRequest body;

    public PersonSetRequest getBody() {
        return body;
    }

    public void setBody(PersonSetRequest body) {
        this.body = body;
    }
}
