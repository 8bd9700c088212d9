/*
 * Shows the settings layout under a fixed title; initData is empty, so nothing is loaded here.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

public class UserSettingsActivity extends BaseActivity {
	
	@Override
	protected void preparedCreate(Bundle savedInstance)
	{
		setContentView(R.layout.activity_user_settings);
	}

	@Override
	protected void initView()
	{
		initTitle("设置");
	}

	@Override
	protected void initData(Bundle savedInstance)
	{
		
	}

}
