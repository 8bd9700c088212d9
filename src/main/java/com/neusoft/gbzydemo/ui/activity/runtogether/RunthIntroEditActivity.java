/*
 * Reuses the create page to edit an existing run introduction that arrives as JSON. It prefills
 * the stored text and first image, then on "完成" sends only what changed. The text is saved if it
 * differs from the stored one. A newly picked photo either replaces the stored image, when that
 * image has a file name, or is uploaded as new. The page still closes through the parent's
 * two-flag finish().
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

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
		super.initData(savedInstance);

		// Runs after super.initData, so this title replaces the one initView set. Gson parses the
		// "intent_runth_intro" extra, and fillData reads mActInto without a null check.
		initTitle("编辑约跑介绍", "取消", "完成");
		String info = getIntent().getStringExtra("intent_runth_intro");
		mActInto = new Gson().fromJson(info, ActIntroResp.class);
		fillData();
	}

	/**
	 * 填充信息
	 */
	private void fillData() {
		if(!TextUtils.isEmpty(mActInto.getIntroduction())){
			edtIntroduce.setText(mActInto.getIntroduction());
		}
		// The stored image is shown only when the first list entry has a non-empty url; otherwise
		// the add-photo placeholder stays visible.
		if( mActInto.getListSize()>0 && mActInto.getImgList().size() > 0 && !TextUtils.isEmpty(mActInto.getImgList().get(0).getUrl())){
			linAddPic.setVisibility(View.GONE);
			imgIntroduce.setVisibility(View.VISIBLE);
			String url = mActInto.getImgList().get(0).getUrl();
			ImageLoaderUtil.displayImageDefault(ImageUrlUtil.getIntroduceUrl(url), imgIntroduce);
		}else{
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
		String info = edtIntroduce.getText().toString();
		// A null stored introduction is treated as "", so an empty field compared against it
		// counts as unchanged.
		String saved = mActInto.getIntroduction() == null ? "" : mActInto.getIntroduction();
		if(info.equals(saved) && TextUtils.isEmpty(mItroImgUrl)){
			showToast("您没有进行任何更改");
		}else{
			infoUploadSuccess = false;
			imgUploadSuccess = false;
			// Text equal to the stored introduction is not resent, and its flag starts as true.
			if(!info.equals(saved)){
				saveIntroInfo(info);
			}else{
				infoUploadSuccess = true;
			}
			if(mItroImgUrl != null) {
				updateImage(mItroImgUrl);
			}else{
				imgUploadSuccess = true;

			}
		}
	}

	/**
	 * 修改图片
	 */
	private void updateImage(String imgUrl) {
		// If there is no stored first image with a file name, there is nothing to replace, so the
		// new photo goes through the parent's uploadImage instead.
		if(mActInto.getImgList()==null || mActInto.getImgList().isEmpty() || mActInto.getImgList().get(0) == null || TextUtils.isEmpty(mActInto.getImgList().get(0).getFileName())){
			uploadImage(imgUrl);
		}else{
			// The stored image's file name is passed along so the server request names the image
			// being replaced.
			HttpActivityApi.getInstance(this).updateActIntroImage(mRunthId, imgUrl, mActInto.getImgList().get(0).getFileName(), new HttpResponeListener<UploadImgToFileResp>() {
				@Override
				public void responeData(UploadImgToFileResp uploadImgToFileResponse) {
					if(uploadImgToFileResponse != null && uploadImgToFileResponse.getStatus() == 0){
						imgUploadSuccess = true;
						// 清除旧图片的磁盘缓存
						ImageLoader.getInstance().getDiskCache().remove(ImageUrlUtil.getIntroduceUrl(mActInto.getImgList().get(0).getUrl()));
						finish();
					}else{
						showToast("修改失败，请稍后再试");
					}
				}
			});
		}
	}



}
