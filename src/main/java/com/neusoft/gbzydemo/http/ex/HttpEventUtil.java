/*
 * Sends the same all-events list request as HttpEventApi.getAllRuneventList, but through the
 * HttpActivityApi base class, and passes Object.class as the parse target instead of
 * EventList.class.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class HttpEventUtil extends HttpActivityApi {

    public HttpEventUtil(Context context) {
        super(context);
    }

    /**
     * 获取赛事（和活动）列表
     *
     * type 0 全部赛事 1截止报名 2未截止报名
     * index 0 最新赛事 1 即将举办 2 正在举办
     * city  0 全部城市 1 北京 2 上海 3 杭州
     */
    public void getAllRuneventList(int type, String index, int city, int sp, int pages, boolean isShowDialog,
                                   HttpResponeListener handler) {
        // The query string is built in the same order as in HttpEventApi, so identical arguments
        // produce identical URLs.
        String url = "http://api.sports.example:8081/NewDEyes/getAllRuneventList.do?appId=00100202_1.9.0&userId=" + UserUtil.getUserId() + "&type=" + type + "&index=" + index + "&city=" + city + "&sp=" + sp + "&pages=" + pages; // 拼URL
        // Object.class is the parse target here, so whatever the base class does with it, the
        // listener gets no EventList typing from this call.
        onGetData(url, Object.class, isShowDialog, handler);
    }
}
