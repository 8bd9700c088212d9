/*
 * Fills one row of a comment list from a comment record. The row shows a rounded avatar, the
 * commenter's name, a formatted time, the comment text and, when the comment replies to someone, a
 * reply marker with that user's nickname. preparedHolder inflates the row layout, initViewHolder
 * finds the child views in it, and setData binds one comment to them.
 */
package com.neusoft.gbzydemo.ui.view.holder.rank;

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
import com.neusoft.gbzydemo.entity.json.rank.RunRecordResponse;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class RankCommentViewHolder extends ViewHolder<RunRecordResponse.Comment> {
	
	private ImageView imgHead;
	private TextView txtName;
	private TextView txtTime;
	private TextView txtComment;
	private TextView txtReplyName;
	private LinearLayout linReply;
	
	public RankCommentViewHolder(Context context) {
		super(context);
	}

	public RankCommentViewHolder(Context context, CommonAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void preparedHolder() {
		// Inflated with a null parent, so the row is not attached to any container here.
		mConverView=LayoutInflater.from(mContext).inflate(R.layout.view_listitem_comment, null);
	}

	@Override
	protected void initViewHolder() {
		imgHead=(ImageView)findViewById(R.id.img_head);
		txtName=(TextView)findViewById(R.id.txt_name);
		txtTime=(TextView)findViewById(R.id.txt_time);
		txtComment=(TextView)findViewById(R.id.txt_comment);
		txtReplyName=(TextView)findViewById(R.id.txt_reply_name);
		linReply=(LinearLayout)findViewById(R.id.lin_reply);
	}
	
	/**
	 * <p>description:赋值 <p>
	 * @param position
	 * @param data
	 * @return void
	 */
	@Override
	public void setData(int position, RunRecordResponse.Comment data) {
		
		// The avatar URL is built from the commenter's user id and image version, so a new image
		// version gives a different URL for the same user.
		String url=ImageUrlUtil.getUserHeadUrl(data.getcUserId(), data.getcImgVersion());
		// Rounded display options, with the default head drawable shown until the avatar loads.
		DisplayImageOptions options=ImageLoaderUtil.getImageOptionRounded(R.drawable.icon_head_defalut_men, true, true,100);
		// Wrapping the view in ImageViewAware with an 80x80 size tells the loader what size to
		// decode for.
		ImageSize imageSize=new ImageSize(80, 80);
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(imgHead, imageSize), options);
		
		//显示回复标示
		if(TextUtils.isEmpty(data.getcToNickName()) || data.getcToUserId()==0){
			// The reply marker is hidden unless the comment has a target nickname that is not
			// empty and a target user id that is not 0.
			linReply.setVisibility(View.GONE);
		}else{
			linReply.setVisibility(View.VISIBLE);
		}
		// The reply name is set even when the marker is hidden, so a recycled row never keeps an
		// older comment's name.
		txtReplyName.setText(data.getcToNickName());
		txtComment.setText(data.getcContent());
		txtTime.setText(DateUtil.formatTimeBySplitPoint(data.getcCreateTime()));
		txtName.setText(data.getcNickName());
	}

}
