/*
 * Shows and edits the signed-in user's profile and privacy settings, and keeps every value in
 * PreferenceUtil under "settings_*" keys. initView binds the item views and routes clicks to
 * onSettingsItemClick and wheel turns to itemChange. initData fills the views from preferences,
 * copies the same values into the *Old snapshot fields, then asks the server for its copy;
 * updateSettingsData writes that copy over the views, the preferences and the snapshot. Edits from
 * wheels, the sex radio group, the date dialog and child activities go straight into preferences.
 * On leaving, isDataAlter compares preferences against the snapshot, and if anything differs after
 * a successful server load, requestAlterData sends every value back and result
 * ALERT_SETTINGS_SUCCESS is set.
 */
package com.neusoft.gbzydemo.ui.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.fragment.dialog.ChooseDateDialog;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.user.AlterHeadResp;
import com.neusoft.gbzydemo.entity.json.user.PersonnalSetResp;
import com.neusoft.gbzydemo.entity.request.settings.SettingsParamRequest;
import com.neusoft.gbzydemo.entity.request.user.PersonSetRequest;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatActivity;
import com.neusoft.gbzydemo.ui.activity.common.location.SettingsLocationCityActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.login.LoginWayActivity;
import com.neusoft.gbzydemo.ui.activity.qrcode.GenerateQRcodeActivity;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.utils.DataCleanManager;
import com.neusoft.gbzydemo.utils.PreferenceUtil;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.noti.NotiManager;
import com.neusoft.gbzydemo.utils.setting.SettingUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

/**
 * 设置的主界面
 */
