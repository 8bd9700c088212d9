/*
 * Binds one search result row: preparedHolder picks the layout, and initViewHolder finds the head,
 * name and add views in it once. Each setData call then fills those views and installs a fresh
 * click listener that holds that row's entity.
 */
package com.neusoft.gbzydemo.ui.view.holder.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.FriendPickEntity;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * A user found by name. "Add" hands the user back to the live room screen ("selected_friend_info")
 * and closes the search; a user already picked shows "Added".
 */
public class FriendSearchAddHolder extends ViewHolder<FriendPickEntity> {

	private ImageView imgHead;
	private TextView txtName;
	private TextView txtAdd;

	public FriendSearchAddHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_friend_search_add);
	}

	@Override
	protected void initViewHolder() {
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtAdd = (TextView) findViewById(R.id.txt_add);
	}

	@Override
	public void setData(int positon, final FriendPickEntity data) {
		txtName.setText(data.getName());
		ImageLoaderUtil.displayHeadDefault(ImageUrlUtil.getUserHeadUrl(data.getId(), data.getAvatarVersion()), "", imgHead);
		// A disabled view does not run its click listener on a tap, so a user who is already
		// picked cannot be handed back a second time.
		txtAdd.setEnabled(!data.isSelected());
		txtAdd.setText(data.isSelected() ? R.string.live_friend_added : R.string.live_friend_add);
		txtAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast needs the holder to be built with an Activity context. The entity
				// travels as an intent extra, so FriendPickEntity must be Serializable or
				// Parcelable.
				Activity activity = (Activity) mContext;
				Intent intent = new Intent();
				intent.putExtra("selected_friend_info", data);
				// The result is set before finish so that it reaches the screen that started this
				// search for a result.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});
	}
}
