/*
 * Lets the user attach one photo and up to a hundred characters of text as the introduction of a
 * run, then submits both. Pressing "完成" starts the text save and the image upload as separate
 * requests. Each callback sets its own flag and calls finish(). The overridden finish() closes the
 * page only when both flags are true, so whichever request answers last closes it, and a part with
 * nothing to send has its flag set to true up front. The back key and the title "取消" skip that
 * gate by calling super.finish().
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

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

/**
 * 创建约跑的介绍
 */
public class RunthIntroCreateActivity extends BaseActivity {

	/**
	 * 图片介绍对象
	 */
	protected ImageView imgCreate;

	/**
	 * Shows the picked or stored photo and takes the place of linAddPic once a photo exists.
	 */
	protected ImageView imgIntroduce;

	protected LinearLayout linAddPic;

	protected EditText edtIntroduce;

	/**
	 * Remaining-characters counter, refreshed by mTextWatcher after every edit.
	 */
	protected TextView txtCount;

	/**
	 * Id of the run being described, read from the "runth_id" extra; it is 0 when the extra is
	 * absent.
	 */
	protected long mRunthId;

	/**
	 * 标记图片是否上传成功
	 */
	protected boolean imgUploadSuccess;

	/**
	 * 标记约跑介绍信息是否上传成功
	 */
	protected boolean infoUploadSuccess;

	/**
	 * Request code that onActivityResult matches to recognise the photo picker's answer.
	 */
	private final static int ACTIVTY_REQUEST_FOR_PHOTO = 1;
	/**
	 * Local file path of the picked photo, null until one is chosen; submission checks it to
	 * decide whether an upload is needed.
	 */
	protected String mItroImgUrl;

	TextWatcher mTextWatcher = new TextWatcher() {
		protected final int MAX = 100;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Shows MAX minus the current length: 37 characters typed gives "还可以输入63字". Nothing
			// here caps the input, so text longer than MAX makes the number negative.
			txtCount.setText("还可以输入" + (MAX - s.length()) + "字");
		}
	};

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
		mRunthId = getIntent().getLongExtra("runth_id", 0);
	};


	@Override
	protected void onRightActionPressed() {

		String strIntroduce = edtIntroduce.getText().toString();
		// Submission is refused only when both the text and the photo are empty; either one alone
		// is enough.
		if(TextUtils.isEmpty(strIntroduce) && TextUtils.isEmpty(mItroImgUrl)) {
			showToast("请设置图片或输入文字介绍！");
		} else {
			// Both flags are cleared before any request starts, so the first callback to succeed
			// cannot close the page while the other part is still pending.
			infoUploadSuccess = false;
			imgUploadSuccess = false;
			if(!TextUtils.isEmpty(strIntroduce)) {
				saveIntroInfo(strIntroduce);
			} else {
				// No text to send counts as done already, so the image callback alone can close
				// the page.
				infoUploadSuccess = true;
			}
			//上传图片
			if (!TextUtils.isEmpty(mItroImgUrl)) {
				// A null or failed response keeps imgUploadSuccess false, so the page stays open
				// even if the text was saved.
				uploadImage(mItroImgUrl);
			} else {
				imgUploadSuccess = true;
			}

		}
	}


	/**
	 * 提交图片接口
	 */
	protected void uploadImage(String imgUrl) {
		// Status 0 means success: the flag is set and finish() is tried. A null response or any
		// other status shows a toast instead.
		HttpActivityApi.getInstance(this).uploadActIntroImage(mRunthId, imgUrl, new HttpResponeListener<UploadImgToFileResp>() {
			@Override
			public void responeData(UploadImgToFileResp uploadImgToFileResponse) {
				if(uploadImgToFileResponse != null && uploadImgToFileResponse.getStatus() == 0){
					imgUploadSuccess = true;
					finish();
				}else{
					showToast("创建失败，请稍后再试");
				}
			}
		});
	}


	/**
	 * 保存约跑介绍的文字
	 * @param strIntroduce
	 */
	protected void saveIntroInfo(String strIntroduce) {
		// On failure the flag stays false, so the page stays open with a toast.
		HttpActivityApi.getInstance(this).saveRunthIntroduceInfo(mRunthId, strIntroduce, new HttpResponeListener<CommonResp>() {

			@Override
			public void responeData(CommonResp commonResponse) {
				if(commonResponse!=null && commonResponse.getStatus()==0){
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
		switch (view.getId()) {
			case R.id.img_add_pic:
			case R.id.img_introduce:
				Bundle bundle = new Bundle();
				// Both the placeholder and an already chosen photo open the picker, asking for one
				// photo without cropping.
				bundle.putBoolean("photo_crop", false);
				bundle.putInt("photo_max", 1);
				startActivityForResult(this, PhotoPickActivity.class, ACTIVTY_REQUEST_FOR_PHOTO, bundle);
				break;
		}
	}

	/**
	 * 文字和图片都上传成功后才关闭页面
	 */
	@Override
	public void finish() {
		// The upload callbacks share this gate. Only when both flags are true is RESULT_OK set and
		// the page closed; otherwise the call does nothing.
		if(imgUploadSuccess && infoUploadSuccess){
			setResult(RESULT_OK);
			super.finish();
		}
	}

	/**
	 * 重写title的返回事件
	 */
	@Override
	protected void onTitleBackPressed() {
		// Calls super.finish() directly, so the page closes without the upload gate and without
		// setting a result.
		super.finish();
	}

	@Override
	public void onBackPressed() {
		onTitleBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVTY_REQUEST_FOR_PHOTO && null != data) {
			mItroImgUrl = data.getStringExtra("photo_result");
			imgIntroduce.setVisibility(View.VISIBLE);
			linAddPic.setVisibility(View.GONE);
			ImageLoaderUtil.displayImageDefault("file://" + mItroImgUrl, imgIntroduce);
		}
	}
}
