/*
 * Shows a fixed web article in a WebFragment inside the advertising-style parent activity, setting
 * the URL, title and share text that the parent's share action uses. The title bar gets the
 * about-app title and a share icon.
 */
package com.neusoft.gbzydemo.ui.activity.setting;

import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthAdvActivity;
import com.neusoft.gbzydemo.ui.fragment.common.WebFragment;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * 关于戈壁之眼界面
 */
public class AboutAppActivity extends RunthAdvActivity {


	@Override
	protected void initData(Bundle savedInstance) {
		mUrl = "http://mp.weixin.qq.com/s?__biz=MjM5MzE4MjIzMg==&mid=209018542&idx=1&sn=ccdc6ff01302f5d614a21e12648fdb44#rd";
		mTitle = "戈壁之眼-功能简介";
		mAdvContent = "跑步爱好者的app,方便的记录、分析与分享";
		mWebFragment = WebFragment.newInstance(mUrl);
		instantiateFrament(R.id.fragment_container, mWebFragment);
		initTitle(getResources().getString(R.string.setting_about_app), R.drawable.icon_share);
	}

	@Override
	protected String getShareIconUrl() {
		// The share image is the current user's avatar, whose URL is built from the user id
		// together with the stored avatar image version.
		return ImageUrlUtil.getUserHeadUrl(UserUtil.getUserId(), UserUtil.getUserImgVersion());
	}



}
