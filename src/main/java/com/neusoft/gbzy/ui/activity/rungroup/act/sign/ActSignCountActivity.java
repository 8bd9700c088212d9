/*
 * Shows sign-in statistics for one activity in an expandable list with pull-to-refresh. The intent
 * extras supply from_type, where 0 means single and any other value means repeat, along with a
 * name and the activity id; for repeat activities the name holds a date range. Each refresh starts
 * either from the automatic trigger after loading or from a user pull. It calls the
 * single-activity API or the by-date API depending on fromType, then passes the list to the
 * matching adapter method.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act.sign;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.ActAppointAndSignEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.ActSignCountAdapter;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.DateUtil;

public class ActSignCountActivity extends BaseActivity {
	private PtrFrameLayout ptrMain;
	private ExpandableListView expandSignCount;
	private ActSignCountAdapter expandAdapter;
	private TextView txtSecondTitle;
	private String nameStr;
	private long activityId;
	private int fromType = 0;// 0:单次，1:重复
	/**
	 * Set only in repeat mode, from the name extra; requestDataRepeat uses both as the query
	 * range.
	 */
	private String startDate, endDate;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_act_sign_count);
	}

	@Override
	protected void initView() {
		ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
		expandSignCount = (ExpandableListView) findViewById(R.id.expand_sign_count);
		txtSecondTitle = (TextView) findViewById(R.id.txt_second_title);

		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
		ptrMain.setHeaderView(header);
		ptrMain.addPtrUIHandler(header);
		ptrMain.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The choice of request follows the same fromType rule as initData.
				if (fromType == 0) {
					requestData();
				} else {
					requestDataRepeat();
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstance) {
		initTitle("签到统计");
		expandAdapter = new ActSignCountAdapter(mContext);
		expandSignCount.setAdapter(expandAdapter);
		// Passing null removes the default expand indicator from the groups.
		expandSignCount.setGroupIndicator(null);

		// Without extras, nothing is read and no refresh starts, so the list stays empty.
		if (getIntent().getExtras() != null) {
			fromType = getIntent().getExtras().getInt("from_type", 0);
			nameStr = getIntent().getExtras().getString("name");
			activityId = getIntent().getExtras().getLong("act_id", 0L);

			expandAdapter.setRepeatType(fromType);

			if (fromType == 0) {
				txtSecondTitle.setText(nameStr);
			} else {
				// In repeat mode the name must contain "-": the part before it is the start date
				// and the part after it is the end date. A name without "-" makes dataStr[1] throw
				// ArrayIndexOutOfBoundsException.
				String[] dataStr = nameStr.split("-");
				startDate = dataStr[0];
				endDate = dataStr[1];
				txtSecondTitle.setText(DateUtil.formatDate(startDate) + "--" + DateUtil.formatDate(endDate));
			}

			autoRefresh();
		}
	}

	/**
	 * Posts the refresh 100 ms later on the layout's queue; autoRefresh(true) then leads to
	 * onRefreshBegin, which issues the request.
	 */
	private void autoRefresh() {
		ptrMain.postDelayed(new Runnable() {

			@Override
			public void run() {
				ptrMain.autoRefresh(true);
			}
		}, 100);
	}

	/**
	 * 单次活动请求数据
	 */
	private void requestData() {
		new HttpRunGroupApi(mContext).getActAppointAndSignList("", activityId, 0, 400, "0", 0, false,
				new HttpResponeListener<ActAppointAndSignEntity>() {

					@Override
					public void responeData(ActAppointAndSignEntity t) {
						// Every answer ends the refresh; only a non-null response with status 0 adds data.
						ptrMain.refreshComplete();
						if (t != null && t.getStatus() == 0) {
							expandAdapter.addData(t.getList(), expandSignCount);
						}
					}
				});

	}

	/**
	 * 重复活动请求数据
	 */
	private void requestDataRepeat() {
		new HttpRunGroupApi(mContext).getActAppointAndSignListByDate(activityId, startDate, endDate, false,
				new HttpResponeListener<ActAppointAndSignEntity>() {

					@Override
					public void responeData(ActAppointAndSignEntity t) {
						ptrMain.refreshComplete();
						if (t != null && t.getStatus() == 0) {
							// Repeat responses go through addRepeatData rather than addData.
							expandAdapter.addRepeatData(t.getList(), expandSignCount);
						}
					}

				});
	}

}
