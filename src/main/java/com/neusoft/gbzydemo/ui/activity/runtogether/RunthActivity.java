/*
 * Hosts the run list screen. A radio group switches one container between the user's own runs and
 * all runs, and a separate overlay container holds a search fragment on demand. currIndex (0 own,
 * 1 all) records which list is showing. onNewIntent and onActivityResult both use it to refresh
 * the visible list and clear the other one after a run is created or changed. A run the user quit
 * is removed from both lists by id. Back first closes an open search, and a guide dialog is shown
 * the first time the screen is entered.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.rungroup.event.RunGroupEventCreateSelectActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogFragment;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthAllFragment;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthSearchFragment;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthUserFragment;
import com.umeng.analytics.MobclickAgent;

public class RunthActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup rgFilter;
	private NeuImageView imgBack;
	private NeuImageView imgCreate;

	private RunthUserFragment mUserFragment;
	private RunthAllFragment mAllFragment;
	private RunthSearchFragment mSearchFragment;
	/**
	 * 0 means the own list and 1 means all runs. This also serves as the radio group child index
	 * in initData, so it must match the order of the buttons.
	 */
	private int currIndex;

	/**
	 * onNewIntent 中 intent_from 参数的取值：
	 * 0.创建活动后，刷新当前列表
	 * 1.退出活动后，从列表中移除该活动
	 */
	public static final int ACTIVITY_NEW_INTENT_FROM_CREATE = 0;
	public static final int ACTIVITY_NEW_INTENT_FROM_QUITE = 1;
	public static final String INTENT_NEW_FROM = "intent_from";
	public static final String INTENT_MY_ACTIVITY_HAS_MESSAGE = "my_activity_has_message";
	public static final int ACTIVITY_RESULT_FOR_RUNTH_CHANGE = 11; 

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_runth);
	}

	@Override
	protected void initView() {
		rgFilter = (RadioGroup) findViewById(R.id.rg_runth_filter);
		imgBack = (NeuImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);
		imgCreate = (NeuImageView) findViewById(R.id.img_create);
		imgCreate.setOnClickListener(this);

		// Both list fragments are created once here and placed on demand by instantiateFrament.
		mUserFragment = new RunthUserFragment();
		mAllFragment = new RunthAllFragment();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra defaults to the create case, so a new intent without it refreshes the
		// visible list.
		int from = intent.getIntExtra(INTENT_NEW_FROM, ACTIVITY_NEW_INTENT_FROM_CREATE);
		
		if(from == ACTIVITY_NEW_INTENT_FROM_QUITE){
			// A missing id gives 0.
			long activityId = intent.getLongExtra("runth_id", 0);
			mUserFragment.removeActivity(activityId);
			mAllFragment.removeActivity(activityId);
		}else{
			// Example: with currIndex 1 the all-runs list is refreshed and the own list is only
			// cleared.
			if(currIndex == 0){
				mUserFragment.refresh();
				mAllFragment.clearRunthList();
			}else if(currIndex == 1){
				mAllFragment.refresh();
				mUserFragment.clearRunthList();
			}
		}
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// If the user's own runs have a message, the screen opens on the own list; otherwise it
		// opens on all runs.
		boolean myRunthHasMessage = getIntent().getBooleanExtra(INTENT_MY_ACTIVITY_HAS_MESSAGE, false);
		if (myRunthHasMessage) {
			instantiateFrament(R.id.fragment_container, mUserFragment);
			currIndex = 0;
		} else {
			instantiateFrament(R.id.fragment_container, mAllFragment);
			currIndex = 1;
		}
		// The click happens before the listener is registered, so it only checks the button.
		// onCheckedChanged does not run, and the fragment placed just above is not placed a second
		// time.
		rgFilter.getChildAt(currIndex).performClick();
		rgFilter.setOnCheckedChangeListener(this);
		
		//首次进入跑团新手引导
		newComerGuide();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.img_back) {
			onTitleBackPressed();
		} else if (id == R.id.img_create) {
			MobclickAgent.onEvent(mContext, MobclickAgentConst.RunningTogether_Create);
			startActivity(this, RunGroupEventCreateSelectActivity.class, new Bundle());
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup rg, int checkedId) {
		if (checkedId == R.id.rbtn_runth_my) {
			currIndex = 0;
			instantiateFrament(R.id.fragment_container, mUserFragment);
		} else if (checkedId == R.id.rbtn_runth_all) {
			currIndex = 1;
			instantiateFrament(R.id.fragment_container, mAllFragment);
		}
	}

	@Override
	protected void onDestroy() {
		// The search is closed before super.onDestroy. finishRunthSearch commits with
		// commitAllowingStateLoss because state may already be saved by then.
		finishRunthSearch();
		super.onDestroy();
	}

	public void turnRunthSearch() {
		findViewById(R.id.fragment_search_container).setVisibility(
				View.VISIBLE);
		// The search fragment receives the current contents of both lists at the moment it opens.
		mSearchFragment = RunthSearchFragment.newInstance(
				mUserFragment.getRunthList(), mAllFragment.getRunthList());
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.fragment_search_container, mSearchFragment)
				.show(mSearchFragment).commit();
	}

	public void finishRunthSearch() {
		if (mSearchFragment != null) {
			getSupportFragmentManager().beginTransaction()
					.remove(mSearchFragment).commitAllowingStateLoss();
			findViewById(R.id.fragment_search_container).setVisibility(
					View.GONE);
			// A null mSearchFragment marks the search as closed; onBackPressed and a later
			// finishRunthSearch both rely on it.
			mSearchFragment = null;
		}
	}

	@Override
	public void onBackPressed() {
		if (mSearchFragment != null) {
			finishRunthSearch();
		} else {
			onTitleBackPressed();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code is ignored.
		if(resultCode == RunthDetailActivity.RESULT_FOR_RUNTH_CHANGE){
			if(currIndex == 0){
				mUserFragment.refresh();
				mAllFragment.clearRunthList();
			}else if(currIndex == 1){
				mAllFragment.refresh();
				mUserFragment.clearRunthList();
			}
		}
	}
	

	/**
	 * 提示首次进入的用户，跑团的首页的功能。
	 */
	private void newComerGuide(){
		/** 引导 */
		if (AppContext.getInstance().getPreAppUtils()
				.getInt("guide_model_runtogether", 0) == 0) {
			// The stored value is read as 0 when absent and set to 1 after the guide is shown, so
			// the guide appears only while that preference is unset.
			GuideDialogFragment.show(getSupportFragmentManager(), GuideDialogFragment.GUIDE_RUNTOGETHER);
			AppContext.getInstance().getPreAppUtils()
			.put("guide_model_runtogether", 1);
		}
	}
}
