/*
 * Shows one medal image in a grid cell. Each bound item is an image address, loaded into the
 * cell's single ImageView through the shared image loader with its default placeholder settings.
 * The layout is set in preparedHolder and the view is looked up in initViewHolder.
 */
package com.neusoft.gbzydemo.ui.view.holder.user;

import android.content.Context;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

/**
 * 勋章列表ViewHolder
 */
public class MedalViewHolder extends ViewHolder<String> {

	public ImageView img;

	public MedalViewHolder(Context context, CommonAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_griditem_gzone_medal);
	}

	@Override
	protected void initViewHolder() {
		img = (ImageView) findViewById(R.id.img);
	}

	@Override
	public void setData(int position, String data) {
		// The data string is passed to the loader as the image address. The loader puts it into
		// the view that initViewHolder found.
		ImageLoaderUtil.displayImageDefault(data,img);
	}
}
