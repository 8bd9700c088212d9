/*
 * Binds one booked user to a list row. preparedHolder sets the layout, initViewHolder finds its
 * views, and setData fills them for each position the adapter hands over.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.ActAppointAndSignEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.AppointUserAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * One user who booked an activity: head, name and whether they have signed in.
 */
public class AppointUserHolder extends ViewHolder<ActAppointAndSignEntity.AppointAndSignList> {

	private ImageView imgHead;
	private TextView txtName;
	private TextView txtSign;

	public AppointUserHolder(Context context, AppointUserAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_appoint_user);
	}

	@Override
	protected void initViewHolder() {
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtSign = (TextView) findViewById(R.id.txt_sign);
	}

	@Override
	public void setData(int position, ActAppointAndSignEntity.AppointAndSignList data) {
		txtName.setText(data.getUser().getName());
		// The head URL is built from the user id and avatar version and passed to
		// displayHeadDefault, together with an empty string as its second argument.
		ImageLoaderUtil.displayHeadDefault(
				ImageUrlUtil.getUserHeadUrl(data.getUser().getUserId(), data.getUser().getAvatarVersion()), "", imgHead);
		// A sign value of 0 shows the not-signed text; any other value shows signed.
		txtSign.setText(data.getSign() == 0 ? R.string.rungroup_not_signed : R.string.rungroup_signed);
	}
}
