/*
 * Lists heat friends through the holder class given to the base adapter and lets a caller toggle
 * each friend's selection in place.
 */
package com.neusoft.gbzydemo.ui.adapter.run;

import android.content.Context;

import com.neusoft.gbzydemo.entity.HeatFriend;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

/**
 * 热力好友列表-选择热力好友
 */
public class HeatFriendPickerAdapter extends CommonAdapter<HeatFriend> {

	public HeatFriendPickerAdapter(Context context, Class<? extends ViewHolder<HeatFriend>> holderClass) {
		super(context, holderClass);
	}

	/**
	 * Flips the item's select flag and refreshes the list so rows redraw, meaning a second call on
	 * the same position restores the state.
	 */
	public void setSelection(int position) {
		HeatFriend temp = mData.get(position);
		temp.setSelect(!temp.isSelect());
		notifyDataSetChanged();
	}
}
