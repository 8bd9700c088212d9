/*
 * Drives one run session on screen. It starts GPSService and listens for the service's broadcasts,
 * copying distance, time, steps and calories into the top info view and the pager fragments. It
 * also sends run_status_* broadcasts back to start, pause, resume or stop recording. A run goes
 * from locating, through a countdown, to countOver, then pause/resume and lock/unlock, and ends in
 * runSave or showSaveError. Saving builds a RouteInfo on a worker thread, stores it and clears the
 * cache, then posts to mHandler, which chains the uploads before opening RunInfoSaveActivity.
 * Progress is kept in PreferenceUtil under route_id, run_toatal_time, step_run and run_start_time,
 * so runReStart can resume a run when the activity is created again.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.neusoft.app.ui.loading.LoadDataDialog;
import com.neusoft.app.ui.view.IndicatorView;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.app.ui.widget.viewpager.FragmentViewPageAdapter;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpSimpleRequestListener;
import com.neusoft.gbzy.service.LocationService;
import com.neusoft.gbzy.utils.common.LocationUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.db.city.CityWeatherDBHelper;
import com.neusoft.gbzydemo.db.dao.Record;
import com.neusoft.gbzydemo.db.dao.RouteAnalysisDao;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.db.dao.RouteInfoDao;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.db.dao.RunLocationDao;
import com.neusoft.gbzydemo.entity.HomeWeatherEntity;
import com.neusoft.gbzydemo.entity.RouteMarkEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.live.ShareLiveIntentEntity;
import com.neusoft.gbzydemo.entity.request.route.RouteLibMarkRequest;
import com.neusoft.gbzydemo.entity.request.run.RouteExtends;
import com.neusoft.gbzydemo.entity.request.run.RouteInfoRequest;
import com.neusoft.gbzydemo.entity.request.run.RunInfoRequest;
import com.neusoft.gbzydemo.http.ex.HttpHomeApi;
import com.neusoft.gbzydemo.http.ex.HttpRunApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.http.socket.client.LiveRoomClient;
import com.neusoft.gbzydemo.http.socket.msgentity.MemberLocation;
import com.neusoft.gbzydemo.service.GPSService;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.run.info.RunInfoSaveActivity;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogFragment;
import com.neusoft.gbzydemo.ui.fragment.dialog.ShareRunLiveDialog;
import com.neusoft.gbzydemo.ui.fragment.run.RunEmptyFragment;
import com.neusoft.gbzydemo.ui.fragment.run.RunMapViewFragExRoute;
import com.neusoft.gbzydemo.ui.fragment.run.RunSixInfoFragment;
import com.neusoft.gbzydemo.ui.fragment.run.RunStepAnalyzeFragment;
import com.neusoft.gbzydemo.ui.fragment.run.RunThirdFragment;
import com.neusoft.gbzydemo.ui.fragment.run.listener.OnRunListener;
import com.neusoft.gbzydemo.ui.view.run.RunTopInfoView;
import com.neusoft.gbzydemo.ui.view.run.WaterWaveView;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.PreferenceUtil;
import com.neusoft.gbzydemo.utils.home.WeatherUtil;
import com.neusoft.gbzydemo.utils.route.RouteUtil;
import com.neusoft.gbzydemo.utils.run.CaloriUtil;
import com.neusoft.gbzydemo.utils.run.GpsTransform;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;
import com.neusoft.gbzydemo.utils.run.RunDataUtil;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.neusoft.gbzydemo.utils.voice.RunSpeecher;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**运动的入口页面
 */
public class RunActivity extends BaseActivity implements OnRunListener {

    /**
     * Bottom control bar. turnToLock switches its background to black when locked and to
     * run_unlock_body_bg when unlocked.
     */
    private RelativeLayout relThisLayout;
    private RunTopInfoView runTopInfoView;
    private RunEmptyFragment runEmptyFrag;
    private RunMapViewFragExRoute runMapFrag;
    private RunSixInfoFragment runSixFrag;
    private RunThirdFragment runThirdFrag;
    private RunStepAnalyzeFragment runStepFrag;
    private NeuTextView txtGo;
    /**
     * Control buttons. Their visibility is the only on-screen record of the locked, running and
     * paused states, and turnToLock, runPause, runResume, autoPauseSet, runUnlockFromScreenOn and
     * runStop all rewrite it.
     */
    private NeuImageView imgPause, imgUnLock, imgSave, imgRestart;
    private TextView txtStart;
    private RelativeLayout relCountDown;
    private WaterWaveView waterWaveView;
    private ViewPager mViewPager;
    protected LoadDataDialog loadDataDialog;
    private IndicatorView indicatorView;
    private FragmentViewPageAdapter mViewPageAdapter;
    /**
     * Appended to the start timestamp to form routeId in countOver, and passed to
     * RunInfoSaveActivity.
     */
    public long userId;
    /**
     * Set in countOver as a 14-digit yyyyMMddHHmmss time with its first three characters cut,
     * leaving 11 digits, followed by userId. For userId 42 that is 11 digits plus "42". The save
     * code parses it with Long.parseLong. An empty string means no run is in progress.
     */
    public String routeId;
    /**
     * Run distance taken from the intent_run_length extra of draw-map broadcasts. runSave refuses
     * to save below 20, and the pace shown is costTime * 1000.0 / recordLen.
     */
    public double recordLen;
    /**
     * Becomes true only in countOver and false only in runStop. It stops countOver from starting
     * twice, picks end or start distance in updateRunLength, and tells onStop to flag a return
     * from background.
     */
    private boolean isStart;
    /**
     * Elapsed run time, re-read from the run_toatal_time preference on every run_status_updatetime
     * broadcast and restored by runReStart.
     */
    public int costTime;
    /**
     * Step count, re-read from the step_run preference on each time update broadcast.
     */
    public int mStep;
    public int mCalori;//热量
    /**
     * Replaced with a new RouteInfo by SaveRunThread.run on the worker thread. mHandler's case
     * 1001 reads it on the main thread after the thread has inserted it.
     */
    private RouteInfo routeInfo;//当前的数据库的路线
    RunLocationDao runDao;//数据库操作
    /**
     * Created and registered in initData and unregistered in onDestroy, so it receives updates for
     * the whole life of the activity.
     */
    private RunLocationReceiver locaReceiver;//接收后台的发送过来的数据
    /**
     * The four address fields are filled by reverse geocoding in save and requestStopAddr.
     * mHandler uploads only when all four are non-empty.
     */
    private String sCity;// 跑步起点地址
    private String eCity;// 跑步终点地址
    private String sPlace;// 跑步起点地址地名
    private String ePlace;// 跑步终点地址地名
    public PreferenceUtil preUtil;
    /**
     * Set by onStop after a run has started and cleared by onStart, which then shows the unlocked
     * controls.
     */
    private boolean runToBackground;//是否进入过后台
    /**
     * Id of the selected library route, where 0 means none. updateRunLength shows distances only
     * when it is positive, and getRouteRequest sends it only when the map says the run followed
     * the route.
     */
    private long routeLibId = 0;//选择的路线
    /**
     * Visible while waiting for the first location fix; hidden again once isGPSGet becomes true.
     */
    private TextView txtGpsStatus;
    
