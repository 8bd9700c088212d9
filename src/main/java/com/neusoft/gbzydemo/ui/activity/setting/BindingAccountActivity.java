/*
 * Lists the phone, WeChat, QQ and Weibo bindings of the current account and refreshes them after
 * every bind or unbind. One server status request fills stateList through handleData, and the
 * adapter shows the list. The adapter starts the third-party flows and calls back updateThirdUser,
 * updateWXInfo or deleteThirdUser. Each of these clears stateList before requesting the status
 * again, because handleData only appends. Results from QQ and Weibo sign-in come in through
 * onActivityResult, and a WeChat code is picked up in onResume from a static field on
 * WXEntryActivity.
 */
package com.neusoft.gbzydemo.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.wxapi.WXEntryActivity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.settings.AccountBindingState;
import com.neusoft.gbzydemo.entity.settings.ThirdStatusEntity;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.login.LoginWayActivity;
import com.neusoft.gbzydemo.ui.adapter.setting.BindingAccountAdapter;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定账号界面
 */
public class BindingAccountActivity extends BaseActivity {

	/**
	 * 绑定手机号成功返回的标识
	 */
	public static final int BINDING_PHONE_SUCCESS = 10;

	/**
	 * listview
	 */
	private ListView lvBinding;


	/**
	 * 适配器
	 */
	private BindingAccountAdapter mAdapter;


	/**
	 * 手机号码
	 */
	private String phoneNum;

	/**
	 * list
	 */
	private List<AccountBindingState> stateList = new ArrayList<AccountBindingState>();

