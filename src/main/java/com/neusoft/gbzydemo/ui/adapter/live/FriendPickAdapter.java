package com.neusoft.gbzydemo.ui.adapter.live;

import android.content.Context;

import com.neusoft.gbzydemo.entity.FriendPickEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends to pick for a live room; a row is picked when it is selected and may be picked (check).
 */
public class FriendPickAdapter extends CommonAdapter<FriendPickEntity> {

	public FriendPickAdapter(Context context, Class<? extends ViewHolder<FriendPickEntity>> holderClass) {
		super(context, holderClass);
	}

	/**
	 * The ids of the picked friends, each followed by a comma ("12,34,"); empty when none is picked.
	 */
	public String getPickedFriends() {
		StringBuilder sb = new StringBuilder();
		for (FriendPickEntity entity : mData) {
			if (entity.isSelected() && entity.isCheck()) {
				sb.append(entity.getId()).append(",");
			}
		}
		return sb.toString();
	}

	/**
	 * The selected friends, in list order.
	 */
	public List<FriendPickEntity> getSelectedFriends() {
		List<FriendPickEntity> result = new ArrayList<FriendPickEntity>();
		for (FriendPickEntity entity : mData) {
			if (entity.isSelected()) {
				result.add(entity);
			}
		}
		return result;
	}

	public void addFriend(FriendPickEntity entity) {
		addData(entity);
	}
}
