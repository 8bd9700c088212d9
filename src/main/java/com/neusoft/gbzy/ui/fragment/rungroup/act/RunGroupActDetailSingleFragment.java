/*
 * Shows one activity's detail and routes its buttons either to run-group HTTP calls or to other
 * screens. The detail arrives as JSON in the arguments, is parsed in initData and is drawn by
 * refreshUI. Subclasses can change the layout, the date sent with requests (getActDate), the day
 * passed to the booking list (getActDay), the time text and the sign-in count screen. Admin
 * actions sit in one container that is shown only for role 1 or 2.
 */
package com.neusoft.gbzy.ui.fragment.rungroup.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunGroupActDetail;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.ui.activity.rungroup.act.ActAlbumUploadActivity;
import com.neusoft.gbzy.ui.activity.rungroup.act.AppointUserActivity;
import com.neusoft.gbzy.ui.activity.rungroup.act.RunGroupActEditActivity;
import com.neusoft.gbzy.ui.activity.rungroup.act.sign.ActSignActivity;
import com.neusoft.gbzy.ui.activity.rungroup.act.sign.ActSignCountActivity;
import com.neusoft.gbzy.ui.activity.rungroup.common.AppraiseCreateActivity;
import com.neusoft.gbzy.ui.activity.rungroup.common.AppraiseDetailActivity;
import com.neusoft.gbzy.ui.fragment.rungroup.act.sign.HandSignActFragment;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

/**
 * The detail tab of a one-time activity: name, time, place, target distance and pace. A member
 * books it, signs in, rates it, uploads photos and sees who booked; an admin (role 1 or 2) also
 * edits it, signs members in, sees the sign-in counts, and closes or cancels it.
 */
public class RunGroupActDetailSingleFragment extends BaseFragment {

	protected static final String ARG_ACT_DETAIL = "act_detail";
	protected static final String ARG_ACT_ID = "act_id";

	protected RunGroupActDetail mActDetail;
	protected long mActId;

	protected TextView txtName;
	protected TextView txtTime;
	protected TextView txtLocation;
	protected TextView txtKm;
	protected TextView txtPace;
	protected ImageView imgHead;

	public static RunGroupActDetailSingleFragment newInstance(RunGroupActDetail detail, long actId) {
		RunGroupActDetailSingleFragment fragment = new RunGroupActDetailSingleFragment();
		fragment.setArguments(args(detail, actId));
		return fragment;
	}

	/**
	 * The detail is stored as a Gson JSON string and parsed back in initData, so only what Gson
	 * serializes of the detail survives the trip.
	 */
	protected static Bundle args(RunGroupActDetail detail, long actId) {
		Bundle bundle = new Bundle();
		bundle.putString(ARG_ACT_DETAIL, new Gson().toJson(detail));
		bundle.putLong(ARG_ACT_ID, actId);
		return bundle;
	}

	protected int getLayoutId() {
		return R.layout.fragment_run_group_act_single_detail;
	}

	/**
	 * The day booking and sign-in are for: "0" for a one-time activity.
	 */
	protected String getActDate() {
		return "0";
	}

	/**
	 * The day (seconds) whose bookings AppointUserActivity lists.
	 */
	protected long getActDay() {
		return mActDetail.startTime;
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		// Subclasses change only getLayoutId(); whatever layout they return must hold every view
		// that initView and refreshUI look up.
		setFragmentContentView(getLayoutId());
	}

	@Override
	protected void initView() {
		txtName = (TextView) findViewById(R.id.txt_name);
		txtTime = (TextView) findViewById(R.id.txt_time);
		txtLocation = (TextView) findViewById(R.id.txt_location);
		txtKm = (TextView) findViewById(R.id.txt_km);
		txtPace = (TextView) findViewById(R.id.txt_pace);
		imgHead = (ImageView) findViewById(R.id.img_head);

		// Every id here must exist in the layout from getLayoutId(), subclass layouts included, or
		// findViewById gives null and setting the listener fails.
		int[] ids = { R.id.btn_appoint, R.id.btn_cancel_appoint, R.id.btn_sign, R.id.btn_appraise,
				R.id.btn_upload, R.id.txt_appoint_user, R.id.txt_appraise_detail, R.id.btn_edit,
				R.id.btn_hand_sign, R.id.btn_sign_count, R.id.btn_close, R.id.btn_cancel_act };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The detail argument is required: without it fromJson returns null and refreshUI cannot
		// read it. refreshUI also needs the views found in initView.
		mActDetail = new Gson().fromJson(getArguments().getString(ARG_ACT_DETAIL), RunGroupActDetail.class);
		mActId = getArguments().getLong(ARG_ACT_ID, 0);
		refreshUI();
	}

	protected void refreshUI() {
		txtName.setText(mActDetail.name);
		txtTime.setText(getTimeText());
		txtLocation.setText("集合地点：" + (mActDetail.tarLocation == null ? "" : mActDetail.tarLocation));
		// tarMileage is in metres: 5000 becomes 5.0 before format2decimal formats it with two
		// decimals.
		txtKm.setText("目标里程：" + DecimalUtil.format2decimal(mActDetail.tarMileage / 1000.0) + "km");
		// A pace of 0 means none was set and shows "无"; any other value is formatted by
		// RunDataFormatUtil.
		txtPace.setText("指导配速：" + (mActDetail.tarPace == 0 ? "无" : RunDataFormatUtil.getPace(mActDetail.tarPace)));
		// Without a club, no head image is loaded and the view keeps what the layout gives it.
		if (mActDetail.club != null) {
			ImageLoaderUtil.displayImageCorner(
					ImageUrlUtil.getClubHeadUrl(mActDetail.club.clubId, mActDetail.club.avatarVersion), imgHead,
					R.drawable.icon_rungroup_image_default, 10);
		}
		boolean admin = isAdmin();
		// Only roles 1 and 2 see the admin container; for every other role it is GONE.
		findViewById(R.id.lin_admin_action).setVisibility(admin ? View.VISIBLE : View.GONE);
	}

