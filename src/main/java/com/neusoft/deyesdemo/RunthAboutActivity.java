/*
 * Shows the about page of a group run activity and lets the user leave it, disband it, or open or
 * create its club. initData reads the intent extras into fields and decides which buttons are
 * visible. onClick and onSettingsItemClick route taps to the confirm dialogs, the club page, the
 * description fragment or the QR code page. The quit button's label is shared state: onClick
 * chooses between disbanding and quitting by comparing it with the text set for admins. Creating a
 * club stores the returned club id and name for later club taps, and reports RESULT_OK to the
 * caller, as a successful quit also does.
 */
package com.neusoft.deyesdemo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.club.ClubDetailActivity;
import com.neusoft.gbzydemo.ui.activity.qrcode.GenerateQRcodeActivity;
import com.neusoft.gbzydemo.ui.dialog.AlertInputDialog;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthAboutFragment;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthDetailFragment;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import org.json.JSONObject;

public class RunthAboutActivity extends BaseActivity implements SettingsItemView.OnSettingsItemClickListener {

	/*Intent参数*/
	public static final String INTENT_ACTIVITY_ID           = "activity_id";
	public static final String INTENT_ACTIVITY_CONTENT      = "activity_content";
	public static final String INTENT_ACTIVITY_IS_ADMIN     = "activity_is_admin";
	public static final String INTENT_ACTIVITY_FINISHED     = "activity_finish";
	public static final String INTENT_ACTIVITY_IS_TEAM      = "activity_is_team";
	public static final String INTENT_ACTIVITY_JOINED       = "activity_joined";
	public static final String INTENT_ACTIVITY_CLUB_ID      = "club_id";
	public static final String INTENT_ACTIVITY_CLUB_NAME    = "club_name";
	
	/**
	 * A missing extra leaves 0; the value is sent as-is to the quit, disband, club creation and QR
	 * code calls.
	 */
	private long    activityId;

	private String  description;
	private boolean isAdmin;
	/**
	 * 3 when the intent marks the activity as a team one, else 2; it is only used as the first
	 * argument of quitActivity.
	 */
	private int     type;
	
