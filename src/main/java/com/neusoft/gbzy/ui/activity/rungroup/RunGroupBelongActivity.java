/*
 * Lets the user choose which run group an existing activity belongs to, create a new group for it,
 * or cancel the activity. On start it reads the activity id from the launching intent and sends
 * two independent requests: one stores the activity detail in mRunGroupActDetail, the other fills
 * the list adapter with the user's groups. Tapping a list row, or returning from the create screen
 * with an intent, both lead to createActRunGroup. That method builds an edit request from the
 * chosen group id and the stored detail and, on success, sets RESULT_OK and closes the screen.
 * Choosing a group does nothing until the detail response has arrived with status 0.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunGroupActDetail;
import com.neusoft.gbzy.entity.rungroup.UserRunGroupListItemEntity;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.request.rungroup.ActivityCreateRequest;
import com.neusoft.gbzy.http.resp.rungroup.UserRunGroupResp;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

public class RunGroupBelongActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	protected ListView lvRungroup;
	protected LinearLayout linExsit;
	protected RunGroupSelectAdapter mRunGroupSelectAdapter;

	/**
	 * Id of the activity being handled; it is passed to the detail, cancel and edit requests, and
	 * stays 0 when the intent lacks the extra.
	 */
	protected long mActId;
	/**
	 * 跑团请求id
	 */
	private static final int ACTIVITY_REQUEST_FOR_CREATE = 10;
	/**
	 * Set only by a detail response with status 0; createActRunGroup needs it non-null, so a
	 * pending or failed detail request turns every group choice into a no-op.
	 */
	protected RunGroupActDetail mRunGroupActDetail;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_run_group_belong);
	}

	@Override
	protected void initView() {
		initTitle("选择归属跑团");
		lvRungroup = (ListView) findViewById(R.id.lv_rungroup);
		findViewById(R.id.rel_create_rungroup).setOnClickListener(this);
		findViewById(R.id.rel_dissmiss_rungroup).setOnClickListener(this);
		linExsit = (LinearLayout) findViewById(R.id.lin_exsit);
		// The section for existing groups starts hidden and is shown only once the list response
		// holds at least one group.
		linExsit.setVisibility(View.GONE);
		mRunGroupSelectAdapter = new RunGroupSelectAdapter(this);
		lvRungroup.setAdapter(mRunGroupSelectAdapter);
		lvRungroup.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		mActId = getIntent().getLongExtra("intent_rungroup_act_id",
				0L);
		// 活动详情
		HttpRunGroupApi.getActivityDetail(mActId,
				new HttpRequestListener<RunGroupActDetail>(
						RunGroupActDetail.class) {
					@Override
					public void onStart() {
						super.onStart();
						showLoading(mContext);
					}

					@Override
					public void onResponse(RunGroupActDetail response) {
						if (response != null && response.status == 0) {
							mRunGroupActDetail = response;
						} else {
							AppContext.showToast("服务器异常");
						}
					}
				});
		// 获取用户的跑团列表
		HttpRunGroupApi.getMyClubListV2(mRunGroupSelectAdapter.getCount(),
				1000, 0, RunGroupUtil.getUserRunGroupRefreshTime(),
				new HttpRequestListener<UserRunGroupResp>(UserRunGroupResp.class) {
					@Override
					public void onStart() {
						super.onStart();
						showLoading(mContext);
					}

					@Override
					public void onResponse(UserRunGroupResp response) {
						if (response != null && response.status == 0
								&& response.clubList != null) {
							// An empty list hides the section and any other size shows it, e.g. 3
							// groups gives VISIBLE; a null clubList goes to the error toast
							// instead.
							linExsit.setVisibility(response.clubList.size() == 0 ? View.GONE
									: View.VISIBLE);
							mRunGroupSelectAdapter.setData(response.clubList);
						} else {
							showToast("服务器异常");
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.rel_create_rungroup) {
			// The create screen returns the new group's id under intent_rungroup_id, and
			// onActivityResult turns that id into this activity's group.
			startActivityForResult(this, RunGroupCreateActivity.class,
					ACTIVITY_REQUEST_FOR_CREATE);
		} else if (id == R.id.rel_dissmiss_rungroup) {
			// 取消活动
			onActCancelAction();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so any returned intent is used; a missing id extra yields
		// clubId 0.
		if (requestCode == ACTIVITY_REQUEST_FOR_CREATE && data != null) {
			long clubId = data.getLongExtra(
					"intent_rungroup_id", 0);
			createActRunGroup(clubId);
		}
	}

	private void onActCancelAction() {
		// Confirming sends the cancel request; only status 0 sets RESULT_OK and closes the screen,
		// any other status shows a failure toast, and a null response shows nothing.
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,
				R.style.alert_dialog);
		alertDialog.setMessage("您确定取消活动？");
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HttpRunGroupApi.cancelActivity(mActId,
						new HttpRequestListener<CommonResp>(CommonResp.class) {
							@Override
							public void onResponse(CommonResp response) {
								if (response != null) {
									if (response.getStatus() == 0) {
										showToast("成功取消活动");
										setResult(RESULT_OK);
										finish();
									} else {
										showToast("取消活动失败");
									}
								}
							}
						});
			}
		});
		alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.create().dismiss();
			}
		});
		alertDialog.create().show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked row position indexes the adapter's data directly, and that item's clubId
		// becomes the activity's group.
		long clubId = mRunGroupSelectAdapter
				.getItem(position).clubId;
		createActRunGroup(clubId);
	}

	/**
	 * 创建活动跑团
	 */
	private void createActRunGroup(long clubId) {
		if (mRunGroupActDetail != null) {
			// The edit request is built from the chosen clubId together with the activity detail
			// loaded in initData.
			ActivityCreateRequest mActCreateRequest = RunGroupUtil
					.createActCreatRequest(clubId, mRunGroupActDetail);
			HttpRunGroupApi.editRunGroupActivity((int) mActId,
					mActCreateRequest, new HttpRequestListener<CommonResp>(
							CommonResp.class) {
						@Override
						public void onStart() {
							super.onStart();
							showLoading(mContext);
						}

						@Override
						public void onResponse(CommonResp response) {
							// The loading indicator opened in onStart is closed before either
							// outcome is reported.
							dismissLoading();
							if (response != null && response.status == 0) {
								showToast("跑团创建成功");
								setResult(RESULT_OK);
								// RESULT_OK tells the caller the assignment succeeded; the screen
								// closes through BaseActivity's delayed finish(500).
								finish(500);
							} else {
								showToast("跑团创建失败");
							}
						}
					});
		}
	}

	/**
	 * Adapter over the user's groups; each row shows only the group name, and rows are recycled
	 * through a ViewHolder kept in the view's tag.
	 */
	private class RunGroupSelectAdapter extends
			CommonAdapter<UserRunGroupListItemEntity> {

		public RunGroupSelectAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A row is inflated only when no recycled view is offered; otherwise the holder stored
			// in its tag is reused, which saves repeated findViewById calls.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_listitem_rungroup_belong, null);
				viewHolder.txtName = (TextView) convertView
						.findViewById(R.id.txt_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.txtName.setText(mData.get(position).name);
			return convertView;
		}

		private class ViewHolder {
			public TextView txtName;
		}
	}
}
