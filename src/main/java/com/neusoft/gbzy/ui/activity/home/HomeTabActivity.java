/*
 * Hosts the main tabbed screen: a radio group picks which fragment is shown in one shared
 * container, while a separate run button opens RunActivity. On creation it selects the home tab,
 * checks the app version, starts SocketService, starts UploadRecordDataThread, registers JPush,
 * calls ChatMsgEntity.reLoginChatRoom, schedules a repeating upload alarm and reopens RunActivity
 * if GPSService is already running. mCurrTab records the visible tab so that new intents and
 * activity results reach the matching fragment. Each onStart refreshes the unread-comment marker,
 * and the back key must be pressed twice within two seconds to exit.
 */
package com.neusoft.gbzy.ui.activity.home;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.fragment.home.FriendsLifeFragment;
import com.neusoft.gbzy.ui.fragment.home.HomeFragment;
import com.neusoft.gbzy.ui.fragment.home.MoreFragment;
import com.neusoft.gbzy.ui.fragment.rungroup.RunGroupFragment;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.entity.json.track.TrackMsgResp;
import com.neusoft.gbzydemo.entity.request.settings.CheckVersionRequest;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.http.socket.client.ChatMsgEntity;
import com.neusoft.gbzydemo.receiver.UploadRecordDataReceiver;
import com.neusoft.gbzydemo.service.GPSService;
import com.neusoft.gbzydemo.service.async.UploadRecordDataThread;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.run.RunActivity;
import com.neusoft.gbzydemo.ui.fragment.home.RunFragment;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.neusoft.gbzydemo.utils.setting.SettingUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * 版本更新、检测检查是否有未读消息、跑步按钮事件处理，分类事件
 */