    public static final String INTENT_KEY_TYPE = "type";
    public static final String INTENT_KEY_RUN_LIVE = "run_live";//直播信息
    /**
     * Tracks whether recording is paused, whether by the buttons or by the service's auto-pause
     * broadcasts. turnToLock resumes the run if it locks while this is true.
     */
    private boolean isPause = false;//当前页面是否在暂停状态
    private ShareLiveIntentEntity liveEntity;//直播
    /**
     * When it is 0 or more, the run is live. It is narrowed to int when it is put into the start
     * broadcast, returned by getLiveRoomId and passed to LiveRoomClient.
     */
    private long liveRoomId = -1;//直播房间id(俱乐部id)，-1为不直播
    /**
     * Lets gotoRunLive act only once per activity instance, although onResume calls it on every
     * resume.
     */
    private boolean isLiveStart = false;//开始直播

    /**
     * Keeps the page indicator and the step and third fragments told which pager page is showing.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            indicatorView.setCurr(position);
            runStepFrag.setSelect(position);
            runThirdFrag.setSelect(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 顶部信息栏的点击事件
     */
    private RunTopInfoView.OnClickListener infoClick = new RunTopInfoView.OnClickListener() {
        @Override
        public void onclick(View v) {
            int id = v.getId();
            if (id == R.id.img_head_1_camera) {// 拍照
                Bundle b = new Bundle();
                b.putBoolean("photo_crop", false);
                b.putInt("photo_max", 9);
                // Opens the photo picker for up to 9 images without cropping.
                startActivityForResult(RunActivity.this, PhotoPickActivity.class, 1001, b);
            } else if (id == R.id.img_head_1_back) {// 返回
                stopRunService();
                finish();
            } else if (id == R.id.img_head_1_set) {// 设置
                MobclickAgent.onEvent(mContext, MobclickAgentConst.Running_Setting);
                startActivity(RunActivity.this, RunSettingActivity.class);
            } else if (id == R.id.img_head_1_lock) {// 锁屏
                turnToLock(true);
            }
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_home);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int type = intent.getIntExtra(INTENT_KEY_TYPE, 0);
        if (type == 1) {
            if (routeLibId != RouteUtil.getCurrRoute()) {
                routeLibId = RouteUtil.getCurrRoute();//路线id
                runMapFrag.setRouteLibId(routeLibId);
                runMapFrag.updateRouteLine();
            }
        }
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_running);
        indicatorView = (IndicatorView) findViewById(R.id.ind_run_page);
        runTopInfoView = (RunTopInfoView) findViewById(R.id.lin_running_info);
        txtGo = (NeuTextView) findViewById(R.id.txt_run_start_go);
        relCountDown = (RelativeLayout) findViewById(R.id.rel_countdown);
        waterWaveView = (WaterWaveView) findViewById(R.id.waterwave_view);
        txtStart = (TextView) findViewById(R.id.txt_start);
        imgSave = (NeuImageView) findViewById(R.id.img_run_save);
        imgPause = (NeuImageView) findViewById(R.id.img_run_pause);
        imgUnLock = (NeuImageView) findViewById(R.id.img_run_unlock);
        relThisLayout = (RelativeLayout) findViewById(R.id.rel_run_bottom);
        imgRestart = (NeuImageView) findViewById(R.id.img_run_restart);

        imgRestart.setOnClickListener(this);
        imgSave.setOnClickListener(this);
        imgPause.setOnClickListener(this);
        txtStart.setOnClickListener(this);
        imgUnLock.setOnClickListener(this);

        runTopInfoView.setOnClickListener(infoClick);
        txtGo.setOnClickListener(this);

        // When the countdown animation ends, the run starts. An exception from countOver is only
        // logged, so the wave is still shut down and the overlay still hidden.
        waterWaveView.setOnFinishListener(new WaterWaveView.OnFinishListener() {

            @Override
            public void onFinish() {
                LogUtil.e("over-----onFinish------->");
                try {
                    // 倒计时完成 开始跑步记录
                    countOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                waterWaveView.shutDown();
                relCountDown.setVisibility(View.GONE);
            }
        });
        txtGpsStatus = (TextView) findViewById(R.id.txt_gps_status);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        //启动服务
        startRunService();
        // 注册接收器
        registReciever();
        // 跑步记录
        runDao = AppContext.getDaoSession().getRunLocationDao();
        // 偏好工具类
        preUtil = AppContext.getInstance().getPreUtils();
        // 用户数据
        userId = AppContext.getInstance().getUserId_2();
        // 选择的路线id
        routeLibId = RouteUtil.getCurrRoute();
        // 直播信息
        Intent intentex = getIntent();
        // Live-run details passed in by the caller. A non-empty entity turns the run into a live
        // run by setting liveRoomId to its club id.
        liveEntity = (ShareLiveIntentEntity) intentex.getSerializableExtra(INTENT_KEY_RUN_LIVE);
        if (!ObjectUtil.isNullOrEmpty(liveEntity)) {
            this.liveRoomId = liveEntity.getClubId();
        }

        // 地图fragment
        runMapFrag = new RunMapViewFragExRoute();
        //占位fragment
        runEmptyFrag = new RunEmptyFragment();
        //六个参数页面
        runSixFrag = new RunSixInfoFragment();
        //步频页面
        runStepFrag = new RunStepAnalyzeFragment();
        //半程预测
        runThirdFrag = new RunThirdFragment();

        // Restores any run left in the preferences and database, or resets routeId, costTime and
        // recordLen to empty values.
        runReStart();
        runMapFrag.setRouteLibId(routeLibId);
        this.instantiateFrament(R.id.fragment_mapview, runMapFrag);

        mViewPageAdapter = new FragmentViewPageAdapter(getSupportFragmentManager());
        // Pages appear in the order empty, six-info, third, step, and the indicator positions
        // follow that order.
        mViewPageAdapter.addFragment(runEmptyFrag, runSixFrag, runThirdFrag, runStepFrag);
        mViewPager.setAdapter(mViewPageAdapter);
        // A limit of 4 covers all four pages, so none is torn down off screen while the receiver
        // keeps pushing updates into them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setOnPageChangeListener(pageChangeListener);

        requestWeather();
    }

