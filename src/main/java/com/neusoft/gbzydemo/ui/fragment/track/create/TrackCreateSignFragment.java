/*
 * Holds the shared check-in form and builds a TrackCreateSignRequest as the user picks a start
 * time, duration, location and image. initData clamps the start time to today and renders the
 * picked values; pickers call it again after each change. onCreateTrack fills in the remaining
 * request fields, posts the request together with the image path, and on success notifies the
 * enclosing TrackCreateFragment and stores a local Record. onNextStep is empty here; subclasses
 * supply the step flow. The image and location screens are started from the parent fragment.
 */
package com.neusoft.gbzydemo.ui.fragment.track.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.Record;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.request.track.TrackCreateSignRequest;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationListActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.wheel.NeuTimePickDialog;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.neusoft.gbzydemo.utils.track.TrackUtil;

/**
 * 发帖-打卡
 */
public class TrackCreateSignFragment extends BaseFragment {
    //sporttype
    protected final int SPORT_WALK = 0;
    protected final int SPORT_BIKE = 1;
    protected final int SPORT_SWIMMING = 2;
    protected final int SPORT_BASKETBALL = 3;
    protected final int SPORT_PINGPONG = 4;
    protected final int SPORT_BADMINTON = 5;
    protected final int SPORT_TENNIS = 6;
    protected final int SPORT_FOOTBALL = 7;
    protected final int SPORT_YOGA = 8;

    /**
     * One request object is mutated across picks, by subclasses, and reused by insertToDB after
     * submission.
     */
    protected TrackCreateSignRequest trackCreateRequest = new TrackCreateSignRequest();

    /** 开始时间*/
    protected final long DEFAULT_START_TIME = (System.currentTimeMillis()/1000 - 3600);
    /**
     * Seconds, one hour before the fragment was created; initData pulls it up to today's first
     * second if it falls on the previous day (created at 00:20, it becomes 00:00).
     */
    protected long startTime = DEFAULT_START_TIME;
    /** 持续时间*/
    protected final long DEFAULT_DURATION_TIME = 1800;
    /**
     * Seconds, so 30 minutes.
     */
    protected long durationTime = DEFAULT_DURATION_TIME;
    /**
     * These flags are set only inside picker callbacks, never by initData.
     */
    protected boolean startTimeSet;
    protected boolean durationTimeSet;

    //其他设置
    /** 要上传到服务器的图片*/
    protected String imageUrl;
    /**
     * Set only when an image result arrives.
     */
    protected boolean imgSet;

    /**
     * Never computed here; the value stays 0 unless a subclass assigns it.
     */
    protected int calories;

    //UI
    protected TextView txtSportType;
    /** 运动类型图标*/
    protected ImageView imgSportType;
    /** 消耗能量*/
    protected TextView txtCalorie;
    /** 开始时间*/
    protected RelativeLayout relStartTime;
    protected TextView txtStartTime;
    /** 持续时间*/
    protected RelativeLayout relDurationTime;
    protected TextView txtDurationTime;
    /** 地点*/
    protected RelativeLayout relLocation;
    protected TextView txtLocation;
    /** 图片 设置是否为必须有图片为空，若有则表示图片必须，为空则不需要图片*/
    protected TextView txtImgMust;
    /** 上传图片（打卡）*/
    protected ImageView imgAdd;
    /** 下一步*/
    protected NeuButton btnNextStep;
    /**  打卡提示*/
    protected TextView txtSignTip;


    /**
     * The same layout serves the running subclass, which reveals its extra rows.
     */
    @Override
    protected void prepareCreate(Bundle savedInstanceState){
        setFragmentContentView(R.layout.fragment_add_run_sign);
    }

