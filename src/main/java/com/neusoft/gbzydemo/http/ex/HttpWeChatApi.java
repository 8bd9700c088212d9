/*
 * Calls the public WeChat OAuth endpoints through the inherited onGetData. getAccessToken
 * exchanges an authorization code for a token, and getUserInfo then uses that token with an openid
 * to fetch the user's profile, so the two must be called in that order.
 */
package com.neusoft.gbzydemo.http.ex;

import android.content.Context;

import com.neusoft.gbzydemo.entity.json.wechat.AccessTokenResponse;
import com.neusoft.gbzydemo.entity.json.wechat.UserInfoResponse;
import com.neusoft.gbzydemo.http.HttpApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

public class HttpWeChatApi extends HttpApi {
	/**
	 * Shared prefix for both calls; each method appends its own path and query to it.
	 */
	private static final String WECHAT_URL = "https://api.weixin.qq.com/sns/";

	public HttpWeChatApi(Context mContext) {
		super(mContext);
	}

	/**
	 * 获取微信access token
	 * @param code 
	 * @param l
	 */
	public void getAccessToken(String code,HttpResponeListener<AccessTokenResponse> l){
		String apiURL =WECHAT_URL+"oauth2/access_token?appid="+
				"YOUR_WECHAT_APP_ID"+"&secret="+"YOUR_WECHAT_APP_SECRET"+"&code="+code+"&grant_type=authorization_code";
		onGetData(apiURL, AccessTokenResponse.class, true, l);
	}
	
	/**
	 * 获取微信用户信息
	 * @param accessToken
	 * @param openid
	 * @param l
	 */
	public void getUserInfo(String accessToken,String openid,HttpResponeListener<UserInfoResponse> l){
		String apiURL =WECHAT_URL+"userinfo?access_token="+accessToken+"&openid="+openid;
		onGetData(apiURL, UserInfoResponse.class, true, l);
	}
}
