/*
 * Builds request URLs for the race-event endpoints and hands each one to the inherited onGetData
 * or onPostData, together with the class used to parse the reply and a flag that controls the
 * loading dialog. The user id comes from UserUtil.getUserId() each time a method runs, so every
 * request carries whichever id is stored at that moment. Only the keyword search uses POST, and it
 * sends its text as a form field rather than in the query string.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.app.http.RequestParams;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.event.EventCityList;
import com.neusoft.gbzydemo.entity.json.event.EventDetailEntity;
import com.neusoft.gbzydemo.entity.json.event.EventList;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class HttpEventApi extends HttpApi {

    public HttpEventApi(Context context) {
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
        // The six values are appended in this fixed order. For example, type 1, index "0", city 2,
        // sp 0 and pages 10 give ...&type=1&index=0&city=2&sp=0&pages=10. The listener is
        // raw-typed, so the compiler does not tie it to EventList, although EventList.class is
        // still the parse target.
        String url = "http://api.sports.example:8081/NewDEyes/getAllRuneventList.do?appId=00100202_1.9.0&userId=" + UserUtil.getUserId() + "&type=" + type + "&index=" + index + "&city=" + city + "&sp=" + sp + "&pages=" + pages; // 拼URL
        onGetData(url, EventList.class, isShowDialog, handler);
    }

    public void getMyRuneventList(int sp, int pages, boolean isShowDialog,
                                  HttpResponeListener<EventList> handler) {
        // Only the user id and the two paging values sp and pages are sent; no type, index or city
        // filter is included.
        String url = "http://api.sports.example:8081/NewDEyes/getMyRuneventList.do?appId=00100202_1.9.0&userId=" + UserUtil.getUserId() + "&sp=" + sp + "&pages=" + pages; // 拼URL
        onGetData(url, EventList.class, isShowDialog, handler);
    }

    public void wishRunevent(long eventId, int index, HttpResponeListener<CommonResp> handler) {
        // index is an int here, while getAllRuneventList takes index as a String; both are
        // appended as their decimal or text form.
        String url = "http://api.sports.example:8081/NewDEyes/wishRunevent.do?appId=00100202_1.9.0&userId=" + UserUtil.getUserId() + "&eventId=" + eventId + "&index=" + index;// 拼URL
        // The loading dialog is always shown for this call; the caller cannot turn it off.
        onGetData(url, CommonResp.class, true, handler);
    }

    /**
     * 搜索赛事
     *
     * @param content
     * @param handler
     */
    public void searchRunevents(String content, HttpResponeListener<EventList> handler) {
        String url = "http://api.sports.example:8081/NewDEyes/searchRunevents.do?appId=00100202_1.9.0&userId=" + UserUtil.getUserId();
        // The keyword goes into the POST body through RequestParams, so content is never
        // concatenated into the URL.
        RequestParams params = new RequestParams();
        params.put("keyword", content);
        onPostData(url, params, EventList.class, true, handler);
    }

    /**
     * 获取比赛详情
     *
     * @param eventId
     * @param handler
     */
    public void getEventDetail(long eventId, HttpResponeListener<EventDetailEntity> handler) {
        // eventId is a long appended in decimal, for example 1024 gives &eventId=1024.
        String requestUrl = "http://api.sports.example:8081/NewDEyes/getRuneventInfo.do?appId=00100202_1.9.0&userId=" + UserUtil.getUserId() + "&eventId=" + eventId;
        onGetData(requestUrl, EventDetailEntity.class, true, handler);
    }

    /**
     * 获取比赛城市
     */
    public void getEventCityList(HttpResponeListener<EventCityList> handler) {
        // Takes no filter and no paging, so one request returns the whole city list and the dialog
        // is always shown.
        String requestUrl = "http://api.sports.example:8081/NewDEyes/getEventCityList.do?appId=00100202_1.9.0&userId=" + UserUtil.getUserId();
        onGetData(requestUrl, EventCityList.class, true, handler);
    }
}
