/*
 * Binds one run record of a day's history into a list row: setData fills date, start time,
 * weather, distance, time, pace and calories, and picks the thumbnail and badge icon from the
 * record's routeFrom value. Owner-only controls (the action row, delete and share) are shown only
 * when the adapter's user id equals the logged-in user's id; praise and comment areas start
 * hidden. Click handlers send praise, comment, reply and delete requests through HttpTrackApi and
 * TrackUtil, then change the bound RunListOfDay and the adapter's list in place. isShowDate
 * compares each row's formatted date with the previous row's, so the holder depends on the
 * adapter's data list matching the bound positions.
 */
package com.neusoft.gbzydemo.ui.view.holder.history;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuGridView;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.NeuInsideListView;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.TrackComment;
import com.neusoft.gbzydemo.entity.TrackPraised;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.track.TrackCommentResp;
import com.neusoft.gbzydemo.entity.json.track.TrackCreateRespone;
import com.neusoft.gbzydemo.entity.json.user.UserHistoryOfDayResponse.RunListOfDay;
import com.neusoft.gbzydemo.entity.request.track.TrackCreateRequest;
import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.run.ShareSaveActivity;
import com.neusoft.gbzydemo.ui.adapter.common.CommentAdapter;
import com.neusoft.gbzydemo.ui.adapter.history.HistoryOfDayAdapter;
import com.neusoft.gbzydemo.ui.adapter.track.PersonPraiseAdapter;
import com.neusoft.gbzydemo.ui.fragment.dialog.IllegalLengthDialog;
import com.neusoft.gbzydemo.ui.view.CommentPopupWindow;
import com.neusoft.gbzydemo.ui.view.CommentPopupWindow.OnCommentContentListener;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.track.AbsTrackListViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.neusoft.gbzydemo.utils.track.TrackUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import org.json.JSONObject;

public class HistoryOfDayHolder extends ViewHolder<RunListOfDay> implements OnClickListener, OnItemClickListener {
	/**
	 * Kept as the concrete adapter type because its getUserId() decides owner-only controls and
	 * its getData() list is read by isShowDate and changed on delete.
	 */
	private HistoryOfDayAdapter myAdapter;
	private RunListOfDay runListOfDay;
	/**
	 * Row index from the last setData call; isShowDate uses it to look up this record and its
	 * predecessor in the adapter's list.
	 */
	private int position;
	private TextView txtDate;// 日期标题
	private TextView txtTime;// 时间,如9:15
	private TextView txtWeather;// 天气状况,如晴
	private ImageView runImg;// 缩略图
	private TextView mileage;// 跑步公里数
	private TextView time;// 跑步时间
	private TextView peisu;// 配速
	private TextView calorie;// 卡路里
	private ImageView imgPraise;// 点赞图标
	private TextView txtPraiseCount;// 点赞数量
	private CheckBox cbxComment;// 评论数量
	private NeuImageView imgDelete;// 删除轨迹
	private NeuImageView imgShare;// 分享图标
	private LinearLayout linPraise;// 赞区域
	private NeuGridView gvPraise;// 赞头像区域
	private LinearLayout linComment;// 评论区域
	private NeuInsideListView lvComment;// 评论内容
	private CommentAdapter commentAdapter;
	private PersonPraiseAdapter praiseAdapter;
	private View verticalLine;
	private ImageView illegalIcon;// 违规轨迹或手动录入图标
	private LinearLayout linearDayOfHistory;// 赞和评论分享图标部分

