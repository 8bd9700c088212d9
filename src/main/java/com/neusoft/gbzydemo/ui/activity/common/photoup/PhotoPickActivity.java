/*
 * Lets the user pick gallery photos or take a new one, optionally crops, and returns the file
 * paths to the caller in the PHOTO_STRING_RESULT_INTENT extra with result code 1002. The first
 * grid cell is an empty placeholder that opens the camera. The other cells come from a
 * newest-first MediaStore query. Without cropping, the adapter reports the selection count through
 * mHandler, and the title button joins the selected paths. With cropping, a tapped or captured
 * photo goes to the system crop activity or ShareCropImageActivity. onActivityResult then maps
 * each request code to a result flag. cameraUri and cropUri carry the source and output files
 * across those launches and are kept in the saved instance state.
 */
package com.neusoft.gbzydemo.ui.activity.common.photoup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.neusoft.app.ui.widget.NeuRelativeLayout;
import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.entity.PhotoItem;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.run.ShareCropImageActivity;
import com.neusoft.gbzydemo.ui.adapter.common.photoup.PhotopickAdappter;
import com.neusoft.gbzydemo.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选取照片页面
 * 
 * @param PHOTO_MAX_INTENT
 *            限制选取的图片数量
 * @param PHOTO_CROP_INTENT
 *            选取的照片是否需要裁剪
 * @param PHOTO_STRING_RESULT_INTENT
 *            返回值
 * 
 */
