/*
 * Covers the account requests: password login, account checks, SMS codes, registration, password
 * reset, third-party account links, and two user summaries. Each method concatenates its arguments
 * into a GET URL and calls the inherited onGetData with the reply class. The calls for sign-in and
 * registration carry no user id and instead pass a deviceId or a token. The later calls use the
 * inherited userId field, apart from updateWXInfo, which takes the id as an argument. Nicknames
 * are the only values that go through URL encoding, by the encode helper or inline in
 * getRegisterThird.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.UserLifeSummaryResponse;
import com.neusoft.gbzydemo.entity.json.UserTodayInforResponse;
import com.neusoft.gbzydemo.entity.json.login.LoginResponse;
import com.neusoft.gbzydemo.entity.json.login.RegistCheckNoResponse;
import com.neusoft.gbzydemo.entity.json.login.RegistSMSCodeResponse;
import com.neusoft.gbzydemo.entity.json.login.RegisterNickResponse;
import com.neusoft.gbzydemo.entity.json.login.RegisterThirdResponse;
import com.neusoft.gbzydemo.entity.settings.ThirdStatusEntity;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 登录
 */
public class HttpLoginApi extends HttpApi {

    /**
     * Creates a new HttpLoginApi on each call, so no instance is shared.
     */
    public static HttpLoginApi getInstance(Context context) {
        return new HttpLoginApi(context);
    }

    public HttpLoginApi(Context context) {
        super(context);
    }

    /**
     * Percent-encodes with UTF-8 through URLEncoder, which turns a space into '+', so "a b"
     * becomes "a+b". A null input gives null back, which the concatenation then writes as "null".
     */
    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * 登陆
     *
     * @param deviceId             设备标识
     * @param phoneNum             手机号
     * @param password             密码
     * @param isShowProgressDialog loading显示控制
     * @param handler              接口返回回调
     */
    public void login(String deviceId, String phoneNum, String password, boolean isShowProgressDialog, HttpResponeListener<LoginResponse> handler) {
        // No userId is sent, because the device id together with the phone number and password
        // identify the request.
        String url = "http://api.sports.example:8081/NewDEyes/login.do?"
                + "appId=00100202_1.9.0" + "&deviceId=" + deviceId + "&phoneNum=" + phoneNum + "&password=" + password;
        onGetData(url, LoginResponse.class, isShowProgressDialog, handler);
    }


    /**
     * 手机号检测
     *
     * @param phoneOrEmail         电话或邮箱
     * @param accountType          0 电话 1 邮箱
     * @param deivceId             本地设备标识
     * @param parea                区号
     * @param isShowProgressDialog loading显示控制
     * @param handler              接口返回回调
     */
    public void checkPhone(String phoneOrEmail, int accountType, String deivceId, String parea, boolean isShowProgressDialog, HttpResponeListener<RegistCheckNoResponse> handler) {
        // accountNo holds either a phone number or an email, and accountType tells the server
        // which: 0 for phone, 1 for email. parea is sent as areaCode.
        String url = "http://api.sports.example:8081/NewDEyes/checkPhone.do?"
                + "appId=00100202_1.9.0" + "&deviceId=" + deivceId + "&accountNo=" + phoneOrEmail + "&areaCode=" + parea + "&accountType=" + accountType;
        onGetData(url, RegistCheckNoResponse.class, isShowProgressDialog, handler);
    }


    /**
     * 获取手机验证码(同待验证手机验证码)
     *
     * @param phoneOrEmail
     * @param accountType          0 -手机 1-邮箱
     * @param areaCode             区号
     * @param isShowProgressDialog
     * @param handler
     */
    public void getSMSCode(String phoneOrEmail, int accountType, String areaCode, boolean isShowProgressDialog, HttpResponeListener<RegistSMSCodeResponse> handler) {
        // Uses the same keys as checkPhone but without deviceId.
        String url = "http://api.sports.example:8081/NewDEyes/getSMSCode.do?"
                + "appId=00100202_1.9.0" + "&accountNo=" + phoneOrEmail + "&accountType=" + accountType + "&areaCode=" + areaCode;
        onGetData(url, RegistSMSCodeResponse.class, isShowProgressDialog, handler);
    }