    @Override
    protected void initView() {
        txtSportType = (TextView) findViewById(R.id.txt_sport_type);
        imgSportType = (ImageView) findViewById(R.id.img_sport_type);
        txtCalorie = (TextView) findViewById(R.id.txt_calorie);

        relStartTime = (RelativeLayout) findViewById(R.id.rel_start_time);
        txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        relStartTime.setOnClickListener(this);

        relDurationTime = (RelativeLayout) findViewById(R.id.rel_duration_time);
        txtDurationTime = (TextView) findViewById(R.id.txt_duration);
        relDurationTime.setOnClickListener(this);

        relLocation = (RelativeLayout) findViewById(R.id.rel_location);
        txtLocation = (TextView) findViewById(R.id.txt_location);
        txtLocation.setText(LatlngUtil.getLocation());
        relLocation.setOnClickListener(this);

        txtImgMust = (TextView) findViewById(R.id.img_must);
        imgAdd = (ImageView) findViewById(R.id.img_add);
        imgAdd.setOnClickListener(this);

        btnNextStep = (NeuButton) findViewById(R.id.btn_next_step);
        btnNextStep.setOnClickListener(this);

        txtSignTip = (TextView) findViewById(R.id.txt_sign_tip);
        btnNextStep.setText("发帖");
        txtLocation.setText(LatlngUtil.getLocation());
        // The place defaults to the current location text until a location result replaces it.
        trackCreateRequest.setPlace(LatlngUtil.getLocation());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The clamp keeps the start time within today; when it equals the first second, the result
        // is the same either way.
        startTime = startTime - DateUtil.getTodayFirstSecond() > 0 ? startTime : DateUtil.getTodayFirstSecond();
        // Subclasses override this after calling super.
        trackCreateRequest.setType(2);
        txtStartTime.setText(TimeUtil.getTimeForMin(startTime));
        txtDurationTime.setText(TimeUtil.timeFormateByMin(durationTime));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.rel_start_time) {
            onPickStartTime();

        } else if (i == R.id.rel_duration_time) {
            onPickDurationTime();

        } else if (i == R.id.rel_location) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LocationListActivity.class);
            // Started through the parent fragment, so Android delivers the result to that
            // fragment's onActivityResult.
            getParentFragment().startActivityForResult(intent, ACTIVITY_RESULT_FOR_LOCATION);

        } else if (i == R.id.img_add) {
            onSetUploadImage();

        } else if (i == R.id.btn_next_step) {
            onNextStep();

        }
    }

    /**
     * Empty hook; in this class alone the next-step button does nothing.
     */
    protected void onNextStep(){

    }

    /** 创建打卡记录*/
    protected void onCreateTrack(){
        // These fields are filled at submission so the latest picks are used.
        trackCreateRequest.setRouteId(TrackUtil.getRouteId());
        trackCreateRequest.setUserId(AppContext.getInstance().getUserId_2());
        trackCreateRequest.setTimespan(durationTime);
        trackCreateRequest.setStartTime(startTime);
        // A visible "image required" marker makes the image mandatory; TextUtils.isEmpty treats
        // both null and "" as missing.
        if (txtImgMust.getVisibility() == View.VISIBLE && TextUtils.isEmpty(imageUrl)) {
            showToast("请设置图片");
        }else {

            LogUtil.e("------------>" + new Gson().toJson(trackCreateRequest));
            HttpTrackApi.getInstance(getActivity()).createSignTrack(trackCreateRequest, imageUrl, new HttpResponeListener<CommonResp>() {
                @Override
                public void responeData(CommonResp t) {
                    if (t != null) {
                        // Only status 1 is treated as failure; any other status counts as success,
                        // and a null response shows nothing.
                        if (t.getStatus() == 1) {
                            Toast.makeText(getActivity(), "创建失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "创建成功", Toast.LENGTH_SHORT).show();
                            // The sport form sits inside the record fragment, one level below the create panel.
                            ((TrackCreateFragment) (getParentFragment() instanceof TrackCreateFragment ? getParentFragment()
                                    : getParentFragment().getParentFragment())).onCreateSuccess();
                            // Stores the same request object that was just sent.
                            insertToDB(trackCreateRequest);
                        }
                    }
                }
            });
        }
    }

    /**
     * Type 1 maps to record type 48 and stores the request length (already multiplied by 1000 by
     * the running subclass); other types map desc through getRecordType. The end is start plus
     * timespan: start 36000 and timespan 1800 give 37800. The date is the first second of the
     * current day, not of the start time.
     */
    protected void insertToDB(TrackCreateSignRequest trackCreateSignRequest){
        Record record = new Record();
        if (trackCreateSignRequest.getType() == 1){
            record.setType(48);
            record.setMileage(trackCreateSignRequest.getLength());
        } else {
            record.setType(getRecordType(trackCreateSignRequest.getDesc()));
        }
        record.setStartTime(trackCreateSignRequest.getStartTime());
        record.setEndTime(trackCreateSignRequest.getStartTime() + trackCreateSignRequest.getTimespan());
        record.setDate(DateUtil.getDateFirstSecondByCurrentTime(System.currentTimeMillis()));
        record.setCalori(trackCreateSignRequest.getCalorie());
        AppContext.getDaoSession().getRecordDao().insert(record);
    }

    /**
     * desc is read as a SPORT_* code. Codes are not in numeric order: BASKETBALL (3) gives 21 and
     * PINGPONG (4) gives 20. Unknown codes fall back to 17, the same as walk.
     */
    protected int getRecordType(int sportType){
        int recordType = 17;
        switch (sportType){
            case SPORT_WALK:
                recordType = 17;
                break;
            case SPORT_BIKE:
                recordType = 18;
                break;
            case SPORT_SWIMMING:
                recordType = 19;
                break;
            case SPORT_PINGPONG:
                recordType = 20;
                break;
            case SPORT_BASKETBALL:
                recordType = 21;
                break;
            case SPORT_BADMINTON:
                recordType = 22;
                break;
            case SPORT_TENNIS:
                recordType = 23;
                break;
            case SPORT_FOOTBALL:
                recordType = 24;
                break;
            case SPORT_YOGA:
                recordType = 25;
                break;
        }
        return recordType;
    }

    /** 上传图片*/
    protected void onSetUploadImage(){
        // Picks a single uncropped photo.
        Intent intent = new Intent(getActivity(), PhotoPickActivity.class);
        intent.putExtra("photo_crop", false);
        intent.putExtra("photo_max", 1);
        getParentFragment().startActivityForResult(intent, ACTIVITY_FOR_RESULT_IMAGE);
    }



    /**
     * Request codes that tell the two activity results apart in onActivityResult.
     */
    protected final int ACTIVITY_FOR_RESULT_IMAGE = 0;
    protected final int ACTIVITY_RESULT_FOR_LOCATION = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dispatched only by request code and the presence of data.
        if (requestCode == ACTIVITY_FOR_RESULT_IMAGE && data != null) {
            // 获得图片路径
            String imgUrl = data.getStringExtra("photo_result");
            // The result may hold several paths separated by ';', and only the first is kept:
            // "a.jpg;b.jpg" gives "a.jpg".
            imageUrl = imgUrl.split(";")[0];
            // imageUrl keeps the raw path for upload, while the view shows the converted URL.
            ImageLoaderUtil.displayImageDefault(ImageUrlUtil.spellUrlFromString(imageUrl), imgAdd);
            imgSet = true;
        }else if (requestCode == ACTIVITY_RESULT_FOR_LOCATION && data != null){
            LocationListEntity le = (LocationListEntity) data.getSerializableExtra("location");
            if (le != null) {
                trackCreateRequest.setPlace(le.getAddress());
                txtLocation.setText(le.getAddress());
            }else {
                trackCreateRequest.setPlace("不显示位置");
                txtLocation.setText("不显示位置");
            }
        }
    }


    protected void onPickDurationTime(){
        NeuTimePickDialog timePickDialog = new NeuTimePickDialog(getActivity(), NeuTimePickDialog.TimePickType.DURATION);
        timePickDialog.setTime(durationTime);
        //最高时长为 当前时间 距离 开始时间
        timePickDialog.setLimitedTime(System.currentTimeMillis()/1000 - startTime);
        timePickDialog.setOnTimePickListener(new NeuTimePickDialog.OnTimePickListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onTimePick(long time) {
                durationTime = time;
                // Through virtual dispatch, this also triggers subclass refreshes such as the
                // calorie recalculation.
                initData(null);
                durationTimeSet = true;
            }
        });
        timePickDialog.show();
    }

    protected void onPickStartTime(){
        NeuTimePickDialog timePickDialog = new NeuTimePickDialog(getActivity(), NeuTimePickDialog.TimePickType.TODAY);
        timePickDialog.setTime(startTime);
        //最大开始时间为现在
        timePickDialog.setLimitedTime(System.currentTimeMillis() / 1000);
        timePickDialog.setOnTimePickListener(new NeuTimePickDialog.OnTimePickListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onTimePick(long time) {
                startTime = time;
                //若开始时间距离现在时间过近，重新设置时长
                if (System.currentTimeMillis()/1000 - startTime < Math.max(1800, durationTime)) {
                    durationTime = System.currentTimeMillis()/1000 - startTime;
                }
                initData(null);
                startTimeSet = true;
            }
        });
        timePickDialog.show();
    }
}
