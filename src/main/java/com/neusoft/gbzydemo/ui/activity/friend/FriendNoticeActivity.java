package com.neusoft.gbzydemo.ui.activity.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.FriendNotification;
import com.neusoft.gbzydemo.entity.json.friend.FriendNotificationResp;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.friend.FriendNotiHolder;

public class FriendNoticeActivity extends BaseActivity{
    PullToRefreshListView lvN;
    CommonAdapter<FriendNotification> mAdapter;
    public static final int ACTIVITY_RESULT_FOR_CHANGE =1;
    
    @Override
    protected void preparedCreate(Bundle savedInstance)
    {
        setContentView(R.layout.activity_friend_notification);
    }

    @Override
    protected void initView()
    {
        lvN = (PullToRefreshListView) findViewById(R.id.lv_notification);
    }

    @Override
    protected void initData(Bundle savedInstance)
    {
        initTitle("通知");
        mAdapter = new CommonAdapter<FriendNotification>(this, FriendNotiHolder.class);
        lvN.setAdapter(mAdapter);
        requestData(true);
        
        lvN.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				requestData(false);				
			}
		});
        
    }
    
    public void requestData(boolean isShowLoading){
    	HttpFriendApi.getInstance(mContext).getFriendsNotification(isShowLoading, new HttpResponeListener<FriendNotificationResp>(){		

    		@Override
			public void responeData(FriendNotificationResp t) {	       
				lvN.onRefreshComplete();
				if (t != null && t.getStatus() == 0){
						mAdapter.clearData(false);
						mAdapter.addData(t.getList());
	        		
				}		
			}
        });
    	
    }
    
	public void updateFriends() {
		requestData(true);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_RESULT_FOR_CHANGE) {
			if (resultCode == Activity.RESULT_OK) {
				updateFriends();
			}
		}
	}

}
