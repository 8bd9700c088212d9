/*
 * Builds the weekly report card. initData parses a JSON WeekReport with Gson, writes its time and
 * title, and adds one inflated row per ranked runner to the body layout. Rows for the first three
 * places carry medal icons and later rows a numeric rank. Each row shows name, distance, pace and
 * avatar.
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

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.chat.WeekRank;
import com.neusoft.gbzydemo.entity.chat.WeekReport;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.List;

/**
 * 迷你聊天室的每周运动统计及排行（最多前5名）。
 *
 */
public class ChatWeekView extends RelativeLayout {
	private TextView txtTime;
	private TextView txtCityNum;
	private TextView txtPersonNum;
	private TextView txtRunNum;
	private TextView txtLength;
	private TextView txtLengthAvg;
	private LinearLayout linBody;

	
	public ChatWeekView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		initView();
	}
	
	public ChatWeekView(Context context) {
		this(context,null);
	}
	
	public ChatWeekView(Context context,AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	protected void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_chat_week_statis, this);
		txtTime = (TextView) view.findViewById(R.id.txt_week_time);
		txtCityNum = (TextView) view.findViewById(R.id.txt_city_count);
		txtPersonNum = (TextView) view.findViewById(R.id.txt_member_count);
		txtRunNum = (TextView) view.findViewById(R.id.txt_run_count);
		txtLength = (TextView) view.findViewById(R.id.txt_total_mile);
		txtLengthAvg = (TextView) view.findViewById(R.id.txt_average_mile);
		linBody = (LinearLayout) findViewById(R.id.rel_body);
	}
	
	public void initData(String json) {
		// Rows are only added while the body is empty, so calling initData again keeps the first
		// report and adds no duplicate rows.
		if(linBody.getChildCount() <= 0){
			WeekReport wr = new Gson().fromJson(json,WeekReport.class);
			txtTime.setText(wr.getTime()+" "+wr.getTitle());
			addRank(wr.getList());
		}
	}
	
	public void addRank(List<WeekRank> list){
		int size = 0;
		// At most five rows are shown; a list of eight shows only its first five.
		if(list.size()>5){
			size = 5;
		}else{
			size = list.size();
		}
		for(int i=0;i<size;i++){
			Holder h = getHolder(i);
			WeekRank wr = list.get(i);
			h.txtName.setText(wr.getName());
			// len is divided by 1000 and shown with two decimals and 公里, so 5000 becomes "5.00公里".
			h.txtLength.setText(String.format("%.2f",(double)wr.getLen()/1000)+"公里");
			// Pace is duration times 1000 over len; a duration of 1500 over a len of 5000 gives
			// 300. A zero len gives 0 instead of dividing by zero.
			int pace = wr.getLen() == 0 ? 0 : (int)(wr.getDuration()*1000/wr.getLen());
			// A pace of 60 or more is split into minutes and seconds, so 300 shows 5'0"; below 60
			// only seconds are shown, for example 45".
			if(pace>=60){
				h.txtPace.setText(String.format("%1d'%1d\"",pace/60,pace%60));
			}else{
				h.txtPace.setText(String.format("%1d\"",pace));
			}
			// A gender of 1 passes 女 to the default-head loader along with the avatar URL; any
			// other value passes 男.
			String gender = wr.getGender() == 1? "女":"男";
			String url = ImageUrlUtil.getUserHeadUrl(wr.getuId(), wr.getResVersion());
			ImageLoaderUtil.displayHeadDefault(url, gender, h.imgHead);
		}
	}

	/**
	 * Each call inflates a new row and appends it to the body, so rows appear in call order.
	 */
	private Holder getHolder(int position){
		View v = LayoutInflater.from(getContext()).inflate(R.layout.view_chat_item_week_statis, null);
		Holder holder = new Holder();
		holder.imgRank = (ImageView) v.findViewById(R.id.img_rank);
		holder.imgHead = (ImageView) v.findViewById(R.id.img_head);
		holder.txtRank = (TextView) v.findViewById(R.id.txt_rank);
		holder.txtName = (TextView) v.findViewById(R.id.txt_name);
		holder.txtLength = (TextView) v.findViewById(R.id.txt_mile);
		holder.txtPace = (TextView) v.findViewById(R.id.txt_pace);
		linBody.addView(v);
		switch(position){
		case 0:
			holder.imgRank.setVisibility(View.VISIBLE);
			holder.imgRank.setImageResource(R.drawable.icon_ranking_friend_1);
			break;
		case 1:
			holder.imgRank.setVisibility(View.VISIBLE);
			holder.imgRank.setImageResource(R.drawable.icon_ranking_friend_2);
			break;
		case 2:
			holder.imgRank.setVisibility(View.VISIBLE);
			holder.imgRank.setImageResource(R.drawable.icon_ranking_friend_3);
			break;
		// Positions 3 and up show their rank as text, so position 3 shows "4".
		default:
			holder.txtRank.setVisibility(View.VISIBLE);
			holder.txtRank.setText(String.valueOf(position+1));
			break;
		}
		
		return holder;
	}
	class Holder{
		ImageView imgRank;
		ImageView imgHead;
		TextView txtRank;
		TextView txtName;
		TextView txtPace;
		TextView txtLength;
	}
}
