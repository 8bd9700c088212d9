/*
 * Collects the fields for a new run group, sends the create request, and returns the new group's
 * id to the caller. The picker screens for head photo, city and identity rule report back through
 * onActivityResult, which updates the preview and the fields mVerify, mVerifyItem and imgStream.
 * The mileage dialog writes mWeekTargetMile directly. Pressing the title's right action checks the
 * name and city, copies every collected value into a fresh RunGroupCreateRequest and posts it. The
 * stored photo stream is uploaded only after the server answers status 0 with a clubId; then that
 * id is set as the result and the screen closes.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpSimpleRequestListener;
import com.neusoft.gbzy.http.request.rungroup.RunGroupCreateRequest;
import com.neusoft.gbzy.ui.dialog.common.MileagePickDialog;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.CreateIDVerifyActivity;
import com.neusoft.gbzydemo.ui.activity.common.location.SettingsLocationCityActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class RunGroupCreateActivity extends BaseActivity {
	protected ImageView imgHead;
	/**
	 * Open stream of the picked head image, held until a group id exists to upload it against;
	 * null when no photo was picked or once the upload has been started.
	 */
	protected InputStream imgStream;
	protected EditText edtName;
	protected TextView txtCity;
	protected TextView txtIdentity;
	protected TextView txtWeekTarget;
	protected Switch swOpen;

	protected LinearLayout linShowMore;
	protected CheckBox cbxExpand;

	protected RunGroupCreateRequest mCreateRequest;

	/**
	 * Request codes that tell the three picker results apart in onActivityResult.
	 */
	protected final int ACTIVITY_REQUEST_FOR_PHOTO = 0;
	protected final int ACTIVITY_REQUEST_FOR_CITY = 1;
	protected final int ACTIVITY_REQUEST_FOR_VERIFY = 3;

	/**
	 * Weekly target in metres, shown as whole km: the default 50000 displays as "50 km".
	 */
	protected int mWeekTargetMile = 50000;
	/**
	 * Identity-check settings as last returned by the verify screen, sent unchanged in the create
	 * request.
	 */
	protected int mVerify = 0;
	protected String mVerifyItem = "";

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_run_group_create);
	}

	@Override
	protected void initView() {
		initTitle("创建跑团", "完成");
		findViewById(R.id.rel_head).setOnClickListener(this);
		findViewById(R.id.rel_city).setOnClickListener(this);
		findViewById(R.id.rel_identity).setOnClickListener(this);
		findViewById(R.id.rel_week_target).setOnClickListener(this);
		findViewById(R.id.rel_show_more).setOnClickListener(this);

		edtName = (EditText) findViewById(R.id.edt_name);
		linShowMore = (LinearLayout) findViewById(R.id.lin_more_settings);
		linShowMore.setVisibility(View.GONE);
		cbxExpand = (CheckBox) findViewById(R.id.cbx_expand);
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtCity = (TextView) findViewById(R.id.txt_city);
		txtIdentity = (TextView) findViewById(R.id.txt_identity);
		txtWeekTarget = (TextView) findViewById(R.id.txt_week_target);
		swOpen = (Switch) findViewById(R.id.sw_open);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// The city defaults to the name from LatlngUtil, and the city picker can replace it.
		txtCity.setText(LatlngUtil.getCityName());
		txtWeekTarget.setText((mWeekTargetMile / 1000) + " km");
	}

	@Override
	protected void onRightActionPressed() {
		onCreateAction();
	}

	private void onCreateAction() {
		// A new request is built on every press, so a rejected attempt leaves no stale values
		// behind.
		mCreateRequest = new RunGroupCreateRequest();
		mCreateRequest.name = edtName.getText().toString();
		if (TextUtils.isEmpty(mCreateRequest.name)) {
			showToast("请输入跑团名称");
			return;
		}

		mCreateRequest.tarLocation = txtCity.getText().toString();
		// Coordinates always come from LatlngUtil, even when the user picked a different city by
		// name.
		mCreateRequest.latitude = LatlngUtil.getLat();
		mCreateRequest.longitude = LatlngUtil.getLng();
		// Checked after the coordinates are copied, but an empty city still stops the request
		// before anything is sent.
		if (TextUtils.isEmpty(mCreateRequest.tarLocation)) {
			showToast("请选择跑团所在城市");
			return;
		}

		// The open flag is sent as 1 or 0.
		mCreateRequest.isOpen = swOpen.isChecked() ? 1 : 0;
		mCreateRequest.needVerify = mVerify;
		mCreateRequest.verifyItem = mVerifyItem;
		mCreateRequest.tarMileage = mWeekTargetMile;
		HttpRunGroupApi.createRunGroup(mCreateRequest,
				new HttpSimpleRequestListener() {
					@Override
					public void onStart() {
						super.onStart();
						showLoading(mContext, "创建跑团...");
					}

					@Override
					public void onResponse(String response) {
						try {
							// The response is parsed by hand: status 0 means created and carries
							// clubId, status 2 means the name already exists, and anything else is
							// a general failure. A body that is not valid JSON or lacks these keys
							// is only logged.
							JSONObject obj = new JSONObject(response);
							int status = obj.getInt("status");
							if (status == 0) {
								// 创建成功
								showToast("跑团创建成功");
								long clubId = obj.getLong("clubId");
								// The photo upload needs the new clubId; clearing the field
								// afterwards means onDestroy and later picks no longer close this
								// stream.
								if (imgStream != null) {
									ImageUploadUtil.uploadClubHead(mContext,
											clubId, imgStream, null);
									imgStream = null;
								}
								Intent intent = new Intent();
								intent.putExtra(
										"intent_rungroup_id",
										clubId);
								setResult(RESULT_OK, intent);
								finish(500);
							} else if (status == 2) {
								// 重复
								showToast("跑团名称重复，请重新设置");
							} else {
								// 失败
								showToast("跑团创建失败，请稍后再试");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.rel_show_more) {
			if (cbxExpand.isChecked()) {
				linShowMore.setVisibility(View.GONE);
			} else {
				linShowMore.setVisibility(View.VISIBLE);
			}
			// The checkbox is flipped after acting on its old value, so checked means the extra
			// settings are now visible.
			cbxExpand.setChecked(cbxExpand.isChecked() ? false : true);
		} else if (id == R.id.rel_head) {
			// 头像
			Bundle bundle = new Bundle();
			// Asks the photo picker to crop the chosen image.
			bundle.putBoolean("photo_crop", true);
			startActivityForResult(this, PhotoPickActivity.class,
					ACTIVITY_REQUEST_FOR_PHOTO, bundle);
		} else if (id == R.id.rel_city) {
			// 改变城市
			Intent intent = new Intent(this, SettingsLocationCityActivity.class);
			startActivityForResult(intent, ACTIVITY_REQUEST_FOR_CITY);
		} else if (id == R.id.rel_identity) {
			// 身份标识
			Bundle bundle = new Bundle();
			// The current identity settings are handed over so the verify screen opens with the
			// existing choice.
			bundle.putInt("approve", mVerify);
			bundle.putString("approve_info", mVerifyItem);
			startActivityForResult(this, CreateIDVerifyActivity.class,
					ACTIVITY_REQUEST_FOR_VERIFY, bundle);
		} else if (id == R.id.rel_week_target) {
			// 成员周跑量目标
			final MileagePickDialog numPickDialog = new MileagePickDialog(
					RunGroupCreateActivity.this);
			numPickDialog.setTip("成员周跑量目标");
			numPickDialog.setNumRank(300, 1);
			// The dialog works in whole km: 50000 becomes 50 here, and a pick of 12.7 is truncated
			// to 12 and stored as 12000.
			numPickDialog.setNum(mWeekTargetMile / 1000);
			numPickDialog.setOnNumPickListener(new MileagePickDialog.OnNumPickListener() {
				@Override
				public void onNumPick(float num) {
					mWeekTargetMile = ((int) num) * 1000;
					txtWeekTarget.setText((mWeekTargetMile / 1000) + " km");
				}

				@Override
				public void onCancle() {
				}
			});
			numPickDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Photo and city results are used whenever an intent comes back, without checking
		// resultCode; only the verify result also requires RESULT_OK.
		if (requestCode == ACTIVITY_REQUEST_FOR_PHOTO && data != null) {
			try {
				String mActImageUrl = data
						.getStringExtra("photo_result");
				ImageLoaderUtil.displayImageCorner("file://" + mActImageUrl,
						imgHead, R.drawable.icon_image_default, 20);
				// The stream stays open until the upload after creation, a new pick, or leaving
				// the screen. If the file cannot be
				// opened, imgStream keeps its previous value while the preview has already
				// changed.
				InputStream stream = new FileInputStream(new File(mActImageUrl));
				FileUtil.close(imgStream);
				imgStream = stream;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (requestCode == ACTIVITY_REQUEST_FOR_CITY && data != null) {
			String city = data
					.getStringExtra("location_city_name");
			// Only the city name changes here; the latitude and longitude sent later still come
			// from LatlngUtil.
			txtCity.setText(city);
		} else if (requestCode == ACTIVITY_REQUEST_FOR_VERIFY
				&& resultCode == RESULT_OK && data != null) {
			// 返回
			mVerify = data.getIntExtra("approve", 0);
			// A missing approve extra resets mVerify to 0.
			mVerifyItem = data.getStringExtra("approve_info");
			txtIdentity.setText(RunGroupUtil.getVerifyDisPlay(mVerify,
					mVerifyItem));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a picked stream that was never handed to the upload because no group was created.
		FileUtil.close(imgStream);
		imgStream = null;
	}
}
