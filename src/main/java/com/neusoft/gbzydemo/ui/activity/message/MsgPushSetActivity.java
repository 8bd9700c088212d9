/*
 * Lets the user switch push notifications on or off for one chat room and browse its members.
 * Intent extras give the room id, a type (0 hides the member count and skips the request, 1 is an
 * activity, anything else a club) and the starting push flag. Switch changes made after setup
 * update the local chat room DAO and NotiManager's no-notification list. Leaving through either
 * back path uploads the final state and returns it under result code 1002; tapping a member opens
 * that user's profile page.
 */
package com.neusoft.gbzydemo.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.ui.button.NeuSwitchButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.message.ChatMemberResp;
import com.neusoft.gbzydemo.http.ex.HttpMessageApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.message.ChatMemberAdapter;
import com.neusoft.gbzydemo.utils.noti.NotiManager;

import java.util.List;

public class MsgPushSetActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	public static final String INTENT_CHAT_ISPUSH = "isPush";

	
	long resId;
	int type;
	private NeuSwitchButton swtValue;
	private ListView lvMember;
	private TextView txtTip;
	
	/**
	 * Stays true while initData sets the switch from the intent, so that first setChecked neither
	 * writes to the DAO nor changes NotiManager; it is cleared at the end of initData.
	 */
	boolean isFirst = true;
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_message_pushset);
		

	}

	@Override
	protected void initView() {
		swtValue = (NeuSwitchButton) findViewById(R.id.swt_set);
		lvMember = (ListView)findViewById(R.id.lv_member);
		txtTip = (TextView)findViewById(R.id.txt_tip);
		swtValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isFirst){
					
					swtValue.setChecked(isChecked);
					// 1 means push on and 0 means muted; turning push on removes the room from the
					// no-notification list, turning it off adds it back.
					int action = isChecked ? 1 : 0;
					AppContext.getDaoSession().getChatRoomDao().updatePushStatus(resId, action);
					
					if(isChecked) {
						NotiManager.getInstance(mContext).removeNoNoti(resId);
					}else{
						NotiManager.getInstance(mContext).addNoNoti(resId);
					}
				}
				
			}
		});
		
		lvMember.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		int isPush = getIntent().getIntExtra(INTENT_CHAT_ISPUSH, 0);
		
		resId = getIntent().getLongExtra("resId", 0);
		type = getIntent().getIntExtra("type", 1);
		if(type == 0){
			txtTip.setVisibility(View.GONE);
		}else{
			requestData(resId);
			// The count shows zero until the member request answers and the real count replaces
			// it.
			txtTip.setText(type == 1 ? "活动成员(0)" :"俱乐部成员(0)" );
		}
		
		swtValue.setChecked(isPush != 0 ? true : false);
		isFirst = false;
		initTitle("管理成员");
	}

	
	private void requestData(long id) {
		HttpMessageApi api = new HttpMessageApi(this);
		
		api.getChatroomMember(id, new HttpResponeListener<ChatMemberResp>() {

			@Override
			public void responeData(ChatMemberResp resp) {
				// Only a non-null response with status 0 fills the list; anything else leaves the
				// list empty and the count at zero.
				if(resp != null && resp.getStatus() == 0){
					ChatMemberAdapter mAdapter = new ChatMemberAdapter(mContext, type);
					lvMember.setAdapter(mAdapter);
					
					if(resp.getMemberList() != null){
						// 把角色为 1 的成员移到列表最前面
						List<ChatMemberResp.ChatMember> mList = resp.getMemberList();
						// Moves the first member with role 1 to the front; the break right after
						// remove/add matters, because continuing the for-each over a modified list
						// would throw ConcurrentModificationException.
						for(ChatMemberResp.ChatMember cm : mList){
							if(cm.getRole() == 1){
								mList.remove(cm);
								mList.add(0, cm);
								break;
							}
						}
						mAdapter.addData(resp.getMemberList());
						// The count comes from the adapter after adding, e.g. twelve members give
						// "活动成员(12)" for type 1.
						txtTip.setText(type == 1 ? 
														"活动成员(" + mAdapter.getCount()+")" : 
														"俱乐部成员(" + mAdapter.getCount()+")");
					}
					
					
				}
				
			}
		});		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Each row item is a ChatMember, and its user id is passed to the profile page under
		// "user_id".
		bundle.putLong("user_id",  ((ChatMemberResp.ChatMember) parent.getItemAtPosition(position)).getUserId());
		startActivity(this, GzoneActivity.class, bundle);
	}
	
	@Override
	protected void onTitleBackPressed() {
		resultOk();
		
		finish();
	}

	@Override
	public void onBackPressed() {
		resultOk();
		
		finish();
	}

	
	public void resultOk(){
		// The current switch state is uploaded on every exit, even when the user never changed it.
		int action = swtValue.isChecked() ? 1 : 0 ;
		uploadSetting(action);
		Intent intent = new Intent();
		intent.putExtra(INTENT_CHAT_ISPUSH, action);
		setResult(1002, intent);
	}
	

	public void uploadSetting(int action){
		
		HttpMessageApi api = new HttpMessageApi(this);
		
		// No listener is passed, so the result of the upload is never checked.
		api.setChatPushSetting(resId, 0, action, null);
	}
}
