/*
 * Binds one run-group list entry to a row showing the group header, weekly mileage, offline
 * activity counts and an online event status, and opens the live room or announcements when their
 * buttons are tapped. preparedHolder names the layout, and initViewHolder looks up the views and
 * attaches click handling. setData stores the entity in mRunGroupItemEntity and then fills each
 * section from a nested part of it, hiding a section when its part is absent or its status is 0.
 * The click handlers read the same stored entity, so they act on the entry bound most recently.
 * Users with role -1 get a toast instead of a new screen.
 */
package com.neusoft.gbzy.ui.holder.rungroup.index.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuCornerButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.UserRunGroupListItemEntity;
import com.neusoft.gbzy.ui.activity.rungroup.GroupNoticeActivity;
import com.neusoft.gbzy.ui.holder.rungroup.impl.IRunGroupListHolder;
import com.neusoft.gbzy.ui.holder.rungroup.index.AbsRunGroupHolder;
import com.neusoft.gbzydemo.entity.live.ShareLiveIntentEntity;
import com.neusoft.gbzydemo.ui.activity.live.room.LiveRoomActivity;
import com.neusoft.gbzydemo.ui.view.widget.ScaleSeekBar;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.EntityIntentUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * 跑团主页/跑团列表NewListHolder
 *
 */
