/*
 * Shows the user a server-fetched list of activity tips, or a create-activity prompt when that
 * list is empty, together with a WeChat binding and subscription hint. loadData runs from
 * initData, onNewIntent and the refresh icon: it checks the network, asks checkWxBinding for the
 * subscription state and requests the tip list. The bind button sends a WeChat SendAuth request,
 * and the returned code is left in the static WXEntryActivity.code, which onResume consumes.
 * onResume exchanges that code for an access token, and requestAccessToken then sends the openid
 * and unionid to updateWXInfo, whose reply triggers checkWxBinding again. Tapping a tip opens
 * RunthDetailActivity with that tip's act id.
 */
package com.neusoft.gbzydemo.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.http.util.NetworkUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.wxapi.WXEntryActivity;
import com.neusoft.gbzy.ui.activity.rungroup.event.RunGroupEventCreateSelectActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.home.HomeRunthTipsResponse;
import com.neusoft.gbzydemo.entity.json.wechat.AccessTokenResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.ex.HttpWeChatApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.runtogether.HomeRunthTipAdapter;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.tencent.mm.sdk.openapi.SendAuth;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Title： Description：主界面-active
 * 
 */
public class HomeRunthActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Visible only when the server returns a non-empty tip list; filled through mRunthTipsAdapter.
	 */
	private ListView lvRunthTips;
	private HomeRunthTipAdapter mRunthTipsAdapter;
	/**
	 * Create-activity prompt, shown in place of the list when the server returns an empty list.
	 */
	private LinearLayout linRunthTips;

	/**
	 * Shown only when the binding status reports subscribe 0.
	 */
	private TextView txtWxTip;
	/**
	 * Shown only when the binding status reports subscribe -1.
	 */
	private LinearLayout linWxAction;
	private ImageView imgRefresh;
	/**
	 * Network error bar, hidden at the start of each loadData that finds a network and shown again
	 * when there is none or the tip request fails.
	 */
	private LinearLayout linNetwork;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The existing instance is reused for the new intent, so the tips and binding state are
		// reloaded here instead of in initData.
		loadData();
	}

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_home_runth);
	}

	@Override
	protected void initView() {
		findViewById(R.id.btn_bind_wechat).setOnClickListener(this);
		findViewById(R.id.btn_create_act).setOnClickListener(this);
		findViewById(R.id.img_return).setOnClickListener(this);
		lvRunthTips = (ListView) findViewById(R.id.lv_activity_tips);
		mRunthTipsAdapter = new HomeRunthTipAdapter(this);
		lvRunthTips.setAdapter(mRunthTipsAdapter);
		lvRunthTips.setOnItemClickListener(this);
		linRunthTips = (LinearLayout) findViewById(R.id.lin_create_tip);
		txtWxTip = (TextView) findViewById(R.id.txt_wx_tip);
		linWxAction = (LinearLayout) findViewById(R.id.lin_wxaction);
		imgRefresh = (ImageView) findViewById(R.id.img_refresh);
		imgRefresh.setOnClickListener(this);
		linNetwork = (LinearLayout) findViewById(R.id.lin_net_work);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// WXEntryActivity.code is a static field shared across screens; clearing it after issuing
		// the request means a single code is exchanged once, not on every later resume.
		if (!ObjectUtil.isNullOrEmpty(WXEntryActivity.code)) {
			requestAccessToken(WXEntryActivity.code);
			WXEntryActivity.code = null;
		}
	}

	private void requestAccessToken(String code) {
		HttpWeChatApi wx = new HttpWeChatApi(mContext);
		wx.getAccessToken(code, new HttpResponeListener<AccessTokenResponse>() {

			@Override
			public void responeData(AccessTokenResponse response) {
				if (response == null) {
					return;
				}
				// All three values must be non-empty, otherwise nothing is bound and no message is
				// shown.
				if (!ObjectUtil.isNullOrEmpty(response.getAccess_token()) && !ObjectUtil.isNullOrEmpty(response.getOpenid())
						&& !ObjectUtil.isNullOrEmpty(response.getUnionid())) {
					updateWXInfo(response.getOpenid(), response.getUnionid());
					// The openid is stored locally right after the update request is issued, not
					// inside its reply.
					UserUtil.setBindingWeChatOpenId(response.getOpenid());
				}
			}
		});
	}

	public void updateWXInfo(String openId, String unionId) {
		HttpLoginApi loginApi = new HttpLoginApi(mContext);
		loginApi.updateWXInfo(UserUtil.getUserId(), openId, unionId, true, new HttpResponeListener<CommonResp>() {
			@Override
			public void responeData(CommonResp response) {
				// The binding status is rechecked whatever the update reply contains, so the hint
				// views reflect the server's new state.
				checkWxBinding();
			}
		});
	}

	public void updateThirdUser(String openId, int openIdType) {
	}

	@Override
	protected void initData(Bundle savedInstance) {
		loadData();
	}

	/**
	 * 显示活动提示 : 如果用户获取不到活动提示，显示创建活动提示 ： 如果能获取到活动提示，那么显示活动提示
	 */
	private void loadData() {
		if (NetworkUtil.hasNetwork(mContext)) {
			linNetwork.setVisibility(View.GONE);
			checkWxBinding();
			// 活动提示
			HttpActivityApi.getInstance(this).getTagertActivityTiplist(new HttpResponeListener<HomeRunthTipsResponse>() {

				@Override
				public void responeData(HomeRunthTipsResponse response) {
					// Status 0 means success; any other status or a null response shows the
					// server-error toast.
					if (response != null && response.getStatus() == 0) {
						if (response.getActList() == null) {
							// A null list leaves the list and prompt visibility as it was before
							// the request.
							return;
						}
						if (response.getActList().size() == 0) {
							linRunthTips.setVisibility(View.VISIBLE);
							lvRunthTips.setVisibility(View.GONE);
						} else {
							linRunthTips.setVisibility(View.GONE);
							lvRunthTips.setVisibility(View.VISIBLE);
							mRunthTipsAdapter.setData(response.getActList());
						}
					} else {
						showToast("服务器异常");
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					linNetwork.setVisibility(View.VISIBLE);
				}
			});
		} else {
			linNetwork.setVisibility(View.VISIBLE);
		}

	}

	private void checkWxBinding() {
		// The typed callback is left empty; the raw reply string is parsed by hand in onSuccess.
		HttpLoginApi.getInstance(this).getWxBindingStatus(new HttpResponeListener() {
			@Override
			public void responeData(Object response) {

			}

			@Override
			public void onSuccess(String content) {
				// A missing "status" or "subscribe" key throws and is only printed, leaving both
				// hint views unchanged.
				try {
					JSONObject object = new JSONObject(content);
					int status = object.getInt("status");
					if (status == 0) {
						int subscribe = object.getInt("subscribe");
						// -1为灰色链接状态，0为未订阅，1为订阅
						if (subscribe == -1) {
							linWxAction.setVisibility(View.VISIBLE);
							txtWxTip.setVisibility(View.GONE);
						} else if (subscribe == 0) {
							txtWxTip.setVisibility(View.VISIBLE);
							linWxAction.setVisibility(View.GONE);
						} else {
							// Any other subscribe value, such as 1, hides both hints.
							txtWxTip.setVisibility(View.GONE);
							linWxAction.setVisibility(View.GONE);
						}
					} else {
						showToast("服务器异常");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// The custom slide animation replaces the default exit transition for every finish.
		overridePendingTransition(R.anim.animation_right_in, R.anim.animation_left_out);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_bind_wechat) {
			// The auth result comes back through WXEntryActivity, which stores the code that
			// onResume picks up.
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			AppContext.getInstance().wxAPI.sendReq(req);
		} else if (id == R.id.btn_create_act) {
			startActivity(mContext, RunGroupEventCreateSelectActivity.class);
		} else if (id == R.id.img_return) {
			finish();
		} else if (id == R.id.img_refresh) {
			loadData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position indexes the adapter directly, and the act id travels to the detail
		// screen under the key "runth_id".
		long actId = mRunthTipsAdapter.getItem(position).getActId();
		Bundle b = new Bundle();
		b.putLong("runth_id", actId);
		startActivity(this, RunthDetailActivity.class, b);
	}

}
