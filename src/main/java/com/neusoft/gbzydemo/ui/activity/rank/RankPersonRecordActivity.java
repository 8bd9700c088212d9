/*
 * Shows one user's running records for a ranking period: a header with nickname, school and
 * competition, avatar and total mileage, above a paged list of records. initData reads the launch
 * extras and calls requestData, which fetches a page of 20 at the adapter's page index. The
 * callback then ends the refresh or load-more indicator and passes the response to updateData.
 * Pull-to-refresh and the retry image both reset the page index to 0 before refreshing. Clicking a
 * record either opens its details or shows its report panel. The report callbacks share rp,
 * rpPosition and the row views saved at click time, and copy visibility into the adapter's
 * per-position arrays.
 */
package com.neusoft.gbzydemo.ui.activity.rank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.rank.RunRecordResponse;
import com.neusoft.gbzydemo.entity.json.track.ReportCountResp;
import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;
import com.neusoft.gbzydemo.http.ex.HttpRankApi;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.rank.listener.ChangePositionListener;
import com.neusoft.gbzydemo.ui.activity.run.info.RunInfoShowActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.rank.RunListAdapter;
import com.neusoft.gbzydemo.ui.view.holder.rank.RunRecordHolder;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：排行榜 - 个人跑步记录Activity
 * 
 */
