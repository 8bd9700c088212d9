/*
 * Carries running statistics for two weeks, lswk and tswk, each as a WeekEntity with run count,
 * climb, pace, calories, total length and aim.
 */
package com.neusoft.gbzy.http.resp.home;

import java.io.Serializable;

public class HomeWeekInfoResp implements Serializable {


    public WeekEntity lswk;
    public WeekEntity tswk;
    public int status;

    public static class WeekEntity implements Serializable {

        public int runCount;
        public double climbout;
        public float pace;
        public float calorie;
        public double sumLength;
        public double runAim;
    }
}
