/*
 * Shows two switches for the track display range, seeded from int extras where 1 means on. Title
 * back returns their states as boolean extras under the same keys.
 */
package com.neusoft.gbzydemo.ui.activity.track;

import android.content.Intent;
import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;

/**
 * 轨迹显示范围设置页面
 *
 */
public class TrackShowRangeSettingsActivity extends BaseActivity {

	private SettingsItemView setShowFriend;
	private SettingsItemView setShowAll;

	/**
	 * These keys hold an int when passed in and a boolean when returned.
	 */
	public static final String SHOW_RANGE_FRIEND = "friend";
	public static final String SHOW_RANGE_ALL = "all";

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_track_show_range_settings);
	}

	@Override
	protected void initView() {
		initTitle("显示范围");
		setShowFriend = (SettingsItemView) findViewById(R.id.settings_show_friend);
		setShowAll = (SettingsItemView) findViewById(R.id.settings_show_all);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// For example, friend=1 turns the switch on, while 0 or a missing extra turns it off.
		setShowFriend.setChecked(getIntent().getIntExtra(SHOW_RANGE_FRIEND, 0) == 1);
		setShowAll.setChecked(getIntent().getIntExtra(SHOW_RANGE_ALL, 0) == 1);
	}

	// 设置信息返回到上页面
	@Override
	protected void onTitleBackPressed() {
		Intent intent = new Intent();
		intent.putExtra(SHOW_RANGE_FRIEND, setShowFriend.isChecked());
		intent.putExtra(SHOW_RANGE_ALL, setShowAll.isChecked());
		// Only this path sets a result, so the caller sees RESULT_OK with both booleans.
		setResult(RESULT_OK, intent);
		finish();
	}

}
