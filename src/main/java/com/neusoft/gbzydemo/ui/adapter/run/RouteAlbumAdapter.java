/*
 * Shows album thumbnails for a route in a grid. When uploading is enabled, index 0 holds an empty
 * placeholder drawn as an add-picture icon until the list reaches ten entries. At that point the
 * placeholder is removed and isFull is set. setCanUpload must be called before setPhotos or
 * addPhoto, or no placeholder is inserted.
 */
package com.neusoft.gbzydemo.ui.adapter.run;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.AlbumListItem;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.List;

/**
 * 图片网格
 */
public class RouteAlbumAdapter extends CommonAdapter<AlbumListItem> {
	private long routeId;
	private boolean isFull;
	/**
	 * Set only by setCanUpload and never cleared.
	 */
	boolean canUplad;
	private class RouteImageHolder {
		public ImageView imgRun;
	}

	public RouteAlbumAdapter(Context context) {
		super(context);
	}
	public void setResId(long id){
		this.routeId = id;
	}
	
	public long getRouteId(){
		return this.routeId;
	}
	public void setCanUpload(){
		canUplad = true;
	}
	public boolean canUpload(){
		return canUplad;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RouteImageHolder albumHolder;
		if (null == convertView) {
			albumHolder = new RouteImageHolder();
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.view_item_route_img, null);
			albumHolder.imgRun = (ImageView) convertView
					.findViewById(R.id.img_head);
			convertView.setTag(albumHolder);
		} else {
			albumHolder = (RouteImageHolder) convertView.getTag();
		}
		// Position 0 is the placeholder only while uploading is enabled and the grid is not full.
		if(canUplad && position==0 &&!isFull){
			albumHolder.imgRun.setImageResource(R.drawable.icon_run_addpic);
		}
		else{
			AlbumListItem item = mData.get(position);
			String path = "";
			// Items with id 0 keep their file name as the path; others get an album URL built from
			// routeId.
			if(item.getId()==0){
				path = item.getFilename();
			}
			else{
				path = ImageUrlUtil.getAlbumUrl(6, routeId, item.getFilename());
			}
			// Loads a thumbnail decoded at 240 by 240.
			ImageLoaderUtil.displayImageThumd(
					ImageUrlUtil.spellUrlFromString(path),
					new ImageViewAware(albumHolder.imgRun, new ImageSize(240, 240)));
		}
		
		return convertView;
	}
	/**
	 * Adds no refresh itself. With a placeholder and 8 photos, adding one makes 10 entries, so
	 * index 0 is dropped, leaving 9 photos and isFull true.
	 */
	public void addPhoto(AlbumListItem ai){
		if(canUplad && mData.size()==0){
			mData.add(0,new AlbumListItem());
		}
		if(ai!=null){
			isFull = false;
			mData.add(ai);
			if(mData.size()==10){
				mData.remove(0);
				isFull = true;
			}
		}
		
	}
	/**
	 * With uploading enabled, 12 photos plus the placeholder make 13 entries, so the placeholder
	 * is removed and all 12 show with isFull true.
	 */
	public void setPhotos(List<AlbumListItem> list){
		mData.clear();
		isFull = false;
		if(canUplad){
			mData.add(0,new AlbumListItem());
		}
		if(list!=null){
			mData.addAll(list);
		}
		if(canUplad && mData.size()>=10){
			isFull = true;
			mData.remove(0);
		}
		notifyDataSetChanged();
	}
	//照片数量，不含添加图片项
	public int getPhotoSize(){
		// Subtracts one only when a placeholder is present, meaning uploading is enabled and the
		// grid is not full.
		int len = (isFull)?(getCount()):(canUplad?getCount()-1:getCount());
		return len;
	}
	public boolean isFull(){
		return isFull;
	}
}
