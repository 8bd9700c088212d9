/*
 * Hosts a message screen that swaps a notice list and a chat list fragment in one container,
 * driven by a radio group. The intent's "type" extra picks the starting tab, and later radio
 * changes go through onCheckedChanged, which creates each fragment on first use and reuses it
 * afterwards. On the notice tab a badge shows the unread chat count read from the local chat DAO.
 * The screen also shows a one-time guide dialog, opens the chat-pick screen from the add button,
 * and passes activity results to the notice fragment only.
 */
package com.neusoft.gbzydemo.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.receiver.JpushReceiver;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogExFragment;
import com.neusoft.gbzydemo.ui.fragment.message.ChatListFragment;
import com.neusoft.gbzydemo.ui.fragment.message.NoticeListFragment;

/**
* <p>Description:消息页</p>
*/
public class MessageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
	
	/**
	 * Request code used when the add button starts ChatPickActivity for a result.
	 */
	public static final int ACTIVITY_RESULT_FOR_PICK_CHAT = 0;
	
	public static final int MESSAGE_TYPE_NOTICE = 0;
	public static final int MESSAGE_TYPE_CHAT = 1;

	public static final String INTENT_TYPE = "type";
	
	//消息过滤器
	private RadioGroup rgMessage;
	private ImageView imgBack;
	private ImageView imgAddChat;
	private ImageView imgNotice;
	private TextView imgChat;
	
	//Fragment
	private ChatListFragment mChatListFragment;
	private NoticeListFragment mNoticeListFragment;
	
	/**
	 * Holds the visible tab as a MESSAGE_TYPE value, which initData also uses directly as the
	 * radio group child index.
	 */
	public int mCurrPage = 0;
	
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_message);
	}

	@Override
	protected void initView() {
		rgMessage = (RadioGroup) findViewById(R.id.rg_message_filter);
		imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);
		imgAddChat = (ImageView) findViewById(R.id.img_add_chat);
		imgAddChat.setOnClickListener(this);
		imgNotice = (ImageView) findViewById(R.id.img_notice);
		imgChat = (TextView) findViewById(R.id.img_chat);
		
		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initData(Bundle savedInstance) {
		
		mCurrPage =  getIntent().getIntExtra(INTENT_TYPE, MESSAGE_TYPE_NOTICE);
		// The extra must be 0 or 1 because it indexes the radio children; the click runs before
		// the listener is set, so the fragment is attached by the branch below rather than by
		// onCheckedChanged.
		rgMessage.getChildAt(mCurrPage).performClick();
		rgMessage.setOnCheckedChangeListener(this);
		//默认显示通知列表
		if(mCurrPage == MESSAGE_TYPE_CHAT){
			imgChat.setVisibility(View.GONE);
			mChatListFragment = new ChatListFragment();
			instantiateFrament(R.id.fragment_container, mChatListFragment);
		}else{
			imgNotice.setVisibility(View.GONE);
			mNoticeListFragment = new NoticeListFragment();
			instantiateFrament(R.id.fragment_container, mNoticeListFragment);
			
			// The unread count is only read when starting on the notice tab; a count of zero hides
			// the badge instead of showing "0".
			int num = AppContext.getDaoSession().getChatDao().queryAllUnReadMsgNum();
			
			if(num > 0){
				imgChat.setVisibility(View.VISIBLE);
				imgChat.setText(String.valueOf(num));
			}else{
				imgChat.setVisibility(View.GONE);
			}
		}
		
		//新手指引
		newComerGuide();
		
		//cancel显示的通知
		JpushReceiver.notification = null;
	}

	private void newComerGuide() {
		// The stored flag defaults to 0 and is set to 1 right after the dialog is shown, so the
		// guide appears only on the first visit.
		if(AppContext.getInstance().getPreAppUtils().getInt("guide_model_message", 0) == 0){
			GuideDialogExFragment.show(getSupportFragmentManager(), GuideDialogExFragment.GUIDE_MESSAGE);
			AppContext.getInstance().getPreAppUtils().put("guide_model_message", 1);
			
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == R.id.rbtn_message_notice){
			mCurrPage = MESSAGE_TYPE_NOTICE;
			imgNotice.setVisibility(View.GONE);
			if(mNoticeListFragment == null){
				mNoticeListFragment = new NoticeListFragment();
			}
			instantiateFrament(R.id.fragment_container, mNoticeListFragment);
			
		}else if(checkedId == R.id.rbtn_message_chat){
			// Opening the chat tab hides the unread badge, since the chats themselves are now
			// visible.
			imgChat.setVisibility(View.GONE);
			mCurrPage = MESSAGE_TYPE_CHAT;
			if(mChatListFragment == null ){
				mChatListFragment = new ChatListFragment();
			}
			instantiateFrament(R.id.fragment_container, mChatListFragment);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.img_back){
			finish();
		}else if(v.getId() == R.id.img_add_chat){
			startActivityForResult(this, ChatPickActivity.class,ACTIVITY_RESULT_FOR_PICK_CHAT);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the notice fragment receives results, and only once it has been created; the chat
		// fragment never gets them here.
		if(mNoticeListFragment != null){
			mNoticeListFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

}
