package com.neusoft.gbzydemo.ui.view.holder.live;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.FriendPickEntity;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * A friend row of the live room pickers; the row click (in the screen) toggles the selection, a
 * friend who may not be picked shows the grey check.
 */
public class FriendPickerHolder extends ViewHolder<FriendPickEntity> {

	private ImageView imgHead;
	private TextView txtName;
	private CheckBox cbxSelect;
	private CheckBox cbxEnable;

	public FriendPickerHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.activity_friend_picker_item);
	}

	@Override
	protected void initViewHolder() {
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtName = (TextView) findViewById(R.id.txt_name);
		cbxSelect = (CheckBox) findViewById(R.id.ckb_select);
		cbxEnable = (CheckBox) findViewById(R.id.ckb_select_gray);
		// The list row takes the clicks.
		cbxSelect.setClickable(false);
	}

	@Override
	public void setData(int positon, FriendPickEntity data) {
		txtName.setText(data.getName());
		ImageLoaderUtil.displayHeadDefault(ImageUrlUtil.getUserHeadUrl(data.getId(), data.getAvatarVersion()), "", imgHead);
		cbxSelect.setChecked(data.isSelected());
		cbxSelect.setVisibility(data.isCheck() ? View.VISIBLE : View.GONE);
		cbxEnable.setVisibility(data.isCheck() ? View.GONE : View.VISIBLE);
	}
}
