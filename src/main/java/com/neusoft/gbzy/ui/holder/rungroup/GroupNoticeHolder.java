/*
 * Binds one run group notice to a list row. The layout is set in preparedHolder, its views are
 * found in initViewHolder, and setData fills the content and the picture count for each row.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.rungroup.ClubNoticeListEntity;
import com.neusoft.gbzydemo.ui.adapter.rungroup.GroupNoticeAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

/**
 * One notice of a run group: its text, and how many pictures it has when it has any.
 */
public class GroupNoticeHolder extends ViewHolder<ClubNoticeListEntity.Notice> {

	private TextView txtContent;
	private TextView txtPicCount;

	public GroupNoticeHolder(Context context, GroupNoticeAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_group_notice);
	}

	@Override
	protected void initViewHolder() {
		txtContent = (TextView) findViewById(R.id.txt_content);
		txtPicCount = (TextView) findViewById(R.id.txt_pic_count);
	}

	@Override
	public void setData(int position, ClubNoticeListEntity.Notice data) {
		txtContent.setText(data.getContent());
		// A null image list counts as zero pictures.
		int count = data.getImageUrls() == null ? 0 : data.getImageUrls().size();
		// The label hides at zero pictures. The text is still set each time, so a row reused from
		// a notice with pictures never shows an old count; 3 pictures read "3张图片".
		txtPicCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
		txtPicCount.setText(count + "张图片");
	}
}
