/*
 * Shows the header of an online event and a list that a subclass loads through loadData. The event
 * comes from the arguments that args() packs. initData fills the header and then loads with a
 * dialog, and pull-to-refresh loads again without one, so a subclass must call
 * ptrMain.refreshComplete when its data arrives. isRank decides the state text, whether the edit
 * button shows and the list mode subclasses use. The two buttons open editing or rating of the
 * event.
 */
package com.neusoft.gbzy.ui.fragment.rungroup.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.rungroup.common.AppraiseCreateActivity;
import com.neusoft.gbzy.ui.activity.rungroup.event.RunGroupEventEditActivity;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;

/**
 * The detail tab of an online event: its time, members, target and state above a list the
 * subclass fills (members of a personal event, teams of a team event). Once the event runs the
 * list is a ranking. An admin edits the event while it has not started; a member rates it once it
 * has ended.
 */
public abstract class RunGroupEventDetailFragment extends BaseFragment {

	protected static final String ARG_EVENT_DETAIL = "event_detail";

	/**
	 * Set once in initData and read by subclasses for the activity id and isRank.
	 */
	protected ActDetailResp mEventDetail;
	protected PtrFrameLayout ptrMain;
	protected ListView lvDetail;

	private TextView txtName;
	private TextView txtTime;
	private TextView txtCount;
	private TextView txtTarget;
	private TextView txtState;

	/**
	 * Subclasses' newInstance methods use this, so initData can find the event under
	 * ARG_EVENT_DETAIL.
	 */
	protected static Bundle args(ActDetailResp detail) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(ARG_EVENT_DETAIL, detail);
		return bundle;
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_group_event_detail);
	}

	@Override
	protected void initView() {
		txtName = (TextView) findViewById(R.id.txt_name);
		txtTime = (TextView) findViewById(R.id.txt_time);
		txtCount = (TextView) findViewById(R.id.txt_count);
		txtTarget = (TextView) findViewById(R.id.txt_target);
		txtState = (TextView) findViewById(R.id.txt_state);
		lvDetail = (ListView) findViewById(R.id.lv_detail);
		ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		findViewById(R.id.btn_appraise).setOnClickListener(this);
		// The header is both the view and a UI handler, so it follows the pull state as the list
		// is pulled.
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
		ptrMain.setHeaderView(header);
		ptrMain.addPtrUIHandler(header);
		ptrMain.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull refresh shows its own progress in the header, so no loading dialog is
				// asked for.
				loadData(false);
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Arguments must have been set through args(); without them getArguments() is null and
		// this line throws.
		mEventDetail = (ActDetailResp) getArguments().getSerializable(ARG_EVENT_DETAIL);
		setEventInfo();
		// Comes after mEventDetail is set, because subclasses call isRank, which reads it.
		loadData(true);
	}

	private void setEventInfo() {
		txtName.setText(mEventDetail.getActivityName());
		txtTime.setText("时间：" + DateUtil.formatDate(mEventDetail.getStartTime(), "yyyy/MM/dd") + "-"
				+ DateUtil.formatDate(mEventDetail.getEndTime(), "yyyy/MM/dd"));
		String count = "人数：" + mEventDetail.getMemberCount() + "人";
		// Only an event with isPK 1 adds the team count, as in "人数：30人  小组数：5组".
		if (mEventDetail.getIsPK() == 1) {
			count += "  小组数：" + mEventDetail.getTeamCount() + "组";
		}
		txtCount.setText(count);
		// The target is divided by 1000 before formatting, so 12345 becomes 12.345 before
		// DecimalUtil formats it.
		txtTarget.setText("目标里程：" + DecimalUtil.format2decimal(mEventDetail.getTargetMiles() / 1000.0) + "km");
		int state = mEventDetail.getActivityStateType();
		// Ended is tested first because isRank is also true for an ended event. Any state isRank
		// does not list shows "未开始".
		if (state == ActDetailResp.STATE_ENDED) {
			txtState.setText("已结束");
		} else if (isRank()) {
			txtState.setText("进行中");
		} else {
			txtState.setText("未开始");
		}
		// A user counts as admin with isAdmin 1, or with a club role of 1 or 2.
		boolean admin = mEventDetail.getIsAdmin() == 1
				|| (mEventDetail.club != null && (mEventDetail.club.role == 1 || mEventDetail.club.role == 2));
		// The edit button shows only for an admin, and only while isRank is false, that is before
		// the event starts.
		findViewById(R.id.btn_edit).setVisibility(admin && !isRank() ? View.VISIBLE : View.GONE);
		// The rate button needs both an ended event and isJoin 1.
		findViewById(R.id.btn_appraise).setVisibility(
				state == ActDetailResp.STATE_ENDED && mEventDetail.getIsJoin() == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Whether the event has started, so the list is a ranking.
	 */
	protected boolean isRank() {
		int state = mEventDetail.getActivityStateType();
		// Exactly these three states mean started; every other state value means not started.
		return state == ActDetailResp.STATE_RUNNING || state == ActDetailResp.STATE_RUNNING_CLOSED
				|| state == ActDetailResp.STATE_ENDED;
	}

	/**
	 * Loads the list; with showLoading the loading dialog shows while it comes.
	 */
	public abstract void loadData(boolean showLoading);

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_edit) {
			Intent intent = new Intent(getActivity(), RunGroupEventEditActivity.class);
			intent.putExtra("intent_rungroup_event_detail", mEventDetail);
			// The request is started on the host activity, so the result is delivered to that
			// activity and not to this fragment.
			getActivity().startActivityForResult(intent, 0);
		} else if (id == R.id.btn_appraise) {
			Intent intent = new Intent(getActivity(), AppraiseCreateActivity.class);
			intent.putExtra(AppraiseCreateActivity.INTENT_APPR_ID, mEventDetail.getActivityId());
			// Always sends "0" as the date.
			intent.putExtra(AppraiseCreateActivity.INTENT_APPR_DATE, "0");
			intent.putExtra(AppraiseCreateActivity.INTENT_APPR_TYPE, AppraiseCreateActivity.APPR_TYPE_EVENT);
			startActivity(intent);
		}
	}
}
