/*
 * Turns incoming chat messages into one status-bar notification with id 100, and live-start
 * messages into separate notifications. A lazily created shared instance keeps two pieces of
 * state. notiSet holds the group ids whose messages are muted; it is loaded from the chat room DAO
 * at construction and adjusted by addNoNoti and removeNoNoti. notiMap holds, per group, the
 * sender, the latest content and an unread count; it grows across showChatNoti calls until
 * clearNoti cancels the notification and empties it. showChatNoti filters and counts the messages,
 * then builds either a summary view or a single-conversation view.
 */
package com.neusoft.gbzydemo.utils.noti;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatActivity;
import com.neusoft.gbzydemo.ui.activity.live.room.LivePersonActivity;
import com.neusoft.gbzydemo.ui.activity.message.MessageActivity;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NotiManager {
	/**
	 * The Context passed on the first getInstance call is kept for the life of the instance;
	 * contexts passed on later calls are ignored.
	 */
	private static NotiManager instance;
	NotificationManager nManager;
	Context mContext;
	/**
	 * Keyed by group id; each value's num is the number of messages counted for that group since
	 * the last clearNoti.
	 */
	private Map<Long, NotiInfo> notiMap = new HashMap<Long, NotiInfo>();
	private Set<Long> notiSet = new HashSet<Long>();

	public NotiManager(Context context) {
		mContext = context;
		nManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		initNotiSet();
	}

	public static NotiManager getInstance(Context context) {
		if (instance == null) {
			instance = new NotiManager(context);
		}
		return instance;
	}

	/**
	 * 初始化不再显示消息通知的集合
	 */
	public void initNotiSet() {
		// Replaces the whole set with the DAO result, so an id added earlier through addNoNoti
		// survives only if the DAO also returns it.
		notiSet = AppContext.getDaoSession().getChatRoomDao()
				.queryAllWithNoNotice();
	}

	/**
	 * 添加不显示的消息通知
	 */
	public void addNoNoti(long recieverId){
		notiSet.add(recieverId);
	}
	
	public void removeNoNoti(long recieverId){
		notiSet.remove(recieverId);
	}
	/**
	 * 聊天消息通知
	 */
	public void showChatNoti(long groupId, List<ChatMessage> data) {
		
		// Muted messages are removed from the caller's own list, so the caller sees the shortened
		// list afterwards.
		Iterator<ChatMessage> it = data.iterator();
		while (it.hasNext()) {
			ChatMessage cm = it.next();
			if (notiSet.contains(cm.getGroupId())) {
				it.remove();
			}
		}
		if(data.size() == 0){
			return;
		}
		
		
		// The same object is handed to showLiveStart, so a live-start notice also gets auto-cancel
		// and the default sound.
		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		if(AppContext.getInstance().isShowChatNotice()){
		for (ChatMessage chat : data) {
			// Messages of the group passed in are skipped and do not count.
			if (chat.getGroupId() == groupId) {
				continue;
			}
			if(chat.getType() == 2){
				if("10".equals(chat.getOption())){
					// A live-start message ends the whole call: later messages in data are not
					// counted and the id 100 notification is not refreshed.
					showLiveStart(chat,notification);
					return;
				}
			}
			NotiInfo tn;
			// The first message of a group starts its count at 1 with that message's sender; later
			// messages only raise num, so the name and avatar stay those of the first sender.
			if (notiMap.get(chat.getGroupId()) == null) {
				tn = new NotiInfo();
				tn.setId(chat.getCreateId());
				tn.setName(chat.getCreateName());
				tn.setImgVer(chat.getImageVersion());
				tn.setType(chat.getType());
				tn.setNum(1);
			} else {
				tn = notiMap.get(chat.getGroupId());
				tn.setNum(tn.getNum() + 1);
			}

			// Content is overwritten on every message, so it holds the latest one; conTypes 2, 3
			// and 4 get fixed placeholder text instead of their content.
			switch (chat.getConType()) {
			case 2:
				tn.setContent("收到一张图片");
				break;
			case 3:
				tn.setContent("收到一条语音");
				break;
			case 4:
				tn.setContent("收到一条成绩统计");
				break;
			default:
				tn.setContent(chat.getContent());
				break;
			}
			// Group 0 is never stored, so its messages are neither counted nor shown.
			if (chat.getGroupId() != 0) {
				notiMap.put(chat.getGroupId(), tn);
			}
		}

		String content = "";
		String title = "";

		Intent intent = null;

		Bitmap bitmap = null;
		if (notiMap.size() > 1) {
			int num = 0;
			for (Long id : notiMap.keySet()) {
				NotiInfo info = notiMap.get(id);
				num += info.getNum();
			}
			// Example: two groups with counts 2 and 3 give "有2个联系人给你发过来5条新消息", and a tap opens
			// MessageActivity with type 1.
			content = "有" + notiMap.size() + "个联系人给你发过来" + num + "条新消息";
			title = "戈壁之眼";
			intent = new Intent(mContext, MessageActivity.class);
			intent.putExtra("type", 1);

		} else if (notiMap.size() > 0) {
			// The single entry is looked up by its own group.
			long gid = notiMap.keySet().iterator().next();
			NotiInfo tn = notiMap.get(gid);
			// Example: a count of 3 makes the title the name followed by "[3]".
			if (tn.getNum() > 1) {
				title = tn.getName() + "[" + tn.getNum() + "]";
			} else {
				title = tn.getName();
			}
			content = tn.getContent();
			// loadImageSync blocks the calling thread until the avatar is loaded or fails; a null
			// result falls back to the app icon below.
			bitmap = ImageLoader.getInstance().loadImageSync(
					ImageUrlUtil.getUserHeadUrl(tn.getId(), tn.getImgVer()));
			intent = new Intent(mContext, ChatActivity.class);
			intent.putExtra("resId", gid);
			intent.putExtra("type", tn.getType());
			// a room's name comes from the room (ChatActivity looks it up), a friend's from the sender
			if (tn.getType() == 0) {
				intent.putExtra("name", tn.getName());
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

		// Nothing counted, so there is nothing to show.
		if (intent == null) {
			return;
		}
		// Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and swaps in the
		// new extras.
		PendingIntent pIntent = PendingIntent.getActivity(mContext, 100,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		long when = System.currentTimeMillis();
		notification.icon = R.drawable.icon;
		notification.tickerText = content;
		notification.when = when;
		RemoteViews contentView = new RemoteViews(mContext.getPackageName(),
				R.layout.view_noti);

		contentView.setTextViewText(R.id.title, title);
		if (content != null) {
			// Newlines are dropped so the latest message fits the custom view's text line.
			content = content.replace("\n", "");
		}
		contentView.setTextViewText(R.id.text, content);
		contentView.setTextViewText(R.id.time,
				DateUtil.getHourAndMin(when / 1000));

		if (bitmap != null) {
			contentView.setImageViewBitmap(R.id.image, bitmap);
		} else {
			contentView.setImageViewBitmap(
					R.id.image,
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.icon));
		}

		notification.contentView = contentView;
		notification.contentIntent = pIntent;
		// The fixed id 100 makes each call replace the previous chat notification instead of
		// adding another.
		nManager.notify(100, notification);
		}else{
			// With chat notices turned off, the notification is posted with only auto-cancel and
			// the default sound set, and no view, icon or intent.
			nManager.notify(100, notification);
		}
	}

	/**
	 * Posts a live-start notice for a chat message, using its creator as the sender and its group
	 * as the club; the club name is read from the chat room DAO by group id and is put into the
	 * text.
	 */
	public void showLiveStart(ChatMessage chat,Notification notification){
		Intent intent;
		 intent = new Intent(mContext,
				LivePersonActivity.class);
			intent.putExtra("resId", chat.getCreateId());
			intent.putExtra("resName", chat.getCreateName());
			intent.putExtra("clubid", chat.getGroupId());
			intent.putExtra("headversion", chat.getImageVersion());
			String clubName = AppContext.getDaoSession().getChatRoomDao().queryRoomNameByRecieverId(chat.getGroupId());
			intent.putExtra("clubName", clubName);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
					ImageUrlUtil.getUserHeadUrl(chat.getCreateId(), chat.getImageVersion()));
			PendingIntent pIntent = PendingIntent.getActivity(mContext, 100,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			long when = System.currentTimeMillis();
			String content = "我开始在"+clubName+"直播啦!\n记得给我点个赞哦!";
			notification.icon = R.drawable.icon;
			notification.tickerText = content;
			notification.when = when;
			RemoteViews contentView = new RemoteViews(mContext.getPackageName(),
					R.layout.view_noti);

			contentView.setTextViewText(R.id.title, chat.getCreateName());
			contentView.setTextViewText(R.id.text, content);
			contentView.setTextViewText(R.id.time,
					DateUtil.getHourAndMin(when / 1000));

			
			if (bitmap != null) {
				contentView.setImageViewBitmap(R.id.image, bitmap);
			} else {
				contentView.setImageViewBitmap(
						R.id.image,
						BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.icon));
			}

			notification.contentView = contentView;
			notification.contentIntent = pIntent;
			// The id is the chat id cast to int, so each live start gets its own entry apart from
			// the id 100 chat notification, and clearNoti does not cancel it.
			nManager.notify((int) chat.getChatId(), notification);
	}
	/**
	 * Only the id 100 chat notification is cancelled; resetting all per-group counts means the
	 * next showChatNoti starts from zero.
	 */
	public void clearNoti() {
		nManager.cancel(100);
		notiMap.clear();
	}
}
