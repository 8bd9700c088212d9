/*
 * Shows the records still waiting for upload by merging unuploaded routes from the route DAO and
 * unuploaded daily step counts from the step database into one list for a sticky list adapter.
 * Routes come first as type 0, followed by step days as type 1. The adapter also receives the
 * route count, which marks where the step entries begin. refresh reloads everything and reports
 * RESULT_OK to the caller.
 */
package com.neusoft.core.ui.activity.history;

import android.os.Bundle;

import com.neusoft.core.app.AppContext;
import com.neusoft.core.db.dao.DayRecord;
import com.neusoft.core.db.dao.RouteInfo;
import com.neusoft.core.db.steps.StepsDBHelper;
import com.neusoft.core.entity.run.RunCacheEntity;
import com.neusoft.core.ui.activity.BaseActivity;
import com.neusoft.core.ui.adapter.run.RunChachAdapter;
import com.neusoft.deyesdemo.R;
import com.neusoft.library.ui.view.listview.sticky.StickyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RunCacheActivity extends BaseActivity {
	private StickyListView lvUpload;
	private RunChachAdapter mUploadAdapter;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_run_cache);
	}

	@Override
	protected void initView() {
		initTitle("待上传记录");

		lvUpload = (StickyListView) findViewById(R.id.lv_upload);
		mUploadAdapter = new RunChachAdapter(this);
		lvUpload.setAdapter(mUploadAdapter);
	}

	/*
	 * 读取未上传的跑步记录和计步记录，并交给adapter显示
	 */
	@Override
	public void initData(Bundle savedInstance) {
		List<RouteInfo> mRunCache = AppContext.getDaoSession().getRouteInfoDao()
				.queryAllRouteWithNoUpload();

		List<RunCacheEntity> data = new ArrayList<RunCacheEntity>();
		RunCacheEntity rc;
		for (RouteInfo route : mRunCache) {
			rc = new RunCacheEntity();
			rc.setRouteInfo(route);
			// Type 0 marks a route entry and type 1 a step-day entry; all routes are added before
			// any step day.
			rc.setType(0);
			data.add(rc);
		}

		List<Map<String, Object>> mStepList = StepsDBHelper.getInstance(this).getAllStepsUnUpload();

		for (Map<String, Object> stepInfo : mStepList) {
			rc = new RunCacheEntity();
			DayRecord dayRecord = new DayRecord();
			// Each value is turned into a string and parsed, so a missing key or a non-numeric
			// value throws here.
			dayRecord.setDate(Long.parseLong(stepInfo.get("date").toString()));
			dayRecord.setStep(Integer.parseInt(stepInfo.get("steps").toString()));
			rc.setDayRecord(dayRecord);
			rc.setType(1);
			data.add(rc);
		}

		// The route count equals the index of the first step entry in data.
		mUploadAdapter.setNum(mRunCache.size());
		mUploadAdapter.setData(data);

	}

	public void refresh() {
		initData(null);
		// −1 is Activity.RESULT_OK.
		setResult(-1);
	}
}
