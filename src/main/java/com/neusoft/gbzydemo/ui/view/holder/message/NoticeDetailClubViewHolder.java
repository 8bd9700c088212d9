/*
 * Binds one club notice MessageEntity into a list row and handles taps on the avatar and on the
 * action button. setData stores the entity in actMessage and fills the avatar, name, text and
 * time. It then compares the recipient id with the current user id and calls setRecipient when
 * they match and setSoponsorInfos when they do not. onClick reads the same actMessage to open the
 * sponsor's profile, to approve a club join request (onMemberRequest) or to start an activity
 * sign-up (joinActivity). Both network callbacks capture the entity when the request is sent and
 * compare it with actMessage when the reply arrives, because the list may have rebound this holder
 * to another row in the meantime.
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
import com.neusoft.gbzydemo.entity.json.runth.ActVerifyInfoResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.club.ClubMessageActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class NoticeDetailClubViewHolder extends
		ViewHolder<MessageEntity> implements View.OnClickListener {
	protected ImageView imgHead;
	protected TextView txtName;
	protected TextView txtMessage;
	protected TextView txtTime;
	protected Button btnAction;
	/**
	 * Entity bound by the latest setData call. Every display and click method reads it, and it is
	 * replaced whenever the list reuses this holder for another row.
	 */
	protected MessageEntity actMessage;

	public NoticeDetailClubViewHolder(Context c,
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
		// Both views share onClick, which tells them apart by view id.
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
		// Default text, with commas shown as colons. The branch methods below may overwrite it.
		txtMessage.setText(data.getMessage().replace(",", ":"));
		txtTime.setText(data.getTime());
		// A match means the notice was addressed to the current user. Otherwise the current user
		// is on the sponsor side of it.
		if (data.getRecipientId() == UserUtil.getUserId()) {
			setRecipient();
		} else {
			setSoponsorInfos();
		}
	}

	/**
	 * Type 0 is a join request whose button mirrors its status: 0 is clickable, while 1 and -1 are
	 * locked with their labels. A status outside 0, 1 and -1 keeps the enabled state and text from
	 * the previous binding. Types 2 and 8 also replace the avatar and name with the current user's
	 * own. Any type not listed hides the button.
	 */
	private void setRecipient() {
		if (actMessage.getType() == 0) {
			setRecipientInfos("申请加入跑团");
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
			setRecipientInfos("已加入跑团");
		} else if (actMessage.getType() == 6) {
			btnAction.setVisibility(View.INVISIBLE);
			txtMessage.setVisibility(View.VISIBLE);
			setRecipientInfos("已加入直播间");
		} else if (actMessage.getType() == 2) {
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("已退出跑团");
			String actImgUrl = ImageUrlUtil.getUserHeadUrl(
					UserUtil.getUserId(), UserUtil.getUserImgVersion());
			ImageLoaderUtil.displayHeadDefault(actImgUrl, "", imgHead);
			txtName.setText(UserUtil.getUserNickName());
		} else if (actMessage.getType() == 4) {
			btnAction.setVisibility(View.INVISIBLE);
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("已退出跑团");
		} else if (actMessage.getType() == 8) {
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("已加入直播间");
			btnAction.setVisibility(View.INVISIBLE);
			String actImgUrl = ImageUrlUtil.getUserHeadUrl(
					UserUtil.getUserId(), UserUtil.getUserImgVersion());
			ImageLoaderUtil.displayHeadDefault(actImgUrl, "", imgHead);
			txtName.setText(UserUtil.getUserNickName());
		} else {
			btnAction.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示提示文字及消息中以";"分隔的非空内容，每段一行
	 */
	private void setRecipientInfos(String msg) {
		// Example: msg "X" and message "a,1;;b,2;" split into "a,1", "" and "b,2", since split
		// drops trailing empty strings. The empty piece is skipped, which gives "X\na,1\nb,2\n".
		// The last newline is cut and commas are replaced, giving "X\na:1\nb:2".
		String[] msgArr = actMessage.getMessage().split(";");
		StringBuffer buffer = new StringBuffer();
		buffer.append(msg + "\n");
		for (int i = 0; i < msgArr.length; i++) {
			if (msgArr[i].trim().equals("")) {
				continue;
			}
			buffer.append(msgArr[i] + "\n");
		}
		// Every append ends in a newline, so this removes only the final one and no blank line
		// trails the text.
		if (buffer.toString().endsWith("\n")) {
			buffer.delete(buffer.length() - 1, buffer.length());
		}
		String msg2 = buffer.toString();
		txtMessage.setText(msg2.replace(",", ":"));
	}

	/**
	 * The button starts hidden, and only type 7 shows it, so joinActivity can be reached only from
	 * a type 7 row. Type 0 with status 1 keeps the text that setData wrote.
	 */
	private void setSoponsorInfos() {
		btnAction.setVisibility(View.INVISIBLE);
		if (actMessage.getType() == 0) {
			txtMessage.setVisibility(View.VISIBLE);
			if (actMessage.getStatus() == 0) {
				txtMessage.setText("申请加入跑团,验证中");
			} else if (actMessage.getStatus() == -1) {
				txtMessage.setText("申请加入跑团,被拒绝");
			}
		} else if (actMessage.getType() == 3) {
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("已加入跑团");
		} else if (actMessage.getType() == 4) {
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("已退出跑团");
		} else if (actMessage.getType() == 2) {
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("你已被会长移出本跑团");
			String actImgUrl = ImageUrlUtil.getUserHeadUrl(
					UserUtil.getUserId(), UserUtil.getUserImgVersion());
			ImageLoaderUtil.displayHeadDefault(actImgUrl, "", imgHead);
			txtName.setText(UserUtil.getUserNickName());
		} else if (actMessage.getType() == 7) {
			// The button first shows the message text. Only status 0 replaces it with an enabled
			// join label; any other status leaves it disabled.
			btnAction.setText(actMessage.getMessage());
			btnAction.setVisibility(View.VISIBLE);
			if (actMessage.getStatus() == 0) {
				btnAction.setEnabled(true);
				btnAction.setText("加入");
			} else {
				btnAction.setEnabled(false);
			}
		} else if (actMessage.getType() == 8) {
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText("已加入直播间");
			btnAction.setVisibility(View.INVISIBLE);
			String actImgUrl = ImageUrlUtil.getUserHeadUrl(
					UserUtil.getUserId(), UserUtil.getUserImgVersion());
			ImageLoaderUtil.displayHeadDefault(actImgUrl, "", imgHead);
			txtName.setText(UserUtil.getUserNickName());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_head) {
			Intent i = new Intent(mContext, GzoneActivity.class);
			i.putExtra("user_id", actMessage.getSponsorId());
			mContext.startActivity(i);
		} else if (v.getId() == R.id.btn_action) {
			// On the recipient side only a pending join request (type 0, status 0) is sent. On the
			// sponsor side any click goes to joinActivity.
			if (actMessage.getRecipientId() == UserUtil.getUserId()) {
				if (actMessage.getType() == 0
						&& actMessage.getStatus() == 0) {
					onMemberRequest();
				}
			} else {
				joinActivity();
			}
		}
	}

	private void onMemberRequest() {
		// Approves the sponsor into club xId. On success the message is marked joined, the button
		// is locked if the row still shows it, and ClubMessageActivity.isChange is set. A failed
		// or null response changes nothing and shows nothing.
		final MessageEntity message = actMessage;
		new HttpClubApi(mContext).joinClub(actMessage.getxId(),
				String.valueOf(actMessage.getSponsorId()), 0,
				new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp response) {
						if (response != null && response.getStatus() == 0) {
							message.setStatus(1);
							Toast.makeText(
									mContext,
									"已同意" + message.getName() + "加入跑团",
									Toast.LENGTH_SHORT).show();
							// If the holder was rebound while the request was pending, only the
							// captured entity's status changes and the new row's button is left
							// alone. That entity shows "joined" the next time it is bound.
							if (actMessage == message) {
								btnAction.setEnabled(false);
								btnAction.setText("已加入");
							}
							ClubMessageActivity.isChange = true;
						}
					}
				});
	}

	/**
	 * Sign-up takes two steps. First it fetches verify info for the notice's teamId and the
	 * current user. When that returns status 0, it runs a personal sign-up for activityType 2 and
	 * a team sign-up for any other type. A null or failed first reply does nothing and shows
	 * nothing.
	 */
	public void joinActivity() {
		final MessageEntity message = actMessage;
		HttpActivityApi.getInstance(mContext).getActivityVerifyInfo(
				message.getTeamId(), AppContext.getInstance().getUserId_2(),
				true, new HttpResponeListener<ActVerifyInfoResponse>() {
					@Override
					public void responeData(ActVerifyInfoResponse t) {
						if (null != t && t.getStatus() == 0) {
							SignUpActivityListener listener = new SignUpActivityListener(t);
							listener.message = message;
							if (t.getActivityType() == 2) {
								RunthUtil.signUpPersonalActivityImpl(mContext,
										message.getTeamId(), t,
										listener);
							} else {
								RunthUtil.signUpTeamActivityImpl(mContext,
										message.getTeamId(), t,
										listener);
							}
						}

					}
				});
	}

	/**
	 * Receives the result of the sign-up step. verifyInfo from the first step picks the dialog:
	 * verify 0 means the user joined at once, and any other value means the sponsor must still
	 * verify.
	 */
	private class SignUpActivityListener extends
			HttpResponeListener<CommonResp> {
		ActVerifyInfoResponse verifyInfo;
		MessageEntity message;

		private SignUpActivityListener(ActVerifyInfoResponse actVerifyInfoResponse) {
			super();
			this.verifyInfo = actVerifyInfoResponse;
		}

		@Override
		public void responeData(CommonResp response) {
			if (response != null && response.getStatus() == 0) {
				if (verifyInfo.getVerify() == 0) {
					UItools.showDialogToast(mContext, "你已加入本活动，现在就去跑团，和大家打个招呼吧！");
				} else {
					UItools.showDialogToast(mContext, "本活动需发起人验证，你可去跑团通知中查看验证状态！");
				}
				ClubMessageActivity.isChange = true;
				if (actMessage == message) {
					btnAction.setEnabled(false);
				}
				// The captured entity is removed from the adapter's data, so its row disappears
				// whichever holder now shows it.
				mAdapter.getData().remove(message);
				mAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(mContext, "无法报名", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
