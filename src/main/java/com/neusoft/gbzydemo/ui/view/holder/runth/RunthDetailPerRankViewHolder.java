/*
 * Binds one row of an activity's personal ranking list: rank, avatar, nickname and distance in
 * kilometres. The row whose uid matches the app user has its texts put in the selected state, and
 * a tap on the avatar opens that user's zone.
 */
package com.neusoft.gbzydemo.ui.view.holder.runth;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.ActPerRank;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * 个人排行榜
 */
public class RunthDetailPerRankViewHolder extends ViewHolder<ActPerRank>{
	
	private TextView txtRank;
	private ImageView imgHead;
	private TextView txtName;
	private TextView txtLength;
	private TextView txtTargetStatue;

	public RunthDetailPerRankViewHolder(Context context,
			CommonAdapter<MemberEntity> adapter) {
		super(context, adapter);
	}
	
	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_runth_detail_personal);
		
	}

	@Override
	protected void initViewHolder() {
		txtRank = (TextView)findViewById(R.id.txt_rank);
		imgHead = (ImageView)findViewById(R.id.img_head);
		txtName = (TextView)findViewById(R.id.txt_name);
		txtLength = (TextView)findViewById(R.id.txt_length);
		txtTargetStatue = (TextView)findViewById(R.id.txt_target_statue);
	}

	@Override
	public void setData(int position, final ActPerRank data) {
		// Rank and distance are made visible on every bind, whatever state the view was left in.
		txtRank.setVisibility(View.VISIBLE);
		txtRank.setText(""+data.getNowRank());
		String headUrl = ImageUrlUtil.getUserHeadUrl(data.getuId(), data.getHeadImgVer());
		ImageLoaderUtil.displayHeadDefault(headUrl, "", imgHead);
		txtName.setText(data.getNickName());
		
		//显示里程信息
		txtLength.setVisibility(View.VISIBLE);
		// Mileage is divided by 1000.0 and suffixed with 公里; e.g. 12345 becomes 12.345 before
		// two-decimal formatting.
		txtLength.setText(DecimalUtil.format2decimal(data.getMileage()/1000.0)+"公里");
		
		// Selected is true only when the row's uid equals AppContext's getUserId_2, and it is
		// reset to false on other rows; state-list resources can use this to style the row.
		txtRank.setSelected(data.getuId() ==  AppContext.getInstance().getUserId_2());
		txtName.setSelected(data.getuId() ==  AppContext.getInstance().getUserId_2());
		txtLength.setSelected(data.getuId() ==  AppContext.getInstance().getUserId_2());

		// A new listener is set on each bind, so a tap uses this row's uid rather than one from an
		// earlier bind.
		imgHead.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转到个人空间
				UserUtil.gotoUserZone(mContext,data.getuId());
			}
		});
	}

}