	private SettingsItemView activityAbout;
	private SettingsItemView activityQRcode;
	private Button btnQuite;
	/**为 1 时不显示 退出或者解散活动 以及
	 * 		  俱乐部按钮。*/
	private int mStartFrom;
	
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_runth_about);
	}

	@Override
	protected void initView() {
		initTitle("活动详情");
		btnQuite = (Button) findViewById(R.id.btn_quite_activity);
		btnQuite.setOnClickListener(this);
		activityAbout = (SettingsItemView)findViewById(R.id.activity_about);
		activityQRcode = (SettingsItemView)findViewById(R.id.activity_qrcode);
		activityAbout.setOnSettingsItemClickListener(this);
		activityQRcode.setOnSettingsItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		activityId = getIntent().getLongExtra(INTENT_ACTIVITY_ID, 0);
		mActName = getIntent().getStringExtra("activity_name");
		description = getIntent().getStringExtra(INTENT_ACTIVITY_CONTENT);
		isAdmin = getIntent().getBooleanExtra(INTENT_ACTIVITY_IS_ADMIN, false);
		boolean isFinish = getIntent().getBooleanExtra(INTENT_ACTIVITY_FINISHED, false);
		boolean isJoind = getIntent().getBooleanExtra(INTENT_ACTIVITY_JOINED, false);
		boolean isTeam = getIntent().getBooleanExtra(INTENT_ACTIVITY_IS_TEAM, false);
		type = isTeam ? 3 : 2;
		mStartFrom = getIntent().getIntExtra("start_from", 0);
		// The button is hidden for admins, finished activities and users who have not joined. For
		// example, isAdmin=false, isFinish=false and isJoind=true keep it visible with its layout
		// label.
		if (isAdmin || isFinish || !isJoind) {
			btnQuite.setVisibility(View.GONE);
		}
		
		// Admins get the button back with the disband label whatever isFinish or isJoind say;
		// onClick relies on this exact text to choose disbanding.
		if (isAdmin) {
			btnQuite.setVisibility(View.VISIBLE);
			btnQuite.setText("解散本活动");
		}
		
		// The club button is wired here rather than in initView, and keeps its layout visibility
		// unless the start_from check below hides it.
		btnClub = (Button) findViewById(R.id.btn_activity_club);
		btnClub.setOnClickListener(this);
		
		// An id of 0, or a null or empty name, both count as no club yet when an admin taps the
		// club button.
		mClubId = getIntent().getLongExtra(INTENT_ACTIVITY_CLUB_ID, 0);
		mClubName = getIntent().getStringExtra(INTENT_ACTIVITY_CLUB_NAME);
		setClubInfoBtn();
		
		// Runs last so it overrides the admin branch above: with start_from ACT_START_FROM_CLUB
		// neither button is shown.
		if (mStartFrom == RunthDetailFragment.ACT_START_FROM_CLUB) {
			btnClub.setVisibility(View.GONE);
			btnQuite.setVisibility(View.GONE);
		}
	}

	private void setClubInfoBtn(){
	}
	
	/**俱乐部名称*/
	private String  mClubName;
	/**俱乐部Id*/
	private long     mClubId;
	private Button   btnClub;
	/**活动名字*/
	private String mActName;
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Clearing the club id and name sends an admin's next club tap to createClubByActivity
		// instead of opening a club.
		mClubId   = 0;
		mClubName = "";
		setClubInfoBtn();
	}
	
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Compares against the label set in initData; any other label, including the layout's own,
		// means quit.
		if (view.getId() == R.id.btn_quite_activity) {
			if (btnQuite.getText().equals("解散本活动")) { // 如果为解散活动
				dismissActivity();
			} else { // 如果为退出活动
				quiteActivity();
			}
		} else if (view.getId() == R.id.btn_activity_club) {
			// Admins without a club are offered club creation. Everyone else opens the club page
			// with whatever mClubId holds, even 0 for a non-admin.
			if (isAdmin) {
				if (mClubId == 0 || TextUtils.isEmpty(mClubName)) {
					createClubByActivity();
				} else {
					startClubActivity();
				}
				
			} else {
				startClubActivity();
			}
		}
	}
	
	/**进入俱乐部*/
	private void startClubActivity(){
		Bundle bundle = new Bundle();
		bundle.putLong("club_id", mClubId);
		// Marks the club page as opened from here with intent_start_from 1.
		bundle.putInt("intent_start_from", 1);
		startActivity(this, ClubDetailActivity.class, bundle);	
	}

	/**活动  升级为  俱乐部*/
	private void createClubByActivity() {
		final AlertInputDialog inputDialog = new AlertInputDialog(this);
		
		inputDialog.setTip("你确定将活动组建为俱乐部？请输入俱乐部名称");
		// Prefills both the hint and the text with the name from the activity_name extra.
		inputDialog.setInputHint(StringUtil.getText(mActName));
		inputDialog.setInput(StringUtil.getText(mActName));
		inputDialog.setOnCancelClickListener(new AlertInputDialog.OnCancelClickListener() {
			@Override
			public void onCancel() {
				inputDialog.dismiss();
			}
		});
		
		inputDialog.setOnInputConfirmClickListener(new AlertInputDialog.OnInputConfirmClickListener() {
			@Override
			public void onConfirm(final String input) {
				// An empty name only shows a toast and keeps the dialog open so the user can
				// retry.
				if (TextUtils.isEmpty(input)) {
					showToast("请输入俱乐部名称");
				} else {
					inputDialog.dismiss();
					HttpActivityApi.getInstance(mContext).createClubByActivity(activityId, input,
							new HttpResponeListener<CommonResp>() {
								@Override
								public void responeData(CommonResp commonResponse) {

								}

								@Override
								public void onSuccess(String content) {
									// The raw body is parsed here: status 0 means the club was
									// created, and its clubId becomes the new mClubId. A parse
									// error is printed and leaves the fields unchanged.
									try {
										JSONObject object = new JSONObject(content);
										int status = object.getInt("status");
										if (status == 0) {
											mClubId = object.getLong("clubId");
											mClubName = input;
											showToast("创建成功，快去看看吧");
											// Relabels the club button with the entered name and
											// sets RESULT_OK for the caller.
											btnClub.setText(mClubName);
											setResult(RESULT_OK);
										} else {
											showToast("创建失败，请稍后再试");
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				}
			}
		});
		inputDialog.show();
	}

	/**退出活动*/
	private void quiteActivity() {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.alert_dialog);
		alertDialog.setMessage("您确定退出本活动？");
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new HttpActivityApi(mContext).quitActivity(type, activityId, UserUtil.getUserId(), 0, true,
						new HttpResponeListener<CommonResp>() {
							@Override
							public void responeData(CommonResp response) {
								// A null response is ignored without feedback. Status 0 finishes
								// this screen with RESULT_OK, and any other status keeps it open
								// with a toast.
								if (response != null) {
									if (response.getStatus() == 0) {
										showToast("成功退出活动");
										setResult(RESULT_OK);
										finish();
									} else {
										showToast("无法退出活动");
									}
								}
							}
						});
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

	/**解散活动*/
	private void dismissActivity() {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.alert_dialog);
		alertDialog.setMessage("您确定要解散本活动吗？");
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Disbanding is handed to RunthUtil together with mStartFrom; this screen neither
				// finishes nor sets a result here.
				RunthUtil.dismissActivity(mContext, activityId, mStartFrom);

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

	@Override
	public void onSettingsItemClick(SettingsItemView v) {
		switch(v.getId()){
			case R.id.activity_about:
				// The description from the intent is passed under the key description, and the
				// fragment is added into R.id.fragment.
				RunthAboutFragment fragment = new RunthAboutFragment();
				Bundle data1 = new Bundle();
				data1.putString("description", description);
				fragment.setArguments(data1);
				addFrament(R.id.fragment, fragment);
				break;
			case R.id.activity_qrcode:
				startActivity(this, GenerateQRcodeActivity.class, putData());
				break;
			
		}
	}
	
	/**
	 * Builds the extras for the QR code page: mode 2, the activity name as nick_name, the activity
	 * id, and the activity_version extra, which is 0 if absent.
	 */
	private Bundle putData() {
		/*传递给二维码界面的参数*/
		Bundle bundle = new Bundle();
		bundle.putInt("generate_qrcode", 2);
		bundle.putString("nick_name", getIntent().getStringExtra("activity_name"));
		bundle.putLong("qrcode_id", activityId);
		bundle.putInt("qrcode_versions", getIntent().getIntExtra("activity_version", 0));
		return bundle;
	}
}
