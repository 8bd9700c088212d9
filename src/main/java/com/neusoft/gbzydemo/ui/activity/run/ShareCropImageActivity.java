package com.neusoft.gbzydemo.ui.activity.run;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops a picked or taken photo to the square of the share picture's background. Gets the photo's
 * path ("img_uri") and whether it was just taken ("isCamera"); answers with the cropped file
 * ("cropImagePath"), or, to take the photo again, "result_camera".
 */
public class ShareCropImageActivity extends BaseActivity {

	/** Longest side the photo is decoded at. */
	private static final int MAX_SIDE = 1080;

	private ImageView imgCrop;
	private TextView txtCancel, txtOk;
	private String imgPath;
	private boolean isCamera;
	private Bitmap bitmap;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_share_cropimage);
	}

	@Override
	protected void initView() {
		imgCrop = (ImageView) findViewById(R.id.img_crop);
		txtCancel = (TextView) findViewById(R.id.txt_crop_cancel);
		txtOk = (TextView) findViewById(R.id.txt_crop_ok);
		txtCancel.setOnClickListener(this);
		txtOk.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		imgPath = getIntent().getStringExtra("img_uri");
		isCamera = getIntent().getBooleanExtra("isCamera", false);
		txtCancel.setText(isCamera ? R.string.share_crop_retake : R.string.share_crop_cancel);
		bitmap = decode(imgPath);
		if (bitmap == null) {
			showToast(R.string.share_crop_no_image);
			txtOk.setEnabled(false);
		} else {
			imgCrop.setImageBitmap(bitmap);
		}
	}

	/** The photo, scaled down so that its longest side is at most MAX_SIDE; null if unreadable. */
	private Bitmap decode(String path) {
		if (!FileUtil.isExistFile(path)) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.txt_crop_cancel) {
			if (isCamera) {
				Intent intent = new Intent();
				intent.putExtra("result_camera", true);
				setResult(RESULT_OK, intent);
			}
			finish();
		} else if (id == R.id.txt_crop_ok) {
			saveCrop();
		}
	}

	/** Cuts the middle square out of the photo, saves it and answers with its path. */
	private void saveCrop() {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap crop = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
		File file = FileUtil.getFile(ConstValue.RUN_IMAGECACHE_PATH + "/dcim/crop", System.currentTimeMillis() + ".jpg");
		if (file == null) {
			showToast(R.string.share_crop_no_storage);
			return;
		}
		try {
			FileOutputStream fos = new FileOutputStream(file);
			crop.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			showToast(R.string.share_crop_no_storage);
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("cropImagePath", file.getAbsolutePath());
		setResult(RESULT_OK, intent);
		finish();
	}
}
