/*
 * Fills the event detail list with the event's teams, and a tap on a team opens or closes its
 * member rows. The adapter and the click listener are set up once on the first load. Each
 * successful response then replaces the team list.
 */
package com.neusoft.gbzy.ui.fragment.rungroup.event;

import android.view.View;
import android.widget.AdapterView;

import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.resp.rungroup.event.ActTeamsResp;
import com.neusoft.gbzy.ui.adapter.rungroup.event.RunGroupEventTeamAdapter;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;

/**
 * A team event's teams, ranked by mileage once the event runs; a team opens to its members.
 */
public class RunGroupEventDetailTeamFragment extends RunGroupEventDetailFragment {

	private RunGroupEventTeamAdapter mAdapter;

	public static RunGroupEventDetailTeamFragment newInstance(ActDetailResp detail) {
		RunGroupEventDetailTeamFragment fragment = new RunGroupEventDetailTeamFragment();
		fragment.setArguments(args(detail));
		return fragment;
	}

	@Override
	public void loadData(final boolean showLoading) {
		// The adapter and the click listener are created together on the first load only, so
		// refreshes do not add another listener.
		if (mAdapter == null) {
			mAdapter = new RunGroupEventTeamAdapter(getActivity(), isRank());
			lvDetail.setAdapter(mAdapter);
			lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A tap opens the team's members, or closes them again.
					ActTeamsResp.ActTeam team = mAdapter.getItem(position);
					// Puts the activity id on the tapped team object before the adapter redraws
					// that row.
					team.actId = mEventDetail.getActivityId();
					// The open state lives on the team object itself, so notifyDataSetChanged is
					// needed to redraw the row.
					team.showMember = !team.showMember;
					mAdapter.notifyDataSetChanged();
				}
			});
		}
		// Offset 0 and a count of 100000 fetch all teams at once. The fourth argument is 1 while
		// ranking.
		HttpRunGroupApi.getActivityTeamsV2(mEventDetail.getActivityId(), 0, 100000, isRank() ? 1 : 0,
				new HttpRequestListener<ActTeamsResp>(ActTeamsResp.class) {
					@Override
					public void onStart() {
						super.onStart();
						if (showLoading) {
							showLoading(getActivity());
						}
					}

					@Override
					public void onResponse(ActTeamsResp response) {
						// Ends the pull header whether or not the response succeeded.
						ptrMain.refreshComplete();
						if (response != null && response.status == 0 && response.teamList != null) {
							// Replacing the list drops the team objects that held showMember, so
							// the new objects decide which teams are open.
							mAdapter.clearData(false);
							mAdapter.addData(response.teamList);
						}
					}
				});
	}
}
