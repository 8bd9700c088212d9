/*
 * Binds a club-admin message row: it shows the sponsor's avatar and name, then picks the message
 * text and the action button state from the message type and status. setActionInfo and onClick
 * read the inherited actMessage rather than the data argument. A click on a pending join request
 * (type 0, status 0) calls joinClub for the sponsor. On a success response the callback sets the
 * message's status to 1, shows a toast, sets ClubMessageActivity.isChange, and disables the button
 * when the holder still shows that message.
 */
package com.neusoft.gbzydemo.ui.view.holder.club;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.neusoft.gbzydemo.entity.MessageEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.club.ClubMessageActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.message.NoticeDetailClubViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * 
 * Summary:俱乐部管理员消息 Type: [0:申请加入俱乐部; 3:已加入俱乐部; 2、4:已退出俱乐部]
 *
 */
public class ClubAdminMsgViewHolder extends NoticeDetailClubViewHolder {

	public ClubAdminMsgViewHolder(Context cxt,
			CommonAdapter<MessageEntity> adapter) {
		super(cxt, adapter);
	}

	@Override
	public void setData(int positon, MessageEntity data) {
		super.setData(positon, data);
		// The avatar URL is built from the sponsor id and avatar version. The empty gender
		// argument means the default head is not chosen by gender.
		String actImgUrl = ImageUrlUtil.getUserHeadUrl(data.getSponsorId(), data.getAvatarVersion());
		ImageLoaderUtil.displayHeadDefault(actImgUrl,"", imgHead);
		txtName.setText(data.getName());
		setActionInfo();
	}

	private void setActionInfo() {
	//消息类型。[0:申请加入俱乐部; 3:已加入俱乐部; 2、4:已退出俱乐部]
		if(actMessage.getType()==0){
			setMessInfo("申请加入俱乐部");
			btnAction.setVisibility(View.VISIBLE);

			// Status values other than 0, 1 and -1 leave the button's enabled state and text as
			// they were before this bind.
			if(actMessage.getStatus()==0){
				btnAction.setEnabled(true);
				btnAction.setText("接受");
			}else if(actMessage.getStatus()==1){
				btnAction.setEnabled(false);
				btnAction.setText("已加入");
			}else if(actMessage.getStatus()==-1){
				btnAction.setEnabled(false);
				btnAction.setText("已拒绝");
			}


		}else if(actMessage.getType()==3){
			btnAction.setVisibility(View.INVISIBLE);
			txtMessage.setVisibility(View.VISIBLE);
			setMessInfo("已加入俱乐部");
		}else if(actMessage.getType()==2||actMessage.getType()==4){
			btnAction.setVisibility(View.INVISIBLE);
			txtMessage.setVisibility(View.VISIBLE);
			// Types 2 and 4 set fixed text directly and skip setMessInfo, so the message body is
			// not shown.
			txtMessage.setText("已退出俱乐部");
		}else{
			// Unknown types change only the button, so txtMessage keeps its previous text and
			// visibility.
			btnAction.setVisibility(View.INVISIBLE);
		}
		
	}

	private void setMessInfo(String info) {
		// Splits the message on semicolons and drops blank parts. Each part that is kept goes on
		// its own line under the heading. For example, heading X and message "a,1; ;b,2" give
		// "X\na,1\nb,2", which displays as "X\na:1\nb:2".
		String[] msgArr = actMessage.getMessage().split(";");
		StringBuffer buffer = new StringBuffer();
		buffer.append(info+"\n");
		for (int i = 0; i < msgArr.length; i++) {
			if (!msgArr[i].trim().equals("")) {
				buffer.append(msgArr[i] + "\n");
			}
		}
		// This is always true, because the heading line ends with a newline. It removes only the
		// final separator.
		if (buffer.toString().endsWith("\n")) {
			buffer.delete(buffer.length() - 1, buffer.length());
		}
		String msg = buffer.toString();
		txtMessage.setText(msg.replace(",", ":"));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// onClick does not check which view was clicked. Only a pending request (type 0, status 0)
		// sends a request, and super.onClick runs for every click.
		if(actMessage.getType()==0&&actMessage.getStatus()==0){
			onMemberRequest();
		}
	}

	private void onMemberRequest() {
		HttpClubApi httpClubApi = new HttpClubApi(mContext);
		// Captures the clicked message. The callback then updates that message even if the holder
		// has since been bound to another one, and it touches the button only when both are still
		// the same object.
		final MessageEntity message = actMessage;
		httpClubApi.joinClub(actMessage.getxId(),String.valueOf(actMessage.getSponsorId()),0,new HttpResponeListener<CommonResp>() {

			@Override
			public void responeData(CommonResp commonResp) {
				// A null response or a non-zero status is ignored, so the button stays on accept.
				if(commonResp!=null&&commonResp.getStatus()==0){
					message.setStatus(1);
					Toast.makeText(mContext, "已同意"+message.getName()+"加入俱乐部", Toast.LENGTH_SHORT).show();
					if(actMessage == message){
						btnAction.setEnabled(false);
						btnAction.setText("已加入");
					}
					ClubMessageActivity.isChange = true;
				}
			}
		});
	}
}