    /**
     * 验证码验证
     *
     * @param token
     * @param type                 0 -手机 1-邮箱
     * @param code
     * @param isShowProgressDialog
     * @param handler
     */
    public void checkSMSCode(String token, int type, String code, boolean isShowProgressDialog, HttpResponeListener<RegistSMSCodeResponse> handler) {

        // The token is sent back with the code the user entered, and type repeats the
        // phone-or-email choice (0 phone, 1 email).
        String url = "http://api.sports.example:8081/NewDEyes/checkSMSCode.do?"
                + "appId=00100202_1.9.0" + "&token=" + token + "&type=" + type + "&code=" + code;
        onGetData(url, RegistSMSCodeResponse.class, isShowProgressDialog, handler);

    }

    /**
     * 注册
     *
     * @param token
     * @param pwd
     * @param nickname
     * @param isShowProgressDialog
     * @param handler
     */
    public void register(String token, String pwd, String nickname, boolean isShowProgressDialog, HttpResponeListener<RegisterNickResponse> handler) {
        // Only the nickname is encoded, so non-ASCII names survive in the query string. For
        // example, a space becomes '+'. The token and password are appended as passed.
        String url = "http://api.sports.example:8081/NewDEyes/register.do?"
                + "appId=00100202_1.9.0" + "&token=" + token + "&password=" + pwd + "&nickName=" + encode(nickname);
        onGetData(url, RegisterNickResponse.class, isShowProgressDialog, handler);

    }

    /**
     * 通过验证码重置密码
     *
     * @param token
     * @param pwd
     * @param isShowProgressDialog
     * @param handler
     */
    public void updatePwd(String token, String pwd, boolean isShowProgressDialog, HttpResponeListener<CommonResp> handler) {
        // The password is sent under the key pwd here, whereas register sends it under password.
        String url = "http://api.sports.example:8081/NewDEyes/updatePwd.do?"
                + "appId=00100202_1.9.0" + "&token=" + token + "&pwd=" + pwd;
        onGetData(url, CommonResp.class, isShowProgressDialog, handler);

    }

    /**
     * 获取注册天数、跑龄、公里数接口
     *
     * @param isShowProgressDialog
     * @param handler
     */
    public void getUserLifeSummary(boolean isShowProgressDialog, HttpResponeListener<UserLifeSummaryResponse> handler) {
        // Relies on the inherited userId field, so it reflects whichever user the base class holds
        // when the URL is built.
        String url = "http://api.sports.example:8081/NewDEyes/getUserLifeSummary.do?"
                + "appId=00100202_1.9.0" + "&userId=" + userId;
        onGetData(url, UserLifeSummaryResponse.class, isShowProgressDialog, handler);

    }
    /**
     * 获取用户距离目标值、距离目标天数
     *
     * @param day
     * @param isShowProgressDialog
     * @param handler
     */
    public void getUserNowDayInfor(String day, boolean isShowProgressDialog, HttpResponeListener<UserTodayInforResponse> handler) {
        // day is a String appended unchanged, so the caller decides its format.
        String url = "http://api.sports.example:8081/NewDEyes/getUserNowDayInfor.do?"
                + "appId=00100202_1.9.0" + "&userId=" + userId +"&day="+day ;
        onGetData(url, UserTodayInforResponse.class, isShowProgressDialog, handler);

    }