	protected String getTimeText() {
		return "时间：" + DateUtil.formatDate(mActDetail.startTime, "yyyy/MM/dd HH:mm");
	}

	/**
	 * Any role other than 1 or 2, including 0, counts as a plain member.
	 */
	protected boolean isAdmin() {
		return mActDetail.role == 1 || mActDetail.role == 2;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_appoint) {
			// Booking, cancelling a booking and signing in all send getActDate(): "0" here, or
			// today's yyyyMMdd for repeating activities.
			HttpRunGroupApi.appointAct(mActId, getActDate(), resultListener("预约成功", "预约失败"));
		} else if (id == R.id.btn_cancel_appoint) {
			HttpRunGroupApi.cancelAppointAct(mActId, getActDate(), resultListener("已取消预约", "取消预约失败"));
		} else if (id == R.id.btn_sign) {
			HttpRunGroupApi.signAct(mActId, getActDate(), resultListener("签到成功", "签到失败"));
		} else if (id == R.id.btn_appraise) {
			Intent intent = new Intent(getActivity(), AppraiseCreateActivity.class);
			intent.putExtra(AppraiseCreateActivity.INTENT_APPR_ID, mActId);
			intent.putExtra(AppraiseCreateActivity.INTENT_APPR_DATE, getActDate());
			intent.putExtra(AppraiseCreateActivity.INTENT_APPR_TYPE, AppraiseCreateActivity.APPR_TYPE_ACT);
			startActivity(intent);
		} else if (id == R.id.txt_appraise_detail) {
			Intent intent = new Intent(getActivity(), AppraiseDetailActivity.class);
			intent.putExtra(AppraiseDetailActivity.INTENT_APPR_ID, mActId);
			startActivity(intent);
		} else if (id == R.id.btn_upload) {
			Intent intent = new Intent(getActivity(), ActAlbumUploadActivity.class);
			intent.putExtra("intent_rungroup_act_id", mActId);
			startActivity(intent);
		} else if (id == R.id.txt_appoint_user) {
			Intent intent = new Intent(getActivity(), AppointUserActivity.class);
			// AppointUserActivity gets the id narrowed to int, so a long above the int range keeps
			// only its low 32 bits. It gets the day from getActDay(): the activity start here,
			// today for repeating ones.
			intent.putExtra("intent_activity_id", (int) mActId);
			intent.putExtra("intent_activity_date", getActDay());
			startActivity(intent);
		} else if (id == R.id.btn_edit) {
			Intent intent = new Intent(getActivity(), RunGroupActEditActivity.class);
			// The editor receives the whole detail as JSON, in the same form as the fragment
			// arguments.
			intent.putExtra(RunGroupActEditActivity.INTENT_ACT_DETAIL, new Gson().toJson(mActDetail));
			startActivity(intent);
		} else if (id == R.id.btn_hand_sign) {
			Intent intent = new Intent(getActivity(), ActSignActivity.class);
			intent.putExtra(HandSignActFragment.ARG_ACT_ID, mActId);
			intent.putExtra(HandSignActFragment.ARG_ACT_DATE, getActDate());
			startActivity(intent);
		} else if (id == R.id.btn_sign_count) {
			onSignCountAction();
		} else if (id == R.id.btn_close) {
			// Close and cancel send only the id, with no date, unlike booking and sign-in.
			HttpRunGroupApi.closeActivity(mActId, resultListener("活动已关闭", "关闭失败"));
		} else if (id == R.id.btn_cancel_act) {
			HttpRunGroupApi.cancelActivity(mActId, resultListener("活动已取消", "取消失败"));
		}
	}

	/**
	 * The repeating tab overrides this to open a per-week count screen instead; the from_type
	 * value 0 is passed as given.
	 */
	protected void onSignCountAction() {
		Intent intent = new Intent(getActivity(), ActSignCountActivity.class);
		intent.putExtra("from_type", 0);
		intent.putExtra("name", mActDetail.name);
		intent.putExtra("act_id", mActId);
		startActivity(intent);
	}

	/**
	 * Shows the first message when the server agrees, the second otherwise.
	 */
	private HttpRequestListener<CommonResp> resultListener(final String ok, final String failed) {
		// Each request gets a fresh listener that captures its own two messages.
		return new HttpRequestListener<CommonResp>(CommonResp.class) {
			@Override
			public void onStart() {
				super.onStart();
				showLoading(getActivity());
			}

			@Override
			public void onResponse(CommonResp response) {
				// Status 0 counts as success. A null response or any other status shows the
				// server's errorMsg if there is one, otherwise the given failure text.
				if (response != null && response.status == 0) {
					showToast(ok);
				} else {
					showToast(response != null && response.errorMsg != null ? response.errorMsg : failed);
				}
			}
		};
	}
}
