/*
 * Shows one friend's head image per grid cell. setData replaces mData with the caller's list and
 * notifies. getView inflates a cell only when no recycled view is given, keeps the cell's
 * ImageView as the view's tag, and on each bind builds the head URL from the friend's id and
 * avatar version before handing it to the image loader.
 */
package com.neusoft.gbzydemo.ui.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.FriendHeadItem;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of friends' head images (the friends in a club or an activity).
 */
public class ListItemFriendAdapter extends CommonAdapter<FriendHeadItem> {

	public ListItemFriendAdapter(Context context) {
		super(context);
	}

	/**
	 * Keeps the caller's list itself; null shows no heads.
	 */
	@Override
	public void setData(List<FriendHeadItem> list) {
		mData = list != null ? list : new ArrayList<FriendHeadItem>();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imgHead;
		if (convertView == null) {
			// Inflated without a parent, so the layout_ attributes on the root of the XML are not
			// applied to the cell.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_griditem_img, null);
			imgHead = (ImageView) convertView.findViewById(R.id.img);
			// The ImageView itself is the tag, so a recycled cell gets its image without another
			// findViewById.
			convertView.setTag(imgHead);
		} else {
			imgHead = (ImageView) convertView.getTag();
		}
		FriendHeadItem friend = mData.get(position);
		String url = ImageUrlUtil.getUserHeadUrl(friend.getFriendId(), friend.getAvatarVersion());
		ImageLoaderUtil.displayHeadDefault(url, "", imgHead);
		return convertView;
	}
}
