/*
 * Shows a recommended race (赛事) notice by reusing the route holder's layout, button states and
 * adapter, changing only the type label, the detail screen and the action. Pressing the button
 * calls wishRunevent for the notice's xId. On success it marks the captured notice joined,
 * refreshes the button through setActionInfo if the holder still shows it, and tells the adapter
 * through addEventSuccess.
 */
package com.neusoft.gbzydemo.ui.view.holder.message;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.message.NoticeEntity;
import com.neusoft.gbzydemo.http.ex.HttpEventApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.event.EventDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

public class NoticeFriendRecEventHolder extends
		NoticeFriendRecRouteHolder {

	public NoticeFriendRecEventHolder(Context context, CommonAdapter adapter) {
		super(context, adapter);
	}

	@Override
	protected void setMessage() {
		// The parent fills every view first; only the type label is replaced afterwards.
		super.setMessage();
		txtX.setText("赛事");
	}

	@Override
	protected void onInfoAction() {
		Intent intent = new Intent(mContext, EventDetailActivity.class);
		intent.putExtra("intent_event_id", mNoticeEntity.getxId());
		// Uses a plain startActivity, so unlike its siblings this needs no Activity cast.
		mContext.startActivity(intent);
	}

	@Override
	protected void onAction() {
		final NoticeEntity notice = mNoticeEntity;
		HttpEventApi api = new HttpEventApi(mContext);
		api.wishRunevent(mNoticeEntity.getxId(), 1,
				new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp response) {
						// A null or failed reply produces no message and leaves the button as it
						// was.
						if (mContext != null) {
							if (response != null && response.getStatus() == 0) {
								Toast.makeText(mContext, "添加赛事成功",
										Toast.LENGTH_SHORT).show();
								notice.setStatus(STATUS_JOIN);
								if (mNoticeEntity == notice) {
									setActionInfo();
								}
								mAdapter.addEventSuccess(notice.getxId());
							}
						}
					}
				});
	}
}
