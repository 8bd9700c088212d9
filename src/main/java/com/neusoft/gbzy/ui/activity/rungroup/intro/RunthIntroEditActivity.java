/*
 * Edit mode of the create screen: it reuses the parent's views, flags and finish gate, prefills
 * them from the JSON response passed by ActIntroCustomFragment, and sends only the parts that
 * changed. A new photo either replaces the stored image by its file name or, when there is none,
 * goes through the parent's plain upload.
 */
package com.neusoft.gbzy.ui.activity.rungroup.intro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.entity.json.runth.ActIntroResp;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class RunthIntroEditActivity extends RunthIntroCreateActivity {

	private ActIntroResp mActInto;

	@Override
	protected void initData(Bundle savedInstance) {
		// The parent call reads runth_id; the title is then replaced with the edit wording.
		super.initData(savedInstance);
		initTitle("编辑约跑介绍", "取消", "完成");

		String info = getIntent().getStringExtra(
				ActIntroCustomFragment.INTENT_RUNTH_INTRO);
		// The extra must hold a serialized ActIntroResp, since fillData reads from it directly.
		mActInto = new Gson().fromJson(info, ActIntroResp.class);

		fillData();
	}

	private void fillData() {
		if (!TextUtils.isEmpty(mActInto.getIntroduction())) {
			edtIntroduce.setText(mActInto.getIntroduction());
		}

		// Same first-image test as ActIntroCustomFragment, so the edit screen shows the image that
		// the detail view showed.
		if (mActInto.getListSize() > 0 && mActInto.getImgList().size() > 0
				&& !TextUtils.isEmpty(mActInto.getImgList().get(0).getUrl())) {
			linAddPic.setVisibility(View.GONE);
			imgIntroduce.setVisibility(View.VISIBLE);
			String url = mActInto.getImgList().get(0).getUrl();
			ImageLoaderUtil.displayImageDefault(ImageUrlUtil
					.getIntroduceUrl(url), imgIntroduce);
		} else {
			linAddPic.setVisibility(View.VISIBLE);
			imgIntroduce.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		onTitleBackPressed();
	}

	@Override
	protected void onRightActionPressed() {

		// 修改介绍信息
		String info = edtIntroduce.getText().toString();
		// A missing saved introduction counts as empty text, so an untouched empty field compares
		// equal and nothing is sent for it.
		String saved = mActInto.getIntroduction() == null ? "" : mActInto.getIntroduction();
		if (info.equals(saved)
				&& TextUtils.isEmpty(mItroImgUrl)) {
			showToast("您没有进行任何更改");
		} else {
			infoUploadSuccess = false;
			imgUploadSuccess = false;
			if (!info.equals(saved)) {
				saveIntroInfo(info);
			} else {
				infoUploadSuccess = true;
			}

			// Only the picker sets a photo path, so a non-null value means a new image was chosen.
			if (mItroImgUrl != null) {
				updateImage(mItroImgUrl);
			} else {
				imgUploadSuccess = true;
			}
		}

	}

	private void updateImage(String imgUrl) {

		// 已有图片时替换，否则新上传
		if (mActInto.getImgList() != null
				&& !mActInto.getImgList().isEmpty()
				&& mActInto.getImgList().get(0) != null
				&& !TextUtils.isEmpty(mActInto.getImgList().get(0)
						.getFileName())) {
			HttpActivityApi.getInstance(this).updateActIntroImage(mRunthId,
					imgUrl, mActInto.getImgList().get(0).getFileName(),
					new HttpResponeListener<UploadImgToFileResp>() {

						@Override
						public void responeData(
								UploadImgToFileResp uploadImgToFileResponse) {

							if (uploadImgToFileResponse != null
									&& uploadImgToFileResponse.getStatus() == 0) {
								imgUploadSuccess = true;
								// The old image URL is removed from the disk cache, so the detail
								// view loads the replacement instead of a cached copy.
								ImageLoader
										.getInstance()
										.getDiskCache()
										.remove(
												ImageUrlUtil
														.getIntroduceUrl(mActInto
																.getImgList()
																.get(0)
																.getUrl()));
								finish();
							} else {
								showToast("修改失败，请稍后再试");
							}
						}
					});
		} else {
			uploadImage(imgUrl);
		}
	}
}
