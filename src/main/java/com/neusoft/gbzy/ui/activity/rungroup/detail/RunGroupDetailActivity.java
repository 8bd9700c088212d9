/*
 * Shows a running group's detail screen as one list: a header with club stats, weekly-task
 * progress and room buttons; adapter rows for the group's activities; and footers holding the
 * online-event card and the role-dependent action buttons. initData reads the club id and starts a
 * pull-to-refresh, whose handler calls loadData. A successful response is kept in
 * mRunGroupDetailEntity, and refreshUI redraws the header, footers and rows from it. Click
 * handlers read that same entity, so before the first successful load most taps do nothing, and a
 * role of -1 gets a join prompt instead of navigation. Screens opened for a result trigger a
 * delayed refresh and pass RESULT_OK back to this screen's caller.
 */
package com.neusoft.gbzy.ui.activity.rungroup.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunGroupDetailEntity;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.ui.activity.more.EventsWebActivity;
import com.neusoft.gbzy.ui.activity.rungroup.GroupNoticeActivity;
import com.neusoft.gbzy.ui.activity.rungroup.TimeMachineActivity;
import com.neusoft.gbzy.ui.activity.rungroup.WeekTrainActivity;
import com.neusoft.gbzy.ui.activity.rungroup.act.RunGroupActCreateSelectActivity;
import com.neusoft.gbzy.ui.activity.rungroup.act.RunGroupActDetailActivity;
import com.neusoft.gbzy.ui.activity.rungroup.event.RunGroupEventCreateSelectActivity;
import com.neusoft.gbzy.ui.activity.rungroup.event.RunGroupEventDetailActivity;
import com.neusoft.gbzy.ui.activity.rungroup.settings.RunGroupSettingsActivity;
import com.neusoft.gbzy.ui.adapter.rungroup.RunGroupDetailAdapter;
import com.neusoft.gbzy.ui.fragment.dialog.HappinessAssessDialog;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzy.utils.ShareWebpageUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.live.ShareLiveIntentEntity;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatActivity;
import com.neusoft.gbzydemo.ui.activity.live.room.LiveRoomActivity;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogFragment;
import com.neusoft.gbzydemo.ui.view.widget.ScaleSeekBar;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.EntityIntentUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

/**
 * 跑团详情
 */
