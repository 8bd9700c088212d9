/*
 * Builds a medal card from the launching intent's extras and the current user's avatar, nickname
 * and today's date, then shares the card's scroll view as an image to WeChat friends, WeChat
 * Moments, QQ or Weibo through inherited share helpers. initView must run before initData, because
 * initData writes into the views that initView looks up. The close icon is hidden while a share
 * runs. When sharing finishes it is shown again and the screen closes.
 */
package com.neusoft.gbzydemo.ui.activity.common.medal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.common.share.ShareCommonActivity;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareBigMedalActivity extends ShareCommonActivity {

	/** 分享微信好友按钮 */
	private NeuButton weixinFriendsButton;
	private NeuButton weixinCircleButton;
	private NeuButton qqBtn;
	private NeuButton sinaBtn;

	/** 截图显示滚动 */
	private ScrollView scrollView;
	private ImageView headImageView;
	private TextView nickTextView;
	private TextView dateTextView;
	private ImageView shutImageView;
	private ImageView imgMedal;
	private TextView txtTime, txtName, txtNameDesc;

	/**
	 * Used for achievement medals. Because medal_getTime is multiplied by 1000 before formatting,
	 * that extra must be in seconds.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
	/**
	 * Formats the current day shown next to the nickname, not the medal date.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_share_big_medal);
	}

	@Override
	protected void initView() {
		weixinFriendsButton = (NeuButton) findViewById(R.id.weixinFriendsButton);
		weixinCircleButton = (NeuButton) findViewById(R.id.weixinCircleButton);
		qqBtn = (NeuButton) findViewById(R.id.qq_btn);
		sinaBtn = (NeuButton) findViewById(R.id.sina_btn);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		headImageView = (ImageView) findViewById(R.id.headImageView);
		shutImageView = (ImageView) findViewById(R.id.shutImageView);
		imgMedal = (ImageView) findViewById(R.id.img_medal);
		nickTextView = (TextView) findViewById(R.id.nickTextView);
		dateTextView = (TextView) findViewById(R.id.dateTextView);
		txtTime = (TextView) findViewById(R.id.txt_time);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtNameDesc = (TextView) findViewById(R.id.txt_name_desc);

		weixinFriendsButton.setOnClickListener(this);
		weixinCircleButton.setOnClickListener(this);
		qqBtn.setOnClickListener(this);
		sinaBtn.setOnClickListener(this);
		shutImageView.setOnClickListener(this);

	}

	@Override
	protected void initData(Bundle savedInstance) {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String id = bundle.getString("medal_id");
			int status = bundle.getInt("medal_status", 0);
			long time = bundle.getLong("medal_getTime");
			String name = bundle.getString("medal_name");
			String describe = bundle.getString("medal_describe");
			//非成就时同成就不同处理
			if (status == 2) {
				// A status of 2 marks an activity medal. It gets a fixed label, a date range from
				// get time to medal_endTime, and image type 2. Any other status, including the
				// default 0 when the extra is absent, uses image type 0 and the description text.
				txtNameDesc.setText("活动");
				txtName.setText(name);
				long end = bundle.getLong("medal_endTime");
				DateUtil.setBetweenDate(time, end, txtTime);
				ImageLoaderUtil.displayImageDefault(ImageUrlUtil.getMedalImageUrl(2, id), imgMedal);
			} else {
				ImageLoaderUtil.displayImageDefault(ImageUrlUtil.getMedalImageUrl(0, id), imgMedal);
				// The extra holds seconds, so it is converted to milliseconds first. For example,
				// 1,600,000,000 s becomes 1,600,000,000,000 ms.
				txtTime.setText(sdf.format(time * 1000) + " 获得");
				txtName.setText(name + "勋章");
				txtNameDesc.setText(describe);
			}
		}
		// Avatar, nickname and date come from the current user and clock, not from the extras, so
		// they are filled even when the bundle is null.
		String headUrl = ImageUrlUtil.getUserHeadUrl(AppContext.getInstance().getUserId_2(), AppContext.getInstance().getResVersion());
		ImageLoaderUtil.displayHeadDefault(headUrl, "", headImageView);
		nickTextView.setText(UserUtil.getUserNickName());
		dateTextView.setText(sdf2.format(new Date()));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.weixinFriendsButton) {
			share2Wx();
		} else if (id == R.id.weixinCircleButton) {
			share2WxCircle();
		} else if (id == R.id.shutImageView) {
			finish();
		} else if (id == R.id.qq_btn) {
			share2QQ();
		} else if (id == R.id.sina_btn) {
			share2Weibo();
		}
		// The parent class's handler runs after the local dispatch for every click, including the
		// close icon that has already called finish().
		super.onClick(view);
	}

	@Override
	protected String getShareSinaContent() {
		return "勋章分享";
	}

	private void share2Wx() {
		// All four share paths hand over the same scrollView, so each channel receives the same
		// card.
		shareImage2Wx(scrollView);
	}

	private void share2WxCircle() {
		shareImage2WxCircle(scrollView);
	}

	private void share2Weibo() {
		shareImage2Weibo(scrollView);
	}

	private void share2QQ() {
		shareImage2QQ(scrollView);
	}

	@Override
	public void shareStart() {
		// Hidden for the duration of sharing; shareFinish makes it visible again before closing.
		shutImageView.setVisibility(View.GONE);
	}

	@Override
	protected void shareFinish() {
		shutImageView.setVisibility(View.VISIBLE);
		finish();
	}

}
