/*
 * Wraps company-event endpoints as static methods, so callers need no instance; the constructor
 * only hands the Context to this HttpApi, which comes from a different package than the one its
 * sibling files extend. Each method starts from a URL constant in URLConst and appends "&userId="
 * with the id from UserUtil. It then puts the remaining arguments into RequestParams and calls the
 * static onHttpGet or onHttpPost with the caller's HttpRequestListener. Because "&" is appended
 * directly, each constant must already hold a query string.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.neusoft.app.http.RequestParams;
import com.neusoft.core.constant.URLConst;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class HttpCpActApi extends HttpApi {

    public HttpCpActApi(Context mContext) {
        super(mContext);
    }

    //获取参与中的企业赛
    public static void getMyEnterpriseActsW(int sp, int pages, HttpRequestListener httpResponeListener) {
        String url = URLConst.UrlCpAct.GETMYENTERPRISEACTSW_URL + "&userId=" + UserUtil.getUserId();
        RequestParams params = new RequestParams();
        // sp and pages travel through RequestParams rather than the URL string;
        // getAllEnterpriseActsW sends the same pair to a different constant.
        params.put("sp", sp);
        params.put("pages", pages);
        onHttpGet(url, params, httpResponeListener);
    }

    //获取全部的企业赛
    public static void getAllEnterpriseActsW(int sp, int pages, HttpRequestListener httpResponeListener) {
        String url = URLConst.UrlCpAct.GETALLENTERPRISEACTSW_URL + "&userId=" + UserUtil.getUserId();
        RequestParams params = new RequestParams();
        params.put("sp", sp);
        params.put("pages", pages);
        onHttpGet(url, params, httpResponeListener);
    }

    //添加参赛企业赛
    public static void getAddEnterpriseActW(long actId, HttpRequestListener httpResponeListener) {
        String url = URLConst.UrlCpAct.GETADDENTERPRISEACTW_URL + "&userId=" + UserUtil.getUserId();
        RequestParams params = new RequestParams();
        // actId is the only parameter beyond the user id, and it is sent by GET.
        params.put("actId", actId);
        onHttpGet(url, params, httpResponeListener);
    }

    //获取赛事参赛条件
    public static void getActVerifyInfoW(long activityId, HttpRequestListener httpResponeListener) {
        String url = URLConst.UrlCpAct.GETACTVERIFYINFOW_URL + "&userId=" + UserUtil.getUserId();
        RequestParams params = new RequestParams();
        params.put("activityId", activityId);
        onHttpGet(url, params, httpResponeListener);
    }

    //修改赛事参赛条件
    public static void editActVerifyInfoW(long activityId, String verifyInfo, HttpRequestListener l) {
        String url = URLConst.UrlCpAct.EDITACTVERIFYINFOW_URL + "&userId=" + UserUtil.getUserId();
        RequestParams params = new RequestParams();
        params.put("activityId", activityId);
        params.put("verifyInfo", verifyInfo);
        // Unlike the read methods, this one uses POST, as do getActivityMembersV2 and addActUrl.
        onHttpPost(url, params, l);
    }

    //获取报名信息
    public static void getActivityMembersV2(String keyWord, long actId, int pageStart, int pageSize, int isRank, HttpRequestListener l) {
        // The base URL comes from UrlRunth rather than UrlCpAct. Ids and paging values go in the
        // URL, and only keyWord goes in the body.
        String url = URLConst.UrlRunth.GETACTIVITYMEMBERSV2 + "&userId=" + UserUtil.getUserId() + "&activityId=" + actId + "&isRank=" + isRank + "&pageStart=" + pageStart + "&pageSize=" + pageSize;
        RequestParams params = new RequestParams();
        params.put("keyWord", keyWord);
        onHttpPost(url, params, l);
    }

    //根据邀请码获取企业赛
    public static void getEnterpriseActW(int invitedCode, int timeLine, HttpRequestListener httpResponeListener) {
        String url = URLConst.UrlCpAct.GETENTERPRISEACTW_URL + "&userId=" + UserUtil.getUserId();
        RequestParams params = new RequestParams();
        // invitedCode and timeLine are both ints here, added as request parameters rather than to
        // the URL.
        params.put("invitedCode", invitedCode);
        params.put("timeLine", timeLine);
        onHttpGet(url, params, httpResponeListener);
    }

    // 增加赛事链接
    public static void addActUrl(long actId, String urlStr, HttpRequestListener l) {
        // activityId goes in the URL, while the link text goes in the POST body under the name
        // url.
        String url = URLConst.UrlCpAct.GETADDACT_URL + "&userId=" + UserUtil.getUserId() + "&activityId=" + actId;
        RequestParams params = new RequestParams();
        params.put("url", urlStr);
        onHttpPost(url, params, l);
    }
}
