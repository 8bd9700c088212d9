/*
 * Binds a club-member message row: avatar, name, and a status line chosen by type. Type 7 (an
 * activity invite) also shows an action button. A click on btn_action runs joinActivity, which
 * first fetches verification info for the message's team id and the current user. On success it
 * signs the user up for a personal activity (activityType 2) or a team activity through RunthUtil.
 * SignUpActivityListener handles the sign-up result: it shows a dialog whose text depends on
 * whether the sponsor must verify, sets ClubMessageActivity.isChange, and removes the message from
 * the adapter's list.
 */
package com.neusoft.gbzydemo.ui.view.holder.club;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.MessageEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.runth.ActVerifyInfoResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.club.ClubMessageActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.message.NoticeDetailClubViewHolder;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

/**
 * 俱乐部成员消息
 */
public class ClubMemberMsgViewHolder extends NoticeDetailClubViewHolder {

	
	public ClubMemberMsgViewHolder(Context cxt,
			CommonAdapter<MessageEntity> adapter) {
		super(cxt, adapter);
	}

	@Override
	public void setData(int positon, MessageEntity data) {
		super.setData(positon, data);
		// Every bind hides the button first. Only type 7 makes it visible again, in
		// setActivityActivity.
		btnAction.setVisibility(View.INVISIBLE);
		String actImgUrl = ImageUrlUtil.getUserHeadUrl(data.getSponsorId(), data.getAvatarVersion());
		ImageLoaderUtil.displayHeadDefault(actImgUrl,"", imgHead);
		txtName.setText(data.getName());
		//[0:申请加入俱乐部; 2:被会长移出; 3:已加入俱乐部; 4:已退出俱乐部; 7:活动邀请]
			if(data.getType()==0){
				txtMessage.setVisibility(View.VISIBLE);
				// Type 0 with a status other than 0 or -1 leaves txtMessage with whatever text it
				// already had.
				if(data.getStatus()==0){
					txtMessage.setText("申请加入俱乐部,验证中");
				}else if(data.getStatus()==-1){
					txtMessage.setText("申请加入俱乐部,被拒绝");
				}
			}else if(data.getType()==3){
				txtMessage.setVisibility(View.VISIBLE);
				txtMessage.setText("已加入俱乐部");
			}else if(data.getType()==4){
				txtMessage.setVisibility(View.VISIBLE);
				txtMessage.setText("已退出俱乐部");
			}else if(data.getType()==2){
				txtMessage.setVisibility(View.VISIBLE);
				txtMessage.setText("你已被会长移出本俱乐部");
			}else if(data.getType()==7){
				// The message text is replaced by "加入" when status is 0. For other statuses the
				// button shows the message and is disabled.
				btnAction.setText(actMessage.getMessage());
				setActivityActivity();
			}
		
	}

	/**
	 * Status 0 is the only case where the button is enabled and its text replaced.
	 */
	private void setActivityActivity() {
		btnAction.setVisibility(View.VISIBLE);
		if(actMessage.getStatus()==0){
			btnAction.setEnabled(true);
			btnAction.setText("加入");
		}else{
			btnAction.setEnabled(false);
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Clicks on other views only reach super.onClick. There is no type or status check here,
		// because the button is shown only for type 7 and enabled only for status 0.
		switch (view.getId()) {
		case R.id.btn_action:
			joinActivity();
			break;

		}
	}
	
	/**
	 * 加入活动
	 */
	@Override
	public void joinActivity() {
		HttpActivityApi httpApi=HttpActivityApi.getInstance(mContext);
		httpApi.getActivityVerifyInfo(actMessage.getTeamId(), AppContext.getInstance().getUserId_2(), true, new HttpResponeListener<ActVerifyInfoResponse>() {
			@Override
			public void responeData(ActVerifyInfoResponse actVerifyInfoResponse) {
				// A null verify response or a non-zero status stops here, with no sign-up and no
				// feedback.
				if(actVerifyInfoResponse!=null&&actVerifyInfoResponse.getStatus()==0){
					//是否为个人活动
					if(actVerifyInfoResponse.getActivityType()==2){
						// Activity type 2 goes to the personal sign-up and every other type goes
						// to the team sign-up. Both report to a SignUpActivityListener that
						// carries the same verify info.
						RunthUtil.signUpPersonalActivityImpl(mContext, actMessage.getTeamId(), actVerifyInfoResponse, new SignUpActivityListener(actVerifyInfoResponse));
					}else{
						RunthUtil.signUpTeamActivityImpl(mContext,actMessage.getTeamId(), actVerifyInfoResponse, new SignUpActivityListener(actVerifyInfoResponse));
					}
				}
			}
		});
	}

	/**
	 * Keeps the verify info so the success dialog can tell an immediate join from one that waits
	 * for the sponsor to verify.
	 */
	private class SignUpActivityListener extends HttpResponeListener<CommonResp>{

		ActVerifyInfoResponse verifyInfo;
		
		private SignUpActivityListener(
				ActVerifyInfoResponse actVerifyInfoResponse) {
			this.verifyInfo = actVerifyInfoResponse;
		}

		@Override
		public void responeData(CommonResp t) {
			if (t!=null&&t.getStatus()==0) {
				// A verify flag of 0 means the user is joined right away. Any other value means
				// the sponsor must still verify.
				if(verifyInfo.getVerify()==0){
					UItools.showDialogToast(mContext, "你已加入本活动，现在就去约跑“我的”，和大家打个招呼吧！");
				}else{
					UItools.showDialogToast(mContext, "本活动需发起人验证，你可去约跑“我的”约跑通知中查看验证状态！");
				}
				ClubMessageActivity.isChange  = true;
				btnAction.setEnabled(false);
				// Removes actMessage from the adapter's list by equality and refreshes, so the
				// invite row disappears.
				mAdapter.getData().remove(actMessage);
				mAdapter.notifyDataSetChanged();
			}else{
				// A null result or a non-zero status shows a cannot-sign-up toast and leaves the
				// row in place.
				Toast.makeText(mContext, "无法报名", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
