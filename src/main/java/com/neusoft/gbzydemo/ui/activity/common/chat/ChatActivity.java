/*
 * Runs one chat conversation screen, for a single person or a group chosen by the resId and type
 * extras. initData loads stored history into ChatAdapter, marks it read and registers MsgReciever,
 * so socket events broadcast elsewhere update the list and the title bar. Text, image and voice
 * messages take the same path out: build a ChatMessage, store it through chatDao, strip today's
 * date from its time, append it to the adapter, then write its bytes to the SocketService session
 * if one exists. Later delivery results arrive as broadcasts carrying the chat id, and
 * updateDataUI applies them to the row in the list.
 */
package com.neusoft.gbzydemo.ui.activity.common.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.app.ui.listview.chat.ChatListView;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.db.dao.ChatRoom;
import com.neusoft.gbzydemo.db.dao.ChatRoomDao;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.http.socket.client.ChatClient;
import com.neusoft.gbzydemo.service.audio.SpeexPlayer;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.message.MsgPushSetActivity;
import com.neusoft.gbzydemo.ui.fragment.chat.ChatPhotoFragment;
import com.neusoft.gbzydemo.ui.view.widget.RecordButton;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.EditTextUtil;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.image.ImageBitmapUtil;
import com.neusoft.gbzydemo.utils.noti.NotiManager;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * initData uses views looked up in initView (txtTitle, lvChat, imgPush), so initView must run
 * before it.
 */
public class ChatActivity extends BaseActivity {
	/**
	 * Intent extra keys read in initData: the conversation id, its display name, and 0 for a
	 * one-to-one chat or another value for a group.
	 */
	public static final String INTENT_CHAT_RESID = "resId";
	public static final String INTENT_CHAT_RESNAME = "name";
	public static final String INTENT_CHAT_TYPE = "type";

	private ChatAdapter adapter;
	private ChatMsgDao chatDao;
	private long resId = 0;
	private String resName = "";
	private int type;// 0:个人，1：群组
	/**
	 * Derived in initData as the inverse of type, so a type of 0 gives a groupType of 1, and any
	 * other type gives 0.
	 */
	private int groupType;// 1:个人，0：群组
	/**
	 * Today's date as formatted by sdf, set in initData and removed from each outgoing message's
	 * time string before display, so same-day messages show only their time part.
	 */
	private String day = "";
	private EditText edtMsg;
	private NeuTextView txtSend;
	private ChatListView lvChat;
	private NeuImageView imgSpeech, imgAdd, imgEdit;
	private RecordButton txtSpeech;
	private TextView txtTitle;
	protected NeuImageView imgBack, imgAction;
    protected ImageView imgPush;
	private ProgressBar proConnect;


