package com.neusoft.gbzydemo.ui.activity.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.service.async.ContactsThread;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendHomeAdapter;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogFragment;
import com.neusoft.gbzydemo.ui.fragment.friend.FriendHomeSearchFragment;
import com.neusoft.gbzydemo.ui.fragment.rank.ChooseFriendsFragment;
import com.neusoft.gbzydemo.ui.view.holder.friend.FriendHomeListHolder;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 跑友主页
 * */
public class FriendHomeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private RelativeLayout relSearch;
	private ListView lvFriend;
	public FriendHomeAdapter fhAdapter;
	public FriendHomeSearchFragment friendSearchF;
	private NeuTextView addNewFriends;
	private ImageView noFriendsImg,noFriendsTextImg;
	public boolean isSearch;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isSearch) {
			isSearch = false;
			removeFragment(friendSearchF);
			fhAdapter.notifyDataSetChanged();
		} else {
			finish();
		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_friend_home);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(msgReciever);
	}

	@Override
	protected void initView() {
		relSearch = (RelativeLayout) findViewById(R.id.rel_friend_search);
		lvFriend = (ListView) findViewById(R.id.lv_friend);
		addNewFriends = (NeuTextView) findViewById(R.id.add_new_friends);
		noFriendsImg = (ImageView) findViewById(R.id.nofriends_img);
		noFriendsTextImg = (ImageView) findViewById(R.id.nofriends_text_img);

		addNewFriends.setOnClickListener(this);
		lvFriend.setOnItemClickListener(this);
		relSearch.setOnClickListener(this);

		fhAdapter = new FriendHomeAdapter(mContext, FriendHomeListHolder.class);
		lvFriend.setAdapter(fhAdapter);
		friendSearchF = new FriendHomeSearchFragment();
	}

	@Override
	protected void initData(Bundle savedInstance) {
		ContactsThread mSrvice = new ContactsThread(mContext);
		mSrvice.getFriendWithMySelf(mCallBack);
		initTitle("跑友", R.drawable.icon_notice_white);
		firstIn();
		msgReciever = new MsgNumReciever();
		registerChat();
	}

	private ContactsThread.ICallback mCallBack = new ContactsThread.ICallback() {
		private Handler handler = new Handler();

		@Override
		public void updateFriend(final List<ContactsFriend> friendList) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (friendList != null) {
						fhAdapter.clearData(false);
						isNoFriends(friendList.size());
						fhAdapter.addData(friendList);
					}
				}
			});

		}
	};

	public void registerChat() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_chat_unreadmsg_num");
		registerReceiver(msgReciever, filter);
	}

	class MsgNumReciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("action_chat_unreadmsg_num".equals(intent
					.getAction())) {
				String ids = intent.getStringExtra("ids");
				if(ids!=null){
					String[] idarr = ids.split(",");
					for (String id : idarr) {
						try{
							int fId=Integer.parseInt(id);
							if(currFId != fId){
								for (int i = 0; i <fhAdapter.getData().size(); i++) {
									ContactsFriend cf = fhAdapter.getItem(i);
									if(cf.getType()==0&&fId == cf.getFriendId()){
										fhAdapter.getData().remove(i);
										cf.setUnRead(cf.getUnRead()+1);
										fhAdapter.getData().add(0, cf);
										break;
									}								
								}
							}
						}catch(NumberFormatException e){
							e.printStackTrace();
						}
					}
					fhAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	MsgNumReciever msgReciever;

	private void newComerGuide() {
		if (AppContext.getInstance().getPreAppUtils()
				.getInt("guide_model_run_friends", 0) == 0) {
			GuideDialogFragment.show(getSupportFragmentManager(),
					GuideDialogFragment.GUIDE_RUN_FRIENDS);
			AppContext
					.getInstance()
					.getPreAppUtils()
					.put("guide_model_run_friends",
							1);
		}
	}

	public void firstIn() {
		String chooseId = AppContext.getInstance().getPreUtils()
				.getString("choose_friends", "0");
		if ("0".equals(chooseId)) {
			ChooseFriendsFragment chooseFg = new ChooseFriendsFragment();
			Bundle bundle = new Bundle();
			bundle.putString("from_view", "friend");
			chooseFg.setArguments(bundle);
			instantiateFrament(com.neusoft.deyesdemo.R.id.fag_first, chooseFg);
			AppContext.getInstance().getPreUtils()
					.put("choose_friends", "1");
		} else {
			newComerGuide();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.rel_friend_search) {
			MobclickAgent.onEvent(mContext,
					MobclickAgentConst.RunningFriends_Search);
			friendSearchF.initFriend(true);
			instantiateFrament(R.id.fag_layout, friendSearchF);
			isSearch = true;
		} else if (id == R.id.lin_title_right) {
			startActivity(this, FriendNoticeActivity.class);
		} else if (id == R.id.add_new_friends) {
			startActivity(mContext, FriendsSuggestActivity.class);
		}
	}
	
	long currFId =0;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position >= fhAdapter.getCount()) {
			position = fhAdapter.getCount();
		}
		ContactsFriend cf = fhAdapter.getItem(position);
		if (position == 1) {
			MobclickAgent.onEvent(mContext,
					MobclickAgentConst.RunningFriends_AssistantChat);
		} else {
			MobclickAgent.onEvent(mContext,
					MobclickAgentConst.RunningFriends_FriendsChat);
		}
		if (cf.getType() == 0) {
			if (cf.getFriendId() == UserUtil.getUserId()) {
				Bundle bundle = new Bundle();
				bundle.putLong("user_id", UserUtil.getUserId());
				startActivity(mContext, GzoneActivity.class, bundle);
			} else {
				Bundle b = new Bundle();
				b.putLong("resId", cf.getFriendId());
				b.putString("name", cf.getNickName());
				b.putInt("type", 0);
				startActivityForResult(this, ChatActivity.class, 10001, b);
				cf.setUnRead(0);
				currFId  =cf.getFriendId();
			}
		}

	}

	private void isNoFriends(int size) {
		if (size <= 2) {
			noFriendsImg.setVisibility(View.VISIBLE);
			noFriendsTextImg.setVisibility(View.VISIBLE);
		} else {
			noFriendsImg.setVisibility(View.INVISIBLE);
			noFriendsTextImg.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10001) {
			fhAdapter.notifyDataSetChanged();
			currFId=0;
		}
	}
 
}
