/*
 * Hosts the main screen: a radio-button tab bar switches four lazily created fragments inside one
 * container, while a separate run button opens the running screen. On first data setup it starts
 * background work in a fixed order: version check, chat DAO, socket service, record upload, push
 * registration, chat-room relogin, a repeating upload alarm, a jump into a run already in
 * progress, a milestone cache and a device-token update. mCurrTab, written by setTabSelection,
 * decides which fragment gets onNewIntent refreshes and activity results. onStart refreshes the
 * two notice badges each time the screen becomes visible.
 */
package com.neusoft.core.ui.activity.home;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.neusoft.core.app.AppContext;
import com.neusoft.core.constant.MobclickAgentConst;
import com.neusoft.core.db.dao.ChatMsgDao;
import com.neusoft.core.entity.request.home.HomeUserResp;
import com.neusoft.core.entity.run.UserLifeSummaryResponse;
import com.neusoft.core.entity.settings.CheckVersionRequest;
import com.neusoft.core.entity.track.TrackMsgResp;
import com.neusoft.core.http.ex.HttpHomeApi;
import com.neusoft.core.http.ex.HttpLoginApi;
import com.neusoft.core.http.ex.HttpTrackApi;
import com.neusoft.core.http.ex.HttpUserApi;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.http.socket.SocketService;
import com.neusoft.core.http.socket.client.ChatMsgEntity;
import com.neusoft.core.receive.UploadRecordDataReceiver;
import com.neusoft.core.service.async.UploadRecordDataThread;
import com.neusoft.core.service.run.GPSService;
import com.neusoft.core.service.steps.SensorListener;
import com.neusoft.core.ui.activity.BaseActivity;
import com.neusoft.core.ui.activity.run.RunActivity;
import com.neusoft.core.ui.fragment.home.HomeFragment;
import com.neusoft.core.ui.fragment.home.MoreFragment;
import com.neusoft.core.ui.fragment.home.TrackFragment;
import com.neusoft.core.ui.fragment.rungroup.RunGroupFragment;
import com.neusoft.core.utils.StringUtil;
import com.neusoft.core.utils.home.HomeUtil;
import com.neusoft.core.utils.run.RunUIUtil;
import com.neusoft.core.utils.setting.SettingUtil;
import com.neusoft.deyesdemo.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class HomeTabActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private HomeFragment homeFragment;
	private RunGroupFragment runGroupFragment;
	private TrackFragment trackFragment;
	private MoreFragment moreFragment;

	private RadioGroup tabRadioGroup;
	protected FragmentManager fragmentManager;

	private ChatMsgDao chatMsgDao;

	/**
	 * Index of the visible tab, one of the HOME_TAB_ constants; it starts at home and
	 * setTabSelection updates it before building its transaction.
	 */
	private int mCurrTab = HOME_TAB_HOME;
	
	/**
	 * Tab indices passed to setTabSelection; HOME_TAB_RUN has no fragment case there, so selecting
	 * it leaves every fragment hidden.
	 */
	public static final int HOME_TAB_HOME = 0;
	public static final int HOME_TAB_RUNGROUP = 1;
	public static final int HOME_TAB_RUN = 2;
	public static final int HOME_TAB_TRACK = 3;
	public static final int HOME_TAB_MORE = 4;

	private ImageView imgTrackNotice;
	private ImageView imgMoreNotice;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_home_tab);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A re-delivered intent refreshes only the home fragment, and only while it is the visible
		// tab; homeFragment exists by then because initData selects the home tab first.
		if(mCurrTab == HOME_TAB_HOME) {
			homeFragment.refreshData();
		}
	}

	@Override
	protected void initView() {
		tabRadioGroup = (RadioGroup) findViewById(R.id.rg_home_tab);
		tabRadioGroup.setOnCheckedChangeListener(this);

		imgTrackNotice = (ImageView) findViewById(R.id.img_notice_track);
		imgMoreNotice = (ImageView) findViewById(R.id.img_more_notice);

		// The run button is not part of the radio group, so its clicks go to onClick rather than
		// onCheckedChanged.
		findViewById(R.id.img_run).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// The manager must be set before setTabSelection, which begins a transaction on it.
		fragmentManager = getSupportFragmentManager();
		setTabSelection(HOME_TAB_HOME);
		
		updateVersion();
		
		// 初始化DAO
		chatMsgDao = AppContext.getDaoSession().getChatDao();
		// 开启服务
		startService(new Intent(HomeTabActivity.this, SocketService.class));
		
		//上传运动记录
		new UploadRecordDataThread(this).startUpload();
		
		// 初始化极光推送
		initJPush();
		//重新登入聊天室
		ChatMsgEntity.reLoginChatRoom();
		
		//初始化上传闹钟
		initAlarm();
		
		// 判断是否正在运动,跳转到运动页面
		gotoRunning();
		
		// 初始化里程碑
		initMilestone();

		// 更新设备标识
		new HttpHomeApi(mContext).updateToken(StringUtil.getDeviceId(mContext), null);
	}

	/**
	 * Starts the step listener service only on devices that report a step-counter sensor;
	 * getDefaultSensor returns null otherwise.
	 */
	private void initStepService() {
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor detectorSensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		if (detectorSensor != null) {
			startService(new Intent(this, SensorListener.class));
		}
	}

	private void initMilestone() {
		// The lifetime summary is cached as a JSON string; a null response leaves any earlier
		// cache untouched.
		HttpLoginApi.getInstance(this).getUserLifeSummary(false, new HttpResponeListener<UserLifeSummaryResponse>() {
			@Override
			public void responeData(UserLifeSummaryResponse t) {
				if (t != null) {
					HomeUtil.saveMileston(mContext, new Gson().toJson(t));
				}
			}
		});
	}
	
	/**
	 * 判断是否运行运动程序，正在运动则跳转到
	 */
	public void gotoRunning(){
		// A running GPS service means a run is in progress, so the run screen is reopened on top
		// of the tabs.
		if (RunUIUtil.isServiceRunning(mContext, GPSService.class.getName())) {
			startActivity(mContext, RunActivity.class);
		}
	}
	
	/**
	 * 初始化闹钟
	 */
	private void initAlarm() {
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(this, UploadRecordDataReceiver.class);
		// Request code 0 and flags 0 give an equivalent PendingIntent on each call, so
		// setRepeating replaces the earlier alarm for this receiver instead of adding a second
		// one.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
		
		Calendar calendar = Calendar.getInstance();
		 //凌晨1点后开始运行
		 calendar.set(Calendar.HOUR_OF_DAY, 1);
		 calendar.set(Calendar.MINUTE, 0);
		 calendar.set(Calendar.SECOND, 0);
		 calendar.set(Calendar.MILLISECOND, 0);
		 // 当前已过1点则顺延一天
		 if (Calendar.getInstance().getTimeInMillis() > calendar.getTimeInMillis()) {
			 calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
		 }
		// 默认30分钟上传一次
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * 60 * 30, pi);
	}
	
	/**
	 * 初始化JPush
	 */
	
	private void initJPush(){
		JPushInterface.setDebugMode(true); 
		JPushInterface.init(this);  	 
		// The push alias is the numeric user id as a string and is registered only when that id is
		// non-zero; tags are left null.
		if(AppContext.getInstance().getUserId_2() != 0)
			JPushInterface.setAliasAndTags(this, AppContext.getInstance().getUserId_2()+"", null);	
		// 设置极光静默时间
		JPushInterface.setSilenceTime(getApplicationContext(), 22, 30, 8, 30);
	}
	
	@Override
	public void onClick(View view) {
		// The base class sees the click first; only the run button is handled here.
		super.onClick(view);
		if(view.getId() == R.id.img_run){
			AppContext.getPreUtils().put("home_runbutton_click", true);
			MobclickAgent.onEvent(mContext, MobclickAgentConst.Running);
			Intent intent = new Intent();
			intent.setClass(mContext, RunActivity.class);
			// REORDER_TO_FRONT brings an existing RunActivity forward instead of stacking a second
			// one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT  );
			startActivity(intent);
			MobclickAgent.onEvent(this, "More_Event");
		}
	}

	/**
	 * 版本更新
	 */
	private void updateVersion() {
		HttpUserApi.getInstance(this).checkVersion(false, new HttpResponeListener<CheckVersionRequest>() {

			@Override
			public void responeData(CheckVersionRequest t) {
				if (t != null) {
					//非强制更新时提示间隔为24小时
					if (t.getNeedUpdate() == 1 && !t.getLatestVersion().equals(AppContext.getInstance().getAppVersion())) {
						long nowTime = System.currentTimeMillis();
						long oldTime = (long) AppContext.getPreAppUtils().getLong("last_updateapp_time", 0);
						
						// 86400000 ms is 24 hours, counted from the last time the optional update
						// dialog was shown.
						if (nowTime - oldTime > 86400000L) {
							SettingUtil.showNeedUpdateDialog(t.getNeedUpdate(), mContext, t.getDownloadURL(), t.getLatestVersion(),
									t.getUpdateInf(), getSupportFragmentManager());
							// The timestamp is saved only when the dialog is shown, so the next
							// optional prompt waits a full day from now.
							AppContext.getPreAppUtils().put("last_updateapp_time", nowTime);
						}
					} else if (t.getNeedUpdate() == 2 && !t.getLatestVersion().equals(AppContext.getInstance().getAppVersion())) {
						//强制更新
						SettingUtil.showNeedUpdateDialog(t.getNeedUpdate(), mContext, t.getDownloadURL(), t.getLatestVersion(),
								t.getUpdateInf(), getSupportFragmentManager());
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go only to the fragment of the current tab; the run index forwards nothing, and
		// the track tab also logs a view event.
		switch (mCurrTab) {
		case HOME_TAB_HOME:
			if (null != homeFragment) {
				homeFragment.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case HOME_TAB_RUNGROUP:
			if (null != runGroupFragment) {
				runGroupFragment.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case HOME_TAB_TRACK:
			MobclickAgent.onEvent(this, "FeedView");
			if (null != trackFragment) {
				trackFragment.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case HOME_TAB_MORE:
			if (null != moreFragment) {
				moreFragment.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both badges are refreshed on every start, so they update after returning from another
		// screen.
		checkTrackMsg();
		checkHasActivities();
	}

	private void checkHasActivities() {
		HomeUserResp resp = HomeUtil.getHomeInfoCache();
		if(resp != null) {
			// The cached home info is read, not fetched; a value of 0 hides the badge but keeps
			// its space (INVISIBLE).
			imgMoreNotice.setVisibility(resp.hasNewTopAct == 0 ? View.INVISIBLE : View.VISIBLE);
		}
	}

	private void checkTrackMsg() {
		HttpTrackApi.getInstance(this).getCommentsMessage(new HttpResponeListener<TrackMsgResp>() {

			@Override
			public void responeData(TrackMsgResp msgResp) {
				if (msgResp != null) {
					// A positive unread count shows the badge; zero removes it from the layout
					// with GONE.
					imgTrackNotice.setVisibility(msgResp.getCount() > 0 ? View.VISIBLE: View.GONE);
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Radio ids map to tab indices; an id not listed here changes nothing.
		switch (checkedId) {
		case R.id.rbtn_home:
			setTabSelection(HOME_TAB_HOME);
			break;
		case R.id.rbtn_rt:
			setTabSelection(HOME_TAB_RUNGROUP);
			break;
		case R.id.rbtn_friends_life:
			setTabSelection(HOME_TAB_TRACK);
			break;
		case R.id.tab_more:
			setTabSelection(HOME_TAB_MORE);
			break;
		}
	}

	public void setTabSelection(int index) {
		// 记录当前选中的tab
		mCurrTab = index;

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// All existing fragments are hidden first, so at most the selected one is visible after
		// the commit.
		hideFragments(transaction);
		switch (index) {
		case HOME_TAB_HOME:
			if (homeFragment == null) {
				// 如果Fragment为空，则创建一个并添加到界面上
				homeFragment = new HomeFragment();
				transaction.add(R.id.fragment_container, homeFragment);
			} else {
				// 如果Fragment不为空，则直接将它显示出来
				transaction.show(homeFragment);
			}
			break;

		case HOME_TAB_RUNGROUP:
			if (runGroupFragment == null) {
				// 如果Fragment为空，则创建一个并添加到界面上
				runGroupFragment = new RunGroupFragment();
				transaction.add(R.id.fragment_container, runGroupFragment);
			} else {
				// 如果Fragment不为空，则直接将它显示出来
				transaction.show(runGroupFragment);
			}
			break;

		case HOME_TAB_TRACK:
			if (trackFragment == null) {
				// 如果Fragment为空，则创建一个并添加到界面上
				trackFragment = new TrackFragment();
				transaction.add(R.id.fragment_container, trackFragment);
			} else {
				// 如果Fragment不为空，则直接将它显示出来
				transaction.show(trackFragment);
			}
			break;

		case HOME_TAB_MORE:
			if (moreFragment == null) {
				// 如果Fragment为空，则创建一个并添加到界面上
				moreFragment = new MoreFragment();
				transaction.add(R.id.fragment_container, moreFragment);
			} else {
				// 如果Fragment不为空，则直接将它显示出来
				transaction.show(moreFragment);
				// Only the more tab gets an explicit refresh when shown again; a newly created
				// MoreFragment is not refreshed here.
				moreFragment.refreshUI();
			}
			break;
		default:
			break;
		}
		// One commit applies the hides together with the add or show.
		transaction.commit();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 * 当前事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (runGroupFragment != null) {
			transaction.hide(runGroupFragment);
		}
		if (trackFragment != null) {
			transaction.hide(trackFragment);
		}
		if (moreFragment != null) {
			transaction.hide(moreFragment);
		}
	}

	/**
	 * Set by the first back press and cleared 2000 ms later; a second press while it is true
	 * exits.
	 */
	private boolean isExit = false;
	
	@Override
	public void onBackPressed() {
		// Example: back at 0 s shows the toast, back again at 1.5 s exits, but at 2.5 s the flag
		// has reset and the toast shows again.
		if (!isExit) {
			isExit = true;
			showToast("再按一次退出戈壁之眼");
			new Handler().postDelayed(new Runnable() {
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			clearAllActivity();
			finish();
		}
	}
}