	/**
	 * Pulling the list down loads older stored messages for this conversation.
	 */
	private ChatListView.IXListViewListener ixListener = new ChatListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// The current row count is both the offset for the history query and the anchor for
			// restoring scroll. With 20 rows loaded and 10 older ones added, the selection becomes
			// 30 - 20 - 1 = 9, the row just above the old top if addHistory puts rows at the
			// front.
			final int position = adapter.getCount();
			List<ChatMessage> list = chatDao.queryHistoryMore(resId, position);
			if (list != null && list.size() > 0) {
				adapter.addHistory(list);
			}
			// Waits 400 ms on the calling thread's looper before hiding the refresh header and
			// moving the selection. If nothing was added, the selection index is -1.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					lvChat.stopRefresh();
					lvChat.setSelection(adapter.getCount() - position - 1);
				}
			}, 400);
		}

		@Override
		public void onLoadMore() {

		}
	};

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_chat);
	}

	@Override
	protected void initView() {
		lvChat = (ChatListView) findViewById(R.id.lv_chat);
		imgSpeech = (NeuImageView) findViewById(R.id.img_speech);
		imgAdd = (NeuImageView) findViewById(R.id.img_add);
		txtSend = (NeuTextView) findViewById(R.id.txt_send);
		edtMsg = (EditText) findViewById(R.id.edt_content);
		txtSpeech = (RecordButton) findViewById(R.id.btn_speech);
		imgEdit = (NeuImageView) findViewById(R.id.img_edit);
		txtTitle = (TextView) findViewById(R.id.txt_title_name);
		imgBack = (NeuImageView) findViewById(R.id.btn_title_back);
		imgAction = (NeuImageView) findViewById(R.id.img_action);
		proConnect = (ProgressBar) findViewById(R.id.prb_connect);
		imgPush= (ImageView) findViewById(R.id.img_ispush);

		edtMsg.addTextChangedListener(txtWatcher);
		imgBack.setOnClickListener(this);
		imgAction.setOnClickListener(this);
		txtSend.setOnClickListener(this);
		imgAdd.setOnClickListener(this);
		imgSpeech.setOnClickListener(this);
		imgEdit.setOnClickListener(this);
		txtSpeech.setOnClickListener(this);
		imgPush.setOnClickListener(this);

		edtMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					lvChat.setSelection(adapter.getCount() - 1);
				}
			}
		});
		// On finger lift, the keyboard is hidden unless a member name was just inserted, in which
		// case the flag is cleared once instead. Returning false lets the list keep handling
		// scrolls and clicks.
		lvChat.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if(isChoiceMember){
						isChoiceMember = false;
					}else{
						EditTextUtil.clearEditFoucus(ChatActivity.this, edtMsg);
					}
				}
				return false;
			}
		});
		// Only pull-to-refresh is used here, which is why onLoadMore is empty.
		lvChat.setPullLoadEnable(false);
		lvChat.setXListViewListener(ixListener);
		txtSpeech.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

			@Override
			public void onFinishedRecord(String audioPath) {
				sendVoiceMsg(audioPath);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back first closes the photo fragment if it is showing, and only otherwise leaves the
		// screen.
		if(isShowPhoto){
			removePhoto();
		}else{
			// Result code 101 carries the current push setting and conversation id, the same
			// result the title back button returns.
			setResult(101, getResultIntent());
			finish();
		}
	}

	public Intent getResultIntent() {
	    Intent intent = new Intent();
	    intent.putExtra("isPush", isPush);
	    intent.putExtra("resId", resId);
	    return intent;
	}


	public void removePhoto(){
		removeFragment(chatFragment);
		isShowPhoto = false;
	}

	ChatPhotoFragment chatFragment;
	private boolean isShowPhoto = false;

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// img_speech and img_edit swap between voice input (record button) and text input (edit
		// box and speech icon).
		if (id == R.id.img_speech) {
			EditTextUtil.clearEditFoucus(this, edtMsg);
			imgSpeech.setVisibility(View.GONE);
			edtMsg.setVisibility(View.GONE);
			imgEdit.setVisibility(View.VISIBLE);
			txtSpeech.setVisibility(View.VISIBLE);
		} else if (id == R.id.img_add) {
			EditTextUtil.clearEditFoucus(this, edtMsg);
			Bundle bundle = new Bundle();
			// Allows one photo; the chosen path comes back under request 1001 in onActivityResult.
			bundle.putInt("photo_max", 1);
			startActivityForResult(this, PhotoPickActivity.class, 1001, bundle);
		} else if (id == R.id.txt_send) {
			// Text is sent only when non-empty, and the box is cleared after the send call
			// returns.
			if (!TextUtils.isEmpty(edtMsg.getText())) {
				sendTextMsg(edtMsg.getText().toString());
				edtMsg.setText("");
			}
		} else if (id == R.id.btn_speech) {
			// recording is handled by RecordButton itself
		} else if (id == R.id.img_edit) {
			EditTextUtil.clearEditFoucus(this, edtMsg);
			imgSpeech.setVisibility(View.VISIBLE);
			edtMsg.setVisibility(View.VISIBLE);
			imgEdit.setVisibility(View.GONE);
			txtSpeech.setVisibility(View.GONE);
		} else if (id == R.id.btn_title_back) {
			EditTextUtil.clearEditFoucus(this, edtMsg);
			setResult(101, getResultIntent());
			finish();
		} else if (id == R.id.img_action) {
			EditTextUtil.clearEditFoucus(this, edtMsg);
			reConnect();
		} else if (id == R.id.img_ispush) {
			Bundle b = new Bundle();
			b.putInt("isPush", isPush);
			b.putLong("resId", resId);
			b.putInt("type", type);
			// Request 1002 returns the new push setting, which is kept in isPush.
			startActivityForResult(this, MsgPushSetActivity.class, 1002, b);
		}
	}

	/**
	 * Shows the connecting state and asks for a reconnect by broadcast. The outcome comes back as
	 * action_chat_socket_connect or action_chat_socket_lost, and MsgReciever resets the title and
	 * progress bar.
	 */
	public void reConnect() {
		txtTitle.setText("正在尝试连接，请稍等...");
		proConnect.setVisibility(View.VISIBLE);
		imgAction.setVisibility(View.GONE);
        imgPush.setVisibility(View.GONE);
		sendBroadcast(new Intent("action_chat_reconnect"));
	}

	public void sendTextMsg(String content) {
		ChatMessage chat = new ChatMessage();
		// The millisecond timestamp is the message id and also the clientId that success and error
		// broadcasts are matched against. Two messages made in the same millisecond share an id,
		// and updateDataUI changes only the first match.
		chat.setChatId(System.currentTimeMillis());
		chat.setChatType(0);
		chat.setGroupType(groupType);
		chat.setType(type);
		chat.setGroupId(resId);
		chat.setConType(1);//1:文本，2：图片，3：音频，4:视频
		chat.setFormat(0);// 文本(0); 图片(1);音频(3);视频(2)
		chat.setContent(content);
		chat.setStatus(2);// 0:未读，1已读，2：消息已发出，3：消息发送错误
		chat.setTime(DateUtil.getCurrSimpleDateFormat());
		chat.setCreateId(AppContext.getInstance().getUserId_2());
		chat.setCreateName(UserUtil.getUserNickName());
		chat.setOption("");
		// With no session the message is stored as failed right away and is never written to the
		// socket.
		if (SocketService.getSession() == null) {
			chat.setStatus(3);
		}

		// The row is stored before the time is shortened, so the database keeps the full time
		// string while the list shows the stripped one.
		chatDao.insertChatMsg(chat);
		chat.setTime(chat.getTime().replace(day, ""));
		adapter.addData(chat);
		lvChat.setSelection(adapter.getCount() - 1);
		if (SocketService.getSession() != null) {
			try {
				// A write IOException marks the message failed both in storage and in the visible
				// list.
				SocketService.getSession().write(ChatClient.getTextMsgByte(chat));
			} catch (IOException e) {
				e.printStackTrace();
				// This marks the stored row by chat id, and updateDataUI marks the row in the list.
				chatDao.sendMsgError(chat.getChatId());
				updateDataUI(chat.getChatId(), true);
			}
		}
		// Runs after every send attempt, including ones that failed.
		updateChatTime();
	}

	public void sendImageMsg(String file) {
		ChatMessage chat = new ChatMessage();
		chat.setChatId(System.currentTimeMillis());
		chat.setChatType(0);
		chat.setGroupType(groupType);
		chat.setType(type);
		chat.setGroupId(resId);
		chat.setConType(2);//1:文本，2：图片，3：音频，4:视频
		chat.setFormat(1);// 文本(0); 图片(1);音频(3);视频(2)
		chat.setContent(file);
		chat.setStatus(2);// 0:未读，1已读，2：消息已发出，3：消息发送错误
		chat.setTime(DateUtil.getCurrSimpleDateFormat());
		chat.setCreateId(AppContext.getInstance().getUserId_2());
		chat.setCreateName(UserUtil.getUserNickName());
		// The option field carries the image's width and height as computed by ImageBitmapUtil.
		chat.setOption(ImageBitmapUtil.getImgWH(file));
		if (SocketService.getSession() == null) {
			chat.setStatus(3);
		}

		chatDao.insertChatMsg(chat);
		chat.setTime(chat.getTime().replace(day, ""));
		adapter.addData(chat);
		lvChat.setSelection(adapter.getCount() - 1);
		if (SocketService.getSession() != null) {
			try {
				SocketService.getSession().write(ChatClient.getImageMsgByte(chat));
			} catch (IOException e) {
				e.printStackTrace();
				chatDao.sendMsgError(chat.getChatId());
				updateDataUI(chat.getChatId(), true);
			}
		}
		updateChatTime();
	}

	public void sendVoiceMsg(String file) {
		final ChatMessage chat = new ChatMessage();
		chat.setChatId(System.currentTimeMillis());
		// The recording is moved to a file named after the chat id, and the content set below
		// points at that same path.
		FileUtil.renameFile(file, ConstValue.RUN_CHAT_VOICE_PATH + "/"+ chat.getChatId());
		chat.setChatType(0);
		chat.setGroupType(groupType);
		chat.setType(type);
		chat.setGroupId(resId);
		chat.setConType(3);//1:文本，2：图片，3：音频，4:视频
		chat.setFormat(3);// 文本(0); 图片(1);音频(3);视频(2)
		chat.setContent(ConstValue.RUN_CHAT_VOICE_PATH + "/"+ chat.getChatId());
		chat.setStatus(2);// 0:未读，1已读，2：消息已发出，3：消息发送错误
		chat.setTime(DateUtil.getCurrSimpleDateFormat());
		chat.setCreateId(AppContext.getInstance().getUserId_2());
		chat.setCreateName(UserUtil.getUserNickName());
		// The option field carries the recording length reported by the record button.
		chat.setOption(String.valueOf(txtSpeech.getRecordTime()));
		if (SocketService.getSession() == null) {
			chat.setStatus(3);
		}

		chatDao.insertChatMsg(chat);
		chat.setTime(chat.getTime().replace(day, ""));
		adapter.addData(chat);
		lvChat.setSelection(adapter.getCount() - 1);

		// The socket write is deferred by 1000 ms, and the session is checked again when the
		// runnable runs. chat is final so the runnable can use it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (SocketService.getSession() != null) {
					try {
						SocketService.getSession().write(ChatClient.getVoiceMsgByte(chat));
					} catch (IOException e) {
						e.printStackTrace();
						chatDao.sendMsgError(chat.getChatId());
						updateDataUI(chat.getChatId(), true);
					}
				}
			}
		}, 1000);
		updateChatTime();
	}

	/**
	 * Only one-to-one chats (type 0) update the contact's time; group sends skip this.
	 */
	private void updateChatTime() {
		if (type == 0) {
			AppContext.getDaoSession().getContactDao().updateFriendTime(resId);
		}
	}

	/**
	 * Shows the send button only when the trimmed text is non-empty, and otherwise shows the
	 * add-photo button instead.
	 */
	private TextWatcher txtWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			if (s.toString().trim().length() > 0) {
				txtSend.setVisibility(View.VISIBLE);
				imgAdd.setVisibility(View.GONE);
			} else {
				txtSend.setVisibility(View.GONE);
				imgAdd.setVisibility(View.VISIBLE);
			}
			if(type != 0 ){
				// In group chats, typing a single "@" opens the member picker (request 1003).
				// Typing "@" at index k gives start k, count 1, before 0, and so matches. Pasting
				// "@name" or replacing a selection does not.
				if(before==0&&s.subSequence(start,start+count).toString().equals("@")){
					Bundle b = new Bundle();
					b.putLong("resId", resId);
					b.putInt("type", type);
					startActivityForResult(ChatActivity.this, ChatMemberActivity.class, 1003, b);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

		@Override
		public void afterTextChanged(Editable s) { }
	};


	@Override
	protected void initData(Bundle savedInstance) {
		resId = getIntent().getLongExtra(INTENT_CHAT_RESID, 0);
        resName = getIntent().getStringExtra(INTENT_CHAT_RESNAME);
		type = getIntent().getIntExtra(INTENT_CHAT_TYPE, 0);
		// Type 0 gives groupType 1, and any other type gives 0.
		groupType = type == 0 ? 1 : 0;//1:个人，0：群组

		chatDao = AppContext.getDaoSession().getChatDao();
        initIsPush();
		// Without a session the title shows the disconnected text, the retry button appears and
		// the push-settings icon is hidden.
		if (SocketService.getSession() == null) {
			txtTitle.setText("失去连接，您现在无法收取消息,\n请检查网络，谢谢");
			imgAction.setVisibility(View.VISIBLE);
            setPushSet(true);
		}else{
			txtTitle.setText(resName);
            setPushSet(false);
		}
		day = sdf.format(new Date());
		adapter = new ChatAdapter(mContext);
		// Tapping a user in the list inserts the name, with "@" only in group chats, and sets
		// isChoiceMember so the next touch-up on the list leaves the keyboard open.
		adapter.setAccessUserListener(new ChatAdapter.AccessUser() {
			@Override
			public void onAccessUser(String userName) {
				isChoiceMember = true;
				if (type == 0){
					edtMsg.append(userName);
				} else {
					edtMsg.append("@" + userName);
				}
				edtMsg.requestFocus();
				UItools.showSoftInput(mContext, edtMsg);
			}
		});
		lvChat.setAdapter(adapter);
		List<ChatMessage> messages = chatDao.queryHistory(resId);
		adapter.addData(messages);
		lvChat.setSelection(adapter.getCount() - 1);
		// Called after the history is put in the adapter, so the loaded rows keep the statuses
		// they had when queried.
		chatDao.updateAllMsgStatus(resId);
		NotiManager.getInstance(mContext).clearNoti();
		registerChat();
		adapter.setOnImageClickListener(imageClick);
	}

    public void setPushSet(boolean isGone){
        imgPush.setVisibility(isGone ? View.GONE : View.VISIBLE);
    }

	ChatRoomDao cRoomDao;
	/**
	 * Looks up the room for this receiver id. isPush keeps its default of 1 when no room exists,
	 * and resName falls back to the room name or to an empty string when the extra was absent.
	 */
	public void initIsPush(){
		cRoomDao = AppContext.getDaoSession().getChatRoomDao();
		ChatRoom cr = cRoomDao.queryRoomByRecieverId(resId);
        if(cr != null){
            isPush = cr.getIsPush();
            if(resName == null)resName = cr.getxName();
        }else{
            if(resName == null)resName = "";
        }

		imgPush.setImageResource(R.drawable.icon_xiaoxi_shezhi);
	}

	private MsgReciever msgReciever;
	/**
	 * Listens for six socket actions. On Android 13 and later the receiver is registered as not
	 * exported, so other apps cannot deliver to it. setChatId tells SocketService which
	 * conversation is open, and onDestroy resets it to -1.
	 */
	public void registerChat() {
		msgReciever = new MsgReciever();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_chat_receive_msg");// 收到消息
		filter.addAction("action_chat_send_msg_success");// 发送成功
		filter.addAction("action_chat_send_msg_error");// 发送失败
		filter.addAction("action_chat_socket_lost");// 丢失连接
		filter.addAction("action_chat_socket_connect");// 连接成功
		filter.addAction("action_chat_socket_reconnect");// 重连
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(msgReciever, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(msgReciever, filter);
		}
		SocketService.setChatId(resId);
	}

	class MsgReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("action_chat_receive_msg".equals(intent.getAction())) {
				// Today's date is recomputed for each incoming message, unlike the day field,
				// which is set once in initData.
				ChatMessage msg = (ChatMessage) intent.getSerializableExtra("chat_data");
				String day = sdf.format(new Date());// 当前日期
				msg.setTime(msg.getTime().replace(day, ""));
				adapter.addData(msg);
				lvChat.setSelection(adapter.getCount() - 1);
			} else if ("action_chat_send_msg_success".equals(intent.getAction())) {
				// A missing clientId defaults to 0.
				updateDataUI(intent.getLongExtra("clientId", 0), false);
			} else if ("action_chat_send_msg_error".equals(intent.getAction())) {
				updateDataUI(intent.getLongExtra("clientId", 0), true);
			} else if ("action_chat_socket_lost".equals(intent.getAction())) {
				txtTitle.setText("失去连接，您现在无法收取消息,\n请检查网络，谢谢");
				proConnect.setVisibility(View.GONE);
				imgAction.setVisibility(View.VISIBLE);
                setPushSet(true);
			} else if ("action_chat_socket_connect".equals(intent.getAction())) {
				txtTitle.setText(resName);
				proConnect.setVisibility(View.GONE);
				imgAction.setVisibility(View.GONE);
                setPushSet(false);
			}else if("action_chat_socket_reconnect".equals(intent.getAction())) {
				reConnect();
			}
		}
	}

	/** 更新消息状态UI **/
	public void updateDataUI(long clientId, boolean isError) {
		// Scans the adapter rows for the first one whose chat id equals clientId. It sets status 3
		// on error and 0 on success, and refreshes the list even when no row matched.
		LogUtil.e("----updateDataUI---->");
		for (ChatMessage chat : adapter.getData()) {
			if (chat.getChatId() == clientId) {
				if (isError) {
					chat.setStatus(3);
				} else {
					chat.setStatus(0);
				}
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerChat; the receiver is registered in initData, so it must exist before
		// this point.
		unregisterReceiver(msgReciever);
		SocketService.setChatId(-1);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops any voice clip that is playing once the screen is no longer visible.
		SpeexPlayer.getInstance().stop();
	}

	/**
	 * Set when a member name is inserted from the list, and cleared by the next touch-up on the
	 * list.
	 */
	boolean isChoiceMember = false;
	/**
	 * Builds the gallery list from every stored image message in this conversation. The user's own
	 * images point at local files, and others point at the server address with the image content
	 * and user id added. position ends at the last matching index, or 0 if nothing matches.
	 */
	ChatAdapter.OnImageClickListener imageClick = new ChatAdapter.OnImageClickListener() {

		@Override
		public void onImageClick(String url, long createId) {
			List<ChatMessage> messages = chatDao.queryAllImageMsg(resId);
			ArrayList<String> images = new ArrayList<String>();
			String imgUrl;
			int position = 0;
			for(int i = 0; i<messages.size(); i++){
				ChatMessage message = messages.get(i);
				if(url.equals(message.getContent())) position = i;
				if (message.getCreateId() == UserUtil.getUserId()) {
					imgUrl = "file:///" + message.getContent();
					if (url.equals(imgUrl))position = i;
				}else{
					if(url.equals(message.getContent())) position = i;
					imgUrl = "http://www.api.example:8081/NewDEyes/" + message.getContent() + "&appId=YOUR_APP_ID&format=original&userId=" + UserUtil.getUserId();
				}
				images.add(imgUrl);
			}
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("data", images);
			bundle.putInt("curr_position", position);
			startActivity(mContext,ChatImageGalleryActivity.class, bundle);
			overridePendingTransition(0, 0);
		}
	};


	/**
	 * Formats dates as yyyy-MM-dd; both day and the per-message date in MsgReciever come from it.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Defaults to 1, is overwritten from the chat room and from the 1002 result, and is returned
     * to the caller on exit.
     */
    private int isPush = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An image is sent only when a path came back and the file exists on disk.
		if (requestCode == 1001 && data != null) {
			String file = data.getStringExtra("photo_result");
			if (file != null && FileUtil.isExistFile(file)) {
				sendImageMsg(file);
			}
		}else if (requestCode == 1002 && data != null) {
			isPush = data.getIntExtra("isPush", 0);
		}else if (requestCode == 1003 && data != null) {
			String name = data.getStringExtra("intent_chat_member");
			// The "@" was already typed before the picker opened, so only the name and a trailing
			// space are appended.
			edtMsg.append(name + " ");
		}
	}

}
