/*
 * Binds album entries to grid cells, loading each photo from a URL built from groupId, resId and
 * the entry's filename. While edit mode is on, index 0 of mData holds an empty AlbumListItem that
 * is drawn as an add-photo icon. setEditEnable and clearData keep that placeholder in place, so in
 * edit mode the photo entries start at index 1.
 */
package com.neusoft.gbzydemo.ui.adapter.common.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.AlbumListItem;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class AlbumAdappter extends CommonAdapter<AlbumListItem>{
	
	/**
	 * Starts true, but this constructor inserts no placeholder; clearData or setEditEnable(true)
	 * adds it.
	 */
	public boolean editEnable = true;
	/**
	 * groupId and resId are read on every bind, so set them before the grid is drawn.
	 */
	public int groupId;
	public long resId;
	
	public AlbumAdappter(Context context) {
		super(context);
	}

	/**
	 * True inserts a placeholder, and each call with true inserts another one at index 0.
	 * False removes the placeholder at index 0 when editing was enabled.
	 */
	public void setEditEnable(boolean editable){
		if(editable){
			mData.add(0, new AlbumListItem());
		}else if(editEnable && !mData.isEmpty() && mData.get(0).getFilename() == null){
			mData.remove(0);
		}
		editEnable = editable;
	}
	
	public void setGroupId(int gid){
		groupId = gid;
	}
	public void setResId(long res){
		resId = res;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the ImageView so recycled cells skip findViewById.
		AlbumHolder holder;
		if(convertView==null){
			holder = new AlbumHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_griditem_album, null);
			holder.imgPhoto = (ImageView) convertView.findViewById(R.id.img_photo);
			convertView.setTag(holder);
		}else{
			holder = (AlbumHolder) convertView.getTag();
		}
		if(editEnable){
			if(position ==0){
				holder.imgPhoto.setImageResource(R.drawable.icon_photo_add);
			}else{
				ImageLoaderUtil.displayImageDefault(
						ImageUrlUtil.getAlbumUrl(groupId, resId, mData.get(position).getFilename()), 
						holder.imgPhoto);
			}
		}else{
			ImageLoaderUtil.displayImageDefault(
					ImageUrlUtil.getAlbumUrl(groupId, resId, mData.get(position).getFilename()), 
					holder.imgPhoto);
		}
		return convertView;
	}
	
	private class AlbumHolder{
		public ImageView imgPhoto;
	}
	
	
	
	@Override
	public void clearData(boolean isNotify) {
		super.clearData(isNotify);
		// Re-inserts the add placeholder after the base clears the list, so index 0 stays the add
		// cell in edit mode.
		if(editEnable){
			mData.add(0, new AlbumListItem());
		}
	}
}