	@Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_binding_account);
    }

    @Override
    protected void initView() {
		lvBinding = (ListView) findViewById(R.id.lv_binding);
    }

    @Override
    protected void initData(Bundle savedInstance) {
		initTitle("账号绑定设置");
		mAdapter = new BindingAccountAdapter(mContext);
		lvBinding.setAdapter(mAdapter);
		requestThirdStatusData();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// The WeChat callback activity leaves its code in a static field; it is consumed once here
		// and then nulled, so returning to this screen later does not request a token again with
		// the same code.
		if(!ObjectUtil.isNullOrEmpty(WXEntryActivity.code)){
			mAdapter.requestAccessToken(WXEntryActivity.code);
			WXEntryActivity.code = null;
		}
	}

	/**
	 * 请求第三方绑定状态的数据
	 */
	private void requestThirdStatusData(){
		HttpLoginApi.getInstance(mContext)
				.getThirdStatus(true , new HttpResponeListener<ThirdStatusEntity>() {
					@Override
					public void responeData(ThirdStatusEntity t) {
						// Status 0 means success. On any other reply, or on null, handleData gets
						// empty strings and the rows are built without server binding flags.
						if(t != null && t.getStatus() == 0){
							phoneNum = t.getMobileNum();
							setBindingOpenId(t);
							handleData(phoneNum , t.getThirdUserStatus());
						}else {
							handleData("" , "");
						}
					}
				});
	}


	/**
	 * 设置本地存储Open_id
	 */
	private void setBindingOpenId(ThirdStatusEntity t){
		if(!ObjectUtil.isNullOrEmpty(t.getQQOpenId())){
			UserUtil.setBindingQQOpenId(t.getQQOpenId());
		}
		if(!ObjectUtil.isNullOrEmpty(t.getWXOpenId())){
			UserUtil.setBindingWeChatOpenId(t.getWXOpenId());
		}
		if(!ObjectUtil.isNullOrEmpty(t.getWBOpenId())){
			UserUtil.setBindingSinaOpenId(t.getWBOpenId());
		}
	}


	/**
	 * 处理数据
	 * @param phoneNum 手机号码
	 * @param statusStr 其他返回类型
	 */
	private void handleData(String phoneNum , String statusStr){
		// Binding values: 2 marks the way the user logged in, which is shown as bound. 1 or a
		// digit from statusStr comes from the server. If neither applies, the row's flag is not
		// set here.
		int loginType = UserUtil.getUserLoginWay();
		AccountBindingState statePhone = new AccountBindingState();
		statePhone.setTitleName("手机");
		if(loginType == LoginWayActivity.LOGIN_WAY_PHONE){   //说明手机号使用的第三方绑定去登陆的，这种情况下也显示成绑定状态
			statePhone.setIsBinding(2);
		}else if(phoneNum.length() > 1){
			statePhone.setIsBinding(1);
		}
		stateList.add(statePhone);

		AccountBindingState stateWeChat = new AccountBindingState();
		stateWeChat.setTitleName("微信账号");
		if(loginType == LoginWayActivity.LOGIN_WAY_WECHAT){   //说明微信号使用的第三方绑定去登陆的，这种情况下也显示成绑定状态
			stateWeChat.setIsBinding(2);
		}else if(!"".equals(statusStr)){
			// statusStr holds one digit per service: index 0 is WeChat, index 1 is Weibo and index
			// 2 is QQ. For example "101" gives WeChat 1, Weibo 0 and QQ 1, so a non-empty string
			// needs at least three characters.
			stateWeChat.setIsBinding(Integer.valueOf(statusStr.substring(0 , 1)));
		}
		stateList.add(stateWeChat);

		AccountBindingState stateQQ = new AccountBindingState();
		stateQQ.setTitleName("QQ账号");
		if(loginType == LoginWayActivity.LOGIN_WAY_QQ){   //说明QQ使用的第三方绑定去登陆的，这种情况下也显示成绑定状态
			stateQQ.setIsBinding(2);
		}else if(!"".equals(statusStr)){
			stateQQ.setIsBinding(Integer.valueOf(statusStr.substring(2 ,3)));
		}
		stateList.add(stateQQ);

		AccountBindingState stateSina = new AccountBindingState();
		stateSina.setTitleName("微博账号");
		if(loginType == LoginWayActivity.LOGIN_WAY_WEIBO){   //说明新浪微博使用的第三方绑定去登陆的，这种情况下也显示成绑定状态
			stateSina.setIsBinding(2);
		}else if(!"".equals(statusStr)){
			stateSina.setIsBinding(Integer.valueOf(statusStr.substring(1 , 2)));
		}
		stateList.add(stateSina);
		// Rows are always appended in the order phone, WeChat, QQ, Weibo, so the adapter can rely
		// on these positions.
		mAdapter.setData(stateList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//QQ登陆和微博登陆的回调
		if (mAdapter.getSsoHandler() != null) {
			mAdapter.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
		}
		//手机号绑定的回调
		if(resultCode == BINDING_PHONE_SUCCESS && data != null){
			phoneNum = data.getStringExtra("phoneNum");
			// The phone number is sent as the open id with the phone login type, and the list is
			// reloaded once the server replies.
			updateThirdUser(phoneNum , LoginWayActivity.LOGIN_WAY_PHONE);
		}
	}

	/**
	 * 绑定第三方--更新用户第三方绑定接口
	 * @param openId  openId
	 * @param openIdType  openIdtype
	 */
	public void updateThirdUser(String openId , int openIdType){
		new HttpLoginApi(mContext).updateThirdUser(openId , openIdType , true , new HttpResponeListener<CommonResp>() {
			@Override
			public void responeData(CommonResp t) {
				// The reply is not inspected: the list is always cleared and fetched again, so the
				// rows show whatever the server now reports.
				stateList.clear();
				requestThirdStatusData();
			}
		});
	}



	/**
	 * 绑定第三方--更新微信绑定接口
	 * @param openId  openId
	 * @param unionId  unionId
	 */
	public void updateWXInfo(String openId , String unionId){
		new HttpLoginApi(mContext).updateWXInfo(UserUtil.getUserId() , openId ,unionId , true ,
				new HttpResponeListener<CommonResp>() {
					@Override
                    public void responeData(CommonResp t) {
                        stateList.clear();
                        requestThirdStatusData();
                    }
                });
    }

	/**
	 * 解除第三方绑定
	 * @param openId  openId
	 * @param openIdType  openIdtype
	 */
	public void deleteThirdUser(String openId , int openIdType){
		new HttpLoginApi(mContext).deleteThirdUser(openId , openIdType , true , new HttpResponeListener<CommonResp>() {
			@Override
			public void responeData(CommonResp t) {
				stateList.clear();
				requestThirdStatusData();
			}
		});
	}


	public String getPhoneNum() {
		return phoneNum;
	}

}
