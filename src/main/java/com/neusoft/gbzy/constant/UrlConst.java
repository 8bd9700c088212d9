/*
 * Holds the addresses of two web articles that introduce creating a run-group activity and
 * creating a run-group event.
 */
package com.neusoft.gbzy.constant;

public class UrlConst {

    //跑团创建活动介绍
    public static final String CREATE_ACT_INTRODUCE_URL = "http://mp.weixin.qq.com/s?__biz=MjM5MzE4MjIzMg==&mid=403726572&idx=4&sn=e2db4005b60e9d64970faa06b67ae0e4#rd";
    //跑团创建赛事介绍
    public static final String CREATE_EVENT_INTRODUCE_URL = "http://mp.weixin.qq.com/s?__biz=MjM5MzE4MjIzMg==&mid=403726572&idx=3&sn=57e2c0748814e3435c386ed39d3c8a82#rd";


}
