/*
 * Gathers home-screen requests of two kinds. Outside weather and air-quality lookups are plain
 * GETs, and their raw reply goes to a SimpleLoadDatahandler or HttpRequestListener with no parse
 * class. App-server calls for posters, home info, the weekly training aim and the push token go
 * through onGetData or the static onHttpGet. The static methods need no instance. The instance
 * methods use the inherited userId field, and the static ones use UserUtil.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.home.PosterListResp;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.api.HttpRequestListener;
import com.neusoft.core.http.response.HttpFileResponeListener;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.http.utils.SimpleLoadDatahandler;
import com.neusoft.core.utils.user.UserUtil;

public class HttpHomeApi extends HttpApi {

    public HttpHomeApi(Context mContext) {
        super(mContext);
    }


    // 获取天气
    public void getWeather(double lat, double lon, SimpleLoadDatahandler l) {
        // Coordinates are appended as Java's default double text, so lat 39.9 becomes lat=39.9;
        // lang=zh_cn asks OpenWeatherMap for Chinese descriptions.
        String url = "http://api.openweathermap.org/data/2.5/weather?lat=" + lat + "&lon=" + lon + "&lang=zh_cn" + "&APPID=" + "YOUR_OPENWEATHERMAP_APPID";
        onGet(url, l);
    }

    // 获取每日天气预报
    public void getWeatherDaily(double lat, double lon, SimpleLoadDatahandler l) {
        // cnt=1 limits the daily forecast to a single day, and mode=json asks for a JSON reply.
        String url = "http://api.openweathermap.org/data/2.5/forecast/daily?lat=" + lat + "&lon=" + lon + "&cnt=1&mode=json" + "&lang=zh_cn" + "&APPID=" + "YOUR_OPENWEATHERMAP_APPID";
        onGet(url, l);
    }


    // 获取Pm值
    public void getWeatherPm(String city, SimpleLoadDatahandler l) {
        // city is the only value the caller supplies, and it is appended exactly as given.
        String url = "http://www.pm25.in/api/querys/pm2_5.json?city=" + city + "&stations=no&token=" + "YOUR_PM25_TOKEN";
        onGet(url, l);
    }

    public void downLoadFile(String url, HttpFileResponeListener l) {
        // Any URL is passed straight to onGetFile with the flag set to false.
        onGetFile(url, false, l);
    }

    public void getWeatherInfo(String cityWeatherCode, HttpRequestListener datahandler) {
        // Only cityWeatherCode is sent, with no appId or user id, and the raw reply goes to the
        // HttpRequestListener.
        String url = "http://weatherapi.market.xiaomi.com/wtr-v2/weather?cityId=" + cityWeatherCode;
        onHttpGet(url, datahandler);
    }



    // 获取中部海报
    public void getPosterList(HttpResponeListener<PosterListResp> l) {
        // The flag is false, and the reply is parsed as PosterListResp.
        String url = "http://api.service.example:8081/NewDEyes/getPosterList.do?appId=" + "00100202_1.9.4" + "&userId=" + userId;
        onGetData(url, PosterListResp.class, false, l);
    }

    public static void getHomeInfos(HttpRequestListener listener) {
        String url = "http://api.service.example:8081/NewDEyes/getHomePage1_9.do?appId=" + "00100202_1.9.4" + "&userId=" + UserUtil.getUserId();
        // Being static, this needs no HttpHomeApi instance and reads the user id from UserUtil.
        onHttpGet(url, listener);
    }

    //跑步目标
    public static void getWeekRunInfo(HttpRequestListener listener) {
        String url = "http://api.service.example:8081/NewDEyes/getWeekTrainingAim.do?appId=" + "00100202_1.9.4" + "&userId=" + UserUtil.getUserId();
        onHttpGet(url, listener);
    }

    //更新Token 状态
    public void updateToken(String deviceId, HttpResponeListener<CommonResp> l) {
        // The inherited userId supplies both the userId and token query values; deviceId is
        // appended as given.
        String url = "http://api.service.example:8081/NewDEyes/updateToken.do?appId=" + "00100202_1.9.4" + "&userId=" + userId + "&token=" + userId + "&deviceId=" + deviceId;
        onGetData(url, CommonResp.class, false, l);
    }

}
