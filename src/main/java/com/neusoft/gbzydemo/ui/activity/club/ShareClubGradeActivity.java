/*
 * Builds a shareable card showing a period's distance, time and calorie totals and a club's member
 * breakdown, then shares an image of the card's ScrollView to WeChat friends or moments. initData
 * fills the card from intent extras, parsing the club part from JSON with Gson. It also adds the
 * signed-in user's avatar, nickname and today's date. shareStart hides the close icon, and
 * shareFinish restores it and closes the page.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.club.ClubMemberDistributeResponse;
import com.neusoft.gbzydemo.ui.activity.common.share.ShareCommonActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareClubGradeActivity extends ShareCommonActivity{
	//分享到微信好友按钮
	private NeuButton weixinFriendsButton;
	//分享到微信朋友圈按钮
	private NeuButton weixinCircleButton;

	/**
	 * Holds the whole card; this view is what each share helper receives.
	 */
	private ScrollView scrollView;

	//头像照片
	private ImageView headImageView;
	//日期
	private TextView dateTextView;
	/**
	 * Month and day only, with Chinese unit characters, used for today's date on the card.
	 */
	private SimpleDateFormat sdf =  new SimpleDateFormat("MM月dd日");
	//关闭页面
	private ImageView shutImageView;
	//用户昵称
	private TextView nickTextView;

	private TextView totalDistanceTitle;
	private TextView totalDistance;
	private TextView allDistance;
	private TextView allCalorie;
	private TextView txtHour;
	private TextView txtMinute;
	private TextView txtSecond;
	
	private GridView gvCompetionDist;
	private ClubMemberDistAdapter memberDistAdapter;
	
	private SeekBar skbGender;
	private TextView txtMale;
	private TextView txtFemale;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_share_club_grade);
	}

	@Override
	protected void initView() {
		weixinFriendsButton = (NeuButton) findViewById(R.id.weixinFriendsButton);
		weixinCircleButton = (NeuButton) findViewById(R.id.weixinCircleButton);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		headImageView = (ImageView) findViewById(R.id.headImageView);
		shutImageView = (ImageView) findViewById(R.id.shutImageView);
		nickTextView = (TextView) findViewById(R.id.nickTextView);
		dateTextView = (TextView) findViewById(R.id.dateTextView);
		
		totalDistanceTitle = (TextView) findViewById(R.id.total_distance_title);
		totalDistance = (TextView) findViewById(R.id.total_distance);
		allDistance = (TextView) findViewById(R.id.all_distance);
		allCalorie = (TextView) findViewById(R.id.all_calorie);
		
		txtHour = (TextView) findViewById(R.id.txt_hour);
		txtMinute = (TextView) findViewById(R.id.txt_minute);
		txtSecond = (TextView) findViewById(R.id.txt_second);
		gvCompetionDist = (GridView) findViewById(R.id.gv_member_distribute);
		skbGender = (SeekBar) findViewById(R.id.skb_gender_rate);
		txtMale = (TextView) findViewById(R.id.txt_male_per);
		txtFemale = (TextView) findViewById(R.id.txt_female_per);
		memberDistAdapter = new ClubMemberDistAdapter(ShareClubGradeActivity.this);
		gvCompetionDist.setAdapter(memberDistAdapter);

		weixinFriendsButton.setOnClickListener(this);
		weixinCircleButton.setOnClickListener(this);
		shutImageView.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		Bundle data = getIntent().getExtras();

		if(data != null){
			int type = data.getInt("type",0);
			// The type extra (default 0) picks the period word placed before the distance title.
			totalDistanceTitle.setText(UserUtil.getGradeAnalyseDateType(type) + "里程");
			
			//用时
			long allTime = data.getLong("all_time");
			// allTime is split into hours, minutes and seconds by the helpers at the end of the
			// class.
			txtHour.setText(getHour(allTime) + "");
			txtMinute.setText(getMinute(allTime) + "");
			txtSecond.setText(getSecond(allTime) + "");
			//总里程
			String all_distance = data.getString("all_distance");
			// The same distance string fills both the headline and the detail field.
			totalDistance.setText(all_distance);
			allDistance.setText(all_distance);
			//卡路里
			String all_calorie = data.getString("all_calorie");
			allCalorie.setText(all_calorie);
			
			//俱乐部部分
			String clubResponse = data.getString("clubResponse");
			// Gson returns null when clubResponse is absent, so the club block is skipped and the
			// grid stays empty.
			ClubMemberDistributeResponse clubMember = new Gson().fromJson(clubResponse, ClubMemberDistributeResponse.class);
			if(clubMember != null){
				memberDistAdapter.addData(clubMember.getGeYouDistArr());
				// The male and female fractions are scaled to percent, with the bar's max as their
				// sum and its progress as the male part. For 0.6 and 0.4, max is 100, progress is
				// 60 and the labels read 60% and 40%. The casts truncate, so 0.333 shows 33%.
				int total = (int) (clubMember.getMaleOrFemaleDist().getFemale() * 100 + clubMember.getMaleOrFemaleDist().getMale() * 100);
				skbGender.setMax(total);
				skbGender.setProgress((int) (clubMember.getMaleOrFemaleDist().getMale() * 100));
				txtMale.setText((int) (clubMember.getMaleOrFemaleDist().getMale() * 100) + "%");
				txtFemale.setText((int) (clubMember.getMaleOrFemaleDist().getFemale() * 100) + "%");
			}
		}

		// Avatar URL built from the signed-in user id and the resource version.
		String headUrl = ImageUrlUtil.getUserHeadUrl(AppContext.getInstance().getUserId_2(), AppContext.getInstance().getResVersion());
		ImageLoaderUtil.displayHeadDefault(headUrl, "", headImageView);

		nickTextView.setText(UserUtil.getUserNickName());
		// The date comes from the device clock when the page loads.
		dateTextView.setText(sdf.format(new Date()));

	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		int clickId = v.getId();
		//分享到微信
		if(clickId == R.id.weixinFriendsButton){
			share2Wx();
		}
		//分享到微信朋友圈
		else if(clickId == R.id.weixinCircleButton){
			share2WxCircle();
		}
		//关闭
		else if(clickId == R.id.shutImageView){
			finish();
		}
	}

	private void share2Wx(){
		shareImage2Wx(scrollView);
	}

	private void share2WxCircle(){
		shareImage2WxCircle(scrollView);
	}

	@SuppressWarnings("unused")
	private void share2Weibo(){
		shareImage2Weibo(scrollView);
	}

	@SuppressWarnings("unused")
	private void share2QQ(){
		shareImage2QQ(scrollView);
	}

	@Override
	public void shareStart(){
		// The close icon stays hidden from here until shareFinish, which also ends the page.
		shutImageView.setVisibility(View.GONE);

	}

	@Override
	protected void shareFinish() {
		shutImageView.setVisibility(View.VISIBLE);
		finish();
	}
	
	private class ClubMemberDistAdapter extends CommonAdapter<ClubMemberDistributeResponse.CompetionDist>{

		public ClubMemberDistAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A row is inflated only when no recycled view is passed in, and its two text views
			// are cached in the tag.
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.view_griditem_club_member_distribute, null);
				viewHolder.txtName = (TextView) view.findViewById(R.id.txt_name);
				viewHolder.txtCount = (TextView) view.findViewById(R.id.txt_count);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			
			// mData is the list filled by addData in initData, one cell per distribution entry.
			viewHolder.txtName.setText(mData.get(position).getName());
			viewHolder.txtCount.setText(mData.get(position).getCount() + "");
			
			return view;
		}
		
		private class ViewHolder {
			public TextView txtName;
			public TextView txtCount;
		}
	}
	
	protected int getHour(long time) {
		 // Treats time as seconds: 3725 gives 1 hour.
		 return (int) (time / 60 / 60);
	}

	private int getMinute(long time) {
		// Minutes after whole hours: 3725 / 60 = 62, minus 60, gives 2.
		return (int) (time / 60 - getHour(time) * 60);
	}
	private int getSecond(long time) {
		// Seconds after hours and minutes: 3725 - 120 - 3600 = 5.
		return (int) (time - getMinute(time) * 60 - getHour(time) * 60 * 60);
	}
	
}