    /**
     * 请求天气
     */
    public void requestWeather() {
        LocationService.getInstance(this).requestLocation(new LocationService.ILocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                CityWeatherDBHelper helper = CityWeatherDBHelper.getInstatnce(mContext);
                String city = LocationUtil.getCity();
                String cityWeatherCode = helper.queryCityWeatherCode(city);
                new HttpHomeApi(mContext).getWeatherInfo(cityWeatherCode, new HttpSimpleRequestListener() {
                    @Override
                    public void onResponse(String content) {
                        if (content != null) {
                            try {
                                HomeWeatherEntity entity = WeatherUtil.parseWeatherFromXiaoMi(content);
                                WeatherUtil.saveWeatherCache(mContext, entity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 启动服务service
     */
    private void startRunService() {
        // Starts GPSService, which records the run and sends the broadcasts handled by
        // RunLocationReceiver.
        Intent intent = new Intent(mContext, GPSService.class);
        startService(intent);
    }

    /**
     * 停止服务
     */
    private void stopRunService() {
        // Used by the header back button and after the detail page is opened. onDestroy does not
        // call it, so the service outlives a destroyed activity.
        Intent intent = new Intent(mContext, GPSService.class);
        stopService(intent);
    }

    /**
     * 接收跑步服务的广播
     */
    class RunLocationReceiver extends BroadcastReceiver {

        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_receive_friendlocation".equals(intent.getAction())) {// 接收好友发来的位置数据
                List<MemberLocation> data = (List<MemberLocation>) intent.getSerializableExtra("msg_member");
                runMapFrag.updateMemberLocation(data);
            } else if ("run_status_updatetime".equals(intent.getAction())) {// 跑步时间更新
                // The service keeps the totals in preferences, and the broadcast only signals a
                // change. The current field value is the default when a key is missing.
                costTime = preUtil.getInt("run_toatal_time", costTime);
                mStep = preUtil.getInt("step_run", mStep);
                runTopInfoView.setTime(RunDataFormatUtil.getTimeFormater(costTime, false));
                mCalori = CaloriUtil.getCalories(recordLen, costTime);
                // Skipped at zero distance to avoid dividing by zero in the pace. For example,
                // costTime 600 and recordLen 2000 give 600 * 1000.0 / 2000 = 300 for getPisu.
                if (recordLen > 0) {
                    runTopInfoView.setLength(recordLen);
                    runTopInfoView.setPace(RunDataFormatUtil.getPisu(costTime * 1000.0 / recordLen));
                    runTopInfoView.setCalorie(String.valueOf(mCalori));
                }
                runSixFrag.updateData();
            } else if ("run_status_update_location".equals(intent.getAction())) {
                // 最新的点数据 仅更新当前标记即可
                Location location = intent.getParcelableExtra("intent_location");
                // Only moves the current-position marker; the track grows only on
                // run_status_draw_mapline.
                runMapFrag.changeMyLocation(location);
            } else if ("run_status_auto_pause".equals(intent.getAction())) {//暂停
                autoPauseSet(true);
            } else if ("run_status_auto_resume".equals(intent.getAction())) {//恢复
                autoPauseSet(false);
            } else if ("run_status_draw_mapline".equals(intent.getAction())) {//绘制轨迹线
                // A recorded track point also brings altitude gain and total distance. Both are
                // stored before drawing, and then the distance to the chosen route's start or end
                // is refreshed.
                Location wgjLat = intent.getParcelableExtra("intent_location");
                aUp = intent.getIntExtra("intent_run_altitude_up", aUp);
                runSixFrag.updateHb(aUp, intent.getIntExtra("intent_run_altitude_dowm", aUp));
                recordLen = intent.getDoubleExtra("intent_run_length", recordLen);
                runMapFrag.onDrawMap(wgjLat, recordLen);
                updateRunLength(new LatLng(wgjLat.getLatitude(), wgjLat.getLongitude()));
            } else if ("run_status_update_analyze_step".equals(intent.getAction())) {
                runStepFrag.updateUI();
            } else if ("run_status_update_analyze_length".equals(intent.getAction())) {
                runThirdFrag.updateUI();
            }

        }
    }

    /**
     * 注册广播接收器
     */
    private void registReciever() {
        locaReceiver = new RunLocationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_receive_friendlocation");
        filter.addAction("run_status_updatetime");
        filter.addAction("run_status_update_location");
        filter.addAction("run_status_auto_resume");
        filter.addAction("run_status_auto_pause");
        filter.addAction("run_status_draw_mapline");
        filter.addAction("run_status_update_analyze_length");
        filter.addAction("run_status_update_analyze_step");
        // From Android 13 (API 33) on, an export flag is required. RECEIVER_NOT_EXPORTED limits
        // the receiver to broadcasts from within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(locaReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(locaReceiver, filter);
        }
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_run_start_go) {
            LogUtil.e("over-----start_go------->");
            waterWaveView.shutDown();
            try {
                // 倒计时完成 开始跑步记录
                countOver();
            } catch (Exception e) {
                e.printStackTrace();
            }
            relCountDown.setVisibility(View.GONE);
        } else if (id == R.id.txt_start) {
            MobclickAgent.onEvent(mContext, MobclickAgentConst.Running_Start);
            // Logs the analytics event and then enters runStart, which may first wait for a GPS
            // fix.
            runStart();
        } else if (id == R.id.img_run_pause) {// 暂停
            MobclickAgent.onEvent(mContext, MobclickAgentConst.Running_Start_Pause);
            runPause();
        } else if (id == R.id.img_run_unlock) {// 解锁
            turnToLock(false);
        } else if (id == R.id.img_run_save) {// 保存
            runSave();
        } else if (id == R.id.img_run_restart) {// 开始
            runResume();
        }
    }

    /**
     * Becomes true at the first valid fix in requestFirstLocation and is reset in onDestroy.
     * hintMapinfo uses it to decide whether the GPS status line returns.
     */
    private boolean isGPSGet = false;

    /**
     * 跑步开始
     */
    public void runStart() {
        if (liveRoomId >= 0) {//直播
            LogUtil.e("---->2");
            startCount();
        } else {
            if (isGPSGet) {
                LogUtil.e("---->3");
                startCount();
            } else {
                CharSequence tStart = txtStart.getText();
                if (!tStart.toString().equals("定位中...")) {
                    txtGpsStatus.setVisibility(View.VISIBLE);
                    txtStart.setText("定位中...");
                    requestFirstLocation();
                }
            }
        }
    }

    /**
     * Asks for one location and retries through a new request whenever the result is null or has a
     * non-zero error code. The isGPSGet check keeps startCount from running twice if the callback
     * fires more than once.
     */
    private void requestFirstLocation() {
        LocationService.getInstance(this).requestLocation(new LocationService.ILocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                LogUtil.e("--->" + (location != null ? location.getProvider() : null));
                if (location != null && location.getErrorCode() == 0) {
                    if (!isGPSGet) {
                        isGPSGet = true;
                        txtGpsStatus.setVisibility(View.GONE);
                        txtStart.setText("开始");
                        LogUtil.e("---->1");
                        startCount();
                    }
                } else {
                    requestFirstLocation();
                }
            }
        });
    }

    /**
     * 开始跑步倒计时
     */
    public void startCount() {
        LogUtil.e("---->");
        runMapFrag.runStart();
        // 倒计时类型
        int cType = preUtil.getInt("count_down", 1);
        switch (cType) {
            case 1:
                relCountDown.setVisibility(View.VISIBLE);
                waterWaveView.setCount(4);
                break;
            case 2:
                relCountDown.setVisibility(View.VISIBLE);
                waterWaveView.setCount(11);
                break;
            case 3:
                relCountDown.setVisibility(View.VISIBLE);
                waterWaveView.setCount(31);
                break;
            default:
                try {
                    // 倒计时完成 开始跑步记录
                    countOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.e("over----------countOver---->");
                break;
        }
    }

    /**
     * 倒计时完成，开始跑步记录
     */
    public void countOver() throws Exception {
        if (!isStart) {
            LogUtil.e("over----------countOver---->");
            isStart = true;
            isPause = false;
            runTopInfoView.setVisibility(View.VISIBLE);
            runTopInfoView.turnToStart();
            txtStart.setVisibility(View.INVISIBLE);
            imgUnLock.setVisibility(View.VISIBLE);
            turnToLock(true);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            // The timestamp has 14 characters, and substring(3) keeps the last 11 before userId is
            // appended.
            this.routeId = sdf.format(new Date()).substring(3) + userId;
            // Start time in whole seconds. Both save paths read it back for Record and
            // RouteInfoRequest.
            preUtil.put("run_start_time", System.currentTimeMillis() / 1000);
            preUtil.put("route_id", routeId);
            // 启动计步
            sendBroadcast(new Intent("com.neusoft.gbzydemo.service.RecordStepReceiver_ON"));
            Intent intent = new Intent("run_status_start");
            // For a live run, the share dialog is shown and the room id travels with the start
            // broadcast.
            if (liveRoomId >= 0) {
                showShareLive();
                intent.putExtra("intent_run_live_id", (int)liveRoomId);
            }
            sendBroadcast(intent);
        }
    }

    /**
     * 跑步重新开始
     */
    public void runResume() {
        imgRestart.setVisibility(View.INVISIBLE);
        imgPause.setVisibility(View.VISIBLE);
        imgSave.setVisibility(View.VISIBLE);
        isPause = false;
        sendBroadcast(new Intent("run_status_resume"));
        //语音播报
        RunSpeecher.playRestart();
    }

    /**
     * 跑步暂停
     */
    public void runPause() {
        isPause = true;
        sendBroadcast(new Intent("run_status_pause"));
        runMapFrag.runPause();//对应于地图的处理
        imgPause.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgRestart.setVisibility(View.VISIBLE);
                imgSave.setVisibility(View.VISIBLE);
            }
        }, 100);
        //语音播放
        RunSpeecher.playPause();

    }