public class SettingActivity extends BaseActivity implements SettingsItemView.OnSettingsItemClickListener, ChooseDateDialog.ClickConfirm{
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void initView() {
		// Item ids found here are the same ids that onSettingsItemClick and itemChange branch on,
		// so a view added to the layout needs both a lookup here and a branch there.
		settingQRcode = (SettingsItemView) findViewById(R.id.setting_qrcode);
		settingHeadImg = (SettingsItemView) findViewById(R.id.setting_headimg);
		settingRunRecord = (SettingsItemView) findViewById(R.id.setting_run_record);
		settingAge = (SettingsItemView) findViewById(R.id.setting_age);
		settingHeight = (SettingsItemView) findViewById(R.id.setting_height);
		settingWeight = (SettingsItemView) findViewById(R.id.setting_weight);
		settingCity = (SettingsItemView) findViewById(R.id.setting_city);
		settingSchool = (SettingsItemView) findViewById(R.id.setting_school);
		settingUserId = (SettingsItemView) findViewById(R.id.setting_user_id);
		settingMyId = (SettingsItemView) findViewById(R.id.setting_my_id);
		settingSomeAuthority = (SettingsItemView) findViewById(R.id.setting_some_authority);
		settingPersonInfoAuthority = (SettingsItemView) findViewById(R.id.setting_person_info_authority);
		settingRunApply = (SettingsItemView) findViewById(R.id.setting_run_apply);
		settingCustomerService = (SettingsItemView) findViewById(R.id.setting_customer_service);
		settingWeixin = (SettingsItemView) findViewById(R.id.setting_weixin);
		settingVersion = (SettingsItemView) findViewById(R.id.setting_version);
		settingAboutApp = (SettingsItemView) findViewById(R.id.setting_about_app);
		settingBindAccount = (SettingsItemView) findViewById(R.id.setting_bind_account);//第三方账号绑定
		settingBindWeChatNum = (SettingsItemView) findViewById(R.id.setting_bind_wechat_num);
		settingExitAccount = (SettingsItemView) findViewById(R.id.setting_exit_account);//退出登录
		settingSex = (RadioGroup) findViewById(R.id.setting_sex);
		radioFirst = (RadioButton) findViewById(R.id.radio_first);
		radioSecond = (RadioButton) findViewById(R.id.radio_second);
		editNickName = (EditText) findViewById(R.id.edt_runth_name);
		logOutBtn = (NeuButton) findViewById(R.id.btn_logout);

		// The logout button reaches onClick, while the item rows report through
		// onSettingsItemClick; both end in showExitAccountDialog.
		logOutBtn.setOnClickListener(this);
		settingQRcode.setOnSettingsItemClickListener(this);
		settingHeadImg.setOnSettingsItemClickListener(this);
		settingRunRecord.setOnSettingsItemClickListener(this);
		settingAge.setOnSettingsItemClickListener(this);
		settingHeight.setOnSettingsItemClickListener(this);
		settingWeight.setOnSettingsItemClickListener(this);
		settingSomeAuthority.setOnSettingsItemClickListener(this);
		settingPersonInfoAuthority.setOnSettingsItemClickListener(this);
		settingRunApply.setOnSettingsItemClickListener(this);
		settingSchool.setOnSettingsItemClickListener(this);
		settingCity.setOnSettingsItemClickListener(this);
		settingExitAccount.setOnSettingsItemClickListener(this);
		settingUserId.setOnSettingsItemClickListener(this);
		settingCustomerService.setOnSettingsItemClickListener(this);
		settingVersion.setOnSettingsItemClickListener(this);
		settingWeixin.setOnSettingsItemClickListener(this);
		settingAboutApp.setOnSettingsItemClickListener(this);
		settingBindAccount.setOnSettingsItemClickListener(this);
		settingBindWeChatNum.setOnSettingsItemClickListener(this);

		// Only these six rows report wheel turns to itemChange; the other rows are handled through
		// clicks only.
		settingHeight.setOnSettingsItemChangeListener(itemChange);
		settingWeight.setOnSettingsItemChangeListener(itemChange);
		settingSomeAuthority.setOnSettingsItemChangeListener(itemChange);
		settingPersonInfoAuthority.setOnSettingsItemChangeListener(itemChange);
		settingRunApply.setOnSettingsItemChangeListener(itemChange);
		settingSchool.setOnSettingsItemChangeListener(itemChange);

		settingSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the checked button back from the group rather than trusting checkedId,
				// then compares by reference with the two known buttons.
				RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
				if (rb == radioFirst){
					radioFirst.setSelected(true);
					radioSecond.setSelected(false);
					// Sex is stored as 0 for the first button and 1 for anything else;
					// requestAlterData turns 0 into "男" and 1 into "女".
					preUtil.put("settings_sex", 0);
				}else{
					radioFirst.setSelected(false);
					radioSecond.setSelected(true);
					preUtil.put("settings_sex", 1);
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// preUtil is assigned here, and the listeners set up in initView write through it.
		preUtil = AppContext.getInstance().getPreUtils();
		initTitle(getResources().getString(R.string.home_settings_person_info));
		// A load that succeeded in an earlier session also counts, because the flag is kept in
		// preferences as well as in requestSuccess.
		requestSuccess = preUtil.getInt("settings_update_success", 0);

		// Wheel ranges: age 10 to 80, height 120 to 200, weight 10 to 200, each as a string array
		// of consecutive numbers.
		age = getAllData(10, 71);
		height = getAllData(120, 81);
		weight = getAllData(10, 191);
		schoolStrArray = getResources().getStringArray(R.array.settings_school_name);
		// sexOld records the starting value so isDataAlter can tell whether the radio group
		// changed it.
		if (preUtil.getInt("settings_sex", 0) == 0) {
			radioFirst.setSelected(true);
			radioSecond.setSelected(false);
			sexOld = 0;
		}else{
			radioFirst.setSelected(false);
			radioSecond.setSelected(true);
			sexOld = 1;
		}

		// The stored head image is drawn with a gender label so the view can choose its fallback
		// by sex.
		String headUrl = preUtil.getString("settings_head_img", "");
		if(headUrl != null){
			settingHeadImg.setImage(headUrl, preUtil.getInt("settings_sex", 0) == 0 ? "男" : "女");
		}

		editNickName.setText(preUtil.getString("settings_nick_name", ""));
		editNickName.setFocusableInTouchMode(true);

		// raceStr follows the current record; raceStrOld stays fixed as the baseline for
		// isDataAlter.
		raceStr = preUtil.getString("settings_run_record", "戈1");
		raceStrOld = preUtil.getString("settings_run_record", "戈1");
		setFormatRunRecord(raceStr);

		// The age row shows the birthday text, not a number; the numeric age is kept separately
		// under "settings_age".
		settingAge.setValue(preUtil.getString("settings_birthday", "2000-01-01"));
		birthdayOld = preUtil.getString("settings_birthday", "2000-01-01");
		// Each *Old field is read with the same key and default as in isDataAlter, so an unset key
		// compares equal on both sides.
		ageOld = String.valueOf(preUtil.getInt("settings_age", 38));
		settingHeight.setValue(preUtil.getInt("settings_height", 175) + "cm");
		heightOld = String.valueOf(preUtil.getInt("settings_height", 175));
		settingWeight.setValue(preUtil.getInt("settings_weight", 65) + "kg");
		weightOld = String.valueOf(preUtil.getInt("settings_weight", 65));
		// The stored index picks one of the two authority labels, so the preference must hold 0 or
		// 1.
		settingSomeAuthority.setValue(authority[preUtil.getInt("settings_some_authority", 0)]);
		authorityOld = authority[preUtil.getInt("settings_some_authority", 0)];
		settingPersonInfoAuthority.setValue(authority[preUtil.getInt("settings_personInfo_authority", 0)]);
		personInfoOld = authority[preUtil.getInt("settings_personInfo_authority", 0)];
		settingRunApply.setValue(applySate[preUtil.getInt("settings_run_apply", 0)]);
		runApplyOld = applySate[preUtil.getInt("settings_run_apply", 0)];
		schoolStr = preUtil.getString("settings_school", "其他学校");
		schoolOld = schoolStr;

		settingSchool.setValue(schoolStr);
		settingCity.setValue(preUtil.getString("settings_city", "上海 "));
		cityOld = preUtil.getString("settings_city", "上海 ");
		try {
			settingVersion.setValue(SettingUtil.getVersionName(mContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
		settingBindWeChatNum.setSettingsSecondName(getResources().getString(R.string.setting_bind_wechat_num_second));

		// The wheel position is the value minus the range start, e.g. age 38 gives 38 - 10 = 28,
		// height 175 gives 175 - 120 = 55, weight 65 gives 65 - 10 = 55.
		settingAge.setWheelData(age, preUtil.getInt("settings_age", 38) - 10);
		settingHeight.setWheelData(height, preUtil.getInt("settings_height", 175) - 120);
		settingWeight.setWheelData(weight, preUtil.getInt("settings_weight", 65) - 10);
		settingSomeAuthority.setWheelData(authority, preUtil.getInt("settings_some_authority", 0));
		settingPersonInfoAuthority.setWheelData(authority, preUtil.getInt("settings_personInfo_authority", 0));
		settingRunApply.setWheelData(applySate, preUtil.getInt("settings_run_apply", 0));
		// indexOf gives -1 when the stored school name is not in the resource array, and that -1
		// is passed on to the view unchanged.
		settingSchool.setWheelData(schoolStrArray, Arrays.asList(schoolStrArray).indexOf(schoolStr));

		// Runs after the local values are shown, so the screen shows cached data until the server
		// copy arrives and replaces it.
		requestUpdateData();
		settingMyId.setValue("" + UserUtil.getUserId());
	}

	/**
	 * 初始化从某数开始依次加一的数组
	 * @param startNum 开始的数
	 * @param maxNum 数组长度
	 * @return 各数的字符串数组
	 */
	private String[] getAllData(int startNum, int maxNum){
		// Builds maxNum strings counting up from startNum, e.g. (120, 81) gives "120" through
		// "200"; index i holds startNum + i.
		String[] str = new String[maxNum];
		int[] ints = new int[maxNum];
		// Each pass sets element i from element i - 1; index 0 is seeded from startNum inside the
		// loop.
		for (int i = 1; i < maxNum; i++) {
			ints[0] = startNum;
			ints[i] = ints[i - 1] + 1;
			str[0] = String.valueOf(startNum);
			str[i] = String.valueOf(ints[i]);
		}
		return str;
	}

	/**
	 * The base class handles the click first; only the logout button gets extra handling here.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.btn_logout) {//退出登录
			showExitAccountDialog();
		}
	}

	/**
	 * Rows that open a child activity for a result are answered in onActivityResult, keyed by the
	 * request code passed here.
	 */
	@Override
	public void onSettingsItemClick(SettingsItemView v) {
		int id = v.getId();
		// The photo picker is asked to crop, and its returned path arrives under "photo_result".
		if (id == R.id.setting_headimg) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("photo_crop", true);
			startActivityForResult(this, PhotoPickActivity.class, SETTINGS_ACTIVITY_RESULT_FOR_PHOTE, bundle);

		} else if (id == R.id.setting_run_record) {
			Bundle bundle2 = new Bundle();
			bundle2.putString("race", raceStr);
			// The current record string is handed to JoinGamesActivity under "race" so it can
			// start from it.
			startActivityForResult(this, JoinGamesActivity.class, SETTINGS_ACTIVITY_RESULT_FOR_GAMES, bundle2);

		} else if (id == R.id.setting_city) {
			Intent locationIntent = new Intent(this, SettingsLocationCityActivity.class);
			startActivityForResult(locationIntent, ACTIVITY_RESULT_FOR_CITY);

		} else if (id == R.id.setting_exit_account) {
			showExitAccountDialog();

		} else if (id == R.id.setting_customer_service) {
			// Logs an analytics event, then opens a chat screen with the fixed resource id, type
			// and title given in the bundle.
			MobclickAgent.onEvent(mContext, MobclickAgentConst.Settings_CustomerService);
			Bundle b1 = new Bundle();
			b1.putLong("resId", 108604L);
			b1.putInt("type", 0);
			b1.putString("name", "戈壁助手");
			startActivity(this, ChatActivity.class, b1);

		} else if (id == R.id.setting_weixin) {
			SettingUtil.showOpenWXDialog(mContext, getSupportFragmentManager());

		} else if (id == R.id.setting_version) {
			SettingUtil.checkVersionUpdate(mContext, getSupportFragmentManager());

		} else if (id == R.id.setting_qrcode) {
			// The QR screen gets its data from putData, which reads the cached nick name and head
			// version.
			startActivity(this, GenerateQRcodeActivity.class, putData());

		} else if (id == R.id.setting_about_app) {
			startActivity(this, AboutAppActivity.class);

		} else if (id == R.id.setting_bind_account) {
			startActivity(this, BindingAccountActivity.class);

		} else if (id == R.id.setting_bind_wechat_num) {
			// 不做处理

		} else if (id == R.id.setting_age) {
			// The date dialog starts at the stored birthday; the chosen date comes back through
			// setDate because this activity is registered as the confirm listener.
			Bundle dateBundle = new Bundle();
			dateBundle.putString("dialog_date",preUtil.getString("settings_birthday", "2000-01-01"));
			ChooseDateDialog.show(getSupportFragmentManager(), dateBundle);
			ChooseDateDialog.setClickConfirmListener(this);
		}
	}

	/**
	 * 生成二维码界面
	 * */
	private Bundle putData(){
		// Packs the friend-QR mode, the cached nick name, the user id and the head image version
		// for GenerateQRcodeActivity.
		Bundle bundle = new Bundle();
		bundle.putInt("generate_qrcode", GenerateQRcodeActivity.FRIENDS_QRCODE);
		bundle.putString("nick_name", preUtil.getString("settings_nick_name", ""));
		bundle.putLong("qrcode_id", AppContext.getInstance().getUserId_2());
		bundle.putInt("qrcode_versions", preUtil.getInt("settings_head_img_version", 0));
		return bundle;
	}

	/**
	 * Each branch requires non-null data; only the games branch also checks resultCode, which must
	 * be 20.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The photo branch ignores resultCode, so any result with data triggers an upload.
		if(requestCode == SETTINGS_ACTIVITY_RESULT_FOR_PHOTE && data != null){
			mHeadImageUrl = data.getStringExtra("photo_result");
			settingHeadImg.setImage("file://" + mHeadImageUrl, preUtil.getInt("settings_sex", 0) == 0 ? "男" : "女");
			// Preferences are written only inside the callback, so a failed upload leaves the
			// stored head image unchanged even though the view already shows the new one.
			ImageUploadUtil.uploadUserHead(mContext, AppContext.getInstance().getUserId_2(),
					mHeadImageUrl, new HttpResponeListener<AlterHeadResp>(){
						@Override
						public void responeData(AlterHeadResp t) {
							// Status 0 means success here; the returned id is stored as the head
							// image version, which putData later sends to the QR screen.
							if(t != null && t.getStatus() == 0){
								preUtil.put("settings_head_img", "file://" + mHeadImageUrl);
								preUtil.put("settings_head_img_version", t.getId());
								showToast("修改头像成功");
								setResult(ALERT_SETTINGS_SUCCESS);
								MobclickAgent.onEvent(mContext, MobclickAgentConst.Settings_ChangePersonalPhoto);
							}
						}
					});
		}else if (requestCode == SETTINGS_ACTIVITY_RESULT_FOR_GAMES && resultCode == 20 && data != null){
			// Only raceStr and the preference change, not raceStrOld, so isDataAlter sees the new
			// record as a change.
			raceStr = data.getStringExtra("result");
			preUtil.put("settings_run_record", data.getStringExtra("result"));
			setFormatRunRecord(raceStr);
		}else if(requestCode == ACTIVITY_RESULT_FOR_CITY && data != null){
			// The chosen city name is shown and stored; cityOld is left alone so the change is
			// sent on exit.
			String city = data.getStringExtra("location_city_name");
			settingCity.setValue(city);
			preUtil.put("settings_city", city);
		}
	}

	/**
	 * 请求设置界面的初始数据
	 */
	private void requestUpdateData(){
		// On a non-null body the server copy overwrites views, preferences and snapshot, and both
		// success flags are set to 1, which allows saving on back.
		HttpUserApi.getInstance(mContext).getPersonalSetting(false, new HttpResponeListener<PersonnalSetResp>(){
			@Override
			public void responeData(PersonnalSetResp t) {
				// A null response or empty body leaves the cached values and requestSuccess as
				// they were.
				if(t != null && t.getBody() != null){
					updateSettingsData(t.getBody());
					preUtil.put("settings_update_success", 1);
					requestSuccess = 1;
				}
			}
		});
	}

	/**修改个人信息接口**/
	private void requestAlterData(){
		// Every field is read from preferences, not from the views, so only edits already written
		// to preferences are sent.
		SettingsParamRequest settingsParam = new SettingsParamRequest();
		settingsParam.setBussinessInfo(preUtil.getInt("settings_personInfo_authority", 0));
		settingsParam.setWeight(String.valueOf(preUtil.getInt("settings_weight", 65)));
		settingsParam.setVisible(preUtil.getInt("settings_some_authority", 0));
		settingsParam.setCity(preUtil.getString("settings_city", "上海 "));//上海
		settingsParam.setSchool(preUtil.getString("settings_school", ""));//学校名字
		settingsParam.setRace(preUtil.getString("settings_run_record", ""));//最好成绩
		String birthday = preUtil.getString("settings_birthday", "2000-01-01");
		// Turns "yyyy-MM-dd" into "yyyyMMdd" by joining the three dash parts, e.g. "2000-01-01"
		// becomes "20000101"; a birthday without two dashes would throw here.
		String birthdayParams = birthday.split("-")[0] + birthday.split("-")[1] + birthday.split("-")[2];
		settingsParam.setBirthday(birthdayParams);
		if (preUtil.getInt("settings_sex", 0) == 0) {
			settingsParam.setGender("男");
		}else{
			settingsParam.setGender("女");
		}
		settingsParam.setHeight(String.valueOf(preUtil.getInt("settings_height", 175)));
		// An empty nick-name field keeps the cached nick name instead of sending an empty one.
		String strNickName = editNickName.getText().toString();
		if(TextUtils.isEmpty(strNickName)){
			settingsParam.setNickName(preUtil.getString("settings_nick_name", ""));
		}else{
			settingsParam.setNickName(strNickName);
		}
		settingsParam.setAuthentication(preUtil.getInt("settings_run_apply", 0));
		settingsParam.setAge(String.valueOf(preUtil.getInt("settings_age", 38)));
		// The gid sent back is the one cached by updateSettingsData, or "" if the server load
		// never stored one.
		settingsParam.setGid(preUtil.getString("settings_user_id", ""));

		// Success shows a toast only; a failure changes nothing locally, and the preferences
		// already hold the new values.
		HttpUserApi.getInstance(mContext).updatePersonalSetting(settingsParam, true, new HttpResponeListener<CommonResp>(){
			@Override
			public void responeData(CommonResp t) {
				if(t != null && t.getStatus() == 0){
					showToast("设置修改成功");
				}
			}
		});
	}

	/**
	 * Records longer than 8 characters are cut to 8 plus "...", e.g. a 10-character record shows
	 * its first 8 followed by "..."; runRecord must not be null.
	 */
	private void setFormatRunRecord(String runRecord){
		if(runRecord.length() > 8){
			settingRunRecord.setValue(runRecord.substring(0, 8) + "...");
		}else{
			settingRunRecord.setValue(runRecord);
		}
	}

	/**
	 *  退出登录
	 */
	private void showExitAccountDialog(){
		// Not cancelable, so the dialog closes only through one of its two buttons.
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setMessage(R.string.setting_exit_account_title);
		dialog.setCancelable(false);
		// The confirm text is on the negative button slot and the cancel text on the positive
		// slot; the logout work runs from this listener.
		dialog.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MobclickAgent.onEvent(SettingActivity.this, MobclickAgentConst.UserLogout);
				// Preferences and application data are wiped before the login screen opens, so the
				// next session starts without cached profile values.
				preUtil.clear();
				DataCleanManager.cleanApplicationData(mContext);
				startActivity(mContext, LoginWayActivity.class);
				finish();//停止自己的Activity
				clearAllActivity();//关闭所有的Activity
				NotiManager.getInstance(mContext).clearNoti();//清除所有notification
				stopService(new Intent(mContext, SocketService.class));//关闭socket
			}
		});
		// Cancel only closes the dialog and leaves the session as it was.
		dialog.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * 对个人信息界面的数据做一次修改
	 */
	private void updateSettingsData(PersonSetRequest personSetRequest){
		//头像
		String headUrl = ImageUrlUtil.getUserHeadUrl(AppContext.getInstance().getUserId_2(), personSetRequest.getResVersion());
		// The head URL is built from the user id and the server's resource version, so a new
		// version gives a new URL.
		settingHeadImg.setImage(headUrl, personSetRequest.getUserGender());
		preUtil.put("settings_head_img", headUrl);
		preUtil.put("settings_head_img_version", personSetRequest.getResVersion());
		//昵称
		editNickName.setText(personSetRequest.getNickName());
		preUtil.put("settings_nick_name", personSetRequest.getNickName());
		//race
		setFormatRunRecord(personSetRequest.getRace());
		preUtil.put("settings_run_record", personSetRequest.getRace());
		raceStr = personSetRequest.getRace();
		raceStrOld = personSetRequest.getRace();
		//性别
		if("女".equals(personSetRequest.getUserGender())){
			radioFirst.setSelected(false);
			radioSecond.setSelected(true);
			preUtil.put("settings_sex", 1);
			sexOld = 1;
		}else{
			radioFirst.setSelected(true);
			radioSecond.setSelected(false);
			preUtil.put("settings_sex", 0);
			sexOld = 0;
		}
		//生日
		String birthday;
		// A birthday of 0 falls back to "2000-01-01"; otherwise the number is read as yyyyMMdd,
		// e.g. 19900315 becomes "1990-03-15".
		if(personSetRequest.getBirthday() == 0){
			birthday = "2000-01-01";
		}else {
			 birthday = formatDate(String.valueOf(personSetRequest.getBirthday()));
		}
		settingAge.setValue(birthday);
		birthdayOld = birthday;
		preUtil.put("settings_birthday", birthday);

		//年龄
		String age;
		// Age, height and weight fall back to "38", "175" and "65" when empty; any other text must
		// be a whole number, or Integer.valueOf throws.
		if(TextUtils.isEmpty(personSetRequest.getAge())){
			age = "38";
		}else{
			age = personSetRequest.getAge();
		}
		ageOld = age;
		// The age is cached but not shown here, because the age row displays the birthday.
		preUtil.put("settings_age", Integer.valueOf(age));
		String height;
		//身高
		if(TextUtils.isEmpty(personSetRequest.getHeight())){
			height = "175";
		}else{
			height = personSetRequest.getHeight();
		}
		settingHeight.setValue(height + "cm");
		heightOld = height;
		preUtil.put("settings_height", Integer.valueOf(height));

		//体重
		String weight;
		if(TextUtils.isEmpty(personSetRequest.getWeight())){
			weight = "65";
		}else{
			weight = personSetRequest.getWeight();
		}
		settingWeight.setValue(weight + "kg");
		weightOld = weight;
		preUtil.put("settings_weight", Integer.valueOf(weight));

		//城市
		settingCity.setValue(personSetRequest.getUserCity());
		cityOld = personSetRequest.getUserCity();
		preUtil.put("settings_city", personSetRequest.getUserCity());

		//学校
		settingSchool.setValue(personSetRequest.getUserSchool());
		schoolOld = personSetRequest.getUserSchool();
		preUtil.put("settings_school", personSetRequest.getUserSchool());

		//用户ID
		settingUserId.setValue(personSetRequest.getGid());
		preUtil.put("settings_user_id", personSetRequest.getGid());

		//公开权限
		settingSomeAuthority.setValue(authority[personSetRequest.getVisible()]);
		// Visible, business-info and authentication values are used as array indexes, so each must
		// be 0 or 1.
		authorityOld = authority[personSetRequest.getVisible()];
		preUtil.put("settings_some_authority", personSetRequest.getVisible());

		//个人信息权限
		settingPersonInfoAuthority.setValue(authority[personSetRequest.getBusinessInfo()]);
		personInfoOld = authority[personSetRequest.getBusinessInfo()];
		preUtil.put("settings_personInfo_authority", personSetRequest.getBusinessInfo());

		//跑团申请
		settingRunApply.setValue(applySate[personSetRequest.getAuthentication()]);
		runApplyOld = applySate[personSetRequest.getAuthentication()];
		preUtil.put("settings_run_apply", personSetRequest.getAuthentication());
	}

	/**
	 * 判断个人信息界面数据是否被修改过
	 * @return false 为没被修改过, true 修改过
	 */
	private boolean isDataAlter(){
		// The cached nick name is the baseline; an empty edit field counts as no change.
		String nickNameVersiosOld = preUtil.getString("settings_nick_name", "");
		String nickNameVersiosNew;
		if(TextUtils.isEmpty(editNickName.getText().toString())){
			nickNameVersiosNew = nickNameVersiosOld;
		}else{
			nickNameVersiosNew = editNickName.getText().toString();
		}
		String raceStrNew = preUtil.getString("settings_run_record", "戈1");
		int sexNew = preUtil.getInt("settings_sex", 0);
		String birthdayNew = preUtil.getString("settings_birthday", "2000-01-01");
		String ageNew = String.valueOf(preUtil.getInt("settings_age", 38));
		String heightNew = String.valueOf(preUtil.getInt("settings_height", 175));
		String weightNew = String.valueOf(preUtil.getInt("settings_weight", 65));
		String cityNew = preUtil.getString("settings_city", "上海 ");
		String schoolNew = preUtil.getString("settings_school", "其他学校");
		String authorityNew = authority[preUtil.getInt("settings_some_authority", 0)];
		String personInfoNew = authority[preUtil.getInt("settings_personInfo_authority", 0)];
		String runApplyNew = applySate[preUtil.getInt("settings_run_apply", 0)];

		// A changed nick name is cached and logged here, before the comparison, so isDataAlter
		// must run only when the result is acted on.
		if(!nickNameVersiosOld.equals(nickNameVersiosNew)){
			preUtil.put("settings_nick_name", nickNameVersiosNew);
			MobclickAgent.onEvent(mContext, MobclickAgentConst.Settings_ChangeNickname);
		}

		// Each current preference value is compared with the snapshot taken at load; one
		// difference is enough to return true.
		return !nickNameVersiosOld.equals(nickNameVersiosNew) || !raceStrNew.equals(raceStrOld) 
				|| sexOld != sexNew || !birthdayNew.equals(birthdayOld)
				|| !ageNew.equals(ageOld) || !heightNew.equals(heightOld)
				|| !weightNew.equals(weightOld) || !cityNew.equals(cityOld)
				|| !schoolNew.equals(schoolOld) || !authorityNew.equals(authorityOld)
				|| !personInfoNew.equals(personInfoOld) || !runApplyNew.equals(runApplyOld);
	}

	@Override
	public void onBackPressed() {
		// Saving is skipped until the server settings have loaded at least once, so cached
		// defaults are never pushed over the server copy.
		if(requestSuccess == 1){
			//如果其中有数据被修改过那么调用修改数据接口
			if(isDataAlter() == true){
				setResult(ALERT_SETTINGS_SUCCESS);
				requestAlterData();
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onTitleBackPressed() {
		// Same save rule as onBackPressed, for the back button in the title bar.
		if(requestSuccess == 1){
			if(isDataAlter() == true){
				setResult(ALERT_SETTINGS_SUCCESS);
				requestAlterData();
			}
		}
		super.onTitleBackPressed();
	}

	/**
	 * 本页面使用到的所有按钮
	 */
	private SettingsItemView settingQRcode;//二维码
	private SettingsItemView settingHeadImg;//头像
	private SettingsItemView settingRunRecord;//参赛记录
	private SettingsItemView settingAge;//年龄
	private SettingsItemView settingHeight;//身高
	private SettingsItemView settingWeight;//体重
	private SettingsItemView settingCity;//城市
	private SettingsItemView settingSchool;//学校
	private SettingsItemView settingUserId;//用户id
	private SettingsItemView settingMyId;//个人Id
	private SettingsItemView settingSomeAuthority;//显示权限
	private SettingsItemView settingPersonInfoAuthority;//个人信息权限
	private SettingsItemView settingRunApply;//跑团申请
	private SettingsItemView settingCustomerService;//客服帮助
	private SettingsItemView settingWeixin;//微信帮助
	private SettingsItemView settingVersion;//版本更新
	private SettingsItemView settingAboutApp;//关于APP
	private SettingsItemView settingBindAccount;//第三方账号绑定
	private SettingsItemView settingBindWeChatNum;//微信绑定账号
	private SettingsItemView settingExitAccount;//退出登录
	private EditText editNickName;//昵称
	private RadioButton radioFirst;//性别1
	private RadioButton radioSecond;//性别2
	private RadioGroup settingSex;//性别
	private NeuButton logOutBtn;//退出登录

	private PreferenceUtil preUtil;
	private String mHeadImageUrl;

	/**
	 * Request codes that tie each startActivityForResult call to its branch in onActivityResult.
	 */
	private final int SETTINGS_ACTIVITY_RESULT_FOR_PHOTE = 0;
	private final int SETTINGS_ACTIVITY_RESULT_FOR_GAMES = 1;
	private final int ACTIVITY_RESULT_FOR_CITY = 2;
	/**
	 * Result code returned to the caller when the head image upload succeeds or when changed
	 * settings are sent.
	 */
	public final static int ALERT_SETTINGS_SUCCESS = 51;

	//某子项滚轮生成的所有数据
	private String[] age = null;
	/**
	 * Wheel value arrays filled by getAllData; itemChange reads the chosen number from them by
	 * index.
	 */
	private String[] height = null;
	private String[] weight = null;
	//公开权限
	private String[] authority = new String[]{
			"跑友", "所有人"
	};
	//是否需要跑团申请
	private String[] applySate = new String[]{
			"需要验证", "不需要"
	};

	private String[] schoolStrArray = null;

	//在设置界面每旋转某子项的滚轮滚轮
	private SettingsItemView.OnSettingsItemChangeListener itemChange = new SettingsItemView.OnSettingsItemChangeListener() {
		@Override
		public void onItemChanged(SettingsItemView parent, WheelView itemView, int oldValue, int newValue) {
			// Age, height and weight store the number from the matching array; the two authority
			// rows and run apply store the wheel index; school stores the name.
			int id = parent.getId();
			if (id == R.id.setting_age) {
				parent.setValue(parent.getWheelItemValue() + "岁");
				// Index to value, e.g. newValue 28 in the age array gives "38", stored as 38.
				preUtil.put("settings_age", Integer.valueOf(age[newValue]));
			} else if (id == R.id.setting_height) {
				parent.setValue(parent.getWheelItemValue() + "cm");
				preUtil.put("settings_height", Integer.valueOf(height[newValue]));
			} else if (id == R.id.setting_weight) {
				parent.setValue(parent.getWheelItemValue() + "kg");
				preUtil.put("settings_weight", Integer.valueOf(weight[newValue]));
			} else if (id == R.id.setting_some_authority) {
				// Stores newValue as the index that requestAlterData sends and that initData uses
				// to pick the label.
				parent.setValue(parent.getWheelItemValue());
				preUtil.put("settings_some_authority", newValue);
			} else if (id == R.id.setting_person_info_authority) {
				parent.setValue(parent.getWheelItemValue());
				preUtil.put("settings_personInfo_authority", newValue);
			} else if (id == R.id.setting_run_apply) {
				parent.setValue(parent.getWheelItemValue());
				preUtil.put("settings_run_apply", newValue);
			} else if (id == R.id.setting_school) {
				parent.setValue(parent.getWheelItemValue());
				// The school name is stored rather than its index, and initData finds the wheel
				// position again with indexOf.
				preUtil.put("settings_school", schoolStrArray[newValue]);
			}
		}
	};

	private String schoolStr = null;

	//修改个人信息旧值
	private String raceStrOld;
	/**
	 * Snapshot of values at load time, set by initData and again by updateSettingsData;
	 * isDataAlter compares preferences against it.
	 */
	private int sexOld = 0;
	private String birthdayOld;
	private String ageOld;
	private String heightOld;
	private String weightOld;
	private String cityOld;
	private String schoolOld;
	private String authorityOld;
	private String personInfoOld;
	private String runApplyOld;
	private String raceStr;

	/**
	 * 1 once a server load has succeeded in this or an earlier session; it gates saving on back.
	 */
	private int requestSuccess = 0;

	/**
	 * Date dialog callback: the date is normalised to two-digit month and day, then cached and
	 * shown.
	 */
	@Override
	public void setDate(String date) {
		preUtil.put("settings_birthday", formatDateSecond(date));
		settingAge.setValue(formatDateSecond(date));
	}

	/**
	 * Expects at least six characters in yyyyMMdd form and inserts dashes after the year and
	 * month.
	 */
	private String formatDate(String date){
		return date.substring(0,4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
	}

	/**
	 * Pads single-digit month and day, e.g. "1990-3-5" becomes "1990-03-05"; the input must have
	 * three dash-separated parts.
	 */
	private String formatDateSecond(String date){
		String birthMonth;
		String birthDay;
		String[] array = date.split("-");
		// Padding only adds a leading zero to one-character parts; longer parts pass through
		// unchanged.
		if(array[1].length() < 2){
			birthMonth = "0" + array[1];
		}else{
			birthMonth = array[1];
		}

		if(array[2].length() < 2){
			birthDay = "0" + array[2];
		}else{
			birthDay = array[2];
		}

		return array[0] + "-" + birthMonth + "-" + birthDay;
	}

}