public class RunGroupDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	protected ImageView			imgHead;
	protected TextView			txtTotalKm;
	protected TextView			txtHappyIndex;
	protected ImageView			imgNotice;
	protected TextView			txtArea;
	protected TextView			txtCount;
	protected ScaleSeekBar		ssbGender;
	protected TextView			txtHistory;
	protected ImageView			imgLeft;
	protected ImageView			imgRight;
	protected Button			btnLiveRoom;
	protected Button			btnAnno;
	protected Button			btnChatRoom;
	protected LinearLayout		linearWeekTrain;
	protected ImageView			imgUserHead;
	protected TextView			txtRank;
	protected TextView			txtUserKm;
	protected TextView			txtRecordCount;
	protected TextView			txtFocusCount;
	protected TextView			txtMsgCount;
	protected ScaleSeekBar		ssbWeekKm;
	protected TextView			txtWeekTotal;
	protected LinearLayout		linGroupTraining;
	protected TextView			txtWeekTarget;
	protected TextView			txtGroupTotalKm;
	protected LinearLayout		linUserTraining;
	protected LinearLayout		linUserWeekTraining;
	protected LinearLayout		linEvent;
	protected Button			btnApply;
	private ListView			lvRunGroup;
	private PtrFrameLayout		ptr;
	protected ImageView			imgShare;
	protected TextView			txtEventName;
	protected ImageView			imgEventHead;
	protected TextView			txtEventCount;
	protected TextView			txtEventTeamCount;
	protected TextView			txtEventTime;
	protected TextView			txtEventStatus;
	protected ImageView			imgAlbum;
	protected ImageView			imgNoticeCr;
	protected ImageView			imgNoticeLr;
	protected ImageView			imgNoticeAnno;

	protected Button			btnCreateAct;
	protected Button			btnCreateEvent;
	protected Button			btnActHistoryAdmin;
	protected Button			btnEventHistoryAdmin;
	protected Button			btnActHistoryMember;
	protected Button			btnEventHistoryMember;

	protected LinearLayout		linMemberAction;
	protected LinearLayout		linAdminAction;

	protected ImageView			imgActNotice;

	protected ImageView			imgEventNotice;
	private HorizontalScrollView hscBaseInfo;

	/**
	 * Public result code that child screens can return; onActivityResult treats it, for the
	 * settings request code, as a reason to refresh.
	 */
	public static final int		ACTIVITY_RESULT_FOR_CHANGE	= 0X0A;
	/**
	 * Request code shared by the settings screen and the live room, so both returns go through the
	 * same branch of onActivityResult.
	 */
	private final int			ACTIVITY_REQUEST_FOR_SETTINGS = 0;
	/**
	 * Request code used for chat and event detail; only a RESULT_OK return from them triggers a
	 * refresh.
	 */
	private final int			ACTIVTY_REQUEST = 1;
	/**
	 * Club id from the launching intent, 0 when the extra is absent; used for the detail request,
	 * the local unread-chat count and most child-screen extras.
	 */
	private long				mClubId;

	/**
	 * Last detail response whose status was 0, null until the first success; replaced whole on
	 * each refresh and read by every setter and most click handlers.
	 */
	private RunGroupDetailEntity mRunGroupDetailEntity;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_run_group_detail);
	}

	/**
	 * Adds one header and two footer views, none selectable, before setAdapter, keeping to the
	 * ListView rule on older platform versions that header and footer views come first.
	 */
	@Override
	protected void initView() {
		initTitle("跑团详情", R.drawable.icon_title_more);

		lvRunGroup = (ListView) findViewById(R.id.plv_run_group);
		mRunGroupDetailAdapter = new RunGroupDetailAdapter(this);
		ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
		lvRunGroup.setOnItemClickListener(this);
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
		ptr.setHeaderView(header);
		ptr.addPtrUIHandler(header);
		// Every manual pull and every autoRefresh call ends here, so all reloads except the one
		// after applying go through the refresh header.
		ptr.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadData();
			}
		});

		View view = LayoutInflater.from(this).inflate(
				R.layout.view_rungroup_detail_infos, null);
		// The header takes adapter position 0 in the list, which is why onItemClick subtracts one.
		lvRunGroup.addHeaderView(view, null, false);
		lvRunGroup.setOnItemClickListener(this);

		hscBaseInfo = (HorizontalScrollView) view
				.findViewById(R.id.hsc_base_info);
		imgRight = (ImageView) view.findViewById(R.id.img_right);
		imgRight.setOnClickListener(this);
		imgAlbum = (ImageView) view.findViewById(R.id.img_album);
		imgAlbum.setOnClickListener(this);
		imgHead = (ImageView) view.findViewById(R.id.img_head);
		imgShare = (ImageView) view.findViewById(R.id.img_share);
		imgShare.setOnClickListener(this);
		txtTotalKm = (TextView) view.findViewById(R.id.txt_total_km);
		txtHappyIndex = (TextView) view.findViewById(R.id.txt_happy_index);
		imgNotice = (ImageView) view.findViewById(R.id.img_notice);
		imgNotice.setOnClickListener(this);
		txtArea = (TextView) view.findViewById(R.id.txt_area);
		txtCount = (TextView) view.findViewById(R.id.txt_count);
		ssbGender = (ScaleSeekBar) view.findViewById(R.id.ssb_gender);
		txtHistory = (TextView) view.findViewById(R.id.txt_history);
		txtHistory.setOnClickListener(this);
		imgLeft = (ImageView) view.findViewById(R.id.img_left);
		imgLeft.setOnClickListener(this);

		btnLiveRoom = (Button) view.findViewById(R.id.btn_live_room);
		btnLiveRoom.setOnClickListener(this);
		imgNoticeLr = (ImageView) view.findViewById(R.id.img_notice_lr);
		btnAnno = (Button) view.findViewById(R.id.btn_anno);
		btnAnno.setOnClickListener(this);
		imgNoticeAnno = (ImageView) view.findViewById(R.id.img_notice_anno);
		btnChatRoom = (Button) view.findViewById(R.id.btn_chat_room);
		btnChatRoom.setOnClickListener(this);
		imgNoticeCr = (ImageView) view.findViewById(R.id.img_notice_cr);
		linearWeekTrain = (LinearLayout) view
				.findViewById(R.id.linear_week_train);
		linearWeekTrain.setOnClickListener(this);

		linUserWeekTraining = (LinearLayout) view
				.findViewById(R.id.lin_user_week_training);
		imgUserHead = (ImageView) view.findViewById(R.id.img_user_head);
		txtRank = (TextView) view.findViewById(R.id.txt_rank);
		txtUserKm = (TextView) view.findViewById(R.id.txt_user_km);
		txtRecordCount = (TextView) view.findViewById(R.id.txt_record_count);
		txtFocusCount = (TextView) view.findViewById(R.id.txt_focus_count);
		txtMsgCount = (TextView) view.findViewById(R.id.txt_msg_count);
		ssbWeekKm = (ScaleSeekBar) view.findViewById(R.id.ssb_week_km);
		// The weekly bar is disabled and the gender bar made non-clickable, so both only display
		// values.
		ssbWeekKm.setEnabled(false);
		ssbGender.setClickable(false);
		txtWeekTotal = (TextView) view.findViewById(R.id.txt_week_total);
		linUserTraining = (LinearLayout) view
				.findViewById(R.id.lin_user_week_training);

		linGroupTraining = (LinearLayout) findViewById(R.id.lin_group_training);
		txtWeekTarget = (TextView) findViewById(R.id.txt_member_week_target);
		txtGroupTotalKm = (TextView) findViewById(R.id.txt_week_all_total);

		View viewEvent = LayoutInflater.from(this).inflate(
				R.layout.view_rungroup_detail_event, null);
		linEvent = (LinearLayout) viewEvent.findViewById(R.id.lin_event);
		// Hidden until setEventInfo finds an online event with nonzero status; while gone it also
		// cannot receive the click bound here.
		linEvent.setVisibility(View.GONE);
		linEvent.setOnClickListener(this);
		txtEventName = (TextView) viewEvent.findViewById(R.id.txt_event_name);
		imgEventHead = (ImageView) viewEvent.findViewById(R.id.img_event_head);
		txtEventCount = (TextView) viewEvent.findViewById(R.id.txt_event_count);
		txtEventTeamCount = (TextView) viewEvent
				.findViewById(R.id.txt_event_team_count);
		txtEventTime = (TextView) viewEvent.findViewById(R.id.txt_event_time);
		txtEventStatus = (TextView) viewEvent
				.findViewById(R.id.txt_event_status);
		lvRunGroup.addFooterView(viewEvent, null, false);

		View viewAction = LayoutInflater.from(this).inflate(
				R.layout.view_rungroup_detail_action, null);
		lvRunGroup.addFooterView(viewAction, null, false);

		// Only listeners are bound here; setActionInfo shows or hides the member and admin
		// containers that hold these buttons.
		viewAction.findViewById(R.id.btn_create_act).setOnClickListener(this);
		viewAction.findViewById(R.id.btn_create_event).setOnClickListener(this);
		viewAction.findViewById(R.id.btn_act_history_admin).setOnClickListener(
				this);
		viewAction.findViewById(R.id.btn_event_history_admin)
				.setOnClickListener(this);
		viewAction.findViewById(R.id.btn_act_history_member)
				.setOnClickListener(this);
		viewAction.findViewById(R.id.btn_event_history_member)
				.setOnClickListener(this);

		viewAction.findViewById(R.id.img_act_notice).setOnClickListener(this);
		viewAction.findViewById(R.id.img_event_notice).setOnClickListener(this);

		linMemberAction = (LinearLayout) viewAction
				.findViewById(R.id.lin_member_action);
		linAdminAction = (LinearLayout) viewAction
				.findViewById(R.id.lin_admin_action);

		// Looked up in the activity layout, not in a list header or footer; setActionInfo sets its
		// text, state and visibility per role.
		btnApply = (Button) findViewById(R.id.btn_apply);
		btnApply.setOnClickListener(this);
		
		lvRunGroup.setAdapter(mRunGroupDetailAdapter);
	}

	/**
	 * The new intent is not read, so mClubId keeps its earlier value; the screen just reloads
	 * after 500 ms through the refresh header.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ptr.autoRefresh();
			}
		}, 500);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Requests the detail for mClubId and, on a usable response, hands it to refreshUI.
		HttpRunGroupApi.getRunGroupDetail(mClubId,
				new HttpRequestListener<RunGroupDetailEntity>(
						RunGroupDetailEntity.class) {
					@Override
					public void onResponse(RunGroupDetailEntity response) {
						// Called before the status check so the refresh header stops even when the
						// server returns a nonzero status; such responses leave the previous
						// entity and UI untouched.
						ptr.refreshComplete();
						if (response != null && response.status == 0) {
							mRunGroupDetailEntity = response;
							refreshUI();

						}
					}
				});

	}

	/**
	 * 刷新界面
	 */
	private void refreshUI() {
		// setActionInfo runs before setEventInfo and both may set the event card's visibility, so
		// the value from setEventInfo is the one that remains.
		setBaseInfo();
		setWeekTrainingInfo();
		setActionInfo();
		mRunGroupDetailAdapter.setData(mRunGroupDetailEntity);
		setEventInfo();
	}

	/**
	 * 设置赛事信息
	 */
	private void setEventInfo() {
		// The card is hidden both when there is no online event and when its status is 0.
		RunGroupDetailEntity.EventInfo eventInfo = mRunGroupDetailEntity.onLineActivity;
		if (eventInfo == null) {
			linEvent.setVisibility(View.GONE);
		} else {
			if (eventInfo.status == 0) {
				linEvent.setVisibility(View.GONE);
			} else {
				linEvent.setVisibility(View.VISIBLE);
				txtEventName.setText(eventInfo.name);

				
				// The card image is the club's avatar, built from clubId and avatarVersion, not an
				// event-specific picture.
				String imgUrl = ImageUrlUtil.getClubHeadUrl(mRunGroupDetailEntity.clubId, mRunGroupDetailEntity.avatarVersion);
				ImageLoaderUtil.displayImageCorner(imgUrl, imgEventHead,
						R.drawable.icon_rungroup_image_default, 20);
				txtEventCount.setText("人数：" + eventInfo.memberCount + "人");
				// Type 0 hides the group count; any other type shows it.
				if (eventInfo.type == 0) {
					txtEventTeamCount.setVisibility(View.GONE);
				} else {
					txtEventTeamCount.setVisibility(View.VISIBLE);
					txtEventTeamCount.setText("小组数：" + eventInfo.groupCount
							+ "组");
				}

				// startTime and endTime are compared below with System.currentTimeMillis() / 1000,
				// so they are in seconds.
				txtEventTime.setText("时间："
						+ DateUtil.formatDate(eventInfo.startTime, "MM/dd")
						+ "-"
						+ DateUtil.formatDate(eventInfo.endTime, "MM/dd"));
				// Status 1 always shows the join prompt; status 2 is split below by the current
				// time.
				if (eventInfo.status == 1) {
					txtEventStatus.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(
									R.drawable.icon_rungroup_wish_gray), null,
							null, null);
					txtEventStatus.setText("还没加入？");
				} else if (eventInfo.status == 2) {
					// Before the start it shows the join prompt, during the event the rank, after
					// the end the review countdown; a time exactly equal to startTime or endTime
					// matches no branch and leaves the previous text.
					long currTime = System.currentTimeMillis() / 1000;
					if (currTime < eventInfo.startTime) {// 即将开始
						txtEventStatus
								.setCompoundDrawablesWithIntrinsicBounds(
										getResources()
												.getDrawable(
														R.drawable.icon_rungroup_wish_gray),
										null, null, null);
						txtEventStatus.setText("还没加入?");
					} else if (currTime > eventInfo.startTime
							&& currTime < eventInfo.endTime) {
						txtEventStatus.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(
										R.drawable.icon_rungroup_rank_gray),
								null, null, null);
						txtEventStatus.setText("排名：" + eventInfo.No);

					} else if (currTime > eventInfo.endTime) {
						txtEventStatus.setCompoundDrawablesWithIntrinsicBounds(
								null, null, null, null);
						txtEventStatus.setText("已结束");

						// 结束后两天内可评价
						long timeLeft = 172800L
								- (currTime - eventInfo.endTime);
						if (timeLeft > 3600L
								&& timeLeft < 172800L) {
							txtEventStatus.setText("评价关闭:" + timeLeft
									/ 3600L + "小时后");
						} else if (timeLeft < 3600L
								&& timeLeft > 0) {
							txtEventStatus.setText("评价关闭:" + timeLeft
									/ 60L + "分钟后");
						} else {
							txtEventStatus.setText("评价关闭");
						}

					}
				}

			}
		}

	}

	/**
	 * 按角色设置操作按钮
	 */
	private void setActionInfo() {

		// Role -1 shows member actions and an enabled join button, 0 hides the button, 1 or 2
		// shows admin actions, 3 shows a disabled waiting button; any other role leaves all three
		// views as they were.
		if (mRunGroupDetailEntity.role == -1) {// 普通人
			linMemberAction.setVisibility(View.VISIBLE);
			linAdminAction.setVisibility(View.GONE);

			btnApply.setVisibility(View.VISIBLE);
			btnApply.setText("申请加入跑团");
			btnApply.setEnabled(true);

		} else if (mRunGroupDetailEntity.role == 0) {// 成员 成员申请不显示
			linMemberAction.setVisibility(View.VISIBLE);
			linAdminAction.setVisibility(View.GONE);
			btnApply.setVisibility(View.GONE);
		} else if (mRunGroupDetailEntity.role == 1
				|| mRunGroupDetailEntity.role == 2) {// 管理员不显示申请按钮

			linMemberAction.setVisibility(View.GONE);
			linAdminAction.setVisibility(View.VISIBLE);
			btnApply.setVisibility(View.GONE);

			// For admins, event creation is enabled only when there is no online event or its
			// status is 0, the same cases in which setEventInfo hides the card.
			RunGroupDetailEntity.EventInfo eventInfo = mRunGroupDetailEntity.onLineActivity;
			if (eventInfo == null) {
				linEvent.setVisibility(View.GONE);
				findViewById(R.id.btn_create_event).setEnabled(true);
			} else {
				if (eventInfo.status == 0) {
					findViewById(R.id.btn_create_event).setEnabled(true);
					
				} else {
					findViewById(R.id.btn_create_event).setEnabled(false);
				}
			}

		} else if (mRunGroupDetailEntity.role == 3) {// 申请状态
			linMemberAction.setVisibility(View.VISIBLE);
			linAdminAction.setVisibility(View.GONE);
			btnApply.setVisibility(View.VISIBLE);
			btnApply.setText("等待验证");
			btnApply.setEnabled(false);
		}
	}

	/**
	 * Created in initView, given the whole entity in refreshUI, and queried by position in
	 * onItemClick.
	 */
	private RunGroupDetailAdapter mRunGroupDetailAdapter;

	/**
	 * 设置每周任务信息
	 */
	private void setWeekTrainingInfo() {

		// When weekTraining is null neither the personal nor the group section is changed.
		RunGroupDetailEntity.WeekTrainingEntity mTrainingEntity = mRunGroupDetailEntity.weekTraining;
		if (mTrainingEntity != null) {
			// A current mileage of 0 switches to the group summary. Mileages are divided by 1000
			// before format2decimal, e.g. 12345 becomes 12.345 followed by km.
			if (mTrainingEntity.curMileage == 0) {// 当km为0表示个人未参加任务
				linUserTraining.setVisibility(View.GONE);
				linGroupTraining.setVisibility(View.VISIBLE);
				txtWeekTarget.setText(DecimalUtil.format2decimal((double) mTrainingEntity.tarMileage / 1000) + "km");
				txtGroupTotalKm.setText(DecimalUtil.format2decimal((double) mTrainingEntity.clubWeekMileage / 1000) + "km");
			} else {
				linUserTraining.setVisibility(View.VISIBLE);
				linGroupTraining.setVisibility(View.GONE);

				ImageLoaderUtil.displayHead(ImageUrlUtil.getUserHeadUrl(mTrainingEntity.user.userId,mTrainingEntity.user.avatarVersion), imgUserHead, R.drawable.icon_head_defalut_men);

				txtRank.setText("NO." + mTrainingEntity.No);
				txtUserKm.setText(DecimalUtil.format2decimal((double)mTrainingEntity.curMileage / 1000) + "km");
				txtRecordCount.setText(mTrainingEntity.lineCount + "次");
				txtFocusCount.setText(mTrainingEntity.praise + "次");
				txtMsgCount.setText(mTrainingEntity.comment + "次");

				// Percentage of target, truncated by the int cast: 3500 of 10000 gives 35, 3333 of
				// 10000 gives 33, and mileage above target gives over 100. A zero target is
				// checked first to avoid dividing by it.
				int progress = 0;
				if (mTrainingEntity.tarMileage == 0) {
					progress = 0;
				} else {
					progress = (int) (((mTrainingEntity.curMileage * 1.00) / mTrainingEntity.tarMileage) * 100);
				}
				ssbWeekKm.setProgress(progress);
				ssbWeekKm.setText(DecimalUtil.format2decimal((double) mTrainingEntity.curMileage / 1000) + "km");
				txtWeekTotal.setText(DecimalUtil.format2decimal((double) mTrainingEntity.tarMileage / 1000) + "km");

			}

		}
	}

	/**
	 * 设置基本信息
	 */
	private void setBaseInfo() {
		// Replaces the placeholder title set in initView with the club's name.
		initTitle(mRunGroupDetailEntity.name, R.drawable.icon_title_more);
		ImageLoaderUtil.displayImageCorner(ImageUrlUtil.getClubHeadUrl(mRunGroupDetailEntity.clubId,mRunGroupDetailEntity.avatarVersion), imgHead,R.drawable.icon_rungroup_image_default,5);
		txtTotalKm.setText(DecimalUtil.format2decimal((double)mRunGroupDetailEntity.totalMileage / 1000) + "km");
		// Month label is one below DateUtil.getMonth(), with 0 wrapped to 12, so a result of 1
		// shows 12.
		int month = (DateUtil.getMonth() - 1)==0?12:(DateUtil.getMonth() - 1);
		txtHappyIndex.setText(month + "月幸福指数：" + StringUtil.getDecimalWithOne(mRunGroupDetailEntity.happinessIndex) + "分");
		txtArea.setText("势力范围：" + mRunGroupDetailEntity.location);
		txtCount.setText("参加人数：" + mRunGroupDetailEntity.memberCount + "人");
		// genderIndex is the male share: 20 members at 0.63 gives 12.6 truncated to 12 male and 8
		// female, and a bar progress of 63.
		int male = (int) (mRunGroupDetailEntity.memberCount * mRunGroupDetailEntity.genderIndex);
		int femal = mRunGroupDetailEntity.memberCount - male;

		ssbGender.setTextColor(getResources().getColor(R.color.white_trans_60));
		ssbGender.setText(male + ":" + femal);
		ssbGender.setProgress((int) (mRunGroupDetailEntity.genderIndex * 100));
		// The chat badge comes from the local chat DAO's unread count for mClubId, not from the
		// server response.
		imgNoticeCr.setVisibility(AppContext.getDaoSession().getChatDao()
				.queryUnReadMsg(mClubId) == 0 ? View.GONE : View.VISIBLE);

		// Any nonzero new-live or new-notice flag shows the matching badge.
		imgNoticeLr
				.setVisibility(mRunGroupDetailEntity.hasNewLive == 0 ? View.GONE
						: View.VISIBLE);
		imgNoticeAnno
				.setVisibility(mRunGroupDetailEntity.hasNewNotice == 0 ? View.GONE
						: View.VISIBLE);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// Missing extra leaves the id at 0, which is still sent to the server by loadData.
		mClubId = getIntent().getLongExtra("intent_rungroup_id", 0);
		// The first load goes through autoRefresh, so the header animates and onRefreshBegin calls
		// loadData 500 ms after setup.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ptr.autoRefresh();

			}
		}, 500);
		newComeGuide();
	}
	
	/**
	 * 新手指导
	 */
	protected void newComeGuide() {
		// The guide shows only while the stored flag is 0; storing 1 right after keeps it from
		// showing again.
		if (AppContext.getPreAppUtils().getInt("guide_model_rungroup_detail", 0) == 0) {
			GuideDialogFragment.show(getSupportFragmentManager(), GuideDialogFragment.GUIDE_RUNGROUP_DETAIL);
			AppContext.getPreAppUtils().put("guide_model_rungroup_detail", 1);
		}
	}

	@Override
	public void onClick(View view) {
		// The base class handles its own views first; the id chain below then routes this screen's
		// clicks.
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.img_act_notice) {
			onIntroduceAction("创建线下活动", "http://intro.example/rungroup/act");
		} else if (id == R.id.img_event_notice) {
			onIntroduceAction("创建线上赛事", "http://intro.example/rungroup/event");
		} else if (id == R.id.btn_create_act) {
			onCreateActivityAction(); // 创建线下活动
		} else if (id == R.id.btn_create_event) {
			onCeateEventAction();// 创建跑团赛事
		} else if (id == R.id.btn_act_history_admin
				|| id == R.id.btn_act_history_member) {
			onHistoryActAction();
		} else if (id == R.id.btn_event_history_admin
				|| id == R.id.btn_event_history_member) {
			onHistoryEventAction();
		} else if (id == R.id.img_left) {
			// The arrows jump the header's horizontal info strip to its far left or far right end.
			hscBaseInfo.fullScroll(View.FOCUS_LEFT);
		} else if (id == R.id.img_right) {
			hscBaseInfo.fullScroll(View.FOCUS_RIGHT);
		} else if (id == R.id.btn_live_room) {
			onLiveAction(); // 直播室
		} else if (id == R.id.btn_anno) {
			onNoticeAction(); // 公告
		} else if (id == R.id.btn_chat_room) {
			onChatAction(); // 聊天
		} else if (id == R.id.lin_event) {
			onEventDetailAction();
		} else if (id == R.id.btn_apply) {
			onApplyRunGroupAction();
		} else if (id == R.id.img_album) {
			onAlbumAction();
		} else if (id == R.id.img_notice) {
			// The happiness dialog opens for anyone, with no loaded-entity or role check.
			HappinessAssessDialog.show(getSupportFragmentManager());
		} else if (id == R.id.txt_history) {
			// History and weekly training need a loaded entity and a role other than -1.
			if (mRunGroupDetailEntity != null) {
				if (mRunGroupDetailEntity.role == -1) {
					UItools.showDialogToast(mContext, "请先加入跑团");
				} else {
					Intent intent = new Intent(mContext,
							TimeMachineActivity.class);
					intent.putExtra("intent_rungroup_id", mClubId);
					mContext.startActivity(intent);
				}
			}
		} else if (id == R.id.linear_week_train) {
			if (mRunGroupDetailEntity != null) {
				if (mRunGroupDetailEntity.role == -1) {
					UItools.showDialogToast(mContext, "请先加入跑团");
				} else {
					Intent intent = new Intent(mContext, WeekTrainActivity.class);
					intent.putExtra("intent_rungroup_id", mClubId);
					mContext.startActivity(intent);
				}
			}
		} else if (id == R.id.img_share) {
			onShareAction();
		}

	}

	/**
	 * Opens the shared web screen, passing the title and page address under its bundle keys.
	 */
	private void onIntroduceAction(String name,String url) {
		Bundle bundle = new Bundle();
		bundle.putString("intent_web_title", name);
		bundle.putString("intent_web_url", url);
		startActivity(mContext, EventsWebActivity.class, bundle);
	}

	/**
	 * Album and activity history open the same screen, told apart by the type extra: 2 here, 1 in
	 * onHistoryActAction.
	 */
	private void onAlbumAction() {
		if (mRunGroupDetailEntity != null) {
			if (mRunGroupDetailEntity.role == -1) {
				UItools.showDialogToast(mContext, "请先加入跑团");
			} else {
				// 相册
				Intent intent = new Intent(mContext,
						HistoryOfActivitiesActivity.class);
				intent.putExtra("intent_rungroup_id", mClubId);
				intent.putExtra("type", 2);
				mContext.startActivity(intent);
			}
		}
		
	}

	private void onHistoryEventAction() {
		if (mRunGroupDetailEntity != null) {
			if (mRunGroupDetailEntity.role == -1) {
				UItools.showDialogToast(mContext, "请先加入跑团");
			} else {
				Intent actIntent = new Intent(mContext,
						HistoryOfEventsActivity.class);
				actIntent.putExtra("intent_rungroup_id", mClubId);
				mContext.startActivity(actIntent);
			}
		}
	}

	private void onHistoryActAction() {
		if (mRunGroupDetailEntity != null) {
			if (mRunGroupDetailEntity.role == -1) {
				UItools.showDialogToast(mContext, "请先加入跑团");
			} else {
				Intent actIntent = new Intent(mContext,
						HistoryOfActivitiesActivity.class);
				actIntent.putExtra("intent_rungroup_id", mClubId);
				actIntent.putExtra("type", 1);
				mContext.startActivity(actIntent);
			}
		}
	}

	/**
	 * The club id passed on comes from the response entity rather than from mClubId.
	 */
	private void onCeateEventAction() {
		if (mRunGroupDetailEntity != null) {
			if (mRunGroupDetailEntity.role == -1) {
				UItools.showDialogToast(mContext, "请先加入跑团");
			} else {
				Bundle bundle = new Bundle();
				bundle.putLong("intent_rungroup_id",
						mRunGroupDetailEntity.clubId);
				startActivity(this, RunGroupEventCreateSelectActivity.class,
						bundle);
			}
		}
		
	}

	/**
	 * Unlike the other actions this checks only that the entity is loaded, not the role.
	 */
	private void onCreateActivityAction() {
		if (mRunGroupDetailEntity != null) {
			//创建线下活动
			Bundle bundle = new Bundle();
			bundle.putLong("intent_rungroup_id",
					mRunGroupDetailEntity.clubId);
			startActivity(this, RunGroupActCreateSelectActivity.class, bundle);
		}
		
	}

	/**
	 * Reads clubId from the loaded entity; on success it calls loadData directly, so the reload
	 * skips the refresh-header animation.
	 */
	private void onApplyRunGroupAction() {
		RunGroupUtil.applyRunGroup(this, mRunGroupDetailEntity.clubId,
				new HttpRequestListener<CommonResp>(CommonResp.class) {
					@Override
					public void onResponse(CommonResp response) {
						if (response != null && response.status == 0) {
							showToast("申请加入跑团成功");
							loadData();
						}
					}
				});
	}

	/**
	 * The unread badge is cleared locally before opening chat; chat type 2 is passed with the club
	 * id and name.
	 */
	private void onChatAction() {
		if (mRunGroupDetailEntity != null) {
			if (mRunGroupDetailEntity.role == -1) {
				UItools.showDialogToast(mContext, "请先加入跑团");
			} else {
				imgNoticeCr.setVisibility(View.GONE);
				Bundle b = new Bundle();
				b.putLong("resId", mClubId);
				b.putString("name", mRunGroupDetailEntity.name);
				b.putInt("type", 2);
				Intent intent = new Intent();
				intent.setClass(mContext, ChatActivity.class);
				intent.putExtras(b);
				startActivityForResult(intent, ACTIVTY_REQUEST);
			}
		}
	}

	/**
	 * The card is only visible, and so only tappable, when setEventInfo found an online event,
	 * which is where onLineActivity.id comes from.
	 */
	private void onEventDetailAction() {
		if (mRunGroupDetailEntity != null) {
			if (mRunGroupDetailEntity.role == -1) {
				UItools.showDialogToast(mContext, "请先加入跑团");
			} else {
				Bundle bundle = new Bundle();
				bundle.putLong("intent_rungroup_event_id",
						mRunGroupDetailEntity.onLineActivity.id);
				startActivityForResult(this, RunGroupEventDetailActivity.class,
						ACTIVTY_REQUEST, bundle);
			}
		}
	}

	/**
	 * The badge is hidden locally on open, and the user's role is passed so the notice screen can
	 * adjust to it.
	 */
	private void onNoticeAction() {
		if (mRunGroupDetailEntity != null) {
			if (mRunGroupDetailEntity.role == -1) {
				UItools.showDialogToast(mContext, "该信息仅跑团成员可见。赶紧加入吧!");
			} else {
				if (imgNoticeAnno.getVisibility() == View.VISIBLE) {
					// 更新为已读
					imgNoticeAnno.setVisibility(View.GONE);
				}
				Intent intent = new Intent(mContext, GroupNoticeActivity.class);
				intent.putExtra("intent_rungroup_id", mClubId);
				intent.putExtra("intent_user_role",
						mRunGroupDetailEntity != null ? mRunGroupDetailEntity.role
								: 0);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * The live entity is built with zeros for two of its arguments, and the result returns under
	 * the settings request code, so only the change or quit result codes trigger a refresh.
	 */
	private void onLiveAction() {
		if (mRunGroupDetailEntity != null) {
			if (mRunGroupDetailEntity.role == -1) {
				UItools.showDialogToast(mContext, "该信息仅跑团成员可见。赶紧加入吧!");
			} else {
				if (imgNoticeLr.getVisibility() == View.VISIBLE) {
					// 更新为已读
					imgNoticeLr.setVisibility(View.GONE);
				}
				Intent intent = new Intent(this, LiveRoomActivity.class);
				ShareLiveIntentEntity entity = EntityIntentUtil.initLiveEntity(mRunGroupDetailEntity.name, mRunGroupDetailEntity.memberCount, 0, mRunGroupDetailEntity.clubId, 0, mRunGroupDetailEntity.avatarVersion);
				Bundle bundle = new Bundle();
				bundle.putSerializable("live_entity", entity);
				intent.putExtras(bundle);
				startActivityForResult(intent, ACTIVITY_REQUEST_FOR_SETTINGS);
			}
		}
	}

	/**
	 * Shares a page for the club: title is the name plus the group suffix; an empty location falls
	 * back to the unrestricted wording, and the content adds member count and last month's
	 * mileage.
	 */
	private void onShareAction() {
		if (mRunGroupDetailEntity != null) {
			if (mRunGroupDetailEntity.role == -1) {
				UItools.showDialogToast(mContext, "请先加入跑团");
				return;
			}
			String url = ShareWebpageUtil.getRunGroupShareUrl(0, mClubId);
			String title = mRunGroupDetailEntity.name + "跑团";
			String locationStr = mRunGroupDetailEntity.location;
			if (TextUtils.isEmpty(locationStr)) {
				locationStr = "不限";
			}
			String content = "势力范围:" + locationStr + "\n人数:"
					+ mRunGroupDetailEntity.memberCount + "人"+"\n上月训练:"+RunDataFormatUtil.getLengthFormate(mRunGroupDetailEntity.lastMonthMileage)+"公里";
			String imgUrl = ImageUrlUtil.getClubHeadUrl(mRunGroupDetailEntity.clubId,mRunGroupDetailEntity.avatarVersion);
			ShareWebpageUtil.showDialogToShareWeb(mContext, url, title, content,imgUrl);
		}

	}

	/**
	 * Passes the whole entity to settings as a Gson JSON string, so settings works from this
	 * snapshot and not from a new request.
	 */
	@Override
	protected void onRightActionPressed() {
		if (mRunGroupDetailEntity != null) {
			if (mRunGroupDetailEntity.role == -1) {
				UItools.showDialogToast(mContext, "请先加入跑团");
			} else {
				// 详情信息
				Bundle bundle = new Bundle();
				bundle.putString("intent_rungroup_detail", new Gson()
						.toJson(mRunGroupDetailEntity));
				startActivityForResult(this, RunGroupSettingsActivity.class,
						ACTIVITY_REQUEST_FOR_SETTINGS, bundle);
			}
		}

	}

	/**
	 * Subtracts one for the header view at position 0, so adapter row 0 is list position 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有一个头部视图，位置需减一
		RunGroupDetailEntity.ActInfo actEntity = mRunGroupDetailAdapter.getItem(position - 1);
		{
			if (mRunGroupDetailEntity != null) {
				if (mRunGroupDetailEntity.role == -1) {
					UItools.showDialogToast(mContext, "请先加入跑团");
				} else {
					Bundle bundle = new Bundle();
					bundle.putLong("intent_rungroup_act_id",
							actEntity.id);
					startActivity(this, RunGroupActDetailActivity.class, bundle);
				}
			}
		}
	}

	/**
	 * Results from child screens decide whether to reload, close, or just pass RESULT_OK up.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every return under the settings request code marks this screen's own result as OK,
		// whatever the child returned.
		if (requestCode == ACTIVITY_REQUEST_FOR_SETTINGS) {
			setResult(RESULT_OK);
			if (resultCode == ACTIVITY_RESULT_FOR_CHANGE
					|| resultCode == RunGroupSettingsActivity.ACTIVITY_RESULT_QUITE) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ptr.autoRefresh();
					}
				}, 500);
			} else if (resultCode == RunGroupSettingsActivity.ACTIVITY_RESULT_DISMISS) {
				finish();
			}
		} else if (requestCode == ACTIVTY_REQUEST) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ptr.autoRefresh();
					}
				}, 500);
			}
		}
	}
}
