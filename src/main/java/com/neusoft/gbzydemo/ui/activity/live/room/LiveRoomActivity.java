/*
 * Shows a live-run room on a map: it loads the room's members from the server and places an avatar
 * marker for each member that has reported a position. It also keeps a sorted side list of those
 * members and lets the user share the room, upload a position and start or stop their own live
 * run. Member data lives in memberMap keyed by user id, and the matching markers live in
 * memberMarker under the same key. The DrawMarker and ReDrawMark runnables run on new threads,
 * load avatars synchronously and rebuild markers; ReDrawMark then posts updateMemberUI back
 * through mHandler. Starting a run goes from liveRunning through optional dialogs to gotoRun,
 * which broadcasts the start and waits up to five seconds for one of the run hooks.
 */
package com.neusoft.gbzydemo.ui.activity.live.room;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.ui.loading.LockUILoadDialog;
import com.neusoft.app.util.ImageUtil;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.entity.json.live.ClubMember;
import com.neusoft.gbzydemo.entity.json.live.LiveMemberResp;
import com.neusoft.gbzydemo.entity.live.ShareLiveIntentEntity;
import com.neusoft.gbzydemo.http.ex.HttpLiveApi;
import com.neusoft.gbzydemo.http.ex.HttpRunApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.http.socket.client.ChatMsgEntity;
import com.neusoft.gbzydemo.http.socket.client.LocationClient;
import com.neusoft.gbzydemo.http.socket.msgentity.MemberLocation;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatLiveActivity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendPickerActivity;
import com.neusoft.gbzydemo.ui.activity.live.LiveListActivity;
import com.neusoft.gbzydemo.ui.activity.live.LiveSettingsActivity;
import com.neusoft.gbzydemo.ui.activity.run.RunActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.live.LiveMemberAdapter;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogExFragment;
import com.neusoft.gbzydemo.ui.view.run.LiveMarkerView;
import com.neusoft.gbzydemo.utils.AnimationController;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.GpsTransform;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.neusoft.gbzydemo.utils.run.gps.Gps;
import com.neusoft.gbzydemo.utils.run.gps.GpsUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.neusoft.gbzydemo.utils.voice.VoiceLocaUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveRoomActivity extends LiveMapAbsActivity implements AdapterView.OnItemClickListener {

	/**
	 * Zero means the all-star room: liveRunning, gotoRun and stopGpsLive all pick the all-star
	 * broadcasts when this is 0.
	 */
	private long clubId = 0;// 俱乐部id
	private String clubName = "";// 俱乐部名
	private int themeImgVersion = -1;// 俱乐部主题图片版本
	/**
	 * Club member total taken from the intent entity, passed on to the friend picker in putData.
	 */
	private int size = 0;
	private int type = 0;// 1、全明星 2、俱乐部

	/**
	 * Concurrent maps because DrawMarker and ReDrawMark read and write them on background threads
	 * while UI callbacks read them on the main thread.
	 */
	private Map<Long, ClubMember> memberMap = new ConcurrentHashMap<Long, ClubMember>();// 直播队员实体Map
	private Map<Long, Marker> memberMarker = new ConcurrentHashMap<Long, Marker>();// 直播队员marker

	private List<ClubMember> listData = new ArrayList<ClubMember>();

	/**
	 * Set by gotoRunLive or gotoRunLiveByGPShz; the five-second timer in showLockUI reads it to
	 * decide whether it must fall back to gotoRunLive itself.
	 */
	private boolean isResponse = false;
	private Handler mHandler = new Handler();

	private TextView txtLat;// 维度
	private TextView txtLng;// 经度
	private TextView txtTitle;// 俱乐部名称
	private ImageView imgChat, imgFriend, imgLive, imgShare, imgUpload;
	private ImageView imgBack;
	private ListView lvFriend;// 直播好友
	private RelativeLayout relBottom;

	/**
	 * Starts false, so the first tap on the friend button shows the list; hideFriend reuses the
	 * offset computed by the preceding showFriend.
	 */
	private boolean isShowF;// 好友列表是否弹窗

	private ShareLiveIntentEntity liveEntity;

	LiveMemberAdapter mAdapter;
	

	/**
	 * True while a GPS live run is on; onBackPressed refuses to finish while it is set.
	 */
	boolean isGpsHzLiving;
	

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_live_room);
	}

	@Override
	protected void initView() {
		mapView = (MapView) findViewById(R.id.map);
		txtTitle = (TextView) findViewById(R.id.txt_title_name);
		txtLat = (TextView) findViewById(R.id.txt_map_lat);
		txtLng = (TextView) findViewById(R.id.txt_map_lng);
		imgChat = (ImageView) findViewById(R.id.img_live_chat_new);
		imgFriend = (ImageView) findViewById(R.id.img_live_friend);
		lvFriend = (ListView) findViewById(R.id.lv_live_friend);
		imgLive = (ImageView) findViewById(R.id.img_live_run);
		relBottom = (RelativeLayout) findViewById(R.id.rel_sb_live);
		imgShare = (ImageView) findViewById(R.id.img_action);
		imgUpload = (ImageView) findViewById(R.id.img_live_upload_pos);
		imgBack = (ImageView) findViewById(R.id.btn_title_back);

		imgBack.setOnClickListener(this);
		imgShare.setOnClickListener(this);
		findViewById(R.id.img_map_mine).setOnClickListener(this);
		findViewById(R.id.img_map_type).setOnClickListener(this);
		findViewById(R.id.img_live_setting).setOnClickListener(this);
		findViewById(R.id.img_live_chat).setOnClickListener(this);
		findViewById(R.id.img_live_gps_stop).setOnClickListener(this);
		imgLive.setOnClickListener(this);
		imgUpload.setOnClickListener(this);
		imgFriend.setOnClickListener(this);
		lvFriend.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {

		// The inherited initData runs first, then initMap, so the info window adapter is set only
		// after the map has been prepared.
		super.initData(savedInstance);

		initMap();
		aMap.setInfoWindowAdapter(new LiveMarkerInfoAdapter());

		// All room settings come from this extra; without it clubId stays 0 and type stays 0, so
		// the screen behaves as the all-star room.
		liveEntity = (ShareLiveIntentEntity) getIntent().getSerializableExtra("live_entity");
		if (!ObjectUtil.isNullOrEmpty(liveEntity)) {
			clubId = liveEntity.getClubId();
			clubName = liveEntity.getClubName();
			themeImgVersion = liveEntity.getThemeImageVersion();
			size = liveEntity.getClubTotalNum();
			type = liveEntity.getType();
		}
		if (!ObjectUtil.isNullOrEmpty(clubName)) {
			txtTitle.setText(clubName);
		}

		// Type 1 is the all-star room, where sharing and position upload are hidden.
		if (type == 1) { // 全民星分享按钮隐藏
			imgShare.setVisibility(View.GONE);
			imgUpload.setVisibility(View.GONE);
		}

		requestLiveData();
		
		// The chat badge starts visible only when the local chat table holds unread messages for
		// this club.
		int num = AppContext.getDaoSession().getChatDao().queryUnReadMsg(clubId);
		if (num > 0) {
			imgChat.setVisibility(View.VISIBLE);
		}
		newComerGuide();
	}

	
	/**
	 * 新手引导提示框
	 */
	private void newComerGuide() {
		// The preference flag makes the guide show once: it is written as 1 right after the first
		// display.
		if(AppContext.getInstance().getPreAppUtils().getInt("guide_model_live_home", 0) == 0){
			GuideDialogExFragment.show(getSupportFragmentManager(), GuideDialogExFragment.GUIDE_LIVE_HOME);
			AppContext.getInstance().getPreAppUtils().put("guide_model_live_home", 1);
		}
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    unRegistVoice();
	}
	
	/**
	 * Turns the socket living flag off, then unregisters the voice receiver. The try block absorbs
	 * the exception unregisterReceiver throws when the receiver was never registered, as happens
	 * when onDestroy runs without a GPS live run.
	 */
	public void unRegistVoice(){
		SocketService.setLiving(false);
		try{
			unregisterReceiver(voiceReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 请求俱乐部数据
	 */
	public void requestLiveData() {
		// Rejoins the chat room before fetching the member list.
		ChatMsgEntity.reLoginChatRoom();
		new HttpLiveApi(mContext).getLiveStudioInfo(clubId, type, new HttpResponeListener<LiveMemberResp>() {
			@Override
			public void responeData(LiveMemberResp t) {
				// Only a status of 0 fills the maps. Server positions are converted with
				// transformFromWGSToGCJ before storage, so map drawing and later uploads work in
				// the converted coordinates.
				if (!ObjectUtil.isNullOrEmpty(t) && t.getStatus() == 0) {
					for (ClubMember cm : t.getMemberList()) {
						LatLng loc = new LatLng(cm.getLatitude(), cm.getLongitude());
						LatLng locW = GpsTransform.transformFromWGSToGCJ(loc);
						cm.setLatitude(locW.latitude);
						cm.setLongitude(locW.longitude);
						clubMembSet.add(cm.getUserId());
						memberMap.put(cm.getUserId(), cm);
					}
				}
				// Runs whatever the response was; with a failed or empty response, both the marker
				// pass and the list work on an empty memberMap.
				new Thread(new DrawMarker()).start();
				initMemberUI();
			}
		});
	}

	private void initMemberUI() {
		// initMemberUI creates mAdapter, which updateMemberUI then fills.
		mAdapter = new LiveMemberAdapter(this);
		lvFriend.setAdapter(mAdapter);
		mAdapter.init(clubId, type, clubName);

		updateMemberUI();
	}

	/**
	 * 更新队员信息
	 */
	private void updateMemberUI() {

		listData.clear();
		Iterator iter = memberMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			ClubMember cm = (ClubMember) entry.getValue();
			if (cm.getUserId() == UserUtil.getUserId()) {
				cm.setRole(1);
			}
			if (cm.getUpdateTime() > 0) {
				listData.add(cm);
			}
		}
		Collections.sort(listData);

		mAdapter.setData(listData);

	}

	// 根据数据获取信息框跟新提示
	private String getMarkerTip(long lastTime) {
		String tip;
		long time = (System.currentTimeMillis() / 1000) - lastTime;
		if (time > 604800) {
			tip = "N年没有更新啦";
		} else if (time > 86400) {// 1天
			tip = "更新于" + time / 86400 + "天前";
		} else if (time > 3600) {// 1小时
			tip = "更新于" + time / 3600 + "小时前";
		} else {
			tip = "更新于" + time / 60 + "分钟前";
		}
		return tip;
	}

	@Override
	protected void locationChanged(AMapLocation aLocation) {
		// The hemisphere suffixes are fixed as N and E whatever the sign of the coordinates.
		txtLat.setText(LatlngUtil.convertToSexagesimal(aLocation.getLatitude()) + "N");
		txtLng.setText(LatlngUtil.convertToSexagesimal(aLocation.getLongitude()) + "E");
	}

	// 组件点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Jumps to a member only if it has a marker; list entries without one leave the map
		// unchanged.
		ClubMember cm = (ClubMember) parent.getItemAtPosition(position);
		long uId = cm.getUserId();
		// 查找需要查看信息的marker
		if (memberMarker.containsKey(uId)) {
			memberMarker.get(uId).showInfoWindow();
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(memberMarker.get(uId).getPosition()));
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_title_back) {
			finish();
		} else if (id == R.id.img_action) {// 分享
			shareLive2Friends();
		} else if (id == R.id.img_map_mine) {// 自己position

			location();

		} else if (id == R.id.img_map_type) {// 切换地图
			changeMapType();

		} else if (id == R.id.img_live_setting) {// 设置
			gotoSetting();
		} else if (id == R.id.img_live_chat) {// 聊天室
			gotoChat();
		} else if (id == R.id.img_live_run) {// 跑步直播
			liveRunning();

		} else if (id == R.id.img_live_upload_pos) {// 上传最新位置
			uploadMyPostion();
		} else if (id == R.id.img_live_friend) {// 点击弹开成员好友
			if (isShowF) {
				hideFriend();
			} else {
				showFriend();
			}
		} else if (id == R.id.img_live_gps_stop) {
			// Restores the title bar that gotoRunLiveByGPShz hid, showing share again only for a
			// club room, then ends the GPS live run.
			imgBack.setVisibility(View.VISIBLE);
			if(clubId != 0l){
				imgShare.setVisibility(View.VISIBLE);
			}
			
			relBottom.setVisibility(View.GONE);
			imgLive.setVisibility(View.VISIBLE);
			stopGpsLive();
		}
	}
	
	//准备弹出全明星第一次跑步弹窗
	public void showAllStartFirstLiveDialog(){
		AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
		ab.setMessage("\u5168\u660e\u661f\u76f4\u64ad\uff0c\u5c06\u5411\u6240\u6709\u7528\u6237\u76f4\u64ad\u60a8\u7684\u8fd0\u52a8\u5b9e\u51b5\uff0c\u662f\u5426\u786e\u8ba4\uff1f");
		ab.setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//设置状态，
				AppContext.getInstance().getPreAppUtils().put("live_qmx_first_running",false);
				int locationOpen = preUtil.getInt("location_open", 1);
				if (locationOpen == 1) {// 位置已开放
					gotoRun();
				}else{
					showAllStartLiveDialog();
				}
			}
		});
		
		ab.setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//设置状态，
				AppContext.getInstance().getPreAppUtils().put("live_qmx_first_running",false);
			}
		});
		
		ab.show();
	}
	
	/**
	 * First-run notice for club rooms; its only button clears the flag and continues to gotoRun.
	 */
	public void showFirstClubLiveDialog(){
		AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
		ab.setMessage("\u672c\u6b21\u76f4\u64ad\uff0c\u5c06\u5728\u60a8\u53c2\u52a0\u7684\u6240\u6709\u76f4\u64ad\u95f4\u76f4\u64ad.");
		ab.setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//设置状态，
				AppContext.getInstance().getPreAppUtils().put("live_club_first_running",false);
				gotoRun();
			}
		});
		ab.show();
	}
	

	/**
	 * 跑步直播
	 */
	public void liveRunning() {
		// All-star path: first run shows the notice; later runs go straight to gotoRun when
		// location_open is 1, or ask to open location sharing first. Club path: only the first-run
		// notice can come before gotoRun.
		if (clubId == 0) {// 如果是全民星直播
			//是否第一次直播？
			boolean isFirstQMX = AppContext.getInstance().getPreAppUtils().getBoolean("live_qmx_first_running", true);
			if(isFirstQMX){
				showAllStartFirstLiveDialog();
			}else{
				int locationOpen = preUtil.getInt("location_open", 1);
				if (locationOpen == 1) {// 位置已开放
					gotoRun();
				}else{
					showAllStartLiveDialog();
				}
			}
		} else {
			//是否第一次去参与这个俱乐部的直播其
			boolean isFirstClub = AppContext.getInstance().getPreAppUtils().getBoolean("live_club_first_running", true);
			if(isFirstClub){
				showFirstClubLiveDialog();
			}else{
				gotoRun();
			}
		}
	}

	@Override
	protected void location() {

		// Centers on the user's own member entry at zoom 18, and only once that entry has an
		// update time above 0; the device fix in currLoc is not used here.
		ClubMember cm = memberMap.get(UserUtil.getUserId());
		if (cm != null && cm.getUpdateTime() > 0) {
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cm.getLatitude(), cm.getLongitude()), 18.0f));
		} else {
			showToast("您还未更新位置...");
		}

	}
	
	

	/**
	 * Clears the live flag and voice receiver first. Stop broadcasts need a current fix: with
	 * currLoc null, neither the location stop nor the chat stop message is sent.
	 */
	public void stopGpsLive() {
		unRegistVoice();
		isGpsHzLiving = false;
		if (currLoc != null) {
			RunLocation rl = new RunLocation();
			// The current fix is converted with gcj_To_Gps84 before sending, as in every send in
			// this class.
			Gps gps = GpsUtil.gcj_To_Gps84(currLoc.getLatitude(), currLoc.getLongitude());
			rl.setLatitude(gps.getWgLat());
			rl.setLongitude(gps.getWgLon());
			if (clubId == 0) {
				LocationClient.sendQmxRunningStop(rl, "0");// 广播停止定位，退出直播
			} else {
				LocationClient.sendLiveRoomRunningStop(rl, "0");
			}
			
			ChatMsgEntity.sendLiveStopMsg(clubId);

		}

	}

	/**
	 * 展开直播成员
	 */
	public void showFriend() {
		// The flag is set before the animation starts because mAListener reads it at the end to
		// choose the margin direction and icon.
		isShowF = true;
		moveLeft2Right();
	}

	/**
	 * 收起直播成员
	 */
	public void hideFriend() {
		isShowF = false;
		backRight2Left();

	}

	/**
	 * 打开直播间设置
	 */
	public void gotoSetting() {
		Intent intent = new Intent(mContext, LiveSettingsActivity.class);
		// Started for a result so onActivityResult can pick up a renamed room.
		intent.putExtra("liveStudioId", clubId);
		startActivityForResult(intent, 0);
	}

	public void gotoChat() {

		// Opening chat counts as reading it, so the unread badge is cleared.
		imgChat.setVisibility(View.GONE);

		Bundle b = new Bundle();
		b.putLong("resId", clubId);
		b.putString("name", clubName);
		b.putInt("type", 2);
		startActivity(this, ChatLiveActivity.class, b);
	}

	// 上传最新位置
	public void uploadMyPostion() {
		if (currLoc != null) {
			RunLocation rl = new RunLocation();
			Gps gps = GpsUtil.gcj_To_Gps84(currLoc.getLatitude(), currLoc.getLongitude());
			rl.setLatitude(gps.getWgLat());
			rl.setLongitude(gps.getWgLon());

			LocationClient.sendLiveRoomLoc(rl);

			// 添加自己到mark
			List<MemberLocation> data = new ArrayList<>();
			MemberLocation ml = new MemberLocation();
			ml.setLat(currLoc.getLatitude());
			ml.setUserId(UserUtil.getUserId());
			ml.setLng(currLoc.getLongitude());
			// ReDrawMark treats the speed field as the update time in seconds.
			ml.setSpeed((int) (System.currentTimeMillis() / 1000));
			ml.setStatus((byte) 0);
			data.add(ml);

			// The redraw only happens if the current user is already in memberMap.
			new Thread(new ReDrawMark(data)).start();

		}
	}

	/**
	 * 开始跑步直播
	 */
	@Override
	protected void gotoRunLive(){
		// Marks the response as received so the pending showLockUI timer does not start
		// RunActivity a second time.
		isResponse = true;
		if (lockDialog != null) {
			lockDialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(this, RunActivity.class);
		intent.putExtra("run_live", liveEntity);
		startActivity(intent);
	}
	

	/**
	 * 开始Gps跑步直播
	 */
	@Override
	protected void gotoRunLiveByGPShz(){
		// Unlike gotoRunLive, this stays in the room: it registers the voice receiver and swaps
		// the title controls for the bottom stop bar. It also announces the start in the room
		// chat.
		registVoiceReciever();
		isGpsHzLiving = true;
		isResponse = true;
		if (lockDialog != null) {
			lockDialog.dismiss();
		}
		imgLive.setVisibility(View.GONE);
		relBottom.setVisibility(View.VISIBLE);
		imgBack.setVisibility(View.GONE);
		imgShare.setVisibility(View.GONE);
		
		
		ChatMsgEntity.sendLiveStartMsg(clubId);
	}
	

	LockUILoadDialog lockDialog;

	/**
	 * 提示操作框
	 */
	public void showLockUI() {
		if (lockDialog == null) {
			lockDialog = new LockUILoadDialog(this, R.style.dialog);
		}

		lockDialog.setText("正在检测直播设备…");
		lockDialog.show();

		// 5秒没有结果，自动进入跑步界面
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (lockDialog != null) {
					lockDialog.dismiss();
				}
				if (!isResponse) {
					gotoRunLive();
				}
				isResponse = false;
			}
		}, 5 * 1*1000);
	}

	// 位置开放确认框
	public void showAllStartLiveDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
		String content = "在全明星直播间中直播，将自动把地理位置开放给“所有人”";
		String tip = "选择后也可去跑步设置中重新设定";
		Spannable WordtoSpan = new SpannableString(content + "\n\n\n" + tip);
		// AbsoluteSizeSpan with true takes dip values: the main text is 16 and the hint 12. The
		// hint span starts at content.length() + 3 to skip the three line breaks between them.
		WordtoSpan.setSpan(new AbsoluteSizeSpan(16, true), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(12, true), content.length() + 3, WordtoSpan.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ab.setMessage(WordtoSpan);
		ab.setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Accepting turns on location sharing on the server and stores location_open = 1,
				// so later all-star runs skip this dialog.
				new HttpRunApi(mContext).setMylocationShare(1, false, null);
				preUtil.put("location_open", 1);
				gotoRun();
			}
		});
		ab.setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ab.show();
	}

	/**
	 * With no current fix, the run screen opens at once. Otherwise the lock dialog is shown before
	 * the start broadcast, so that its timer covers the wait for a reply.
	 */
	public void gotoRun() {
		if (currLoc == null) {
			gotoRunLive();
		} else {
			isResponse = false;
			showLockUI();
			RunLocation rl = new RunLocation();
			Gps gps = GpsUtil.gcj_To_Gps84(currLoc.getLatitude(), currLoc.getLongitude());
			rl.setLatitude(gps.getWgLat());
			rl.setLongitude(gps.getWgLon());

			if (clubId == 0) {
				LocationClient.sendQmxRunning(rl, "0");// 全民星跑步直播广播
			} else {
				LocationClient.sendLiveRoomRunning(rl, "0");// 俱乐部直播广播
			}
		}
	}

	/**
	 * 分享直播给好友
	 */
	public void shareLive2Friends() {
		// The picker gets the current member ids in the bundle.
		startActivity(mContext, FriendPickerActivity.class, putData());
	}

	@Override
	protected void recieverMsg(long id) {
		// Only messages for this club show the chat badge.
		if (clubId == id) {
			imgChat.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void updateMemberLocation(List<MemberLocation> data) {
		new Thread(new ReDrawMark(data)).start();
	}

	// marker click 监听
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The marker's period holds the member's user id (set when the marker is drawn), which
		// maps it back to memberMap. Role 0 members are live, so they open the live person screen;
		// others open their profile. Returning false leaves the map's default marker click
		// handling in place.
		long id = marker.getPeriod();
		ClubMember cm = memberMap.get(id);
		Intent intent = new Intent();
		if (cm.getRole() == 0) {// 直播人
			intent.setClass(mContext, LivePersonActivity.class);
			intent.putExtra("resId", cm.getUserId());
			intent.putExtra("resName", cm.getNickName());
			intent.putExtra("clubid", clubId);
			intent.putExtra("headversion", cm.getAvatarVersion());
			intent.putExtra("clubName", clubName);
			startActivity(intent);
		} else {
			intent.setClass(mContext, GzoneActivity.class);
			intent.putExtra("user_id", cm.getUserId());
			startActivity(intent);
		}
		return false;
	}

	/**
	 * marker信息框
	 */
	class LiveMarkerInfoAdapter implements AMap.InfoWindowAdapter {

		private ImageView head;
		private ImageView headBg;
		private TextView tip1, tip;

		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			View infoWindow = LayoutInflater.from(mContext).inflate(R.layout.view_marker_info_live, null);
			head = (ImageView) infoWindow.findViewById(R.id.img_head);
			headBg = (ImageView) infoWindow.findViewById(R.id.img_head_bg);
			tip1 = (TextView) infoWindow.findViewById(R.id.txt_live_tip_1);
			tip = (TextView) infoWindow.findViewById(R.id.txt_live_tip);

			long userId = marker.getPeriod();
			ClubMember cm = memberMap.get(userId);
			String snipp;
			// Live members show a fixed text; others show the relative time from getMarkerTip.
			// Both text views get the same string.
			if (cm.getRole() == 0) {// 在跑步
				snipp = "直播中...";
			} else {
				snipp = getMarkerTip(cm.getUpdateTime());
			}
			tip.setText(snipp);
			tip1.setText(snipp);
			ImageLoaderUtil.displayHeadDefault(ImageUrlUtil.getUserHeadUrl(userId, cm.getAvatarVersion()), "", head);

			// 超过一周未更新置灰
			if ((System.currentTimeMillis() / 1000 - cm.getUpdateTime()) > 604800) {
				headBg.setImageResource(R.drawable.icon_img_grey);
				tip.setBackgroundResource(R.drawable.icon_img_text);
			}

			return infoWindow;
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {

		// Hides every info window except those on a marker whose position equals the tapped point
		// exactly.
		Iterator iter = memberMarker.values().iterator();
		while (iter.hasNext()) {
			Marker value = (Marker) iter.next();
			if (!value.getPosition().equals(latLng)) {
				value.hideInfoWindow();
			}
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	/**
	 * Runs off the main thread because loadImageSync blocks while fetching the 72x72 avatar. A
	 * marker is added only for members with an update time above 0. A failed avatar load keeps the
	 * member's existing head.
	 */
	class DrawMarker implements Runnable {

		public DrawMarker() {
		}

		@Override
		public void run() {

			Iterator iter = memberMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				ClubMember cm = (ClubMember) entry.getValue();
				if (cm.getUpdateTime() > 0 && cm.getUpdateTime() > 0) {
					Bitmap loadedImage = ImageLoader.getInstance().loadImageSync(ImageUrlUtil.getUserHeadUrl(cm.getUserId(), cm.getAvatarVersion()),
							new ImageSize(72, 72));
					if (loadedImage != null) {
						cm.setHead(ImageUtil.getInstance().toRoundBitmap(loadedImage));
					}
					// Anchor (0.1, 1.0) puts the position near the bottom-left of the icon; period
					// carries the user id used by onMarkerClick and the info window.
					Marker marker = aMap
							.addMarker(new MarkerOptions().anchor(0.1f, 1.0f)
									.icon(BitmapDescriptorFactory.fromView(new LiveMarkerView(mContext, cm)))
									.position(new LatLng(cm.getLatitude(), cm.getLongitude())).period((int) cm.getUserId()));
					memberMarker.put(cm.getUserId(), marker);
				}
			}

		}
	}

	/**
	 * Applies a batch of member locations off the main thread. Ids not in memberMap are ignored.
	 * An entry whose update time and coordinates all match the stored ones is skipped. Any other
	 * known member gets new values, its old marker removed and a new one drawn. The list refresh
	 * is then posted to the main thread only if some entry matched a known member.
	 */
	class ReDrawMark implements Runnable {

		List<MemberLocation> data;

		public ReDrawMark(List<MemberLocation> data) {
			this.data = data;
		}

		@Override
		public void run() {
			boolean isUpdateList = false;
			for (MemberLocation ml : data) {
				if (memberMap.containsKey(ml.getUserId())) {
					isUpdateList = true;
					ClubMember cm = memberMap.get(ml.getUserId());
					if (cm.getUpdateTime() == ml.getSpeed()) {
						if (cm.getLatitude() == ml.getLat() && cm.getLongitude() == ml.getLng()) {// 位置没有更新
							continue;
						}
					}
					cm.setUpdateTime(ml.getSpeed());
					cm.setLatitude(ml.getLat());
					cm.setLongitude(ml.getLng());
					// Statuses 1 and 4 mark the member as running (role 0); any other status, 0
					// included, gives role 1.
					if (ml.getStatus() == 1 || ml.getStatus() == 4) {// 在跑步
						cm.setRole(0);
					} else {
						cm.setRole(1);
					}
					memberMap.put(cm.getUserId(), cm);

					// The old marker is removed from the map and the map before drawing, so each
					// user keeps at most one marker.
					if (memberMarker.containsKey(ml.getUserId())) {
						memberMarker.get(ml.getUserId()).remove();
						memberMarker.remove(ml.getUserId());
					}
					// An update time of 0 or less leaves the member without a marker.
					if (cm.getUpdateTime() > 0) {

						Bitmap loadedImage = ImageLoader.getInstance().loadImageSync(ImageUrlUtil.getUserHeadUrl(cm.getUserId(), cm.getAvatarVersion()),
								new ImageSize(72, 72));
						if (loadedImage != null) {
							cm.setHead(ImageUtil.getInstance().toRoundBitmap(loadedImage));
						}
						Marker marker = aMap
								.addMarker(new MarkerOptions().anchor(0.1f, 1.0f)
										.icon(BitmapDescriptorFactory.fromView(new LiveMarkerView(mContext, cm)))
										.position(new LatLng(cm.getLatitude(), cm.getLongitude())).period((int) cm.getUserId()));
						memberMarker.put(cm.getUserId(), marker);
					}
				}
			}

			if (isUpdateList) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						updateMemberUI();
					}
				});
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// locaReceiver is registered in onResume and released in onPause, so the two stay paired
		// over each visible period.
		registReciever();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(locaReceiver);
	}

	int friendWith;

	// 直播好友动画
	public void moveLeft2Right() {
		// Slide distance is 170 dp in pixels minus half the button width; with, for example, 510
		// px and a 60 px button, the button moves 480 px right. The value is kept for
		// backRight2Left.
		friendWith = ScreenUtil.dp2px(this, 170) - imgFriend.getWidth() / 2;
		TranslateAnimation animation = new TranslateAnimation(0, friendWith, 0, 0);
		animation.setFillAfter(true);// 停在终点
		animation.setFillEnabled(true);// 使其可以填充效果从而不回到起始位置
		animation.setDuration(477);
		animation.setStartOffset(123);
		imgFriend.startAnimation(animation);
		animation.setAnimationListener(mAListener);

		// The list slides in over 600 ms while the button moves 477 ms after a 123 ms delay, so
		// both finish together.
		AnimationController.getInstance().slideInFromLeft(lvFriend, 600, 0);
	}

	public void backRight2Left() {
		// Moves back by the offset stored in the last moveLeft2Right.
		TranslateAnimation animation = new TranslateAnimation(0, -friendWith, 0, 0);
		animation.setFillAfter(true);// 停在终点
		animation.setFillEnabled(true);// 使其可以填充效果从而不回到起始位置
		animation.setDuration(497);
		imgFriend.startAnimation(animation);
		animation.setAnimationListener(mAListener);

		AnimationController.getInstance().slideOutToLeft(lvFriend, 600, 0);
	}

	/**
	 * 好友菜单按钮旋转
	 * 
	 * @param toDegree
	 *            旋转角度
	 * @param fromDegree
	 *            起始角度
	 */
	public void rotate(float toDegree, float fromDegree) {
		// Rotates about the button's center. The target is negated, so rotate(-180, 0) turns 0 to
		// 180 degrees and rotate(180, 0) turns 0 to -180. At the end the icon is swapped to match
		// isShowF, and the animation is cleared.
		float centerX = imgFriend.getWidth() / 2f;
		float centerY = imgFriend.getHeight() / 2f;
		RotateAnimation rotateAnimation = new RotateAnimation(fromDegree, -toDegree, centerX, centerY);

		rotateAnimation.setDuration(400);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (isShowF) {
					imgFriend.setImageResource(R.drawable.icon_live_friend_menu_back);
				} else {
					imgFriend.setImageResource(R.drawable.icon_live_friend_menu);
				}
				imgFriend.clearAnimation();
			}
		});
		imgFriend.startAnimation(rotateAnimation);
	}

	/**
	 * Shared by the slide animations. Clicks are blocked while the button moves. At the end,
	 * setOnClickListener makes the view clickable again, and clearing the animation drops the
	 * fill-after offset. The left margin is then shifted by friendWith so the button stays where
	 * the slide left it, and the rotation plays.
	 */
	private Animation.AnimationListener mAListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			imgFriend.setClickable(false);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// 停在最后,动画结束后的处理
			imgFriend.setOnClickListener(LiveRoomActivity.this);
			imgFriend.clearAnimation();
			if (isShowF) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgFriend.getLayoutParams();
				params.leftMargin += friendWith;
				imgFriend.setLayoutParams(params);
				rotate(-180, 0);
			} else {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgFriend.getLayoutParams();
				params.leftMargin -= friendWith;
				imgFriend.setLayoutParams(params);
				rotate(180, 0);
			}
		}
	};

	/**
	 * Slides the button from the list width minus half the button width back to 0 over 600 ms,
	 * ending through mAListener like the other slides.
	 */
	public void moveBack(View view) {
		int with = lvFriend.getWidth() - imgFriend.getWidth() / 2;
		TranslateAnimation animation = new TranslateAnimation(with, 0, 0, 0);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(600);
		animation.setFillAfter(true);// 停在终点
		animation.setFillEnabled(true);// 使其可以填充效果从而不回到起始位置
		imgFriend.startAnimation(animation);
		animation.setAnimationListener(mAListener);
	}

	/**
	 * 数据封装
	 * 
	 * @return
	 */
	public Bundle putData() {
		Bundle bundle = new Bundle();
		bundle.putString("clubName", clubName);
		bundle.putLong("resId", clubId);
		bundle.putInt("size", size);
		bundle.putInt("themeImgVersion", themeImgVersion);
		bundle.putInt("from", FriendPickerActivity.FROM_TYPE_LIVESTUDIO);
		bundle.putString("picked", getFriendIds());
		return bundle;
	}

	/**
	 * 获取直播间成员id列表
	 */
	private String getFriendIds() {
		StringBuilder sb = new StringBuilder();
		for (Long item : clubMembSet) {
			sb.append(item + ",");
		}
		return sb.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// LIVE_CHANGE_RESULT_SETTINGS from settings is passed up as LIVE_STUDIO_FROM_ROOM, and the
		// title takes the new name when data is present.
		if (resultCode == LIVE_CHANGE_RESULT_SETTINGS) {
			setResult(LiveListActivity.LIVE_STUDIO_FROM_ROOM);
			if (data != null) {
				txtTitle.setText(data.getStringExtra("newName"));
			}
		}

	}

	@Override
	public void onBackPressed() {
		// 跑步期间禁止退出
		if (!isGpsHzLiving) {
			// During a GPS live run the back key does nothing; only the stop button ends the run.
			finish();
		}
	
	};

	protected void registVoiceReciever() {
		
		// Sets the socket living flag before registering, and unRegistVoice clears it, so the two
		// calls go in pairs.
		SocketService.setLiving(true);
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("action_living_chat_receive_msg");
	    registerReceiver(voiceReceiver, filter);
	}
	
	protected BroadcastReceiver voiceReceiver = new BroadcastReceiver() {

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String action = intent.getAction();
	        if ("action_living_chat_receive_msg".equals(action)) {
	            ChatMessage msg =  (ChatMessage) intent.getSerializableExtra("chat_data");
	            // Only messages with group type 0 and type 2 are considered. Their option string
	            // must split on commas into exactly four fields, with the second field equal to
	            // the current user's id. The first field then picks which voice prompt to play;
	            // other values play nothing.
	            if (msg != null && 
	            		msg.getGroupType() == 0 &&
	            		msg.getType() == 2) {

	            	if(!ObjectUtil.isNullOrEmpty(msg.getOption())){// option[0]为类型，option[1]为用户id
	            		String[] option = msg.getOption().split(",");
	            		if(option.length == 4 && String.valueOf(UserUtil.getUserId()).equals(option[1])){
	            			// 根据类型播放语音提示
	            			if("12".equals(option[0])){
	            				
	            				VoiceLocaUtil.playLocVoice(context, msg, mHandler);
	            			}else if("14".equals(option[0])){
	            				VoiceLocaUtil.playLocJiayou(context);
	            			}else if("11".equals(option[0])){
	            				VoiceLocaUtil.playLocDog(context);
	            			}
	            			
	            		}
	            	}
	            }
	        }
	    }
	};

}
