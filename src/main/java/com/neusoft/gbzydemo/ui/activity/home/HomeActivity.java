/*
 * Builds the home screen: a header with the date and weather, four content fragments, and a
 * draggable grid of menu tabs that can be expanded and reordered. initData uses the fragments and
 * views created in initView, so initView must run first. initData then fills the grid, starts
 * background work (socket service, record upload, a repeating upload alarm) and opens the run
 * screen if the GPS service is running. The grid's message badge is fed from three places: the
 * local unread count, a server check on each start and refresh, and a broadcast receiver that is
 * live between onStart and onStop. Two flags, isShowALl and isEdit, drive the menu toggles, and
 * leaving edit mode saves the tab order to preferences.
 */
package com.neusoft.gbzydemo.ui.activity.home;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.neusoft.app.ui.gridview.drag.NeuDragGridView;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.entity.json.message.MessageResponse;
import com.neusoft.gbzydemo.entity.request.settings.CheckVersionRequest;
import com.neusoft.gbzydemo.http.ex.HttpMessageApi;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.http.socket.client.ChatMsgEntity;
import com.neusoft.gbzydemo.receiver.UploadRecordDataReceiver;
import com.neusoft.gbzydemo.service.GPSService;
import com.neusoft.gbzydemo.service.async.UploadRecordDataThread;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.live.IntroduceUseLiveActivity;
import com.neusoft.gbzydemo.ui.activity.run.RunActivity;
import com.neusoft.gbzydemo.ui.adapter.home.HomeAdapter;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogExFragment;
import com.neusoft.gbzydemo.ui.fragment.home.LocationFragment;
import com.neusoft.gbzydemo.ui.fragment.home.MilestoneFragment;
import com.neusoft.gbzydemo.ui.fragment.home.TodayFragment;
import com.neusoft.gbzydemo.ui.fragment.home.WeatherFragment;
import com.neusoft.gbzydemo.ui.view.weather.WeatherView;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.neusoft.gbzydemo.utils.setting.SettingUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

public class HomeActivity extends BaseActivity {
    /**
     * The animation currently shown by imgTabAction. It is fetched again after every image change
     * because setImageResource replaces the drawable.
     */
    AnimationDrawable animDrawable;
    private NeuDragGridView gvDrag;
    private WeatherView mWeatherView;
    private TextView txtDate;
    private WeatherFragment mWeatherFragment;
    private LocationFragment mLocationFragment;
    private TodayFragment mTodayFragment;
    private MilestoneFragment mMilestoneFragment;
    private ProgressBar prbRefresh;
    private NeuImageView imgRefresh;
    private ImageView howLiveImg;

    private HomeAdapter homeAdapter;
    /**
     * isShowALl is whether the grid shows every tab. isEdit is whether drag reordering is on.
     * showAllMenu and editMenu keep both flags in step with the adapter, the grid and the icons.
     */
    boolean isShowALl = false;
    boolean isEdit = false;

    private ImageView imgTabAction;
    private RelativeLayout relAction;
    private ImageView imgEdit;