	public HistoryOfDayHolder(Context context, HistoryOfDayAdapter adapter) {
		super(context, adapter);
		// The base class receives the adapter too; this typed copy is what the holder's own logic
		// calls.
		this.myAdapter = adapter;
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_run_historyofday);
	}

	@Override
	protected void initViewHolder() {
		// Every lookup expects the layout set in preparedHolder to be the holder's view.
		this.txtDate = (TextView) findViewById(R.id.txt_date);
		this.txtTime = (TextView) findViewById(R.id.txt_time);
		this.txtWeather = (TextView) findViewById(R.id.txt_weather);
		this.mileage = (TextView) findViewById(R.id.mileage);
		this.time = (TextView) findViewById(R.id.time);
		this.peisu = (TextView) findViewById(R.id.peisu);
		this.calorie = (TextView) findViewById(R.id.calorie);
		this.runImg = (ImageView) findViewById(R.id.run_img);
		this.imgPraise = (ImageView) findViewById(R.id.img_praise);
		this.txtPraiseCount = (TextView) findViewById(R.id.txt_praise_count);
		this.cbxComment = (CheckBox) findViewById(R.id.cbx_comment);
		this.imgDelete = (NeuImageView) findViewById(R.id.img_delete);
		this.imgShare = (NeuImageView) findViewById(R.id.img_share);
		this.linPraise = (LinearLayout) findViewById(R.id.lin_praise);
		this.gvPraise = (NeuGridView) findViewById(R.id.gv_praise);
		this.linComment = (LinearLayout) findViewById(R.id.lin_comment);
		this.lvComment = (NeuInsideListView) findViewById(R.id.lv_comment);
		this.verticalLine = findViewById(R.id.vertical_line);
		this.illegalIcon = (ImageView) findViewById(R.id.illegal_icon);
		this.linearDayOfHistory = (LinearLayout) findViewById(R.id.linear_dayofhistory);

		// illegalIcon is not registered here; setData attaches or clears its listener on each
		// bind, depending on the record type.
		this.imgPraise.setOnClickListener(this);
		this.cbxComment.setOnClickListener(this);
		this.imgDelete.setOnClickListener(this);
		this.imgShare.setOnClickListener(this);

		this.praiseAdapter = new PersonPraiseAdapter(mContext);
		this.gvPraise.setAdapter(praiseAdapter);

		this.commentAdapter = new CommentAdapter(mContext);
		this.lvComment.setAdapter(commentAdapter);
		// Tapping a comment row reaches onItemClick, which opens the reply popup for that comment.
		this.lvComment.setOnItemClickListener(this);
	}

	@Override
	public void setData(int position, RunListOfDay data) {
		// The record is stored in a field so that later clicks and network replies act on whatever
		// this row currently shows.
		this.position = position;
		this.runListOfDay = data;

		// 默认隐藏赞、评论和分享，只有自己的记录显示删除按钮
		isShowDeleteAndShare();

		String strDate = DateUtil.getCustomerTimeAndWeek(data.getDate());
		this.txtDate.setText(strDate);
		this.txtTime.setText(DateUtil.formatDate(data.getStartTime(), "HH:mm"));
		// Weather text is built only when both the weather object and its city exist, joined as
		// city, temp, description, humidity label plus value, and wind, each separated by a space;
		// otherwise the view goes INVISIBLE, which keeps its space in the row.
		if (data.getWeather() != null && data.getWeather().getCity() != null) {
			txtWeather.setVisibility(View.VISIBLE);
			txtWeather.setText(data.getWeather().getCity() + " " + data.getWeather().getTemp() + " "
					+ data.getWeather().getDesc() + " 湿度" + data.getWeather().getWet() + " "
					+ data.getWeather().getWind());
		} else {
			txtWeather.setVisibility(View.INVISIBLE);
		}
		this.mileage.setText(RunDataFormatUtil.getLengthFormate(data.getMileage()));
		this.time.setText(RunDataFormatUtil.getTimeFormater((int) data.getTime(), false));
		this.peisu.setText(RunDataFormatUtil.getPace(data.getTime(), data.getMileage()));
		this.calorie.setText(data.getCalorie() + "");
		// A routeFrom of 1 takes the route-image path; any other value is treated as a manually
		// entered record.
		if (data.getRouteFrom() == 1) {
			// Only the owner sees the share icon and the route thumbnail; other viewers get no
			// thumbnail for these records.
			if (myAdapter.getUserId() == UserUtil.getUserId()) {
				imgShare.setVisibility(View.VISIBLE);// 显示分享图标
				String imgUrl = ImageUrlUtil.getRouteHeadUrl(data.getRouteId());
				ImageLoaderUtil.displayImage(imgUrl, runImg, R.drawable.icon_image_default);
				runImg.setVisibility(View.VISIBLE);
			} else {
				runImg.setVisibility(View.GONE);
			}
			/**
			 * 判断是否是违法轨迹
			 */
			if (data.getRecordMile() == data.getMileage()) {
				illegalIcon.setVisibility(View.GONE);
			} else {
				illegalIcon.setImageResource(R.drawable.icon_msg_error);
				illegalIcon.setVisibility(View.VISIBLE);
				illegalIcon.setOnClickListener(this);
			}
		} else {
			/**
			 * 显示手动录入轨迹的缩略图以及图标
			 */
			String recordImgUrl = ImageUrlUtil.getTrackDakaImgUrl(data.getTraceId());
			ImageLoaderUtil.displayImage(recordImgUrl, runImg, R.drawable.input_data_no_picture);
			runImg.setVisibility(View.VISIBLE);
			illegalIcon.setImageResource(R.drawable.icon_input_data);
			illegalIcon.setVisibility(View.VISIBLE);
			// The listener is removed so the manual-entry badge does not open the mileage dialog.
			illegalIcon.setOnClickListener(null);
		}
		isShowDate();
	}

	/**
	 * 隐藏赞、评论和分享图标，只有自己的记录显示操作区域和删除按钮
	 */
	private void isShowDeleteAndShare() {
		linPraise.setVisibility(View.GONE);
		linComment.setVisibility(View.GONE);
		imgPraise.setVisibility(View.GONE);
		cbxComment.setVisibility(View.GONE);
		imgShare.setVisibility(View.GONE);
		// The same owner check is evaluated twice, once for the action row and once for the delete
		// button.
		linearDayOfHistory.setVisibility((myAdapter.getUserId() == UserUtil.getUserId()) ? View.VISIBLE : View.GONE);
		imgDelete.setVisibility((myAdapter.getUserId() == UserUtil.getUserId()) ? View.VISIBLE : View.GONE);
	}

	/**
	 * 判断是否显示日期
	 */
	private void isShowDate() {
		// Rows after the first get 10dp margins above and below the date; the first row keeps the
		// layout's own parameters.
		if (position != 0) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, ScreenUtil.dp2px(mContext, 10), 0, ScreenUtil.dp2px(mContext, 10));
			txtDate.setLayoutParams(layoutParams);
		}
		// The date is read from the adapter's list at this position rather than from the bound
		// record, so both must agree.
		String currentDate = DateUtil.getCustomerTimeAndWeek(myAdapter.getData().get(position).getDate());

		txtDate.setVisibility(View.VISIBLE);
		verticalLine.setVisibility(View.GONE);

		// Rows with the same formatted day are grouped: if rows 3 and 4 both fall on the same day,
		// row 4 hides its date header and shows the vertical connector line instead.
		if (position - 1 >= 0) {
			String preDate = DateUtil.getCustomerTimeAndWeek(myAdapter.getData().get(position - 1).getDate());
			if (preDate.equals(currentDate)) {
				verticalLine.setVisibility(View.VISIBLE);
				txtDate.setVisibility(View.GONE);
			}
		}
	}

	private void setPraise() {
		// Praise and comment areas are filled only here and in setComments, which the network
		// callbacks call; setData leaves them hidden.
		linPraise.setVisibility(runListOfDay.getpList().size() == 0 ? View.GONE : View.VISIBLE);
		txtPraiseCount.setText(runListOfDay.getpList().size() + "");
		// Reset before scanning, because a recycled row may still show the selection of a previous
		// record.
		imgPraise.setSelected(false);
		for (int i = 0; i < runListOfDay.getpList().size(); i++) {
			if (runListOfDay.getpList().get(i).getpUserId() == UserUtil.getUserId()) {
				imgPraise.setSelected(true);
				break;
			}
		}
		praiseAdapter.setPraise(runListOfDay.getpList());
	}

	private void setComments() {
		linComment.setVisibility(runListOfDay.getcList().size() == 0 ? View.GONE : View.VISIBLE);
		cbxComment.setText(runListOfDay.getcList().size() + "");
		commentAdapter.setComments(runListOfDay.getcList());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_praise) {
			onPraiseAction();
		} else if (id == R.id.cbx_comment) {
			onCommentAction();
		} else if (id == R.id.img_delete) {// 删除轨迹
			onDeleteAction();
		} else if (id == R.id.img_share) {// 分享
			onShareAction();
		} else if (id == R.id.illegal_icon) {// 显示违规里程对话框
			// Both the stored mileage and the recorded mileage go to the dialog under fixed keys;
			// this branch is reachable only when setData registered the listener on the badge.
			Bundle bundle = new Bundle();
			bundle.putDouble("illegal_length_length", runListOfDay.getMileage());
			bundle.putDouble("illegal_length_recordmileage", runListOfDay.getRecordMile());
			IllegalLengthDialog.show(((BaseActivity) mContext).getSupportFragmentManager(), bundle);
		}
	}

	private void onPraiseAction() {// 点赞操作
		// The request asks for the opposite of the icon's current state: a selected icon means the
		// user already praised, so praise becomes false and an unpraise is sent.
		boolean praise = imgPraise.isSelected() ? false : true;
		final boolean change = praise;
		// The record praised here, kept in case the holder is rebound before the reply.
		final RunListOfDay runListOfDay = this.runListOfDay;
		HttpTrackApi.getInstance(mContext).requestSetPraise(runListOfDay.getTraceId(), praise,
				new HttpResponeListener<CommonResp>() {
			@Override
			public void responeData(CommonResp t) {
				if (t != null && t.getStatus() == 0) {
					// On an unpraise the count drops by one (3 becomes 2) and the current user's
					// first entry is removed; on a praise the count rises and a new entry for the
					// user is appended.
					if (!change) {
						runListOfDay.setPraisedCount(runListOfDay.getPraisedCount() - 1);
						for (int i = 0; i < runListOfDay.getpList().size(); i++) {
							if (runListOfDay.getpList().get(i).getpUserId() == UserUtil.getUserId()) {
								runListOfDay.getpList().remove(i);
								break;
							}
						}
					} else {
						runListOfDay.setPraisedCount(runListOfDay.getPraisedCount() + 1);
						TrackPraised praised = new TrackPraised();
						praised.setpImgVersion(UserUtil.getUserImgVersion());
						praised.setpUserId(UserUtil.getUserId());
						praised.setpTraceId(runListOfDay.getTraceId());
						runListOfDay.getpList().add(praised);
					}
					// Reference comparison: the row is redrawn only if it is still bound to the
					// record that was praised, since the list data was already updated either way.
					if (HistoryOfDayHolder.this.runListOfDay == runListOfDay) {
						setPraise();
					}
				}
			}
		});
	}

	private void onCommentAction() {// 评论操作
		commentOrReply(false, null);
	}

	private void onDeleteAction() {// 删除本次轨迹
		final RunListOfDay deleted = runListOfDay;
		TrackCreateRequest request = new TrackCreateRequest();
		request.setUserId(UserUtil.getUserId());
		// Operate type 2 is sent for deletion; routeId is set only when nonzero, and the trace
		// type follows the same routeFrom == 1 split as setData.
		request.setOperateType(2);
		request.setTraceId(runListOfDay.getTraceId());
		if (runListOfDay.getRouteId() != 0)
			request.setRouteId(runListOfDay.getRouteId());
		request.setTraceType((runListOfDay.getRouteFrom() == 1) ? AbsTrackListViewHolder.TYPE_TRACK_RUN : AbsTrackListViewHolder.TYPE_TRACK_RUN_SIGN_UP);

		// The confirmation text is passed to TrackUtil.deleteTrack; the typed callback is left
		// empty and the result is read from the raw reply in onSuccess.
		TrackUtil.deleteTrack(mContext, "你确定删除此条记录?", request, new HttpResponeListener<TrackCreateRespone>() {

			@Override
			public void responeData(TrackCreateRespone t) {

			}

			@Override
			public void onSuccess(String content) {
				try {
					JSONObject object = new JSONObject(content);
					int state = object.getInt("status");
					// A status of 0 means success; any other status shows the server's errorMsg,
					// and a parsing failure or missing key falls to the generic failure toast.
					if (state == 0) {
						((BaseActivity) mContext).showToast("删除成功");
						// Removes the deleted record by identity, since the holder may have been
						// rebound before the reply, then redraws the whole list.
						myAdapter.getData().remove(deleted);
						myAdapter.notifyDataSetChanged();
					} else {
						((BaseActivity) mContext).showToast(object.getString("errorMsg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					((BaseActivity) mContext).showToast("删除失败");
				}
			}
		});

	}

	private void onShareAction() {// 分享本次轨迹
		// 分享内容
		ShareIntentEntity entity = RunUIUtil.initEntity(0, runListOfDay.getNickName(), runListOfDay.getMileage(), (int) runListOfDay.getTime(),
				runListOfDay.getStartTime(), String.valueOf(runListOfDay.getRouteId()),
				runListOfDay.getWeather() == null ? null : runListOfDay.getWeather().getCity());
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", entity);
		// This call with (0, 0) runs before the share screen is started.
		ShareUtil.saveShareHB(0, 0);
		((BaseActivity) mContext).startActivity(mContext, ShareSaveActivity.class, bundle);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only taps in the comment list open a reply; the clicked item is the comment being
		// answered.
		if (parent.getId() == R.id.lv_comment) {
			TrackComment trackComment = (TrackComment) parent.getItemAtPosition(position);
			commentOrReply(true, trackComment);
		}
	}

	/**
	 * 评论或回复别人
	 *
	 * @param isReply
	 *            = true 回复此条评论
	 * @param trackComment
	 *            被回复的评论
	 */
	private void commentOrReply(final boolean isReply, final TrackComment trackComment) {
		// A new popup is built on every call, so each comment or reply gets its own listener
		// holding the isReply and trackComment values for that call.
		final CommentPopupWindow commentPopupWindow = new CommentPopupWindow(mContext);
		commentPopupWindow.setOnCommentContentListener(new OnCommentContentListener() {

			@Override
			public void onCommentContext(final String content) {
				// A reply is posted against the replied comment's trace id; a new comment uses the
				// bound record's trace id.
				new HttpTrackApi(mContext).insertComment(isReply ? trackComment.getcTraceId() : runListOfDay.getTraceId(), content,
						5, true, new HttpResponeListener<TrackCommentResp>() {

							@Override
							public void responeData(TrackCommentResp trackCommentResponse) {
								// A null reply is ignored without a message; only a non-null reply
								// with a nonzero status shows the server error.
								if (trackCommentResponse != null) {
									if (trackCommentResponse.getStatus() == 0) {
										commentPopupWindow.clearComment();
										// The replied comment is copied first because the next
										// line declares a local with the same name, which hides
										// the parameter from there on.
										TrackComment repliedComment = trackComment;
										TrackComment trackComment = new TrackComment();
										trackComment.setcTraceId(trackCommentResponse.getTraceId());
										trackComment.setcNickName(UserUtil.getUserNickName());
										trackComment.setcUserId(UserUtil.getUserId());
										trackComment.setcImgVersion(UserUtil.getUserImgVersion());
										trackComment.setcContent(content);
										// Creation time is stored in seconds, e.g. 12,345,678 ms
										// becomes 12,345.
										trackComment.setcCreateTime(System.currentTimeMillis() / 1000);
										if (isReply) {
											trackComment.setcToUserId(repliedComment.getcUserId());
											trackComment.setcToNickName(repliedComment.getcNickName());
										}
										runListOfDay.getcList().add(trackComment);
										// A new comment goes through setComments, which also
										// updates the comment count and shows the area; a reply
										// only refreshes the adapter's rows.
										if (!isReply) {
											setComments();
										} else {
											commentAdapter.notifyDataSetChanged();
										}
									} else {
										((BaseActivity) mContext).showToast(trackCommentResponse.getErrorMsg());
									}
								}
							}
						});

			}
		});

		// After the popup is shown at the bottom of this row's view, the soft keyboard is opened
		// for typing.
		if (!commentPopupWindow.isShowing()) {
			commentPopupWindow.showAtLocation(mConverView, Gravity.BOTTOM, 0, 0);
			UItools.showSoftInput(mContext);
		}
	}
}
