/*
 * Header for the friend home screen with two tappable areas: suggested friends and the user's own
 * profile. setHeadImg shows up to three suggested-friend avatars. setOwnerInfo fills the profile
 * from a UserInfoResp, plus the nickname, school and run record kept in preferences. Taps on
 * either area reach the OnHeadClickListener as HEADCLICK_TUIJIAN_FLAG or HEADCLICK_MYOWNER_FLAG.
 */
package com.neusoft.gbzydemo.ui.view.friend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.app.imageloader.core.DisplayImageOptions;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.FriendSuggestEntity;
import com.neusoft.gbzydemo.entity.json.user.UserInfoResp;
import com.neusoft.gbzydemo.utils.PreferenceUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.text.DecimalFormat;
import java.util.List;

public class FriendHomeHeadView extends LinearLayout {

	/**
	 * Passed to onHeadClick for taps on the suggested-friends area, rel_friend.
	 */
	public static final int HEADCLICK_TUIJIAN_FLAG = 0;
	/**
	 * Passed to onHeadClick for taps on the owner area, rel_owner.
	 */
	public static final int HEADCLICK_MYOWNER_FLAG = 1;
	private TextView txtName;
	private TextView txtSchool;
	private TextView txtRace;
	private TextView txtLength;
	private TextView txtRank;
	private ImageView imgHead1;
	private ImageView imgHead2;
	private ImageView imgHead3;
	private ImageView imgHead;
	private RelativeLayout relTj;
	private RelativeLayout relOwner;
	
	/**
	 * Set through setOnHeadClickListener; both click areas report through it.
	 */
	private OnHeadClickListener l;

	public FriendHomeHeadView(Context context, AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initView(context);
	}

	public FriendHomeHeadView(Context context) {
		this(context, null);
	}
	public FriendHomeHeadView(Context context,AttributeSet attrs){
		this(context,attrs,0);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_listitem_friend_home_head,this);
		relTj = (RelativeLayout) findViewById(R.id.rel_friend);
		relOwner = (RelativeLayout) findViewById(R.id.rel_owner);
		txtName = (TextView) view.findViewById(R.id.txt_name);
		txtSchool = (TextView) view.findViewById(R.id.txt_school);
		txtRace = (TextView) view.findViewById(R.id.txt_race);
		txtLength = (TextView) view.findViewById(R.id.txt_total_m);
		txtRank = (TextView) view.findViewById(R.id.txt_total_r);
		imgHead1 = (ImageView) view.findViewById(R.id.img_head_1);
		imgHead2 = (ImageView) view.findViewById(R.id.img_head_2);
		imgHead3 = (ImageView) view.findViewById(R.id.img_head_3);
		imgHead = (ImageView) view.findViewById(R.id.img_head_owner);
		// Both areas share one listener, which tells them apart by view id.
		relTj.setOnClickListener(click);
		relOwner.setOnClickListener(click);
	}

	public void setHeadImg(List<FriendSuggestEntity> list){
		// An empty list changes nothing.
		if(list.size()>0){
			// Rounded image options use the default male head as placeholder; each load targets a
			// 60 by 60 size.
			DisplayImageOptions imgOption = ImageLoaderUtil.getImageOptionRounded(R.drawable.icon_head_defalut_men, true,true, 100);
			// Avatars fill the slots from the right. One friend uses slot 3 and two friends use
			// slots 2 and 3. Three or more friends fill all three slots with the first three
			// entries, and later entries are not shown.
			switch(list.size()){
			case 1:
				imgHead3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(ImageUrlUtil.getUserHeadUrl(list.get(0).getFriendId(), list.get(0).getResVersion()), 
						new ImageViewAware(imgHead3, new ImageSize(60, 60)), imgOption);
				break;
			case 2:
				imgHead2.setVisibility(View.VISIBLE);
				imgHead3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(ImageUrlUtil.getUserHeadUrl(list.get(0).getFriendId(), list.get(0).getResVersion()), 
						new ImageViewAware(imgHead2, new ImageSize(60, 60)), imgOption);
				ImageLoader.getInstance().displayImage(ImageUrlUtil.getUserHeadUrl(list.get(1).getFriendId(), list.get(1).getResVersion()), 
						new ImageViewAware(imgHead3, new ImageSize(60, 60)), imgOption);
				break;
			default:
				imgHead1.setVisibility(View.VISIBLE);
				imgHead2.setVisibility(View.VISIBLE);
				imgHead3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(ImageUrlUtil.getUserHeadUrl(list.get(0).getFriendId(), list.get(0).getResVersion()), 
						new ImageViewAware(imgHead1, new ImageSize(60, 60)), imgOption);
				ImageLoader.getInstance().displayImage(ImageUrlUtil.getUserHeadUrl(list.get(1).getFriendId(), list.get(1).getResVersion()), 
						new ImageViewAware(imgHead2, new ImageSize(60, 60)), imgOption);
				ImageLoader.getInstance().displayImage(ImageUrlUtil.getUserHeadUrl(list.get(2).getFriendId(), list.get(2).getResVersion()), 
						new ImageViewAware(imgHead3, new ImageSize(60, 60)), imgOption);
				break;
			}
		}
	}

	public void setOwnerInfo(UserInfoResp u) {
		DisplayImageOptions imgOption = ImageLoaderUtil.getImageOptionRounded(R.drawable.icon_head_defalut_men, true,true, 100);
		ImageLoader.getInstance().displayImage(ImageUrlUtil.getUserHeadUrl(u.getUserId(), u.getResVersion()), 
				new ImageViewAware(imgHead, new ImageSize(60, 60)), imgOption);
		DecimalFormat df = new DecimalFormat("0.00");
		// Total mileage is divided by 1000, formatted with two decimals and followed by 公里.
		txtLength.setText("总跑量" + df.format(u.getSumMileage() / 1000) + "公里");
		txtRank.setText("总排名 No." + u.getRank());
		// Name, school and run record come from stored preferences, not from the UserInfoResp;
		// keys that are missing show empty text.
		PreferenceUtil pu = AppContext.getInstance().getPreUtils();
		txtName.setText(pu.getString("settings_nick_name",""));
		txtSchool.setText(pu.getString("settings_school",""));
		txtRace.setText(pu.getString("settings_run_record",""));
	}
	
	protected View.OnClickListener click = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id == R.id.rel_friend){
				// l is called without a check, so setOnHeadClickListener must be called before the
				// user can tap either area.
				l.onHeadClick(HEADCLICK_TUIJIAN_FLAG);
			}else if(id == R.id.rel_owner){
				l.onHeadClick(HEADCLICK_MYOWNER_FLAG);
			}
		}
		
	};
	
	public void setOnHeadClickListener(OnHeadClickListener l){
		this.l = l;
	}
	
	/**
	 * Receives 0 or 1 from the header's click listener, matching the two flag constants.
	 */
	public interface OnHeadClickListener{
		public void onHeadClick(int type);
	}
	
}
