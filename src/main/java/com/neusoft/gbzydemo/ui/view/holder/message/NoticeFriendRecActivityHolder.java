/*
 * Renders a notice in which a friend recommends a run-together activity (约跑) and lets the user
 * sign up from it. setData fills the shared text views and sets the action button from the notice
 * status. onAction first fetches the activity's verification info, then hands it to RunthUtil for
 * a personal or team sign-up, and SignUpActivityListener applies the outcome. Replies arrive
 * later, so the notice is captured at click time and compared with mNoticeEntity before the button
 * is changed.
 */
package com.neusoft.gbzydemo.ui.view.holder.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.message.NoticeEntity;
import com.neusoft.gbzydemo.entity.json.runth.ActVerifyInfoResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.adapter.message.NoticeAdapter;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

/**
 * 消息推荐的约跑活动
 * 
 */
public class NoticeFriendRecActivityHolder extends AbsNoticeViewHolder {


	/**
	 * Same object as the adapter given to the constructor, kept with its concrete type for the
	 * resetNoticeStatus calls; the cast throws ClassCastException for any other CommonAdapter.
	 */
	private NoticeAdapter mAdapter;

	public NoticeFriendRecActivityHolder(Context context, CommonAdapter adapter) {
		super(context, adapter);
		mAdapter = (NoticeAdapter) adapter;
	}

	@Override
	public void setData(int position, NoticeEntity data) {
		super.setData(position, data);

		setMessage();

		// STATUS_INIT leaves the button clickable as 接受 (accept); joined and verification-pending
		// notices show a disabled button with the matching label.
		if (data.getStatus() == STATUS_INIT) {
			btnAction.setEnabled(true);
			btnAction.setText("接受");
		} else if (data.getStatus() == STATUS_JOIN) {
			btnAction.setEnabled(false);
			btnAction.setText("已加入");
		} else if (data.getStatus() == STATUS_VERIFY) {
			btnAction.setEnabled(false);
			btnAction.setText("等待验证");
		}
	}

	private void setMessage() {
		txtMessage.setText("向你推荐了");
		txtXname.setText(mNoticeEntity.getxName());
		txtXname.setVisibility(View.VISIBLE);
		txtX.setText("约跑");
		txtX.setVisibility(View.VISIBLE);
		txtInfos.setText("查看详情 >>");
		txtInfos.setTextColor(mContext.getResources().getColor(R.color.brown_background));
		txtInfos.setOnClickListener(this);
	}

	@Override
	protected void onAction() {
		// Captured before the request so the callbacks can tell whether this holder still shows
		// the same notice when the reply arrives.
		final NoticeEntity notice = mNoticeEntity;
		HttpActivityApi.getInstance(mContext).getActivityVerifyInfo(mNoticeEntity.getxId(), AppContext.getInstance().getUserId_2(),
				true, new HttpResponeListener<ActVerifyInfoResponse>() {

					@Override
					public void responeData(ActVerifyInfoResponse t) {
						if (t == null) {
							return;
						}
						// Only status 0 goes on to sign-up; a null reply or any other status ends
						// silently.
						if (t.getStatus() == 0) {
							// 加入活动动作
							if (t.getActivityType() == 2) {
								// Activity type 2 takes the personal sign-up path and every other
								// type the team path; both report through the same listener.
								RunthUtil.signUpPersonalActivityImpl(mContext, t.getActivityId(), t, new SignUpActivityListener(t, notice));
							} else {
								RunthUtil.signUpTeamActivityImpl(mContext, t.getActivityId(), t, new SignUpActivityListener(t, notice));
							}

						}
					}
				});
	}

	/**
	 * Carries the verification info and the clicked notice into the sign-up reply, choosing the
	 * joined or pending outcome from verifyInfo.getVerify().
	 */
	private class SignUpActivityListener extends HttpResponeListener<CommonResp> {

		ActVerifyInfoResponse verifyInfo;
		NoticeEntity notice;

		private SignUpActivityListener(ActVerifyInfoResponse actVerifyInfoResponse, NoticeEntity notice) {
			super();
			verifyInfo = actVerifyInfoResponse;
			this.notice = notice;
		}

		@Override
		public void responeData(CommonResp response) {
			if (response != null && response.getStatus() == 0) {
				if (verifyInfo.getVerify() == 0) {// 免验证，报名无需审核的活动
					UItools.showDialogToast(mContext, "你已加入本活动，现在就去约跑“我的”，和大家打个招呼吧！");
					// The label changes only if the holder still shows the notice that was
					// clicked.
					if (mNoticeEntity == notice) {
						btnAction.setText("已加入");
					}
					// The adapter gets the new status keyed by the notice's xId even when this
					// holder now shows another row.
					mAdapter.resetNoticeStatus(notice.getxId(), STATUS_JOIN);
				} else {
					UItools.showDialogToast(mContext, "本活动需发起人验证，你可在消息列表中查看验证状态！");
					if (mNoticeEntity == notice) {
						btnAction.setText("等待验证");
					}
					mAdapter.resetNoticeStatus(notice.getxId(), STATUS_VERIFY);
				}

				// The disabling step is shared by both branches and is limited to the clicked
				// notice.
				if (mNoticeEntity == notice) {
					btnAction.setEnabled(false);
				}
			} else {
				// Reached for a null reply or a nonzero status.
				Toast.makeText(mContext, "暂时无法报名", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Opens the activity detail screen with the notice's xId under "runth_id"; mContext must be an
	 * Activity or the cast throws.
	 */
	@Override
	protected void onInfoAction() {
		Intent intent = new Intent(mContext, RunthDetailActivity.class);
		intent.putExtra("runth_id", mNoticeEntity.getxId());
		((Activity) mContext).startActivityForResult(intent, 0);
	}

}
