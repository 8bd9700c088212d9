/*
 * Shows an invitation to a club's live room (直播间); it reuses NoticeFriendRecClubHolder for the
 * status button, the club join flow and the club detail screen, and overrides only setMessage to
 * change the wording.
 */
package com.neusoft.gbzydemo.ui.view.holder.message;

import android.content.Context;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

/**
 * 消息直播室
 * 
 */
public class NoticeLiveHolder extends NoticeFriendRecClubHolder {

	public NoticeLiveHolder(Context context, CommonAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void setMessage() {
		txtMessage.setText("邀请你加入");
		txtXname.setText(mNoticeEntity.getxName());
		txtXname.setVisibility(View.VISIBLE);
		txtX.setText("俱乐部的直播间");
		txtX.setVisibility(View.VISIBLE);
		txtInfos.setText("查看详情 >>");
		txtInfos.setTextColor(mContext.getResources().getColor(
				R.color.brown_background));
		txtInfos.setOnClickListener(this);
	}

}
