/*
 * Builds the form for a personal joint-run activity by extending the shared create form with a
 * grid of invited friends. Picking a grid item opens the friend-invite screen, and its result
 * returns comma-separated user ids and avatar versions that are parsed pairwise into the grid
 * adapter. Finishing sets type 2 and one team before calling create. In edit mode the invite
 * section is hidden.
 */
package com.neusoft.gbzydemo.ui.fragment.runtogether;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuGridView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.ui.activity.common.FriendsInviteActivity;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendAddAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 跑团服务--联合跑--创建活动--个人 -- Fragment 类
 **/
public class RunthCreatePersonalFragment extends RunthCreateFragment implements AdapterView.OnItemClickListener {

	protected TextView txtAddMember;
	protected NeuGridView gvFriends;
	protected FriendAddAdapter friendAddAdapter;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_personal_runth);
	}

	@Override
	protected void initView() {
		super.initView();

		txtAddMember = (TextView) findViewById(R.id.txt_add_member);
		gvFriends = (NeuGridView) findViewById(R.id.gv_friends);
		friendAddAdapter = new FriendAddAdapter(getActivity());
		gvFriends.setAdapter(friendAddAdapter);
		gvFriends.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		super.initData(savedInstance);

		if (isEdit) {
			txtAddMember.setVisibility(View.GONE);
			gvFriends.setVisibility(View.GONE);
		}
	}

	@Override
	public void finishCreate() {
		// Type 2 with a single team is written into the request just before create submits it.
		mRunthCreateRequest.setType(2);
		mRunthCreateRequest.setTeams(1);
		create();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			MobclickAgent.onEvent(getActivity(), MobclickAgentConst.Clubs_ClubsInfo_Photos_Upload);
		}
		// When members were chosen earlier, their id string is passed along to the invite screen.
		if (mRunthCreateRequest.getMembers() != null) {
			Bundle b = new Bundle();
			b.putString("ids", mRunthCreateRequest.getMembers());
			startActivityForResult(getActivity(), FriendsInviteActivity.class, ACTIVITY_RESULT_FOR_FRIENDS, b);
		} else {
			startActivityForResult(getActivity(), FriendsInviteActivity.class, ACTIVITY_RESULT_FOR_FRIENDS);
		}
	}

	private final int ACTIVITY_RESULT_FOR_FRIENDS = 4;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTIVITY_RESULT_FOR_FRIENDS:
			if (data != null) {
				String ids = data.getStringExtra("ids");
				String heads = data.getStringExtra("vers");
				mRunthCreateRequest.setMembers(ids);
				// An empty id or avatar string empties the grid.
				if (ids.equals("") || heads.equals("")) {
					friendAddAdapter.clearUser();
				} else {
					String[] idsArr = ids.split(",");
					String[] headsArr = heads.split(",");
					// The grid is cleared before the pairs are added, so each result replaces the
					// earlier members. Index i pairs an id with an avatar version; for example,
					// "12,34" with "3,5" adds user 12 with version 3 and user 34 with version 5.
					friendAddAdapter.clearUser();
					for (int i = 0; i < idsArr.length; i++) {
						friendAddAdapter.addUserId(Long.parseLong(idsArr[i]));
						friendAddAdapter.addHeadId(Integer.parseInt(headsArr[i]));
					}
				}
				friendAddAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
