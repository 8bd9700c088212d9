/*
 * Carries a PersonalCardRequest object as the personal payload of a CommonResponse subtype. The
 * getter returns the stored reference, which is null until set.
 */
package com.neusoft.gbzydemo.entity.json.user;

import com.neusoft.gbzydemo.entity.json.CommonResponse;
import com.neusoft.gbzydemo.entity.request.user.PersonalCardRequest;

public class PersonalCardResponse extends CommonResponse {
    private PersonalCardRequest personal;

    public PersonalCardRequest getPersonal() {
        return personal;
    }

    public void setPersonal(PersonalCardRequest personal) {
        this.personal = personal;
    }
}
