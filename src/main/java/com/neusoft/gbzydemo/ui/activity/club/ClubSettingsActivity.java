/*
 * Shows and edits one club's settings for its creator, working from a club record passed in as
 * JSON under INTENT_CLUB_INFO. initView wires each row to this activity, and initData fills the
 * rows from mClubDetail. Clicking a row opens the editor, verification, member, QR code or intro
 * screen, and results from the verification and base-info editors update mClubDetail and set
 * isChange. On title back, a changed notify wheel or track switch is sent to the server, and the
 * screen closes only after status 0. Otherwise it closes at once, with RESULT_OK if isChange is
 * set.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.club.ClubDetailResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.ex.HttpMessageApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.CreateIDVerifyActivity;
import com.neusoft.gbzydemo.ui.activity.qrcode.GenerateQRcodeActivity;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.utils.club.ClubUtil;
import com.neusoft.gbzydemo.utils.noti.NotiManager;
import com.umeng.analytics.MobclickAgent;

public class ClubSettingsActivity extends BaseActivity implements
SettingsItemView.OnSettingsItemClickListener, SettingsItemView.OnSettingsItemChangeListener, SettingsItemView.OnSettingsCheckListener{
	/**
	 * Parsed from the intent in initData and replaced wholesale when the base-info editor returns;
	 * every label and request reads the club id and current settings from here.
	 */
	protected ClubDetailResp mClubDetail;
	public static final String INTENT_CLUB_INFO = "club_info";
	/**
	 * Read from the "intent_start_from" extra (0 when absent) and only handed on to
	 * ClubUtil.dissmissClub.
	 */
	private int mStartFrom;

	/**编辑基本信息activity*/
	private final int ACTIVITY_RESULT_FOR_EDIT_BASEINFO = 0;
	/**身份验证activity*/
	private final int ACTIVITY_RESULT_FOR_VERIFY = 1;

	/**
	 * Protected so MemberClubSettingsActivity can hide rows and relabel the button after this
	 * initView has run.
	 */
	protected SettingsItemView baseInfo;
	protected SettingsItemView managerMember;
	protected SettingsItemView idVerify;
	protected SettingsItemView messageSettings;
	protected SettingsItemView myTrack;
	protected SettingsItemView clubQRcode;
	protected Button btnQuite;


	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_club_settings);
	}

	@Override
	protected void initView() {
		initTitle("设置");
		baseInfo = (SettingsItemView) findViewById(R.id.settings_edit_baseinfo);
		baseInfo.setOnSettingsItemClickListener(this);

		managerMember = (SettingsItemView) findViewById(R.id.settings_manager_menber);
		managerMember.setOnSettingsItemClickListener(this);

		idVerify = (SettingsItemView) findViewById(R.id.settings_id_verify);
		idVerify.setOnSettingsItemClickListener(this);

		messageSettings = (SettingsItemView) findViewById(R.id.settings_message);
		messageSettings.setOnSettingsItemChangeListener(this);
		messageSettings.setOnSettingsItemClickListener(this);

		myTrack = (SettingsItemView) findViewById(R.id.settings_open_mytrack);
		myTrack.setOnSettingsCheckListener(this);

		clubQRcode = (SettingsItemView) findViewById(R.id.setting_qrcode);
		clubQRcode.setOnSettingsItemClickListener(this);

		SettingsItemView clubIntro = (SettingsItemView) findViewById(R.id.settings_club_intro);
		clubIntro.setOnSettingsItemClickListener(this);

		//退出按钮
		btnQuite = (Button) findViewById(R.id.btn_quite);
		btnQuite.setOnClickListener(this);
		btnQuite.setVisibility(View.VISIBLE);
		btnQuite.setText("解散本俱乐部");
	}

	@Override
	protected void initData(Bundle savedInstance) {
		mStartFrom = getIntent().getIntExtra("intent_start_from", 0);
		mClubDetail = new Gson().fromJson(getIntent().getStringExtra(INTENT_CLUB_INFO), ClubDetailResp.class);

		int approveType = mClubDetail.getVerify();	//vefify为1的时候才有约束，verify为1 item为空，则需要创建者同意
		String approvaInfo = mClubDetail.getVerifyItem();
		setVerifyInfo(approveType, approvaInfo);

		// A traceVisible of -1 is read as 0, so the switch starts on only when the stored value is
		// 1.
		int checked = mClubDetail.getTraceVisible() == -1 ? 0 : mClubDetail.getTraceVisible();
		myTrack.setChecked(checked == 1);

		try{
			int setting_sel = mClubDetail.getNotify();
			// msgSettingsArr has two entries, so a stored notify of -1 or 2 falls back to index 0
			// and the wheel never indexes past the array.
			setting_sel = (setting_sel < 0 || setting_sel > 1) ?  0 : setting_sel;
			messageSettings.setValue(msgSettingsArr[setting_sel]);
			messageSettings.setWheelData(msgSettingsArr, setting_sel);
		}catch(Exception e){
			messageSettings.setValue(msgSettingsArr[0]);
			messageSettings.setWheelData(msgSettingsArr, 0);
			e.printStackTrace();
		}

	}

	@Override
	public void onSettingsItemClick(SettingsItemView v) {
		int clickId = v.getId();
		//编辑基本信息
		if(clickId == R.id.settings_edit_baseinfo){
			Bundle bundle = new Bundle();;
			// The editor gets the whole current record as JSON and sends an edited one back under
			// the same key, read in onActivityResult.
			bundle.putString(INTENT_CLUB_INFO, new Gson().toJson(mClubDetail));
			startActivityForResult(this, ClubEditBaseInfoActivity.class, ACTIVITY_RESULT_FOR_EDIT_BASEINFO, bundle);
		}

		//身份验证
		else if(clickId == R.id.settings_id_verify){
			onClubVerifyAction();
		}

		//成员管理
		if(clickId == R.id.settings_manager_menber){  	
			onClubMemberAction();
		}

		//俱乐部二维码
		if(clickId == R.id.setting_qrcode){
			startActivity(this, GenerateQRcodeActivity.class, putData());
		}

		//俱乐部介绍
		if(clickId == R.id.settings_club_intro){
			Bundle bundle = new Bundle();
			// Only getIsAdmin() == 1 passes true; any other value passes false.
			bundle.putBoolean("intent_club_admin", mClubDetail.getIsAdmin() == 1 ? true : false);
			bundle.putLong("club_id", mClubDetail.getClubId());
			bundle.putString("intent_club_name", mClubDetail.getClubName());
			startActivity(this, ClubIntroActivity.class, bundle);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view.getId() == R.id.btn_quite){
			// onQuiteAction is public and overridden in MemberClubSettingsActivity, so there the
			// same button leaves the club instead of dissolving it.
			onQuiteAction();

		}

	}

	/**退出*/
	public void onQuiteAction(){
		//提示确认退出
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.alert_dialog);
		alertDialog.setMessage("您确定要解散本俱乐部吗？");
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ClubUtil.dissmissClub(mContext, mClubDetail.getClubId(), mStartFrom);
			}
		});
		alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.create().dismiss();
			}
		});
		alertDialog.create().show();
	}

	//二维码数据访问源数据
	private Bundle putData() {
		// CLUB_QRCODE selects the club kind of code; name, id and avatar version go under
		// nick_name, qrcode_id and qrcode_versions.
		Bundle bundle = new Bundle();
		bundle.putInt("generate_qrcode", GenerateQRcodeActivity.CLUB_QRCODE);
		bundle.putString("nick_name", mClubDetail.getClubName());
		bundle.putLong("qrcode_id", mClubDetail.getClubId());
		bundle.putInt("qrcode_versions", mClubDetail.getAvatarVersion());
		return bundle;
	}

	//需要身份验证
	private void onClubVerifyAction() {
		Bundle bundle = new Bundle();
		// The answer comes back under the same "approve" and "approve_info" keys and is read in
		// onActivityResult.
		bundle.putInt("approve", mClubDetail.getVerify());
		bundle.putString("approve_info", mClubDetail.getVerifyItem());
		startActivityForResult(this, CreateIDVerifyActivity.class, ACTIVITY_RESULT_FOR_VERIFY, bundle);
	}

	//管理成员
	private void onClubMemberAction() {
		// A user whose isJoin is 0 gets the join notice instead of the member screen.
		if (mClubDetail.getIsJoin() == 0) {
			ClubUtil.showJoinNotice(this);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString(INTENT_CLUB_INFO, new Gson().toJson(mClubDetail));
			startActivity(this, ClubMemberManageActivity.class, bundle);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This branch tests only that data is present; the base-info branch below also needs
		// RESULT_OK.
		if ((requestCode == ACTIVITY_RESULT_FOR_VERIFY) && (data != null)) {
			final int verify = data.getIntExtra("approve", 0);
			final String verifyItem = data.getStringExtra("approve_info");
			// The label shows the new choice at once, but mClubDetail takes the new values only
			// after a status 0 reply; a null reply changes nothing.
			setVerifyInfo(verify, verifyItem);
			// A request is sent only when the flag or the item text differs, for example verify 1
			// with "" replacing verify 0 with "".
			if ((verify != mClubDetail.getVerify()) || !verifyItem.equals(mClubDetail.getVerifyItem())) {
				HttpClubApi httpApi = new HttpClubApi(mContext);
				httpApi.editClubVerify(mClubDetail.getClubId(), verify, verifyItem, new HttpResponeListener<CommonResp>() {
					@Override
					public void responeData(CommonResp response) {
						if (response != null) {
							if(response.getStatus() == 0){
								showToast("修改成功");
								mClubDetail.setVerify(verify);
								mClubDetail.setVerifyItem(verifyItem);
								// Makes title back return RESULT_OK even when the notify and track
								// values are unchanged.
								isChange = true;
							}else{
								showToast("修改失败");
							}
						}
					}
				});
			}
		}

		else if ((requestCode == ACTIVITY_RESULT_FOR_EDIT_BASEINFO) && (resultCode == RESULT_OK) && (data != null)) {
			mClubDetail = new Gson().fromJson(data.getStringExtra(INTENT_CLUB_INFO), ClubDetailResp.class);
			isChange = true;
		}
	}

	/**
	 * Set after a successful verify edit, a base-info edit or, in MemberClubSettingsActivity,
	 * leaving the club; it is read only in onTitleBackPressed.
	 */
	protected boolean isChange;
	/**
	 * Four labels from the flag and whether the item text is empty: 1 with text needs identity
	 * verification, 1 with empty text needs the creator's approval, 0 with text asks users for
	 * information, 0 with empty text needs nothing. Any other flag leaves the label as it was.
	 */
	private void setVerifyInfo(int approveType, String approvaInfo){
		if ((approveType == 1) && (approvaInfo.length() > 0)) {
			idVerify.setValue("需身份验证");
		} else if ((approveType == 1) && (approvaInfo.length() == 0)) {
			idVerify.setValue("需要我批准");
		} else if ((approveType == 0) && (approvaInfo.length() > 0)) {
			idVerify.setValue("要求用户提交信息");
		} else if ((approveType == 0) && (approvaInfo.length() == 0)) {
			idVerify.setValue("无需身份验证");
		}
	}
	/**
	 * The index is the notify value: 0 receives messages without reminding, 1 receives and
	 * reminds.
	 */
	private String msgSettingsArr[] = {"接收消息但不提醒", "接收消息并提醒"};
	@Override
	public void onItemChanged(SettingsItemView parent, WheelView wheel,int oldValue, int newValue) {
		messageSettings.setValue(msgSettingsArr[newValue]);
	}

	@Override
	public void onChanged(SettingsItemView view, boolean isChecked) {
		myTrack.setChecked(isChecked);
	}

	@Override
	protected void onTitleBackPressed() {
		if (mClubDetail.getIsJoin() == 0) {
			finish();
		} else{
			// The wheel index is the notify value to save, and the switch maps to 1 or 0 for trace
			// visibility.
			final int notifi = messageSettings.getWheelIndex();
			final int visible = myTrack.isChecked() ? 1 : 0;
			// Fires on every back press with the switch on, whether or not anything changed.
			if(myTrack.isChecked()){
				MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo_Setting_Open);
			}

			// A failed or null reply only shows a toast and the screen stays open.
			if ((mClubDetail.getNotify() != notifi) || (mClubDetail.getTraceVisible() != visible)) {
				HttpClubApi httpApi = new HttpClubApi(this);
				httpApi.editMyClubSetting(mClubDetail.getClubId(), messageSettings.getWheelIndex(), myTrack.isChecked() ? 1 : 0, new HttpResponeListener<CommonResp>() {
					@Override
					public void responeData(CommonResp response) {
						if (response != null) {
							if(response.getStatus() == 0){
								showToast("修改成功");
								// Local notification state and the chat push setting follow the
								// new notify value only after the server accepts it.
								setMessageSettins(notifi);
								setResult(RESULT_OK);
								finish();
							}else{
								showToast("修改失败");
							}
						}
					}
				});
			}
			else{
				if(isChange){
					setResult(RESULT_OK);
				}
				finish();
			}
		}
	}

	//设置和解除消息免提醒
	private void setMessageSettins(int notifi) {
		// notifi 0 means no reminders, so the club id is added to NotiManager's no-noti list; 1
		// removes it.
		if (notifi == 0) {
			NotiManager.getInstance(this).addNoNoti(mClubDetail.getClubId());
		} else {
			NotiManager.getInstance(this).removeNoNoti(mClubDetail.getClubId());
		}
		
		HttpMessageApi httpMessageApi = new HttpMessageApi(this);
		// The same value also goes to this club's chat push setting, with no response listener.
		httpMessageApi.setChatPushSetting(mClubDetail.getClubId(), 0, notifi, null);
	}
}
