package com.neusoft.gbzydemo.ui.activity.friend;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.entity.json.user.ShareWebUrlResp;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.async.ContactsThread;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendHomeAdapter;
import com.neusoft.gbzydemo.ui.view.holder.friend.FriendHomeListHolder;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.List;

public class CellPhoneAddFriendsActivity extends BaseActivity {
	public FriendHomeAdapter fhAdapter;
	private ListView lvFriend;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_cellphone_add_friends);
	}

	@Override
	protected void initView() {
		initTitle("手机通讯录");
		lvFriend = (ListView) findViewById(R.id.lv_friend);
		
		fhAdapter = new FriendHomeAdapter(mContext, FriendHomeListHolder.class);
		fhAdapter.setFriendNum(1);
		lvFriend.setAdapter(fhAdapter);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		ContactsThread mSrvice = new ContactsThread(mContext);
		mSrvice.getContactOnly(mCallback);
		requestWebUrl();
	}

	private ContactsThread.ICallbackPhoneContact mCallback = new ContactsThread.ICallbackPhoneContact() {
		private Handler handler = new Handler();

		@Override
		public void updateContacts(final List<ContactsFriend> phoneList) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (phoneList != null) {
						fhAdapter.clearData(false);
						fhAdapter.addData(phoneList);
					}
				}
			});
		}
	};
	
	/**
	 * 请求URL
	 * */
	public void requestWebUrl() {
		HttpUserApi mUserApi = new HttpUserApi(this);
		mUserApi.getShareWebUrl(1, false, new HttpResponeListener<ShareWebUrlResp>() {

			@Override
			public void responeData(ShareWebUrlResp t) {
				if (t != null && t.getStatus() == 0) {
					String wWebUrl = t.getUrl() + "?appId=00100202_1.9.0&userId="+UserUtil.getUserId();
					fhAdapter.setWxWebUrl(wWebUrl);
				}
			}
		});
	}
}
