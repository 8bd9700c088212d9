/*
 * Builds the screen for creating a live room, where the user enters a name and picks members from
 * two lists: friends loaded from contacts, and other friends added one at a time from
 * FriendSeachAddActivity. initView inflates a base-info header holding the name field and the
 * other-friend list, then attaches it above the main friend list, with each list backed by its own
 * FriendPickAdapter. initData fills the main list in the background. The right title action joins
 * the picked ids from both adapters, sends a create request, and on success returns RESULT_OK and
 * closes.
 */
package com.neusoft.gbzydemo.ui.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.neusoft.app.ui.widget.NeuInsideListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.entity.FriendPickEntity;
import com.neusoft.gbzydemo.entity.json.club.ClubCreateResp;
import com.neusoft.gbzydemo.entity.request.club.ClubCreateRequest;
import com.neusoft.gbzydemo.http.ex.HttpLiveApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.async.ContactsThread;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.live.FriendPickAdapter;
import com.neusoft.gbzydemo.ui.view.holder.live.FriendPickerHolder;
import com.neusoft.gbzydemo.utils.friend.FriendUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建直播间
 */
public class LiveCreateActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Request code for the friend search screen, matched again in onActivityResult.
	 */
	private final int ACTIVITY_REQUEST_FOR_FRIEND = 1;

	private View mViewBaseInfo;

	/** 输入名称 */
	private EditText edtName;

	/** 好友选择 */
	private ListView lvLiveCreateInfo;

	public FriendPickAdapter mAdapter;

	private NeuInsideListView lvOtherFriend;

	/** 其他好友列表 */
	public FriendPickAdapter mOtherFriendAdapter;

	private RelativeLayout relAddOtherFriend;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_live_create);
	}

	@Override
	protected void initView() {
		initTitle("创建直播间", "取消", "完成");
		mViewBaseInfo = LayoutInflater.from(this).inflate(R.layout.view_live_create_base_info, null);
		relAddOtherFriend = (RelativeLayout) mViewBaseInfo.findViewById(R.id.rel_add_other_friend);
		relAddOtherFriend.setOnClickListener(this);
		edtName = (EditText) mViewBaseInfo.findViewById(R.id.edt_name);
		lvOtherFriend = (NeuInsideListView) mViewBaseInfo.findViewById(R.id.lv_other_friend);
		mOtherFriendAdapter = new FriendPickAdapter(this, FriendPickerHolder.class);
		lvOtherFriend.setAdapter(mOtherFriendAdapter);
		// Both lists report to this activity, and onItemClick tells them apart by view id.
		lvOtherFriend.setOnItemClickListener(this);
		lvLiveCreateInfo = (ListView) findViewById(R.id.lv_live);
		// The header is added as non-selectable and before setAdapter, which older Android
		// versions require. It takes position 0, so main-list positions are one ahead of adapter
		// indexes.
		lvLiveCreateInfo.addHeaderView(mViewBaseInfo, null, false);
		mAdapter = new FriendPickAdapter(this, FriendPickerHolder.class);
		lvLiveCreateInfo.setAdapter(mAdapter);
		lvLiveCreateInfo.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		new ContactsThread(this).getFriendOnly(new ContactsThread.ICallbackFriend() {

			@Override
			public void updateContacts(final List<ContactsFriend> contactList) {
				// Adapter changes are posted to the main thread whichever thread ContactsThread
				// calls back on.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mAdapter.setData(
								FriendUtil.formatFriend(contactList));
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.rel_add_other_friend) {
			Bundle bundle = new Bundle();
			// The selected other-friends are copied into an ArrayList so they can travel as a
			// Serializable extra to the search screen.
			List<FriendPickEntity> data = new ArrayList<FriendPickEntity>();
			data.addAll(mOtherFriendAdapter.getSelectedFriends());
			bundle.putSerializable("intent_picked_friend", (Serializable) data);
			startActivityForResult(this, FriendSeachAddActivity.class, ACTIVITY_REQUEST_FOR_FRIEND, bundle);
		}
	}

	@Override
	protected void onRightActionPressed() {
		onCreateLiveAction();
	}

	/** 创建直播间 */
	public void onCreateLiveAction() {
		if (TextUtils.isEmpty(edtName.getText().toString().trim()))
			AppContext.showToast("请输入名称");
		else {
			ClubCreateRequest request = new ClubCreateRequest();
			request.setName(edtName.getText().toString().trim());
			request.setCreatorId(UserUtil.getUserId());
			// If each adapter's string ends in a comma, for example "3,5," plus "8,", the result
			// "3,5,8," is trimmed to "3,5,8". An empty selection gives "" and is sent unchanged.
			request.setMemberIds(mAdapter.getPickedFriends() + mOtherFriendAdapter.getPickedFriends());
			if (request.getMemberIds().endsWith(",")) {
				request.setMemberIds(
						request.getMemberIds().substring(0, request.getMemberIds().length() - 1));
			}
			HttpLiveApi liveApi = new HttpLiveApi(this);
			liveApi.createLive(request, true, new HttpResponeListener<ClubCreateResp>() {

				@Override
				public void responeData(ClubCreateResp response) {
					// A null response or any non-zero status counts as failure, and the screen
					// stays open so the user can retry.
					if (response == null || response.getStatus() != 0) {
						showToast("创建失败,请稍后再试");
						return;
					}
					showToast("直播室创建成功");
					// RESULT_OK makes LiveListActivity reload its first page.
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_REQUEST_FOR_FRIEND && resultCode == RESULT_OK) {
			FriendPickEntity entity = (FriendPickEntity) data
					.getSerializableExtra("selected_friend_info");
			// The returned friend is marked selected before it is merged into the other-friend
			// list.
			entity.setSelected(true);
			List<FriendPickEntity> mData = mOtherFriendAdapter.getData();
			boolean isContain = false; //判断选中的是否已经有该人了。该人有 赋值为true,没该人则为false
			// Matching is by id. A friend already present is reselected in place, and the method
			// returns without adding a duplicate. Reaching the next check means no match was
			// found.
			for (FriendPickEntity friendPickEntity : mData) {
				if (friendPickEntity.getId() == entity.getId()) {
					isContain = true;
					friendPickEntity.setSelected(true);
					mOtherFriendAdapter.notifyDataSetChanged();
					return;
				}
			}
			if (!isContain) {
				mOtherFriendAdapter.addFriend(entity);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.lv_live) {
			// The header offset is subtracted: tapping the first friend row gives position 1 and
			// item 0. Only rows whose isCheck is true toggle.
			if (mAdapter.getItem(position - 1).isCheck()) {
				mAdapter.getItem(position - 1)
						.setSelected(!mAdapter.getItem(position - 1).isSelected());
				mAdapter.notifyDataSetChanged();
			}
		} else if (parent.getId() == R.id.lv_other_friend) {
			// This list has no header, so the position indexes the adapter directly, and each tap
			// flips the selection.
			mOtherFriendAdapter.getItem(position)
					.setSelected(mOtherFriendAdapter.getItem(position).isSelected() ? false : true);
			mOtherFriendAdapter.notifyDataSetChanged();
		}
	}
}
