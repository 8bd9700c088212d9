/*
 * Lets the user back-fill a run for today, yesterday or the day before by picking a distance,
 * start time, duration and optional photo, then posting it to the track API. The picked values
 * live in fields, each with a flag recording whether the user has picked it. Every picker callback
 * writes its field and calls initData to redraw the labels and recompute calories. The publish
 * button walks the user through the missing steps in a fixed order: length, then start time, then
 * duration. It sends the request only once all three are set and the pace check passes. Switching
 * the day radio button resets every value and flag.
 */
package com.neusoft.core.ui.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusoft.core.app.AppContext;
import com.neusoft.core.entity.CommonResp;
import com.neusoft.core.entity.request.track.TrackCreateSignRequest;
import com.neusoft.core.http.ex.HttpTrackApi;
import com.neusoft.core.http.response.HttpResponeListener;
import com.neusoft.core.ui.activity.BaseActivity;
import com.neusoft.core.ui.activity.common.photo.PhotoPickActivity;
import com.neusoft.core.ui.dialog.NeuTimePickDialog;
import com.neusoft.core.ui.dialog.common.NeuNumPickDialog;
import com.neusoft.core.utils.DateUtil;
import com.neusoft.core.utils.TimeUtil;
import com.neusoft.core.utils.image.ImageLoaderUtil;
import com.neusoft.core.utils.image.ImageUrlUtil;
import com.neusoft.core.utils.run.CaloriUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.library.ui.widget.NeuImageView;

