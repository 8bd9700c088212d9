/*
 * Edits an existing club's name, declaration, location and logo, starting from club details passed
 * in as JSON. It keeps two request objects: a snapshot taken from those details, and a clone that
 * the text fields and the location picker update. Leaving through the title back action compares
 * the two. If they differ, the edit is sent first and a picked logo is uploaded only after it
 * succeeds. If they match, only a pending logo is uploaded; with no change at all, the screen just
 * closes. On success, the updated details go back to the caller as JSON.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.club.ClubDetailResp;
import com.neusoft.gbzydemo.entity.json.user.AlterHeadResp;
import com.neusoft.gbzydemo.entity.request.club.ClubEditRequest;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationListActivity;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 俱乐部编辑
 */
public class ClubEditBaseInfoActivity extends BaseActivity implements SettingsItemView.OnSettingsItemClickListener{
	private EditText edtClubName;					//俱乐部名称
	private EditText edtClubWords;					//俱乐部宣言
	private SettingsItemView settingsClubHead;	//俱乐部Logo
	private SettingsItemView settingsLocation;	//所在地区

	private final int ACTIVITY_RESULT_FOR_HEAD = 0;	//选择LOGO标志
	private final int ACTIVITY_RESULT_FOR_LOCATION = 3; //选择地址标志

