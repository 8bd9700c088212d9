/*
 * Collects the home-screen requests: weather and PM2.5 from external services, file download,
 * poster list, home hot-spot info and the weekly running target. Four inherited entry points are
 * used. onGet takes a SimpleLoadDatahandler and serves the external weather calls, and onHttpGet
 * takes an HttpRequestListener. onGetData takes a parse class, and onGetFile handles downloads.
 * getHomeInfos and getWeekRunInfo are static and read the user id from UserUtil, while
 * getPosterList uses the inherited instance field userId.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.app.http.util.SimpleLoadDatahandler;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzydemo.entity.json.home.PosterListResp;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpFileResponeListener;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class HttpHomeApi extends HttpApi {

    public HttpHomeApi(Context context) {
        super(context);
    }

    /**
     * 获取天气
     *
     * @param latitude
     * @param longitude
     */
    public void getWeather(double latitude, double longitude, SimpleLoadDatahandler handler) {
        // The coordinates are appended through double-to-string conversion, for example 39.9 and
        // 116.4 give ?lat=39.9&lon=116.4. The lang parameter asks for Chinese descriptions.
        String url = "http://api.openweathermap.org/data/2.5/weather" + "?lat=" + latitude +
                "&lon=" + longitude +
                "&lang=zh_cn&APPID=YOUR_OPENWEATHERMAP_APPID";
        onGet(url, handler);
    }

    /**
     * 获取天气
     *
     * @param latitude
     * @param longitude
     * @param handler
     */
    public void getWeatherDaily(double latitude, double longitude, SimpleLoadDatahandler handler) {
        // cnt=1 limits the daily forecast to a single day, and mode=json asks for a JSON reply.
        String url = "http://api.openweathermap.org/data/2.5/forecast/daily" + "?lat=" + latitude +
                "&lon=" + longitude +
                "&cnt=1&mode=json&lang=zh_cn&APPID=YOUR_OPENWEATHERMAP_APPID";
        onGet(url, handler);
    }

    /**
     * 获取PM2.5信息
     *
     * @param cityName
     * @param handler
     */
    public void getWeatherPm(String cityName, SimpleLoadDatahandler handler) {
        // cityName is appended as given, and stations=no asks for the city result without the
        // per-station breakdown.
        String url = "http://www.pm25.in/api/querys/pm2_5.json?city=" + cityName +
                "&stations=no&token=YOUR_PM25_TOKEN";
        onGet(url, handler);
    }

    /**
     * 下载文件
     *
     * @param fileUrl  文件地址
     * @param listener 文件下载回调
     */
    public void downLoadFile(String fileUrl, HttpFileResponeListener listener) {
        // Downloads never show the loading dialog, because the flag is fixed to false.
        onGetFile(fileUrl, false, listener);
    }

    /**
     * 天气预报
     *
     * @param id
     * @param datalistener
     */
    public void getWeatherInfo(String id, HttpRequestListener datalistener) {
        // The city id is appended as given and the raw reply goes to the HttpRequestListener
        // without a parse class.
        String url = "http://weatherapi.market.xiaomi.com/wtr-v2/weather?cityId=" + id;
        onHttpGet(url, datalistener);
    }

    /**
     * 首页海报列表
     *
     * @param handler
     */
    public void getPosterList(HttpResponeListener<PosterListResp> handler) {
        // Uses the inherited userId field, and the poster request runs silently with the dialog
        // flag set to false.
        String REQUEST_URL = "http://api.sports.example:8081/NewDEyes/getPosterList.do?"
                + "appId=00100202_1.9.0" + "&userId=" + userId;
        onGetData(REQUEST_URL, PosterListResp.class, false, handler);
    }


    /**
     * 获取首页热点信息
     * @param handler
     */
    public static void getHomeInfos(HttpRequestListener handler) {
        // Being static, this method needs no instance and no Context, so it takes the user id from
        // UserUtil and calls onHttpGet statically.
        String REQUEST_URL = "http://api.sports.example:8081/NewDEyes/getHomePage1_9.do?"
                + "appId=00100202_1.9.0" + "&userId=" + UserUtil.getUserId();
        onHttpGet(REQUEST_URL, handler);
    }


    /**
     * 获取首页周跑量目标
     * @param handler
     */
    public static void getWeekRunInfo(HttpRequestListener handler) {
        // Follows the same static pattern as getHomeInfos, and only the endpoint differs.
        String REQUEST_URL = "http://api.sports.example:8081/NewDEyes/getWeekTrainingAim.do?"
                + "appId=00100202_1.9.0" + "&userId=" + UserUtil.getUserId();
        onHttpGet(REQUEST_URL, handler);
    }
}
