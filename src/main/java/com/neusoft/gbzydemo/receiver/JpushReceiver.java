/*
 * Turns JPush SDK broadcasts into app notifications. For a custom message, the extra JSON is
 * parsed with Gson into a JpushResponse and drawn as a custom RemoteViews notification. When a
 * notification is opened, FriendNoticeActivity starts; other actions do nothing.
 * customNotification sets up the shared static Notification and a fresh rv, then calls
 * jumpActivityByType, which fills in the title, text, avatar and tap target from the numeric type.
 * The instance fields message, rv and titleStr carry data between these steps, so they must be set
 * before the methods that read them run.
 */
package com.neusoft.gbzydemo.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.entity.json.JpushResponse;
import com.neusoft.gbzydemo.ui.activity.club.ClubDetailActivity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendNoticeActivity;
import com.neusoft.gbzydemo.ui.activity.home.HomeLocationActivity;
import com.neusoft.gbzydemo.ui.activity.message.MessageActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * 自定义接收器接收JPushInterface.ACTION_REGISTRATION_ID和接收到自定义消息后发送的Action等
 */
public class JpushReceiver extends BroadcastReceiver {

	/**
	 * Used as both the key and the value of the extra that receivePending adds.
	 */
	public static final String FROM_NOTIFICATION = "from_notification";

	/**
	 * Static, so one Notification object is reused by every broadcast in the process; its number
	 * keeps counting across messages.
	 */
	public static Notification notification = null;
	/**
	 * Layout for the notification being built; jumpActivityByType writes into it, so it must be
	 * created first.
	 */
	private RemoteViews rv;
	/**
	 * Set only inside a matching type branch of jumpActivityByType; if it is null or empty,
	 * customNotification does not post.
	 */
	private String titleStr = null;

