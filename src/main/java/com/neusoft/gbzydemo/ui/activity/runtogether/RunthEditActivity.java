/*
 * Reuses the create screen to edit an existing run. The run detail arrives as JSON in the intent,
 * the type buttons are locked, and the matching page is selected. The title's right action passes
 * the activity id to the current page's fragment, and cancel closes the screen.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthCreateFragment;

/**
 * @desc 约跑编辑页
 */
public class RunthEditActivity extends RunthCreateActivity {
	
	public static final String INTENT_RUNTH_EDIT = "runth_edit";
	
	public static final String INTENT_RUNTH_INFO = "tunth_detail";
	
	private ActDetailResp mRunthDetail = new ActDetailResp();
	
	@Override
	protected void initView() {
		super.initView();
		initTitle("编辑", "取消", "完成");
	}
	
	@Override
	protected void initData(Bundle savedInstance) { 
		super.initData(savedInstance);
		// Gson returns null for a missing extra, which leads to page 0 below.
		mRunthDetail = new Gson().fromJson(getIntent().getStringExtra(INTENT_RUNTH_INFO), ActDetailResp.class);
		
		rgCreate.setClickable(false);
		rbtnPerson.setClickable(false);
		rbtnTeam.setClickable(false);
		
		if (null != mRunthDetail) {
			// isPK serves as both the pager index and the radio-group child index, so 1 selects
			// the second page and the second button.
			vpCreate.setCurrentItem(mRunthDetail.getIsPK());
			rgCreate.getChildAt(mRunthDetail.getIsPK()).performClick();
			
		} else {
			vpCreate.setCurrentItem(0);
			rgCreate.getChildAt(0).performClick();
			
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lin_title_right) { // 编辑完成
			if (null != mRunthDetail) {
				((RunthCreateFragment)mRunthCreatAdapter.getItem(vpCreate.getCurrentItem())).edit(mRunthDetail.getActivityId());
			}
			
		} else if (v.getId() == R.id.txt_cancel_left) { // 取消编辑
			finish();
			
		}
	}
}
