/*
 * Shows a shareable summary of a user's running grades, built from extras in the launching Intent,
 * and hands the scroll view to the inherited share methods. initView looks up the views and routes
 * the two share buttons and the close icon through onClick. initData fills those same fields, so
 * it depends on initView having run first. The grade fields come from the "type", "all_time",
 * "all_distance", "all_calorie" and "pre_most" extras that UserGradeActivity writes; the avatar,
 * nickname and date come from the logged-in user and the clock. shareStart and shareFinish hide
 * and restore the close icon around a share, and the screen closes once the share finishes.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.user.PerMostResponse;
import com.neusoft.gbzydemo.ui.activity.common.share.ShareCommonActivity;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareUserGradeActivity extends ShareCommonActivity {

	private ScrollView scrollView;

	private NeuButton weixinFriendsButton;
	private NeuButton weixinCircleButton;

	private ImageView shutImageView;
	private ImageView headImageView;
	private TextView nickTextView;
	private TextView dateTextView;

	private TextView totalDistanceTitle;
	private TextView totalDistance;

	private TextView allTimeHour;
	private TextView allTimeMinute;
	private TextView allTimeSecond;
	private TextView allDistance;
	private TextView allCalorie;

	private TextView txtSigalLength;
	private TextView txtSigalTime;
	private TextView txtSigalSteps;
	private TextView txtSigalCalorie;

	private TextView txtFastFivekm;
	private TextView txtFastTenKm;
	private TextView txtFastHalfMarathon;
	private TextView txtFastMarathon;

	/**
	 * Formats today's date as month and day for the header; the pattern has no year, so the year
	 * is never shown.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		// 设置内容布局
		setContentView(R.layout.activity_share_user_grade);
	}

	@Override
	protected void initView() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);

		weixinFriendsButton = (NeuButton) findViewById(R.id.weixinFriendsButton);
		weixinCircleButton = (NeuButton) findViewById(R.id.weixinCircleButton);
		shutImageView = (ImageView) findViewById(R.id.shutImageView);

		headImageView = (ImageView) findViewById(R.id.headImageView);
		nickTextView = (TextView) findViewById(R.id.nickTextView);
		dateTextView = (TextView) findViewById(R.id.dateTextView);

		totalDistanceTitle = (TextView) findViewById(R.id.total_distance_title);
		totalDistance = (TextView) findViewById(R.id.total_distance);

		allTimeHour = (TextView) findViewById(R.id.txt_hour);
		allTimeMinute = (TextView) findViewById(R.id.txt_minute);
		allTimeSecond = (TextView) findViewById(R.id.txt_second);

		allDistance = (TextView) findViewById(R.id.all_distance);
		allCalorie = (TextView) findViewById(R.id.all_calorie);

		txtSigalLength = (TextView) findViewById(R.id.txt_sigal_length);
		txtSigalTime = (TextView) findViewById(R.id.txt_sigal_time);
		txtSigalSteps = (TextView) findViewById(R.id.txt_sigal_steps);
		txtSigalCalorie = (TextView) findViewById(R.id.txt_sigal_calorie);

		txtFastFivekm = (TextView) findViewById(R.id.txt_fast_5_km);
		txtFastTenKm = (TextView) findViewById(R.id.txt_fast_10_km);
		txtFastHalfMarathon = (TextView) findViewById(R.id.txt_fast_half_marathon);
		txtFastMarathon = (TextView) findViewById(R.id.txt_fast_marathon);

		weixinFriendsButton.setOnClickListener(this);
		weixinCircleButton.setOnClickListener(this);

		shutImageView.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {

		// With no extras, every grade field keeps its layout text and only the avatar, nickname
		// and date below are filled.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing "type" falls back to 0, and the period label from UserUtil is put in front
			// of the mileage title.
			int dateType = bundle.getInt("type", 0);
			totalDistanceTitle.setText(UserUtil.getGradeAnalyseDateType(dateType) + "里程");

			// all_time is treated as a count of seconds and split by the helpers at the end of the
			// class; a missing key reads as 0 and shows 0, 0, 0.
			long timeAll = bundle.getLong("all_time");
			allTimeHour.setText(getHour(timeAll) + "");
			allTimeMinute.setText(getMinute(timeAll) + "");
			allTimeSecond.setText(getSecond(timeAll) + "");

			// The sender has already formatted the distance, so the same string fills both the
			// headline and the summary field unchanged.
			String allDist = bundle.getString("all_distance");
			totalDistance.setText(allDist);
			allDistance.setText(allDist);
			
			String allCal = bundle.getString("all_calorie");
			allCalorie.setText(allCal);
			
			String strPerMost = bundle.getString("pre_most");
			// The records arrive as JSON; when the sender serialized a null record, Gson returns
			// null here and every record field keeps its layout text.
			PerMostResponse perMost = new Gson().fromJson(strPerMost, PerMostResponse.class);
			if(perMost != null){
				// The farthest single run is divided by 1000 before two-decimal formatting, e.g.
				// 12345 becomes 12.345 before DecimalUtil formats it.
				txtSigalLength.setText(DecimalUtil.format2decimal(perMost.getFarthest() / 1000.0));
				txtSigalTime.setText(TimeUtil.timeFormate(perMost.getLongest()));
				txtSigalSteps.setText(perMost.getMostStep() + "");
				txtSigalCalorie.setText(DecimalUtil.format2decimal(perMost.getMostCalorie()));
				txtFastFivekm.setText(TimeUtil.timeFormate(perMost.getMost5()));
				txtFastTenKm.setText(TimeUtil.timeFormate(perMost.getMost10()));
				txtFastHalfMarathon.setText(TimeUtil.timeFormate(perMost.getMost50()));
				txtFastMarathon.setText(TimeUtil.timeFormate(perMost.getMost100()));
			}
		}
		
		// The avatar is keyed to the logged-in user's id and resource version, whichever user the
		// grades belong to.
		String headUrl = ImageUrlUtil.getUserHeadUrl(AppContext
				.getInstance().getUserId_2(), AppContext.getInstance()
				.getResVersion());
		ImageLoaderUtil.displayHeadDefault(headUrl, "", headImageView);
		
		// 设置昵称
		nickTextView.setText(UserUtil.getUserNickName());
		dateTextView.setText(sdf.format(new Date()));
	}

	/**
	 * @Description 事件监听
	 **/
	@Override
	public void onClick(View view) {
		int rId = view.getId();
		if (rId == R.id.weixinFriendsButton) {// 微信朋友
			share2Wx();
		} else if (rId == R.id.weixinCircleButton) {// 微信朋友圈
			share2WxCircle();
		} else if (rId == R.id.shutImageView) {
			finish();
		}

		// The base class also receives every click after the local handling, including a click
		// that has just called finish().
		super.onClick(view);
	}

	/**
	 * @Description (分享至微信)
	 */
	private void share2Wx() {
		shareImage2Wx(scrollView);
	}

	/**
	 * @Description (分享至微信朋友圈)
	 */
	private void share2WxCircle() {
		shareImage2WxCircle(scrollView);
	}

	/**
	 * @Description (分享至新浪微博)
	 */
	private void share2Weibo() {
		shareImage2Weibo(scrollView);
	}

	/**
	 * @Description (分享至QQ)
	 */
	private void share2QQ() {
		shareImage2QQ(scrollView);
	}

	/**
	 * The close icon is hidden as a share starts and shown again in shareFinish.
	 */
	@Override
	public void shareStart() {
		shutImageView.setVisibility(View.GONE);
	}

	@Override
	protected void shareFinish() {
		shutImageView.setVisibility(View.VISIBLE);
		finish();
	}
	
	/**
	 * Seconds left after whole hours and minutes: for 3725 seconds the hour is 1 and the minute is
	 * 2, so 3725 - 120 - 3600 = 5.
	 */
	private int getSecond(long timeAll){
        return (int) (timeAll - getMinute(timeAll) * 60
                - getHour(timeAll) * 60 * 60);
    }

    /**
     * Minutes left after whole hours: 3725 / 60 = 62 whole minutes, minus 1 * 60, gives 2.
     */
    private int getMinute(long timeAll){
        return (int) (timeAll / 60 - getHour(timeAll) * 60);
    }

    /**
     * Whole hours by integer division, e.g. 3725 / 60 / 60 = 1.
     */
    protected int getHour(long timeAll){
        return (int) (timeAll / 60 / 60);
    }

}
