/*
 * Renders an activity notification row on top of the club notice holder. setData lets the parent
 * bind first, then shows the sponsor's avatar and name, and picks the message text and action
 * button from the message type and status. A click on a pending join request calls the join API.
 * On success it marks the message as joined and sets the message screen's change flag.
 */
package com.neusoft.gbzydemo.ui.view.holder.runth;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.neusoft.gbzydemo.entity.MessageEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthMessageActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.message.NoticeDetailClubViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

/**
 * 约跑活动通知界面
 * 包括:申请加入活动,已加入活动,退出活动.
 */

public class RunthAdminNoticViewHolder extends NoticeDetailClubViewHolder {

	public RunthAdminNoticViewHolder(Context context,
									 CommonAdapter<MessageEntity> adapter) {
		super(context, adapter);
	}

	@Override
	public void setData(int position, MessageEntity data) {
		super.setData(position, data);//调用被继承对象的setData
		// The avatar URL comes from the sponsor id and avatar version, replacing what the parent
		// bound to imgHead.
		String actImgUrl = ImageUrlUtil.getUserHeadUrl(data.getSponsorId(), data.getAvatarVersion());
		ImageLoaderUtil.displayHeadDefault(actImgUrl, "", imgHead);
		txtName.setText(data.getName());
		setActionInfo();
	}

	private void setActionInfo(){
		// Type 0 is a join request whose button follows its status; statuses other than 0, 1 and
		// -1 leave the button text and enabled state from the previous bind.
		if(actMessage.getType() == 0){//申请加入活动
			setMessInfo("申请加入活动");
			btnAction.setVisibility(View.VISIBLE);
			if(actMessage.getStatus() == 0){//可以操作
				btnAction.setEnabled(true);
				btnAction.setText("接受");
			}else if(actMessage.getStatus() == 1){//已经加入
				btnAction.setEnabled(false);
				btnAction.setText("已加入");
			}else if(actMessage.getStatus() == -1){//已经拒绝
				btnAction.setEnabled(false);
				btnAction.setText("已拒绝");
			}
		}else if(actMessage.getType() == 3){//已加入活动通知
			// INVISIBLE, unlike GONE, keeps the button's space in the layout.
			btnAction.setVisibility(View.INVISIBLE);
			txtMessage.setVisibility(View.VISIBLE);
			setMessInfo("已加入活动");
		}else if(actMessage.getType() == 2 || actMessage.getType() == 4){//退出活动
			btnAction.setVisibility(View.INVISIBLE);
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("已退出活动");
		}else{
			btnAction.setVisibility(View.INVISIBLE);
		}
	}

	private void setMessInfo(String info){
		// Puts info on the first line, then each non-blank segment of the message split on ';',
		// with commas turned into colons; e.g. info X and message "a,b;;c" give X, a:b and c on
		// three lines.
		String[] msgArr = actMessage.getMessage().split(";");
		StringBuffer buffer = new StringBuffer();
		buffer.append(info+"\n");
		for(int i=0;i<msgArr.length;i++){
			if(!msgArr[i].trim().equals("")){
				buffer.append(msgArr[i]+"\n");
			}
		}
		// The buffer always ends in a newline at this point, since info is followed by one, so
		// exactly the final newline is dropped.
		if(buffer.toString().endsWith("\n")){
			buffer.delete(buffer.length()-1, buffer.length());
		}
		String msg = buffer.toString();
		txtMessage.setText(msg.replace(",", ":"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick runs for every click; only a pending join request (type 0, status 0) goes
		// on to the accept call.
		if(actMessage.getType() == 0 && actMessage.getStatus() == 0){//处理申请加入活动的讯息
			onMemberRequest();
		}
	}

	/**
	 * 同意加入活动
	 */
	private void onMemberRequest(){
		// Held in a final local so the callback can tell whether the holder still shows this
		// message; the join call passes 2 when teamId is 0 and 3 otherwise.
		final MessageEntity message = actMessage;
		//同意加入活动
		RunthUtil.joinActivity(mContext, actMessage.getMessageId(), actMessage.getxId(),
				actMessage.getTeamId() == 0?2:3, actMessage.getTeamId(), actMessage.getSponsorId(),
				1, new HttpResponeListener<CommonResp>() {
					@Override
					public void responeData(CommonResp commonResponse) {
						// Only a non-null response with status 0 counts as success; anything else
						// changes nothing.
						if(commonResponse!=null&&commonResponse.getStatus()==0){
							// The entity is updated even if the holder has moved on, so a later
							// bind shows it as joined.
							message.setStatus(1);
							Toast.makeText(mContext, "已同意"+message.getName()+"加入活动", Toast.LENGTH_SHORT).show();
							// Identity check: the button is only changed if the holder has not
							// been rebound to another message meanwhile.
							if(actMessage == message){
								btnAction.setEnabled(false);
								btnAction.setText("已加入");
							}
							RunthMessageActivity.isChange = true;
						}
					}
				});
	}

}
