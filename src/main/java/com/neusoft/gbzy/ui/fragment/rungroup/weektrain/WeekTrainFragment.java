/*
 * Shows a running club's weekly training ranking as a paged list with pull-to-refresh, load-more
 * and a header holding the total mileage and an input-data entry. initData reads the week type and
 * club id from the arguments, attaches the header and adapter, and posts a delayed auto-refresh.
 * Pull-down calls requestData(true), which starts again at index 0 and replaces the list.
 * Load-more calls requestData(false), which appends from the adapter's start index. Pages hold 20
 * rows, and a shorter page turns load-more off. Coming back from the input screen with the
 * expected result code triggers another refresh.
 */
package com.neusoft.gbzy.ui.fragment.rungroup.weektrain;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.WeekTrainEntity;
import com.neusoft.gbzy.ui.activity.rungroup.WeekTrainActivity;
import com.neusoft.gbzy.ui.adapter.rungroup.WeekTrainAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.WeekTrainHolder;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.history.InputRunDataActivity;
import com.neusoft.gbzydemo.ui.activity.history.PersonHistoryActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

public class WeekTrainFragment extends BaseFragment {
	private PtrFrameLayout ptrMain;
	private PullToLoadMoreListView plvWeekTrain;
	private TextView txtAllMileage;

	private WeekTrainAdapter myAdapter;
	private long clubId;
	/**
	 * Stays 0 until the first successful response; onClick passes whatever value it holds to the
	 * input screen.
	 */
	private long clubCreateTime = 0;
	private int weekType = 0;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_week_train);
	}

	@Override
	protected void initView() {
		ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
		plvWeekTrain = (PullToLoadMoreListView) findViewById(R.id.plv_week_train);

		PtrClassicDefaultHeader ptrHeader = new PtrClassicDefaultHeader(
				getActivity());
		ptrMain.setHeaderView(ptrHeader);
		ptrMain.addPtrUIHandler(ptrHeader);
		// Load-more starts enabled, and each response then sets it from that page's size.
		plvWeekTrain.setHasMore(true);

		ptrMain.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestData(true);
			}
		});

		plvWeekTrain
				.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore() {
						requestData(false);
					}
				});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Both keys fall back to 0 when the caller did not put them in the arguments.
		weekType = getArguments().getInt("weekType", 0);
		clubId = getArguments().getLong("intent_rungroup_id", 0);

		// The refresh is posted with a 100 ms delay, so requestData runs after this method has
		// already created myAdapter.
		autoRefresh();
		addHeadView();
		myAdapter = new WeekTrainAdapter(getActivity(), WeekTrainHolder.class);
		plvWeekTrain.setAdapter(myAdapter);
		myAdapter.setWeekType(weekType);
	}

	private void autoRefresh() {
		ptrMain.postDelayed(new Runnable() {

			@Override
			public void run() {
				ptrMain.autoRefresh(true);
			}
		}, 100);
	}

	/**
	 * 添加头部数据
	 */
	private void addHeadView() {
		View vHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_listheader_week_train, null);
		txtAllMileage = (TextView) vHeader.findViewById(R.id.txt_all_mileage);
		vHeader.findViewById(R.id.txt_input_data).setOnClickListener(this);
		// The false flag makes the header row not selectable in the list.
		plvWeekTrain.addHeaderView(vHeader, null, false);
	}

	/**
	 * 数据请求
	 */
	private void requestData(final boolean isRefresh) {
		HttpRunGroupApi api = new HttpRunGroupApi(getActivity());
		// A refresh asks from offset 0; load-more asks from the adapter's start index; each page
		// holds 20 rows.
		api.getRunClubTrainingRankOfWeek(clubId, weekType,
				isRefresh ? 0 : myAdapter.getStartIndex(), 20,
				new HttpResponeListener<WeekTrainEntity>() {

					@Override
					public void responeData(WeekTrainEntity t) {
						// The matching indicator is stopped before the status is checked, so it
						// also stops on a null or failed response.
						if (isRefresh) {
							ptrMain.refreshComplete();
						} else {
							plvWeekTrain.loadMoreComplete();
						}

						if (t != null && t.getStatus() == 0) {
							clubCreateTime = t.getClubCreateTime();
							txtAllMileage.setText(RunDataFormatUtil
									.getLengthFormate(t.getSumMileage())
									+ "km");
							myAdapter.setClubAim(t.getClubAim());

							// The old rows are cleared only on refresh, so a load-more page is
							// added after the rows already shown.
							if (isRefresh)
								myAdapter.clearData(true);
							myAdapter.addDataIncrement(t.getList());

							// A full page of 20 keeps load-more on; a page of 13 means the server
							// has no more rows, so it is turned off.
							if (t.getList().size() < 20) {
								plvWeekTrain.setHasMore(false);
							} else {
								plvWeekTrain.setHasMore(true);
							}

						} else if (t != null && t.getStatus() == 1) {
							// Only status 1 shows the server's message; any other status is
							// silently ignored.
							showToast(t.getErrorMsg());
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.txt_input_data:
			Bundle bundle = new Bundle();
			bundle.putLong("clubCreateTime", clubCreateTime);
			startActivityForResult(getActivity(), InputRunDataActivity.class,
					WeekTrainActivity.ACTIVITY_FOR_REQUEST_INPUT_DATA, bundle);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The refresh needs both codes to match; a cancelled or different result leaves the list
		// as it is.
		if (requestCode == WeekTrainActivity.ACTIVITY_FOR_REQUEST_INPUT_DATA
				&& resultCode == PersonHistoryActivity.ACTIVITY_FOR_RESULT_INPUT_DATA) {
			autoRefresh();
		}
	}
}
