/*
 * Lists all joint-run activities in pages of ten, sorted by distance, popularity or start time and
 * limited to a chosen city code. The list carries two non-selectable headers: a collapsible
 * recommended-poster area and a copy of the filter bar. A second filter bar outside the list
 * (rgpFilter, inside linInvis) appears once the headers scroll off. Scrolling decides which bar's
 * change listener is active, and a change on either bar is mirrored onto both. loadData picks the
 * request that matches the current order, and a single shared response listener uses the isRefresh
 * and reOrder flags, set before each request, to replace or append rows and reset the scroll
 * position.
 */
package com.neusoft.gbzydemo.ui.fragment.runtogether;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.entity.json.runth.RunthActivityResp;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationCityActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.OrgnizeRunthDetailActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthAdvActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.view.common.potser.RecPosterView;
import com.neusoft.gbzydemo.ui.view.runth.RunthRecPosterView;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 跑团服务--联合跑活动--全部 -- 列表 Fragment 类
 **/
public class RunthAllFragment extends RunthListFragment implements AbsListView.OnScrollListener,
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup rgpFilter, rgpFilterHead;
	private TextView txtLocation, txtHeaderLocation;
	/**
	 * These three values select which request loadData sends, and order starts at the distance
	 * option.
	 */
	private final int ORDER_TYPE_LENGTH = 0;// 距离
	private final int ORDER_TYPE_POPULARITY = 1;// 人气
	private final int ORDER_TYPE_TIME = 2;// 起始时间
	private int order = ORDER_TYPE_LENGTH;// 排序类型
	private RunthRecPosterView runthRecPosterView;// 推荐活动
	/**
	 * Set by a sort or city change so the next response clears the adapter and jumps back to the
	 * top; the response listener resets it.
	 */
	private boolean reOrder;// 是否需要滚动到顶
	private boolean isRefresh;// 是否是刷新
	private int cityCode;// 城市代码

	private CheckBox cbxExpand;

	@Override
	protected void initView() {
		super.initView();

		rgpFilter = (RadioGroup) findViewById(R.id.rgp_runth_filter);
		MobclickAgent.onEvent(getActivity(), MobclickAgentConst.RunningTogether_ActivityList_Distance);
		// Preselects the first option, distance, on the outside bar before any listener is
		// attached, so this click starts no load.
		rgpFilter.getChildAt(0).performClick();
		findViewById(R.id.rel_location).setOnClickListener(this);
		findViewById(R.id.img_search).setOnClickListener(this);
		txtLocation = (TextView) findViewById(R.id.txt_location);

		// 添加头部推荐活动
		View viewShowPoster = LayoutInflater.from(getActivity()).inflate(R.layout.view_runth_list_poster, null);
		viewShowPoster.findViewById(R.id.rel_my_club).setOnClickListener(this);
		cbxExpand = (CheckBox) viewShowPoster.findViewById(R.id.cbx_expand);
		// The header views are not selectable. After the poster header and the filter header are
		// added, every data row sits two positions lower, which onItemClick undoes.
		plvRunth.addHeaderView(viewShowPoster, null, false);
		runthRecPosterView = (RunthRecPosterView) viewShowPoster.findViewById(R.id.view_runth_poster);
		runthRecPosterView.setOnPosterListener(new RecPosterView.OnPosterItemClickListener<RunthRecPosterView.ActTopInfo>() {

			@Override
			public void onRecPosterItem(RunthRecPosterView.ActTopInfo topInfo) {
				Bundle bundle = new Bundle();
				// A type 0 poster opens the organised-activity detail with request code 11; any
				// other type opens the advert page with its web URL, title, content and id.
				if (topInfo.getType() == 0) {
					bundle.putLong("runth_id", topInfo.getId());
					bundle.putString("intent_url", topInfo.getUrl());
					bundle.putInt("intent_image_version", topInfo.getAvatar());
					bundle.putString("intent_title", topInfo.getTitle());
					startActivityForResult(getActivity(), OrgnizeRunthDetailActivity.class, 11, bundle);
				} else {
					bundle.putString("intent_web_url", topInfo.getUrl());
					bundle.putString("intent_web_title", topInfo.getTitle());
					bundle.putString("intent_adv_intent", topInfo.getContent());
					bundle.putLong("intent_adv_id", topInfo.getId());
					bundle.putInt("intent_adv_version", topInfo.getAvatar());
					startActivity(getActivity(), RunthAdvActivity.class, bundle);
				}
			}
		});

		// 头部添加筛选器
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_runth_filter, null);
		plvRunth.addHeaderView(view, null, false);
		rgpFilterHead = (RadioGroup) view.findViewById(R.id.rgp_runth_filter);
		// Clicked before the listener is set on the next line, so this initial selection triggers
		// no reload either.
		rgpFilterHead.getChildAt(0).performClick();
		rgpFilterHead.setOnCheckedChangeListener(this);
		view.findViewById(R.id.rel_location).setOnClickListener(this);
		view.findViewById(R.id.img_search).setOnClickListener(this);
		txtHeaderLocation = (TextView) view.findViewById(R.id.txt_location);

		plvRunth.setOnScrollListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		// With no rows yet, a pull refresh and a poster load start; rows kept from an earlier view
		// are rebound to the adapter without a request.
		if (mRunthList == null || mRunthList.size() == 0) {
			autoRefresh();
			runthRecPosterView.loadData();
		} else {
			mRunthListAdapter.setData(mRunthList);
			runthRecPosterView.setData();
		}
	}

	@Override
	public void loadData(boolean isFirst) {
		isRefresh = isFirst;
		HttpActivityApi httpApiEx = new HttpActivityApi(getActivity());
		// Zero-based page number derived from the rows already shown, for example 20 rows gives
		// page 2 and 25 rows also gives page 2.
		int pageIndex = (isFirst ? 0 : mRunthListAdapter.getCount() / 10);
		if (order == ORDER_TYPE_LENGTH) {
			httpApiEx.getAllActivitiesByDistance(pageIndex, 10, LatlngUtil.getLng(), LatlngUtil.getLat(), cityCode,
					false, responeListener);
		} else if (order == ORDER_TYPE_POPULARITY) {
			httpApiEx.getAllActivitiesByHot(pageIndex, 10, LatlngUtil.getLng(), LatlngUtil.getLat(), cityCode, false,
					responeListener);
		} else if (order == ORDER_TYPE_TIME) {
			httpApiEx.getAllActivitiesByBegin(pageIndex, 10, LatlngUtil.getLng(), LatlngUtil.getLat(), cityCode, false,
					responeListener);
		}
	}

	HttpResponeListener<RunthActivityResp> responeListener = new HttpResponeListener<RunthActivityResp>() {
		@Override
		public void responeData(RunthActivityResp result) {
			// Ends the pull-to-refresh indicator or the load-more footer, whichever this request
			// started, even when the result is empty.
			if (isRefresh) {
				ptr.refreshComplete();
			} else {
				plvRunth.loadMoreComplete();
			}
			// Skips all list updates when the response is missing or the fragment has left its
			// activity.
			if (result != null && result.getActList() != null && getActivity() != null) {
				List<RunthEntity> list = result.getActList();
				for (RunthEntity runthEntity : list) {
					// Each entity derives its activity state before it is shown.
					runthEntity.initActivityState();
				}
				if (reOrder) {
					mRunthListAdapter.clearData(false);
				}
				if (isRefresh) {
					// A first-page load replaces the backing list; a later page is appended to it.
					mRunthList = list;
				} else {
					mRunthList.addAll(list);
				}
				mRunthListAdapter.setData(mRunthList);
				if (reOrder) {
					plvRunth.setSelection(0);
					reOrder = false;
				}

				// A page shorter than ten ends paging; sort and city changes switch paging back
				// on.
				if (result.getSize() < 10) {
					plvRunth.setHasMore(false);
				}
			}
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rbtn_length) {
			order = ORDER_TYPE_LENGTH;
			// Clicks the matching child on both bars, index 0, 2 or 4, so they show the same
			// choice. Only one bar has this listener at a time, and clicking a child that is
			// already checked fires no change, so this does not recurse.
			rgpFilter.getChildAt(0).performClick();
			rgpFilterHead.getChildAt(0).performClick();
		} else if (checkedId == R.id.rbtn_popularity) {
			MobclickAgent.onEvent(getActivity(), MobclickAgentConst.RunningTogether_ActivityList_Popular);
			order = ORDER_TYPE_POPULARITY;
			rgpFilter.getChildAt(2).performClick();
			rgpFilterHead.getChildAt(2).performClick();
		} else if (checkedId == R.id.rbtn_time) {
			MobclickAgent.onEvent(getActivity(), MobclickAgentConst.RunningTogether_ActivityList_Time);
			order = ORDER_TYPE_TIME;
			rgpFilter.getChildAt(4).performClick();
			rgpFilterHead.getChildAt(4).performClick();
		}
		// Every branch, and any other id, reloads from page 0 with reOrder set, so the list is
		// cleared and scrolled to the top when the response arrives.
		reOrder = true;
		loadData(true);
		plvRunth.setHasMore(true);
	}

	private final int ACTIVITY_RESULT_FOR_CITY = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTIVITY_RESULT_FOR_CITY:
			if (data != null) {
				// Both location labels show the picked city; a missing code falls back to 0 before
				// the list reloads from the first page.
				String city = data.getStringExtra("location_city_name");
				txtLocation.setText(city);
				txtHeaderLocation.setText(city);
				cityCode = data.getIntExtra("location_city_code", 0);
				reOrder = true;
				loadData(true);
				plvRunth.setHasMore(true);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Subtracts the two header rows; for example, position 2 is the first activity, at adapter
		// index 0.
		bundle.putLong("runth_id", mRunthListAdapter.getItem(position - 2).getActivityId());
		startActivityForResult(getActivity(), RunthDetailActivity.class, 11, bundle);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rel_location:// 城市
			startActivityForResult(getActivity(), LocationCityActivity.class, ACTIVITY_RESULT_FOR_CITY);
			break;
		case R.id.img_search:// 搜索
			((RunthActivity) getActivity()).turnRunthSearch();
			break;
		case R.id.rel_my_club:
			// Flips the checkbox and shows or hides the poster view to match, then notifies the
			// adapter so the list lays out again.
			cbxExpand.setChecked(!cbxExpand.isChecked());
			runthRecPosterView.setVisibility(cbxExpand.isChecked() ? View.VISIBLE : View.GONE);
			mRunthListAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		plvRunth.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Position 2 or more means both headers are off screen: the outside bar is shown and takes
		// the listener, and the header bar's listener is cleared so its mirrored clicks cannot
		// fire a second reload.
		if (firstVisibleItem >= 2) {
			linInvis.setVisibility(View.VISIBLE);
			rgpFilter.setOnCheckedChangeListener(this);
			rgpFilterHead.setOnCheckedChangeListener(null);
		} else {
			linInvis.setVisibility(View.GONE);
			rgpFilter.setOnCheckedChangeListener(null);
			rgpFilterHead.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		plvRunth.onScrollStateChanged(view, scrollState);
	}
}
