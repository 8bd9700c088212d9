/*
 * Models the user's club list response: a refresh time, a club count, a status and the list of
 * club items.
 */
package com.neusoft.gbzy.http.resp.rungroup;

import com.neusoft.gbzy.entity.rungroup.UserRunGroupListItemEntity;

import java.util.List;

public class UserRunGroupResp {

    public int refreshTime;
    public int clubCount;
    public List<UserRunGroupListItemEntity> clubList;

    public int status;

}