    /**
     * 第三方账号注册
     *
     * @param password
     * @param nickName
     * @param openIdType  1qq用户 2微信用户 3微博用户
     * @param openId
     * @param isShowProgressDialog
     * @param handler
     */
    public void getRegisterThird( String password,String nickName,final int openIdType,String openId,String sign,String unionId,
                                 final boolean isShowProgressDialog, final HttpResponeListener<RegisterThirdResponse> handler) {

        // name starts as the raw nickname, so if the encoding step threw
        // UnsupportedEncodingException the unencoded text would still be sent. A null nickName is
        // not handled, because URLEncoder.encode throws NullPointerException for null input.
        String name = nickName;
        try {
            name = URLEncoder.encode(nickName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // openIdType is 1 for QQ, 2 for WeChat and 3 for Weibo. sign and unionId are appended as
        // passed.
        String url = "http://api.sports.example:8081/NewDEyes/registerThird.do?"
                + "appId=00100202_1.9.0" + "&password=" + password + "&nickName=" + name + "&openIdType=" + openIdType + "&openId=" + openId + "&sign=" + sign + "&unionId=" + unionId;
        onGetData(url, RegisterThirdResponse.class, isShowProgressDialog, handler);

    }
    /**
     * 获取第三方链接状态
     *
     * @param isShowProgressDialog
     * @param handler
     */
    public void getThirdStatus( boolean isShowProgressDialog, HttpResponeListener<ThirdStatusEntity> handler) {
        // Reads the link status of the third-party accounts for the inherited userId.
        String url = "http://api.sports.example:8081/NewDEyes/getThirdStatus.do?"
                + "appId=00100202_1.9.0" + "&userId=" + userId;
        onGetData(url, ThirdStatusEntity.class, isShowProgressDialog, handler);

    }

    /**更新用户第三方账号信息
     *
     * @param openId
     * @param openIdType 1qq用户 2微信用户 3微博用户
     * @param isShowProgressDialog
     * @param handler
     */
    public void updateThirdUser(String openId,int openIdType, boolean isShowProgressDialog, HttpResponeListener<CommonResp> handler) {

        // Takes the same parameters as deleteThirdUser; only the endpoint decides whether the link
        // is updated or removed.
        String url = "http://api.sports.example:8081/NewDEyes/updateThirdUser.do?"
                + "appId=00100202_1.9.0" + "&userId=" + userId +"&openId="+openId+ "&openIdType=" + openIdType  ;

        onGetData(url, CommonResp.class, isShowProgressDialog, handler);

    }
    /**删除用户第三方账号信息
     *
     * @param openId
     * @param openIdType 1qq用户 2微信用户 3微博用户
     * @param isShowProgressDialog
     * @param handler
     */
    public void deleteThirdUser(String openId,int openIdType, boolean isShowProgressDialog, HttpResponeListener<CommonResp> handler) {

        String url = "http://api.sports.example:8081/NewDEyes/deleteThirdUser.do?"
                + "appId=00100202_1.9.0" + "&userId=" + userId +"&openId="+openId+ "&openIdType=" + openIdType  ;

        onGetData(url, CommonResp.class, isShowProgressDialog, handler);

    }
    /** 微信绑定 将微信用户信息设入用户
     *
     * @param openId
     * @param unionId
     * @param isShowProgressDialog
     * @param handler
     */
    public void updateWXInfo(long wxUserId,String openId,String unionId, boolean isShowProgressDialog, HttpResponeListener<CommonResp> handler) {

        // The userId key is filled from the wxUserId argument, not from the inherited field, so
        // the binding targets whichever user the caller names.
        String url = "http://api.sports.example:8081/NewDEyes/updateWXInfo.do?"
                + "appId=00100202_1.9.0" + "&userId=" + wxUserId +"&openId="+openId+ "&unionId=" + unionId  ;

        onGetData(url, CommonResp.class, isShowProgressDialog, handler);
    }
    /** 获取微信公众号绑定状态
     *
     * @param handler
     */
    public void getWxBindingStatus(HttpResponeListener handler) {

        // The raw-typed listener receives a reply parsed as CommonResp, and no dialog is shown.
        String url = "http://api.sports.example:8080/NewDEyes/getWXGZHStatus.do?"
                + "appId=00100201_1.9.0" + "&userId=" + userId  ;

        onGetData(url, CommonResp.class, false, handler);
    }


}
