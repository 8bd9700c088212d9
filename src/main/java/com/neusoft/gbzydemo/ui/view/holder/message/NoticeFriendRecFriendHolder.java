/*
 * Renders a notice recommending another user and lets the user send a friend request. setData
 * fills the text views and sets the button from the notice status. onAction calls addFriend with
 * the notice's xId; the reply's applyStatus decides between added and awaiting verification, the
 * status is written onto the captured notice, the button is refreshed only if the holder still
 * shows it, and the adapter is updated by the notice's pId.
 */
package com.neusoft.gbzydemo.ui.view.holder.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.friend.FriendAddResp;
import com.neusoft.gbzydemo.entity.json.message.NoticeEntity;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.adapter.message.NoticeAdapter;

/**
 * 消息推荐的好友
 * 
 */
public class NoticeFriendRecFriendHolder extends AbsNoticeViewHolder {

	/**
	 * Concrete adapter type for resetFriendStatus; the constructor cast throws ClassCastException
	 * for any other CommonAdapter.
	 */
	private NoticeAdapter mAdapter;

	public NoticeFriendRecFriendHolder(Context context, CommonAdapter adapte) {
		super(context, adapte);
		mAdapter = (NoticeAdapter) adapte;
	}

	@Override
	public void setData(int position, NoticeEntity data) {
		super.setData(position, data);

		setMessage();

		setActionStatus();
	}

	/**
	 * Maps STATUS_INIT to a clickable 接受 button and joined or pending notices to a disabled button
	 * with 已添加 or 等待验证.
	 */
	private void setActionStatus() {

		if (mNoticeEntity.getStatus() == STATUS_INIT) {
			btnAction.setEnabled(true);
			btnAction.setText("接受");
		} else if (mNoticeEntity.getStatus() == STATUS_JOIN) {
			btnAction.setEnabled(false);
			btnAction.setText("已添加");
		} else if (mNoticeEntity.getStatus() == STATUS_VERIFY) {
			btnAction.setEnabled(false);
			btnAction.setText("等待验证");
		}

	}

	private void setMessage() {

		txtMessage.setText("向你推荐了");
		txtXname.setText(mNoticeEntity.getxName());
		txtXname.setVisibility(View.VISIBLE);
		// The type label is emptied but kept visible, so the name is followed by no type word.
		txtX.setText("");
		txtX.setVisibility(View.VISIBLE);
		txtInfos.setText("查看详情 >>");
		txtInfos.setTextColor(mContext.getResources().getColor(R.color.brown_background));
		txtInfos.setOnClickListener(this);

	}

	@Override
	protected void onAction() {
		final NoticeEntity notice = mNoticeEntity;
		// The numeric xId is turned into a string by concatenation with the empty literal before
		// being sent.
		new HttpFriendApi(mContext).addFriend("" + mNoticeEntity.getxId(), true, new HttpResponeListener<FriendAddResp>() {

			@Override
			public void responeData(FriendAddResp friendAddResponse) {
				if (friendAddResponse != null && friendAddResponse.getStatus() == 0) {
					// With reply status 0, applyStatus 2 means added and 1 means pending
					// verification; any other value shows no message and leaves the status alone.
					if (friendAddResponse.getApplyStatus() == 2) {
						AppContext.showToast("添加好友成功");
						notice.setStatus(STATUS_JOIN);
						if (mNoticeEntity == notice) {
							setActionStatus();
						}
						// Friend rows are updated in the adapter by pId, unlike other notices,
						// which use xId.
						mAdapter.resetFriendStatus(notice.getpId(), STATUS_JOIN);
					} else if (friendAddResponse.getApplyStatus() == 1) {
						AppContext.showToast("等待好友验证");
						notice.setStatus(STATUS_VERIFY);
						if (mNoticeEntity == notice) {
							setActionStatus();
						}
						mAdapter.resetFriendStatus(notice.getpId(), STATUS_VERIFY);
					}

				}
				else {
					// Covers a null reply or a nonzero reply status.
					AppContext.showToast("添加好友失败");
				}
			}
		});
	}

	@Override
	protected void onInfoAction() {

		// Opens the user's page with xId under "user_id"; mContext must be an Activity for the
		// cast.
		Intent intent = new Intent(mContext, GzoneActivity.class);
		intent.putExtra("user_id", mNoticeEntity.getxId());
		((Activity) mContext).startActivityForResult(intent, 0);
	}

}
