/*
 * Drives a form for creating or editing a group run, keeping all input in one RunthCreateRequest
 * that the form's rows write into. initView binds the widgets and listeners, and it must run
 * before initData because fillEditData writes into those views. Rows open date or time dialogs, or
 * start picker activities whose results come back through onActivityResult and update the request
 * and the shown text. prepareForRequest checks and completes the request. create or edit then
 * sends it and, when a head image was picked, uploads it afterwards. In edit mode a snapshot
 * request is kept so that an unchanged form skips the edit call.
 */
package com.neusoft.gbzydemo.ui.fragment.runtogether;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.entity.json.runth.EditActivityResponse;
import com.neusoft.gbzydemo.entity.request.runth.RunthCreateRequest;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.common.CreateIDVerifyActivity;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationListActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthCreateActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.WeekDayPickActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.ui.view.wheel.NeuDatePickDialog;
import com.neusoft.gbzydemo.ui.view.wheel.NeuTimePickDialog;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import org.json.JSONObject;

/**
 * Subclasses supply prepareCreate and finishCreate. The host activity must be a
 * RunthCreateActivity, because create and edit cast getActivity() to it to unlock the create
 * action.
 */
public abstract class RunthCreateFragment extends BaseFragment implements
		SettingsItemView.OnSettingsItemClickListener ,SettingsItemView.OnSettingsCheckListener{
	/**
	 * Request codes that onActivityResult uses to tell which picker activity returned.
	 */
	private final int ACTIVITY_RESULT_FOR_PHOTO = 0;
	private final int ACTIVITY_RESULT_FOR_REPEAT = 1;
	private final int ACTIVITY_RESULT_FOR_LOCATION = 2;
	private final int ACTIVITY_RESULT_FOR_VERIFY = 3;

	protected EditText edtName;
	protected EditText edtLength;
	protected SettingsItemView mSettingsRepeat;
	protected SettingsItemView mSettingsHead;
	protected SettingsItemView mSettingsStartTime;
	protected SettingsItemView mSettingsEndTime;
	protected SettingsItemView mSettingsEnrollEndTime;
	protected SettingsItemView mSettingsLocation;
	protected SettingsItemView mSettingsVerify;
	protected SettingsItemView mSettingsJoined;
	protected ScrollView scvBackground;
	protected EditText edtDesc;
	protected TextView txtLeft;
	/**
	 * Working request that every row writes into. In edit mode it is replaced by a clone of
	 * mRunthEditRequest, so the two can later be compared with equals.
	 */
	protected RunthCreateRequest mRunthCreateRequest = new RunthCreateRequest();
	/**
	 * Stays null until fillEditData builds it from the loaded detail. edit() compares the working
	 * request against it to detect changes.
	 */
	protected RunthCreateRequest mRunthEditRequest;
    protected SettingsItemView mSettingsClubVisible;

    /**
     * Local file path returned by the photo picker. When it is non-null, a head image upload
     * follows a successful create or edit.
     */
    protected String mActImageUrl;
	/**
	 * Read from the "runth_edit" extra. When true, prepareForRequest does not reject a start time
	 * that is already in the past.
	 */
	protected boolean isEdit;

	@Override
	protected abstract void prepareCreate(Bundle savedInstanceState);

	/**
	 * Looks up every row and registers this fragment as the click listener. The joined switch and
	 * the club visible switch get their own check listeners.
	 */
	@Override
	protected void initView() {
		edtName = (EditText) findViewById(R.id.edt_runth_name);
		edtLength = (EditText) findViewById(R.id.edt_runth_length);
		mSettingsRepeat = (SettingsItemView) findViewById(R.id.settings_repeat);
		mSettingsRepeat.setOnSettingsItemClickListener(this);
		mSettingsVerify = (SettingsItemView) findViewById(R.id.settings_verify);
		mSettingsVerify.setOnSettingsItemClickListener(this);
		mSettingsHead = (SettingsItemView) findViewById(R.id.settings_head);
		mSettingsHead.setOnSettingsItemClickListener(this);
		mSettingsStartTime = (SettingsItemView) findViewById(R.id.settings_start_time);
		mSettingsStartTime.setOnSettingsItemClickListener(this);
		mSettingsStartTime = (SettingsItemView) findViewById(R.id.settings_start_time);
		mSettingsStartTime.setOnSettingsItemClickListener(this);
		mSettingsEndTime = (SettingsItemView) findViewById(R.id.settings_end_time);
		mSettingsEndTime.setOnSettingsItemClickListener(this);
		mSettingsEnrollEndTime = (SettingsItemView) findViewById(R.id.settings_enroll_end_time);
		mSettingsEnrollEndTime.setOnSettingsItemClickListener(this);
		mSettingsLocation = (SettingsItemView) findViewById(R.id.settings_location);
		mSettingsLocation.setOnSettingsItemClickListener(this);
		mSettingsVerify = (SettingsItemView) findViewById(R.id.settings_verify);
		mSettingsVerify.setOnSettingsItemClickListener(this);
		edtDesc = (EditText) findViewById(R.id.edt_runth_desc);
		edtDesc.addTextChangedListener(mTextWatcher);
		txtLeft = (TextView) findViewById(R.id.txt_left_count);
		mSettingsJoined = (SettingsItemView) findViewById(R.id.settings_joined_me);
		// Writes 1 or 0 into the request when toggled. prepareForRequest reads the switch again,
		// so the request follows the switch even if setChecked below does not fire this listener.
		mSettingsJoined.setOnSettingsCheckListener(new SettingsItemView.OnSettingsCheckListener() {
			
			@Override
			public void onChanged(SettingsItemView view, boolean isChecked) {
				mRunthCreateRequest.setIsCreatorJoin(isChecked?1:0);
			}
		});
		mSettingsJoined.setChecked(true);
		scvBackground = (ScrollView) findViewById(R.id.scv_create_runth);
		// Any touch that starts on the scroll view hides the soft keyboard. Returning false leaves
		// the event to the ScrollView, so scrolling still works.
		scvBackground.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					UItools.hideSoftInput(getActivity(), scvBackground);
					break;
				}
				return false;
			}
		});
        mSettingsClubVisible = (SettingsItemView) findViewById(R.id.settings_club_visible);
        mSettingsClubVisible.setOnSettingsCheckListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
        // The request starts with club visibility 1. It changes only when the club visible switch
        // is toggled, which then stores 2 or 0.
        mRunthCreateRequest.setClubVisible(1);
		// With no extras the form stays in create mode. Edit mode also needs the detail JSON under
		// "tunth_detail", which Gson parses into an ActDetailResp.
		if (getActivity().getIntent().getExtras() != null) {
			isEdit = getActivity().getIntent().getBooleanExtra("runth_edit",
					false);
			if (isEdit) {
				// 编辑
				ActDetailResp mRunthDetail = new Gson().fromJson(getActivity()
						.getIntent().getStringExtra("tunth_detail"),
						ActDetailResp.class);
				fillEditData(mRunthDetail);
			}
		}
	}

	/**
	 * Copies the loaded detail into a fresh request. Type becomes 2 when isPK is 0 and 3
	 * otherwise, members are cleared, and city is blanked. The form then works on a clone, so the
	 * untouched original can serve as the baseline for equals in edit().
	 */
	protected void fillEditData(ActDetailResp mRunthDetail) {
		mRunthEditRequest = new RunthCreateRequest();
		mRunthEditRequest.setCreatorId(mRunthDetail.getCreatorId());
		mRunthEditRequest.setType(mRunthDetail.getIsPK() == 0 ? 2 : 3);
		mRunthEditRequest.setTargetMiles(mRunthDetail.getTargetMiles());
		mRunthEditRequest.setLongitude(mRunthDetail.getLongitude());
		mRunthEditRequest.setLatitude(mRunthDetail.getLatitude());
		mRunthEditRequest.setStartTime(mRunthDetail.getStartTime());
		mRunthEditRequest.setStopTime(mRunthDetail.getEndTime());
        mRunthEditRequest.setDeadline(mRunthDetail.getDeadline());
		mRunthEditRequest.setRepeat(mRunthDetail.getRepeatDay());
		// 此字段暂不编辑
		mRunthEditRequest.setMembers("");
		mRunthEditRequest.setVerifyItem(mRunthDetail.getVerifyItem());
		mRunthEditRequest.setVerify(mRunthDetail.getVerify());
		mRunthEditRequest.setLocation(mRunthDetail.getLocation());
        mRunthEditRequest.setClubVisible(1);
		mRunthEditRequest.setCity("");
		mRunthEditRequest.setName(mRunthDetail.getActivityName());
		mRunthEditRequest.setIsCreatorJoin(mRunthDetail.getIsCreatorJoin());
		mRunthEditRequest.setTeams(mRunthDetail.getTeamCount());
		mRunthEditRequest.setDescription(mRunthDetail.getDescription());
		// 复制一份编辑对象
		mRunthCreateRequest = mRunthEditRequest.clone();

		edtName.setText(mRunthEditRequest.getName());
		mSettingsHead.setImage(ImageUrlUtil.getActivityHeadUrl(
				mRunthDetail.getActivityId(),
				mRunthDetail.getAvatarVersion()), R.drawable.icon_activity_default);
		// The target is stored in metres and shown in kilometres. For example, 5500 becomes 5.5
		// before DecimalUtil formats it.
		edtLength.setText(DecimalUtil.format2decimal(mRunthEditRequest
				.getTargetMiles() / 1000.0));
		mSettingsLocation.setValue(mRunthEditRequest.getLocation());
		edtDesc.setText(mRunthEditRequest.getDescription());
		// onRepeatSet splits the repeat string, so the detail's repeat day must not be null here.
		onRepeatSet();
		// Repeated runs store times of day, which TimeUtil formats. One-off runs store full date
		// times, which DateUtil formats with style 6. A zero deadline means none was set and shows
		// as blank.
		if (!TextUtils.isEmpty(mRunthCreateRequest.getRepeat())) {
			mSettingsStartTime.setValue(TimeUtil.timeFormateByMin(mRunthCreateRequest.getStartTime()));
			mSettingsEndTime.setValue(TimeUtil.timeFormateByMin(mRunthCreateRequest.getStopTime()));
			mSettingsEnrollEndTime.setValue("");
		} else {
			mSettingsStartTime.setValue(DateUtil.formatDate(
					mRunthCreateRequest.getStartTime(), 6));
			mSettingsEndTime.setValue(DateUtil.formatDate(
					mRunthCreateRequest.getStopTime(), 6));
			if (mRunthCreateRequest.getDeadline() != 0) {
				mSettingsEnrollEndTime.setValue(DateUtil.formatDate(
						mRunthCreateRequest.getDeadline(), 6));
			} else {
				mSettingsEnrollEndTime.setValue("");
			}
		}
		// In edit mode the start time and the creator-joins switch are shown but cannot be
		// changed.
		mSettingsStartTime.setEnabled(false);
		mSettingsLocation.setValue(mRunthCreateRequest.getLocation());
		setVerifyDisPlay();
		mSettingsJoined.setChecked(mRunthCreateRequest.getIsCreatorJoin() == 1);
		mSettingsJoined.setEnabled(false);
	}

	/**
	 * Sends each row click to its picker, matching on the view id. The repeat picker gets the
	 * current repeat string when there is one, so it can show the current choice.
	 */
	@Override
	public void onSettingsItemClick(SettingsItemView view) {
		int id = view.getId();
		if (id == R.id.settings_repeat) {
			String repeat = mRunthCreateRequest.getRepeat();
			if (repeat != null) {
				Bundle bundle = new Bundle();
				bundle.putString("days_repeat", repeat);
				startActivityForResult(getActivity(), WeekDayPickActivity.class,
						ACTIVITY_RESULT_FOR_REPEAT,bundle);
			}else {
				startActivityForResult(getActivity(), WeekDayPickActivity.class,
						ACTIVITY_RESULT_FOR_REPEAT);
			}
		}else if (id==R.id.settings_head) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("photo_crop",true);
			startActivityForResult(getActivity(), PhotoPickActivity.class,
					ACTIVITY_RESULT_FOR_PHOTO,bundle);
		}else if (id == R.id.settings_start_time) {
			onSetTime(mSettingsStartTime);
		}else if (id == R.id.settings_end_time) {
			onSetTime(mSettingsEndTime);
		}else if (id == R.id.settings_enroll_end_time) {
			onSetTime(mSettingsEnrollEndTime);
		}else if (id == R.id.settings_location) {
			startActivityForResult(getActivity(), LocationListActivity.class,
					ACTIVITY_RESULT_FOR_LOCATION);
		}else if (id == R.id.settings_verify) {
			Bundle bundle = new Bundle();
			bundle.putInt("approve",mRunthCreateRequest.getVerify());
			bundle.putString("approve_info",mRunthCreateRequest.getVerifyItem());
			startActivityForResult(getActivity(),CreateIDVerifyActivity.class,
					ACTIVITY_RESULT_FOR_VERIFY,bundle);
		}
		
	}
	
	/**
	 * When the run repeats, only a time of day is picked. Otherwise a full date and time is
	 * picked.
	 */
	private void onSetTime(final SettingsItemView mSettingsItem) {
		if (isRepeat()) {
			onRepeatTimePick(mSettingsItem);
		}else {
			onSingleTimePick(mSettingsItem);
		}
	}

	/**
	 * The dialog opens at the stored value for the clicked row when that value is non-zero. The
	 * picked result is written to both the row text and the matching request field.
	 * prepareForRequest compares these values with the current time in seconds.
	 */
	private void onSingleTimePick(final SettingsItemView mSettingsItem) {
		final int id = mSettingsItem.getId();
		final NeuDatePickDialog datePickDialog = new NeuDatePickDialog(getActivity());
		if (id == R.id.settings_start_time
				&& mRunthCreateRequest.getStartTime() != 0) {
			datePickDialog.setTime(mRunthCreateRequest.getStartTime());
		}else if (id == R.id.settings_end_time
				&& mRunthCreateRequest.getStopTime() != 0) {
			datePickDialog.setTime(mRunthCreateRequest.getStopTime());
		}else if (id == R.id.settings_enroll_end_time
				&& mRunthCreateRequest.getDeadline() != 0) {
			datePickDialog.setTime(mRunthCreateRequest.getDeadline());
		}
		datePickDialog
				.setOnDatePickerListener(new NeuDatePickDialog.OnDatePickerListener() {

					@Override
					public void onCancle() {
						datePickDialog.dismiss();
					}

					@Override
					public void onDatePick(int year, int month, int day,
							int hour, int minute) {
						String timeShow = DateUtil.getDateFormated(year, month, day,
								hour, minute);
						long time = DateUtil.getDateTime(year, month, day, hour,
								minute);
						mSettingsItem.setValue(timeShow);
						if (id == R.id.settings_start_time) {
							mRunthCreateRequest.setStartTime(time);
						} else if (id == R.id.settings_end_time) {
							mRunthCreateRequest.setStopTime(time);
						} else if (id == R.id.settings_enroll_end_time) {
							mRunthCreateRequest.setDeadline(time);
						}
						datePickDialog.dismiss();
					}

				});
		datePickDialog.show();
	}

	/**
	 * Uses the DAY mode of the time dialog. The long it returns is stored unchanged in the
	 * matching field and shown through TimeUtil.timeFormateByMin.
	 */
	private void onRepeatTimePick(final SettingsItemView mSettingsItem) {
		final int id = mSettingsItem.getId();
		final NeuTimePickDialog timePickDialog = new NeuTimePickDialog(getActivity(),NeuTimePickDialog.TimePickType.DAY);
		if (id == R.id.settings_start_time
				&& mRunthCreateRequest.getStartTime() != 0) {
			timePickDialog.setTime(mRunthCreateRequest.getStartTime());
		}else if (id == R.id.settings_end_time
				&& mRunthCreateRequest.getStopTime() != 0) {
			timePickDialog.setTime(mRunthCreateRequest.getStopTime());
		}else if (id == R.id.settings_enroll_end_time
				&& mRunthCreateRequest.getDeadline() != 0) {
			timePickDialog.setTime(mRunthCreateRequest.getDeadline());
		}
		timePickDialog
				.setOnTimePickListener(new NeuTimePickDialog.OnTimePickListener() {

					@Override
					public void onCancle() {
						timePickDialog.dismiss();
					}

					@Override
					public void onTimePick(long num) {
						String timeShow = TimeUtil.timeFormateByMin(num);
						mSettingsItem.setValue(timeShow);
						if (id == R.id.settings_start_time) {
							mRunthCreateRequest.setStartTime(num);
						} else if (id == R.id.settings_end_time) {
							mRunthCreateRequest.setStopTime(num);
						} else if (id == R.id.settings_enroll_end_time) {
							mRunthCreateRequest.setDeadline(num);
						}
						timePickDialog.dismiss();
					}

				});
		timePickDialog.show();
	}

	/**
	 * Both conditions are needed. If the repeat row is not shown, times are picked as full dates
	 * even when a repeat string is stored.
	 */
	private boolean isRepeat() {
		return mSettingsRepeat.isShown() &&
		!TextUtils.isEmpty(mRunthCreateRequest.getRepeat());
	}

	/**
	 * Each branch needs non-null data. Only the verify branch also requires RESULT_OK, so a photo,
	 * repeat or location result is applied whatever its result code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_RESULT_FOR_PHOTO && data != null) {
			mActImageUrl = data.getStringExtra("photo_result");
			mSettingsHead.setImage("file://" + mActImageUrl);
		}else if(requestCode == ACTIVITY_RESULT_FOR_REPEAT && data != null){
			String result = data.getStringExtra("days_repeat");
			mRunthCreateRequest.setRepeat(result);
			onRepeatSet();
		}else if(requestCode == ACTIVITY_RESULT_FOR_LOCATION && data != null){
			LocationListEntity le = (LocationListEntity) data
					.getSerializableExtra("location");
			if (le != null) {
				mRunthCreateRequest.setLocation(le.getAddress());
				mRunthCreateRequest.setCity(le.getCity());
				mRunthCreateRequest.setLatitude(le.getLat());
				mRunthCreateRequest.setLongitude(le.getLng());
				mSettingsLocation.setValue(le.getAddress());
			} else {
				mRunthCreateRequest.setLocation("");
				mRunthCreateRequest.setCity("");
				mRunthCreateRequest.setLatitude(LatlngUtil.getLat());
				mRunthCreateRequest.setLongitude(LatlngUtil.getLng());
				mSettingsLocation.setValue("不显示位置");
			}
		}else if(requestCode == ACTIVITY_RESULT_FOR_VERIFY && resultCode == Activity.RESULT_OK && data != null){
			int verify = data.getIntExtra("approve", 0);
			String verifyItem = data.getStringExtra("approve_info");
			mRunthCreateRequest.setVerify(verify);
			mRunthCreateRequest.setVerifyItem(verifyItem);
			setVerifyDisPlay();
		}
	}

	/**
	 * Picks one of four labels from verify being 1 or 0 and verifyItem being empty or not. Any
	 * other verify value leaves the row text as it was. verifyItem must not be null here.
	 */
	private void setVerifyDisPlay() {
		int verify = mRunthCreateRequest.getVerify(); 
		String verifyItem = mRunthCreateRequest.getVerifyItem();
		if (verify == 1 && verifyItem.length() > 0) {
			mSettingsVerify.setValue("需身份验证");
		}else if(verify == 1 && verifyItem.length() == 0){
			mSettingsVerify.setValue("需要我批准");
		}else if(verify == 0 && verifyItem.length() > 0){
			mSettingsVerify.setValue("要求用户提交信息");
		}else if(verify == 0 && verifyItem.length() == 0){
			mSettingsVerify.setValue("无需身份验证");
		}
	}

	/**
	 * The repeat string must not be null. "".split(",") returns one empty element, so the empty
	 * case is caught by equals("") rather than by the length check.
	 */
	private void onRepeatSet() {
		String repeat = mRunthCreateRequest.getRepeat();
		String[] repeadArr = repeat.split(",");
		if (repeadArr.length == 0 || repeat.equals("")) {
			mSettingsRepeat.setValue("永不");
			mSettingsEnrollEndTime.setEnabled(true);
		}else {
			// Seven entries show as every day. Otherwise each entry is parsed as an int, mapped to
			// a weekday name and joined, and the trailing separator is removed. For example,
			// "1,3,5" lists three days. A non-numeric entry throws NumberFormatException.
			if (repeadArr.length == 7) {
				mSettingsRepeat.setValue("每天");
			}else {
				StringBuffer repeatTip = new StringBuffer();
				for (int i = 0; i < repeadArr.length; i++) {
					String weekday = StringUtil.switchNumberForWeek(Integer
							.parseInt(repeadArr[i]));
					repeatTip.append(weekday + "、");
				}
				if (repeatTip.toString().endsWith("、")) {
					repeatTip.deleteCharAt(repeatTip.toString().length() - 1);
				}
				mSettingsRepeat.setValue("每周" + repeatTip.toString());
				// The enrollment deadline row is disabled only in this weekly branch. The
				// seven-day branch leaves its enabled state unchanged.
				mSettingsEnrollEndTime.setEnabled(false);
			}
		}
	
	}

	//创建公共部分
	protected boolean prepareForRequest() {
		// Returns false at the first failed check, after showing a toast. Otherwise it fills the
		// remaining request fields and returns true. Callers must check the result before sending.
		boolean result = false;
		mRunthCreateRequest.setCreatorId(AppContext.getInstance().
				getUserId_2());
		if (!edtName.getText().toString().equals("")) {
			mRunthCreateRequest.setName(edtName.getText().toString());
		}else {
			Toast.makeText(getActivity(), "请输入约跑名称", Toast.LENGTH_SHORT).show();
			return result;
		}
		if (!edtLength.getText().toString().equals("")) {
			// Input is kilometres and is stored as metres, e.g. "5.5" becomes 5500. An empty field
			// stores 0; input that does not parse is rejected with a toast.
			try {
				mRunthCreateRequest.setTargetMiles(Double.parseDouble(edtLength
						.getText().toString()) * 1000);
			} catch (NumberFormatException e) {
				showToast("请输入正确的约跑长度");
				return result;
			}
		}else {
			mRunthCreateRequest.setTargetMiles(0);
		}
		
		// Time order is checked only for one-off runs, and a zero value skips any check that
		// involves it. For example, start 1000 and stop 900 is rejected, but stop 0 passes. A
		// deadline of 1200 against a start of 1000 is rejected.
		if (TextUtils.isEmpty(mRunthCreateRequest.getRepeat())) {
			if (!isEdit && mRunthCreateRequest.getStartTime() != 0
					&& mRunthCreateRequest.getStartTime() < System
							.currentTimeMillis() / 1000) {
				showToast("约跑开始时间已经过期，请重新设置");
				return result;
			} else if (mRunthCreateRequest.getStartTime() > mRunthCreateRequest
					.getStopTime() && mRunthCreateRequest.getStopTime()!=0) {
				showToast("约跑结束时间须在开始时间之后");
				return result;
			} else if (mRunthCreateRequest.getDeadline() > mRunthCreateRequest
					.getStartTime() && mRunthCreateRequest.getStartTime()!=0) {
				showToast("报名截止时间需在开始时间之前");
				return result;
			}
		}
		
		// An empty location means no address will be shown. Coordinates are still filled in from
		// LatlngUtil.
		if (TextUtils.isEmpty(mRunthCreateRequest.getLocation())) {
			//不显示位置
			mRunthCreateRequest.setLocation("");
			mRunthCreateRequest.setCity("");
			mRunthCreateRequest.setLatitude(LatlngUtil.getLat());
			mRunthCreateRequest.setLongitude(LatlngUtil.getLng());
		}
		mRunthCreateRequest.setIsCreatorJoin(mSettingsJoined.isChecked()?1:0);
		mRunthCreateRequest.setDescription(edtDesc.getText().toString());
		//创建时如果等于true，设置members
		if (mSettingsJoined.isChecked()) {
			// Wrapping the ids in commas stops partial matches. For example, members "12,345" with
			// user 34 gives ",12,345,", which does not contain ",34,", so 34 is appended.
			String memberIds = mRunthCreateRequest.getMembers();
			String userId = String.valueOf(UserUtil.getUserId());
			if (TextUtils.isEmpty(memberIds)) {
				mRunthCreateRequest.setMembers(userId);
			} else if (!("," + memberIds + ",").contains("," + userId + ",")) {
				mRunthCreateRequest.setMembers(memberIds + "," + userId);
			}
		}
		// An empty description passes. A non-empty one shorter than 10 characters shows a toast
		// and makes the method return false.
		if (!TextUtils.isEmpty(edtDesc.getText().toString())&&edtDesc.getText().toString().length() < 10) {
			showToast("约跑详情，请输入10-50字");
		}else {
			result = true;
		}
		return result;
	}
	
	/**
	 * When validation fails, the action is unlocked at once. Otherwise the raw response is parsed
	 * in onSuccess. Status 0 finishes the activity and then uploads the head image using the
	 * activityId from the response.
	 */
	protected void create() {
		
		if (prepareForRequest()) {
			LogUtil.e(new Gson().toJson(mRunthCreateRequest));
			new HttpActivityApi(getActivity()).createActivity(mRunthCreateRequest, 
					new HttpResponeListener<CommonResp>() {

				@Override
				public void responeData(CommonResp commonResponse) {
				}

				@Override
				public void onSuccess(String content) {
					try {
						JSONObject obj = new JSONObject(content);
						if (obj.getInt("status") == 0) {
							showToast("创建成功");
							getActivity().finish();
							if (mActImageUrl != null) {
								uploadAcitivityHead(obj.getLong("activityId"));
							}
						}else {
							showToast("创建失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					//解锁创建，由当前Activity继承的一个方法
					if(getActivity() != null)
						((RunthCreateActivity)getActivity()).enableCreateAction();
				}
			});
		}else {
			 //解锁创建，由当前Activity继承的一个方法
			((RunthCreateActivity)getActivity()).enableCreateAction();
		}
	}

	/**
	 * Validates the form first. A changed request is sent with editActivity. On status 0, the
	 * activity finishes with RESULT_OK directly, or through uploadAcitivityHead when a new image
	 * was picked. Any other status dismisses the loading dialog.
	 */
	public void edit(final long activityId) {
		if(prepareForRequest()){
			// When equals reports the form unchanged, only a newly picked head image is uploaded.
			if(mRunthCreateRequest.equals(mRunthEditRequest)){
				if (mActImageUrl != null) {
					showLoadingDialog();
					uploadAcitivityHead(activityId);
				}
				return;
			}
			showLoadingDialog();
			new HttpActivityApi(getActivity())
					.editActivity(activityId, mRunthCreateRequest,true,
					new HttpResponeListener<EditActivityResponse>() {

				@Override
				public void responeData(EditActivityResponse commonResponse) {
					if (commonResponse != null
							&& commonResponse.getStatus() == 0) {
						if (mActImageUrl != null) {
							uploadAcitivityHead(activityId);
						}else {
							showToast("修改成功");
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						}
						
					} else {
						showToast("修改失败");
						RunthCreateFragment.this.dismissLoadingDialog();
					}
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					//解锁修改，由当前Activity继承的一个方法
					if(getActivity() != null)
						((RunthCreateActivity)getActivity()).enableCreateAction();
				}
			});
			
		}
	
	}

	/**
	 * Uploads the picked file for the given activity. Status 0 sets RESULT_OK and finishes the
	 * host activity. onFinish dismisses the loading dialog whatever the outcome, so callers show
	 * it before calling.
	 */
	protected void uploadAcitivityHead(long activityId) {
		ImageUploadUtil.uploadActivityHeadImage(getActivity(), activityId,
				mActImageUrl, new HttpResponeListener() {

					@Override
					public void responeData(Object obj) {
					}

					@Override
					public void onSuccess(String content) {
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getInt("status") == 0) {
								getActivity().setResult(Activity.RESULT_OK);
								getActivity().finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
                            @Override
                            public void onFinish() {
                                RunthCreateFragment.this.dismissLoadingDialog();
                            }
                });
	}

	public abstract void finishCreate();

	/**
	 * Updates the remaining-character count after every change to the description, out of MAX. For
	 * example, 120 characters shows 380. The count is not clamped here.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		private final int MAX = 500;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			txtLeft.setText("还可以输入" + (MAX - s.length()) + "字");
		}
	};

    /**
     * Only the club visible switch is handled here. Checked stores 2 and unchecked stores 0,
     * replacing the initial value of 1.
     */
    @Override
    public void onChanged(SettingsItemView view, boolean isChecked) {
            if(view.getId() == R.id.settings_club_visible)
                mRunthCreateRequest.setClubVisible(isChecked ? 2 : 0);
    }

}
