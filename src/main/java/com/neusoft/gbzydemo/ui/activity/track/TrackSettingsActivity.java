/*
 * Lets the user change how tracks are shown. On start it fetches the server settings into
 * oldSettings, copies their five flags into trackSettings, and reads the local map-in-list flag.
 * The range and content items each open a child screen that is seeded with int extras taken from
 * oldSettings. The boolean extras the child returns are written back into trackSettings as 1 or 0.
 * Title back sends trackSettings to the server only when some flag differs from oldSettings;
 * otherwise it just closes. The map toggle is saved locally at once and is never part of that
 * comparison.
 */
package com.neusoft.gbzydemo.ui.activity.track;

import android.content.Intent;
import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.json.track.TrackSetResp;
import com.neusoft.gbzydemo.entity.json.track.TrackSettings;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.utils.track.TrackUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 轨迹设置页面
 * 处理：地图显示、轨迹显示范围、轨迹显示内容
 *
 */
public class TrackSettingsActivity extends BaseActivity implements SettingsItemView.OnSettingsItemClickListener, SettingsItemView.OnSettingsCheckListener {

	/**
	 * The two request codes are final fields with no initializer, so they must be set here.
	 * onActivityResult uses them to tell which child screen returned.
	 */
	public TrackSettingsActivity() {
		super();
		ACTIVITY_RESULT_FOR_SHOW_RANGE = 0;
		ACTIVITY_RESULT_FOR_SHOW_CONTENT = 1;
	}

	/**
	 * oldSettings is the server baseline for preparedForSet, and trackSettings collects the user's
	 * edits. Until the fetch succeeds, both are fresh default objects, so they compare equal.
	 */
	private TrackSettings oldSettings = new TrackSettings();
	private TrackSettings trackSettings = new TrackSettings();

	private SettingsItemView setShowRange;
	private SettingsItemView setShowContent;
	private SettingsItemView setMapShow;

