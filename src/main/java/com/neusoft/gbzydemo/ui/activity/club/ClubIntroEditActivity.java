/*
 * Lets a user edit an existing club introduction, reusing the create screen's views and upload
 * logic. initData decodes the current introduction from JSON in the intent, and fillData shows its
 * text and first image. The right action compares the edit with that original and sends only the
 * parts that changed. The two inherited success flags are cleared on each submission and set true
 * for each part that needs no request.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.entity.json.runth.ActIntroResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class ClubIntroEditActivity extends ClubIntroCreateActivity {

    private ActIntroResp mActInto;

    @Override
    protected void initData(Bundle savedInstance) {
        super.initData(savedInstance);
        // Replaces the title with "edit club introduction" plus cancel and done actions, after the
        // parent setup has run.
        initTitle("编辑俱乐部介绍", "取消", "完成");
        String info = getIntent().getStringExtra("intent_club_intro");
        mActInto = new Gson().fromJson(info, ActIntroResp.class);
        fillData();
    }

    private void fillData() {
        if (!TextUtils.isEmpty(mActInto.getIntroduction())) {
            edtIntroduce.setText(mActInto.getIntroduction());
        }
        // Only the first image is shown; when there is none, or its URL is empty, the add-picture
        // area is shown instead.
        if (mActInto.getListSize() > 0 && mActInto.getImgList().size() > 0
                && !TextUtils.isEmpty(mActInto.getImgList().get(0).getUrl())) {
            linAddPic.setVisibility(View.GONE);
            imgIntroduce.setVisibility(View.VISIBLE);
            String url = mActInto.getImgList().get(0).getUrl();
            ImageLoaderUtil.displayImageDefault(ImageUrlUtil.getIntroduceUrl(url),
                    imgIntroduce);
        } else {
            linAddPic.setVisibility(View.VISIBLE);
            imgIntroduce.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRightActionPressed() {
        String info = edtIntroduce.getText().toString();
        // Nothing is sent when the text equals the original and no new image is pending; e.g.
        // unchanged text with a newly picked image skips saveIntroInfo, marks the text part done
        // and sends only the image.
        if (info.equals(mActInto.getIntroduction())
                && TextUtils.isEmpty(mItroImgUrl)) {
            showToast("您没有进行任何更改");
        } else {
            infoUploadSuccess = false;
            imgUploadSuccess = false;
            if (!(info.equals(mActInto.getIntroduction()))) {
                saveIntroInfo(info);
            } else {
                infoUploadSuccess = true;
            }

            if (mItroImgUrl != null) {
                updateImage(mItroImgUrl);
            } else {
                imgUploadSuccess = true;
            }

        }
    }

    private void updateImage(String imgUrl) {
        // Replacing needs the server file name of the current first image; a club with no stored
        // image falls back to the inherited first-time upload.
        if (mActInto.getImgList() != null
                && mActInto.getImgList().size() > 0
                && mActInto.getImgList().get(0) != null
                && !TextUtils.isEmpty(mActInto.getImgList().get(0).getFileName())) {
            HttpClubApi.getInstance(this).updateClubIntroImage(mClubId, imgUrl,
                    mActInto.getImgList().get(0).getFileName(),
                    new HttpResponeListener<UploadImgToFileResp>() {
                        @Override
                        public void responeData(
                                UploadImgToFileResp uploadImgToFileResponse) {
                            if (uploadImgToFileResponse != null
                                    && uploadImgToFileResponse.getStatus() == 0) {
                                imgUploadSuccess = true;
                                // Status 0 counts as success; the cached copy of the old image URL
                                // is dropped from disk so later loads fetch the replaced picture
                                // rather than the stale file.
                                ImageLoader
                                        .getInstance()
                                        .getDiskCache()
                                        .remove(ImageUrlUtil.getIntroduceUrl(mActInto.getImgList().get(0).getUrl()));
                                finish();
                            }
                        }
                    });
        } else {
            uploadImage(imgUrl);
        }
    }
}
