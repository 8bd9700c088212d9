/*
 * Shows three switches choosing whose tracks are displayed, each seeded from an int extra where 1
 * means on. Title back returns their states as boolean extras under the same keys, with RESULT_OK.
 */
package com.neusoft.gbzydemo.ui.activity.track;

import android.content.Intent;
import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;

/**
 * 轨迹显示内容设置页面
 *
 */
public class TrackShowContentSettingsActivity extends BaseActivity {

	/**
	 * Each key carries an int on the way in and a boolean on the way out. A caller must use
	 * getIntExtra-style puts to send and getBooleanExtra to read the result.
	 */
	public static final String SHOW_CONTENT_MY = "content_my";
	public static final String SHOW_CONTENT_FRIEND = "content_friend";
	public static final String SHOW_CONTENT_ALL = "content_all";

	private SettingsItemView settingsContentMy;
	private SettingsItemView settingsContentFriend;
	private SettingsItemView settingsContentAll;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_track_show_content_settings);		
	}

	@Override
	protected void initView() {
		initTitle("显示范围");
		
		settingsContentMy = (SettingsItemView) findViewById(R.id.settings_my_track);
		settingsContentFriend = (SettingsItemView) findViewById(R.id.settings_friend_track);
		settingsContentAll = (SettingsItemView) findViewById(R.id.settings_all_track);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// A missing extra, or any value other than 1, leaves the switch off.
		settingsContentMy.setChecked(getIntent().getIntExtra(SHOW_CONTENT_MY, 0) == 1);
		settingsContentFriend.setChecked(getIntent().getIntExtra(SHOW_CONTENT_FRIEND, 0) == 1);
		settingsContentAll.setChecked(getIntent().getIntExtra(SHOW_CONTENT_ALL, 0) == 1);
	}

	// 信息返回上页面
	@Override
	protected void onTitleBackPressed() {
		Intent intent = new Intent();
		intent.putExtra(SHOW_CONTENT_MY, settingsContentMy.isChecked());
		intent.putExtra(SHOW_CONTENT_FRIEND, settingsContentFriend.isChecked());
		intent.putExtra(SHOW_CONTENT_ALL, settingsContentAll.isChecked());
		// Only the title back path sets a result, and it always reports RESULT_OK.
		setResult(RESULT_OK, intent);
		finish();
	}

}