	private final int ACTIVITY_RESULT_FOR_SHOW_RANGE;
	private final int ACTIVITY_RESULT_FOR_SHOW_CONTENT;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_track_settings);
	}

	@Override
	protected void initView() {
		initTitle("设置");
		setShowRange = (SettingsItemView) findViewById(R.id.settings_show_range);
		setShowRange.setOnSettingsItemClickListener(this);
		setShowContent = (SettingsItemView) findViewById(R.id.settings_show_context);
		setShowContent.setOnSettingsItemClickListener(this);
		setMapShow = (SettingsItemView) findViewById(R.id.settings_show_map);
		setMapShow.setOnSettingsCheckListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		HttpTrackApi.getInstance(this).getTrackSettings(new HttpResponeListener<TrackSettings>() {

			@Override
			public void responeData(TrackSettings response) {
				if (response != null) {
					// TODO 数据状态未判断
					oldSettings = response;
					// Copying each field, instead of sharing the response object, keeps the two
					// objects separate. Later edits to trackSettings then leave the baseline
					// untouched.
					trackSettings.setRuntofriendShow(oldSettings.getRuntofriendShow());
					trackSettings.setRuntostrangeShow(oldSettings.getRuntostrangeShow());
					trackSettings.setMytoShow(oldSettings.getMytoShow());
					trackSettings.setFriendtoShow(oldSettings.getFriendtoShow());
					trackSettings.setStrangetoShow(oldSettings.getStrangetoShow());
				}
			}
		});

		// Read from local storage through TrackUtil, independent of the network request above.
		setMapShow.setChecked(TrackUtil.isListShowMap());
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onSettingsItemClick(SettingsItemView v) {
		int id = v.getId();
		// 点击显示范围设置
		if (id == R.id.settings_show_range) {
			Bundle bundle = new Bundle();
			// Keys "friend" and "all" match TrackShowRangeSettingsActivity's constants. The child
			// reads them as ints and treats only 1 as checked.
			bundle.putInt("friend", oldSettings.getRuntofriendShow());
			bundle.putInt("all", oldSettings.getRuntostrangeShow());
			startActivityForResult(this, TrackShowRangeSettingsActivity.class, ACTIVITY_RESULT_FOR_SHOW_RANGE, bundle);
		}
		// 点击显示内容设置
		else if (id == R.id.settings_show_context) {
			Bundle mBundle = new Bundle();
			// Keys match TrackShowContentSettingsActivity's constants and are read there as ints.
			mBundle.putInt("content_my", oldSettings.getMytoShow());
			mBundle.putInt("content_friend", oldSettings.getFriendtoShow());
			mBundle.putInt("content_all", oldSettings.getStrangetoShow());
			startActivityForResult(this, TrackShowContentSettingsActivity.class, ACTIVITY_RESULT_FOR_SHOW_CONTENT, mBundle);
		}
	}

	/**
	 * 接收返回消息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 显示范围设置
		if (requestCode == ACTIVITY_RESULT_FOR_SHOW_RANGE && data != null) {
			// The child answers with booleans under the same keys, and a missing key reads as
			// false. For example, a checked friend switch stores 1 and an unchecked one stores 0.
			trackSettings.setRuntofriendShow(data.getBooleanExtra("friend", false) ? 1 : 0);
			trackSettings.setRuntostrangeShow(data.getBooleanExtra("all", false) ? 1 : 0);
		}
		// 显示内容设置
		else if (requestCode == ACTIVITY_RESULT_FOR_SHOW_CONTENT && data != null) {
			trackSettings.setMytoShow(data.getBooleanExtra("content_my", false) ? 1 : 0);
			trackSettings.setFriendtoShow(data.getBooleanExtra("content_friend", false) ? 1 : 0);
			trackSettings.setStrangetoShow(data.getBooleanExtra("content_all", false) ? 1 : 0);
		}
	}

	/**
	 * 点击返回按钮 保存设置数据
	 */
	@Override
	protected void onTitleBackPressed() {
		// With no flag changed, the screen closes without any network call.
		if (preparedForSet()) {
			HttpTrackApi.getInstance(this).setTrackSettings(trackSettings, new HttpResponeListener<TrackSetResp>() {

				@Override
				public void responeData(TrackSetResp trackSetResponse) {
					if (trackSetResponse != null) {
						// Only status 0 sets RESULT_OK and closes the screen. Any other status
						// shows a failure toast and keeps the screen open, and a null response
						// does nothing at all.
						if (trackSetResponse.getStatus() == 0) {
							MobclickAgent.onEvent(mContext, MobclickAgentConst.Geji_Setting_RangeSetting_RunningFriends);
							showToast("设置成功");
							setResult(RESULT_OK);
							finish();
						} else {
							showToast("设置失败");
						}
					}
				}
			});
		} else {
			finish();
		}
	}

	/**
	 * 检测是否需要设置
	 */
	private boolean preparedForSet() {
		// Compares only the five server-side flags. The map flag is already saved in onChanged.
		return trackSettings.getStrangetoShow() != oldSettings.getStrangetoShow() || trackSettings.getFriendtoShow() != oldSettings.getFriendtoShow()
				|| trackSettings.getMytoShow() != oldSettings.getMytoShow() || trackSettings.getRuntofriendShow() != oldSettings.getRuntofriendShow()
				|| trackSettings.getRuntostrangeShow() != oldSettings.getRuntostrangeShow();
	}

	/**
	 * 选择事件处理
	 */
	@Override
	public void onChanged(SettingsItemView view, boolean isChecked) {
		// 是否在列表中显示地图
		if (view.getId() == R.id.settings_show_map) {
			// Persisted immediately, whether or not the server settings are later saved.
			TrackUtil.setShowMap(isChecked);
			MobclickAgent.onEvent(mContext, MobclickAgentConst.Geji_Setting_MapDisplay);
		}
	}
}
