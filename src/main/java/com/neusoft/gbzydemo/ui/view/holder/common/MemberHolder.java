/*
 * Binds a MemberEntity to a selectable picker row with nickname, head image and a checkbox. The
 * checkbox mirrors the entity's selected flag. A tap flips that flag on the entity and asks the
 * adapter to redraw, so the selection lives in the data list rather than in the views.
 */
package com.neusoft.gbzydemo.ui.view.holder.common;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class MemberHolder extends ViewHolder<MemberEntity> {

	private TextView txtName;
	private ImageView imgHead;

	private CheckBox cbxSelect;

	public MemberHolder(Context context, CommonAdapter<MemberEntity> adapter) {
		super(context, adapter);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.activity_friend_picker_item);
	}

	@Override
	protected void initViewHolder() {
		txtName = (TextView) findViewById(R.id.txt_name);
		imgHead = (ImageView) findViewById(R.id.img_head);
		cbxSelect = (CheckBox) findViewById(R.id.ckb_select);
	}

	@Override
	public void setData(int position, final MemberEntity data) {
		txtName.setText(data.getNickName());

		imgHead.setVisibility(View.VISIBLE);
		// 显示头像
		String headUrl = ImageUrlUtil.getUserHeadUrl(data.getUserId(),
				data.getAvatarVersion());
		ImageLoaderUtil.displayHeadDefault(headUrl, "", imgHead);

		cbxSelect.setChecked(data.isSelected());

		// Set again on every bind to capture the current data. After the toggle,
		// notifyDataSetChanged redraws the rows and setChecked above reads the flag again, which
		// keeps the box and the model in step.
		cbxSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				data.setSelected(!data.isSelected());
				mAdapter.notifyDataSetChanged();
			}
		});
	}
}