    /**
     * Message 0 ends the refresh spinner. refreshUI posts it after a fixed 3 s, whether or not the
     * fragment requests have finished.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    imgRefresh.setVisibility(View.VISIBLE);
                    prbRefresh.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_home);
        mContext = this;
    }

    @Override
    protected void initView() {
        // The weather header starts as cloudy until setWeather passes in another type.
        mWeatherView = (WeatherView) findFragmentById(R.id.weather_view);
        mWeatherView.setWeather(WeatherView.WeatherType.CLOUDY);
        mWeatherFragment = new WeatherFragment();
        mLocationFragment = new LocationFragment();
        mTodayFragment = new TodayFragment();
        mMilestoneFragment = new MilestoneFragment();

        txtDate = (TextView) findViewById(R.id.txt_date);
        imgRefresh = (NeuImageView) findViewById(R.id.img_refresh);
        prbRefresh = (ProgressBar) findViewById(R.id.img_refresh_progress);
        gvDrag = (NeuDragGridView) findViewById(R.id.dv_home_tab);
        imgTabAction = (ImageView) findViewById(R.id.img_home_up);
        imgEdit = (ImageView) findViewById(R.id.img_home_edit);
        relAction = (RelativeLayout) findViewById(R.id.rel_home_action_bg);
        howLiveImg = (ImageView) findViewById(R.id.how_live_img);
        imgRefresh.setOnClickListener(this);
        relAction.setOnClickListener(this);
        imgEdit.setOnClickListener(this);
        howLiveImg.setOnClickListener(this);

        // The cast assumes the image set in the layout is an AnimationDrawable. Any other drawable
        // type throws ClassCastException here.
        animDrawable = (AnimationDrawable) imgTabAction.getDrawable();
        animDrawable.start();

        findViewById(R.id.img_home_runth).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // 检测版本更新
        updateVersion();

        // checkMessageNewMsg reads chatMsgDao when the activity starts, so the field has to be
        // assigned before that runs.
        chatMsgDao = AppContext.getDaoSession().getChatDao();
        setDate();
        instantiateFrament(R.id.fragment_weather, mWeatherFragment);
        instantiateFrament(R.id.fragment_location, mLocationFragment);
        instantiateFrament(R.id.fragment_today, mTodayFragment);
        instantiateFrament(R.id.fragment_milestone, mMilestoneFragment);
        startLocaService();
        startUploadRecordDataService();

        homeAdapter = new HomeAdapter(mContext);
        gvDrag.setAdapter(homeAdapter);
        // A drag only swaps positions inside the adapter. The new order is persisted later by
        // finishSort, when edit mode ends.
        gvDrag.setOnChangeListener(new NeuDragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                homeAdapter.change(from, to);
            }
        });
        initJPush();
        ChatMsgEntity.reLoginChatRoom();
        initAlarm();
        gotoRunning();
    }

    /**
     * 跳转到跑戈壁的页面
     */
    public void gotoRunning() {
        // When GPSService is reported as running, RunActivity is opened on top of home straight
        // away.
        if (RunUIUtil.isServiceRunning(mContext, GPSService.class.getName())) {
            startActivity(mContext, RunActivity.class);
        }
    }

    private void initJPush() {
        JPushInterface.init(this);
        // A user id of 0 is treated as no user, so no alias is set. Otherwise the alias is the id
        // as a decimal string, for example 1234 becomes "1234".
        if(AppContext.getInstance().getUserId_2() != 0) {
            JPushInterface.setAliasAndTags(this, "" + AppContext.getInstance().getUserId_2(), null);
        }
        // Push notifications are silenced from 22:30 until 8:30.
        JPushInterface.setSilenceTime(getApplicationContext(), 22, 30, 8, 30);
    }

    /**
     * 初始化闹钟
     */
    private void initAlarm() {
        // The same intent and request code 0 are used on every call, so calling this again targets
        // the same PendingIntent instead of adding a second one.
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, UploadRecordDataReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);

