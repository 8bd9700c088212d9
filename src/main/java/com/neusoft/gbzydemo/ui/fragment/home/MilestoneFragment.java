/*
 * Shows the user's lifetime running totals. initData requests the life summary from the server
 * and, when an entity comes back, fills days, friends, cities, activities, distance and steps,
 * then saves the entity as JSON through HomeUtil. The cache image opens the run cache screen.
 */
package com.neusoft.gbzydemo.ui.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.UserLifeSummaryResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.run.RunCacheActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.home.HomeUtil;

/**
 * 
 * @Title:MilestoneFragment
 * @Description: 里程碑数据
 */
public class MilestoneFragment extends BaseFragment {
	private TextView txtDayNum;// 里程碑天数
	private TextView txtFriendNum;// 里程碑好友数
	private TextView txtCityNum;// 里程碑城市
	private TextView txtActivityNum;// 里程碑活动
	private TextView txtLength;// 里程碑跑步距离
	private TextView txtStepCount;//总步数
	private NeuImageView imgChache;//缓存入口
	
	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_milestone);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected void initView() {
		txtDayNum = (TextView) findViewById(R.id.txt_milestone_daynum);
		txtFriendNum = (TextView) findViewById(R.id.txt_friend);
		txtCityNum = (TextView) findViewById(R.id.txt_city);
		txtActivityNum = (TextView) findViewById(R.id.txt_activity_num);
		txtLength = (TextView) findViewById(R.id.txt_length);
		txtStepCount = (TextView) findViewById(R.id.txt_run_step);
		imgChache = (NeuImageView) findViewById(R.id.img_chache);
		// The fragment itself is the click listener; onClick routes by view id.
		imgChache.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		getUserData();
	}
	
	public void checkHasCache(){
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void getUserData() {
		HttpLoginApi.getInstance(getActivity()).getUserLifeSummary(false,
				new HttpResponeListener<UserLifeSummaryResponse>() {
					@Override
					public void responeData(UserLifeSummaryResponse entity) {
						// A null entity leaves every field with its previous text and saves
						// nothing.
						if (null != entity) {
							txtDayNum.setText(String.valueOf(entity.getDays()));
							txtFriendNum.setText(entity.getFriends() + "个");
							txtCityNum.setText(entity.getCitys() + "个");
							txtActivityNum.setText(entity.getActivity() + "次");
							// Mileage is divided by 1000 and truncated toward zero, so 12345
							// becomes 12公里 and 999 becomes 0公里.
							txtLength.setText(((int)(entity.getMileage()/1000.0))+"公里");
							txtStepCount.setText(entity.getSteps() +"步");
							// The whole response is serialized with Gson, so the saved copy holds
							// every field, not only those shown.
							HomeUtil.saveMileston(getActivity(), new Gson().toJson(entity));
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the cache image is handled; other ids do nothing.
		if(id == R.id.img_chache){
			startActivity(getActivity(), RunCacheActivity.class);
		}
	}
}
