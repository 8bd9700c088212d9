/*
 * Binds a TrackComment to a comment row showing the commenter's rounded head image, name, content
 * and creation time, plus a reply block naming the user being replied to. The type passed to the
 * constructor is kept in mType and decides in setViewBasic whether the texts are recoloured after
 * each bind. This holder has no adapter and inflates its layout straight into mConverView.
 */
package com.neusoft.gbzydemo.ui.view.holder.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.imageloader.core.DisplayImageOptions;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.TrackComment;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class CommentViewHolder extends ViewHolder<TrackComment> {

	private TextView txtName;
	private TextView txtTime;
	private TextView txtComment;
	private ImageView imgHead;
	private TextView txtReplyName;
	private LinearLayout linReply;

	private TextView txtReply;
	private TextView txtReplySign;

	/**
	 * Set only in the constructor. The value 1 selects orange names and white body text, and any
	 * other value keeps the layout's own colours.
	 */
	private int mType;

	public CommentViewHolder(Context context, int type) {
		super(context);
		mType = type;
	}

	@Override
	protected void preparedHolder() {
		mConverView = LayoutInflater.from(mContext).inflate(
				R.layout.view_listitem_comment, null);
	}

	@Override
	protected void initViewHolder() {
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtTime = (TextView) findViewById(R.id.txt_time);
		txtComment = (TextView) findViewById(R.id.txt_comment);
		linReply = (LinearLayout) findViewById(R.id.lin_reply);
		txtReplyName = (TextView) findViewById(R.id.txt_reply_name);

		txtReply = (TextView) findViewById(R.id.txt_reply);
		txtReplySign = (TextView) findViewById(R.id.txt_reply_sign);
	}

	@Override
	public void setData(int position, TrackComment data) {
		String url = ImageUrlUtil.getUserHeadUrl(data.getcUserId(),
				data.getcImgVersion());
		DisplayImageOptions options = ImageLoaderUtil
				.getImageOptionRounded(
						R.drawable.icon_head_defalut_men,
						true,
						true,
						100);

		// The head image loads through ImageViewAware with a requested size of 80 by 80, using the
		// rounded options built above with icon_head_defalut_men as the default.
		ImageLoader.getInstance().displayImage(url,
				new ImageViewAware(imgHead, new ImageSize(80, 80)), options);

		txtName.setText(data.getcNickName());
		// The reply block shows only when there is both a target nickname and a non-zero target
		// user id, so a nickname with cToUserId 0 still hides it.
		linReply.setVisibility(TextUtils.isEmpty(data.getcToNickName())
				|| data.getcToUserId() == 0 ? View.GONE : View.VISIBLE);
		txtReplyName.setText(data.getcToNickName());

		txtComment.setText(data.getcContent());
		txtTime.setText(DateUtil.getCustomerTime(data.getcCreateTime()));

		setViewBasic();
	}

	/**
	 * Recolours only for type 1. Because mType is fixed per holder, every row bound by one holder
	 * gets the same colours.
	 */
	private void setViewBasic() {
		// type 1: comments shown on the share page
		if (mType == 1) {
			txtName.setTextColor(mContext.getResources().getColor(
					R.color.orange_FF6600));
			txtReplyName.setTextColor(mContext.getResources().getColor(
					R.color.orange_FF6600));

			txtComment.setTextColor(mContext.getResources().getColor(
					com.neusoft.library.R.color.white));
			txtReply.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
			txtReplySign.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
		}
	}
}
