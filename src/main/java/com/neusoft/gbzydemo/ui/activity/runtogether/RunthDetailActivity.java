/*
 * Hosts the detail and introduction pages of an organized run in one container and switches
 * between them with a radio group. The run id from the intent builds the detail fragment, which is
 * added at once. The introduction fragment is only added after the activity-detail request
 * returns, and that response's join flag picks the first visible tab. Tab changes toggle the share
 * icon and remember the current page. Back, share and activity results go to the fragments, and
 * the share text comes from the detail fragment's data.
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.common.share.ShareCommonActivity;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthDetailFragment;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

/**
 * @desc 组织约跑详情页
 */
public class RunthDetailActivity extends ShareCommonActivity implements RadioGroup.OnCheckedChangeListener {

	public static final int RESULT_FOR_RUNTH_CHANGE = 15;

	public static final String INTENT_RUNTH_ID = "runth_id";

	private static final int PAGE_DETAIL = 0;

	private static final int PAGE_INTRO = 1;

	protected ImageView imgShare;
	protected RadioGroup rgOrgRunth;
	/** 记录约跑id */
	protected long mRunthId;
	/** 约跑详情fragment */
	protected RunthDetailFragment mRunthDetailFragment;
	/** 约跑介绍fragment */
	protected RunthIntroFragment mIntroduceFragment;

	/** 记录最后点击的页面 */
	private int mCurrPage = PAGE_DETAIL;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_orgnize_runth_detail);
	}

	@Override
	protected void initView() {
		findViewById(R.id.img_back).setOnClickListener(this);
		imgShare = (ImageView) findViewById(R.id.img_share);
		imgShare.setOnClickListener(this);
		rgOrgRunth = (RadioGroup) findViewById(R.id.rg_orgnize_runth);
		rgOrgRunth.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// A missing extra yields id 0, which is still passed to the fragment and to the request.
		mRunthId = getIntent().getLongExtra(INTENT_RUNTH_ID, 0);
		// 添加约跑详情fragment
		mRunthDetailFragment = RunthDetailFragment.newInstance(mRunthId);
		// 添加约跑介绍fragment(默认)
		mIntroduceFragment = RunthIntroFragment.newInstance();

		// 设置值
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mRunthDetailFragment).commit();

		// 初始化约跑介绍详情
		init(false);
	}

	/** 初始化约跑介绍信息 */
	public void init(boolean isShowDg) {
		HttpActivityApi actApi = new HttpActivityApi(this);
		// Requests the activity detail for the current user and this run id, with a time line
		// derived from the id by RunthUtil; isShowDg is passed straight to the API.
		actApi.getActivityDetail(AppContext.getInstance().getUserId_2(), mRunthId, RunthUtil.getTimeLine(mRunthId), isShowDg, new HttpResponeListener<ActDetailResp>() {

			@Override
			public void responeData(ActDetailResp response) {
				// A null response or status 1 stops here, so no introduction fragment is added and
				// no tab is clicked.
				if (null == response || response.getStatus() == 1) {
					return;
				}

				// Replaces the placeholder made in initData with one built from the response, then
				// adds it to the same container as the detail fragment.
				mIntroduceFragment = RunthIntroFragment.newInstance(response);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mIntroduceFragment).commit();

				// isJoin 1 opens the detail tab and any other value opens the introduction tab;
				// performClick on the radio button fires onCheckedChanged, which does the hide and
				// show.
				if (response.getIsJoin() == 1) {
					// 已参加,显示详情页面
					findViewById(R.id.rbtn_runth_detail).performClick();
				} else {
					// 若此条运动为未参加,显示介绍页面
					findViewById(R.id.rbtn_runth_intro).performClick();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_back:
			// 返回查看
			onBackPressed();
			break;
		case R.id.img_share:
			onRightActionPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handed entirely to the detail fragment, and the activity's own back handling is
		// not called here.
		mRunthDetailFragment.onBackPressed();
	}

	@Override
	protected void onRightActionPressed() {
		mRunthDetailFragment.onRightActionPressed();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbtn_runth_detail:
			// The share icon shows only on the detail page; INVISIBLE on the introduction page
			// keeps its layout space.
			mCurrPage = PAGE_DETAIL;
			imgShare.setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction().hide(mIntroduceFragment).show(mRunthDetailFragment).commit();
			break;
		case R.id.rbtn_runth_intro:
			mCurrPage = PAGE_INTRO;
			imgShare.setVisibility(View.INVISIBLE);
			getSupportFragmentManager().beginTransaction().hide(mRunthDetailFragment).show(mIntroduceFragment).commit();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取当前运动详情
	 * 
	 * @return
	 */
	public ActDetailResp getRunthDeatail() {
		return mRunthDetailFragment.getRunthDeatail();
	}

	/**
	 * 初始化约跑信息
	 * 
	 * @param isShowDg
	 */
	public void initRunthDetailInfos(boolean isShowDg) {
		mRunthDetailFragment.initRunthDetailInfos(isShowDg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 结果转给当前显示的页面
		if (mCurrPage == PAGE_INTRO) {
			mIntroduceFragment.onActivityResult(requestCode, resultCode, data);
		} else {
			mRunthDetailFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected String getShareSinaContent() {
		ActDetailResp curr = getRunthDeatail();
		// Falls back to generic text while the detail fragment has no data.
		if (null == curr) {
			return "约跑活动介绍，快来看看！";
		}
		return "\"" + curr.getActivityName() + "\"活动的介绍，快来看看！";
	}
}
