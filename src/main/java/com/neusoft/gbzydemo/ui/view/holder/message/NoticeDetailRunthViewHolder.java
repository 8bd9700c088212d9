/*
 * Binds an activity notice MessageEntity into a list row and approves pending join requests.
 * setData fills the shared fields, then calls setAdminInfos for notices addressed to the current
 * user and setMemberInfos for the rest. onClick opens the sponsor's profile from the avatar. From
 * the button, it approves a pending request through RunthUtil.joinActivity. The sponsor side never
 * shows the button, so it never sends anything.
 */
package com.neusoft.gbzydemo.ui.view.holder.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.MessageEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthMessageActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class NoticeDetailRunthViewHolder extends
		ViewHolder<MessageEntity> implements View.OnClickListener {
	protected ImageView imgHead;
	protected TextView txtName;
	protected TextView txtMessage;
	protected TextView txtTime;
	protected Button btnAction;
	protected MessageEntity actMessage;

	public NoticeDetailRunthViewHolder(Context c,
			CommonAdapter<MessageEntity> adapter) {
		super(c, adapter);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_runth_notice);
	}

	@Override
	protected void initViewHolder() {
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtMessage = (TextView) findViewById(R.id.txt_message);
		txtTime = (TextView) findViewById(R.id.txt_time);
		btnAction = (Button) findViewById(R.id.btn_action);
		btnAction.setOnClickListener(this);
		imgHead.setOnClickListener(this);
	}

	@Override
	public void setData(int position, MessageEntity data) {
		actMessage = data;
		String actImgUrl = ImageUrlUtil.getUserHeadUrl(data.getSponsorId(),
				data.getAvatarVersion());
		ImageLoaderUtil.displayHeadDefault(actImgUrl, "", imgHead);
		txtName.setText(data.getName());
		txtMessage.setText(data.getMessage().replace(",", ":"));
		txtTime.setText(data.getTime());
		// A recipient id equal to the current user's id selects the admin layout. Any other id
		// selects the member layout.
		if (data.getRecipientId() == UserUtil.getUserId()) {
			setAdminInfos();
		} else {
			setMemberInfos();
		}
	}

	/**
	 * Type 0 is a join request whose button shows its status: 0 is clickable, while 1 and -1 are
	 * locked with their labels. Type 3 lists the message details under the joined text. Types 2
	 * and 4 both show the removed text. Any type not listed only hides the button.
	 */
	private void setAdminInfos() {
		if (actMessage.getType() == 0) {
			setAdminMessInfo("申请加入活动");
			btnAction.setVisibility(View.VISIBLE);
			if (actMessage.getStatus() == 0) {
				btnAction.setEnabled(true);
				btnAction.setText("接受");
			} else if (actMessage.getStatus() == 1) {
				btnAction.setEnabled(false);
				btnAction.setText("已加入");
			} else if (actMessage.getStatus() == -1) {
				btnAction.setEnabled(false);
				btnAction.setText("已拒绝");
			}
		} else if (actMessage.getType() == 3) {
			btnAction.setVisibility(View.INVISIBLE);
			txtMessage.setVisibility(View.VISIBLE);
			setAdminMessInfo("已加入活动");
		} else if (actMessage.getType() == 2
				|| actMessage.getType() == 4) {
			btnAction.setVisibility(View.INVISIBLE);
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("你已被发起人移出活动");
		} else {
			btnAction.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示提示文字及消息中以";"分隔的非空内容，每段一行
	 */
	private void setAdminMessInfo(String msg) {
		// Example: msg "H" and message ";x,1; " split into "", "x,1" and " ". The blank pieces are
		// skipped, the trailing newline is cut and the comma is replaced, giving "H\nx:1".
		String[] msgArr = actMessage.getMessage().split(";");
		StringBuffer buffer = new StringBuffer();
		buffer.append(msg + "\n");
		for (int i = 0; i < msgArr.length; i++) {
			if (msgArr[i].trim().equals("")) {
				continue;
			}
			buffer.append(msgArr[i] + "\n");
		}
		if (buffer.toString().endsWith("\n")) {
			buffer.delete(buffer.length() - 1, buffer.length());
		}
		String msg2 = buffer.toString();
		txtMessage.setText(msg2.replace(",", ":"));
	}

	/**
	 * The button is always hidden here. Type 0 with a status other than 0 or -1 keeps setData's
	 * text, and so does any type not listed.
	 */
	private void setMemberInfos() {
		btnAction.setVisibility(View.INVISIBLE);
		if (actMessage.getType() == 0) {
			txtMessage.setVisibility(View.VISIBLE);
			if (actMessage.getStatus() == 0) {
				txtMessage.setText("申请加入活动,验证中");
			} else if (actMessage.getStatus() == -1) {
				txtMessage.setText("申请加入活动,被拒绝");
			}
		} else if (actMessage.getType() == 3) {
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("已加入活动");
		} else if (actMessage.getType() == 4) {
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("你已被发起人移出活动");
		} else if (actMessage.getType() == 2) {
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("你已被发起人移出活动");
		} else if (actMessage.getType() == 2) {
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("你已被发起人移出活动");
		} else {
			txtMessage.setVisibility(View.VISIBLE);
			btnAction.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_head) {
			Intent i = new Intent(mContext, GzoneActivity.class);
			i.putExtra("user_id", actMessage.getSponsorId());
			mContext.startActivity(i);
		} else if (v.getId() == R.id.btn_action) {
			// Only a pending join request addressed to the current user is acted on. Every other
			// button click is ignored.
			if (actMessage.getRecipientId() == UserUtil.getUserId()) {
				if (actMessage.getType() == 0
						&& actMessage.getStatus() == 0) {
					onMemberRequest();
				}
			}
		}
	}

	private void onMemberRequest() {
		final MessageEntity message = actMessage;
		RunthUtil.joinActivity(mContext, actMessage.getMessageId(),
				actMessage.getxId(),
				actMessage.getTeamId() == 0L ? 2 : 3,
				actMessage.getTeamId(), actMessage.getSponsorId(), 1,
				new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp commonResponse) {
						if (commonResponse != null
								&& commonResponse.getStatus() == 0) {
							message.setStatus(1);
							Toast.makeText(
									mContext,
									"已同意" + message.getName() + "加入活动",
									Toast.LENGTH_SHORT).show();
							// The button is locked only if this holder still shows the captured
							// entity. After a rebind, the stored status appears when that entity
							// is shown again.
							if (actMessage == message) {
								btnAction.setEnabled(false);
								btnAction.setText("已加入");
							}
							RunthMessageActivity.isChange = true;
						} else {
							// Unlike the club approval, a failed or null response here shows a
							// toast.
							AppContext.getInstance().showToast("加入活动失败");
						}
					}
				});
	}
}
