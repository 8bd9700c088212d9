/*
 * Lets the user create a run activity introduction from at most one picked photo and a text entry.
 * The activity id comes from the "runth_id" extra, the photo picker's result is kept as a local
 * path, and the right title action sends the text and the image as two separate requests. Two
 * flags record which parts are done, and the overridden finish closes with RESULT_OK only once
 * both are set, so the screen stays open until every part it sent has succeeded.
 */
package com.neusoft.gbzy.ui.activity.rungroup.intro;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

public class RunthIntroCreateActivity extends BaseActivity {

	private final static int ACTIVTY_REQUEST_FOR_PHOTO = 1;

	protected long mRunthId; // 约跑ID
	protected EditText edtIntroduce;
	protected TextView txtCount;
	protected ImageView imgCreate;
	protected ImageView imgIntroduce;
	protected LinearLayout linAddPic;
	/**
	 * Set when saveIntroInfo succeeds, or up front when there is no text to send.
	 */
	protected boolean infoUploadSuccess;
	/**
	 * Set when uploadImage succeeds, or up front when no photo was picked.
	 */
	protected boolean imgUploadSuccess;

	/**
	 * Local file path of the picked photo; it is null until the picker returns.
	 */
	protected String mItroImgUrl;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_runth_create_introduce);
	}

	@Override
	protected void initView() {

		initTitle("创建约跑介绍", "取消", "完成");
		imgCreate = (ImageView) findViewById(R.id.img_add_pic);
		imgCreate.setOnClickListener(this);
		imgIntroduce = (ImageView) findViewById(R.id.img_introduce);
		imgIntroduce.setOnClickListener(this);

		linAddPic = (LinearLayout) findViewById(R.id.lin_add_pic);
		edtIntroduce = (EditText) findViewById(R.id.edt_runth_introduce);
		edtIntroduce.addTextChangedListener(mTextWatcher);
		txtCount = (TextView) findViewById(R.id.txt_count);
	}

	@Override
	protected void initData(Bundle savedInstance) {

		// 0 when the extra is absent.
		mRunthId = getIntent().getLongExtra("runth_id", 0);
	}

	@Override
	protected void onRightActionPressed() {
		String strIntroduce = edtIntroduce.getText().toString();
		// At least one of text or photo is required.
		if (TextUtils.isEmpty(strIntroduce) && TextUtils.isEmpty(mItroImgUrl)) {
			showToast("请设置图片或输入文字介绍！");
		} else {
			// Both flags are reset first, and a part with nothing to send is marked done at once.
			// For example, with text only, imgUploadSuccess is true immediately, so the text
			// response alone closes the screen.
			infoUploadSuccess = false;
			imgUploadSuccess = false;

			if (!TextUtils.isEmpty(strIntroduce)) {
				saveIntroInfo(strIntroduce);
			} else {
				infoUploadSuccess = true;
			}

			if (!TextUtils.isEmpty(mItroImgUrl)) {
				uploadImage(mItroImgUrl);
			} else {
				imgUploadSuccess = true;
			}
		}
	}

	/**
	 * 上传介绍图片
	 */
	protected void uploadImage(String imgUrl) {

		HttpActivityApi.getInstance(this).uploadActIntroImage(mRunthId,
				imgUrl, new HttpResponeListener<UploadImgToFileResp>() {

					@Override
					public void responeData(
							UploadImgToFileResp uploadImgToFileResponse) {

						if (uploadImgToFileResponse != null
								&& uploadImgToFileResponse.getStatus() == 0) {
							imgUploadSuccess = true;
							// If the text request is still pending, this finish call does nothing,
							// and whichever response arrives second closes the activity. On
							// failure the flag stays false and the screen stays open for another
							// try.
							finish();
						} else {
							showToast("创建失败，请稍后再试");
						}
					}
				});
	}

	protected void saveIntroInfo(String strIntroduce) {

		HttpActivityApi.getInstance(this).saveRunthIntroduceInfo(mRunthId,
				strIntroduce, new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp commonResponse) {

						if (commonResponse != null
								&& commonResponse.getStatus() == 0) {
							infoUploadSuccess = true;
							finish();
						} else {
							showToast("创建失败，请稍后再试");
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		int viewId = view.getId();
		 if (viewId == R.id.img_add_pic || viewId == R.id.img_introduce) {// 图片介绍
			Bundle bnd = new Bundle();
			// One photo, no cropping.
			bnd.putBoolean("photo_crop", false);
			bnd.putInt("photo_max", 1);
			startActivityForResult(this,
					PhotoPickActivity.class,
					ACTIVTY_REQUEST_FOR_PHOTO, bnd);
		}
	}

	@Override
	public void finish() {

		// Gate for the uploads and for any other finish call: while either flag is false the
		// activity stays open.
		if (imgUploadSuccess && infoUploadSuccess) {
			setResult(RESULT_OK);
			super.finish();
		}
	}

	@Override
	protected void onTitleBackPressed() {
		// Skips the gate, so cancelling always leaves, without RESULT_OK.
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// The back key leaves like the title back button, past the finish gate.
		onTitleBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVTY_REQUEST_FOR_PHOTO && data != null) {
			mItroImgUrl = data.getStringExtra("photo_result");
			imgIntroduce.setVisibility(View.VISIBLE);
			linAddPic.setVisibility(View.GONE);
			// The picker returns a plain path, so the file scheme is added for the image loader.
			ImageLoaderUtil.displayImageDefault("file://" + mItroImgUrl,
					imgIntroduce);
		}
	}

	TextWatcher mTextWatcher = new TextWatcher() {

		protected final int MAX = 100;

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
			// Shows 100 minus the current length; 30 characters, for example, gives "还可以输入70字".
			txtCount.setText("还可以输入" + (MAX - s.length()) + "字");
		}
	};
}
