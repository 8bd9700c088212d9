/*
 * Fills an album grid from AlbumZoren entries and binds each cell through an inner ViewHolder
 * subclass. In edit mode, index 0 of mData is an empty AlbumZoren that the holder shows as an add
 * icon instead of a photo. Every other entry carries a relative image path, which the holder turns
 * into a full URL before loading.
 */
package com.neusoft.gbzydemo.ui.adapter.common.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.album.AlbumZoren;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

public class AlbumNewAdappter extends CommonAdapter<AlbumZoren> {

	public boolean editEnable = true;

	public AlbumNewAdappter(Context context) {
		super(context);
		clazz = AlbumHolder.class;
	}

	/**
	 * True puts a new placeholder at index 0. False only clears the flag and leaves mData
	 * unchanged.
	 */
	public void setEditEnable(boolean editable) {
		if (editable) {
			mData.add(0, new AlbumZoren());
		}
		editEnable = editable;
	}
	@Override
	public void clearData(boolean isNotify) {
		super.clearData(isNotify);
		// Restores the placeholder that the base clear removed, so position 0 is still the add
		// cell.
		if(editEnable){
			mData.add(0, new AlbumZoren());
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumHolder vh;
		if (convertView == null) {
			vh = new AlbumHolder(mContext);
			convertView = vh.getConverView();
			convertView.setTag(vh);
		} else {
			vh = (AlbumHolder) convertView.getTag();
		}
		// Binding is delegated entirely to the holder, which reads editEnable to decide what
		// position 0 shows.
		vh.setData(position, mData.get(position));
		return convertView;
	}

	private class AlbumHolder extends ViewHolder<AlbumZoren> {

		private ImageView imgPhoto;
		private ImageView imgAdd;

		public AlbumHolder(Context context) {
			super(context);
		}

		@Override
		protected void preparedHolder() {
			mConverView = LayoutInflater.from(mContext).inflate(R.layout.activity_album_item, null);
		}

		@Override
		protected void initViewHolder() {
			imgPhoto = (ImageView) findViewById(R.id.img_photo);
			imgAdd = (ImageView) findViewById(R.id.img_add);
		}

		@Override
		public void setData(int position, AlbumZoren data) {
			// Toggles both views, so a recycled cell that last showed the add icon now shows a
			// photo, and the other way round.
			if (position == 0 && editEnable) {
				imgAdd.setVisibility(View.VISIBLE);
				imgPhoto.setVisibility(View.GONE);
			} else {
				imgPhoto.setVisibility(View.VISIBLE);
				imgAdd.setVisibility(View.GONE);
				// The stored URL is relative, so it is appended to a fixed server root before
				// loading.
				String url = "http://www.app-host.example:8081/" + data.getUrl();
				ImageLoaderUtil.displayImageDefault(url, imgPhoto);
			}
		}
		
	}
}
