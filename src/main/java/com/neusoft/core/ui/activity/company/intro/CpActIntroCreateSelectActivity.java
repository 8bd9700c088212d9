/*
 * Lets the user choose between a text-and-picture intro and a web-address intro for a company
 * activity, forwarding the runth_id extra to the chosen editor.
 */
package com.neusoft.core.ui.activity.company.intro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.rungroup.intro.RunthIntroCreateActivity;

public class CpActIntroCreateSelectActivity extends BaseActivity {

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_cp_act_intro_create_select);
	}

	@Override
	protected void initView() {
		findViewById(R.id.img_txt_pic).setOnClickListener(this);
		findViewById(R.id.img_web_url).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		initTitle("创建活动介绍");
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.img_txt_pic) {
			Bundle bundle = new Bundle();
			// runth_id defaults to 0 when the caller supplied none.
			bundle.putLong("runth_id", getIntent().getLongExtra("runth_id", 0));
			startActivityForResult(this, RunthIntroCreateActivity.class, 0, bundle);
		} else if (id == R.id.img_web_url) {
			Bundle bundle = new Bundle();
			bundle.putLong("runth_id", getIntent().getLongExtra("runth_id", 0));
			startActivityForResult(this, CpActIntroCreateWebUrlActivity.class, 1, bundle);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 0 and 1 are not told apart: success from either editor finishes this
		// screen with RESULT_OK, so the caller sees a single outcome.
		if(resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}
}