        Calendar calendar = Calendar.getInstance();
        // The first trigger is set to 01:00:00.000 today.
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // 如果 当前系统时间 > 计划闹钟启动的时间 则把计划启动时间往后 推一天
        if (Calendar.getInstance()
                .getTimeInMillis() > calendar
                .getTimeInMillis()) {
            // Example: at 14:20, today's 01:00 has already passed, so the trigger moves to
            // tomorrow at 01:00. Calendar is lenient by default, so on the last day of the year
            // this rolls into the next year.
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        }
        // After the first trigger, UploadRecordDataReceiver is woken every 30 minutes, even while
        // the device sleeps (RTC_WAKEUP).
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_HALF_HOUR, pi); // 半个小时重复一次
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered here and unregistered in onStop, so it only runs while the
        // activity is visible. Calling unregister without a matching register would throw.
        register();
        checkMessageNewMsg();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unRegister();
    }

    private void checkMessageNewMsg() {
        // The local unread count is read synchronously before the request. The callback uses it as
        // the fallback: a server "hasNew" above 0 turns the badge on; otherwise the badge stays on
        // if count is above 0, including when the response is null. Only when both are empty is
        // the badge cleared.
        final int count = chatMsgDao.queryAllUnReadMsgNum();
        new HttpMessageApi(this).getNoticeHasNew(new HttpResponeListener<MessageResponse>() {
            @Override
            public void responeData(MessageResponse response) {
                if (response != null && response.getHasNew() > 0) {
                    homeAdapter.setMessageNotice(true);
                } else if (count > 0) {
                    homeAdapter.setMessageNotice(true);
                } else {
                    homeAdapter.setMessageNotice(false);
                }
            }
        });
    }

    /**
     * 设置 header 日期
     */
    public void setDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // The date is formatted from Unix seconds (milliseconds divided by 1000). DAY_OF_WEEK runs
        // from 1 for Sunday to 7 for Saturday and is passed as is to StringUtil.
        txtDate.setText(DateUtil.formatDateForMonthAndDay(System.currentTimeMillis() / 1000) + " 周"
                + StringUtil.getCnDayForWeek(c.get(Calendar.DAY_OF_WEEK)));
    }

    /**
     * 启动后台的服务
     */
    private void startLocaService() {
        // This starts SocketService, despite the method's name.
        startService(new Intent(this, SocketService.class));
    }

    private void startUploadRecordDataService() {
        new UploadRecordDataThread(this).startUpload();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.img_refresh) {
            MobclickAgent.onEvent(mContext, MobclickAgentConst.Home_Refresh);
            refreshUI();
        } else if (id == R.id.rel_home_action_bg) {
            // Each guide dialog is shown once. The preference flag starts at 0 and is set to 1
            // right after the guide is shown.
            if (AppContext.getInstance().getPreAppUtils().getInt("guide_model_home_edit", 0) == 0) {
                GuideDialogExFragment.show(getSupportFragmentManager(), GuideDialogExFragment.GUIDE_HOME_EDIT);
                AppContext.getInstance().getPreAppUtils().put("guide_model_home_edit", 1);
            }
            showAllMenu();
        } else if (id == R.id.img_home_edit) {
            if (AppContext.getInstance().getPreAppUtils().getInt("guide_model_home_move", 0) == 0) {
                GuideDialogExFragment.show(getSupportFragmentManager(), GuideDialogExFragment.GUIDE_HOME_MOVE);
                AppContext.getInstance().getPreAppUtils().put("guide_model_home_move", 1);
            }
            editMenu();
        } else if (id == R.id.how_live_img) {
            // Marks the live-usage guide as seen and hides its entry image before opening the
            // introduction.
            AppContext.getInstance().getPreAppUtils().put("guide_model_how_live", 1);
            howLiveImg.setVisibility(View.GONE);
            startActivity(this, IntroduceUseLiveActivity.class);
        } else if (id == R.id.img_home_runth) {
            startActivity(mContext, HomeRunthActivity.class);
        }
    }

    /**
     * 获取拖动菜单最新排序信息
     */
    public void finishSort() {
        // Example: adapter data [3, 1, 2] builds "3,1,2,", and the trailing comma is handed to
        // StringUtil.deleteLastOne before the result is stored under home_tab_menu_ids.
        StringBuilder sb = new StringBuilder();
        for (Integer i : homeAdapter.getData()) {
            sb.append(i).append(",");
        }
        AppContext.getInstance().getPreUtils().put("home_tab_menu_ids", StringUtil.deleteLastOne(sb));
    }

    /**
     * 隐藏or显示所有菜单
     */
    public void showAllMenu() {
        // The running animation is stopped before the image is swapped.
        if (animDrawable != null && animDrawable.isRunning()) {
            animDrawable.stop();
        }
        if (isShowALl) {
            isShowALl = false;
            homeAdapter.setShowAll(isShowALl);
            imgTabAction.setImageResource(R.drawable.icon_home_up);
            relAction.setBackgroundColor(Color.TRANSPARENT);
            imgEdit.setVisibility(View.GONE);
            // Collapsing while editing also ends edit mode and saves the order. isShowALl was just
            // set to false, so passing it to setEdit and setCanEdit turns editing off.
            if (isEdit) {
                isEdit = false;
                finishSort();
                homeAdapter.setEdit(isShowALl);
                gvDrag.setCanEdit(isShowALl);
            }
        } else {
            isShowALl = true;
            imgEdit.setVisibility(View.VISIBLE);
            homeAdapter.setShowAll(isShowALl);
            imgTabAction.setImageResource(R.drawable.icon_home_down);
            // 0x60000000 is ARGB black at alpha 0x60, about 38% opacity, which dims the area
            // behind the expanded menu.
            relAction.setBackgroundColor(0x60000000);
            imgEdit.setImageResource(R.drawable.icon_home_bianji);
        }
        // setImageResource replaced the drawable above, so the new one has to be fetched before it
        // can be started.
        animDrawable = (AnimationDrawable) imgTabAction.getDrawable();
        animDrawable.start();
    }

    /**
     * 编辑拖动菜单
     */
    public void editMenu() {
        // Leaving edit mode restores the edit icon and persists the order. Entering edit mode
        // enables dragging in the grid and the adapter and shows the confirm icon.
        if (isEdit) {
            isEdit = false;
            homeAdapter.setEdit(isEdit);
            gvDrag.setCanEdit(isEdit);
            imgEdit.setImageResource(R.drawable.icon_home_bianji);

            finishSort();
        } else {
            isEdit = true;
            gvDrag.setCanEdit(isEdit);
            homeAdapter.setEdit(isEdit);
            imgEdit.setImageResource(R.drawable.icon_home_queren);
        }
    }

    /**
     * 刷新所有UI
     */
    public void refreshUI() {
        LogUtil.e("-------->");
        imgRefresh.setVisibility(View.GONE);
        prbRefresh.setVisibility(View.VISIBLE);
        // The spinner is swapped back to the refresh icon after 3 s by mHandler.
        mHandler.sendEmptyMessageDelayed(0, 3000);

        // Each fragment reloads its own data, then the message badge is checked again.
        mTodayFragment.getUserData();
        mMilestoneFragment.getUserData();
        mWeatherFragment.requestData();
        mLocationFragment.getLocaData();
        checkMessageNewMsg();
    }

    private boolean isExit = false;

    public void setWeather(WeatherView.WeatherType weather) {
        mWeatherView.setWeather(weather);
    }

    @Override
    public void onBackPressed() {
        // The first press sets isExit and clears it 2 s later. A second press within that window
        // clears all activities and finishes.
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出戈壁之眼");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            clearAllActivity();
            finish();
        }
    }

    private ChatMsgDao chatMsgDao;
    /**
     * The receiver can only turn the badge on. Clearing the badge happens only in
     * checkMessageNewMsg.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_message_receice_chat".equals(intent.getAction())) {
                homeAdapter.setMessageNotice(true);
            }
        }
    };

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_message_receice_chat");
        registerReceiver(receiver, filter);
    }

    private void unRegister() {
        unregisterReceiver(receiver);
    }


    /**
     * 检查最新版本
     */
    private void updateVersion() {
        HttpUserApi.getInstance(this).checkVersion(false, new HttpResponeListener<CheckVersionRequest>() {
            @Override
            public void responeData(CheckVersionRequest response) {
                if (response != null) {
                    // 一天最多弹一次
                    if (response.getNeedUpdate() == 1) {
                        // A needUpdate of 1 shows the dialog only if the latest version differs
                        // from the installed one, and at most once per 24 h. 24 * 3600 * 1000 =
                        // 86,400,000 ms, which fits in an int. The time is stored only when the
                        // dialog is shown.
                        if (!response.getLatestVersion().equals(AppContext.getInstance().getAppVersion())) {
                            long nowTime = System.currentTimeMillis();
                            long oldTime = AppContext.getInstance().getPreAppUtils().getLong("last_updateapp_time", 0);
                            if (nowTime - oldTime > 24 * 3600 *1000){
                                SettingUtil.showNeedUpdateDialog(response.getNeedUpdate(), mContext, response.getDownloadURL(), response.getLatestVersion(), response.getVersionText(),getSupportFragmentManager());
                                AppContext.getInstance().getPreAppUtils().put("last_updateapp_time", nowTime);
                            }
                        }
                    } else if (response.getNeedUpdate() == 2) {
                        // A needUpdate of 2 shows the dialog on every check while the versions
                        // differ, with no time limit.
                        if (!response.getLatestVersion().equals(AppContext.getInstance().getAppVersion())) {
                            SettingUtil.showNeedUpdateDialog(response.getNeedUpdate(), mContext, response.getDownloadURL(), response.getLatestVersion(), response.getVersionText(),getSupportFragmentManager());
                        }
                    }

                }
            }
        });
    }
}
