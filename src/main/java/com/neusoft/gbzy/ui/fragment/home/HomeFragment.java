/*
 * Builds the home screen: a pull-to-zoom scroll view whose header shows the avatar, city,
 * altitude, weather and a compass, and whose body shows today's and total running figures, weekly
 * target progress and a list of recommended activities. initView inflates and wires the views,
 * then initData fills them first from local caches and then from the server, the location service
 * and the weather service. Pulling the header, refreshData, or an OK result from a child screen
 * runs initData again, together with the week-info fragment's initData. mHomeUserInfo holds the
 * latest home response, and the today figures add runs still stored locally awaiting upload. The
 * chat receiver is registered in onStart and unregistered in onStop, and the compass listener
 * follows resume, pause and destroy.
 */
package com.neusoft.gbzy.ui.fragment.home;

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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.api.HttpSimpleRequestListener;
import com.neusoft.gbzy.http.resp.home.HomeUserResp;
import com.neusoft.gbzy.service.LocationService;
import com.neusoft.gbzy.ui.adapter.home.RecActAdapter;
import com.neusoft.gbzy.ui.dialog.common.MileagePickDialog;
import com.neusoft.gbzy.ui.widget.pullzoom.PullToZoomBase;
import com.neusoft.gbzy.ui.widget.pullzoom.PullToZoomScrollView;
import com.neusoft.gbzy.utils.common.LocationUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.city.CityWeatherDBHelper;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.entity.HomeWeatherEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.message.MessageResponse;
import com.neusoft.gbzydemo.entity.request.run.RouteInfoRequest;
import com.neusoft.gbzydemo.http.ex.HttpHomeApi;
import com.neusoft.gbzydemo.http.ex.HttpMessageApi;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.DirectionListener;
import com.neusoft.gbzydemo.ui.activity.history.PersonHistoryActivity;
import com.neusoft.gbzydemo.ui.activity.message.MessageActivity;
import com.neusoft.gbzydemo.ui.activity.rank.RankHomeActivity;
import com.neusoft.gbzydemo.ui.activity.run.RunCacheActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.activity.setting.HomeSettingsActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.home.HomeUtil;
import com.neusoft.gbzydemo.utils.home.WeatherUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.Header;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Request code for the activity detail screen opened from the list; onActivityResult does not
     * act on it.
     */
    private static final int INTENT_EVENT = 10;
    /**
     * Request code shared by the settings, history and upload screens, so an OK result from any of
     * them reloads the home data.
     */
    private static final int ACTIVITY_REQUEST_SETTINGS = 11;

    private PullToZoomScrollView mPullToZoomScrollView;
    private ImageView imgMsgNotice;
    private ImageView imgHead;
    private ImageView imgUploadRecord;
    private TextView txtAlt;
    private TextView txtCity;
    private TextView txtTemp;
    private TextView txtPm25;
    private TextView txtSunrise;
    private TextView txtSunset;
    private ImageView imgWeather;
    private ImageView imgCompass;

    private TextView txtDayRank;
    private TextView txtTodayKm;
    private TextView txtDayPace;
    private TextView txtTotalKm;
    private TextView txtTotalDay;

    private ListView lvRecAct;
    private RecActAdapter mRecActAdapter;

    private ProgressBar pbTarget;
    private ProgressBar pbRefresh;

    /**
     * Latest home response, from the cache or the server; setTodayInfo reads this field rather
     * than its caller's argument, so it must be assigned before refreshUserInfo runs.
     */
    private HomeUserResp mHomeUserInfo;

    /**
     * Drives the compass image; recreated on every initData and used by onResume, onPause and
     * onDestroy, so those rely on initData having run first.
     */
    DirectionListener direcListener;


    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_home);
    }

    @Override
    protected void initView() {
        mPullToZoomScrollView = (PullToZoomScrollView) findViewById(R.id.scroll_view);
        // Header, zoom and content views are inflated without a parent because the pull-to-zoom
        // view takes ownership of them in the three setters below.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_pullzoom_head, null, false);
        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_pullzoom_view, null, false);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_content, null, false);
        mPullToZoomScrollView.setHeaderView(headView);
        mPullToZoomScrollView.setZoomView(zoomView);
        mPullToZoomScrollView.setScrollContentView(contentView);
        // Zoom starts disabled and is only enabled once the first home request answers, so a pull
        // cannot start a second refresh while one is running.
        mPullToZoomScrollView.setParallax(false);
        mPullToZoomScrollView.setZoomEnabled(false);

        mPullToZoomScrollView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
            @Override
            public void onPullZooming(int newScrollValue) {

            }

            @Override
            public void onPullZoomEnd() {
                // A completed pull acts as pull-to-refresh: it reloads both fragments, shows the
                // spinner and disables zoom until the response or failure callback re-enables it.
                initData(null);
                mWeekInfoFragment.initData(null);
                pbRefresh.setVisibility(View.VISIBLE);
                mPullToZoomScrollView.setZoomEnabled(false);

            }
        });

        // Looked up in the activity's fragment manager, not this fragment's child manager, so the
        // week fragment must be declared in the activity layout under R.id.fragment_week.
        mWeekInfoFragment = (HomeWeekInfoFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_week);

        //head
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
        //content
        contentView.findViewById(R.id.lin_user_history).setOnClickListener(this);
        contentView.findViewById(R.id.lin_user_today).setOnClickListener(this);
        imgUploadRecord = (ImageView) contentView.findViewById(R.id.img_upload_record);
        imgUploadRecord.setOnClickListener(this);

        pbTarget = (ProgressBar) contentView.findViewById(R.id.pb_target);

        txtDayRank = (TextView) contentView.findViewById(R.id.txt_day_rank);
        txtTodayKm = (TextView) contentView.findViewById(R.id.txt_today_km);
        txtDayPace = (TextView) contentView.findViewById(R.id.txt_day_pace);
        txtTotalKm = (TextView) contentView.findViewById(R.id.txt_total_km);
        txtTotalDay = (TextView) contentView.findViewById(R.id.txt_total_day);
        //设置渐变色
        Shader shader = new LinearGradient(0, 0, 0, 200, getResources().getColor(R.color.orange_FFAA00), getResources().getColor(R.color.orange_FF6600), Shader.TileMode.CLAMP);
        txtTodayKm.getPaint().setShader(shader);

        lvRecAct = (ListView) contentView.findViewById(R.id.lv_rec_act);
        mRecActAdapter = new RecActAdapter(getActivity());
        lvRecAct.setAdapter(mRecActAdapter);
        // Keeps the list inside the scroll view from taking focus.
        lvRecAct.setFocusable(false);
        lvRecAct.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initHomePageInfos();
        initLocationInfo();
        initWeatherInfo();
        // The previous listener is destroyed before a new one is made, so repeated refreshes do
        // not leave several sensor listeners attached to the same compass image.
        if (direcListener != null) {
            direcListener.detroy();
        }
        direcListener = new DirectionListener(getActivity());
        direcListener.setImage(imgCompass);
        direcListener.registerSersorListener(null);
    }

    private void initHomePageInfos() {
        try {
            // The cached response is shown at once so the screen is filled before the network
            // answers; any exception here is only logged.
            mHomeUserInfo = HomeUtil.getHomeInfoCache();
            if (mHomeUserInfo != null) {
                refreshUserInfo(mHomeUserInfo);
                mRecActAdapter.setData(mHomeUserInfo.actList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the server request is sent whether or not reading or showing
            // the cache failed.
            HttpHomeApi.getHomeInfos(new HttpRequestListener<HomeUserResp>(HomeUserResp.class) {
                @Override
                public void onResponse(HomeUserResp response) {
                    // Both callbacks re-enable zoom and hide the spinner, ending the refresh that
                    // onPullZoomEnd or refreshData started.
                    mPullToZoomScrollView.setZoomEnabled(true);
                    pbRefresh.setVisibility(View.GONE);
                    // Only status 0 replaces the field and the cache; any other reply leaves the
                    // cached data on screen.
                    if (response != null && response.status == 0) {
                        mHomeUserInfo = response;
                        HomeUtil.saveHomeInfoCache(response);
                        refreshUserInfo(response);
                        mRecActAdapter.setData(response.actList);

                        // A week target of 0 after this response prompts the user to set one;
                        // refreshUserInfo has just saved the server's tswkAim, so this reflects
                        // the server value.
                        if (UserUtil.getWeekTarget() == 0) {
                            onSetWeekTargetAction();
                        }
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

    /**
     * Same reload as a finished pull, but zoom is left as is.
     */
    public void refreshData() {
        initData(null);
        mWeekInfoFragment.initData(null);
        pbRefresh.setVisibility(View.VISIBLE);
    }

    private void onSetWeekTargetAction() {
        MileagePickDialog numPickDialog = new MileagePickDialog(getActivity());
        numPickDialog.setTitle("设定个人周目标");
        numPickDialog.setTip("设定后可去左上角设置中修改");
        // Allowed range and starting value of the picker, which start at 10.
        numPickDialog.setNumRank(300, 1);
        numPickDialog.setNum(10);
        numPickDialog.setCanceledOnTouchOutside(false);
        numPickDialog.setOnNumPickListener(new MileagePickDialog.OnNumPickListener() {
            @Override
            public void onCancle() {
            }

            @Override
            public void onNumPick(final float num) {
                // The int cast applies to num before the multiply, so a pick of 12.7 is sent as 12
                // * 1000 = 12000; the date is the first day of the current week in yyyyMMdd form.
                new HttpRunGroupApi(getActivity()).setWeekTrainingAim((int) num * 1000, DateUtil.formatDate(DateUtil.getWeekDay(1, 0), "yyyyMMdd"), new HttpResponeListener<CommonResp>() {
                    @Override
                    public void responeData(CommonResp t) {
                        if (t != null && t.getStatus() == 0) {
                            // The local target is only saved after the server returns status 0.
                            UserUtil.saveWeekTarget((int) num * 1000);
                        }
                    }
                });
            }
        });
        numPickDialog.show();
    }

    private void refreshUserInfo(HomeUserResp response) {
        UserUtil.displayUserHead(imgHead, UserUtil.getUserId(), response.avatarVersion);

        // Errors in the today figures, such as a malformed cached route, are logged so the rank,
        // progress and target below still update.
        try {
            setTodayInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        txtDayRank.setText(response.dayRank + "");
        // Progress is the week's mileage as a percentage of the aim, e.g. 15 of an aim of 20 gives
        // 75.
        pbTarget.setProgress((int) (response.tswkMileage / response.tswkAim * 100));
        UserUtil.saveWeekTarget((int) response.tswkAim);
    }

    private void setTodayInfo() throws Exception {
        double todayMilege = 0;
        long todayTime = 0;
        // Runs not yet uploaded are not in the server totals, so their length and time are parsed
        // from each stored JSON and added in.
        List<RouteInfo> mRunCache = AppContext.getDaoSession().getRouteInfoDao().queryAllRouteWithNoUpload();
        if (mRunCache != null) {
            for (RouteInfo cache : mRunCache) {
                RouteInfoRequest info = new Gson().fromJson(cache.getRouteInfo(), RouteInfoRequest.class);
                todayMilege += info.getLength();
                todayTime += info.getTimespan();
            }
        }
        // Server and local distances are both divided by 1000 and summed, e.g. 3500 and 1200 show
        // as 4.70.
        txtTodayKm.setText(new DecimalFormat("0.00").format(mHomeUserInfo.dayMileage / 1000.0 + todayMilege / 1000.0));
        txtDayPace.setText(RunDataFormatUtil.getPace(mHomeUserInfo.time + todayTime, mHomeUserInfo.dayMileage + todayMilege));
        txtTotalKm.setText(DecimalUtil.format2decimal(mHomeUserInfo.sumMileage / 1000.0 + todayMilege / 1000.0));
        txtTotalDay.setText(mHomeUserInfo.daycount + "");
    }


    private void initLocationInfo() {
        // The last known city is shown at once; the location callback then fills the altitude and
        // reruns the weather check with the new position.
        txtCity.setText(LocationUtil.getCity());
        LocationService.getInstance(getActivity()).requestLocation(new LocationService.ILocationListener() {

            @Override
            public void onLocationChanged(AMapLocation location) {
                txtAlt.setText(new DecimalFormat("0.0").format(location.getAltitude()));

                initWeatherInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.img_settings) {
            startActivityForResult(new Intent(getActivity(), HomeSettingsActivity.class), ACTIVITY_REQUEST_SETTINGS);

        } else if (i == R.id.txt_rank) {
            startActivity(new Intent(getActivity(), RankHomeActivity.class));

        } else if (i == R.id.lin_user_history) {
            startActivityForResult(getActivity(), PersonHistoryActivity.class, ACTIVITY_REQUEST_SETTINGS);

        } else if (i == R.id.img_message) {
            startActivity(getActivity(), MessageActivity.class);

        } else if (i == R.id.img_head) {
            startActivity(new Intent(getActivity(), GzoneActivity.class));

        } else if (i == R.id.lin_user_today) {
            Bundle bundle = new Bundle();
            bundle.putInt("is_today_history", 1);
            startActivity(getActivity(), PersonHistoryActivity.class, bundle);
        } else if (i == R.id.img_upload_record) {
            startActivityForResult(getActivity(), RunCacheActivity.class, ACTIVITY_REQUEST_SETTINGS);

        }
    }

    private void initWeatherInfo() {
        HomeWeatherEntity weather = WeatherUtil.getWeatherCache(getActivity());
        if (weather != null) {
            updateWeather(weather);
            // Refresh time is in seconds, so a cache older than 1800 s, i.e. 30 minutes, is shown
            // and also re-requested.
            if (System.currentTimeMillis() / 1000 - weather.getRefresTime() > 1800) {
                requestWeather();
            }
        } else {
            requestWeather();
        }
    }

    private void updateWeather(HomeWeatherEntity entity) {
        imgWeather.setImageResource(entity.getWeatherIcon());
        // A null or empty range is shown as an empty string.
        txtTemp.setText(TextUtils.isEmpty(entity.getTempRange()) ? "" : entity.getTempRange());
        txtPm25.setText("PM2.5 " + entity.getPm2_5());
        txtSunrise.setText(DateUtil.formateTime(entity.getSunRiseTime()));
        txtSunset.setText(DateUtil.formateTime(entity.getSunSetTime()));
    }

    public void requestWeather() {
        // No request is made while the stored latitude is 0.
        if (LocationUtil.getLat() != 0) {
            // The city name is mapped to the weather service's code through the local city
            // database.
            String cityWeatherCode = CityWeatherDBHelper.getInstatnce(getActivity()).queryCityWeatherCode(LocationUtil.getCity());
            new HttpHomeApi(getActivity()).getWeatherInfo(cityWeatherCode, new HttpSimpleRequestListener() {

                @Override
                public void onResponse(String content) {
                    if (content != null) {
                        try {
                            // A parse or save failure is only logged, so the previously shown
                            // weather stays.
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
        // Local unread chat count is read before the request and kept for the callback, so the dot
        // stays visible for unread chats even when the server reports no new notices.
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

    /**
     * Shows the message dot on a chat broadcast; it only receives while registered, between
     * onStart and onStop.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("action_message_receice_chat".equals(intent.getAction())) {
                imgMsgNotice.setVisibility(View.VISIBLE);
            }
        }
    };

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_message_receice_chat");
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
        // Upload icon is rechecked each time the screen starts, since a child screen may have
        // uploaded the stored runs.
        checkUnUpload();
    }

    private void checkUnUpload() {
        List<RouteInfo> mRunCache = AppContext.getDaoSession().getRouteInfoDao().queryAllRouteWithNoUpload();
        // Visible only when at least one stored route is still awaiting upload.
        imgUploadRecord.setVisibility(mRunCache != null && mRunCache.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        if (requestCode == ACTIVITY_REQUEST_SETTINGS && resultCode == Activity.RESULT_OK) {
            initData(null);
            mWeekInfoFragment.initData(null);
        }
    }

    protected HomeWeekInfoFragment mWeekInfoFragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped item's activity id is passed to the detail screen under runth_id.
        bundle.putLong("runth_id", mRecActAdapter.getItem(position).actId);
        startActivityForResult(getActivity(), RunthDetailActivity.class, INTENT_EVENT, bundle);
    }
}
