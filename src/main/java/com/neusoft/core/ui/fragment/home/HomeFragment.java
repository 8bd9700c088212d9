/*
 * Drives the home screen: a pull-to-zoom scroll view whose header shows avatar, weather, altitude,
 * compass and a message badge, and whose content shows today's and total distance, rank, pace,
 * weekly progress and the first featured activity. initData paints cached home info and weather
 * first, then refreshes both from the network and rebuilds the compass listener, and a finished
 * pull runs the same path. Lifecycle callbacks pair up shared state: the chat receiver lives
 * between onStart and onStop, the compass runs between onResume and onPause, and a RESULT_OK from
 * launched screens triggers a reload.
 */
package com.neusoft.core.ui.fragment.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.neusoft.core.app.AppContext;
import com.neusoft.core.db.city.CityWeatherDBHelper;
import com.neusoft.core.db.dao.RouteInfo;
import com.neusoft.core.db.steps.StepsDBHelper;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.home.HomeWeatherEntity;
import com.neusoft.core.entity.message.MessageResponse;
import com.neusoft.core.entity.request.home.HomeUserResp;
import com.neusoft.core.entity.request.run.RouteInfoRequest;
import com.neusoft.core.http.api.HttpRequestListener;
import com.neusoft.core.http.api.HttpSimpleRequestListener;
import com.neusoft.core.http.ex.HttpHomeApi;
import com.neusoft.core.http.ex.HttpMessageApi;
import com.neusoft.core.http.ex.HttpRunGroupApi;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.service.DirectionListener;
import com.neusoft.core.service.LocationService;
import com.neusoft.core.ui.activity.act.WebActActivity;
import com.neusoft.core.ui.activity.company.CpActDetailActivity;
import com.neusoft.core.ui.activity.history.HistoryRunActivity;
import com.neusoft.core.ui.activity.history.RunCacheActivity;
import com.neusoft.core.ui.activity.message.MessageActivity;
import com.neusoft.core.ui.activity.more.ActivitiesActivity;
import com.neusoft.core.ui.activity.rank.RankHomeActivity;
import com.neusoft.core.ui.activity.setting.HomeSettingsActivity;
import com.neusoft.core.ui.activity.user.GzoneActivity;
import com.neusoft.core.ui.dialog.common.MileagePickDialog;
import com.neusoft.core.ui.fragment.BaseFragment;
import com.neusoft.core.ui.view.pullzoom.PullToZoomBase;
import com.neusoft.core.ui.view.pullzoom.PullToZoomScrollView;
import com.neusoft.core.ui.view.textview.NumberTextView;
import com.neusoft.core.utils.DateUtil;
import com.neusoft.core.utils.common.LocationUtil;
import com.neusoft.core.utils.home.HomeUtil;
import com.neusoft.core.utils.home.WeatherUtil;
import com.neusoft.core.utils.image.ImageLoaderUtil;
import com.neusoft.core.utils.image.ImageUrlUtil;
import com.neusoft.core.utils.run.RunDataFormatUtil;
import com.neusoft.core.utils.user.UserUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.library.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Request code shared by the history, run-cache and web-activity launches; onActivityResult
     * reloads the screen when any of them returns RESULT_OK.
     */
    private static final int ACTIVITY_REQUEST_SETTINGS = 11;
    /**
     * Request code for the company activity detail screen; onActivityResult does not react to it.
     */
    private static final int INTENT_EVENT = 10;
    private ImageView imgHead;
    private ImageView imgMsgNotice;

    private TextView txtCity;
    private TextView txtTemp;
    private TextView txtPm25;
    private TextView txtSunrise;
    private TextView txtSunset;
    private TextView txtAlt;

    private ImageView imgWeather;

    private ImageView imgCompass;
    private ImageView imgUploadRecord;

    private ImageView imgAct;

    private NumberTextView txtDayRank;
    private NumberTextView txtTodayKm;
    private TextView txtDayPace;
    private NumberTextView txtTotalKm;
    private NumberTextView txtTotalDay;

    private ProgressBar pbTarget;
    private ProgressBar pbRefresh;

    /**
     * Latest home info, taken from the cache or a successful response; setTodayInfo and the
     * activity banner click read it, and it stays null until one of those sources has supplied it.
     */
    private HomeUserResp mHomeUserInfo;
    protected HomeWeekInfoFragment mWeekInfoFragment;

    private PullToZoomScrollView mPullToZoomScrollView;

    /**
     * Shows the message badge as soon as a chat broadcast arrives; it only receives while
     * registered, between onStart and onStop.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_message_receice_chat".equals(intent.getAction())) {
                imgMsgNotice.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Compass driver; initData replaces it on every call, and the resume, pause and destroy
     * callbacks forward to whichever instance is current, so they rely on initData having run
     * first.
     */
    DirectionListener direcListener;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_home);
    }

    @Override
    protected void initView() {
        mPullToZoomScrollView = (PullToZoomScrollView) findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_pullzoom_head, null, false);
        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_pullzoom_view, null, false);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_content, null, false);

        mPullToZoomScrollView.setHeaderView(headView);
        mPullToZoomScrollView.setZoomView(zoomView);
        mPullToZoomScrollView.setScrollContentView(contentView);
        // Zoom starts disabled and is switched on only when the home info request finishes, so a
        // second pull-to-refresh cannot start while one is still running.
        mPullToZoomScrollView.setParallax(false);
        mPullToZoomScrollView.setZoomEnabled(false);
        mPullToZoomScrollView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {

            @Override
            public void onPullZooming(int newScrollValue) {
            }

            // A completed pull reloads this screen and the week fragment, shows the spinner and
            // locks zoom again until the home info callback re-enables it.
            @Override
            public void onPullZoomEnd() {
                initData(null);
                mWeekInfoFragment.initData(null);
                pbRefresh.setVisibility(View.VISIBLE);
                mPullToZoomScrollView.setZoomEnabled(false);
            }
        });

        // Looked up in the hosting activity's fragment manager rather than a child manager;
        // refreshData, the pull listener and onActivityResult call into it without a null check.
        mWeekInfoFragment = (HomeWeekInfoFragment) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_week);
        headView.findViewById(R.id.img_settings).setOnClickListener(this);
        headView.findViewById(R.id.img_message).setOnClickListener(this);
        headView.findViewById(R.id.txt_rank).setOnClickListener(this);
        pbRefresh = (ProgressBar) headView.findViewById(R.id.pb_refresh);

        imgHead = (ImageView) headView.findViewById(R.id.img_head);
        imgHead.setOnClickListener(this);
        txtCity = (TextView) headView.findViewById(R.id.txt_city);
        txtTemp = (TextView) headView.findViewById(R.id.txt_temp);
        txtPm25 = (TextView) headView.findViewById(R.id.txt_pm25);
        txtSunrise = (TextView) headView.findViewById(R.id.txt_sunrise);
        txtSunset = (TextView) headView.findViewById(R.id.txt_sunset);
        txtAlt = (TextView) headView.findViewById(R.id.txt_alt);
        imgWeather = (ImageView) headView.findViewById(R.id.img_weather);

        imgCompass = (ImageView) headView.findViewById(R.id.img_compass);
        imgMsgNotice = (ImageView) headView.findViewById(R.id.img_msg_notice);

        contentView.findViewById(R.id.lin_user_history).setOnClickListener(this);
        contentView.findViewById(R.id.lin_user_today).setOnClickListener(this);
        imgAct = (ImageView) contentView.findViewById(R.id.img_act);
        imgAct.setOnClickListener(this);
        contentView.findViewById(R.id.lin_more_act).setOnClickListener(this);

        imgUploadRecord = (ImageView) contentView.findViewById(R.id.img_upload_record);
        imgUploadRecord.setOnClickListener(this);

        pbTarget = (ProgressBar) contentView.findViewById(R.id.pb_target);
        txtDayRank = (NumberTextView) contentView.findViewById(R.id.txt_day_rank);
        txtTodayKm = (NumberTextView) contentView.findViewById(R.id.txt_today_km);

        txtDayPace = (TextView) contentView.findViewById(R.id.txt_day_pace);
        txtTotalKm = (NumberTextView) contentView.findViewById(R.id.txt_total_km);
        txtTotalDay = (NumberTextView) contentView.findViewById(R.id.txt_total_day);

        // Vertical gradient from the lighter to the darker orange across the first 200 pixels,
        // clamped beyond that, applied to the today-distance digits through the text paint's
        // shader.
        Shader shader = new LinearGradient(0, 0, 0, 200, getResources().getColor(R.color.orange_FFAA00), getResources()
                .getColor(R.color.orange_FF6600), Shader.TileMode.CLAMP);
        txtTodayKm.getPaint().setShader(shader);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order: cached and remote home info, then location (whose callback re-evaluates weather),
        // then weather from cache; the compass listener is rebuilt last.
        initHomePageInfos();
        initLocationInfo();
        initWeatherInfo();
        // 指南针信息

        if (direcListener != null) {
            // Releases the previous listener before a new one replaces it, so repeated refreshes
            // keep a single instance wired to imgCompass.
            direcListener.detroy();
        }
        direcListener = new DirectionListener(getActivity());
        direcListener.setImage(imgCompass);
        direcListener.registerSersorListener(null);
    }

    private void initHomePageInfos() {
        try {
            // Cached info is painted immediately; any exception while reading or painting it is
            // only logged.
            mHomeUserInfo = HomeUtil.getHomeInfoCache();
            if (mHomeUserInfo != null) {
                refreshUserInfo(mHomeUserInfo);
                initHomeAct();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Issued from finally, so the network refresh runs whether the cache was empty, valid
            // or threw.
            HttpHomeApi.getHomeInfos(new HttpRequestListener<HomeUserResp>(HomeUserResp.class) {
                @Override
                public void onResponse(HomeUserResp response) {
                    // Success and failure both hide the spinner and re-enable pull-to-zoom; only a
                    // non-null response with status 0 replaces the cache and the view.
                    mPullToZoomScrollView.setZoomEnabled(true);
                    pbRefresh.setVisibility(View.GONE);
                    if (response != null && response.status == 0) {
                        mHomeUserInfo = response;
                        HomeUtil.saveHomeInfoCache(response);
                        refreshUserInfo(response);
                        // refreshUserInfo has just saved the server's weekly aim, so the goal
                        // dialog appears only when that aim truncates to 0.
                        if (UserUtil.getWeekTarget() == 0) {
                            onSetWeekTargetAction();
                        }
                        initHomeAct();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    super.onFailure(statusCode, headers, bytes, throwable);
                    mPullToZoomScrollView.setZoomEnabled(true);
                    pbRefresh.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initHomeAct() {
        // Only the first activity in the list feeds the banner; with an empty or null list imgAct
        // keeps the image it already shows.
        if (mHomeUserInfo.actList != null && mHomeUserInfo.actList.size() > 0) {
            // URL is built from the first activity's id and TopActVersion, and
            // icon_home_event_default is passed as the fallback drawable.
            String imgUrl = ImageUrlUtil.getHomeActImg(mHomeUserInfo.actList.get(0).actId,
                    mHomeUserInfo.actList.get(0).TopActVersion);
            LogUtil.e("--->" + imgUrl);
            ImageLoaderUtil.displayImage(imgUrl, imgAct, R.drawable.icon_home_event_default);
        }
    }

    /**
     * Public entry for a manual refresh: the same work as a finished pull, without touching the
     * zoom state.
     */
    public void refreshData() {
        initData(null);
        mWeekInfoFragment.initData(null);
        pbRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * 设置我的周目标
     */
    private void onSetWeekTargetAction() {
        // Opens with 10 preselected and cannot be dismissed by touching outside; the value is
        // saved locally only after the server returns status 0, so a failed request leaves the
        // saved target at 0 and the dialog can reappear on the next successful refresh while the
        // server aim is still 0.
        final MileagePickDialog numPickDialog = new MileagePickDialog(getActivity());
        numPickDialog.setTitle("设定个人周目标");
        numPickDialog.setTip("设定后可去左上角设置中修改");
        numPickDialog.setNumRank(300, 1);
        numPickDialog.setNum(10);
        numPickDialog.setCanceledOnTouchOutside(false);
        numPickDialog.setOnNumPickListener(new MileagePickDialog.OnNumPickListener() {

            @Override
            public void onNumPick(final float num) {
                // The float is cast to int before multiplying, so any fraction is dropped: a pick
                // of 12.5 is sent as 12000. The week date comes from DateUtil.getWeekDay(1, 0L)
                // formatted as yyyyMMdd.
                new HttpRunGroupApi(getActivity()).setWeekTrainingAim((int) num * 1000,
                        DateUtil.formatDate(DateUtil.getWeekDay(1, 0L), "yyyyMMdd"),
                        new HttpResponeListener<CommonResp>() {

                            @Override
                            public void responeData(CommonResp t) {
                                if (t != null && t.getStatus() == 0) {
                                    // Stores the same scaled value that was sent, so local and
                                    // server targets match.
                                    UserUtil.saveWeekTarget((int) num * 1000);
                                }
                            }
                        });
            }

            @Override
            public void onCancle() {
            }
        });
        numPickDialog.show();
    }

    private void refreshUserInfo(HomeUserResp response) {
        // Avatar is keyed by the logged-in user's id plus the avatarVersion from the response.
        UserUtil.displayUserHead(imgHead, UserUtil.getUserId(), response.avatarVersion);
        // A failure while building today's figures is only logged, so the week progress below is
        // still set.
        try {
            setTodayInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Week progress as a percentage of the aim, so mileage equal to the aim gives 100; the
        // saved week target is then overwritten with the server aim truncated to int.
        pbTarget.setProgress((int) (response.tswkMileage / response.tswkAim * 100));
        UserUtil.saveWeekTarget((int) response.tswkAim);
    }

    /**
     * Adds every route cached locally and not yet uploaded to the server's figures, so waiting
     * runs show up at once; each cached route is JSON of RouteInfoRequest parsed here, and a DAO
     * or parse failure propagates to refreshUserInfo.
     */
    private void setTodayInfo() throws Exception {
        double todayMilege = 0;
        long todayTime = 0;

        List<RouteInfo> mRunCache = AppContext.getDaoSession().getRouteInfoDao().queryAllRouteWithNoUpload();
        if (mRunCache != null) {
            for (RouteInfo cache : mRunCache) {
                RouteInfoRequest info = new Gson().fromJson(cache.getRouteInfo(), RouteInfoRequest.class);
                // Cached lengths share dayMileage's unit; both are divided by 1000 below.
                todayMilege += info.getLength();
                todayTime += info.getTimespan();
            }
        }

        // A rank of 0 shows a dash in faded white; any other rank animates as a whole number in
        // orange.
        if (mHomeUserInfo.dayRank == 0) {
            txtDayRank.setText("-");
            txtDayRank.setTextColor(getResources().getColor(com.neusoft.library.R.color.white_transparent_50));
        } else {
            txtDayRank.setTextColor(getResources().getColor(R.color.orange_FF6600));
            txtDayRank.withNumber(mHomeUserInfo.dayRank).withFormat(new DecimalFormat("0")).start();
        }
        // Example: dayMileage 3500 and one cached route of length 1500 give 3500/1000 + 1500/1000,
        // shown as 5.00.
        txtTodayKm.withNumber(mHomeUserInfo.dayMileage / 1000d + todayMilege / 1000)
                .withFormat(new DecimalFormat("0.00")).start();
        // Pace uses server time plus cached timespans against the combined distance; a result
        // formatted as 0′0″ is replaced by "--".
        txtDayPace.setText(RunDataFormatUtil.getPace(mHomeUserInfo.time + todayTime, mHomeUserInfo.dayMileage
                + todayMilege).equals("0′0″") ? "--" : RunDataFormatUtil.getPace(mHomeUserInfo.time + todayTime,
                mHomeUserInfo.dayMileage + todayMilege));
        // The total adds the same cached routes, while the day count comes from the server alone.
        txtTotalKm.withNumber(mHomeUserInfo.sumMileage / 1000d + todayMilege / 1000)
                .withFormat(new DecimalFormat("0.00")).start();
        txtTotalDay.withNumber(mHomeUserInfo.daycount).withFormat(new DecimalFormat("0")).start();
    }

    private void initLocationInfo() {
        // The stored city shows at once, before LocationService delivers a fix.
        txtCity.setText(LocationUtil.getCity());
        LocationService.getInstance(getActivity()).requestLocation(new LocationService.ILocationListener() {

            @Override
            public void onLocationChanged(AMapLocation location) {
                txtAlt.setText(new DecimalFormat("0.0").format(location.getAltitude()));
                // Altitude is shown with one decimal only when the reported accuracy is below 20
                // meters; a fix with accuracy 35, for example, shows "--".
                if (location.getAccuracy() < 20f) {
                    txtAlt.setText(new DecimalFormat("0.0").format(location.getAltitude()));
                } else {
                    txtAlt.setText("--");
                }
                // Weather is re-evaluated after every fix; requestWeather proceeds only once
                // LocationUtil reports a nonzero latitude.
                initWeatherInfo();
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on view id; the history, run-cache and web-activity screens are opened for a
        // result so a RESULT_OK return reloads the page.
        int id = v.getId();
        if (id == R.id.img_settings) {
            startActivity(new Intent(getActivity(), HomeSettingsActivity.class));
        } else if (id == R.id.txt_rank) {
            startActivity(new Intent(getActivity(), RankHomeActivity.class));
        } else if (id == R.id.lin_user_history) {
            startActivityForResult(getActivity(), HistoryRunActivity.class, ACTIVITY_REQUEST_SETTINGS);
        } else if (id == R.id.img_message) {
            startActivity(getActivity(), MessageActivity.class);
        } else if (id == R.id.img_head) {
            startActivity(new Intent(getActivity(), GzoneActivity.class));
        } else if (id == R.id.lin_user_today) {
            Bundle bundle = new Bundle();
            bundle.putInt("is_today_history", 3);
            // Today's panel opens the same history screen as the history panel, with flag 3 under
            // "is_today_history" and without a request code.
            startActivity(getActivity(), HistoryRunActivity.class, bundle);
        } else if (id == R.id.img_upload_record) {
            startActivityForResult(getActivity(), RunCacheActivity.class, ACTIVITY_REQUEST_SETTINGS);
        } else if (id == R.id.lin_more_act) {
            // Logs a Umeng event, then starts the activities list from the host activity rather
            // than this fragment.
            MobclickAgent.onEvent(getActivity(), "More_Event");
            getActivity().startActivity(new Intent(getActivity(), ActivitiesActivity.class));
        } else if (id == R.id.img_act) {
            // no activity loaded yet, the image only shows the default picture
            if (mHomeUserInfo == null || mHomeUserInfo.actList == null || mHomeUserInfo.actList.isEmpty()) {
                return;
            }
            int type = mHomeUserInfo.actList.get(0).newActType;
            MobclickAgent.onEvent(getActivity(), "DiscoverEvent");
            // Type 5 opens a web page for the first activity with its join flag (isJoin 1 becomes
            // true), title, both URLs, id and version; every other type opens the company activity
            // detail with act type 1 under INTENT_EVENT.
            if (type == 5) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("intent_join", mHomeUserInfo.actList.get(0).isJoin == 1);
                bundle.putString("intent_web_title", mHomeUserInfo.actList.get(0).actName);
                bundle.putString("intent_web_url", mHomeUserInfo.actList.get(0).mainUrl);
                bundle.putLong("intent_act_id", mHomeUserInfo.actList.get(0).actId);
                bundle.putInt("intent_act_version", mHomeUserInfo.actList.get(0).actVersion);
                bundle.putString("intent_url2", mHomeUserInfo.actList.get(0).url);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(getActivity(), WebActActivity.class);
                startActivityForResult(intent, ACTIVITY_REQUEST_SETTINGS);
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("intent_cp_act_id", mHomeUserInfo.actList.get(0).actId);
                bundle.putInt("intent_act_type", 1);
                startActivityForResult(getActivity(), CpActDetailActivity.class, INTENT_EVENT, bundle);
            }
        }
    }

    private void initWeatherInfo() {
        // The cache is shown if present and refetched when older than 1800 seconds: a refresTime
        // 1000 seconds ago keeps it, 2000 seconds ago starts a request while the cached values
        // stay visible.
        HomeWeatherEntity weather = WeatherUtil.getWeatherCache(getActivity());
        if (weather != null) {
            updateWeather(weather);
            if (System.currentTimeMillis() / 1000 - weather.getRefresTime() > 1800) {
                requestWeather();
            }
        } else {
            requestWeather();
        }
    }

    private void updateWeather(HomeWeatherEntity entity) {
        imgWeather.setImageResource(entity.getWeatherIcon());
        // An empty range shows as blank text.
        txtTemp.setText(TextUtils.isEmpty(entity.getTempRange()) ? "" : entity.getTempRange());
        txtPm25.setText("PM2.5 " + entity.getPm2_5());
        txtSunrise.setText(DateUtil.formateTime(entity.getSunRiseTime()));
        txtSunset.setText(DateUtil.formateTime(entity.getSunSetTime()));
    }

    public void requestWeather() {
        // Without a nonzero latitude no request is made; the weather code is looked up in the
        // local city database by the stored city name.
        if (LocationUtil.getLat() != 0) {
            String cityWeatherCode = CityWeatherDBHelper.getInstatnce(getActivity()).queryCityWeatherCode(
                    LocationUtil.getCity());
            new HttpHomeApi(getActivity()).getWeatherInfo(cityWeatherCode, new HttpSimpleRequestListener() {
                @Override
                public void onResponse(String content) {
                    if (content != null) {
                        try {
                            // A parse or save failure is only logged, leaving the previously shown
                            // weather in place; a null body is ignored.
                            HomeWeatherEntity entity = WeatherUtil.parseWeatherFromXiaoMi(content);
                            WeatherUtil.saveWeatherCache(getActivity(), entity);
                            updateWeather(entity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    private void checkMessageNewMsg() {
        // The local unread chat count is read before the request; the badge shows when the server
        // reports new notices or that count is positive, and is hidden otherwise, including when
        // the response is null.
        final int count = AppContext.getDaoSession().getChatDao().queryAllUnReadMsgNum();
        new HttpMessageApi(getActivity()).getNoticeHasNew(new HttpResponeListener<MessageResponse>() {

            @Override
            public void responeData(MessageResponse t) {
                if (t != null && t.getHasNew() > 0) {
                    imgMsgNotice.setVisibility(View.VISIBLE);
                } else {
                    imgMsgNotice.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_message_receice_chat");
        // Registered on the host activity in each onStart; unRegister in onStop balances it.
        getActivity().registerReceiver(receiver, filter);
    }

    private void unRegister() {
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        register();
        checkMessageNewMsg();
        // The badge and upload icon are recomputed on every start, including returns from any
        // launched screen.
        checkUnUpload();
    }

    /**
     * The upload icon shows when either unuploaded routes or unuploaded step records exist; a null
     * list counts as empty.
     */
    private void checkUnUpload() {
        boolean hasRunCache = false;
        List<RouteInfo> mRunCache = AppContext.getDaoSession().getRouteInfoDao().queryAllRouteWithNoUpload();
        if (mRunCache != null && mRunCache.size() > 0) {
            hasRunCache = true;
        }
        StepsDBHelper dbHelper = StepsDBHelper.getInstance(getActivity());
        boolean hasStepCache = false;
        List<Map<String, Object>> list = dbHelper.getAllStepsUnUpload();
        if (list != null && list.size() > 0) {
            hasStepCache = true;
        }
        imgUploadRecord.setVisibility(hasStepCache || hasRunCache ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the listener created in initData; onPause and onDestroy forward to the same
        // instance.
        direcListener.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        direcListener.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegister();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        direcListener.detroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the shared request code with RESULT_OK reloads this screen and the week fragment;
        // other codes and cancelled results leave the view as it is.
        if (requestCode == ACTIVITY_REQUEST_SETTINGS && resultCode == Activity.RESULT_OK) {
            initData(null);
            mWeekInfoFragment.initData(null);
        }
    }
}
