/*
 * Lists one club's run activities, paged 10 at a time, using the list views and adapter of
 * RunthUserFragment. The club id comes from the intent, and autoRefresh(long) can replace it when
 * the user switches clubs. A first load replaces the adapter's data, and each later load appends
 * the next page, starting at the number of items already shown.
 */
package com.neusoft.gbzydemo.ui.fragment.club;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.entity.json.runth.RunthActivityResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthDetailFragment;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthUserFragment;

/**
 * @Description 单个跑会下的跑会列表
 * 
 */
public class ClubRunthFragment extends RunthUserFragment
{

	private long clubId;

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		super.initData(savedInstanceState);

		clubId = getActivity().getIntent().getLongExtra("club_id", 0);

		autoRefresh();

	}

	@Override
	public void loadData(final boolean isFirst)
	{

		// Paging offset: with 20 items already shown, the next page starts at 20.
		int startNo = isFirst ? 0 : mRunthListAdapter.getCount();

		HttpClubApi.getInstance(getActivity()).getClubActivity(clubId,
				startNo, 10, new HttpResponeListener<RunthActivityResp>()
				{
					@Override
					public void responeData(RunthActivityResp result)
					{
						// The refresh or load-more indicator stops before the result is checked,
						// so it also stops when the request fails.
						if (isFirst)
						{
							ptr.refreshComplete();
						}
						else
						{
							plvRunth.loadMoreComplete();
						}

						// Skips a null response, a null list, and the case where the fragment is
						// no longer attached to an activity.
						if (result != null && result.getActivityList() != null
								&& getActivity() != null)
						{
							mRunthList = result.getActivityList();

							for (RunthEntity runth : mRunthList)
							{
								// Each activity's state is initialized before the list reaches the
								// adapter.
								runth.initActivityState();
							}

							if (isFirst)
							{
								mRunthListAdapter.setData(mRunthList);
							}
							else
							{
								mRunthListAdapter.addData(mRunthList);
							}
							// A page of fewer than 10 items is the last one; for example, 7
							// returned items turn load-more off.
							if (result.getActivityList().size() < 10)
							{
								plvRunth.setHasMore(false);
							}
						}
					}
				});

	}

	/** 查看跑会 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		Bundle bundle = new Bundle();
		bundle.putLong("runth_id", mRunthListAdapter
				.getItem(position).getActivityId());
		// Tells the detail screen it was opened from a club; the result comes back under request
		// code 11.
		bundle.putInt("start_from", RunthDetailFragment.ACT_START_FROM_CLUB);
		startActivityForResult(getActivity(), RunthDetailActivity.class, 11,
				bundle);
	}

	/** 切换跑会后刷新列表 */
	public void autoRefresh(long mClubId)
	{
		// The club is replaced before the reload, so the next loadData asks for the new club's
		// activities.
		clubId = mClubId;
		LogUtil.e("autoRefresh--------->" + clubId);
		autoRefresh();
	}

}
