package com.neusoft.gbzydemo.ui.adapter.live;

import android.content.Context;

import com.neusoft.gbzydemo.entity.FriendPickEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

/**
 * Users found by name; each row adds its user to the live room's picked friends.
 */
public class FriendSearchAddAdapter extends CommonAdapter<FriendPickEntity> {

	public FriendSearchAddAdapter(Context context, Class<? extends ViewHolder<FriendPickEntity>> holderClass) {
		super(context, holderClass);
	}
}
