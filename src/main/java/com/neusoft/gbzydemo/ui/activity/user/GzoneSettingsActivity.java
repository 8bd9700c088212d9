/*
 * Shows another user's profile settings. It reads the relationship type, user id and version from
 * extras, shows or hides the friend-only controls, and fetches the user's settings from the
 * server. Two toggles are held as 0/1 ints next to their loaded values. Title back sends an update
 * only when either toggle differs from its loaded value. The delete button asks the server to
 * remove the friend, then hides the friend controls and sets result code 50. The QR code item
 * opens the QR screen once the settings have loaded.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.user.FreindSettingResp;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.qrcode.GenerateQRcodeActivity;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;

/**
 * 好友基本信息设置页面
 *
 */
public class GzoneSettingsActivity extends BaseActivity implements SettingsItemView.OnSettingsCheckListener, SettingsItemView.OnSettingsItemClickListener {

	/**
	 * 删除好友操作回传码（删除成功）
	 */
	public static final int DELETE_RESULT_SUCCESS = 50;

	private SettingsItemView gzoneRace, gzoneCity, gzoneGid, gzoneVisible, gzoneBussinessInfo;
	private NeuButton deleteBtn;
	private SettingsItemView qrCode;
	private View line;

	/**
	 * Only the value 2 shows the friend-only controls and loads the toggle values.
	 */
	private int isFriend = 0;
	/**
	 * Loaded server values, compared with mVisible and mBussinessInfo on back. All four start at
	 * 0, so without a successful fetch and with no toggle change, back simply finishes.
	 */
	private int mVisibleOld = 0;
	private int mBusInfoOld = 0;
	// 用于去请求服务器确认使用的自变量
	private int mVisible = 0;
	private int mBussinessInfo = 0;
	// 好友的ID
	private long mUserId;
	private int version;
	/**
	 * Stays null until the fetch succeeds. The QR click checks it, because putData reads the
	 * nickname from it.
	 */
	private FreindSettingResp response;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_gzone_settings);
	}

	@Override
	protected void initView() {
		initTitle("设置");

		qrCode = (SettingsItemView) findViewById(R.id.gzone_set_qrcode);
		gzoneRace = (SettingsItemView) findViewById(R.id.gzone_set_race);// 种族
		gzoneCity = (SettingsItemView) findViewById(R.id.gzone_set_city);// 城市
		gzoneGid = (SettingsItemView) findViewById(R.id.gzone_set_gid);// 极域号
		gzoneVisible = (SettingsItemView) findViewById(R.id.gzone_set_visible);// 设置空间仅对好友可见
		gzoneBussinessInfo = (SettingsItemView) findViewById(R.id.gzone_set_bussinessInfo);// 接收好友商会信息
		line = findViewById(R.id.line);
		deleteBtn = (NeuButton) findViewById(R.id.delete_friend_btn);

		qrCode.setOnSettingsItemClickListener(this);
		gzoneVisible.setOnSettingsCheckListener(this);
		gzoneBussinessInfo.setOnSettingsCheckListener(this);
		deleteBtn.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				requestDelFriendsData();

			}
		});
	}

	@Override
	protected void initData(Bundle savedInstance) {
		Bundle bundle = getIntent().getExtras();
		// With no extras, nothing is loaded and mUserId stays 0.
		if (bundle != null) {
			isFriend = bundle.getInt("isFriend");
			mUserId = bundle.getLong("mUserId");
			version = bundle.getInt("version");
			// Visibility is set before the request, so it does not depend on the response
			// arriving.
			selectView(isFriend);
			// 网络请求加载数据
			requestFriendSettingsData(mUserId);
		}
	}

	/**
	 * 仅当 isFriend 为 2 时显示两个设置项和删除按钮，否则隐藏
	 * @param isFriend 好友关系类型
	 */
	private void selectView(int isFriend) {
		if (isFriend == 2) {
			line.setVisibility(View.VISIBLE);
			gzoneVisible.setVisibility(View.VISIBLE);
			gzoneBussinessInfo.setVisibility(View.VISIBLE);
			deleteBtn.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the views but keeps their layout space.
			line.setVisibility(View.INVISIBLE);
			gzoneVisible.setVisibility(View.INVISIBLE);
			gzoneBussinessInfo.setVisibility(View.INVISIBLE);
			deleteBtn.setVisibility(View.INVISIBLE);
		}

	}

	private void requestFriendSettingsData(long targetid) {
		HttpUserApi.getInstance(mContext).getFriendSetting(targetid, true, new HttpResponeListener<FreindSettingResp>() {

			@Override
			public void responeData(FreindSettingResp result) {
				// On a null response or a nonzero status, the fields keep their layout defaults.
				if (result != null && result.getStatus() == 0) {
					GzoneSettingsActivity.this.response = result;
					setFormatRace(result.getRace());
					gzoneCity.setValue(result.getUserCity());
					gzoneGid.setValue(result.getGid());
					// Toggles and baselines are filled only for friends. For others they stay 0
					// and hidden, so back never sends an update.
					if (isFriend == 2) {
						gzoneVisible.setChecked(result.getVisible() == 1);
						gzoneBussinessInfo.setChecked(result.getBussinessInfo() == 1);
						mVisibleOld = result.getVisible();
						mBusInfoOld = result.getBussinessInfo();
						// Setting the current values equal to the baseline makes an untouched
						// screen compare equal on back.
						mVisible = mVisibleOld;
						mBussinessInfo = mBusInfoOld;
					}
				}
			}
		});
	}

	/**
	 * 请求修改好友设置
	 */
	private void requestUpdateFriendsSettingData(String friendId, int visible, int bussinessInfo) {
		HttpUserApi.getInstance(mContext).updateFriendsSetting(friendId, visible, bussinessInfo, true, new HttpResponeListener<CommonResp>() {

			@Override
			public void responeData(CommonResp result) {
				// On failure there is no toast and the screen stays open.
				if (result != null && result.getStatus() == 0) {
					showToast("修改成功");
					finish();
				}
			}
		});
	}

	/**
	 * 请求删除好友数据
	 */
	private void requestDelFriendsData() {
		HttpFriendApi.getInstance(mContext).delFriends(mUserId, true, new HttpResponeListener<CommonResp>() {

			@Override
			public void responeData(CommonResp result) {
				if (result != null) {
					if (result.getStatus() == 0) {
						// The friend controls are hidden, and code 50 is set as the result. The
						// screen stays open, and the caller receives that code when the screen
						// later finishes.
						selectView(0);
						setResult(DELETE_RESULT_SUCCESS);
					}
				}
			}
		});

	}

	// 改变种族的值
	private void setFormatRace(String race) {
		// Longer values are cut to 8 characters plus "...". For example, a 10-character race shows
		// its first 8 characters followed by "...".
		if (race.length() > 8) {
			gzoneRace.setValue(race.substring(0, 8) + "...");
		} else {
			gzoneRace.setValue(race);
		}
	}

	@Override
	public void onChanged(SettingsItemView view, boolean isChecked) {
		int i = view.getId();
		if (i == R.id.gzone_set_visible) {
			// Only the working value changes here. The server is updated on title back.
			mVisible = isChecked ? 1 : 0;

		} else if (i == R.id.gzone_set_bussinessInfo) {
			mBussinessInfo = isChecked ? 1 : 0;
		}
	}

	// 设置有变化时提交修改，否则直接关闭页面
	@Override
	protected void onTitleBackPressed() {
		// No server call is made when both toggles match their loaded values.
		if (mVisible == mVisibleOld && mBussinessInfo == mBusInfoOld) {
			finish();
		} else {
			requestUpdateFriendsSettingData(String.valueOf(mUserId), mVisible, mBussinessInfo);
		}
	}

	/**
	 * 文本发生点击事件
	 */
	@Override
	public void onSettingsItemClick(SettingsItemView v) {
		if (v.getId() == R.id.gzone_set_qrcode && response != null) {
			startActivity(this, GenerateQRcodeActivity.class, putData());
		}

	}

	/**
	 * 将二维码所需要的数据传入方法
	 */
	private Bundle putData() {
		Bundle bundle = new Bundle();
		// FRIENDS_QRCODE tells the QR screen what kind of code to generate. The id and version
		// come from this screen's launch extras.
		bundle.putInt("generate_qrcode", GenerateQRcodeActivity.FRIENDS_QRCODE);
		bundle.putString("nick_name", response.getNickName());
		bundle.putLong("qrcode_id", mUserId);
		bundle.putInt("qrcode_versions", version);
		return bundle;
	};
}
