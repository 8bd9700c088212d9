/*
 * Offers three choices for creating a company activity. The single and team options open their
 * create screens with an intent_cp_act_type extra, and the third option opens
 * CustomServiceActivity.
 */
package com.neusoft.core.ui.activity.company;

import android.os.Bundle;
import android.view.View;

import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthCreateSingleActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthCreateTeamActivity;

public class CpCreateSelectActivity extends BaseActivity {

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_cp_create_select);
	}

	@Override
	protected void initView() {
		initTitle("创建企业活动");
		findViewById(R.id.rel_create_single).setOnClickListener(this);
		findViewById(R.id.rel_create_team).setOnClickListener(this);
		findViewById(R.id.custom_service).setOnClickListener(this);

	}

	@Override
	protected void initData(Bundle savedInstance) {

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		onCreateSelection(view.getId());
	}

	/**
	 * Protected so subclasses can reroute a selection. Type 0 marks the single-entry screen and 1
	 * the team screen, and an id matching none of the three branches is ignored.
	 */
	protected void onCreateSelection(int id) {
		if(id == R.id.rel_create_single){
			Bundle bundle = new Bundle();
			bundle.putInt("intent_cp_act_type", 0);
			startActivity(this, RunthCreateSingleActivity.class, bundle);
		}else if(id == R.id.rel_create_team){
			Bundle bundle = new Bundle();
			bundle.putInt("intent_cp_act_type", 1);
			startActivity(this, RunthCreateTeamActivity.class, bundle);
		}else if(id == R.id.custom_service) {
			startActivity(this, CustomServiceActivity.class);
		}
	}
}
