/*
 * Shows whether the user's account is linked to WeChat and offers to link it or follow.
 * checkWxBinding asks the server for the status, and the subscribe value picks which panel is
 * visible. The bind button sends a WeChat auth request. The code it returns is read from
 * WXEntryActivity.code in onResume and exchanged for an access token. The openid and unionid are
 * then sent to the server, and the status is checked again so the panels update.
 */
package com.neusoft.gbzy.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.wxapi.WXEntryActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.wechat.AccessTokenResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.ex.HttpWeChatApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.setting.SettingUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.tencent.mm.sdk.openapi.SendAuth;

import org.json.JSONObject;

/**
 * 绑定微信号
 * 
 */
public class HomeAccountBindFragment extends BaseFragment{

	/** 定义--标题*/
	private LinearLayout linTitle;
	/** 显示--用户跑团*/
	protected TextView txtUserRungroup;
	
	/**
	 * The focus panel shows when the account is linked but not following. The wxaction panel shows
	 * when it is not linked.
	 */
	protected LinearLayout linFocus;
	protected TextView txtWxTip;
	protected Button btnFocus;
	
	protected LinearLayout linWxaction;
	protected Button btnBindWechat;
	
	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		super.setFragmentContentView(R.layout.fragment_home_account_bind);
	}

	@Override
	protected void initView() {
		linTitle = (LinearLayout) findViewById(R.id.lin_title);
		txtUserRungroup = (TextView) findViewById(R.id.txt_user_rungroup);
		
		linFocus = (LinearLayout) findViewById(R.id.lin_focus);
		txtWxTip = (TextView) findViewById(R.id.txt_wx_tip);
		btnFocus = (Button) findViewById(R.id.btn_focus);
		btnFocus.setOnClickListener(this);
		
		linWxaction = (LinearLayout) findViewById(R.id.lin_wxaction);
		btnBindWechat = (Button) findViewById(R.id.btn_bind_wechat);
		btnBindWechat.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loadData();
	}

	private void loadData(){
		checkWxBinding();
	}
	
	private void checkWxBinding(){
		// This request's result is read in onSuccess as raw JSON text.
		HttpLoginApi.getInstance(getActivity()).getWxBindingStatus(new HttpResponeListener() {

			@Override
			public void responeData(Object object) {
				
			}

			@Override
			public void onSuccess(String content) {
				try {
					JSONObject object = new JSONObject(content);
					int status = object.getInt("status");
					// A status other than 0 shows a toast and hides all three areas.
					if(status == 0){
						int subscribe = object.getInt("subscribe");
						// A subscribe of -1 shows the title and bind panel. A value of 0 shows the
						// title and follow panel. Any other value, for example 1, hides
						// everything.
						if(subscribe == -1){
							// 未绑定微信号
							linTitle.setVisibility(View.VISIBLE);
							linWxaction.setVisibility(View.VISIBLE);
							linFocus.setVisibility(View.GONE);
						}else if(subscribe == 0){
							// 没关注
							linTitle.setVisibility(View.VISIBLE);
							linFocus.setVisibility(View.VISIBLE);
							linWxaction.setVisibility(View.GONE);
						}else{
							// 已关注
							linTitle.setVisibility(View.GONE);
							linFocus.setVisibility(View.GONE);
							linWxaction.setVisibility(View.GONE);
						}
					}else{
						showToast("服务器异常");
						linTitle.setVisibility(View.GONE);
						linFocus.setVisibility(View.GONE);
						linWxaction.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// A missing key or bad JSON is only printed, so the views keep their earlier
					// visibility.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The code is cleared after use, so a later resume does not exchange it again.
		if(!ObjectUtil.isNullOrEmpty(WXEntryActivity.code)){
			requestAccessToken(WXEntryActivity.code);
			WXEntryActivity.code = null;
		}
	}
	
	private void requestAccessToken(String code) {
		new HttpWeChatApi(getActivity()).getAccessToken(code, new HttpResponeListener<AccessTokenResponse>() {
			
			@Override
			public void responeData(AccessTokenResponse response) {
				if (response != null) {
					// The access token, openid and unionid must all be non-empty. Otherwise
					// nothing is sent or stored, and the status is not checked again.
					if(!ObjectUtil.isNullOrEmpty(response.getAccess_token()) &&
							!ObjectUtil.isNullOrEmpty(response.getOpenid()) &&
							!ObjectUtil.isNullOrEmpty(response.getUnionid())){
						updateWXInfo(response.getOpenid(), response.getUnionid());
						// The openid is stored locally right after the update request is sent,
						// without waiting for the server's reply.
						UserUtil.setBindingWeChatOpenId(response.getOpenid());
					}
				}
			}
		});
	}
	
	public void updateWXInfo(String wxOpenId, String wxUnionId){
		new HttpLoginApi(getActivity()).updateWXInfo(UserUtil.getUserId(), wxOpenId, wxUnionId, true, new HttpResponeListener<CommonResp>() {
			
			@Override
			public void responeData(CommonResp resp) {
				// The status is checked again on every reply, so the panels show whatever the
				// server now reports.
				checkWxBinding();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.btn_bind_wechat){
			// 微信绑定
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			// The auth result comes back through WXEntryActivity, and onResume picks it up when
			// this fragment shows again.
			AppContext.getInstance().wxAPI.sendReq(req);
		}else {
			// 关注
			SettingUtil.showOpenWXDialog(getActivity(), getChildFragmentManager());
		}
	}
}
