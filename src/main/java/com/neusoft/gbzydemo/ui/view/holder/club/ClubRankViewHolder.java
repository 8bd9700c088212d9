/*
 * Binds one row of a club's internal ranking. It marks the current user's row, shows a trophy for
 * the first three positions and a 1-based rank number otherwise, and alternates the background by
 * position. It also fills in the name, school and competition, distance, time and pace. The base
 * constructor calls preparedHolder before initViewHolder, so the layout is inflated before the
 * views are looked up. A click on the avatar opens GzoneActivity for the entry stored by the last
 * setData, so a row must be bound before its avatar is clicked.
 */
package com.neusoft.gbzydemo.ui.view.holder.club;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.club.ClubRankResponse;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * 
 * Summary:俱乐部内部数据统计排行
 *
 */
public class ClubRankViewHolder extends ViewHolder<ClubRankResponse.ClubPerRank> implements View.OnClickListener {

	ImageView imgMine;
	ImageView imgRank;
	ImageView imgHead;
	TextView txtRank, txtName, txtTime, txtEvent, txtLength, txtPace;
	RelativeLayout recordRelative;
	
	private ClubRankResponse.ClubPerRank mClubPerRank;
	
	/**
	 * The adapter argument is not used. super(cxt) leaves mAdapter unset unless setHolderAdapter
	 * is called.
	 */
	public ClubRankViewHolder(Context cxt, CommonAdapter xAdapter) {
		super(cxt);
	}

	@Override
	protected void preparedHolder() {
		// This must come before initViewHolder, because findViewById reads mConverView, which is
		// null until this inflate.
		setHolderView(R.layout.view_listitem_club_rank);

	}
	
	@Override
	protected void initViewHolder() {
		imgMine = (ImageView) findViewById(R.id.img_me);
		imgRank = (ImageView) findViewById(R.id.img_top);
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtRank = (TextView) findViewById(R.id.txt_rank);
		txtName = (TextView) findViewById(R.id.txt_rank_name);
		txtTime = (TextView) findViewById(R.id.txt_rank_time);
		txtEvent = (TextView) findViewById(R.id.txt_rank_event);
		txtLength = (TextView) findViewById(R.id.txt_rank_length);
		txtPace = (TextView) findViewById(R.id.txt_rank_avg);
		recordRelative = (RelativeLayout) findViewById(R.id.recordRelative);
		// Only the avatar gets a click listener.
		imgHead.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setData(int position, ClubRankResponse.ClubPerRank data) {
		
		// Kept so onClick can read the user id of the row that is currently bound.
		mClubPerRank = data;
		
		// 显示自己
		imgMine.setVisibility(data.getuId() == UserUtil.getUserId() ? View.VISIBLE : View.GONE);

		// Positions 0 to 2 get the gold, silver and bronze images. From position 3 on, the numeric
		// rank is shown.
		if (position < 3) {

			// 名次1-3显示奖杯
			imgRank.setVisibility(View.VISIBLE);
			txtRank.setVisibility(View.GONE);
			switch (position) {
			case 0:
				imgRank.setImageResource(R.drawable.icon_ranking_friend_1);
				break;
			case 1:
				imgRank.setImageResource(R.drawable.icon_ranking_friend_2);
				break;
			case 2:
				imgRank.setImageResource(R.drawable.icon_ranking_friend_3);
				break;
			}

		} else {

			// 隐藏奖杯
			imgRank.setVisibility(View.GONE);
			txtRank.setVisibility(View.VISIBLE);
			// Positions are 0-based, so position 3 shows the text 4.
			txtRank.setText(String.valueOf(position+1));
		}

		// 隔行显示不同的背景色
		if (position%2 != 0) {
			// Odd positions, for example the 2nd and 4th rows, get the grey background. Even
			// positions get white.
			mConverView.setBackgroundResource(R.color.color_f2f2f2);
		} else {
			mConverView.setBackgroundResource(com.neusoft.library.R.color.white);
		}

		txtName.setText(data.getNickName());
		txtEvent.setText(data.getSchoolName() + " " + data.getCmptName());
		// Mileage is in meters and is divided by 1000, so 10000 becomes 10.0 km before formatting
		// and the unit string is added.
		txtLength.setText(DecimalUtil.format2decimal(data.getMileage() / 1000.0d)+ mContext.getResources().getString(R.string.unit_km));
		txtTime.setText(TimeUtil.timeFormate(data.getTimespan()));
		// This is minutes per km, with timespan in seconds. Leftover seconds are kept:
		// 3059 s becomes 50.98 min. Over 10000 m that gives 50.98 / 10.0 = 5.098. A mileage of 0
		// shows a pace of 0.
		txtPace.setText(DecimalUtil.format2decimal(data.getMileage() > 0 ? (data.getTimespan() / 60.0d) / (data.getMileage() / 1000.0d) : 0d)
				+ mContext.getResources().getString(R.string.unit_minute_km));

		String headUrl = ImageUrlUtil.getUserHeadUrl(data.getuId(), data.getHeadImgVer());
		// The gender is passed so the image loader can choose a default head when none is set.
		ImageLoaderUtil.displayHeadDefault(headUrl, data.getUserGender(), imgHead);
	}

	@Override
	public void onClick(View v) {
		// Uses the stored entry's user id, passed to GzoneActivity as the user_id extra.
		if (v.getId()==R.id.img_head) {
			Intent intent = new Intent(mContext,GzoneActivity.class);
			intent.putExtra("user_id", mClubPerRank.getuId());
			mContext.startActivity(intent);
		}
	}
}
