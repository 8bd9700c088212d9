/*
 * Shows a user's yearly run history (type 3 in the request) with pull-to-refresh and load-more in
 * pages of 20. It also shows a list header that holds a swipeable pager of personal records and a
 * page indicator. A successful refresh resets the start index, clears the list, refills the pager
 * from the response's UserRunInfo, and adds a totals row ahead of the year rows. Load-more only
 * appends year rows. Swiping the pager moves the indicator. Tapping a year row hands type 3 and
 * its date to the host PersonHistoryActivity, which must be the hosting activity.
 */
package com.neusoft.gbzydemo.ui.fragment.history;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.view.IndicatorView;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.user.PersonHistoryResponse;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.history.PersonHistoryActivity;
import com.neusoft.gbzydemo.ui.adapter.history.HistoryAdapter;
import com.neusoft.gbzydemo.ui.adapter.history.PersonHistoryPagerAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.history.HistoryHolder;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.util.ArrayList;

public class YearHistoryFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

	private PtrFrameLayout ptrMain;
	private PullToLoadMoreListView plvHistory;

	private IndicatorView indicatorView;
	private ViewPager vpUserGrade;
	private PersonHistoryPagerAdapter pagerAdapter;
	/**
	 * The same list instance is given to the pager adapter; toAddVp clears and refills it, then
	 * notifies the adapter.
	 */
	private ArrayList<String> vpData = new ArrayList<String>();

	private HistoryAdapter myAdapter;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_history);
	}

	@Override
	protected void initView() {
		ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
		plvHistory = (PullToLoadMoreListView) findViewById(R.id.plv_history);
		// Set so that horizontal drags, such as swiping the header pager, do not start a
		// pull-to-refresh.
		ptrMain.disableWhenHorizontalMove(true);
		final PtrClassicDefaultHeader mHeader = new PtrClassicDefaultHeader(
				getActivity());
		ptrMain.setHeaderView(mHeader);
		ptrMain.addPtrUIHandler(mHeader);
		plvHistory.setHasMore(true);
		ptrMain.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestData(true);
			}
		});

		plvHistory.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				requestData(false);
			}
		});

		plvHistory.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The posted runnable runs after initData returns, so the header and myAdapter below are
		// already set when requestData(true) first runs.
		ptrMain.postDelayed(new Runnable() {

			@Override
			public void run() {
				ptrMain.autoRefresh(true);
			}
		}, 100);
		// The header is added before setAdapter, as older ListView versions require.
		addHeadView();
		myAdapter = new HistoryAdapter(getActivity(), HistoryHolder.class);
		plvHistory.setAdapter(myAdapter);
	}

	private void addHeadView() {
		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_listheader_history, null);
		vpUserGrade = (ViewPager) headView.findViewById(R.id.vp_user_grade);
		indicatorView = (IndicatorView) headView.findViewById(R.id.indicator);
		// Not selectable, and it takes list position 0, which onItemClick skips.
		plvHistory.addHeaderView(headView, null, false);
		pagerAdapter = new PersonHistoryPagerAdapter(getActivity(), vpData,
				vpUserGrade);
		vpUserGrade.setAdapter(pagerAdapter);
		vpUserGrade.setOnPageChangeListener(this);
	}

	private void requestData(final boolean isRefresh) {
		if (isRefresh) {
			// Refresh restarts from the first entry; load-more continues from the adapter's
			// current start index.
			myAdapter.setStartIndex(0);
		}
		new HttpUserApi(getActivity()).getUserRunhistory(
				((PersonHistoryActivity) getActivity()).getUserId_2(), 3,
				myAdapter.getStartIndex(), 20, false,
				new HttpResponeListener<PersonHistoryResponse>() {

					@Override
					public void responeData(PersonHistoryResponse response) {
						if (isRefresh) {
							ptrMain.refreshComplete();
						} else {
							plvHistory.loadMoreComplete();
						}

						if (response != null
								&& response.getStatus() == 0) {
							if (isRefresh) {
								// The rows are cleared first, so the totals row added next sits
								// above the year rows appended after it.
								myAdapter.clearData(true);
								indicatorView.setVisibility(View.VISIBLE);
								toAddVp(response.getUserRunInfo());
								addTotalContent(response.getUserRunInfo());
							}
							myAdapter.addDataIncrement(response.getRunList());
							if (response.getRunList().size() < 20) {
								plvHistory.setHasMore(false);
							} else {
								plvHistory.setHasMore(true);
							}
						}else{
							indicatorView.setVisibility(View.GONE);
							if(response != null && response.getStatus() == 1){
								showToast(response.getErrorMsg());
							}
						}
					}
				});
	}
	
	// Summary row shown above the yearly entries; date 0 marks it as the total
	private void addTotalContent(PersonHistoryResponse.UserRunInfo temp){
		// RunList is an inner class, so it needs an enclosing PersonHistoryResponse instance; mp
		// exists only to create it.
		PersonHistoryResponse mp = new PersonHistoryResponse();
		PersonHistoryResponse.RunList total = mp.new RunList();
		total.setDate(0);
		total.setMileage(temp.getTotalMileage());
		total.setDayCount(temp.getTotalDays());
		total.setTime(temp.getTotalTime());
		total.setCities(temp.getTotalCities());
		total.setClimbout(temp.getTotalClimbout());
		myAdapter.addData(total);
	}

	private void toAddVp(PersonHistoryResponse.UserRunInfo temp) {
		vpData.clear();
		// Five pages in fixed order: longest distance in Km, then fastest 5 km, 10 km, half and
		// full marathon times. A time of 0 means no record and shows placeholder text, and the int
		// cast drops any fraction.
		vpData.add(RunDataFormatUtil.getLengthFormate(temp.getLongestMileage()) + "Km");
		vpData.add(temp.getFast5() == 0 ? "暂无" : RunDataFormatUtil.getTimeFormater((int)temp.getFast5(), true));
		vpData.add(temp.getFast10() == 0 ? "暂无" : RunDataFormatUtil.getTimeFormater((int)temp.getFast10(), true));
		vpData.add(temp.getFastHalfMarathon() == 0 ? "暂无" : RunDataFormatUtil.getTimeFormater((int)temp.getFastHalfMarathon(), true));
		vpData.add(temp.getFastMarathon() == 0 ? "暂无" : RunDataFormatUtil.getTimeFormater((int)temp.getFastMarathon(), true));
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the indicator dot on the pager page now shown.
		indicatorView.setCurr(arg0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list header, and position 1 is the first adapter row, which after a
		// successful refresh is the totals row with date 0; only rows below those are opened.
		if (position > 1) {
			PersonHistoryResponse.RunList temp = (PersonHistoryResponse.RunList) parent.getItemAtPosition(position);
			if (temp != null) {
				((PersonHistoryActivity) getActivity()).requestIndex(3,
						temp.getDate());
			}
		}
	}
}
