/*
 * Lets the user view and replace a poster image for a company activity, then hands the chosen
 * image back to the caller. Name, time and the starting image location arrive as intent extras in
 * initData. Tapping the poster opens PhotoPickActivity with request code 0, onActivityResult
 * stores the picked path in imgUrl, and the right title action returns imgUrl as the img_url
 * extra.
 */
package com.neusoft.core.ui.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.library.ui.widget.NeuImageView;

public class CpActPosterActivity extends BaseActivity {

	private TextView txtName, txtTime;
	private NeuImageView imgPoster;
	/**
	 * Holds either a remote URL or a local file path, and stays empty until an image is known; the
	 * right title action tests for that emptiness.
	 */
	private String imgUrl = "";

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_cp_act_poster);
	}

	@Override
	protected void initView() {
		imgPoster = (NeuImageView) findViewById(R.id.img_poster);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtTime = (TextView) findViewById(R.id.txt_time);

		imgPoster.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		initTitle("活动海报", "完成");
		txtName.setText(getIntent().getStringExtra("txt_name"));
		txtTime.setText(getIntent().getStringExtra("txt_time"));
		imgUrl = getIntent().getStringExtra("image_url");
		if (!imgUrl.equals("")) {
			if (imgUrl.startsWith("http")) {
				ImageLoaderUtil.displayImageDefault(imgUrl, imgPoster);
			} else {
				ImageLoaderUtil.displayImageDefault("file://" + imgUrl, imgPoster);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && data != null) {
			imgUrl = data.getStringExtra("photo_result");
			ImageLoaderUtil.displayImageDefault("file://" + imgUrl, imgPoster);
		}
	}

	@Override
	protected void onRightActionPressed() {
		super.onRightActionPressed();
		// With no image the result is still RESULT_OK but carries no intent, so callers must allow
		// null data.
		if (!imgUrl.equals("")) {
			Intent intent = new Intent();
			intent.putExtra("img_url", imgUrl);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.img_poster) {
			Bundle bundle = new Bundle();
			bundle.putInt("photo_crop_scale", 1);
			bundle.putBoolean("photo_crop", true);
			startActivityForResult(this, PhotoPickActivity.class, 0, bundle);
		}
	}
}
