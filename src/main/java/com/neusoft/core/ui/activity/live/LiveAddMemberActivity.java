/*
 * Reuses the live-create screen to add friends to an existing club identified by liveStudioId. It
 * hides the add-member title, row and gray divider, loads the user's friends into the inherited
 * adapter, and flags friends whose id matches a passed-in member with setCheck(false). The
 * inherited create action is redirected to join the picked ids into the club; success returns
 * result code 10 and closes the screen.
 */
package com.neusoft.core.ui.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.core.db.dao.ContactsFriend;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.live.FriendPickEntity;
import com.neusoft.core.entity.more.MemberEntity;
import com.neusoft.core.http.ex.HttpClubApi;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.service.async.ContactsThread;
import com.neusoft.core.utils.friend.FriendUtil;
import com.neusoft.deyesdemo.R;

import java.util.List;

/**
 * 添加俱乐部成员
 */

public class LiveAddMemberActivity extends LiveCreateActivity{
	private TextView addMemberTitle;
	private LinearLayout addMemberLinear;
	private View viewGray;

	private long liveStudioId;
	private List<com.neusoft.core.entity.more.MemberEntity> memberIntentList;


	@Override
	protected void initView() {
		super.initView();

		initTitle("添加", "取消", "完成");

		if (getIntent() != null) {
			// Without the extras, liveStudioId falls back to 0 and memberIntentList stays null,
			// which skips the member comparison.
			liveStudioId = getIntent().getLongExtra("liveStudioId", 0);
			memberIntentList = (List<com.neusoft.core.entity.more.MemberEntity>) getIntent().getSerializableExtra("memberIntentList");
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
		new ContactsThread(this).getFriendOnly(new ContactsThread.ICallbackFriend() {

			@Override
			public void updateContacts(final List<ContactsFriend> contactList) {
				// The friend list is applied on the UI thread, and the comparison runs after
				// setData so it sees the new rows.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mAdapter.setData(FriendUtil.formatFriend(contactList));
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
	 * 比较用户传过来的会员中是否有该用户
	 */

	private void loopShowHasFriends(){
		// Every member is compared with every adapter row by id, so the cost grows with members
		// times friends.
		for (MemberEntity memberEntity : memberIntentList) {
			for(int i = 0; i < mAdapter.getData().size(); i++) {
				if(memberEntity.getUserId()==((FriendPickEntity) mAdapter.getData().get(i)).getId()){
					((FriendPickEntity) mAdapter.getData().get(i)).setCheck(false);
				}
			}
		}
	}

	/**
	 * 俱乐部添加会员操作
	 */
	private void addMember(){
		// The two adapters' picked ids are joined into one string; example "12,15," plus ""
		// becomes "12,15" once the trailing comma is cut.
		String proposerId = mAdapter.getPickedFriends() + mOtherFriendAdapter.getPickedFriends();

		if(proposerId.endsWith(",")){
			proposerId = proposerId.substring(0, proposerId.length() - 1);
		}

		if (!TextUtils.isEmpty(proposerId)) {
			joinClubResponse(proposerId);
		} else {
			showToast("请先选择好友");
		}
	}

	/**
	 * 请求将选中的好友加入俱乐部
	 * @param proposerId
	 */
	private void joinClubResponse(String proposerId){
		new HttpClubApi(mContext).joinClub(liveStudioId , proposerId , 1 ,new HttpResponeListener<CommonResp>() {
			@Override
			public void responeData(CommonResp response) {
				// Status 0 means success and returns result code 10; a null response or any other
				// status shows the duplicate-friend toast and keeps the screen open.
				if (response != null && response.getStatus() == 0) {
					setResult(10);
					finish();
				} else {
					showToast("添加好友失败,不可以重复添加同一好友");
				}
			}
		});
	}
}
