/*
 * Shows a run group's settings screen and lets its creator or managers edit the name, head image,
 * city, visibility, join verification and weekly mileage target. initData parses the group detail
 * passed as JSON in the launching intent and copies its editable fields into mCreateRequest as a
 * baseline. It then clones that baseline into mEditRequest, which click handlers, picker dialogs
 * and returned sub-activity results modify. On back, onTitleBackPressed copies the remaining form
 * fields in, sends an edit only when the two requests differ, uploads any picked head image, and
 * reports the outcome through one of the ACTIVITY_RESULT codes. Members and managers can quit, and
 * the creator can dismiss, after a confirmation dialog.
 */
package com.neusoft.gbzy.ui.activity.rungroup.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuCornerButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunGroupDetailEntity;
import com.neusoft.gbzy.http.api.HttpSimpleRequestListener;
import com.neusoft.gbzy.http.request.rungroup.RunGroupCreateRequest;
import com.neusoft.gbzy.ui.dialog.common.MileagePickDialog;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzy.utils.common.LocationUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.CreateIDVerifyActivity;
import com.neusoft.gbzydemo.ui.activity.common.location.SettingsLocationCityActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.qrcode.GenerateQRcodeActivity;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RunGroupSettingsActivity extends BaseActivity {
	/**
	 * Result codes set before finishing, so the launching screen can tell whether the group was
	 * edited, left or dismissed.
	 */
	public static final int ACTIVITY_RESULT_EDIT = 10;
	public static final int ACTIVITY_RESULT_QUITE = 11;
	public static final int ACTIVITY_RESULT_DISMISS = 12;

	/**
	 * Filled from the detail entity's clubId in initData, and used by the quit, dismiss, member
	 * list and edit calls.
	 */
	private long mRunGroupId = 0;

	// View Layout Declare--------------------------------------------
	protected NeuCornerButton btnMember;
	protected LinearLayout linAdminAction;
	protected EditText edtName;
	protected ImageView imgHead;
	protected TextView txtCity;
	protected Switch swOpen;
	protected TextView txtIdentity;
	protected TextView txtWeekTarget;
	protected NeuButton btnAction;

	// Data Declare---------------------------------------------------
	protected RunGroupDetailEntity mDeatailEntity;
	/**
	 * Baseline built once in initData and never written afterwards; comparing it with mEditRequest
	 * decides whether an edit request is sent.
	 */
	protected RunGroupCreateRequest mCreateRequest;
	/**
	 * Working copy that every editing path writes into before it is sent.
	 */
	protected RunGroupCreateRequest mEditRequest;
	/**
	 * Stream of a newly picked head image file; non-null means an upload is pending, null means
	 * none was picked or it was released by closeImgStream.
	 */
	protected InputStream imgStream;

	// Data Request Code----------------------------------------------
	protected final int ACTIVITY_REQUEST_FOR_PHOTO = 0;
	/**
	 * Request codes that onActivityResult uses to tell which sub-screen returned.
	 */
	protected final int ACTIVITY_REQUEST_FOR_CITY = 1;
	protected final int ACTIVITY_REQUEST_FOR_VERIFY = 3;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_run_group_settings);
	}

	@Override
	protected void initView() {
		initTitle("更多");
		btnMember = (NeuCornerButton) findViewById(R.id.btn_member);
		btnMember.setOnClickListener(this);
		findViewById(R.id.rel_intro).setOnClickListener(this);
		findViewById(R.id.rel_barcode).setOnClickListener(this);
		linAdminAction = (LinearLayout) findViewById(R.id.lin_admin_action);
		edtName = (EditText) findViewById(R.id.edt_name);
		findViewById(R.id.rel_head).setOnClickListener(this);
		imgHead = (ImageView) findViewById(R.id.img_head);
		findViewById(R.id.rel_city).setOnClickListener(this);
		txtCity = (TextView) findViewById(R.id.txt_city);
		swOpen = (Switch) findViewById(R.id.sw_open);
		findViewById(R.id.rel_identity).setOnClickListener(this);
		txtIdentity = (TextView) findViewById(R.id.txt_identity);
		findViewById(R.id.rel_week_target).setOnClickListener(this);
		txtWeekTarget = (TextView) findViewById(R.id.txt_week_target);
		btnAction = (NeuButton) findViewById(R.id.btn_action);
		btnAction.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// The launching intent must carry the group detail as JSON under this key; without it Gson
		// yields null and the next line fails.
		RunGroupDetailEntity runGroupDetailEntity = new Gson().fromJson(getIntent().getStringExtra("intent_rungroup_detail"),
				RunGroupDetailEntity.class);
		mRunGroupId = runGroupDetailEntity.clubId;
		mCreateRequest = new RunGroupCreateRequest();
		mCreateRequest.name = runGroupDetailEntity.name;
		mCreateRequest.verifyItem = runGroupDetailEntity.verifyItem;
		mCreateRequest.needVerify = runGroupDetailEntity.needVerify;
		// Coordinates come from the device's current location, not from the group detail.
		mCreateRequest.longitude = LocationUtil.getLon();
		mCreateRequest.latitude = LocationUtil.getLat();
		// A privacy of 1 maps to isOpen 0 and any other privacy value maps to 1; for example,
		// privacy 0 leaves the switch checked.
		mCreateRequest.isOpen = runGroupDetailEntity.privacy == 1 ? 0 : 1;
		mCreateRequest.tarLocation = runGroupDetailEntity.location;
		// The target is held in thousandths of a kilometre, so 5000 is shown as 5.0km.
		mCreateRequest.tarMileage = (float) runGroupDetailEntity.weekTraining.tarMileage;

		// Cloning before any edits gives onTitleBackPressed an untouched baseline for its
		// mCreateRequest.equals(mEditRequest) check.
		mEditRequest = mCreateRequest.clone();

		refreshUI(runGroupDetailEntity);
	}

	/**
	 * Caches the entity for the role checks in onClick, putData and onTitleBackPressed, and fills
	 * the form from mCreateRequest rather than from the entity.
	 */
	private void refreshUI(RunGroupDetailEntity runGroupDetailEntity) {
		mDeatailEntity = runGroupDetailEntity;
		// role: -1 not a member, 0 member, 1 creator, 2 manager
		linAdminAction.setVisibility((runGroupDetailEntity.role == 1 || runGroupDetailEntity.role == 2) ? View.VISIBLE
				: View.GONE);

		// Non-members get neither button; roles 0 and 2 get a quit button and role 1 a dismiss
		// button; the member button reads as management for roles 1 and 2.
		if (runGroupDetailEntity.role == -1) {
			btnAction.setVisibility(View.GONE);
			btnMember.setVisibility(View.GONE);
		} else if (runGroupDetailEntity.role == 0) {
			btnAction.setText("退出跑团");
			btnMember.setText("成员列表");
		} else if (runGroupDetailEntity.role == 2) {
			btnAction.setText("退出跑团");
			btnMember.setText("人员管理");
		} else if (runGroupDetailEntity.role == 1) {
			btnAction.setText("解散跑团");
			btnMember.setText("人员管理");
		}

		// The head URL is built from the club id together with avatarVersion.
		String imgUrl = ImageUrlUtil.getClubHeadUrl(runGroupDetailEntity.clubId, runGroupDetailEntity.avatarVersion);
		ImageLoaderUtil.displayImageCorner(imgUrl, imgHead, R.drawable.icon_rungroup_image_default, 20);
		edtName.setText(StringUtil.getText(mCreateRequest.name));
		txtCity.setText(StringUtil.getText(mCreateRequest.tarLocation));
		swOpen.setChecked(mCreateRequest.isOpen == 1 ? true : false);
		// For example, a stored 10000 is displayed as 10.0km.
		txtWeekTarget.setText(mCreateRequest.tarMileage / 1000f + "km");
		edtName.setText(StringUtil.getText(mCreateRequest.name));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.rel_head) {
			Bundle headBundle = new Bundle();
			headBundle.putBoolean("photo_crop", true);
			startActivityForResult(this, PhotoPickActivity.class, ACTIVITY_REQUEST_FOR_PHOTO, headBundle);
		} else if (id == R.id.rel_city) {
			Intent locationIntent = new Intent(this, SettingsLocationCityActivity.class);
			startActivityForResult(locationIntent, ACTIVITY_REQUEST_FOR_CITY);
		} else if (id == R.id.rel_identity) {
			Bundle verifyBundle = new Bundle();
			// The working verification values are handed over, and the edited values come back
			// under ACTIVITY_REQUEST_FOR_VERIFY.
			verifyBundle.putInt("approve", mEditRequest.needVerify);
			verifyBundle.putString("approve_info", mEditRequest.verifyItem);
			startActivityForResult(this, CreateIDVerifyActivity.class, ACTIVITY_REQUEST_FOR_VERIFY, verifyBundle);
		} else if (id == R.id.rel_week_target) {
			onTargetKmPickAction();
		} else if (id == R.id.btn_action) {
			// Role -1 never reaches here because the button is hidden; roles 0 and 2 quit, while
			// role 1 dismisses.
			if (mDeatailEntity.role == 0 || mDeatailEntity.role == 2) {
				onQuiteRunGroupAction();
			} else if (mDeatailEntity.role == 1) {
				onDismissRunGroupAction();
			}
		} else if (id == R.id.btn_member) {
			Bundle bundle = new Bundle();
			bundle.putLong("intent_rungroup_id", mRunGroupId);
			// The caller's role is forwarded along with the group id.
			bundle.putInt("intent_user_role", mDeatailEntity.role);
			startActivity(mContext, RunGroupMemberActivity.class, bundle);
		} else if (id == R.id.rel_barcode) {
			startActivity(this, GenerateQRcodeActivity.class, putData());
		}
	}

	/**
	 * Builds the QR code screen's extras from the cached entity: the CLUB_QRCODE type, the name,
	 * the club id and the avatar version.
	 */
	private Bundle putData() {
		Bundle b = new Bundle();
		b.putInt("generate_qrcode", GenerateQRcodeActivity.CLUB_QRCODE);
		b.putString("nick_name", mDeatailEntity.name);
		b.putLong("qrcode_id", mDeatailEntity.clubId);
		b.putInt("qrcode_versions", mDeatailEntity.avatarVersion);
		return b;
	}

	/**
	 * Asks for confirmation, then calls dismissClub. Only a non-null response with status 0 sets
	 * ACTIVITY_RESULT_DISMISS and closes through finish(500L); any other response shows a failure
	 * toast and keeps the screen open.
	 */
	private void onDismissRunGroupAction() {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.alert_dialog);
		alertDialog.setMessage("您确定要解散本跑团吗？");
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				new HttpClubApi(mContext).dismissClub(mRunGroupId, new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp response) {
						if (response != null && response.getStatus() == 0) {
							AppContext.showToast("跑团已被解散");
							setResult(ACTIVITY_RESULT_DISMISS);
							finish(500L);
						} else {
							AppContext.showToast("解散跑团失败");
						}
					}
				});
			}
		});
		alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.create().dismiss();
			}
		});
		alertDialog.create().show();
	}

	/**
	 * Same confirmation flow as dismissal but calls quitClub, reporting ACTIVITY_RESULT_QUITE on
	 * status 0.
	 */
	private void onQuiteRunGroupAction() {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.alert_dialog);
		alertDialog.setMessage("您确定要退出跑团吗？");
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				new HttpClubApi(mContext).quitClub(mRunGroupId, new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp response) {
						if (response != null && response.getStatus() == 0) {
							AppContext.showToast("已退出跑团");
							setResult(ACTIVITY_RESULT_QUITE);
							finish(500L);
						} else {
							AppContext.showToast("退出跑团失败");
						}
					}
				});
			}
		});
		alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.create().dismiss();
			}
		});
		alertDialog.create().show();
	}

	/**
	 * The picker is bounded by setNumRank(300, 1) and starts at the current target converted to
	 * kilometres.
	 */
	private void onTargetKmPickAction() {
		MileagePickDialog numPickDialog = new MileagePickDialog(this);
		numPickDialog.setTip("成员周跑量目标");
		numPickDialog.setNumRank(300, 1);
		numPickDialog.setNum(mEditRequest.tarMileage / 1000f);

		numPickDialog.setOnNumPickListener(new MileagePickDialog.OnNumPickListener() {

			@Override
			public void onNumPick(float num) {
				// Converts the picked kilometres back to the stored unit, so 12.0 becomes 12000.
				mEditRequest.tarMileage = (int) num * 1000;
				txtWeekTarget.setText(num + " km");
			}

			@Override
			public void onCancle() {

			}
		});
		numPickDialog.show();
	}

	@Override
	protected void onTitleBackPressed() {
		// Roles -1 and 0 cannot edit anything, so back simply closes the screen.
		if (mDeatailEntity.role == -1 || mDeatailEntity.role == 0) {
			finish();
		} else {

			// Each validation failure returns early and keeps the screen open, so an empty name or
			// city blocks leaving until it is filled in.
			String name = edtName.getText().toString();
			if (TextUtils.isEmpty(name)) {
				showToast("请输入跑团名称");
				return;
			}
			mEditRequest.name = name;
			mEditRequest.tarLocation = txtCity.getText().toString();
			if (TextUtils.isEmpty(mEditRequest.tarLocation)) {
				showToast("请选择跑团所在城市");
				return;
			}
			mEditRequest.isOpen = swOpen.isChecked() ? 1 : 0;

			// Name, city and visibility are gathered just above, while verification and mileage
			// were already written into mEditRequest by their own handlers.
			if (!mCreateRequest.equals(mEditRequest)) {
				HttpRunGroupApi.editRunGroup(mRunGroupId, mEditRequest, new HttpSimpleRequestListener() {

					@Override
					public void onStart() {
						super.onStart();

						showLoading(mContext);
					}

					@Override
					public void onResponse(String response) {
						try {
							JSONObject responseStr = new JSONObject(response);
							int status = responseStr.getInt("status");
							if (status == 0) {
								RunGroupSettingsActivity.this.showToast("跑团编辑成功");
								// The head upload uses the clubId returned in the response, not
								// mRunGroupId.
								long groupRunId = responseStr.getLong("clubId");
								if (imgStream != null) {
									ImageUploadUtil.uploadClubHead(mContext, groupRunId, imgStream, null);
								}
								RunGroupSettingsActivity.this.setResult(ACTIVITY_RESULT_EDIT);
								RunGroupSettingsActivity.this.finish(500L);
							} else {
								// On a non-zero status the pending image is released without an
								// upload, and the screen closes without setting a result code.
								closeImgStream();
								RunGroupSettingsActivity.this.showToast("跑团编辑失败，请稍后再试");
								RunGroupSettingsActivity.this.finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							closeImgStream();
							RunGroupSettingsActivity.this.showToast("跑团编辑失败，请稍后再试");
							RunGroupSettingsActivity.this.finish();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						closeImgStream();
						RunGroupSettingsActivity.this.finish();
					}
				});
			} else if (imgStream != null) {
				// With no field changes, only the new head image is uploaded, using the stored
				// group id, and ACTIVITY_RESULT_EDIT is still reported.
				ImageUploadUtil.uploadClubHead(mContext, mRunGroupId, imgStream, null);
				setResult(ACTIVITY_RESULT_EDIT);
				finish();
			} else {
				finish();
			}
		}

	}

	/**
	 * Nulling the field after closing stops the imgStream != null checks from treating a closed
	 * stream as a pending upload.
	 */
	private void closeImgStream() {
		FileUtil.close(imgStream);
		imgStream = null;
	}

	@Override
	public void onBackPressed() {
		// The system back key takes the same validation and save path as the title back button.
		onTitleBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_REQUEST_FOR_PHOTO) {
			if (data != null) {
				try {
					String mActImageUrl = data.getStringExtra("photo_result");
					ImageLoaderUtil.displayImageCorner("file://" + mActImageUrl, imgHead, R.drawable.icon_image_default, 20);
					// Any earlier stream is released before it is replaced; if the new file cannot
					// be opened, imgStream stays null even though the preview already shows the
					// picked path.
					closeImgStream();
					imgStream = new FileInputStream(new File(mActImageUrl));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == ACTIVITY_REQUEST_FOR_CITY) {
			if (data != null) {
				String city = data.getStringExtra("location_city_name");
				// The city goes only into the label, and onTitleBackPressed later reads it back
				// from txtCity into the request.
				txtCity.setText(city);
			}
		} else if (requestCode == ACTIVITY_REQUEST_FOR_VERIFY) {
			// Verification changes are applied only when the screen returns RESULT_OK with data.
			if (resultCode == RESULT_OK && data != null) {
				mEditRequest.needVerify = data.getIntExtra("approve", 0);
				mEditRequest.verifyItem = data.getStringExtra("approve_info");
				txtIdentity.setText(RunGroupUtil.getVerifyDisPlay(mEditRequest.needVerify, mEditRequest.verifyItem));
			}
		}
	}
}