	/**
	 * Never changed after initData, so comparing the edited copy against it detects any change
	 * made on this screen.
	 */
	private ClubEditRequest mClubEditRequestOld;		//比较修改过的请求类
	private ClubEditRequest mClubEditRequestEdited;	//修改后的请求内容类
	private InputStream imgStream;	//LOGO数据流
	ClubDetailResp mClubDetail;	//俱乐部详情

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_club_edit_base_info);

	}

	@Override
	protected void initView() {
		initTitle("编辑基本信息");

		edtClubName = (EditText) findViewById(R.id.edt_settings_name);
		edtClubWords = (EditText) findViewById(R.id.edt_settings_words);
		settingsClubHead = (SettingsItemView) findViewById(R.id.settings_head);
		settingsClubHead.setOnSettingsItemClickListener(this);
		settingsLocation = (SettingsItemView) findViewById(R.id.settings_location);
		settingsLocation.setOnSettingsItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {

		mClubEditRequestOld = new ClubEditRequest();
		// The "club_info" extra must hold ClubDetailResp JSON. Only the id, name, declaration and
		// cluster point are copied into the baseline request.
		mClubDetail = new Gson().fromJson(getIntent().getStringExtra("club_info"), ClubDetailResp.class);
		mClubEditRequestOld.setClubId(mClubDetail.getClubId());
		mClubEditRequestOld.setName(mClubDetail.getClubName());
		mClubEditRequestOld.setDeclaration(mClubDetail.getDeclaration());
		mClubEditRequestOld.setClusterPoint(mClubDetail.getClusterPoint());
		// Edits go to the clone, so the original stays as the baseline for the change check.
		mClubEditRequestEdited = mClubEditRequestOld.clone();

		edtClubName.setText(mClubEditRequestOld.getName());
		edtClubWords.setText(mClubEditRequestOld.getDeclaration());
		// The logo URL depends on the avatar version, which upLoadClubHead increments after a
		// successful upload.
		settingsClubHead.setImage(ImageUrlUtil.getClubHeadUrl(mClubDetail.getClubId(), mClubDetail.getAvatarVersion()), R.drawable.icon_club_default);
		settingsLocation.setValue(mClubEditRequestOld.getClusterPoint());

	}

	@Override
	public void onSettingsItemClick(SettingsItemView v) {
		int viewId = v.getId();
		if (viewId == R.id.settings_head) {
			startActivityForResult(this, ClubHeadPickActivity.class, ACTIVITY_RESULT_FOR_HEAD);
		} else if (viewId == R.id.settings_location) {
			startActivityForResult(this, LocationListActivity.class, ACTIVITY_RESULT_FOR_LOCATION);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_RESULT_FOR_HEAD) {	//LOGO
			if (data != null) {
				String imgUrlEidt = data.getStringExtra("head_url");
				int from = data.getIntExtra("head_from", 0);

				try {
					// The previous stream is closed before the new one opens. If opening throws,
					// imgStream stays null and no logo upload follows.
					closeImgStream();
					if (from == ClubHeadPickActivity.HEAD_FROM_ASSETS) {
						settingsClubHead.setImage("assets://" + imgUrlEidt);
						imgStream = this.getResources().getAssets().open(imgUrlEidt, AssetManager.ACCESS_RANDOM);
					} else if (from == ClubHeadPickActivity.HEAD_FROM_ALBUM) {
						settingsClubHead.setImage("file://" + imgUrlEidt);
						imgStream = new FileInputStream(new File(imgUrlEidt));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} else if (requestCode == ACTIVITY_RESULT_FOR_LOCATION) {	//地址
			if (data != null) {
				LocationListEntity le = (LocationListEntity) data.getSerializableExtra("location");
				if (le != null) {
					mClubEditRequestEdited.setClusterPoint(le.getAddress());
					mClubEditRequestEdited.setCity(le.getName());
					mClubEditRequestEdited.setLatitude(le.getLat());
					mClubEditRequestEdited.setLongitude(le.getLng());
					settingsLocation.setValue(le.getAddress());
				} else {
					// With no location entity, cluster point and city become empty strings while
					// the row reads "不显示". The coordinates come from LatlngUtil.
					mClubEditRequestEdited.setClusterPoint("");
					mClubEditRequestEdited.setCity("");
					mClubEditRequestEdited.setLatitude(LatlngUtil.getLat());
					mClubEditRequestEdited.setLongitude(LatlngUtil.getLng());
					settingsLocation.setValue("不显示");
				}
			}
		}

	}

	@Override
	protected void onTitleBackPressed() {
		// The typed text is copied in before the comparison so that edits to the fields count as
		// changes.
		mClubEditRequestEdited.setName(edtClubName.getText().toString());
		mClubEditRequestEdited.setDeclaration(edtClubWords.getText().toString());

		if (!mClubEditRequestOld.equals(mClubEditRequestEdited)) {
			// The dialog shown here is dismissed on every later path: by onPrepareRequest failing,
			// by the response handling, or by upLoadClubHead.
			showLoadingDialog();
			onEditClubBaseInfo();
		} else {	//俱乐部信息未修改过
			if (imgStream != null) {	//LOGO被修改过
				showLoadingDialog();
				upLoadClubHead();
			} else {
				// 无修改，直接返回
				finish();
			}
		}
	}

	/**
	 * 俱乐部编辑
	 * @method onEditClubBaseInfo
	 */
	private void onEditClubBaseInfo() {
		// An empty name stops here, and the dialog is dismissed so the screen stays usable.
		if (!onPrepareRequest()) {
			dismissLoadingDialog();
			return;
		}
		HttpClubApi api = new HttpClubApi(this);
		api.editClub(mClubEditRequestEdited, new HttpResponeListener<CommonResp>() {

			@Override
			public void responeData(CommonResp respone) {
				// status 1 (the name is taken) goes on to its own message below
				if (respone == null || (respone.getStatus() != 0 && respone.getStatus() != 1)) {
					dismissLoadingDialog();
					showToast("修改失败");
				} else {
					if (respone.getStatus() == 0) {	//俱乐部信息修改成功
						// The details are updated only after the server accepts the edit, so the
						// JSON returned by editSuccess holds saved values. City and coordinates
						// are not copied into the details.
						mClubDetail.setClubName(edtClubName.getText().toString());
						mClubDetail.setDeclaration(edtClubWords.getText().toString());
						mClubDetail.setClusterPoint(mClubEditRequestEdited.getClusterPoint());
						if (imgStream != null) {	//LOGO修改
							// The loading dialog stays up through the upload, and upLoadClubHead's
							// listener dismisses it.
							upLoadClubHead();
						} else {
							editSuccess();
						}
					} else if (respone.getStatus() == 1) {	//俱乐部名称已经存在
						dismissLoadingDialog();
						showToast("俱乐部名称已经存在");
					} else {
						showToast("修改失败");
					}

				}

			}
		});
	}

	/**
	 * 俱乐部信息修改成功
	 * @method editSuccess
	 */
	private void editSuccess() {
		showToast("修改成功");
		dismissLoadingDialog();
		Intent intent = new Intent();
		// The whole updated detail goes back under "club_info", the same key this screen reads its
		// input from.
		intent.putExtra("club_info", new Gson().toJson(mClubDetail));
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 修改LOGO
	 * @method upLoadClubHead
	 */
	private void upLoadClubHead() {
		ImageUploadUtil.uploadClubHead(mContext, mClubEditRequestEdited.getClubId(), imgStream, new HttpResponeListener<AlterHeadResp>() {

			@Override
			public void responeData(AlterHeadResp alterHeadResponse) {
				dismissLoadingDialog();
				if (null != alterHeadResponse) {
					// Bumping the version locally changes the URL built from the club id and
					// avatar version, as initData does, so the new logo is shown after the update.
					mClubDetail.setAvatarVersion(mClubDetail.getAvatarVersion()+1);
					editSuccess();
				} else {
					// On a null response the screen stays open with a failure toast and no result
					// is set.
					showToast("修改失败");
				}
			}

		});

	}

	/**
	 * 俱乐部信息检查
	 * @method onPrepareRequest
	 * @return boolean	是否正确
	 */
	private boolean onPrepareRequest() {
		boolean isPass = true;

		// Returns false only for an empty name. Otherwise it writes the current text into the
		// edited request again before sending.
		if (TextUtils.isEmpty(edtClubName.getText().toString())) {
			showToast("请输入俱乐部名称");
			isPass = false;
		} else {
			mClubEditRequestEdited.setName(edtClubName.getText().toString());
			mClubEditRequestEdited.setDeclaration(edtClubWords.getText().toString());
			isPass = true;
		}

		return isPass;
	}

	@Override
	protected void onDestroy() {
		// The logo stream is closed here before the base class teardown.
		closeImgStream();
		super.onDestroy();
	}

	private void closeImgStream() {
		FileUtil.close(imgStream);
		imgStream = null;
	}

}
