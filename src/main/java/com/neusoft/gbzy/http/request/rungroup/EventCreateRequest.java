/*
 * Builds a club event creation request. The member list, city, coordinates and location are filled
 * from the current user id and the last known location as each instance is constructed. clone
 * makes a shallow copy, and equals matches on name, start time and stop time only.
 */
package com.neusoft.gbzy.http.request.rungroup;

import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * 跑团创建活动
 */

public class EventCreateRequest implements Cloneable {

    public long clubId;
    public String name;
    public String description = "";
    public long startTime;
    public long stopTime;
    public int isCreatorJoin = 0;
    public int verify = 0;

    /**
     * Field initializers run once per instance, so a request keeps the user id and location it was
     * built with, and a clone copies those values instead of reading them again.
     */
    public String members = "" + UserUtil.getUserId();
    public String city = LatlngUtil.getCityName();
    public double latitude = LatlngUtil.getLat();
    public double longitude = LatlngUtil.getLng();
    public long creatorId;
    public long deadline = 0;
    public String repeat = "0";
    public int type;
    public String verifyItem = "";
    public String teamIndex;
    public int teams;
    public String location = LatlngUtil.getLocation();
    public int clubVisible = 1;
    public double targetMiles = 0;

    @Override
    public EventCreateRequest clone() {
        EventCreateRequest o = null;
        try{
            o = (EventCreateRequest)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Overload, not an override of Object.equals. It throws NullPointerException if this request's
     * name is null, and description, members and the other fields don't affect the result.
     */
    public boolean equals(EventCreateRequest r) {
        if(name.equals(r.name)
                && startTime == r.startTime
                && stopTime == r.stopTime) {
            return true;
        } else {
            return false;
        }
    }
}
