/*
 * Lets the user enter a run by hand for today, yesterday or the day before, then sends it to the
 * server as a track. Choosing a day in the radio group resets every field through selectRbInit.
 * Each row opens a picker dialog whose callback stores the value, marks it as set and calls
 * initData to refresh the labels and recompute calories. The publish button walks the user through
 * the pickers in order (distance, start time, duration) and calls createSignTrack only once all
 * three are set and the duration is at least 60 seconds. Times are seconds since the epoch, and
 * distance is in kilometres.
 */
package com.neusoft.gbzydemo.ui.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.request.track.TrackCreateSignRequest;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.view.wheel.NeuNumPickDialog;
import com.neusoft.gbzydemo.ui.view.wheel.NeuTimePickDialog;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.CaloriUtil;

public class InputRunDataActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
	
	//布局内控件
	private RadioGroup rgInputData;
	private TextView txtLength;
	private TextView txtStartTime;
	private TextView txtDuration;
	private NeuImageView imgAdd;
	
	//布局内数据
	private float length = 0.0f;
	/**
	 * These set-flags record whether the user confirmed each picker; actionPublishBtn uses them to
	 * decide which dialog to open next.
	 */
	private boolean lengthSet = false;
	
	private long clubCreateTime = 0;//跑团创建时间 通过传入参数设置
	
	/**
	 * Evaluated once when the activity instance is created, as the current time in seconds minus
	 * one hour; selectRbInit later recomputes the start time from the live clock instead.
	 */
	private final long DEFAULT_START_TIME = System.currentTimeMillis()/1000- 1*3600;
	private long startTime = DEFAULT_START_TIME;
	private boolean startTimeSet;
	/**
	 * 1800 seconds, that is 30 minutes; selectRbInit restores this on every day change.
	 */
	private final long DEFAULT_DURATION_TIME = 1*1800;
	private long durationTime = DEFAULT_DURATION_TIME;
	private boolean durationTimeSet;
	private int calories;
	private String imageUrl = "";//补录上传图片
	private final int ACTIVITY_FOR_RESULT_IMAGE = 20;
	/**
	 * Also serves as a day count: the start-time callback shifts the picked time back by rbType
	 * days, and both pickers choose their upper limit from it.
	 */
	private int rbType = 0;//0：今日   1：昨日   2：前日
	
	private TrackCreateSignRequest trackCreateRequest = new TrackCreateSignRequest();

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_input_rundata);
	}

	@Override
	protected void initView() {
		rgInputData = (RadioGroup) findViewById(R.id.rg_input_data);
		findViewById(R.id.rel_length).setOnClickListener(this);
		findViewById(R.id.rel_start_time).setOnClickListener(this);
		findViewById(R.id.rel_duration_time).setOnClickListener(this);
		findViewById(R.id.btn_publish).setOnClickListener(this);
		txtLength = (TextView) findViewById(R.id.txt_length);
		txtStartTime = (TextView) findViewById(R.id.txt_start_time);
		txtDuration = (TextView) findViewById(R.id.txt_duration);
		imgAdd = (NeuImageView) findViewById(R.id.img_add);
		rgInputData.setOnCheckedChangeListener(this);
		imgAdd.setOnClickListener(this);
		
		initTitle("补录");
		
		// Without this extra clubCreateTime stays 0, so the club-date warning in
		// isInputDateBeforeClubCreateDate can never fire.
		if(getIntent().getExtras() != null){
			clubCreateTime = getIntent().getExtras().getLong("clubCreateTime", 0);
		}
	}

	@Override
	protected void initData(Bundle savedInstance) {
		txtStartTime.setText(TimeUtil.getTimeForMin(startTime));
		txtDuration.setText(TimeUtil.timeFormateByMin(durationTime));
		if(length == 0){
			txtLength.setText("0");
		}else{
			txtLength.setText(""+length);
		}
		// Recomputed on every refresh from metres and duration seconds, so createSignTrack always
		// sends calories that match the latest picked values.
		calories = CaloriUtil.getCalories(length*1000, (int)durationTime);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if(id == R.id.rel_length){
			//点击设置跑步公里数
			onPickLength();
		}else if(id == R.id.rel_start_time){
			//点击设置跑步开始时间
			onPickStartTime();
		}else if(id == R.id.rel_duration_time){
			//点击设置跑步持续时间
			onPickDurationTime();
		}else if(id == R.id.btn_publish){
			actionPublishBtn();
		}else if(id == R.id.img_add){
			toAddImg();
		}
	}

	private void toAddImg() {
		Intent intent = new Intent(mContext, PhotoPickActivity.class);
		intent.putExtra("photo_crop", false);
		intent.putExtra("photo_max", 1);
		startActivityForResult(intent, ACTIVITY_FOR_RESULT_IMAGE);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == R.id.rb_before_day){//前日
			selectRbInit(2);
		}else if(checkedId == R.id.rb_yesterday){//昨日
			selectRbInit(1);
		}else if(checkedId == R.id.rb_today){//今日
			selectRbInit(0);
		}
	}
	
	/**
	 * 按钮选择状态改变时顶部UI变化初始化
	 * @param type 0：今日   1：昨日   2：前日
	 */
	private void selectRbInit(int type){
		rbType = type;
		length = 0.0f;
		durationTime = DEFAULT_DURATION_TIME;
		
		//根据选择的补录日期计算合适的补录开始时间
		if(rbType == 2){
			// For past days the start is the current clock time minus one hour, moved back whole
			// days: 25 hours for yesterday and 49 hours (2 × 24 + 1) for the day before.
			startTime = System.currentTimeMillis()/1000 - 3600*49;
		}else if(rbType == 1){
			startTime = System.currentTimeMillis()/1000 - 3600*25;
		}else{
			startTime = System.currentTimeMillis()/1000 - 3600*1;
			// If one hour back falls before today's first second (for example at 00:30), startTime
			// becomes today's first second.
			startTime = startTime - DateUtil.getTodayFirstSecond() > 0 ? startTime:DateUtil.getTodayFirstSecond();
		}
		
		// Clearing the photo and all three set-flags means publishing after a day change walks
		// through every picker again.
		imgAdd.setImageResource(R.drawable.icon_photo_add);
		lengthSet = false; 
		startTimeSet = false;
		durationTimeSet = false;
		imageUrl = "";//补录上传图片
		initData(null);
	}

	/**
	 * 点击完成 生成一条补录跑步数据
	 */
	private void actionPublishBtn() {
		// The toast does not return; with length 0 the check below fails and the distance picker
		// opens.
		if(length == 0){
			showToast("补录里程不能为0");
		}
		
		if(lengthSet && length != 0){
			if(!startTimeSet){
				onPickStartTime();
			}else{
				// A duration under 60 seconds shows this toast and then falls into the else
				// branch, which reopens the duration picker.
				if(durationTime < 60){//持续时间小于1分钟
					showToast("补录持续时间不能为0,可能开始时间设置有误");
				}
				if(durationTimeSet && durationTime >= 60){
					//进行补录的时 若补录的创建时间小于跑团创建时间 则该补录数据不计入跑团数据中 但可计入个人数据中
					isInputDateBeforeClubCreateDate();
					createSignTrack();//提交服务器
				}else{
					onPickDurationTime();
				}
			}
		}else{
			onPickLength();
		}
	}

	private void createSignTrack() {
		// Flag 1 tells the request a photo path is attached, 0 that none is.
		trackCreateRequest.setFlag(imageUrl.equals("") ? 0:1);//是否有图片
		trackCreateRequest.setUserId(AppContext.getInstance().getUserId_2());
		trackCreateRequest.setTimespan(durationTime);
		trackCreateRequest.setStartTime(startTime);
		trackCreateRequest.setCalorie(calories);
		// Kilometres to metres: 5.2 km is sent as 5200.
		trackCreateRequest.setLength(length*1000);
		trackCreateRequest.setType(1);
		trackCreateRequest.setRouteId("0");//跑步路线id, 如果没有传0
		// Only a non-null response with status 0 closes the screen; any other outcome leaves the
		// form open with its values kept.
		HttpTrackApi.getInstance(mContext).createSignTrack(trackCreateRequest, imageUrl, new HttpResponeListener<CommonResp>() {

			@Override
			public void responeData(CommonResp t) {
				if(t != null){
					if(t.getStatus() == 0){
						// PersonHistoryActivity checks this as resultCode. Only status 0 finishes
						// the screen.
						setResult(PersonHistoryActivity.ACTIVITY_FOR_RESULT_INPUT_DATA);
						finish();
					}
				}
			}
		});	
	}

	/**
	 * 选择补录 里程数
	 */
	private void onPickLength() {
		NeuNumPickDialog numPickDialog = new NeuNumPickDialog(mContext);
		numPickDialog.showDecimal(true);
		numPickDialog.setNum(length);
		numPickDialog.setOnNumPickListener(new NeuNumPickDialog.OnNumPickListener() {
			@Override
			public void onNumPick(float num) {
				length = num;
				initData(null);
				lengthSet = true;
			}
			@Override
			public void onCancle() {
			}
		});
		numPickDialog.show();
	}

	/**
	 * 选择补录 开始时间
	 */
	private void onPickStartTime() {
		// The TODAY picker type is used for every rbType; the callback then subtracts
		// 24*3600*rbType, so with rbType 2 the picked time moves back 172800 seconds.
		NeuTimePickDialog timePickDialog = new NeuTimePickDialog(mContext, NeuTimePickDialog.TimePickType.TODAY);
		timePickDialog.setTime(startTime);
		// Upper bound is now for today, otherwise the last second of the start time's day.
		timePickDialog.setLimitedTime(rbType == 0 ? System.currentTimeMillis()/1000 : DateUtil.getDateLastSecondByCurrentTime(startTime) );
		timePickDialog.setOnTimePickListener(new NeuTimePickDialog.OnTimePickListener() {
			@Override
			public void onTimePick(long time) {
				startTime = time - 24*3600*rbType;
				if(rbType == 0){
					// If less than the current duration remains before the cap, duration shrinks to
					// fit. A start 20 minutes ago gives 1200 s.
					if((System.currentTimeMillis()/1000) - startTime < durationTime){//判断剩余时间是否小于持续时间
						durationTime = (System.currentTimeMillis()/1000) - startTime;//设置补录的持续时间为当前时间 - 开始时间
					}
				}else{
					// For past days the duration is clipped so the run ends no later than that
					// day's last second; a start 900 seconds before midnight caps it at that
					// remaining span.
					if(DateUtil.getDateLastSecondByCurrentTime(startTime) - startTime < durationTime){//判断剩余时间是否小于持续时间
						durationTime = DateUtil.getDateLastSecondByCurrentTime(startTime) - startTime;//设置补录的持续时间为当日最后一秒 - 开始时间
					}
				}
				
				initData(null);
				startTimeSet = true;
			}
			@Override
			public void onCancle() {
			}
		});
		timePickDialog.show();
	}
	
	/**
	 * 选择补录 持续时间
	 */
	private void onPickDurationTime() {
		NeuTimePickDialog timePickDialog = new NeuTimePickDialog(mContext, NeuTimePickDialog.TimePickType.DURATION);
		timePickDialog.setTime(durationTime);
		// Limit is the cap minus the start: with a start at 09:00 today and the time now 10:00, at
		// most 3600 seconds can be picked.
		timePickDialog.setLimitedTime((rbType == 0 ? System.currentTimeMillis()/1000 : DateUtil.getDateLastSecondByCurrentTime(startTime)) - startTime);//设置(当前时间-开始时间)为限制持续时间
		timePickDialog.setOnTimePickListener(new NeuTimePickDialog.OnTimePickListener() {
			@Override
			public void onTimePick(long time) {
				durationTime = time;
				initData(null);
				durationTimeSet = true;
			}
			@Override
			public void onCancle() {
			}
		});
		timePickDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == ACTIVITY_FOR_RESULT_IMAGE && data != null){
			// The result holds semicolon-separated paths; only the first is kept, which fits
			// photo_max 1.
			imageUrl = data.getStringExtra("photo_result").split(";")[0];
			ImageLoaderUtil.displayImageDefault(ImageUrlUtil.spellUrlFromString(imageUrl), imgAdd);
		}
	}
	
	/**
	 * 进行补录的时 若补录的创建时间小于跑团创建时间 则该补录数据不计入跑团数据中 但可计入个人数据中
	 */
	private void isInputDateBeforeClubCreateDate(){
		// Only a warning: the track is still submitted, and the comparison is raw, so both values
		// must be in the same time unit.
		if(clubCreateTime > startTime){
			showToast("早于跑团创建时间的补录数据，只会计入个人历史");
		}
	}

}