	private NotificationManager nm;
	/**
	 * Raw message text, shown as the content by the types that do not build their own sentence.
	 */
	private String message;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the custom-message branch reads this bundle.
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// 接收到Registration的action后进入该
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			// 接收到自定义消息后进入该
			String extraData = bundle.getString(JPushInterface.EXTRA_EXTRA);
			message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			Gson gson = new Gson();
			// Gson returns null for a null JSON string, which skips the notification; malformed
			// JSON throws JsonSyntaxException out of onReceive.
			JpushResponse jpushResponse = gson.fromJson(extraData,
					JpushResponse.class);
			if (jpushResponse != null) {
				customNotification(context, jpushResponse);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			// 接收到通知后进入该
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// 用户接收到通知后点击进入该
			Intent jump = new Intent(context, FriendNoticeActivity.class);
			// A receiver's context is not an Activity, so starting an activity from it needs a new
			// task.
			jump.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(jump);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			// 用户收到到RICH PUSH CALLBACK后进入该
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// 接收到网络连接状态改变的消息后进入该
		}
	}

	/**
	 * 自定义通知
	 * 
	 * @param context
	 * @param jpushResponse
	 */
	private void customNotification(Context context, JpushResponse jpushResponse) {
		// Builds and posts the custom notification for one parsed push message.
		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		String tickerText = "您收到一条通知";
		// Created once; later messages update this same object.
		if (notification == null) {
			notification = new Notification(R.drawable.icon, tickerText, when);
		}
		// Assignment, not OR, so any earlier flags are replaced; auto-cancel removes the
		// notification when it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		// Counts messages on the shared object; jumpActivityByType adds this count to the title.
		notification.number++;

		// A new RemoteViews each time, so text and visibility from an earlier message do not carry
		// over; the package string must be the one that owns the layout resource.
		rv = new RemoteViews("com.neusoft.deyesdemo", R.layout.custom_notification);
		notification.contentView = rv;

		// bigContentView exists only from API 16.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView = rv;
		}

		Intent notificationIntent = new Intent(context, FriendNoticeActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Must come after rv and notification are set, since it writes contentIntent, titleStr and
		// the view contents.
		jumpActivityByType(context, jpushResponse);
		rv.setTextViewText(R.id.time, TimeUtil.getTimeForMin());
		Intent buttonIntent = new Intent();
		buttonIntent.setClass(context, DeleteReceiver.class);
		buttonIntent.setAction("android.intent.action.DELETE_BROADCAST");

		// The delete intent and the refuse button use the same intent and request code 0, so both
		// resolve to one PendingIntent aimed at DeleteReceiver.
		notification.deleteIntent = PendingIntent.getBroadcast(context, 0,
				buttonIntent, 0);
		rv.setOnClickPendingIntent(R.id.refuse_btn,
				PendingIntent.getBroadcast(context, 0, buttonIntent, 0));

		if (!ObjectUtil.isNullOrEmpty(titleStr)) {
			// Fixed id 5, so each post replaces the previous notification instead of adding
			// another.
			nm.notify(5, notification);
		}
	}

	/**
	 * 通知栏跳转Activity
	 * 
	 * @param context
	 * @param jpushResponse
	 */
	private void jumpActivityByType(Context context, JpushResponse jpushResponse) {
		String imgUrl = null;
		String jpushMessage = null;
		// Throws NumberFormatException if the type is null or not numeric.
		int type = Integer.valueOf(jpushResponse.getType());
		Intent dataIntent = new Intent();
		dataIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The button row is hidden by default; only type 305 shows it.
		rv.setViewVisibility(R.id.bottom_linear, View.GONE);

		// 根据推送类型设置点击跳转、标题和内容
		if (type == 100) {
			dataIntent.setClass(context, MessageActivity.class);
			// Android matches PendingIntents by target and request code, not by extras, so content
			// intents with the same target share one entry, and FLAG_UPDATE_CURRENT swaps in the
			// newest extras.
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = message;
		} else if (type == 101) {// 同意加入活动
			dataIntent.setClass(context, MessageActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			// For example, an xName of "A" gives "同意您加入A活动".
			jpushMessage = "同意您加入" + jpushResponse.getxName() + "活动";
		} else if (type == 102) {
			dataIntent.setClass(context, MessageActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = message;
		} else if (type == 103 || type == 104) {
			// 跳转到跑团活动详情
			Bundle bundle = new Bundle();
			// The activity id must parse as a long; null or non-numeric text throws.
			bundle.putLong("runth_id", Long.valueOf(jpushResponse.getActivityId()));
			dataIntent.setClass(context, RunthDetailActivity.class);
			dataIntent.putExtras(bundle);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = "戈壁之眼提示";
			jpushMessage = message;
		} else if (type == 200) {
			dataIntent.setClass(context, MessageActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = message;
		} else if (type == 201) {// 同意加入俱乐部
			dataIntent.setClass(context, MessageActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = "同意您加入" + jpushResponse.getxName() + "俱乐部";
		} else if (type == 202) {
			dataIntent.setClass(context, MessageActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = message;
		} else if (type == 203) {// 添加直播间成员
			dataIntent.setClass(context, MessageActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = "添加您为" + jpushResponse.getxName() + "直播间成员";
		} else if (type == 300) {// 推荐跑友
			dataIntent.setClass(context, MessageActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = "给您推荐跑友" + jpushResponse.getxName();
		} else if (type == 301) {// 俱乐部邀请
			Bundle bundle = new Bundle();
			bundle.putLong("club_id", Long.valueOf(jpushResponse.getxId()));
			dataIntent.setClass(context, ClubDetailActivity.class);
			dataIntent.putExtras(bundle);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = "邀请您加入" + jpushResponse.getxName() + "俱乐部";
		} else if (type == 302) {// 活动邀请
			// 跳转到跑团活动详情
			Bundle bundle = new Bundle();
			bundle.putLong("runth_id", Long.valueOf(jpushResponse.getxId()));
			dataIntent.setClass(context, RunthDetailActivity.class);
			dataIntent.putExtras(bundle);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = "邀请您加入" + jpushResponse.getxName() + "活动";
		} else if (type == 303) {// 分享路线
			dataIntent.setClass(context, MessageActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = "给您分享" + jpushResponse.getxName() + "路线,去看看";
		} else if (type == 304) {// 分享赛事
			dataIntent.setClass(context, MessageActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = "给您分享" + jpushResponse.getxName() + "赛事,去看看";
		} else if (type == 305) {// 请求添加跑友
			rv.setViewVisibility(R.id.bottom_linear, View.VISIBLE);
			dataIntent.setClass(context, MessageActivity.class);
			// ONE_SHOT lets this content intent fire only once.
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_ONE_SHOT);
			titleStr = jpushResponse.getpName();
			jpushMessage = "请求添加你为跑友";
			// The accept button opens MessageActivity carrying the requester's pId.
			rv.setOnClickPendingIntent(R.id.receive_btn, receivePending(context, Long.valueOf(jpushResponse.getpId())));
		} else if (type == 306) {// 已成为好友
			dataIntent.setClass(context, MessageActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = "和您已经是好友,去看看";
		} else if (type == 307) {// 分享直播间
			dataIntent.setClass(context, MessageActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = "给您分享" + jpushResponse.getxName() + "直播间,去看看";
		} else if (type == 500) {
			Bundle bundle = new Bundle();
			// Both coordinates must parse as doubles, or the call throws.
			bundle.putDouble("lon", Double.valueOf(jpushResponse.getLon()));
			bundle.putDouble("lat", Double.valueOf(jpushResponse.getLat()));
			dataIntent.putExtras(bundle);
			dataIntent.setClass(context, HomeLocationActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = jpushResponse.getpName();
			jpushMessage = message;
		} else if (type == 501) {
			dataIntent.setClass(context, HomeTabActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, dataIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			titleStr = "戈壁之眼提示";
			jpushMessage = message;
		}

		// An avatar URL is built only when both pId and avatarVersion are present; otherwise
		// imgUrl stays null.
		if (!ObjectUtil.isNullOrEmpty(jpushResponse.getpId()) && !ObjectUtil.isNullOrEmpty(jpushResponse.getAvatarVersion())) {
			imgUrl = ImageUrlUtil.getUserHeadUrl(Long.valueOf(jpushResponse.getpId()), Integer.valueOf(jpushResponse.getAvatarVersion()));
		}

		// Loads the avatar synchronously before the notification is posted; if no bitmap comes
		// back, the app icon is used.
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgUrl);
		if (bitmap != null) {
			rv.setImageViewBitmap(R.id.icon_img, bitmap);
		} else {
			rv.setImageViewResource(R.id.icon_img, R.drawable.icon);
		}
		// For example, a title of "Tom" with number 1 shows "Tom"; with number 3 it shows
		// "Tom(3条新消息)".
		rv.setTextViewText(R.id.title, titleStr + (notification.number <= 1 ? "" : "(" + notification.number + "条新消息)"));
		rv.setTextViewText(R.id.content, jpushMessage);
	}

	// 通知栏接受跑友请求的跳转
	private PendingIntent receivePending(Context context, long pId) {
		// Builds the accept-button target: MessageActivity with the requester's pId and the
		// FROM_NOTIFICATION marker.
		Intent intent = new Intent(context, MessageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("pId", pId);
		intent.putExtra(FROM_NOTIFICATION, FROM_NOTIFICATION);
		// Uses the same target class and request code 0 as the MessageActivity content intents, so
		// Android treats it as that same PendingIntent and FLAG_UPDATE_CURRENT replaces its
		// extras.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Writes one line per key. The notification id is read as an int and the connection flag
		// as a boolean; other keys are read as strings, so any non-string value comes out null.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
