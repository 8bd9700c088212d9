package com.neusoft.gbzydemo.ui.adapter.club;

import android.content.Context;

import com.neusoft.gbzydemo.entity.ClubListEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.club.ClubViewHolder;

/**
 * Plain list of clubs, one ClubViewHolder row each. Starts empty; fill it with setData/addData.
 */
public class ClubAdapter extends CommonAdapter<ClubListEntity> {

	public ClubAdapter(Context context) {
		super(context, ClubViewHolder.class);
	}
}
