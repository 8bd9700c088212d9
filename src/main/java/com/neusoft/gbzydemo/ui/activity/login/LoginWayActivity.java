package com.neusoft.gbzydemo.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.neusoft.app.util.DESedeUtil;
import com.neusoft.app.util.MD5;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.wxapi.WXEntryActivity;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.PreferenceConst;
import com.neusoft.gbzydemo.entity.json.login.RegisterThirdResponse;
import com.neusoft.gbzydemo.entity.json.wechat.AccessTokenResponse;
import com.neusoft.gbzydemo.entity.json.wechat.UserInfoResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.ex.HttpWeChatApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择登录方式: log in with a phone number, register, or sign in through WeChat, QQ or Weibo. A
 * WeChat, QQ or Weibo user is registered (or found) by registerThird with the nickname of the
 * platform and logged in.
 */
public class LoginWayActivity extends BaseActivity {

	/** Ways of logging in, as UserUtil keeps them; the same numbers are the open id types. */
	public static final int LOGIN_WAY_WECHAT = 1;
	public static final int LOGIN_WAY_WEIBO = 2;
	public static final int LOGIN_WAY_QQ = 3;
	public static final int LOGIN_WAY_PHONE = 4;

	private Tencent mTencent;
	private SsoHandler mSsoHandler;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_login_way);
	}

	@Override
	protected void initView() {
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_regist).setOnClickListener(this);
		findViewById(R.id.wx_login).setOnClickListener(this);
		findViewById(R.id.qq_login).setOnClickListener(this);
		findViewById(R.id.sina_login).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.btn_login) {
			startActivity(mContext, LoginActivity.class);
		} else if (id == R.id.btn_regist) {
			startActivity(mContext, LoginRegistActivity.class);
		} else if (id == R.id.wx_login) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			AppContext.getInstance().wxAPI.sendReq(req);
		} else if (id == R.id.qq_login) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
			mTencent.login(this, "all", new QQLoginListener());
		} else if (id == R.id.sina_login) {
			AuthInfo authInfo = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY",
					"https://api.weibo.com/oauth2/default.html", "email");
			mSsoHandler = new SsoHandler(this, authInfo);
			mSsoHandler.authorize(new WeiboLoginListener());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// WeChat hands its code to WXEntryActivity, which keeps it; it is used once.
		if (!ObjectUtil.isNullOrEmpty(WXEntryActivity.code)) {
			String code = WXEntryActivity.code;
			WXEntryActivity.code = null;
			requestWeChatUser(code);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/** Trades WeChat's code for the user's open id, then reads the user's nickname. */
	private void requestWeChatUser(String code) {
		final HttpWeChatApi api = new HttpWeChatApi(mContext);
		api.getAccessToken(code, new HttpResponeListener<AccessTokenResponse>() {
			@Override
			public void responeData(final AccessTokenResponse t) {
				if (t == null || ObjectUtil.isNullOrEmpty(t.getAccess_token()) || ObjectUtil.isNullOrEmpty(t.getOpenid())) {
					showToast(R.string.login_third_failed);
					return;
				}
				api.getUserInfo(t.getAccess_token(), t.getOpenid(), new HttpResponeListener<UserInfoResponse>() {
					@Override
					public void responeData(UserInfoResponse u) {
						if (u == null || ObjectUtil.isNullOrEmpty(u.getNickname())) {
							showToast(R.string.login_third_failed);
							return;
						}
						registerThird(t.getOpenid(), u.getNickname(), LOGIN_WAY_WECHAT,
								t.getUnionid() == null ? "" : t.getUnionid());
					}
				});
			}
		});
	}

	/**
	 * Registers the platform's user, or finds the one registered before, and logs it in. Its
	 * password is the open id; the sign is the MD5 of the open id and its type.
	 */
	private void registerThird(final String openId, final String nickName, final int openIdType, String unionId) {
		HttpLoginApi.getInstance(mContext).getRegisterThird(DESedeUtil.encryptMode("YOUR_DESEDE_KEY", openId), nickName,
				openIdType, openId, MD5.encryption(openId + openIdType), unionId, true,
				new HttpResponeListener<RegisterThirdResponse>() {
					@Override
					public void responeData(RegisterThirdResponse t) {
						if (t == null)
							return;
						if (t.getStatus() != 0) {
							showToast(R.string.login_third_failed);
							return;
						}
						saveLoginUser(t.getUserId(), nickName, 0, openId, openIdType);
						if (openIdType == LOGIN_WAY_WECHAT) {
							UserUtil.setBindingWeChatOpenId(openId);
						} else if (openIdType == LOGIN_WAY_QQ) {
							UserUtil.setBindingQQOpenId(openId);
						} else {
							UserUtil.setBindingSinaOpenId(openId);
						}
						gotoHome(LoginWayActivity.this);
					}
				});
	}

	/** QQ's answer to the login: the open id, then the user's nickname. */
	private class QQLoginListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			final String openId;
			try {
				JSONObject json = new JSONObject(String.valueOf(response));
				if (json.getInt("ret") != 0) {
					showToast(R.string.login_third_failed);
					return;
				}
				openId = json.getString("openid");
			} catch (JSONException e) {
				showToast(R.string.login_third_failed);
				return;
			}
			new UserInfo(mContext, mTencent.getQQToken()).getUserInfo(new IUiListener() {
				@Override
				public void onComplete(Object response) {
					try {
						registerThird(openId, new JSONObject(String.valueOf(response)).getString("nickname"), LOGIN_WAY_QQ, "");
					} catch (JSONException e) {
						showToast(R.string.login_third_failed);
					}
				}

				@Override
				public void onError(UiError e) {
					showToast(R.string.login_third_failed);
				}

				@Override
				public void onCancel() {
				}
			});
		}

		@Override
		public void onError(UiError e) {
			showToast(R.string.login_third_failed);
		}

		@Override
		public void onCancel() {
		}
	}

	/** Weibo's answer to the sign-in: the user's id and token, then the user's screen name. */
	private class WeiboLoginListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
			if (token == null || !token.isSessionValid()) {
				showToast(R.string.login_third_failed);
				return;
			}
			final String uid = token.getUid();
			new UsersAPI(mContext, "YOUR_WEIBO_APP_KEY", token).show(Long.parseLong(uid), new RequestListener() {
				@Override
				public void onComplete(String response) {
					try {
						registerThird(uid, new JSONObject(response).getString("screen_name"), LOGIN_WAY_WEIBO, "");
					} catch (JSONException e) {
						showToast(R.string.login_third_failed);
					}
				}

				@Override
				public void onWeiboException(WeiboException e) {
					showToast(R.string.login_third_failed);
				}
			});
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showToast(R.string.login_third_failed);
		}
	}

	/**
	 * Keeps the user who has logged in: AppContext's user id, the nickname, the head image version,
	 * the password the request signs use and the way of logging in.
	 */
	public static void saveLoginUser(long userId, String nickName, int resVersion, String password, int loginWay) {
		AppContext.getInstance().setUserId_2(userId);
		UserUtil.setUserNickName(nickName);
		UserUtil.setUserImgVersion(resVersion);
		AppContext.getPreUtils().put(PreferenceConst.PreUserInfoConst.USERPWD, password);
		UserUtil.setUserLoginWay(loginWay);
	}

	/** Opens the home screen and closes the login screens. */
	public static void gotoHome(BaseActivity activity) {
		activity.startActivity(activity, HomeTabActivity.class);
		activity.clearAllActivity();
	}
}
