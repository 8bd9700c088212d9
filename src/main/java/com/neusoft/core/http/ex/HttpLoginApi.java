package com.neusoft.core.http.ex;

import android.content.Context;

import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.login.LoginResponse;
import com.neusoft.core.entity.login.RegistCheckNoResponse;
import com.neusoft.core.entity.login.RegistSMSCodeResponse;
import com.neusoft.core.entity.login.RegisterNickResponse;
import com.neusoft.core.entity.login.RegisterThirdResponse;
import com.neusoft.core.entity.run.UserLifeSummaryResponse;
import com.neusoft.core.entity.run.UserTodayInforResponse;
import com.neusoft.core.entity.settings.ThirdStatusEntity;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.response.HttpResponeListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 登录|注册|第三方登录相关
 */
public class HttpLoginApi extends HttpApi {
    /**
     * 注册登录 Api
     * @param mContext
     */
    public HttpLoginApi(Context mContext) {
        super(mContext);
    }

    /**
     * 获取新实例
     * @param context
     * @return
     */
    public static HttpLoginApi getInstance(Context context) {
        return new HttpLoginApi(context);
    }

    /**
     * 登录
     * @param deviceId
     * @param phoneNum
     * @param password
     * @param isShowLoading
     * @param l
     */
    public void login(String deviceId, String phoneNum, String password, boolean isShowLoading, HttpResponeListener<LoginResponse> l) {
        String url = "http://api.runapp.example:8081/NewDEyes/login.do?appId=00100202_1.9.4" + "&deviceId=" + deviceId + "&phoneNum=" + phoneNum + "&password=" + password;
        onGetData(url, LoginResponse.class, isShowLoading, l);
    }

    /**
     * 注册号码检测
     *
     * @param accountNo 用户名
     * @param accountType 账号类型。1:手机号码，2:电子邮件
     * @param deviceId 设备唯一识别码
     * @param areaCode 地址编号，默认  86
     * @param isShowLoading 是否显示加载框
     * @param l 回调监听
     */
    public void checkPhone(String accountNo, int accountType, String deviceId, String areaCode,
            boolean isShowLoading, HttpResponeListener<RegistCheckNoResponse> l) {
        /**
         * userId:用户id
         * deviceId:设备唯一识别码必填
         * accountNo:用户名
         * areaCode:地址编号默认 86
         * accountType:账号类型。1:手机号码，2:电子邮件
         */
        String url =
                "http://api.runapp.example:8081/NewDEyes/checkPhone.do?appId=00100202_1.9.4" + "&userId=" + userId + "&deviceId="
                        + deviceId + "&accountNo=" + accountNo + "&areaCode=" + areaCode + "&accountType=" + accountType;
        onGetData(url, RegistCheckNoResponse.class, isShowLoading, l);
    }

    /**
     * 获取短信验证码
     *
     * @param accountNo 用户名
     * @param accountType 账号类型。1:手机号码，2:电子邮件
     * @param areaCode 地址编号，默认  86
     * @param isShowLoading 是否显示加载框
     * @param l 回调监听
     */
    public void getSMSCode(String accountNo, int accountType, String areaCode, boolean isShowLoading,
            HttpResponeListener<RegistSMSCodeResponse> l) {
        /**
         * accountType:账号类型 1表示手机号
         * areaCode:地址编号默认 86
         * accountNo:用户名
         */
        String url = "http://api.runapp.example:8081/NewDEyes/getSMSCode.do?appId=00100202_1.9.4" + "&accountNo=" + accountNo + "&accountType=" + accountType + "&areaCode="
                + areaCode;
        onGetData(url, RegistSMSCodeResponse.class, isShowLoading, l);
    }

    /**
     * 校验短信验证码是否正确
     *
     * @param token 注册号码检测返回的token值
     * @param type 账号类型。1:手机号码，2:电子邮件
     * @param code 验证码
     * @param isShowLoading 是否显示加载框
     * @param l 回调监听
     */
    public void checkSMSCode(String token, int type, String code, boolean isShowLoading, HttpResponeListener<RegistSMSCodeResponse> l) {
        /**
         * token token值，必填，注册号码检测返回的token值
         type账号类型 1表示手机号
         code 短信验证码，必填
         */
        String url = "http://api.runapp.example:8081/NewDEyes/checkSMSCode.do?appId=00100202_1.9.4" + "&token=" + token + "&type=" + type + "&code=" + code;
        onGetData(url, RegistSMSCodeResponse.class, isShowLoading, l);
    }

