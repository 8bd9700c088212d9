/*
 * Fills the event detail list with the event's members. The adapter is built on the first load,
 * and every successful response replaces its rows.
 */
package com.neusoft.gbzy.ui.fragment.rungroup.event;

import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.resp.rungroup.event.ActMemberResp;
import com.neusoft.gbzy.ui.adapter.rungroup.event.RunGroupEventPersonAdapter;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;

/**
 * A personal event's members, ranked by mileage once the event runs.
 */
public class RunGroupEventDetailPersonFragment extends RunGroupEventDetailFragment {

	private RunGroupEventPersonAdapter mAdapter;

	public static RunGroupEventDetailPersonFragment newInstance(ActDetailResp detail) {
		RunGroupEventDetailPersonFragment fragment = new RunGroupEventDetailPersonFragment();
		fragment.setArguments(args(detail));
		return fragment;
	}

	@Override
	public void loadData(final boolean showLoading) {
		// The adapter is made once, with isRank as it is at the first load, and later refreshes
		// reuse it.
		if (mAdapter == null) {
			mAdapter = new RunGroupEventPersonAdapter(getActivity(), isRank());
			lvDetail.setAdapter(mAdapter);
		}
		// Offset 0 and a count of 100000 ask for all members in one request. The fourth argument
		// is 1 while ranking and 0 before the event starts.
		HttpRunGroupApi.getActivityMembersV2(mEventDetail.getActivityId(), 0, 100000, isRank() ? 1 : 0,
				new HttpRequestListener<ActMemberResp>(ActMemberResp.class) {
					@Override
					public void onStart() {
						super.onStart();
						// Only the first load from initData passes true; pull refreshes pass
						// false.
						if (showLoading) {
							showLoading(getActivity());
						}
					}

					@Override
					public void onResponse(ActMemberResp response) {
						// Ends the pull header on every response, failed ones included.
						ptrMain.refreshComplete();
						if (response != null && response.status == 0 && response.memberList != null) {
							// A failed or empty response leaves the old rows in place, because
							// clearing happens only here.
							mAdapter.clearData(false);
							mAdapter.addData(response.memberList);
						}
					}
				});
	}
}
