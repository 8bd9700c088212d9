/*
 * Renders a notice recommending a club and lets the user apply to join it. setData fills the text
 * views through the overridable setMessage and sets the button from the notice status through
 * setAction. onAction fetches the club's verification settings, passes them to
 * ClubUtil.applyForClub, and on a successful reply updates the captured notice, refreshes the
 * button only if the holder still shows that notice, and reports the new status to the
 * NoticeAdapter.
 */
package com.neusoft.gbzydemo.ui.view.holder.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.club.ClubVerifyResp;
import com.neusoft.gbzydemo.entity.json.message.NoticeEntity;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.club.ClubDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.adapter.message.NoticeAdapter;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.club.ClubUtil;

/**
 * 消息推荐的俱乐部
 * 
 */
public class NoticeFriendRecClubHolder extends
		AbsNoticeViewHolder {

	/**
	 * Concrete adapter type for resetNoticeStatus; the constructor cast throws ClassCastException
	 * for any other CommonAdapter.
	 */
	private NoticeAdapter mAdapter;

	public NoticeFriendRecClubHolder(Context context, CommonAdapter adapter) {
		super(context, adapter);
		mAdapter = (NoticeAdapter) adapter;
	}

	@Override
	public void setData(int position, NoticeEntity data) {
		super.setData(position, data);
		setMessage();
		setAction();
	}

	/**
	 * Reads the status from mNoticeEntity rather than a parameter, so the apply callbacks can call
	 * it again after writing a new status onto the notice.
	 */
	private void setAction() {
		if (mNoticeEntity.getStatus() == STATUS_INIT) {
			btnAction.setEnabled(true);
			btnAction.setText("接受");
		} else if (mNoticeEntity.getStatus() == STATUS_JOIN) {
			btnAction.setEnabled(false);
			btnAction.setText("已加入");
		} else if (mNoticeEntity.getStatus() == STATUS_VERIFY) {
			btnAction.setEnabled(false);
			btnAction.setText("等待验证");
		}
	}

	/**
	 * Protected so a subclass can replace the wording while keeping the status button and the join
	 * flow.
	 */
	protected void setMessage() {
		txtMessage.setText("向你推荐了");
		txtXname.setText(mNoticeEntity.getxName());
		txtXname.setVisibility(View.VISIBLE);
		txtX.setText("俱乐部");
		txtX.setVisibility(View.VISIBLE);
		txtInfos.setText("查看详情 >>");
		txtInfos.setTextColor(mContext.getResources().getColor(
				R.color.brown_background));
		txtInfos.setOnClickListener(this);
	}

	@Override
	protected void onAction() {
		// Captured so the nested callbacks act on the notice that was clicked, even if the holder
		// is rebound meanwhile.
		final NoticeEntity notice = mNoticeEntity;
		HttpClubApi.getInstance(mContext).getClubVerifyInfo(
				mNoticeEntity.getxId(),
				new HttpResponeListener<ClubVerifyResp>() {

					@Override
					public void responeData(final ClubVerifyResp t) {
						// A null reply or nonzero status stops here, before any application is
						// sent.
						if (t != null && t.getStatus() == 0) {
							// The verify flag and verify item from the first reply are passed
							// unchanged to the application call.
							ClubUtil.applyForClub(mContext,
									notice.getxId(), t.getVerify(),
									t.getVerifyItem(),
									new HttpResponeListener<CommonResp>() {
										@Override
										public void responeData(
												CommonResp commonResponse) {
											if (commonResponse != null) {
												// The outcome depends on both values: verify 0 with
												// application status 0 means joined, verify 1 with
												// status 0 means waiting for approval; any other
												// combination changes nothing.
												if (t.getVerify() == 0
														&& commonResponse
																.getStatus() == 0) {// 免验证
													UItools.showDialogToast(
															mContext,
															"您已加入俱乐部，\n现在就去很大家打个招呼吧!");
													// Written onto the notice itself so that setAction,
													// which reads mNoticeEntity, now shows the disabled
													// 已加入 label.
													notice.setStatus(STATUS_JOIN);
													if (mNoticeEntity == notice) {
														setAction();
													}
													mAdapter.resetNoticeStatus(
															notice.getxId(),
															STATUS_JOIN);
												} else if (t.getVerify() == 1
														&& commonResponse
																.getStatus() == 0) {// 需审核

													UItools.showDialogToast(
															mContext,
															"本俱乐部需会长验证，你可在消息列表中查看验证状态！");
													notice.setStatus(STATUS_VERIFY);
													if (mNoticeEntity == notice) {
														setAction();
													}
													mAdapter.resetNoticeStatus(
															notice.getxId(),
															STATUS_VERIFY);
												}
											}
										}
									});
						}
					}
				});

	}

	/**
	 * Opens the club detail screen with xId under "club_id"; mContext must be an Activity for the
	 * cast to succeed.
	 */
	@Override
	protected void onInfoAction() {
		Intent intent = new Intent(mContext, ClubDetailActivity.class);
		intent.putExtra("club_id", mNoticeEntity.getxId());
		((Activity) mContext).startActivityForResult(intent, 0);
	}

}
