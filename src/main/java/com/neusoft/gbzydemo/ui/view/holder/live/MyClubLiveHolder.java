/*
 * Fills one live room row from a MyClubLive entry. The layout is inflated once and its five views
 * are looked up once. Every setData call then rewrites the background, all four texts and the
 * picture, so a recycled row never keeps another room's content.
 */
package com.neusoft.gbzydemo.ui.view.holder.live;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.live.MyLiveListResp;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * A live room of the list: theme picture, name, members, runners live now and the last update.
 * The first row (the all-star room) has the red background, the others the blue one.
 */
public class MyClubLiveHolder extends ViewHolder<MyLiveListResp.MyClubLive> {

	private ImageView imgHead;
	private TextView txtName;
	private TextView txtSize;
	private TextView txtLiveCount;
	private TextView txtTime;

	public MyClubLiveHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_myclub_live);
	}

	@Override
	protected void initViewHolder() {
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtSize = (TextView) findViewById(R.id.txt_size);
		txtLiveCount = (TextView) findViewById(R.id.txt_live_count);
		txtTime = (TextView) findViewById(R.id.txt_time);
	}

	@Override
	public void setData(int positon, MyLiveListResp.MyClubLive data) {
		// The background depends only on the position, so it is set on every bind. Without this, a
		// row reused from position 0 would stay red lower in the list.
		mConverView.setBackgroundResource(positon == 0 ? R.drawable.live_listitem_red : R.drawable.live_listitem_blue);
		txtName.setText(data.getName());
		txtSize.setText(mContext.getString(R.string.live_member_count, data.getSize()));
		txtLiveCount.setText(mContext.getString(R.string.mylive_livecount, data.getLiveCount()));
		// An update time of 0 or less counts as none. It blanks the text rather than leaving the
		// value of an older row.
		txtTime.setText(data.getUpdateTime() > 0
				? mContext.getString(R.string.mylive_lastlive, DateUtil.formatShowTime(data.getUpdateTime())) : "");
		// The picture address is built from the room's getLiveStudioId and getThemeImageVersion,
		// and it is loaded into the head view on each bind.
		ImageLoaderUtil.displayImageDefault(
				ImageUrlUtil.getClubHeadUrl(data.getLiveStudioId(), data.getThemeImageVersion()), imgHead);
	}
}