    /**
     * 跑步重新开始记录数据
     */
    public void runReStart() {
        // 缓存中获取数据
        routeId = preUtil.getString("route_id", "");
        costTime = preUtil.getInt("run_toatal_time", 0);
        RunLocation last = runDao.queryLastByRouteId(routeId);
        recordLen = last.getLength();
        if (recordLen > 0 && costTime > 0) {
            isPause = false;
            imgPause.setVisibility(View.INVISIBLE);
            txtStart.setVisibility(View.INVISIBLE);
            imgUnLock.setVisibility(View.VISIBLE);
            imgRestart.setVisibility(View.INVISIBLE);
            relThisLayout.setBackgroundResource(R.color.black);
            imgSave.setVisibility(View.INVISIBLE);
            runTopInfoView.setVisibility(View.VISIBLE);
            runTopInfoView.turnToStart();
            runTopInfoView.turnToLockenMode(true);
            // 恢复各页面数据
            runEmptyFrag.runRestart();
            runMapFrag.runRestart();
            runSixFrag.runRestart();
            runStepFrag.runRestart();
            runThirdFrag.runRestart();
            sendBroadcast(new Intent("com.neusoft.gbzydemo.service.RecordStepReceiver_ON"));
        } else {
            // 界面重新初始化
            routeId = "";
            costTime = 0;
            recordLen = 0;
        }
    }

