/*
 * Binds one run group from another user's space to a list row: the group's name, a rounded head
 * image and the privacy label, set again on every bind.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.OtherRunGroupEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.GzoneUserRunGroupAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * One run group of another user's space: head, name, and a mark when the group is private.
 */
public class GzoneUserRunGroupHolder extends ViewHolder<OtherRunGroupEntity.RunClubList> {

	private ImageView imgHead;
	private TextView txtName;
	private TextView txtPrivacy;

	public GzoneUserRunGroupHolder(Context context, GzoneUserRunGroupAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_gzone_rungroup);
	}

	@Override
	protected void initViewHolder() {
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtPrivacy = (TextView) findViewById(R.id.txt_privacy);
	}

	@Override
	public void setData(int position, OtherRunGroupEntity.RunClubList data) {
		txtName.setText(data.getName());
		// The head URL comes from the club id and avatar version. It is drawn with a corner value
		// of 10, with icon_rungroup_image_default passed as the default image.
		ImageLoaderUtil.displayImageCorner(ImageUrlUtil.getClubHeadUrl(data.getRunClubId(), data.getAvatarVersion()),
				imgHead, R.drawable.icon_rungroup_image_default, 10);
		// A private group does not open from another user's space.
		txtPrivacy.setVisibility(data.getIsPrivacy() == 0 ? View.GONE : View.VISIBLE);
	}
}