public class PhotoPickActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private Uri cameraUri, cropUri;
	public static final String PHOTO_MAX_INTENT = "photo_max";
	public static final String PHOTO_CROP_INTENT = "photo_crop";
	public static final String PHOTO_CROP_CUSTOM_INTENT = "photo_crop_custom";
	public static final String PHOTO_STRING_RESULT_INTENT = "photo_result";

	/**
	 * Request codes that onActivityResult uses to tell which launched activity is returning.
	 */
	public final int RESULT_REQUESTCODE_CAMERA = 0;
	public final int RESULT_REQUESTCODE_CAMERA_CROP = 1;
	public final int RESULT_REQUESTCODE_PHOTO_CROP = 2;
	public final int RESULT_REQUESTCODE_CROP_CUSTOM = 3;
	
	/** 最大选择数 */
	private int photoMax = 9;
	/** true:选取后裁剪 false:不裁剪 */
	private boolean isCrop = false;
	/** true:自定义实现 false:用系统裁剪 */
	private boolean isCropCustom = false;

	private GridView gvPhoto;
	private PhotopickAdappter pAdapter;
	private List<PhotoItem> photoList;
	private NeuTextView txtFinish;
	NeuRelativeLayout relRight;
	
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_photoup);
	}

	@Override
	protected void initView() {
		gvPhoto = (GridView) findViewById(R.id.gv_photo);
		txtFinish = (NeuTextView) findViewById(R.id.txt_action_name);
		relRight=(NeuRelativeLayout) findViewById(R.id.lin_title_right);
		gvPhoto.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// With no extras, this allows up to 9 photos and no cropping.
		photoMax = getIntent().getIntExtra(PHOTO_MAX_INTENT, 9);
		isCrop = getIntent().getBooleanExtra(PHOTO_CROP_INTENT, false);
		isCropCustom = getIntent().getBooleanExtra(PHOTO_CROP_CUSTOM_INTENT, false);
		initTitle("选择图片", "完成");
		// The finish button stays disabled until mHandler reports at least one selected photo.
		relRight.setEnabled(false);
		photoList = this.getPhotoListFromDb();
		pAdapter = new PhotopickAdappter(this, photoList, mHandler);
		gvPhoto.setAdapter(pAdapter);
		// The adapter enforces this limit and sends UPDATE_PHOTONUM_OUTOFMAX_HANDLER when the user
		// goes past it.
		pAdapter.setPhotoMax(photoMax);
		// 发布微博、签到等设置多选，头像等操作设置为单选
		pAdapter.setPhotoSelectEnable(!isCrop);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.lin_title_right) {
			// Flag 1 returns every selected photo rather than a single camera or crop file.
			setResultWithFlag(1);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the blank PhotoItem that getPhotoListFromDb adds first, so it acts as the
		// camera entry.
		if (position == 0) {
			toCamera();
		} else {
			PhotoItem pi = (PhotoItem) parent.getItemAtPosition(position);
			File file = FileUtil.getFile(pi.getPath());
			if (file == null) {
				showToast("当前sd卡不可用...");
			} else {
				cameraUri = Uri.fromFile(file);
				// Without cropping, a tap only records cameraUri here and nothing is returned.
				if (isCrop) {
					gotoCropImg(false);
				}
			}
		}
	}

	@SuppressLint("ShowToast")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 照片选择数
			case PhotopickAdappter.UPDATE_PHOTONUM_HANDLER:
				// msg.obj carries the selected count as an Integer. For example, 3 with photoMax 9
				// shows "完成(3/9)" and enables the button.
				int num = (Integer) msg.obj;
				if (num > 0) {
					txtFinish.setText("完成(" + msg.obj + "/" + photoMax + ")");
					relRight.setEnabled(true);
				} else {
					txtFinish.setText("完成");
					relRight.setEnabled(false);
				}
				break;
			// 超过最大选择数
			case PhotopickAdappter.UPDATE_PHOTONUM_OUTOFMAX_HANDLER:
				showToast("你最多只能选择" + photoMax + "张图片");
				break;
			}
		}
	};

	/**
	 * 查询图片
	 * 
	 * @return
	 */
	public List<PhotoItem> getPhotoListFromDb() {
		List<PhotoItem> tempList = new ArrayList<PhotoItem>();
		// 第一个空，作为拍照条目
		tempList.add(new PhotoItem());

		// The column order matters, because the loop reads indices 0 to 3 by position.
		final String[] STORE_IMAGES = { MediaStore.Images.Media._ID, // 图片ID
				MediaStore.Images.Media.DISPLAY_NAME, // 图片的显示名称
				MediaStore.Images.Media.DATA, // 图片存储路径
				MediaStore.Images.Media.SIZE, // 图片大小
		};
		Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES,
				null, MediaStore.Images.Media.DATE_ADDED + " DESC "
				);
		while (cursor.moveToNext()) {
			// Only images larger than 20 × 1024 = 20,480 bytes are kept, and only if the display
			// name contains ".jpg", ".png" or ".jpeg". The match is case-sensitive, so "IMG.JPG"
			// is skipped.
			if (cursor.getLong(3) > 20 * 1024) {
				PhotoItem pi = new PhotoItem();
				pi.setId(cursor.getString(0));
				pi.setName(cursor.getString(1));
				pi.setPath(cursor.getString(2));
				// 不符合图片要求不予添加
				if (pi.getName() != null
						&& (pi.getName().contains(".jpg")
								|| pi.getName().contains(".png") || pi.getName()
								.contains(".jpeg"))) {
					tempList.add(pi);
				}
			}
		}
		cursor.close();
		return tempList;
	}

	/**
	 * 
	 * setResultWithFlag:拼接结果字符串
	 * 
	 * @param @param
	 *            flag
	 * @return void
	 */
	public void setResultWithFlag(int flag) {
		Intent intent = new Intent();
		StringBuilder data = new StringBuilder();
		// Flag 1 joins all selected paths. Flag 2 returns the camera file. Flags 3 and 4 return
		// the crop output.
		switch (flag) {
		case 1:
			for (PhotoItem pi : photoList) {
				if (pi.getSelect() == 1) {
					data.append(pi.getPath());
					data.append(";");
				}
			}
			if (data.length() > 0) {
				// Drops the trailing separator, so "/a.jpg;/b.jpg;" becomes "/a.jpg;/b.jpg". An
				// empty selection returns an empty string.
				data.delete(data.length() - 1, data.length());
			}
			break;
		case 2:
			data.append(cameraUri.getPath());
			break;
		case 3:
			data.append(cropUri.getPath());
			break;
		case 4:
			data.append(cropUri.getPath());
			break;
		}

		intent.putExtra(PHOTO_STRING_RESULT_INTENT, data.toString());
		// Every flag uses result code 1002; callers read the path string from the extra.
		setResult(1002, intent);
		finish();
	}

	/**
	 * 
	 * gotoCropImg:裁剪图片功能
	 * 
	 * @param @param isCamera true:调用相机裁剪 false:调用相册裁剪
	 * @return void
	 */
	public void gotoCropImg(boolean isCamera) {
		// System crop produces a 1:1 JPEG scaled to 320×320 pixels. With return-data false, the
		// image is written to cropUri instead of being placed in the result intent.
		if (!isCropCustom) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(cameraUri, "image/**");
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("return-data", false);
			// cropUri is set before launch, so the crop result branch can check that the output
			// file exists.
			cropUri = Uri.fromFile(FileUtil
					.getFile(ConstValue.RUN_IMAGECACHE_PATH + "/dcim/head/",
							System.currentTimeMillis() + ".jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

			startActivityForResult(intent, RESULT_REQUESTCODE_PHOTO_CROP);
		} else {
			// The custom crop screen gets the source path and whether it came from the camera. It
			// answers with cropImagePath, or with result_camera true to retake the photo.
			Bundle bundle = new Bundle();
			bundle.putString("img_uri", cameraUri.getPath());
			bundle.putBoolean("isCamera", isCamera);
			startActivityForResult(this, ShareCropImageActivity.class,
					RESULT_REQUESTCODE_CROP_CUSTOM, bundle);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps both URIs so they survive if the activity is recreated while the camera or crop
		// screen is in front.
		outState.putParcelable("camera_uri", cameraUri);
		outState.putParcelable("crop_uri", cropUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only fills fields that are still null, so values already set are not overwritten.
		if (cameraUri == null) {
			cameraUri = savedInstanceState.getParcelable("camera_uri");
		}
		if (cropUri == null) {
			cropUri = savedInstanceState.getParcelable("crop_uri");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 相机返回
		case RESULT_REQUESTCODE_CAMERA:
			// 调用系统裁剪
			if (isCrop) {
				// In crop mode, the camera result goes on to crop only on RESULT_OK. In non-crop
				// mode, the photo is returned whenever the file exists, whatever the result code.
				if (resultCode == RESULT_OK) {
					gotoCropImg(true);
				}
				// 不用裁剪在首页点开相机返回做处理
			} else {
				if (this.cameraUri != null
						&& FileUtil.isExistFile(this.cameraUri.getPath())) {
					this.setResultWithFlag(2);
				}
			}
			break;
		// 拍照后图片裁剪返回
		case RESULT_REQUESTCODE_CAMERA_CROP:
			// The crop output is returned only if the file was actually written.
			if (FileUtil.isExistFile(this.cropUri.getPath())) {
				this.setResultWithFlag(4);
			}
			break;
		// 选取图片裁剪返回
		case RESULT_REQUESTCODE_PHOTO_CROP:
			if (FileUtil.isExistFile(this.cropUri.getPath())) {
				this.setResultWithFlag(3);
			}
			break;
		// 自定义裁剪返回
		case RESULT_REQUESTCODE_CROP_CUSTOM:
			if (data != null) {
				// result_camera true means the user chose to retake the photo, so the camera opens
				// again instead of returning.
				if (data.getBooleanExtra("result_camera", false)) {
					toCamera();
				} else {
					Intent intent = new Intent();
					intent.putExtra(PHOTO_STRING_RESULT_INTENT, data.getStringExtra("cropImagePath"));
					setResult(1002, intent);
					finish();
				}
			}
			break;
		}
	}

	/**
	 * 打开相机
	 */
	private void toCamera() {
		// A timestamped name gives each capture its own file. A null file means storage is
		// unavailable.
		File file = FileUtil.getFile(ConstValue.RUN_IMAGECACHE_PATH
				+ "/dcim/", System.currentTimeMillis() + ".jpg");
		if (file == null) {
			showToast("当前sd卡不可用...");
		} else {
			this.cameraUri = Uri.fromFile(file);
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// EXTRA_OUTPUT makes the camera write the full image to cameraUri, which
			// onActivityResult then checks.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			startActivityForResult(intent, RESULT_REQUESTCODE_CAMERA);
		}
	}

}
