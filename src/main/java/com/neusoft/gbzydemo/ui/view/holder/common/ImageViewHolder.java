/*
 * Binds one image string to a grid cell. The layout set in preparedHolder holds a single
 * ImageView, and setData hands the string to ImageLoaderUtil.displayImageDefault to load into it.
 */
package com.neusoft.gbzydemo.ui.view.holder.common;

import android.content.Context;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

public class ImageViewHolder  extends ViewHolder<String> {

	/**
	 * Public, so owners can reach the cell's image view directly.
	 */
	public ImageView img;

	public ImageViewHolder(Context context, CommonAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_griditem_img);
	}

	@Override
	protected void initViewHolder() {
		img = (ImageView) findViewById(R.id.img);
	}

	@Override
	public void setData(int position, String data) {
		ImageLoaderUtil.displayImageDefault(data, img);
	}
}