public class UserRunGroupHolder extends AbsRunGroupHolder implements IRunGroupListHolder<UserRunGroupListItemEntity>,
		View.OnClickListener {

	// 跑团信息
	protected ImageView imgRungroup;

	protected TextView txtRungroupName;

	protected ScaleSeekBar ssbWeekKm;

	protected TextView txtWeekTotal;

	// 会员版
	protected RelativeLayout relMember;

	protected TextView txtOrder;

	protected TextView txtSign;

	protected TextView txtAppraise;

	protected TextView txtUploadPhoto;

	// 管理员版
	protected RelativeLayout relAdmin;

	protected TextView txtSignAdmin;

	protected TextView txtOver;

	protected TextView txtUploadPhotoAdmin;

	// 云赛事
	protected RelativeLayout relEvent;

	protected TextView txtRtCompetion;

	protected TextView txtEventName;

	protected TextView txtEventTime;

	protected TextView txtEventStatus;

	// 互动管理
	protected LinearLayout linAct;

	protected NeuCornerButton btnLiveRoom;

	protected ImageView imgNoticeLr;

	protected NeuCornerButton btnAnno;

	protected ImageView imgNoticeAnno;

	protected NeuCornerButton btnChatRoom;

	protected ImageView imgNoticeCr;

	private UserRunGroupListItemEntity mRunGroupItemEntity;

	public UserRunGroupHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_user_run_group);

	}

	@Override
	protected void initViewHolder() {
		// 跑团信息
		imgRungroup = (ImageView) findViewById(R.id.img_rungroup);
		txtRungroupName = (TextView) findViewById(R.id.txt_rungroup_name);
		// 周进度
		ssbWeekKm = (ScaleSeekBar) findViewById(R.id.ssb_week_km);
		// The bar only displays progress, so it is disabled and made non-clickable to stop touches
		// from dragging it.
		ssbWeekKm.setEnabled(false);
		ssbWeekKm.setClickable(false);
		txtWeekTotal = (TextView) findViewById(R.id.txt_week_total);
		// 会员版
		relMember = (RelativeLayout) findViewById(R.id.rel_member);
		txtOrder = (TextView) findViewById(R.id.txt_order);
		txtSign = (TextView) findViewById(R.id.txt_sign);
		txtAppraise = (TextView) findViewById(R.id.txt_appraise);
		txtUploadPhoto = (TextView) findViewById(R.id.txt_upload_photo);
		// 管理员版
		relAdmin = (RelativeLayout) findViewById(R.id.rel_admin);
		txtSignAdmin = (TextView) findViewById(R.id.txt_sign_admin);
		txtOver = (TextView) findViewById(R.id.txt_over);
		txtUploadPhotoAdmin = (TextView) findViewById(R.id.txt_upload_photo_admin);
		// 云赛事
		txtRtCompetion = (TextView) findViewById(R.id.txt_rt_competion);
		txtEventName = (TextView) findViewById(R.id.txt_event_name);
		txtEventTime = (TextView) findViewById(R.id.txt_event_time);
		txtEventStatus = (TextView) findViewById(R.id.txt_event_status);

		// 互动消息
		btnLiveRoom = (NeuCornerButton) findViewById(R.id.btn_live_room);
		// This holder is the listener here and for btnAnno, and onClick tells the two apart by
		// view id.
		btnLiveRoom.setOnClickListener(this);
		imgNoticeLr = (ImageView) findViewById(R.id.img_notice_lr);
		btnAnno = (NeuCornerButton) findViewById(R.id.btn_anno);
		btnAnno.setOnClickListener(this);
		imgNoticeAnno = (ImageView) findViewById(R.id.img_notice_anno);
		btnChatRoom = (NeuCornerButton) findViewById(R.id.btn_chat_room);
		imgNoticeCr = (ImageView) findViewById(R.id.img_notice_cr);

		linAct = (LinearLayout) findViewById(R.id.lin_act);
		relEvent = (RelativeLayout) findViewById(R.id.rel_event);

	}

	@Override
	public void setData(int position, Object data) {

	}

	@Override
	public void setData(UserRunGroupListItemEntity entity, int position) {
		// Must be assigned before the section setters below, because each of them dereferences
		// this field instead of taking a parameter.
		mRunGroupItemEntity = entity;

		// 跑团信息
		txtRungroupName.setText(entity.name);
		// The avatar URL is derived from clubId and avatarVersion, and is loaded with
		// icon_rungroup_image_default as the default drawable and a corner value of 5.
		String channelImgUrl = ImageUrlUtil.getClubHeadUrl(entity.clubId, entity.avatarVersion);
		ImageLoaderUtil.displayImageCorner(channelImgUrl, imgRungroup, R.drawable.icon_rungroup_image_default, 5);
		// 设置周跑量
		setWeekTrainingInfos();
		// 设置线下活动信息
		setActInfos();
		// 设置在线赛事信息
		setEventInfos();
		// 互动信息
		setActionInfos();
	}

	@Override
	public void setOrder(int order) {

	}

	private void setActionInfos() {
	}

	private void setEventInfos() {

		UserRunGroupListItemEntity.EventEntity entity = mRunGroupItemEntity.onLineActivity;
		// A missing event and an event with status 0 both hide the whole event block.
		if (entity == null) {
			relEvent.setVisibility(View.GONE);
		} else {
			if (entity.status == 0) {
				relEvent.setVisibility(View.GONE);
			} else {
				relEvent.setVisibility(View.VISIBLE);
				txtEventName.setText(entity.name);
				// Start and end are formatted as month.day, giving text such as "(03.01-03.07)".
				txtEventTime.setText("(" + DateUtil.formatDate(entity.startTime, "MM.dd") + "-"
						+ DateUtil.formatDate(entity.endTime, "MM.dd") + ")");

				// 状态
				long currTime = System.currentTimeMillis() / 1000;
				// 当前时间在赛事开始之前
				if (currTime < entity.startTime) {
					txtEventStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
							R.drawable.icon_rt_wish), null, null, null);
					txtEventStatus.setText("还没加入?");
				} else if (entity.status == 1) {// 未报名
					txtEventStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
							R.drawable.icon_rt_wish), null, null, null);
					txtEventStatus.setText("还没加入?");
				} else if (currTime < entity.startTime) {// 报名尚未开始
					txtEventStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
							R.drawable.icon_rt_wish), null, null, null);
					txtEventStatus.setText("还没加入?");
				} else if (currTime > entity.startTime && currTime < entity.endTime) {// 当前时间在赛事开始之后 结束之前
					txtEventStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
							R.drawable.icon_rungroup_rank), null, null, null);
					// The rank shown comes straight from the entity's No field.
					txtEventStatus.setText("排名：" + entity.No);
				} else if (currTime > entity.endTime) {
					txtEventStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
							R.drawable.icon_rungroup_closetopic), null, null, null);
					// Seconds until review closes, 172800 (48 h) after the event ended. The bounds are
					// exclusive. 7200 falls in the hours branch and 600 in the minutes branch. Exactly
					// 60 or 3600, and anything up to 60 (including after closing), show "评价已关闭".
					long timeLeft = entity.endTime + 172800 - currTime;
					if (timeLeft > 3600 && timeLeft < 172800) {
						// The remaining seconds are converted by TimeUtil.getHour into the number
						// of hours shown.
						int timeSpace = TimeUtil.getHour(timeLeft);
						txtEventStatus.setText("评价关闭:\n" + timeSpace + "小时后");
					} else if (timeLeft > 60 && timeLeft < 3600) {
						// In this branch TimeUtil.getMinute converts the remaining seconds into
						// the number of minutes shown.
						int timeSpace = TimeUtil.getMinute(timeLeft);
						txtEventStatus.setText("评价关闭:\n" + timeSpace + "分钟后");
					} else {
						txtEventStatus.setText("评价已关闭");
					}
				}
			}

		}
	}

	private void setActInfos() {

		UserRunGroupListItemEntity.ActEntity actEntity = mRunGroupItemEntity.offLineActivity;
		if (actEntity == null) {
			linAct.setVisibility(View.GONE);
		} else {
			// Status 0 hides the container, but the role-specific counts below are still written
			// into their views.
			linAct.setVisibility(actEntity.status == 0 ? View.GONE : View.VISIBLE);

			// Role 0 shows the member panel with four pending counts. Any other role, including
			// -1, shows the admin panel with three counts.
			if (mRunGroupItemEntity.role == 0) {
				relMember.setVisibility(View.VISIBLE);
				relAdmin.setVisibility(View.GONE);
				// Each count is shown as "<n> 場"-style text, for example waitAppoint 2 gives "2
				// 场".
				txtOrder.setText((actEntity.waitAppoint) + " 场");
				txtSign.setText((actEntity.waitSign) + " 场");
				txtAppraise.setText((actEntity.waitEvaluate) + " 场");
				txtUploadPhoto.setText((actEntity.waitUploadImg) + " 场");
			} else {
				relMember.setVisibility(View.GONE);
				relAdmin.setVisibility(View.VISIBLE);
				txtSignAdmin.setText((actEntity.waitSign) + " 场");
				txtOver.setText((actEntity.waitClose) + " 场");
				txtUploadPhotoAdmin.setText((actEntity.waitUploadImg) + " 场");
			}
		}

	}

	/**
	 * With no weekTraining, the text and progress are cleared.
	 */
	private void setWeekTrainingInfos() {
		UserRunGroupListItemEntity.WeekTrainingEntity entity = mRunGroupItemEntity.weekTraining;
		if (entity != null) {
			// The target is cast to int before integer division, so a tarMileage of 5500 gives
			// "5km", while current mileage keeps two decimals through DecimalUtil.
			txtWeekTotal.setText(((int) entity.tarMileage) / 1000 + "km");
			ssbWeekKm.setText(DecimalUtil.format2decimal(entity.curMileage / 1000f) + "km");
			// Progress is the percentage cur/tar truncated to int, for example 3000 of 5000 gives
			// 60, and a zero target gives 0 so the float division never runs with a zero divisor.
			ssbWeekKm.setProgress(entity.tarMileage == 0f ? 0 : (int) (entity.curMileage / entity.tarMileage * 100f));

		} else {
			txtWeekTotal.setText("");
			// Clearing these fields matters because a reused row would otherwise still show the
			// previous entry's mileage.
			ssbWeekKm.setText(null);
			ssbWeekKm.setProgress(0);
		}
	}

	@Override
	public View getConvertView() {
		// Returns the root view built by the base class from the layout set in preparedHolder.
		return super.getConverView();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_live_room) {// 直播间
			onLiveAction();
		} else if (id == R.id.btn_anno) {
			onNoticeAction();// 跑团公告
		}

	}

	/**
	 * 直播间
	 */
	private void onLiveAction() {

		// This check guards against a tap arriving before setData has stored an entity.
		if (mRunGroupItemEntity != null) {
			// Role -1 users only get a toast saying the content is for members, and no activity is
			// started.
			if (mRunGroupItemEntity.role == -1) {
				UItools.showDialogToast(mContext, "该信息仅跑团成员可见。赶紧加入吧!");
				return;
			} else {
				// Opening the live room hides its notice marker in this row.
				if (imgNoticeLr.getVisibility() == View.VISIBLE) {
					imgNoticeLr.setVisibility(View.GONE);
				}

				Intent intent = new Intent(mContext, LiveRoomActivity.class);
				// 封装实体
				ShareLiveIntentEntity entity = EntityIntentUtil.initLiveEntity(mRunGroupItemEntity.name,
						mRunGroupItemEntity.memberCount, 0, mRunGroupItemEntity.clubId, 0,
						mRunGroupItemEntity.avatarVersion);
				Bundle bundle = new Bundle();
				bundle.putSerializable("live_entity", entity);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}

		}

	}

	/**
	 * 跑团公告
	 */
	private void onNoticeAction() {
		if (mRunGroupItemEntity != null) {
			if (mRunGroupItemEntity.role == -1) {
				UItools.showDialogToast(mContext, "该信息仅跑团成员可见。赶紧加入吧!");
				return;
			} else {
				// Opening the announcements hides their notice marker in this row, just as the
				// live room button does for its own marker.
				if (imgNoticeAnno.getVisibility() == View.VISIBLE) {
					imgNoticeAnno.setVisibility(View.GONE);
				}

				Intent intent = new Intent(mContext, GroupNoticeActivity.class);
				// The announcement screen receives the club id and the caller's role, so it can
				// vary its content by role.
				intent.putExtra("intent_rungroup_id", mRunGroupItemEntity.clubId);
				intent.putExtra("intent_user_role", mRunGroupItemEntity.role);
				mContext.startActivity(intent);
			}

		}

	}
}
