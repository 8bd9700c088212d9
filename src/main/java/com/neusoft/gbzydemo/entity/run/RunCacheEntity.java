/*
 * Groups an int type with a RouteInfo and a DayRecord so they can be kept or passed as one object.
 * Nothing ties type to which object is filled, and both references start null.
 */
package com.neusoft.gbzydemo.entity.run;

import com.neusoft.gbzydemo.db.dao.DayRecord;
import com.neusoft.gbzydemo.db.dao.RouteInfo;

public class RunCacheEntity {

    private int type;

    private RouteInfo routeInfo;

    private DayRecord dayRecord;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    public void setRouteInfo(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    public DayRecord getDayRecord() {
        return dayRecord;
    }

    public void setDayRecord(DayRecord dayRecord) {
        this.dayRecord = dayRecord;
    }
}
