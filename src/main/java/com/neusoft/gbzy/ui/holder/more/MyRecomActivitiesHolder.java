/*
 * Binds one item in the user's own activity list. It uses the same item layout as the full list
 * but also fills an info line. The line shows the rank and mileage for a personal or a team
 * activity, with both values drawn in a highlight colour.
 */
package com.neusoft.gbzy.ui.holder.more;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.more.MyTopActs;
import com.neusoft.gbzy.ui.adapter.more.MyRecomActivitiesAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

public class MyRecomActivitiesHolder extends ViewHolder<MyTopActs.MyActList> {
	private ImageView imgPoster;
	private TextView txtFinished;
	private TextView txtMyInfo;
	
	private MyRecomActivitiesAdapter myAdapter;

	public MyRecomActivitiesHolder(Context context,
			MyRecomActivitiesAdapter adapter) {
		super(context, adapter);
		this.myAdapter = adapter;
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_recom_activities);
	}

	@Override
	protected void initViewHolder() {
		imgPoster = (ImageView) findViewById(R.id.img_poster);
		txtFinished = (TextView) findViewById(R.id.txt_finished);
		txtMyInfo = (TextView) findViewById(R.id.txt_my_info);
		// AllRecomActivitiesHolder inflates the same layout and never touches this line, so it is
		// made visible only here.
		txtMyInfo.setVisibility(View.VISIBLE);
	}

	@Override
	public void setData(int position, MyTopActs.MyActList data) {
		String url = ImageUrlUtil.getTopActivityImg(data.getActId(),
				data.getActVersion());
		ImageLoaderUtil.displayImage(url, imgPoster,
				R.drawable.icon_home_event_default);
		txtFinished.setVisibility(data.getIsEnd() == 1 ? View.VISIBLE
				: View.GONE);
		
		String str = "";
		// actType 0 means personal and any other value means team; both labels have the same
		// character count, so the span offsets below work for either.
		if(data.getActType()==0){
			//个人
			str = "个人排名：NO."+data.getRankOfAct()+"   个人里程："+ RunDataFormatUtil.getLengthFormate(data.getRunMileage())+"km";
		}else{
			//团队
			str = "团队排名：NO."+data.getRankOfAct()+"   团队里程："+ RunDataFormatUtil.getLengthFormate(data.getRunMileage())+"km";
		}
		
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		// The prefix label is 5 characters, so "NO." starts at index 5 and the rank ends at its
		// digit count + 8; for rank 12 the span is 5 to 10, covering "NO.12".
		style.setSpan(new ForegroundColorSpan(mContext.getResources()
				.getColor(R.color.color_d95a05)), 5, String.valueOf(data.getRankOfAct()).length() + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Three spaces and a 5-character label follow the rank, so the mileage starts at the
		// rank's digit count + 16 and the span runs to the end, km included; for rank 12 it starts
		// at 18.
		style.setSpan(new ForegroundColorSpan(mContext.getResources()
				.getColor(R.color.color_d95a05)), String.valueOf(data.getRankOfAct()).length() + 16, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtMyInfo.setText(style);
	}
}
