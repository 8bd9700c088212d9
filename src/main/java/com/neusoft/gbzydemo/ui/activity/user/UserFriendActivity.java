/*
 * Lists a user's running friends, opens a friend's space on tap, and reloads when that screen
 * reports a deletion. initData picks the user id and calls requestData. The response both fills
 * the adapter and is kept in list, so onItemClick can map a tapped row back to a friend id.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.entity.json.friend.FriendsListResponse;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.user.UserFriendAdapter;
import com.neusoft.gbzydemo.ui.view.holder.user.UserFriendHolder;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.List;

public class UserFriendActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private UserFriendAdapter myAdapter;

	private PullToRefreshListView plvFriends;

	/**
	 * The user whose friends are listed: the logged-in user when the Intent has no extras,
	 * otherwise the "userId" extra, which reads as 0 if absent.
	 */
	private long userId;

	private List<ContactsFriend> list;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_user_friends);
	}

	@Override
	protected void initView() {
		initTitle("跑友");

		plvFriends = (PullToRefreshListView) findViewById(R.id.plv_user_friend);

		myAdapter = new UserFriendAdapter(this, UserFriendHolder.class);

		// Pull-to-refresh is turned off, so the list reloads only through onActivityResult.
		plvFriends.setMode(PullToRefreshBase.Mode.DISABLED);
		plvFriends.setAdapter(myAdapter);
		plvFriends.setOnItemClickListener(this);

	}

	@Override
	protected void initData(Bundle savedInstance) {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			userId = UserUtil.getUserId();
		} else {
			userId = bundle.getLong("userId");
		}

		requestData();
		
	}

	/**
	 * 加载数据
	 */
	private void requestData() {
		HttpFriendApi.getInstance(mContext).getRunFriendsList(userId, 0L, true,
				new HttpResponeListener<FriendsListResponse>() {
					@Override
					public void responeData(
							FriendsListResponse friendListResponse) {
						if (friendListResponse != null && friendListResponse.getFriendsList() != null) {
							list = friendListResponse.getFriendsList();
							// A first entry with the fixed nickname "戈壁助手" is dropped before the
							// adapter gets the data, so neither the adapter nor list contains it.
							if (list.size() > 0 && "戈壁助手".equals(list.get(0).getNickName())) {
								list.remove(0);
							}
							myAdapter.addData(list);
						}
					}
				});
	}

	/**
	 * 列表点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent(mContext, GzoneActivity.class);
		// A row's position is one higher than its index in list, so position 1 maps to the first
		// friend.
		mIntent.putExtra("user_id", list.get(position - 1).getFriendId());
		startActivityForResult(mIntent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a deletion in the opened screen, the list is cleared and fetched again, and the
		// same result code is passed on to this screen's own caller.
		if(resultCode == GzoneSettingsActivity.DELETE_RESULT_SUCCESS){
			myAdapter.clearData(true);
			requestData();
			setResult(GzoneSettingsActivity.DELETE_RESULT_SUCCESS);
		}
	}
}
