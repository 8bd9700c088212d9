/*
 * Holds a poster row's views: inflates the poster list-item layout and binds the poster image and
 * the finished label, which subclasses such as the club poster holder then fill in.
 */
package com.neusoft.gbzydemo.ui.view.common.potser;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.view.holder.BaseViewHolder;

public class PosterViewHolder extends BaseViewHolder {
	public ImageView imgPoster;
	public TextView txtFinished;

	public PosterViewHolder(Context context) {
		super(context);
	}

	@Override
	protected void initViewHolder() {
		setHolderView(R.layout.view_listitem_poster);
		imgPoster = (ImageView) findViewById(R.id.img_poster);
		txtFinished = (TextView) findViewById(R.id.txt_finished);
	}
}
