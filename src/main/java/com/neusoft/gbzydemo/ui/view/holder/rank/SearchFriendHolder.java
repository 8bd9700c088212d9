/*
 * Binds one row of the ranking screen's friend search results. It highlights the search key in the
 * nickname, marks the current user's own row, alternates the row background, and shows a trophy
 * for ranks 1 to 3 or the number for other ranks. Tapping the avatar opens that user's G space,
 * and tapping the record area opens their run records with the ranking type and day taken from the
 * hosting RankHomeActivity.
 */
package com.neusoft.gbzydemo.ui.view.holder.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.rank.SearchFriendInfo;
import com.neusoft.gbzydemo.ui.activity.rank.RankHomeActivity;
import com.neusoft.gbzydemo.ui.activity.rank.RankPersonRecordActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.rank.SearchFriendAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/** 
 * <p>description: 排行榜主页  搜索好友显示列表<p>
 * class: SearchFriendHolder.java
 */
public class SearchFriendHolder extends ViewHolder<SearchFriendInfo>{
	
	ImageView imgMine;
	ImageView imgRank;
	ImageView imgHead;
	TextView txtRank; 
	TextView txtName; 
	TextView txtTime;
	TextView txtEvent;
	TextView txtLength; 
	TextView txtPace;	
	RelativeLayout recordRelative;//查看个人记录
	/**
	 * A field of this class holding the search adapter, which supplies the search key and the
	 * world or friend mode. The constructor calls super without an adapter.
	 */
	private SearchFriendAdapter mAdapter;
	
	public SearchFriendHolder(Context context,SearchFriendAdapter adapter) {
		super(context);
		this.mAdapter=adapter;
	}
	
	
	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_rank_search);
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
			
	}
		/**
		 * <p>description:赋值   <p>
		 * @param position
		 * @param data
		 * @return void
		 */	
		@Override
		public void setData(int position, final SearchFriendInfo data){
			String key=mAdapter.getKey();//搜索词
			// Matching is done on the lowercased formatted nickname. The span uses the same indexes
			// on the formatted nickname.
			Spannable spa=new SpannableString(StringUtil.getNickNameFormat(data.getNickName()));
			String name=spa.toString().toLowerCase();
			//匹配关键词
			if(name.indexOf(key)>=0){
				// The span start and end come from the lowercase name: for the nickname "RunFast"
				// and the key "fast", the index is 3, so characters 3 to 7 ("Fast") are coloured.
				// The key itself is not lowercased here.
				spa.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6600)), name.indexOf(key), name.indexOf(key)+key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			//是自己时显示标识
			if(data.getUserId()==AppContext.getInstance().getUserId_2()){
				imgMine.setVisibility(View.VISIBLE);
			}else{
				imgMine.setVisibility(View.GONE);
			}
			//间隔背景色
			if(position%2!=0){
				// Odd positions get the grey background and even ones white; both branches set it,
				// so recycled rows never keep the wrong shade.
				mConverView.setBackgroundResource(R.color.color_f2f2f2);
			}else{
				mConverView.setBackgroundResource(com.neusoft.library.R.color.white);
			}
			//前三
			if(data.getRank()<4){
				//前三名显示奖杯
				imgRank.setVisibility(View.VISIBLE);
				// Any rank below 4 takes this branch, including 0 or negative values. Those hit
				// the default case and keep whatever trophy image the recycled view last had.
				txtRank.setVisibility(View.GONE);
					switch (data.getRank()) {
					case 1:
						imgRank.setImageResource(R.drawable.icon_ranking_friend_1);
						break;
					case 2:
						imgRank.setImageResource(R.drawable.icon_ranking_friend_2);
						break;
					case 3:
						imgRank.setImageResource(R.drawable.icon_ranking_friend_3);
						break;
					default:
						break;
					}
			}else{
				imgRank.setVisibility(View.GONE);
				// The rank text is shown here and hidden in the trophy branch, so only one of the
				// two is ever visible.
				txtRank.setVisibility(View.VISIBLE);
				//前三以外的，显示排名
				txtRank.setText(String.valueOf(data.getRank()));
			}
			// The spannable with the highlight is set, not the plain nickname string.
			txtName.setText(spa);
			//赛事和长跑
				txtEvent.setText(data.getSchool()+" "+data.getCompetition());
			//距离
			txtLength.setText(data.getMiles()+mContext.getResources().getString(R.string.unit_km));
			//时间
			txtTime.setText(data.getTime());
			//配速
			txtPace.setText(data.getSpeed()+mContext.getResources().getString(R.string.unit_minute_km));
			//头像
			String headUrl=ImageUrlUtil.getUserHeadUrl(data.getUserId(), data.getAvatarVersion());
			// The user's sex is passed in so the right default head can be shown until the avatar
			// loads.
			ImageLoaderUtil.displayHeadDefault(headUrl, data.getSex(), imgHead);
			// A new listener is set on each bind so it captures this row's data; the parameter is
			// final for that reason.
			imgHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//点击头像进入他的G空间
					Context context = mContext;
					Intent intent = new Intent(context, GzoneActivity.class);
					intent.putExtra("user_id", data.getUserId());
					mContext.startActivity(intent);
				}
			});
			//查看记录  进入跑记录页面
			recordRelative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,RankPersonRecordActivity.class);
					Bundle bundle=new Bundle();
					// Every value the record screen reads is passed in one Bundle; the mode comes
					// from the search adapter and the user fields from the bound row.
					bundle.putInt("worldOrFriend", mAdapter.getWorldOrFriend());
					bundle.putLong("userId", data.getUserId());
					bundle.putString("nickName", data.getNickName());
					bundle.putString("school",data.getSchool());
					bundle.putString("competition", data.getCompetition());
					bundle.putString("sex", data.getSex());
					// The hosting Context must be a RankHomeActivity or this cast throws when the
					// record area is tapped.
					bundle.putInt("type", ((RankHomeActivity)mContext).getType());
					bundle.putString("day", ((RankHomeActivity)mContext).getDay());
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
		}
		
}
