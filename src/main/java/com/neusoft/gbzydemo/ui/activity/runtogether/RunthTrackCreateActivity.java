/*
 * Hosts the track-creation fragment declared in the layout and forwards every activity result to
 * it. Screens started on the fragment's behalf deliver their results here first, so without the
 * forwarding the fragment's handler would not run.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.content.Intent;
import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthTrackCreatFragment;

public class RunthTrackCreateActivity extends BaseActivity {

	private RunthTrackCreatFragment trackCreatFragment;
	public static final String INTENT_RUNTH_ID = "runth_id";

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_runth_track_create);
	}

	@Override
	protected void initView() {
		initTitle("创建戈迹");
		trackCreatFragment = (RunthTrackCreatFragment) findFragmentById(R.id.fragment_runth_track_create);
	}

	@Override
	protected void initData(Bundle savedInstance) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Relies on initView having found the fragment; the result is passed on unchanged.
		trackCreatFragment.onActivityResult(requestCode, resultCode, data);
	}
}