public class InputRunDataActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Distance as entered in the number picker; the calorie call and createSignTrack multiply it
	 * by 1000.
	 */
	private float length = 0;// 跑步距离
	private boolean lengthSet = false;//  里程是否设置
	private long clubCreateTime = 0; // 俱乐部的创建时间
	/**
	 * Epoch seconds, fixed when the activity is constructed; selectRbInit recomputes start times
	 * from the clock instead of reusing this.
	 */
	private final long DEFAULT_START_TIME = System.currentTimeMillis() / 1000 - 3600;
	private long startTime = DEFAULT_START_TIME;// 开始时间；默认当前时间前一小时
	/**
	 * Durations are in seconds, so this default is 30 minutes.
	 */
	private final long DEFAULT_DURATION_TIME = 1800;
	private long durationTime = DEFAULT_DURATION_TIME;// 持续时间；默认半个小时
	private int calories;// 卡路里
	private String imageUrl = "";

	/**
	 * Request code for the photo picker, also passed to setResult as the result code after a
	 * successful publish.
	 */
	private final int ACTIVITY_FOR_RESULT_IMAGE = 20;

	private RadioGroup rgInputData;
	/**
	 * Also the number of whole days onTimePick subtracts from the picked time.
	 */
	private int rbType = 0;// 选择了哪个单选框；0：今天；1：昨天；2：前天
	private boolean startTimeSet;// 是否点击了时间选择按钮
	private boolean durationTimeSet;

	private TextView txtLength;
	private TextView txtStartTime;
	private TextView txtDuration;
	private NeuImageView imgAdd;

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
		// Without extras clubCreateTime stays 0, so the check in isInputDateBeforeClubCreateDate
		// cannot fire for any positive start time.
		if (getIntent().getExtras() != null) {
			clubCreateTime = getIntent().getExtras().getLong("clubCreateTime", 0);
		}
	}

	@Override
	protected void initData(Bundle savedInstance) {

		// Used as a refresh after every pick, so the labels and calories always reflect the
		// current length and duration.
		txtStartTime.setText(TimeUtil.getTimeForMin(startTime));
		txtDuration.setText(TimeUtil.timeFormateByMin(durationTime));
		if (length == 0) {
			txtLength.setText("0");
		} else {
			txtLength.setText("" + length);
		}
		calories = CaloriUtil.getCalories(length * 1000, (int) durationTime);

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		int id = view.getId();
		if (id == R.id.rel_length) {
			onPickLength();
		} else if (id == R.id.rel_start_time) {
			onPickStartTime();
		} else if (id == R.id.rel_duration_time) {
			onPickDurationTime();
		} else if (id == R.id.btn_publish) {
			actionPublishBtn();
		} else if (id == R.id.img_add) { // 添加图片
			toAddImg();
		}
	}

	private void toAddImg() {
		Intent intent = new Intent(mContext, PhotoPickActivity.class);
		// Asks for one uncropped photo; the result comes back through onActivityResult.
		intent.putExtra("photo_crop", false);
		intent.putExtra("photo_max", 1);
		startActivityForResult(intent, ACTIVITY_FOR_RESULT_IMAGE);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_before_day) {
			selectRbInit(2);
		} else if (checkedId == R.id.rb_yesterday) {
			selectRbInit(1);
		} else if (checkedId == R.id.rb_today) {
			selectRbInit(0);
		}
	}

	/**
	 * Resets all inputs when the day changes, so values picked for another day never carry over.
	 * The start defaults to one hour before now, moved back type days; type 2 gives now − 172800 −
	 * 3600.
	 */
	private void selectRbInit(int type) {
		rbType = type;
		length = 0;
		durationTime = DEFAULT_DURATION_TIME;
		if (rbType == 2) {
			startTime = System.currentTimeMillis() / 1000 - 86400 * 2 - 3600;
		} else if (rbType == 1) {
			startTime = System.currentTimeMillis() / 1000 - 86400 * 1 - 3600;
		} else {
			startTime = System.currentTimeMillis() / 1000 - 3600;
			// Today's default start becomes today's first second when an hour ago is not after it.
			startTime = (startTime - DateUtil.getTodayFirstSecond()) > 0 ? startTime : DateUtil.getTodayFirstSecond();
		}
		imgAdd.setImageResource(R.drawable.icon_photo_add);
		lengthSet = false;
		startTimeSet = false;
		durationTimeSet = false;
		imageUrl = "";
		// Redraws the labels with the new defaults and recomputes calories.
		initData(null);
	}

	/**
	 * Each press opens only the first missing picker. The zero-length toast does not return, but
	 * the else branch then opens the length picker.
	 */
	private void actionPublishBtn() {
		if (length == 0) {
			showToast("补录里程不能为0");
		}
		if (lengthSet && length != 0) {
			if (!startTimeSet) {
				onPickStartTime();
			} else {
				// Durations under 60 s count as unset, so the duration picker reopens.
				if(durationTime < 60){
					showToast("补录持续时间不能为0,可能开始时间设置有误");
				}
				if (!durationTimeSet || durationTime < 60) {
					onPickDurationTime();
				} else {

					// 判断补录数据平均配速是否小于世界纪录180s/km
					if(durationTime/length < 180){
						showToast("您补录跑步记录平均配速过快,超过世界纪录");
					}else{
						isInputDateBeforeClubCreateDate();
						createSignTrack();
					}
				}

			}
		} else {
			onPickLength();
		}
	}
	
	/**
	 * A single request object reused across publishes; each call overwrites every field it sets.
	 */
	private TrackCreateSignRequest trackCreateRequest = new TrackCreateSignRequest();

	/**
	 * 发布补录的跑步信息
	 */
	private void createSignTrack() {

		// Flag is 1 when a photo was chosen, otherwise 0.
		trackCreateRequest.setFlag(imageUrl.equals("") ? 0 : 1);
		trackCreateRequest.setUserId(AppContext.getInstance().getUserId_2());
		trackCreateRequest.setTimespan(durationTime);
		trackCreateRequest.setStartTime(startTime);
		trackCreateRequest.setCalorie(calories);
		trackCreateRequest.setLength(length * 1000);
		trackCreateRequest.setType(1);
		trackCreateRequest.setRouteId("0");

		HttpTrackApi.getInstance(mContext).createSignTrack(trackCreateRequest, imageUrl,
				new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp t) {
						// Only status 0 closes the screen; a null or other response leaves it
						// open, so the user can press publish again.
						if (t != null && t.getStatus() == 0) {
							setResult(ACTIVITY_FOR_RESULT_IMAGE);
							finish();

						}
					}
				});
	}

	private void onPickLength() {
		NeuNumPickDialog numPickDialog = new NeuNumPickDialog(mContext);
		numPickDialog.showDecimal(true);
		numPickDialog.setNum(length);
		numPickDialog.setOnNumPickListener(new NeuNumPickDialog.OnNumPickListener() {

			@Override
			public void onNumPick(float num) {
				// lengthSet becomes true even for 0, which is why actionPublishBtn also checks
				// length != 0.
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

	private void onPickStartTime() {
		// The dialog always works on today's date; onTimePick shifts the result back by rbType
		// days.
		NeuTimePickDialog timePickDialog = new NeuTimePickDialog(mContext, NeuTimePickDialog.TimePickType.TODAY);// 初始化“今天”的时间；因为一个日期之前不可能超过两天以上的，所以以此为基准
		timePickDialog.setTime(startTime);
		// Upper bound is now for today, or the last second of startTime's day for past days.
		timePickDialog.setLimitedTime(rbType == 0 ? (System.currentTimeMillis() / 1000) : DateUtil
				.getDateLastSecondByCurrentTime(startTime));
		timePickDialog.setOnTimePickListener(new NeuTimePickDialog.OnTimePickListener() {

			@Override
			public void onTimePick(long time) {
				// For yesterday, a picked 08:00 today becomes 08:00 yesterday (time − 86400).
				startTime = time - 86400 * rbType;

				if (rbType == 0) {
					// If less than the current duration remains before the bound, the duration
					// shrinks to fit. A start 20 minutes ago gives 1200 s.
					if ((System.currentTimeMillis() / 1000 - startTime) < durationTime) {
						durationTime = System.currentTimeMillis() / 1000 - startTime;
					}
				} else {
					// 昨天、前天
					if ((DateUtil.getDateLastSecondByCurrentTime(startTime) - startTime) < durationTime) {
						durationTime = DateUtil.getDateLastSecondByCurrentTime(startTime) - startTime;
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

	private void onPickDurationTime() {
		NeuTimePickDialog timePickDialog = new NeuTimePickDialog(mContext, NeuTimePickDialog.TimePickType.DURATION);
		timePickDialog.setTime(durationTime);
		// The maximum duration is the time between startTime and the same bound used for the start
		// picker; a start 1200 s before now today allows at most 1200 s.
		timePickDialog.setLimitedTime((rbType == 0 ? (System.currentTimeMillis() / 1000) : DateUtil
				.getDateLastSecondByCurrentTime(startTime)) - startTime);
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

		if (requestCode == ACTIVITY_FOR_RESULT_IMAGE && data != null) {
			// photo_result can hold several ';'-separated entries; only the first is kept,
			// matching photo_max of 1.
			imageUrl = data.getStringExtra("photo_result").split(";")[0];
			ImageLoaderUtil.displayImageDefault(ImageUrlUtil.spellUrlFromString(imageUrl), imgAdd);
		}
	}

	/**
	 * 判断补录数据是否比俱乐部创建时间早
	 */
	private void isInputDateBeforeClubCreateDate() {
		// Only shows a toast; actionPublishBtn calls createSignTrack right after either way.
		if (clubCreateTime > startTime) {
			showToast("您补录的数据平均配速过快,请修改后再发布");
		}
	}
}
