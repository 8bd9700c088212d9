/*
 * Reuses the run-together introduction creation screen for clubs. It changes the title, reads the
 * club id, and overrides text saving and image uploading to call the club API for that id. Each
 * successful call sets the parent's matching flag and finishes the screen.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.os.Bundle;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.UploadImgToFileResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthIntroCreateActivity;

/**
 * 俱乐部创建介绍
 */
public class ClubIntroCreateActivity extends RunthIntroCreateActivity {
  protected long mClubId;

  @Override
  protected void initView() {
    super.initView();
    initTitle("创建俱乐部介绍", "取消", "完成");
  }

  @Override
  protected void initData(Bundle savedInstance) {
    super.initData(savedInstance);
    // The id is read after super.initData and defaults to 0 when the extra is missing.
    mClubId = getIntent().getLongExtra(ClubIntroActivity.INTENT_CLUB_ID, 0);
  }

  @Override
  protected void saveIntroInfo(String strIntroduce) {
    HttpClubApi.getInstance(mContext).saveClubIntroduceInfo(mClubId, strIntroduce,
        new HttpResponeListener<CommonResp>() {

          @Override
          public void responeData(CommonResp commonResponse) {
            // Only status 0 counts as saved. It marks the text as uploaded and closes the screen.
            // Any other status or a null response leaves it open with a toast.
            if (commonResponse != null && commonResponse.getStatus() == 0) {
              infoUploadSuccess = true;
              finish();
            } else {
              showToast("创建失败，请稍后再试");
            }
          }
        });
  }

  @Override
  protected void uploadImage(String imgUrl) {
    HttpClubApi.getInstance(this).uploadClubIntroImage(mClubId, imgUrl,
        new HttpResponeListener<UploadImgToFileResp>() {

          @Override
          public void responeData(UploadImgToFileResp uploadImgToFileResponse) {
            // Image upload counts as successful only on status 0. Unlike saveIntroInfo, a null or
            // failed response shows no toast and leaves the screen open.
            if (uploadImgToFileResponse != null && uploadImgToFileResponse.getStatus() == 0) {
              imgUploadSuccess = true;
              finish();
            }
          }
        });
  }
}
