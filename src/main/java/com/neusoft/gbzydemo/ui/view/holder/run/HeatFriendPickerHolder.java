/*
 * Binds one friend row in a selectable friend list: it shows the nickname, loads a rounded avatar
 * for the friend, and keeps a checkbox in step with the HeatFriend's selected flag. The adapter
 * reads each HeatFriend's selected flag, and the checkbox listener is where that flag gets
 * written. Each bind re-attaches the listener, so a recycled row only ever updates the item it
 * currently shows.
 */
package com.neusoft.gbzydemo.ui.view.holder.run;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.imageloader.core.DisplayImageOptions;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.HeatFriend;
import com.neusoft.gbzydemo.ui.adapter.run.HeatFriendPickerAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class HeatFriendPickerHolder extends ViewHolder<HeatFriend> {

	private TextView txtName;
	private ImageView imgHead;
	private CheckBox cbxSelect;

	public HeatFriendPickerHolder(Context context, HeatFriendPickerAdapter adapter) {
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
	public void setData(int position, final HeatFriend data) {
		txtName.setText(data.getNickName());
		// The checkbox is set explicitly in both branches because the row view is reused, so a
		// checked state left from another item must be cleared.
		if (data.isSelect()) {
			cbxSelect.setChecked(true);
		} else {
			cbxSelect.setChecked(false);
		}
		
		// The avatar URL is built from the friend id plus its resource version, so a changed
		// version yields a new URL.
		String url = ImageUrlUtil.getUserHeadUrl(data.getFriendId(), data.getResVersion());
		DisplayImageOptions opiton = ImageLoaderUtil.getImageOptionRounded(R.drawable.icon_head_defalut_men, true, true, 100);
		
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(imgHead, new ImageSize(80, 80)), opiton);
		
		// A new listener is attached on every bind and captures the final data argument, so the
		// previous item's listener is replaced rather than kept. The click copies the checkbox's
		// new state into the entity, which makes the selection survive scrolling.
		cbxSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cbxSelect.isChecked()) {
					data.setSelect(true);
				} else {
					data.setSelect(false);
				}
			}
		});
	}
}
