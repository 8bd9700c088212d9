/*
 * Reuses LiveCreateActivity's friend picker to add members to an existing live studio. initView
 * reads the studio id and the current member list from the intent and hides the create-only
 * sections. initData loads friend contacts through ContactsThread and fills mAdapter on the UI
 * thread, unchecking friends who are already members. The inherited completion action calls
 * addMember, which joins the picked ids to the studio through joinClub and, on success, sets
 * result 10 and finishes.
 */
package com.neusoft.gbzydemo.ui.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.async.ContactsThread;
import com.neusoft.gbzydemo.utils.friend.FriendUtil;

import java.util.List;

/**
 * @ClassName: LiveAddMemberActivity.java
 * @Description: 添加直播组成员
 */
public class LiveAddMemberActivity extends LiveCreateActivity {

	/**
	 * Falls back to 0 when the intent has no "liveStudioId" extra.
	 */
	private long liveStudioId;
	private List<MemberEntity> memberIntentList;
	private LinearLayout addMemberLinear;
	private TextView addMemberTitle;
	private View viewGray;

	@Override
	protected void initView() {
		super.initView();
		initTitle("添加", "取消", "完成");
		if (getIntent() != null) {
			liveStudioId = getIntent().getLongExtra("liveStudioId", 0);
			memberIntentList = (List<MemberEntity>) getIntent().getSerializableExtra("memberIntentList");
		}
		addMemberTitle = (TextView) findViewById(R.id.live_addmember_title);
		addMemberLinear = (LinearLayout) findViewById(R.id.live_addmember_linear);
		viewGray = findViewById(R.id.view_gray);
		addMemberTitle.setVisibility(View.GONE);
		addMemberLinear.setVisibility(View.GONE);
		viewGray.setVisibility(View.GONE);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// 友好联系人
		new ContactsThread(this).getFriendOnly(new ContactsThread.ICallbackFriend() {
			@Override
			public void updateContacts(final List<ContactsFriend> contactList) {
				// The adapter is updated inside runOnUiThread because the contact callback is
				// handed off to the UI thread before touching views.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mAdapter.setData(FriendUtil.formatFriend(contactList));
						// Existing members are unchecked only when the caller passed a non-empty
						// member list.
						if (memberIntentList != null && memberIntentList.size() > 0) {
							loopShowHasFriends();
						}
					}
				});
			}
		});
	}

	@Override
	public void onCreateLiveAction() {
		addMember();
	}

	/**
	 * 是否已经选择过,如果已经选择过就不用再选了,之前的好友列表就不显示了
	 */
	private void loopShowHasFriends() {
		// Each adapter entry whose id equals any member's user id gets setCheck(false); for
		// example, a member with user id 42 unchecks the friend entry with id 42.
		for (MemberEntity info : memberIntentList) {
			for (int i = 0; i < mAdapter.getData().size(); i++) {
				if (info.getUserId() == mAdapter.getData().get(i).getId()) {
					mAdapter.getData().get(i).setCheck(false);
				}
			}
		}

	}

	/**
	 * 添加成员
	 */
	private void addMember() {
		// Both adapters' picked strings are concatenated, and only one trailing comma is removed:
		// "12," + "15," becomes "12,15".
		String friendIds = mAdapter.getPickedFriends() + mOtherFriendAdapter.getPickedFriends();
		if (friendIds.endsWith(",")) {
			friendIds = friendIds.substring(0, friendIds.length() - 1);
		}
		// An empty id string means nothing was picked in either list, so no request is sent.
		if (!TextUtils.isEmpty(friendIds)) {
			joinClubResponse(friendIds);
		} else {
			showToast("请先选择好友");
		}

	}

	private void joinClubResponse(String friendIds) {
		HttpClubApi api = new HttpClubApi(mContext);
		api.joinClub(liveStudioId, friendIds, 1, new HttpResponeListener<CommonResp>() {
			@Override
			public void responeData(CommonResp response) {
				// A null response or any non-zero status shows the failure toast and leaves the
				// screen open.
				if (response != null && response.getStatus() == 0) {
					LiveAddMemberActivity.this.setResult(10);// 添加成员之后，需要在这里返回成功的handle
					finish();
				} else {
					showToast("添加好友失败,不可以重复添加同一好友");
				}
			}
		});
	}

}
