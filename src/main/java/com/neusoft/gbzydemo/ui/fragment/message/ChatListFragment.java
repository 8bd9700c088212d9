package com.neusoft.gbzydemo.ui.fragment.message;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatRoom;
import com.neusoft.gbzydemo.db.dao.ChatRoomDao;
import com.neusoft.gbzydemo.service.async.ChatListThread;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatActivity;
import com.neusoft.gbzydemo.ui.adapter.message.ChatRoomAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.noti.NotiManager;

import java.util.List;

/**
 * Lists the current user's chat rooms from the local DAO and moves a room to the top when an
 * unread broadcast names it.
 */
public class ChatListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	public static final int UPDATE_CHATROOMLIST = 0;
	public static final int UPDATE_CHATROOMLIST_NULL = 1;

	public static final int ACTIVITY_BACK_RESULT = 10020;

	private ListView lvMsg;

	ChatRoomAdapter mAdapter;
	private ChatRoomDao mCRoomDao;
	MsgNumReciever msgReciever;
	long currFId;
	private PtrFrameLayout ptr;
	/**
	 * Receives ChatListThread results. Both outcomes must call refreshComplete, or the pull header
	 * keeps spinning; only UPDATE_CHATROOMLIST reloads rows.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_CHATROOMLIST:
				refreshData();

				ptr.refreshComplete();
				break;
			case UPDATE_CHATROOMLIST_NULL:
				ptr.refreshComplete();
				break;

			default:
				break;
			}
		}

		;
	};

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_chat_list);
	}

	@Override
	protected void initView() {
		ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
		lvMsg = (ListView) findViewById(R.id.lv_msg);
		lvMsg.setOnItemClickListener(this);

		// header
		final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
		ptr.setHeaderView(header);
		ptr.addPtrUIHandler(header);
		ptr.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {

				// The refresh runs on a separate thread and reports back only through mHandler.
				new ChatListThread().start(mHandler);

			}

		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mCRoomDao = AppContext.getDaoSession().getChatRoomDao();
		List<ChatRoom> data = mCRoomDao.queryAllRoomByUserID(AppContext.getInstance().getUserId_2());
		removeQMX(data);
		mAdapter = new ChatRoomAdapter(getActivity());
		lvMsg.setAdapter(mAdapter);
		mAdapter.addData(data);
		// The header stays for at least 1000 ms so a fast refresh does not flicker.
		ptr.setLoadingMinTime(1000);
		// Posted rather than called directly, so the first refresh starts after initData has
		// returned.
		ptr.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptr.autoRefresh(true);
			}
		}, 150);
	}
	
	//去QMX昵称
	public void removeQMX(List<ChatRoom> data) {
		// Removes only the first room whose xId is 0. The break is required, because removing
		// during a for-each and then continuing would throw ConcurrentModificationException.
		for (ChatRoom chatRoom : data) {
			if (chatRoom.getxId() == 0l) {
				data.remove(chatRoom);
				break;
				
			}
		}
	}

	private void refreshData() {

		List<ChatRoom> data = mCRoomDao.queryAllRoomByUserID(AppContext.getInstance().getUserId_2());
		// Cleared first so the reload replaces the rows instead of appending to them.
		mAdapter.clearData(false);
		removeQMX(data);
		mAdapter.addData(data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ChatRoom cRoom = (ChatRoom) parent.getItemAtPosition(position);
		currFId = cRoom.getReceiverId();
		// The room is marked read in the database before the chat opens.
		mCRoomDao.updateUnReadMsgByGroupId(cRoom.getReceiverId());
		Bundle bundle = new Bundle();
		bundle.putLong("resId", cRoom.getReceiverId());
		// 群聊判断
		if (cRoom.getMemberCount() > 0) {
			// A member count above 0 marks a group, shown as e.g. "name(3)".
			bundle.putString("name", cRoom.getxName() + "(" + cRoom.getMemberCount() + ")");
		} else {
			bundle.putString("name", cRoom.getxName());
		}
		bundle.putInt("type", cRoom.getType());
		startActivityForResult(getActivity(), ChatActivity.class, ACTIVITY_BACK_RESULT, bundle);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mAdapter.refresh(cRoom);
			}
		}, 300);
	}

	@Override
	public void onResume() {
		super.onResume();

		// While this list is visible, pending notifications are cleared and chat notices are
		// suppressed; onPause turns them back on.
		NotiManager.getInstance(getActivity()).clearNoti();
		// No chat is open now, so broadcasts count unread messages for every room.
		currFId = 0;
		AppContext.getInstance().setShowChatNotice(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppContext.getInstance().setShowChatNotice(true);
	}

	@Override
	public void onAttach(Activity activity) {
		msgReciever = new MsgNumReciever();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_chat_unreadmsg_num");
		activity.registerReceiver(msgReciever, filter);
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(msgReciever);
		super.onDestroyView();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == ACTIVITY_BACK_RESULT && data != null) {
			
			// Values returned by ChatActivity, both defaulting to 0; only the first room with that
			// receiver id is updated.
			long id = data.getLongExtra("resId", 0);
			int isPush = data.getIntExtra("isPush", 0);
			for (ChatRoom cr : mAdapter.getData()) {
				if (id == cr.getReceiverId()) {
					cr.setIsPush(isPush);
					break;
				}
			}
			mAdapter.notifyDataSetChanged();
			
		}

	}

	/**
	 * "ids" is comma-separated, e.g. "12,x,34": 12 and 34 each move to the top with one more
	 * unread, in order, so 34 ends first; "x" and values outside int range are skipped.
	 */
	class MsgNumReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("action_chat_unreadmsg_num".equals(intent.getAction())) {
				String ids = intent.getStringExtra("ids");
				if (ids != null) {
					String[] idarr = ids.split(",");
					for (String id : idarr) {
						try {
							int fId = Integer.parseInt(id);
							// Skips the chat that was just opened, so its messages do not raise
							// the unread count.
							if (currFId != fId) {
								for (int i = 0; i < mAdapter.getData().size(); i++) {
									ChatRoom cR = mAdapter.getItem(i);
									if (fId == cR.getReceiverId()) {
										mAdapter.getData().remove(i);
										cR.setUnReadMsg(cR.getUnReadMsg() + 1);
										mAdapter.getData().add(0, cR);
										break;
									}
								}
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		}

	}

}