    /**
     * 注册
     *
     * @param token 验证码验证成功后的返回token
     * @param password 用户密码
     * @param nickName 呢称
     * @param isShowLoading 是否显示加载框
     * @param l 回调监听
     */
    public void register(String token, String password, String nickName, boolean isShowLoading, HttpResponeListener<RegisterNickResponse> l) {
        /**
         token 验证码验证成功后的返回token
         password:密码
         nickName:呢称
         */
        try {
            password = URLEncoder.encode(password, "utf-8");
            nickName = URLEncoder.encode(nickName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://api.runapp.example:8081/NewDEyes/register.do?appId=00100202_1.9.4" + "&token=" + token + "&password=" + password + "&nickName=" + nickName;

        onGetData(url, RegisterNickResponse.class, isShowLoading, l);
    }

    /**
     * 修改密码
     *
     * @param token token值
     * @param pwd 新密码
     * @param isShowLoading 是否显示加载框
     * @param l 回调监听
     */
    public void updatePwd(String token, String pwd, boolean isShowLoading, HttpResponeListener<CommonResp> l) {

        String url = "http://api.runapp.example:8081/NewDEyes/updatePwd.do?appId=00100202_1.9.4" + "&token=" + token + "&pwd=" + pwd;

        onGetData(url, CommonResp.class, isShowLoading, l);
    }

    /*---------------------------------------- 我的里程相关 ----------------------------------------*/

    /**
     * 获取用户里程信息
     * @param isShowLoading
     * @param l
     */
    public void getUserLifeSummary(boolean isShowLoading, HttpResponeListener<UserLifeSummaryResponse> l) {
        String url = "http://api.runapp.example:8081/NewDEyes/getUserLifeSummary.do?appId=00100202_1.9.4" + "&userId=" + userId;
        onGetData(url, UserLifeSummaryResponse.class, isShowLoading, l);
    }

    /**
     * 获取用户今日运行情况
     * @param day
     * @param isShowLoading
     * @param l
     */
    public void getUserNowDayInfor(String day, boolean isShowLoading, HttpResponeListener<UserTodayInforResponse> l) {
        String url = "http://api.runapp.example:8081/NewDEyes/getUserNowDayInfor.do?appId=00100202_1.9.4" + "&userId=" + userId + "&day=" + day;
        onGetData(url, UserTodayInforResponse.class, isShowLoading, l);
    }

    /*---------------------------------------- 第三方登录相关 ----------------------------------------*/

    /**
     * 绑定第三方账号接口
     * @param password
     * @param nickName
     * @param openIdType
     * @param openId
     * @param sign
     * @param unionId
     * @param isShowLoading
     * @param l
     */
    public void getRegisterThird(String password, String nickName, int openIdType, String openId, String sign, String unionId,
            boolean isShowLoading, HttpResponeListener<RegisterThirdResponse> l) {

        try {
            nickName = URLEncoder.encode(nickName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url =
                "http://api.runapp.example:8081/NewDEyes/registerThird.do?appId=00100202_1.9.4" + "&password=" + password + "&nickName=" + nickName + "&openIdType="
                        + openIdType + "&openId=" + openId + "&sign=" + sign + "&unionId=" + unionId;

        onGetData(url, RegisterThirdResponse.class, isShowLoading, l);
    }

    /**
     * 获取第三方绑定状态
     * @param isShowLoading
     * @param l
     */
    public void getThirdStatus(boolean isShowLoading, HttpResponeListener<ThirdStatusEntity> l){
        String url = "http://api.runapp.example:8081/NewDEyes/getThirdStatus.do?appId=00100202_1.9.4" + "&userId=" +userId;

        onGetData(url, ThirdStatusEntity.class,isShowLoading,l );
    }

    /**
     * 更新第三方账号绑定（QQ或者微信）
     * @param openId 第三方 id，微信 openId 或者 QQ loginId
     * @param openIdType openId 类型。1:微信 ，2:QQ
     * @param isShowLoading
     * @param l
     */
    public void updateThirdUser(String openId,int openIdType,boolean isShowLoading, HttpResponeListener<CommonResp> l){
        String url = "http://api.runapp.example:8081/NewDEyes/updateThirdUser.do?appId=00100202_1.9.4" + "&userId=" +userId+"&openId="+openId+"&openIdType="+openIdType;

        onGetData(url, CommonResp.class,isShowLoading,l );
    }

    /**
     * 取消绑定微信|QQ
     *
     * @param openId 第三方 id
     * @param openIdType 1：微信取消绑定，2是QQ取消绑定
     * @param isShowLoading 是否显示加载框
     * @param l 回调监听
     */
    public void deleteThirdUser(String openId, int openIdType, boolean isShowLoading,
            HttpResponeListener<CommonResp> l) {
        String url = "http://api.runapp.example:8081/NewDEyes/deleteThirdUser.do?appId=00100202_1.9.4" + "&userId=" + userId + "&openId=" + openId + "&openIdType="
                + openIdType;
        onGetData(url, CommonResp.class, isShowLoading, l);
    }

    /**
     * 更新微信绑定信息
     * @param userId
     * @param openId
     * @param unionId
     * @param isShowLoading
     * @param l
     */
    public void updateWXInfo(long userId, String openId, String unionId, boolean isShowLoading, HttpResponeListener<CommonResp> l) {
        String url =
                "http://api.runapp.example:8081/NewDEyes/updateWXInfo.do?appId=00100202_1.9.4" + "&userId=" + userId + "&openId=" + openId + "&unionId=" + unionId;
        onGetData(url, CommonResp.class, isShowLoading, l);
    }

    /**
     * 检测微信公众号是否绑定
     * @param l
     */
    public void getWxBindingStatus(HttpResponeListener l) {
        String url = "http://api.runapp.example:8080/NewDEyes/getWXGZHStatus.do?appId=00100201_1.9.0" + "&userId=" + userId;
        onGetData(url, CommonResp.class, false, l);
    }

}
