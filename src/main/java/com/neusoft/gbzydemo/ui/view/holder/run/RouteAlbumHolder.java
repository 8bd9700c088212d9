/*
 * Binds one cell of a route photo grid. When the adapter allows uploads, position 0 becomes an
 * add-picture tile. Every other position loads an album image, whose URL comes either from the
 * item's filename or from the album URL helper, combined with the adapter's route id.
 */
package com.neusoft.gbzydemo.ui.view.holder.run;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.AlbumListItem;
import com.neusoft.gbzydemo.ui.adapter.run.RouteAlbumAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class RouteAlbumHolder extends ViewHolder<AlbumListItem> {
	
	private ImageView imgHead;
	RouteAlbumAdapter mAdapter;
	
	public RouteAlbumHolder(Context context,RouteAlbumAdapter adapter) {
		super(context, adapter);
		mAdapter = adapter;
		
	}

	@Override
	protected void preparedHolder() {
		// The row view is inflated straight into the base class's mConverView field instead of
		// going through setHolderView.
		mConverView = LayoutInflater.from(mContext).inflate(R.layout.view_item_route_img, null);
	}

	@Override
	protected void initViewHolder() {
		imgHead = (ImageView) findViewById(R.id.img_head);
	}

	@Override
	public void setData(int position, AlbumListItem data) {
		if (mAdapter.canUpload() && position == 0) {
			imgHead.setBackgroundResource(R.drawable.icon_run_addpic);
		} else {
			String url;
			// An id of 0 makes the filename itself the image location. Any other id builds a
			// server album URL from the adapter's route id and the filename.
			if (data.getId() == 0) {
				url = data.getFilename();
			} else {
				url = ImageUrlUtil.getAlbumUrl(6, mAdapter.getRouteId(), data.getFilename());
			}
			ImageLoaderUtil.displayImageDefault(ImageUrlUtil.spellUrlFromString(url), imgHead);
		}
		
		
	}
	

}