    /**
     * 是否锁屏
     *
     * @param isLock
     */
    public void turnToLock(boolean isLock) {
        runThirdFrag.onRunLock(isLock);
        runStepFrag.onRunLock(isLock);
        runSixFrag.onRunLock(isLock);
        runEmptyFrag.onRunLock(isLock);
        runMapFrag.onRunLock(isLock);
        runTopInfoView.turnToLockenMode(isLock);
        // 界面
        if (isLock) {
            imgPause.setVisibility(View.INVISIBLE);
            txtStart.setVisibility(View.INVISIBLE);
            imgUnLock.setVisibility(View.VISIBLE);
            imgRestart.setVisibility(View.INVISIBLE);
            relThisLayout.setBackgroundResource(R.color.black);
            imgSave.setVisibility(View.INVISIBLE);
            if (isPause) {
                //直接转为跑步状态
                runResume();
                // Hidden again because runResume has just made the pause button visible.
                imgPause.setVisibility(View.INVISIBLE);
            }
            imgSave.setVisibility(View.INVISIBLE);
        } else {
            // Unlocking shows pause and save and hides the unlock button. autoPauseSet later
            // checks that hidden button to know the screen is unlocked.
            MobclickAgent.onEvent(mContext, MobclickAgentConst.Running_Start_Unlock);
            //解锁
            imgUnLock.setVisibility(View.GONE);
            relThisLayout.setBackgroundResource(R.color.run_unlock_body_bg);
            imgPause.setVisibility(View.VISIBLE);
            imgSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跑步保存
     */
    public void runSave() {
        RouteUtil.saveCurrRoute(0);
        if (recordLen < 20) {// 小于20米 数据不保存
            showSaveError("此次运动距离太短，无法保存记录，确定结束此次跑步?");
            return;
        } else {
            if (runDao.queryGPSCount(getRouteId()) < 4) {// GPS点少数据不保存
                showSaveError("此次没有有效的位置信息，无法为你生成路线记录，是否结束此次跑步?");
                return;
            }
            // 地图截图
            runMapFrag.saveMapShot();
            MobclickAgent.onEvent(mContext, MobclickAgentConst.Running_Start_Save);
            this.save();
        }
    }

    /**
     * 是否显示直播的dialog
     */
    protected void showShareLive() {
        if (!ObjectUtil.isNullOrEmpty(liveEntity)) {
            liveEntity.setStartTime(preUtil.getLong("run_start_time", System.currentTimeMillis() / 1000));
            ShareRunLiveDialog dialog = new ShareRunLiveDialog(this, null, null, null, 0, 0, liveEntity);
            dialog.show(getSupportFragmentManager(), dialog);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!RunUIUtil.isOpenGPS(mContext)) {
            RunUIUtil.showOpenGPSDialog(mContext, this);
        } else {
            runMapFrag.activate();
            newComerGuide();
        }
        //直播中
        gotoRunLive();
    }

    /**
     * The guide shows only while guide_model_run in the app-level preferences is 0, and the flag
     * is set to 1 right after.
     */
    private void newComerGuide() {
        // 首次进入显示引导
        if (AppContext.getInstance().getPreAppUtils().getInt("guide_model_run", 0) == 0) {
            GuideDialogFragment.show(this.getSupportFragmentManager(), GuideDialogFragment.GUIDE_RUN);
            AppContext.getInstance().getPreAppUtils().put("guide_model_run", 1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (runToBackground) {//上一次是否为后台
            runToBackground = false;
            runUnlockFromScreenOn();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isStart) {//在stop之前，开始运动
            runToBackground = true;//进入后台
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("---onDestroy-->");
        stopRecieveLocation();
        unregisterReceiver(locaReceiver);
        isGPSGet = false;
    }

    /**
     * Sets the controls for an unlocked screen: restart is shown when paused, pause when running,
     * and save in both cases.
     */
    public void runUnlockFromScreenOn() {
        imgUnLock.setVisibility(View.GONE);
        turnToLock(false);
        relThisLayout.setBackgroundResource(R.color.run_unlock_body_bg);
        if (isPause) {//是否暂停
            imgRestart.setVisibility(View.VISIBLE);//暂停
        } else {
            imgPause.setVisibility(View.VISIBLE);//开始
        }
        imgSave.setVisibility(View.VISIBLE);
    }

    /**
     * 停止跑步，解析起点和终点地址后保存
     */
    private void save() {
        sendBroadcast(new Intent("run_status_stop"));
        showLoadingDialog();
        RunLocation runL = runDao.queryFirstByRouteId(routeId);
        if (runL != null) {
            com.neusoft.gbzydemo.utils.run.LocationUtil.requestAddrLoactionGPS(mContext,
                    new LatLng(runL.getLatitude(), runL.getLongitude()),
                    new com.neusoft.gbzydemo.utils.run.LocationUtil.OnRequestAddressListener() {
                        @Override
                        public void setAddress(String city, String place) {
                            sCity = city;
                            sPlace = place;
                            requestStopAddr();
                        }
                    });
        } else {
            new SaveRunThread().startSave();
        }
    }

    /**
     * 解析终点地址后保存
     */
    public void requestStopAddr() {
        RunLocation runL = runDao.queryLastByRouteId(routeId);
        if (runL != null) {
            com.neusoft.gbzydemo.utils.run.LocationUtil.requestAddrLoactionGPS(this,
                    new LatLng(runL.getLatitude(), runL.getLongitude()),
                    new com.neusoft.gbzydemo.utils.run.LocationUtil.OnRequestAddressListener() {
                        @Override
                        public void setAddress(String city, String place) {
                            eCity = city;
                            ePlace = place;
                            new SaveRunThread().startSave();
                        }
                    });
        } else {
            new SaveRunThread().startSave();
        }
    }

    // 保存跑步记录
    class SaveRunThread implements Runnable {
        /**
         * recordM is the best known total length, length is that total minus error segments, and
         * saveTime is elapsed time minus error time. The getters read these values.
         */
        List<RunLocation> runGPS;
        private double recordM;
        private boolean isVolid;
        int saveStep;
        int saveTime;
        RouteAnalysisDao rAnalysisDao;
        RouteInfoDao routeDao;
        int fastOne;
        private LatLng startP;
        private LatLng endP;
        double length;

        /**
         * Takes length and time from the activity when the thread object is created. Both length
         * values start as recordLen, and saveTime starts as costTime.
         */
        public SaveRunThread() {
            fastOne = 0;
            rAnalysisDao = AppContext.getDaoSession().getRouteAnalysisDao();
            routeDao = AppContext.getDaoSession().getRouteInfoDao();
            length = recordLen;
            recordM = recordLen;
            saveTime = costTime;
        }

        /**
         * 开启线程保存
         */
        public void startSave() {
            new Thread(this).start();
        }

        /**
         * 初始化起点、终点以及扩展信息
         */
        public void initStartAndEnd() {
            for (int i = runGPS.size() - 1; i > 0; i--) {
                recordM = runGPS.get(i).getLength();
                if (recordM > 0) {
                    break;
                }
            }
            if (recordM < recordLen) {
                recordM = recordLen;
            }
            //服务器端路线计算以高德地图为准
            RunLocation rl1 = runGPS.get(0);
            RunLocation rl2 = runGPS.get(runGPS.size() - 1);
            startP = GpsTransform.transformFromWGSToGCJ(new LatLng(rl1.getLatitude(), rl1.getLongitude()));
            endP = GpsTransform.transformFromWGSToGCJ(new LatLng(rl2.getLatitude(), rl2.getLongitude()));
            //设置相关ext信息
            RouteExtends rxtends = new RouteExtends();
            rxtends.setVersion(3);
            //开始位置信息
            rxtends.setsCoordinateType(2);
            rxtends.setsHorizontalDegree(10);
            rxtends.setsVerticalDegree(0);
            rxtends.setsHeight((int) rl1.getAltitude());
            rxtends.setsTimeStamp(rl1.getUploadTime());
            //结束位置信息
            rxtends.seteCoordinateType(2);
            rxtends.seteHorizontalDegree(10);
            rxtends.seteHeight((int) rl2.getAltitude());
            rxtends.seteVerticalDegree(0);
            rxtends.seteTimeStamp(rl2.getUploadTime());
            //里程
            rxtends.setRecordMileage(recordM);
            rxtends.setMemberId(userId);
            String deviceInfo = Build.MANUFACTURER + "|" + Build.MODEL + "|"
                    + Build.VERSION.RELEASE;
            rxtends.setDeviceInfo(deviceInfo);
            rxtends.setRecordTimespan(costTime);

            // 压缩gps点的信息
            byte[] extByte = RunDataExUtil.getRunGpsDataEx(runGPS);
            RunActivity.this.routeInfo.setContentEx(extByte);
            RunActivity.this.routeInfo.setRouteExtends(new Gson().toJson(rxtends));
        }

        @Override
        public void run() {
            // 此次数据保存路线
            RunActivity.this.routeInfo= new RouteInfo();
            // 获取当前线路的对应的所有的gps数据
            runGPS = runDao.queryByRouteId(routeId);
            // Four or fewer points give message 1002, which resets the run without storing
            // anything.
            if (runGPS.size() <= 4) {// gps点太少，数据无效
                mHandler.sendMessage(mHandler.obtainMessage(1002, routeId));
            } else {
                // 步频数据压缩
                byte[] stepByte = RunDataExUtil.getDataStep(rAnalysisDao.queryAnalysis(routeId, 3),
                        preUtil.getLong("run_start_time", System.currentTimeMillis() / 1000), costTime, mStep);
                initStartAndEnd();
                // 获取异常的时间、步数和距离
                Map<String, Object> effMap = RunDataExUtil.getErrStepAndTime(runGPS);
                int shakeTestResult = AppContext.getPreAppUtils().getInt("home_shark_test", 0);
                int errTime = (Integer) effMap.get("costTime");
                int errStep = (Integer) effMap.get("step");
                double errLength = (Double) effMap.get("length");
                if (errTime > 0) {
                    saveTime = costTime - errTime;
                    if (shakeTestResult != 1) {
                        // Used when the stored home_shark_test result is not 1. Otherwise steps
                        // drop by the error steps, unless that would leave zero or fewer.
                        saveStep = costTime * 3;
                    } else {
                        saveStep = mStep - errStep > 0 ? mStep - errStep : mStep;
                    }
                    length = recordM - errLength - 0;
                    isVolid = false;
                } else {
                    isVolid = true;
                }
                // 插入一条跑步数据
                saveStep();
                RunActivity.this.routeInfo.setIsBackUp(0);
                RunActivity.this.routeInfo.setRouteId(routeId);
                // RunData
                RunActivity.this.routeInfo.setRouteLatlng(RunDataExUtil.getRunGpsData(runGPS));
                //步频
                RunActivity.this.routeInfo.setStepByte(stepByte);
                // getRunInfo must run before getRouteRequest, because it sets fastOne, which
                // getRouteRequest sends as bestSpeed.
                RunActivity.this.routeInfo.setRuninfo(getRunInfo());//将数据转化为json
                RunActivity.this.routeInfo.setRouteInfo(getRouteRequest());
                RunActivity.this.routeInfo.setUserId(AppContext.getInstance().getUserId_2());
                // 保存线路
                routeDao.insert(routeInfo);
                // Deletes the stored points, analysis rows and progress preferences. It runs only
                // after insert returns, so a failed insert leaves the cache for runReStart.
                removeCache();
                // 保存路线到服务器
                mHandler.sendMessage(mHandler.obtainMessage(1001, routeId));
            }
        }

        /**
         * 保存一条跑步记录
         */
        public void saveStep() {
            Record record = new Record();
            record.setType(1);
            record.setStartTime(preUtil.getLong("run_start_time", System.currentTimeMillis() / 1000));
            record.setEndTime(System.currentTimeMillis() / 1000);
            record.setRouteId(routeId);
            record.setStep(mStep);
            record.setCalori(mCalori);
            record.setDate(DateUtil.getTodayFirstSecond());
            record.setMileage(recordM);
            AppContext.getDaoSession().getRecordDao().insert(record);
        }

        /**
         * 移除相关缓存
         */
        public void removeCache() {
            runDao.deleteByRouteId(routeId);
            rAnalysisDao.deleteByRouteId(routeId);
            preUtil.remove("route_id");
            preUtil.remove("run_toatal_time");
            preUtil.remove("step_run");
            preUtil.remove("run_start_time");
        }

        /**
         * 获取此次跑步的数据
         *
         * @return
         */
        private byte[] getRunInfo() {
            RunInfoRequest runinfo = new RunInfoRequest();
            runinfo.setMileage((int) length);
            try {
                runinfo.setRouteId(Long.parseLong(routeId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            runinfo.setStepCount(mStep);
            runinfo.setTag(3);
            runinfo.setUserId(AppContext.getInstance().getUserId_2());
            fastOne = RunDataUtil.getFastTime(recordM, 1, runGPS);
            runinfo.setFast1(fastOne);
            runinfo.setFast5(RunDataUtil.getFastTime(recordM, 5, runGPS));
            runinfo.setFast10(RunDataUtil.getFastTime(recordM, 10, runGPS));
            runinfo.setFastHalfhorse(RunDataUtil.getFastTime(recordM, 21, runGPS));
            runinfo.setFalstAllHorse(RunDataUtil.getFastTime(recordM, 42, runGPS));
            runinfo.setDownAltitude(0);
            runinfo.setUpAltitude(aUp);
            runinfo.setDescript("");
            runinfo.setCalorie(CaloriUtil.getCalories(length, costTime));
            runinfo.setTimespan(saveTime);
            Gson gson = new Gson();
            return gson.toJson(runinfo).getBytes();
        }

        /**
         * 获取路线信息的json
         *
         * @return
         */
        private String getRouteRequest() {
            RouteInfoRequest routeJson = new RouteInfoRequest();
            try {
                routeJson.setRouteId(Long.parseLong(routeId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            routeJson.setCalorie(CaloriUtil.getCalories(length, costTime));
            routeJson.setIsShare("0");
            routeJson.setLength(length);
            routeJson.setAltitude(20);
            routeJson.setLatitude(endP.latitude);
            routeJson.setLongitude(endP.longitude);
            routeJson.setMemberId(AppContext.getInstance().getUserId_2());
            routeJson.setRtype(1);
            routeJson.setRunRings("0");//环数
            routeJson.setStartTime(preUtil.getLong("run_start_time", System.currentTimeMillis() / 1000));
            routeJson.setStopTime(System.currentTimeMillis() / 1000);
            routeJson.setTimespan(saveTime);//消耗时间
            routeJson.setValid(isVolid ? "0" : "1");
            routeJson.setWeather(WeatherUtil.getWeatherUploadCache(mContext));
            routeJson.setWorstSpeed(RunDataUtil.getSlowOneTime(length, runGPS));//最慢速度
            routeJson.setBestSpeed(fastOne);//最快速度
            routeJson.setRouteFrom(1);
            routeJson.setStartPlace(sCity);// 起始地
            routeJson.setStopPlace(eCity);//结束地
            routeJson.setEplace(ePlace);//结束地名
            routeJson.setSplace(sPlace);//开始地名
            routeJson.setSlat(startP.latitude);// 起点坐标
            routeJson.setSlng(startP.longitude);
            // The route library id goes out only when the map fragment reports the run followed
            // the chosen route; otherwise 0 is sent.
            if (runMapFrag.isRunWithRoute()) {//是否按选择的路线跑
                routeJson.setIsEnable(routeLibId);
            } else {
                routeJson.setIsEnable(0);
            }
            return new Gson().toJson(routeJson);
        }
    }

    /**
     * 直播时自动开始跑步
     */
    public void gotoRunLive() {
        // 直播启动
        if (liveRoomId >= 0 && !isLiveStart) {
            isLiveStart = true;// 开始直播
            if (recordLen > 0 && costTime > 0) {
                return;
            } else {
                runStart();
                // 如果是直播要将相关界面隐藏
                txtStart.setVisibility(View.INVISIBLE);
                imgUnLock.setVisibility(View.VISIBLE);
                turnToLock(true);
                // 若socket断开了连接
                if (SocketService.getSession() == null) {
                    RunLocation rl = new RunLocation();
                    rl.setLongitude(preUtil.getFloat("pre_location_lon", 0));
                    rl.setLatitude(preUtil.getFloat("pre_location_lat", 0));
                    rl.setRouteId(routeId);
                    LiveRoomClient.saveLiveStopMsg(this, rl, (int)liveRoomId);
                }
            }

        }
    }

    /**
     * 显示保存错误的dialog
     *
     * @param tip
     */
    public void showSaveError(String tip) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(tip);
        dialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("结束跑步", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendBroadcast(new Intent("run_status_stop"));
                saveCacheStep();
                runStop();
                liveEntity = null;
                dialog.dismiss();
            }

        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    /**
     * 保存当天的运动计步数据
     */
    private void saveCacheStep() {
        Record record = new Record();
        record.setType(10001);
        record.setStartTime(preUtil.getLong("run_start_time", System.currentTimeMillis() / 1000));
        record.setEndTime(System.currentTimeMillis() / 1000);
        record.setStep(mStep);
        record.setCalori(mCalori);
        record.setDate(DateUtil.getTodayFirstSecond());
        AppContext.getDaoSession().getRecordDao().insert(record);
        sendBroadcast(new Intent("com.neusoft.gbzydemo.service.RecordStepReceiver_OFF"));
    }

    /**
     * 提示路线上传失败
     */
    protected void saveRouteWrong() {
        AppContext.showLongToast("网络异常，路线上传失败。请到戈迹中查看未上传的路线记录。");
    }

    /**
     * 上传路线信息（到服务器端）
     */
    protected void uploadRouteInfo(final RouteInfo re) {
        loadDataDialog = new LoadDataDialog(mContext);
        loadDataDialog.setCancelable(false);
        loadDataDialog.show();
        HttpRunApi.getInstance(mContext).saveRouteInfo(re.getRouteInfo(), re.getRouteLatlng(), re.getStepByte(), false, new HttpResponeListener<CommonResp>() {
            @Override
            public void responeData(CommonResp t) {
                if (t == null || t.getStatus() != 0) {
                    saveRouteWrong();
                    gotoRouteInfoActivity(re.getRouteId());
                    loadDataDialog.dismiss();
                } else {
                    // 保存路线成功以后，保存额外的数据
                    uploadRunEx(re);
                }
            }
        });
    }

    /**
     * 如果是直播 上传直播数据结尾数据
     *
     * @param re
     */
    public void updateLiveRunData(RouteInfo re) {
        if (liveRoomId > -1) {
            RouteInfoRequest routeRequest = new Gson().fromJson(re.getRouteInfo(), RouteInfoRequest.class);
            new HttpRunApi(mContext).uploadLiveStudioReport(routeRequest, AppContext.getDaoSession().getChatDao()
                    .getRunLiveMsgData(routeRequest.getStartTime(), routeRequest.getStopTime()));
        }
    }

    /**
     * 上传路线的增加补充信息
     *
     * @param routeInfo
     */
    public void uploadRunEx(final RouteInfo routeInfo) {
        // Second step of the chain; success moves on to uploadRunInfo.
        new HttpRunApi(mContext).insertRouteExtendInfo(routeInfo.getRouteId(), routeInfo.getRouteExtends(), routeInfo.getContentEx(),
                new HttpResponeListener<CommonResp>() {
                    @Override
                    public void responeData(CommonResp t) {
                        if (t == null || t.getStatus() != 0) {
                            saveRouteWrong();
                            gotoRouteInfoActivity(routeInfo.getRouteId());
                            loadDataDialog.dismiss();
                        } else {
                            // 上传跑步基本数据
                            uploadRunInfo(routeInfo);
                        }
                    }
                });
    }

    /**
     * 保存跑步基本数据，总里程等
     */
    protected void uploadRunInfo(final RouteInfo routeInfo) {
        // Last step. Success marks the row as backed up and updates it. Success or failure, the
        // flow then opens the detail page.
        HttpRunApi.getInstance(mContext).saveRunInfor(routeInfo.getRuninfo(), false, new HttpResponeListener<CommonResp>() {
            @Override
            public void responeData(CommonResp t) {
                if (t == null || t.getStatus() != 0) {
                    saveRouteWrong();
                } else {
                    routeInfo.setIsBackUp(1);
                    AppContext.getDaoSession().update(routeInfo);
                }
                gotoRouteInfoActivity(routeInfo.getRouteId());
                loadDataDialog.dismiss();
            }
        });
    }

    /**
     * 跳转到详细页面
     *
     * @param routeId
     */
    private void gotoRouteInfoActivity(String routeId) {
        List<RouteLibMarkRequest> markers = new ArrayList<RouteLibMarkRequest>();
        for (RouteMarkEntity rme : runMapFrag.getRouteMList()) {
            RouteLibMarkRequest libR = new RouteLibMarkRequest();
            libR.setCoordinatesType(2);
            libR.setLat(rme.getMarker().getPosition().latitude);
            libR.setLon(rme.getMarker().getPosition().longitude);
            // Sent as the mark type plus 1.
            libR.setMarkType(rme.getRouteMarker().getType() + 1);// 上传时类型加1
            libR.setMarkName(rme.getRouteMarker().getMarkerName());
            markers.add(libR);
        }
        Intent intent = new Intent(mContext, RunInfoSaveActivity.class);
        try {
            intent.putExtra("routeId", Long.parseLong(routeId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        intent.putExtra("userId", userId);

        if (markers != null && markers.size() > 0) {
            intent.putExtra("marker_list", (Serializable) markers);
        }

        if (!ObjectUtil.isNullOrEmpty(liveEntity)) {
            intent.putExtra(INTENT_KEY_RUN_LIVE, liveEntity);
        }

        mContext.startActivity(intent);
        stopRunService();
        liveEntity = null;
        runStop();
        finish();
        dismissLoadingDialog();
    }

    @Override
    public void showMapinfo() {
        relThisLayout.setVisibility(View.GONE);
        runMapFrag.showMapInfo(true);
        mViewPager.setVisibility(View.GONE);
        runTopInfoView.setVisibility(View.GONE);
        txtGpsStatus.setVisibility(View.GONE);
    }

    @Override
    public void hintMapinfo() {
        relThisLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        runTopInfoView.setVisibility(View.VISIBLE);
        if (!isGPSGet) {
            txtGpsStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFriend(boolean isShow) {
        if (isShow) {
            runMapFrag.showFriendPosition();
            runEmptyFrag.changeShow();
        } else {
            runMapFrag.hintFriendPosition();
            runEmptyFrag.changeHint();
        }
    }

    /**
     * 显示GPS信号弱的提示
     */
    public void showNetTipDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
        ab.setTitle("当前GPS信号弱");
        ab.setMessage("为了准确的记录你的运动轨迹，需要更好的GPS信号，否则数据可能无法记入成绩；\n\n小提示：\n\n1.请在空旷的室外使用;\n2.请开启3G或者wifi辅助GPS定位。");
        ab.setCancelable(false);
        ab.setNegativeButton("知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ab.show();
    }

    @Override
    public int getLiveRoomId() {
        return (int)liveRoomId;
    }

    /**
     * Left empty so the back key cannot leave a run; the header back button does that instead.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * 跑步结束，重置数据
     */
    public void runStop() {
        preUtil.remove("route_id");
        preUtil.remove("run_toatal_time");
        preUtil.remove("run_start_time");
        this.routeId = "";
        costTime = 0;
        recordLen = 0;
        mStep = 0;
        liveRoomId = -1;
        mCalori = 0;
        routeLibId = 0;
        isPause = false;
        isStart = false;
        RouteUtil.saveCurrRoute(0);
        imgSave.setVisibility(View.GONE);
        imgPause.setVisibility(View.GONE);
        imgRestart.setVisibility(View.GONE);
        txtStart.setVisibility(View.VISIBLE);
        runTopInfoView.resetView();
        runMapFrag.runStop();
        runThirdFrag.runStop();
        runStepFrag.runStop();
        runSixFrag.runStop();
    }

    @Override
    public double getLength() {
        return recordLen;
    }

    @Override
    public String getRouteId() {
        return routeId;
    }

    @Override
    public int getCostTime() {
        return costTime;
    }

    @Override
    public int getStep() {
        return mStep;
    }

    @Override
    public long getRouteLibId() {
        return routeLibId;
    }

    @Override
    public void showAllRoute() {
        runMapFrag.showRoute();
    }

    /**
     * 启动获取好友的坐标
     */
    public void startRecieveLocation() {
        sendBroadcast(new Intent("action_start_receive_friendlocation"));
    }

    /**
     * 停止获取好友的坐标
     */
    public void stopRecieveLocation() {
        runMapFrag.stopFriendPosition();
        sendBroadcast(new Intent("action_stop_receive_friendlocation"));
    }

    /**
     * 拍照和选择路线的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && data != null) {
            String url = data.getStringExtra("photo_result");
            if (url != null && !"".equals(url)) {
                String imgFileCache = url + ";";
                try {
                    FileUtil.saveBinaryFile_append(ConstValue.RUN_IMAG_UPLOAD_CACHE_PATH, routeId, imgFileCache.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 20001 && data != null) {
            routeLibId = data.getLongExtra("routeLibId", 0);
        }

    }

    // 当前位置到所选路线起点或终点的距离
    public void updateRunLength(LatLng curr) {
        if (curr == null) {
            runEmptyFrag.updateLength("");
        } else {
            if (routeLibId > 0) {
                String tip;
                if (isStart) {
                    double length = AMapUtils.calculateLineDistance(curr, runMapFrag.getRouteLibEnd());
                    tip = "距离终点：" + String.format("%.2f", length / 1000) + "公里";
                } else {
                    double length = AMapUtils.calculateLineDistance(curr, runMapFrag.getRoutelibStart());
                    tip = "距离起点：" + String.format("%.2f", length / 1000) + "公里";
                }
                runEmptyFrag.updateLength(tip);
            }
        }
    }

    /**
     * Altitude gain from the latest draw-map broadcast, sent as upAltitude when the run is saved.
     */
    int aUp = 0;

    /**
     * 暂停设置
     *
     * @param isP 是否暂停
     */
    public void autoPauseSet(boolean isP) {
        if (isP) {
            isPause = true;
            if (imgUnLock.getVisibility() == View.GONE) {
                imgPause.setVisibility(View.GONE);
                imgRestart.setVisibility(View.VISIBLE);
            }
        } else {
            isPause = false;
            if (imgUnLock.getVisibility() == View.GONE) {
                imgPause.setVisibility(View.VISIBLE);
                imgRestart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives results from SaveRunThread on the main thread. Case 1001 uploads only when all four
     * addresses were resolved; otherwise the route stays stored locally and the detail page opens.
     * Case 1002 resets the run and shows a toast instead.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:// 保存路线到服务器端
                    if (ObjectUtil.isNullOrEmpty(sCity) || ObjectUtil.isNullOrEmpty(eCity) || ObjectUtil.isNullOrEmpty(sPlace)
                            || ObjectUtil.isNullOrEmpty(ePlace)) {// 地址解析失败
                        saveRouteWrong();
                        gotoRouteInfoActivity(routeId);
                    } else {
                        uploadRouteInfo(routeInfo);
                        updateLiveRunData(routeInfo);// 直播上传跑步数据
                    }
                    break;
                case 1002:// 此次运动数据无效
                    runStop();
                    liveEntity = null;
                    dismissLoadingDialog();
                    AppContext.showLongToast("此次没有有效的位置信息，无法为你生成路线记录");
                    break;
                default:
                    break;
            }
        }
    };
}
