/*
 * Lets the user pick a chatroom member to reply to. initData reads the resource id and type from
 * the Intent and requests the member list. The response fills memberList, minus the current user,
 * and the adapter. Typing in the nickname box filters the adapter against memberList, and tapping
 * a row returns that member's nickname under INTENT_CHAT_MEMBER with RESULT_OK.
 */
package com.neusoft.gbzydemo.ui.activity.common.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.message.ChatMemberResp;
import com.neusoft.gbzydemo.http.ex.HttpMessageApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.message.ChatMemberAdapter;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.List;

public class ChatMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	public static final String INTENT_CHAT_MEMBER = "intent_chat_member";
	
	private ListView lvMember;
	private ChatMemberAdapter mChatMemberAdapter;
	private EditText edtNick;
	private ImageView imgClear;
	private Button btnCancel;
	
	long resId;
	int type;
	List<ChatMemberResp.ChatMember> memberList;
	
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_chat_member);
	}

	@Override
	protected void initView() {
		initTitle("选择回复的人");
		edtNick = (EditText) findViewById(R.id.edt_nick);
		imgClear = (ImageView) findViewById(R.id.img_clear);
		imgClear.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(this);
		lvMember = (ListView) findViewById(R.id.lv_member);
		lvMember.setOnItemClickListener(this);
		edtNick.addTextChangedListener(txtWatcher);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// Defaults are resource id 0 and type 1 when the extras are absent; type is handed to the
		// adapter.
		resId = getIntent().getLongExtra("resId", 0);
		type = getIntent().getIntExtra("type", 1);
		
		requestData(resId);
	}

	private void requestData(long id) {
		new HttpMessageApi(this).getChatroomMember(id, new HttpResponeListener<ChatMemberResp>() {
			
			@Override
			public void responeData(ChatMemberResp t) {
				// Only a non-null response with status 0 creates the adapter, so until then the
				// text watcher does nothing.
				if(t != null && t.getStatus() == 0){
					mChatMemberAdapter = new ChatMemberAdapter(mContext,type);
					lvMember.setAdapter(mChatMemberAdapter);
					if(t.getMemberList() != null){
						memberList = t.getMemberList();
						// the current user is not offered as a reply target
						for(ChatMemberResp.ChatMember cm:memberList){
							if(cm.getUserId() == UserUtil.getUserId()){
								memberList.remove(cm);
								// Stops right after the removal so the for-each loop never
								// advances over the modified list; only the first matching entry
								// is removed.
								break;
							}
						}
						// Same list object as memberList, so the current user is already excluded
						// here.
						mChatMemberAdapter.addData(t.getMemberList());
					}
				}
			}
		});
	}

	private TextWatcher txtWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Clear and cancel buttons appear only while the box holds text.
			if(s.length() > 0){
				imgClear.setVisibility(View.VISIBLE);
				btnCancel.setVisibility(View.VISIBLE);
			}else{
				imgClear.setVisibility(View.GONE);
				btnCancel.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String key = s.toString().trim().toLowerCase();
			LogUtil.e("------------>"+key);
			// Typing before the member list has loaded is ignored.
			if(mChatMemberAdapter == null || memberList == null)
				return;
			mChatMemberAdapter.clearData(true);
			// An empty key restores the full list; otherwise a case-insensitive substring match on
			// the trimmed nickname is used, e.g. key "li" keeps "Lily" and "ALI".
			if(TextUtils.isEmpty(key))
				mChatMemberAdapter.addData(memberList);
			else 
				for(int i = 0;i < memberList.size();i++){
					ChatMemberResp.ChatMember entity = memberList.get(i);
					if(entity.getNickName().trim().toLowerCase().contains(key)){
						mChatMemberAdapter.addData(entity);
					}
				}
		}
	};
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.img_clear:
			// Emptying the box fires the watcher, which restores the full list and hides both
			// buttons.
			edtNick.setText("");
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter's current, possibly filtered, contents rather than
		// memberList.
		ChatMemberResp.ChatMember member = mChatMemberAdapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra(INTENT_CHAT_MEMBER, member.getNickName());
		setResult(RESULT_OK,intent);
		finish();
	}
	
}
