/*
 * Builds a share card and lets the base class share it as an image. initView binds the card's
 * views and routes the close and four share buttons to onClick. initData fills the card from the
 * extras and the current user's head picture. Each share button passes linearLayout to a
 * base-class share method. shareStart and shareFinish hide the close button during a share and
 * then close the screen. getShareSinaContent reads the same fields initData filled.
 */
package com.neusoft.gbzydemo.ui.activity.share;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;
import com.neusoft.gbzydemo.ui.activity.common.share.ShareCommonActivity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.text.SimpleDateFormat;

/**
 * Share card of a run made live in a club's live room: the runner, the club, the date and the
 * run's distance, time and pace, shared as an image to WeChat friends, moments, QQ or Weibo.
 * Extras: "entity" (ShareIntentEntity) and "club_name", as RunInfoSaveActivity puts them.
 */
public class LiveShareActivity extends ShareCommonActivity {

	/**
	 * Everything inside this layout ends up in the shared image.
	 */
	private LinearLayout linearLayout;
	private ImageView headImg;
	private TextView nickNameTxt;
	private TextView clubNameTxt;
	private TextView dateTxt;
	private TextView mileageTxt;
	private TextView timeTxt;
	private TextView meanSpeedTxt;
	private NeuImageView shutImg;

	/**
	 * These start empty so that the club line and the Weibo text never contain null when extras
	 * are missing.
	 */
	private String userName = "";
	private String clubName = "";
	/**
	 * Shows month and day as two digits each, with no year.
	 */
	private SimpleDateFormat sf = new SimpleDateFormat("MM/dd");

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_live_share);
	}

	@Override
	protected void initView() {
		linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
		headImg = (ImageView) findViewById(R.id.head_img);
		nickNameTxt = (TextView) findViewById(R.id.nick_name);
		clubNameTxt = (TextView) findViewById(R.id.txt_club_name);
		dateTxt = (TextView) findViewById(R.id.date_txt);
		mileageTxt = (TextView) findViewById(R.id.mileage_txt);
		timeTxt = (TextView) findViewById(R.id.time_txt);
		meanSpeedTxt = (TextView) findViewById(R.id.meanspeed_txt);
		shutImg = (NeuImageView) findViewById(R.id.shut_img);

		shutImg.setOnClickListener(this);
		((NeuButton) findViewById(R.id.wechat_friends_btn)).setOnClickListener(this);
		((NeuButton) findViewById(R.id.wechat_circle_btn)).setOnClickListener(this);
		((NeuButton) findViewById(R.id.qq_btn)).setOnClickListener(this);
		((NeuButton) findViewById(R.id.sina_btn)).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		Bundle bundle = getIntent().getExtras();
		// With no bundle or no entity, the run fields keep what the layout shows; the club line is
		// still set, using an empty name when none was given.
		ShareIntentEntity entity = bundle == null ? null : (ShareIntentEntity) bundle.getSerializable("entity");
		if (bundle != null && bundle.getString("club_name") != null) {
			clubName = bundle.getString("club_name");
		}
		clubNameTxt.setText(getString(R.string.live_share_club, clubName));
		if (entity != null) {
			userName = entity.getUserName() == null ? "" : entity.getUserName();
			nickNameTxt.setText(userName);
			// The start time is in seconds; 0 shows today.
			dateTxt.setText(sf.format(entity.getStartTime() == 0 ? System.currentTimeMillis()
					: entity.getStartTime() * 1000L));
			mileageTxt.setText(RunDataFormatUtil.getLengthFormate(entity.getLength()));
			timeTxt.setText(RunDataFormatUtil.getTimeFormater(entity.getTimeSpan(), false));
			// Pace is derived from the same time span and length shown just above, so the three
			// values agree.
			meanSpeedTxt.setText(RunDataFormatUtil.getPace(entity.getTimeSpan(), entity.getLength()));
		}
		// The head picture is that of the signed-in user from AppContext, not a user named in the
		// entity.
		String headUrl = ImageUrlUtil.getUserHeadUrl(AppContext.getInstance().getUserId_2(),
				AppContext.getInstance().getResVersion());
		ImageLoaderUtil.displayHeadDefault(headUrl, "", headImg);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.wechat_friends_btn) {
			shareImage2Wx(linearLayout);
		} else if (id == R.id.wechat_circle_btn) {
			shareImage2WxCircle(linearLayout);
		} else if (id == R.id.qq_btn) {
			shareImage2QQ(linearLayout);
		} else if (id == R.id.sina_btn) {
			shareImage2Weibo(linearLayout);
		} else if (id == R.id.shut_img) {
			finish();
		}
		// The base handler runs after this one, including after finish() for the close button.
		super.onClick(v);
	}

	@Override
	protected String getShareSinaContent() {
		// Uses the distance as it is displayed, so it reads whatever the layout shows when no
		// entity was passed.
		return getString(R.string.live_share_weibo, userName, mileageTxt.getText().toString().trim(), clubName);
	}

	@Override
	public void shareStart() {
		// The close button stays out of the shared picture.
		shutImg.setVisibility(View.GONE);
	}

	@Override
	protected void shareFinish() {
		// The close button comes back before the screen ends, so one share always closes the card.
		shutImg.setVisibility(View.VISIBLE);
		finish();
	}
}
