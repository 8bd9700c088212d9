/*
 * Fills a friend-request notice row on top of AbsNoticeViewHolder, which supplies mNoticeEntity,
 * the widgets and the status and type constants. setData lets the base class bind first, then
 * writes the race text, the button state and a line with total distance and rank. onAction
 * approves the request by pId. On success it redraws this row and asks the adapter to update the
 * status stored for that pId.
 */
package com.neusoft.gbzydemo.ui.view.holder.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.message.NoticeEntity;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.adapter.message.NoticeAdapter;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.StringUtil;

public class NoticeFriendAddHolder extends AbsNoticeViewHolder {
	private NoticeAdapter mAdapter;

	public NoticeFriendAddHolder(Context c, CommonAdapter adapter) {
		super(c, adapter);
		// The cast means this holder works only with a NoticeAdapter. Any other adapter fails here
		// with a ClassCastException.
		mAdapter = (NoticeAdapter) adapter;
	}

	@Override
	public void setData(int position, NoticeEntity data) {
		super.setData(position, data);
		setMessage();
		setActionStatus();
		setUserInfos();
	}

	private void setUserInfos() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("总跑量");
		// getSumMile is divided by 1000.0 before formatting. For example, 12345 becomes 12.345
		// before format2decimal shortens it.
		buffer.append(DecimalUtil.format2decimal(mNoticeEntity.getSumMile()
				/ 1000.0)
				+ "公里");
		buffer.append("    ");
		buffer.append("总排名 No.");
		buffer.append(mNoticeEntity.getRank());
		txtInfos.setText(buffer.toString());
	}

	private void setActionStatus() {
		// STATUS_VERIFY enables the accept button only for TYPE_FRIEND_ADD_1 and shows a locked
		// waiting label for other types. A status outside the three listed leaves the button as
		// the previous binding set it.
		if (mNoticeEntity.getStatus() == STATUS_INIT) {
			btnAction.setVisibility(View.INVISIBLE);
		} else if (mNoticeEntity.getStatus() == STATUS_JOIN) {// 已添加
			btnAction.setVisibility(View.VISIBLE);
			btnAction.setEnabled(false);
			btnAction.setText("已添加");
		} else if (mNoticeEntity.getStatus() == STATUS_VERIFY) {
			btnAction.setVisibility(View.VISIBLE);
			if (mNoticeEntity.getType() == TYPE_FRIEND_ADD_1) {
				btnAction.setEnabled(true);
				btnAction.setText("接受");
			} else {
				btnAction.setEnabled(false);
				btnAction.setText("等待验证");
			}
		}
	}

	@Override
	protected void onAction() {
		HttpFriendApi.getInstance(mContext).approveRunFriends(
				mNoticeEntity.getpId(), true,
				new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp t) {
						if (t != null && t.getStatus() == 0) {
							AppContext.getInstance().showToast("添加好友成功");
							// The status is set before setActionStatus so that the button redraws
							// as locked.
							mNoticeEntity.setStatus(STATUS_JOIN);
							setActionStatus();
							mAdapter.resetFriendStatus(mNoticeEntity.getpId(),
									STATUS_JOIN);
						} else {
							AppContext.getInstance().showToast("添加好友失败");
						}
					}
				});
	}

	private void setMessage() {
		txtMessage.setText(StringUtil.getText(mNoticeEntity.getRace()));
	}

	@Override
	protected void onInfoAction() {
		Intent i = new Intent(mContext, GzoneActivity.class);
		// The profile opens for xId, not for pId.
		i.putExtra("user_id", mNoticeEntity.getxId());
		mContext.startActivity(i);
	}
}
