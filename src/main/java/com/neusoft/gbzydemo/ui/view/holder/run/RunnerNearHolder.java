/*
 * Shows one runner's head picture in a grid cell. The layout holds a single image view, found once
 * in initViewHolder. Each setData call loads the head for the entry's user id and avatar version
 * into that view.
 */
package com.neusoft.gbzydemo.ui.view.holder.run;

import android.content.Context;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.run.RunCountAndPersonResponse;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * A head in the grid of runners who ran near this run.
 */
public class RunnerNearHolder extends ViewHolder<RunCountAndPersonResponse.UserHead> {

	private ImageView imgHead;

	public RunnerNearHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_griditem_runner_near);
	}

	@Override
	protected void initViewHolder() {
		imgHead = (ImageView) findViewById(R.id.img_head);
	}

	@Override
	public void setData(int position, RunCountAndPersonResponse.UserHead data) {
		// The user id and avatar version both go into the address, and icon_head_defalut_men is
		// handed to the loader alongside it.
		ImageLoaderUtil.displayHead(ImageUrlUtil.getUserHeadUrl(data.getUserId(), data.getAvatarVersion()), imgHead,
				R.drawable.icon_head_defalut_men);
	}
}