public class RankPersonRecordActivity extends BaseActivity implements
		ChangePositionListener {

	/**
	 * List of records; its load-more callback requests the page at the adapter's current page
	 * index without clearing existing rows.
	 */
	protected PullToLoadMoreListView plvRunRecord;

	/**
	 * Pull-to-refresh container, hidden whenever a request returns no response so networkImg can
	 * take its place.
	 */
	protected PtrFrameLayout ptr;

	/**用户头像view*/
	private ImageView imgHead;

	/**举报照片view*/
	private ImageView reportImg;

	/**昵称*/
	private TextView txtName;

	/**学校*/
	private TextView txtSchool;

	/**跑步总里程*/
	private TextView txtLength;

	/**
	 * Copied from the launch extras in initData. nickName, school, competition and sex only feed
	 * the header, while userId, type and day are reused by every refresh and load-more.
	 */
	private String nickName;
	private String school;
	private String competition;
	private String sex;
	private int type;
	private String day;
	private long userId;

	/**
	 * Retry image shown instead of ptr after a failed request; clicking it restarts loading from
	 * page 0.
	 */
	private NeuImageView networkImg;

	/**
	 * Views found inside the most recently clicked source-3 row; the report callbacks change
	 * these, not the views of the row that made the request.
	 */
	private RelativeLayout reportRelative;
	private NeuButton reportBtn;
	private NeuImageView reportImageHint;

	/**当前点击的记录位置*/
	private int rpPosition;
	/**
	 * Last clicked record; the report requests read its route id, trace id and time.
	 */
	private RunRecordResponse.RecordPerson rp;

	private RunListAdapter myAdapter;

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			rp = (RunRecordResponse.RecordPerson) parent.getItemAtPosition(position);
			rpPosition = position;
			if (rp != null) {
				// Route source 1 opens the detail screen only when this profile is the signed-in
				// user's own; source 3 shows the report panel, and any other source does nothing.
				if (rp.getRouteFrom() == 1
						&& userId == UserUtil.getUserId()) {
					Bundle bundle = new Bundle();
					bundle.putLong("routeId", rp.getRouteId());
					bundle.putLong("userId", userId);
					// Uses the signed-in user's nickname, which matches because only the user's
					// own records reach this branch; the timespan is cast to int.
					ShareIntentEntity entity = RunUIUtil.initEntity(0,
							UserUtil.getUserNickName(), rp.getrLength(),
							(int) rp.getrTimespan(), rp.getTime(),
							String.valueOf(rp.getRouteId()), "");
					bundle.putSerializable("entity", entity);
					startActivity(RankPersonRecordActivity.this,
							RunInfoShowActivity.class, bundle);
				} else if (rp.getRouteFrom() == 3) {
					// Looks up the panel views in the clicked row's own view, so they belong to
					// that row only.
					reportRelative = (RelativeLayout) view
							.findViewById(R.id.report_relative);
					reportImg = (ImageView) view.findViewById(R.id.report_img);
					reportBtn = (NeuButton) view.findViewById(R.id.report_btn);
					reportImageHint = (NeuImageView) view
							.findViewById(R.id.report_image_hint);
					getReportCountRequest();

					reportBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sendReportPhotoRequest();
						}
					});

					reportImageHint.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Count is read when the hint is tapped, using the position captured
							// at click, so it includes increments made after a successful report.
							showToast("被"
									+ myAdapter.reportCountArray[position]
									+ "人认为不真实");
						}
					});
				}
			}
		}
	};

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_rank_record);
	}

	@Override
	protected void initView() {
		plvRunRecord = (PullToLoadMoreListView) findViewById(R.id.plv_run_record);
		imgHead = (ImageView) findViewById(R.id.img_head);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtSchool = (TextView) findViewById(R.id.txt_school);
		txtLength = (TextView) findViewById(R.id.txt_length);
		networkImg = (NeuImageView) this.findViewById(R.id.network_img);
		networkImg.setOnClickListener(this);

		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
		ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
		ptr.setHeaderView(header);
		ptr.addPtrUIHandler(header);
		ptr.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// hasMore and the page index are reset first so an earlier end-of-list state does
				// not block the new first page.
				plvRunRecord.setHasMore(true);
				myAdapter.setPageIndex(0);
				requestData(userId, type, day, true);
			}

		});

		plvRunRecord.setOnItemClickListener(itemClickListener);

		plvRunRecord.setHasMore(true);
		plvRunRecord.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// isRefresh is false, so the callback ends the load-more indicator and new rows
				// are appended.
				requestData(userId, type, day, false);
			}
		});

		imgHead.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// The adapter is created before the extras are read because requestData reads its page
		// index.
		myAdapter = new RunListAdapter(mContext, RunRecordHolder.class);
		plvRunRecord.setAdapter(myAdapter);

		Bundle bundle = this.getIntent().getExtras();

		// Without extras no data is requested and userId stays 0.
		if (bundle != null) {
			myAdapter.setWorldOrFriend(bundle.getInt("worldOrFriend"));
			userId = bundle.getLong("userId");
			myAdapter.setUserId(userId);
			nickName = bundle.getString("nickName");
			school = bundle.getString("school");
			competition = bundle.getString("competition");
			sex = bundle.getString("sex");
			type = bundle.getInt("type");
			day = bundle.getString("day");

			initTitle(StringUtil.showNickNameOnTitle(nickName));

			requestData(userId, type, day, true);

			uMengClickRecord(type);
		}
	}

	/**
	 * 获取数据
	 */
	private void requestData(long memberId, int type, String day,
			final boolean isRefresh) {
		// Page size 20 matches the end-of-list threshold in updateData.
		HttpRankApi.getInstance(mContext).getPersonRunRecord(memberId, type,
				day, myAdapter.getPageIndex(),
				20, true,
				new HttpResponeListener<RunRecordResponse>() {

					@Override
					public void responeData(RunRecordResponse t) {
						// Ends whichever indicator started this request, even when the response is
						// null.
						if (isRefresh) {
							ptr.refreshComplete();
						} else {
							plvRunRecord.loadMoreComplete();
						}
						if (t != null) {
							ptr.setVisibility(View.VISIBLE);
							networkImg.setVisibility(View.GONE);
							updateData(t, isRefresh);
						} else {
							ptr.setVisibility(View.GONE);
							networkImg.setVisibility(View.VISIBLE);
							showToast("联网失败,请稍后重试!");
						}
					}
				});
	}

	/**
	 * 显示数据
	 * 
	 * @param t
	 * @param isRefresh
	 */
	private void updateData(RunRecordResponse t, boolean isRefresh) {
		// 显示用户信息
		txtName.setText(StringUtil.getNickNameFormat(nickName));
		// Competition names of 15 or more characters are cut to the first 15; a 20-character name
		// shows only its first 15 after two spaces.
		if (!TextUtils.isEmpty(competition)) {
			txtSchool.setText(school
					+ "  "
					+ (competition.length() < 15 ? competition
							: competition.subSequence(0, 15)));
		} else {
			txtSchool.setText(school);
		}
		String headUrl = ImageUrlUtil.getUserHeadUrl(userId,
				t.getImgVersion());
		ImageLoaderUtil.displayHeadDefault(headUrl, sex, imgHead);
		// Mileage is divided by 1000 before two-decimal formatting, so 12345 becomes 12.345 before
		// DecimalUtil formats it.
		txtLength.setText(String.format(
				getResources().getString(R.string.record_all_mile),
				DecimalUtil.format2decimal(t.getMileage() / 1000.0)));
		// 添加跑步记录数据
		if (t.getSize() > 0) {
			// Runs only for a non-empty page, so a refresh that returns zero records keeps the old
			// rows.
			if (isRefresh) {
				myAdapter.clearData(true);
			}
			myAdapter.addData(t.getList());
		}
		// 判断加载更多能否使用
		if (t.getSize() < 20) {
			// A page shorter than 20 marks the end. An exact 20 keeps load-more on, and the next
			// call then returns fewer and turns it off.
			plvRunRecord.setHasMore(false);
		}
	}

	@Override
	public void onChange(int distance) {
		// Negative distances are made positive, so the list always scrolls the same way, over 10
		// ms.
		plvRunRecord.smoothScrollBy(Math.abs(distance), 10);
	}

	@Override
	public void onClick(View view) {
		// The base class handles its own views first.
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.img_head) {
			Intent intent = new Intent(mContext, GzoneActivity.class);
			intent.putExtra("user_id", userId);
			mContext.startActivity(intent);
		} else if (id == R.id.network_img) {
			// Same reset-and-refresh path as pull-to-refresh.
			plvRunRecord.setHasMore(true);
			myAdapter.setPageIndex(0);
			requestData(userId, type, day, true);
		}
	}

	/**
	 * rp, rpPosition and the panel views are read when the response arrives, not when the request
	 * is sent.
	 */
	private void getReportCountRequest() {
		HttpTrackApi.getInstance(mContext).getReportCount(rp.getRouteId(),
				userId, false, new HttpResponeListener<ReportCountResp>() {

					@Override
					public void responeData(ReportCountResp t) {

						// Only status 0 changes anything; other statuses and null responses leave
						// the panel as it is.
						if (t != null && t.getStatus() == 0) {
							// A flag of 1 records in the adapter that the panel is shown for this
							// position.
							if (myAdapter.reportRelativeArray[rpPosition] == 0) {
								myAdapter.reportRelativeArray[rpPosition] = 1;
							}
							reportRelative.setVisibility(View.VISIBLE);
							String url = ImageUrlUtil
									.getRankReportUrl(rp.getTraceId());
							ImageLoaderUtil.displayImage(url, reportImg,
									R.drawable.icon_image_default);

							myAdapter.reportCountArray[rpPosition] = t
									.getCount();

							// The hint appears only when at least one person has reported the
							// photo.
							if (t.getCount() > 0) {
								reportImageHint.setVisibility(View.VISIBLE);
								if (myAdapter.reportImgHintArray[rpPosition] == 0) {
									myAdapter.reportImgHintArray[rpPosition] = 1;
								}
							}

							// The report button is offered only when worldOrFriend is 0.
							if (myAdapter.getWorldOrFriend() == 0) {
								reportBtn.setVisibility(View.VISIBLE);
								if (myAdapter.reportBtnArray[rpPosition] == 0) {
									myAdapter.reportBtnArray[rpPosition] = 1;
								}
							}

							// 当前用户已举报过则隐藏举报按钮
							for (ReportCountResp.ReportUser reportUser : t.getUlist()) {
								// If the signed-in user is among the reporters, the button is
								// hidden and its flag cleared, overriding the step above.
								// INVISIBLE keeps the button's layout space.
								if (reportUser.getUserId() == AppContext
										.getInstance().getUserId_2()) {
									reportBtn.setVisibility(View.INVISIBLE);
									if (myAdapter.reportBtnArray[rpPosition] == 1) {
										myAdapter.reportBtnArray[rpPosition] = 0;
									}
								}
							}
						} 
					}
				});
	}

	/**
	 * On status 0, hides the report button, shows the hint and raises the stored count without
	 * asking the server again, so a count of 2 becomes 3 for the hint toast.
	 */
	private void sendReportPhotoRequest() {
		HttpTrackApi.getInstance(mContext).reportPhoto(rp.getRouteId(),
				userId, rp.getTime(), true,
				new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp t) {

						if (t != null && t.getStatus() == 0) {
							reportBtn.setVisibility(View.INVISIBLE);
							if (myAdapter.reportBtnArray[rpPosition] == 1) {
								myAdapter.reportBtnArray[rpPosition] = 0;
							}
							reportImageHint.setVisibility(View.VISIBLE);
							if (myAdapter.reportImgHintArray[rpPosition] == 0) {
								myAdapter.reportImgHintArray[rpPosition] = 1;
							}
							myAdapter.reportCountArray[rpPosition]++;
						}
					}
				});
	}

	/**
	 * 排行榜-个人跑步记录友盟统计
	 * @param type
	 */
	private void uMengClickRecord(int type) {
		// Types 1 to 4 log the week, month, year and all-time events; any other type logs nothing.
		switch (type) {
		case 1:
			MobclickAgent.onEvent(mContext,
					MobclickAgentConst.WorldRank_WeeksView_RunningRecords);
			break;
		case 2:
			MobclickAgent.onEvent(mContext,
					MobclickAgentConst.WorldRank_MonthsView_RunningRecords);
			break;
		case 3:
			MobclickAgent.onEvent(mContext,
					MobclickAgentConst.WorldRank_YearsView_RunningRecords);
			break;
		case 4:
			MobclickAgent.onEvent(mContext,
					MobclickAgentConst.WorldRank_AllView_RunningRecords);
			break;
		}
	}

}
