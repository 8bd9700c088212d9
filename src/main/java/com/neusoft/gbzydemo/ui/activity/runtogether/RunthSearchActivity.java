/*
 * Shows a search screen whose only wired behavior is a cancel text view that closes the activity.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

/**
 * 搜索
 */
public class RunthSearchActivity extends BaseActivity {

	private TextView txtCancle;

	@Override
	protected void preparedCreate(Bundle savedInstance) {

		setContentView(R.layout.activity_runth_search);
	}

	@Override
	protected void initView() {
		txtCancle = (TextView) findViewById(R.id.txt_cancle);
		txtCancle.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {

	}

	@Override
	public void onClick(View v) {
		// The base class handler runs first, then a tap on the cancel view finishes the activity;
		// any other id falls through without effect.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.txt_cancle:
			finish();
			break;
		default:
			break;
		}
	}
}