public class HomeTabActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Tab indices used by setTabSelection and mCurrTab; the radio group maps no button to
     * HOME_TAB_RUN, so that tab is reached only by calling setTabSelection(HOME_TAB_RUN) directly.
     */
    public static final int HOME_TAB_HOME = 0;
    public static final int HOME_TAB_RUNGROUP = 1;
    public static final int HOME_TAB_RUN = 2;
    public static final int HOME_TAB_TRACK = 3;
    public static final int HOME_TAB_MORE = 4;

    /**
     * Set at the start of every setTabSelection call; onNewIntent and onActivityResult read it to
     * decide which fragment gets the event.
     */
    private int mCurrTab = 0;

    /**
     * Unread-comment dot, shown or hidden by checkTrackMsg on every onStart.
     */
    private ImageView imgTrackNotice;

    protected FragmentManager fragmentManager;
    private RunFragment runFragment;
    private HomeFragment homeFragment;
    private RunGroupFragment runGroupFragment;
    private FriendsLifeFragment friendsLifeFragment;
    private MoreFragment moreFragment;
    private RadioGroup tabRadioGroup;
    private ChatMsgDao chatMsgDao;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_home_tab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // homeFragment exists here because initData always selects the home tab first, and
        // mCurrTab can only equal HOME_TAB_HOME after that selection created it.
        if (mCurrTab == HOME_TAB_HOME) {
            homeFragment.refreshData();
        }
    }

    @Override
    protected void initView() {
        tabRadioGroup = (RadioGroup) findViewById(R.id.rg_home_tab);
        tabRadioGroup.setOnCheckedChangeListener(this);

        imgTrackNotice=(ImageView)findViewById(R.id.img_notice_track);
        findViewById(R.id.img_run).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {

        // Must be assigned before setTabSelection, which opens its transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        setTabSelection(HOME_TAB_HOME);

        updateVersion();//检测版本
        chatMsgDao = AppContext.getDaoSession().getChatDao();

        startService(new Intent(this, SocketService.class));//socket接口

        // 启动一个线程上传缓存数据
        new UploadRecordDataThread(this).startUpload();

        initJPush();//注册极光
        ChatMsgEntity.reLoginChatRoom();//接收戈壁之眼消息

        initAlarm();//定时上传轨迹


        // Runs last, after the home tab, services and alarm are set up, so leaving RunActivity
        // returns to a fully built tab screen.
        gotoRunning();//如果正在运行，通知显示，需要进入运行界面
    }

    // 如果正在运行，则需要进入运行界面
    public void gotoRunning() {
        boolean isRunning = RunUIUtil.isServiceRunning(mContext, GPSService.class.getName());
        if (isRunning) {
            startActivity(mContext, RunActivity.class);// 启动跑步Activity
        }
    }

    // 定时上传轨迹
    private void initAlarm() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, UploadRecordDataReceiver.class);
        // Request code 0 with no flags gives back the same PendingIntent on every call, and
        // AlarmManager cancels any alarm already scheduled for it, so recreating this activity
        // replaces the schedule instead of adding another one.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 1);//从凌晨1点开始，每30分钟上传一次缓存数据
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Targets the next 01:00: at 14:20 the calendar holds today 01:00, which is already past,
        // so it moves to tomorrow 01:00; at 00:40 today 01:00 is kept. Calendar is lenient by
        // default, so adding a day to the last day of the year rolls over into January.
        if (Calendar.getInstance().getTimeInMillis() > calendar.getTimeInMillis()) {
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        }
        // Repeats every 1000 * 60 * 30 = 1,800,000 ms, i.e. every 30 minutes from the first
        // trigger, and RTC_WAKEUP wakes the device to deliver it.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar
                .getTimeInMillis(), 1000 * 60 * 30, pi);
    }

    //极光注册
    private void initJPush() {
        JPushInterface.init(this);
        // A user id of 0 is treated as "no user", so the device only gets a user-id alias once an
        // id is known; the silence window that follows runs from 22:30 to 08:30.
        if (AppContext.getInstance().getUserId_2() != 0) {
            //为设备设置别名（UserID）
            JPushInterface.setAliasAndTags(this, AppContext.getInstance().getUserId_2() + "", null);
        }
        //极光推送屏蔽时间
        JPushInterface.setSilenceTime(getApplicationContext(), 22, 30, 8, 30);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_run) {

            // Saves a flag recording that the run button has been pressed, then logs an analytics
            // event before navigating.
            AppContext.getPreUtils().put("home_runbutton_click", true);

            MobclickAgent.onEvent(mContext, MobclickAgentConst.Running);

            Intent intent=new Intent();
            intent.setClass(mContext,RunActivity.class);
            // REORDER_TO_FRONT brings an existing RunActivity instance forward instead of stacking
            // a new one, so a run already in progress keeps its screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    // 检测版本更新
    private void updateVersion() {
        HttpUserApi.getInstance(this).checkVersion( false, new HttpResponeListener<CheckVersionRequest>() {
            @Override
            public void responeData(final CheckVersionRequest checkVersionRequest) {
                if (checkVersionRequest != null) {
                    // needUpdate 1 is an optional update and 2 a forced one; either prompt is
                    // skipped when the server's latest version equals the installed version
                    // string.
                    if (checkVersionRequest.getNeedUpdate() == 1 && !checkVersionRequest.getLatestVersion().equals(AppContext.getInstance().getAppVersion())) {
                        //弹出更新框，24小时内只弹一次
                        long nowTime=System.currentTimeMillis();
                        long oldTime=AppContext.getPreAppUtils().getLong("last_updateapp_time",0);
                        // The optional prompt shows at most once per 86,400,000 ms (24 hours):
                        // shown at 09:00, a check at 19:00 the same day is skipped and one at
                        // 09:01 the next day shows it again.
                        if (nowTime-oldTime>60*60*24*1000){
                            SettingUtil.showNeedUpdateDialog(checkVersionRequest.getNeedUpdate(), mContext, checkVersionRequest.getDownloadURL(), checkVersionRequest.getLatestVersion(), checkVersionRequest.getVersionText(), getSupportFragmentManager());
                            // The time is stored only when the dialog was actually shown, so
                            // skipped checks do not push the 24-hour window forward.
                            AppContext.getPreAppUtils().put("last_updateapp_time",nowTime);
                        }

                    } else if (checkVersionRequest.getNeedUpdate() == 2 && !checkVersionRequest.getLatestVersion().equals(AppContext.getInstance().getAppVersion())) {
                        //强制更新框根据最新版本号弹出
                        SettingUtil.showNeedUpdateDialog(checkVersionRequest.getNeedUpdate(), mContext, checkVersionRequest.getDownloadURL(), checkVersionRequest.getLatestVersion(), checkVersionRequest.getVersionText(), getSupportFragmentManager());
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the fragment of the currently visible tab receives the result; there is no case for
        // HOME_TAB_RUN, so a result arriving while that tab is shown goes to no fragment.
        switch (mCurrTab) {
            case HOME_TAB_HOME:
                if (homeFragment != null) {
                    homeFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case HOME_TAB_RUNGROUP:
                if (runGroupFragment != null) {
                    runGroupFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case HOME_TAB_TRACK:
                if (friendsLifeFragment != null) {
                    friendsLifeFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case HOME_TAB_MORE:
                if (moreFragment != null) {
                    moreFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every return to the foreground, not only on first creation, so the dot
        // reflects comments that arrived while away.
        checkTrackMsg();//检测是否有未读留言
    }

    private void checkTrackMsg() {
        HttpTrackApi.getInstance(this).getCommentsMessage(new HttpResponeListener<TrackMsgResp>() {
            @Override
            public void responeData(TrackMsgResp trackMsgResp) {
                if (trackMsgResp != null) {
                    // A count of 0 or less hides the dot with GONE; a null response leaves it as
                    // it was.
                    imgTrackNotice.setVisibility(trackMsgResp.getCount() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each radio button id maps to one tab index; any other id is ignored.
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
            default:
                break;
        }
    }

    public void setTabSelection(int index) {
        mCurrTab = index;
        // All existing fragments are hidden first and then only the chosen one is added or shown,
        // so at most one tab fragment is visible at a time.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case HOME_TAB_HOME:// 首页
                // Each fragment is created and added only on its first selection; later selections
                // just show the kept instance, so its state survives tab switches.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fragment_container, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case HOME_TAB_RUNGROUP:// 跑团
                if (runGroupFragment == null) {
                    runGroupFragment = new RunGroupFragment();
                    transaction.add(R.id.fragment_container, runGroupFragment);
                } else {
                    transaction.show(runGroupFragment);
                }
                break;
            case HOME_TAB_RUN:// 跑步
                if (runFragment == null) {
                    runFragment = new RunFragment();
                    transaction.add(R.id.fragment_container, runFragment);
                } else {
                    transaction.show(runFragment);
                }
                break;
            case HOME_TAB_TRACK:// 跑迹
                if (friendsLifeFragment == null) {
                    friendsLifeFragment = new FriendsLifeFragment();
                    transaction.add(R.id.fragment_container, friendsLifeFragment);
                } else {
                    transaction.show(friendsLifeFragment);
                }
                break;
            case HOME_TAB_MORE:// 更多
                if (moreFragment == null) {
                    moreFragment = new MoreFragment();
                    transaction.add(R.id.fragment_container, moreFragment);
                } else {
                    transaction.show(moreFragment);
                }
                break;
            default:
                break;
        }
        // Nothing is hidden, added or shown until the transaction is committed.
        transaction.commit();
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null fields belong to tabs never opened yet and have nothing to hide.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (runGroupFragment != null) {
            transaction.hide(runGroupFragment);
        }
        if (runFragment != null) {
            transaction.hide(runFragment);
        }
        if (friendsLifeFragment != null) {
            transaction.hide(friendsLifeFragment);
        }
        if (moreFragment != null) {
            transaction.hide(moreFragment);
        }
    }

    private boolean isExit=false;
    @Override
    public void onBackPressed() {
        // The first press sets isExit, shows a toast and posts a reset to false after 2000 ms;
        // only a second press inside that window reaches the exit branch.
        if (!isExit) {
            isExit=true;
            showToast("再按一次退出戈壁之眼");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit=false;
                }
            }, 2000);
        }else {
            // Clears every tracked activity before finishing this one, so the whole app closes
            // rather than dropping back to an earlier screen.
            clearAllActivity();
            finish();
        }
    }
}
