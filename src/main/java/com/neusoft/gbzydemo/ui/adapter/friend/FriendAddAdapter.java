/*
 * Feeds a grid of friend heads: mData holds user ids and friendHeads holds the matching head ids
 * at the same index. Both lists start with a 0 entry that renders as the add-friend icon at
 * position 0, and later rows load each user's rounded head image. clearUser brings back that
 * single starting entry.
 */
package com.neusoft.gbzydemo.ui.adapter.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neusoft.app.imageloader.core.DisplayImageOptions;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：好友添加adapter
 */
public class FriendAddAdapter extends CommonAdapter<Long> {
	private List<Integer> friendHeads;

	class ViewHolder {
		public ImageView imgHead;
	}

	public FriendAddAdapter(Context context) {
		super(context);
		// Replaces the inherited list so position 0 is the add cell; the paired 0 in friendHeads
		// keeps the two lists' indexes aligned.
		mData = new ArrayList<Long>();
		mData.add(0L);
		friendHeads = new ArrayList<Integer>();
		friendHeads.add(0);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_griditem_runth_head, null);
			viewHolder.imgHead = (ImageView) convertView
					.findViewById(R.id.img_head);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {
			viewHolder.imgHead.setImageResource(R.drawable.icon_runth_add_friend);
		} else {
			// The add icon is set first, so a recycled view shows it until the remote head, sized
			// 80x80, loads.
			viewHolder.imgHead.setImageResource(R.drawable.icon_runth_add_friend);
			String url = ImageUrlUtil.getUserHeadUrl(mData.get(position), friendHeads.get(position));
			DisplayImageOptions opiton = ImageLoaderUtil.getImageOptionRounded(R.drawable.icon_head_defalut_men, true, true, 100);
			ImageLoader.getInstance().displayImage(url,
					new ImageViewAware(viewHolder.imgHead,new ImageSize(80,80)), opiton);
		}
		return convertView;
	}

	/**
	 * 是否已经存在该好友
	 *
	 * @param friendId 好友id
	 * @return 是否已经存在
	 */
	public boolean containFriend(long friendId) {
		// The leading 0 entry is scanned too, so containFriend(0) returns true.
		for (long aLong : mData) {
			if (aLong == friendId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 添加新的
	 *
	 * @param id
	 */
	public void addUserId(long id) {
		// Paired with addHeadId: getView reads both lists at the same position, so each user id
		// needs its head id added in the same order.
		mData.add(id);
	}

	public void addHeadId(int headId) {
		friendHeads.add(headId);
	}

	/**
	 * 清除人员
	 */
	public void clearUser() {
		mData.clear();
		friendHeads.clear();
		mData.add(0L);
		friendHeads.add(0);
	}
}
