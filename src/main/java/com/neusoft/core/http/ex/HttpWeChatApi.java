/*
 * Runs the two WeChat OAuth steps. getAccessToken exchanges a login code for an access token and
 * openid; getUserInfo then uses both of those to fetch the profile, so it must follow a successful
 * first call. Both calls are GETs on the sns base URL.
 */
package com.neusoft.core.http.ex;

import android.content.Context;

import com.neusoft.core.entity.wechat.AccessTokenResponse;
import com.neusoft.core.entity.wechat.UserInfoResponse;
import com.neusoft.core.http.HttpApi;
import com.neusoft.core.http.response.HttpResponeListener;

/**
 * 
 * @ClassName: HttpWeChatApi
 * @Description: 微信Api
 */
public class HttpWeChatApi extends HttpApi {

    public HttpWeChatApi(Context mContext) {
		super(mContext);
	}
	
	private static final String WECHAT_URL = "https://api.weixin.qq.com/sns/";
	
	
	public void getAccessToken(String code,HttpResponeListener<AccessTokenResponse> listener){
		// The grant_type authorization_code makes code single-use input from the WeChat login
		// callback.
		String url = WECHAT_URL +"oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="+code+"&grant_type=authorization_code";
		onGetData(url,AccessTokenResponse.class,true,listener);
	}
	
	public void getUserInfo(String accessToken,String openid,HttpResponeListener<UserInfoResponse> listener){
		String url = WECHAT_URL +"userinfo?access_token="+accessToken+"&openid="+openid;
		onGetData(url,UserInfoResponse.class,true,listener);
	}
}
