/*
 * Integer codes from 1 to 10 for the kinds of marked points along a route.
 */
package com.neusoft.gbzydemo.utils.voice;

public class PointType {

    //补给点
    public static final int SUPPLY = 2;
    //治疗点
    public static final int TREATMENT = 3;
    //路径点
    public static final int WAYPOINT = 4;
    //营地
    public static final int CAMP = 5;
    //礼堂
    public static final int AUDITORIUM = 6;
    //厕所
    public static final int TOILET = 7;
    //超市
    public static final int SUPERMARKET = 8;
    //饮用水
    public static final int WATER = 9;
    //危险区
    public static final int DANGER_ZONE = 10;
    
    /**
     * Value 1 sits apart from the place kinds, which run from 2 to 10.
     */
    public static final int TIME_RECORD = 1;

}
