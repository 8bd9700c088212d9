/*
 * Binds one run record in the ranking screen's personal record list and handles praise and
 * comments on it. setData fills the date, distance, time, pace and calories, then calls setPraise
 * and setComment to rebuild the nested praise grid and comment list from the record's lists.
 * Clicking the praise box sends a toggle request and, on success, updates the record's count and
 * praise list. Clicking the comment box, or a comment in the list, opens a comment or reply
 * through RankUtil and asks the hosting screen to scroll when the keyboard would cover the row.
 * The report views' visibility comes from per-position arrays kept on the list adapter.
 */
package com.neusoft.gbzydemo.ui.view.holder.rank;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuGridView;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.NeuInsideListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.rank.RunRecordResponse;
import com.neusoft.gbzydemo.entity.json.track.TrackCommentResp;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.rank.listener.ChangePositionListener;
import com.neusoft.gbzydemo.ui.adapter.rank.CommentAdapter;
import com.neusoft.gbzydemo.ui.adapter.rank.PraiseAdapter;
import com.neusoft.gbzydemo.ui.adapter.rank.RunListAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.rank.RankUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

/**
 * <p>description:个人记录 排行榜主页列表视图 <p>
 * class:RunRecordHolder.java
 */
public class RunRecordHolder extends ViewHolder<RunRecordResponse.RecordPerson>
		implements View.OnClickListener {
	private TextView txtRecordDate;
	private TextView txtRecordLength;
	private TextView txtRecordTime;
	private TextView txtRecordPace;
	private TextView txtRecordCalori;
	private CheckBox cbxPraise, cbxComment;
	private LinearLayout linPraise, linComment, linPraiseAndComment;
	private View lineDivider;
	private NeuGridView gvPraise;
	private NeuInsideListView lvComment;
	private PraiseAdapter praiseAdapter;
	private CommentAdapter commentAdapter;
	/**
	 * The record bound last; the click handlers and callbacks read it, so it changes whenever this
	 * recycled row is rebound.
	 */
	private RunRecordResponse.RecordPerson person;
	private ChangePositionListener listener;
	private RunListAdapter adapter;
	private NeuButton reportBtn;// 举报按钮控件
	private NeuImageView reportImageHint;
	private RelativeLayout reportRelative;
	private ImageView reportImg;

	public RunRecordHolder(Context context, RunListAdapter adapter) {
		super(context, adapter);
		// The hosting Context must implement ChangePositionListener or this cast throws; the
		// listener receives the scroll distances worked out in the click handlers.
		listener = (ChangePositionListener) context;
		// Kept typed as RunListAdapter because setData reads that adapter's report state arrays.
		this.adapter = adapter;

	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.activity_rank_record_item);
	}

	@Override
	protected void initViewHolder() {
		txtRecordDate = (TextView) findViewById(R.id.txt_record_date);
		cbxPraise = (CheckBox) findViewById(R.id.cbx_praise);
		cbxComment = (CheckBox) findViewById(R.id.cbx_comment);
		txtRecordLength = (TextView) findViewById(R.id.txt_record_length);
		txtRecordTime = (TextView) findViewById(R.id.txt_record_time);
		txtRecordPace = (TextView) findViewById(R.id.txt_record_pace);
		txtRecordCalori = (TextView) findViewById(R.id.txt_record_calori);

		gvPraise = (NeuGridView) findViewById(R.id.gv_praise);
		lvComment = (NeuInsideListView) findViewById(R.id.lv_comment);

		lineDivider = findViewById(R.id.v_line);
		linPraise = (LinearLayout) findViewById(R.id.lin_praise);
		linComment = (LinearLayout) findViewById(R.id.lin_comment);
		linPraiseAndComment = (LinearLayout) findViewById(R.id.view_track_praise_comment);
		// 举报相关UI获取
		reportRelative = (RelativeLayout) findViewById(R.id.report_relative);
		reportImg = (ImageView) findViewById(R.id.report_img);
		reportBtn = (NeuButton) findViewById(R.id.report_btn);
		reportImageHint = (NeuImageView) findViewById(R.id.report_image_hint);

		// Both nested adapters are created once per row view and reused on each rebind; setPraise
		// and setComment only swap their data.
		praiseAdapter = new PraiseAdapter(mContext);
		gvPraise.setAdapter(praiseAdapter);
		commentAdapter = new CommentAdapter(mContext);
		lvComment.setAdapter(commentAdapter);
		cbxPraise.setOnClickListener(this);
		cbxComment.setOnClickListener(this);

	}

	/**
	 * <p>
	 * description:赋值
	 * <p>
	 * 
	 * @param position
	 * @param data
	 * @return void
	 */
	@Override
	public void setData(int position, RunRecordResponse.RecordPerson data) {
		person = data;
		// 日期
		txtRecordDate.setText(DateUtil.formatDate(data.getTime(), 3));
		// 赞数
		cbxPraise.setText(String.valueOf(data.getPraisedCount()));
		// 评论数
		cbxComment.setText(String.valueOf(data.getCommentTotal()));
		// 公里数
		txtRecordLength.setText(DecimalUtil.format2decimal(data.getrLength() / 1000.0));
		// 耗时
		txtRecordTime.setText(RunDataFormatUtil.getTimeFormater((int) data.getrTimespan(), false));
		// 配速
		txtRecordPace.setText(RunDataFormatUtil.getPace((int) data.getrTimespan(), data.getrLength()));
		// 热量
		txtRecordCalori.setText(String.valueOf(data.getCalorie()));
		// 显示赞
		setPraise();
		// 显示评论
		setComment();
		// The listener is a field, so setting it again on each bind swaps in no new object; it
		// reads the current person when it fires.
		lvComment.setOnItemClickListener(itemClickListener);
		// The arrays are indexed by list position, so each must be at least as long as the
		// adapter's row count. Values other than 0 and 1 leave the view's visibility as it was,
		// which on a recycled row may be the previous record's.
		if (adapter.reportRelativeArray[position] == 0) {
			reportRelative.setVisibility(View.GONE);
		} else if (adapter.reportRelativeArray[position] == 1) {
			reportRelative.setVisibility(View.VISIBLE);
		}
		// 图片提示
		if (adapter.reportImgHintArray[position] == 0) {
			reportImageHint.setVisibility(View.INVISIBLE);
		} else if (adapter.reportImgHintArray[position] == 1) {
			reportImageHint.setVisibility(View.VISIBLE);
		}
		// 举报按钮控制
		if (adapter.reportBtnArray[position] == 0) {
			reportBtn.setVisibility(View.INVISIBLE);
		} else if (adapter.reportBtnArray[position] == 1) {
			reportBtn.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * <p>
	 * description:设置赞列表 <p>
	 * 
	 * @return void
	 */
	private void setPraise() {
		// The whole praise-and-comment block is hidden only when both lists are empty, and the
		// divider is shown only when both have entries. setComment repeats these two lines, so
		// either method alone keeps them right.
		linPraiseAndComment
				.setVisibility(person.getpList().size() == 0 && person.getcList().size() == 0 ? View.GONE : View.VISIBLE);
		lineDivider
				.setVisibility(person.getpList().size() > 0 && person.getcList().size() > 0 ? View.VISIBLE : View.GONE);
		linPraise.setVisibility(person.getpList().size() == 0 ? View.GONE : View.VISIBLE);

		// 赞个数
		cbxPraise.setSelected(false);
		// The selected state is cleared first because a recycled row may still hold the previous
		// record's state; it is set again only if the current user's id is in the praise list.
		for (int i = 0; i < person.getpList().size(); i++) {
			if (person.getpList().get(i).getpUserId() == AppContext.getInstance().getUserId_2()) {
				// 自己已点赞，设为选中状态
				cbxPraise.setSelected(true);
				break;
			}
		}
		// Set from the praised count again so that after a toggle the new count shows without a
		// full rebind.
		cbxPraise.setText("" + person.getPraisedCount());
		// 赞列表
		praiseAdapter.setPraise(person.getpList());
	}

	/**
	 * <p>
	 * description:设置评论列表 <p>
	 * 
	 * @return void
	 */
	private void setComment() {
		linPraiseAndComment
				.setVisibility(person.getpList().size() == 0 && person.getcList().size() == 0 ? View.GONE : View.VISIBLE);
		lineDivider
				.setVisibility(person.getpList().size() > 0 && person.getcList().size() > 0 ? View.VISIBLE : View.GONE);
		// The box shows the size of the loaded comment list, which replaces the comment total
		// written in setData.
		linComment.setVisibility(person.getcList().size() == 0 ? View.GONE : View.VISIBLE);
		// 列表
		cbxComment.setText("" + person.getcList().size());// 评论总数
		commentAdapter.setComment(person.getcList());
	}

	/**
	 * <p>
	 * description:赞轨迹设置 <p>
	 * 
	 * @return void
	 */
	private void sendPraiseRequest() {
		// The request asks for the opposite of what the box shows now: unselected sends true to
		// add a praise, selected sends false to withdraw it.
		boolean flag = !cbxPraise.isSelected();
		// The record is captured before the request, so the callback updates the record that was
		// clicked even if the row has since been rebound to another one.
		final RunRecordResponse.RecordPerson praisedPerson = person;
		HttpTrackApi.getInstance(mContext).requestSetPraise(praisedPerson.getTraceId(), flag,
				new HttpResponeListener<CommonResp>() {
					@Override
					public void responeData(CommonResp t) {
						// Only a non-null response with status 0 changes local data; any other
						// response leaves the count, the list and the box as they were.
						if (t != null && t.getStatus() == 0) {
							// 取消点赞
							if (!flag) {
								praisedPerson.setPraisedCount(praisedPerson.getPraisedCount() - 1);
								// Only the first praise entry with the current user's id is
								// removed.
								for (int i = 0; i < praisedPerson.getpList().size(); i++) {
									if (praisedPerson.getpList().get(i).getpUserId() == AppContext.getInstance()
											.getUserId_2()) {
										// 移除自己的点赞记录
										praisedPerson.getpList().remove(i);
										break;
									}
								}
							} else {
								praisedPerson.setPraisedCount(praisedPerson.getPraisedCount() + 1);
								// 新增一条点赞记录
								RunRecordResponse.Praised praised = new RunRecordResponse().new Praised();
								// The new entry carries the current user's resource version, user
								// id and this record's trace id, so the praise grid can show the
								// user's avatar at once.
								praised.setpImgVersion(AppContext.getInstance().getResVersion());
								praised.setpUserId(AppContext.getInstance().getUserId_2());
								praised.setpTraceId(praisedPerson.getTraceId());
								praisedPerson.getpList().add(praised);
							}

							// The UI is refreshed only if this row still shows the praised record;
							// otherwise only the record's data changes, and it appears the next
							// time that record is bound.
							if (person == praisedPerson) {
								cbxPraise.setSelected(flag);
								// 更新点赞列表
								setPraise();
							}
						}

					}
				});

	}

	/**
	 * <p>
	 * description:评论item点击后响应事件监听 <p>
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		// Opens a reply to the tapped comment, then works out whether the keyboard would cover the
		// tapped item.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 评论点击事件
			RankUtil.commentOnReply(mContext, mConverView, person,
					commentAdapter.getItem(position), new HttpResponeListener<TrackCommentResp>() {
						@Override
						public void responeData(TrackCommentResp t) {
							commentAdapter.notifyDataSetChanged();
							// The count is raised by parsing the box's current text as an integer,
							// so the text must hold a number; after a successful reply a count of
							// 4 becomes 5.
							cbxComment.setText(
									"" + (Integer.valueOf(cbxComment.getText().toString()) + 1));
						}
					});

			// 键盘遮挡点击项时，滚动列表
			int bottom = RankUtil.getClickItemWithKeyboardDis(mContext, parent, position);
			// A negative distance means the item would sit under the keyboard, and that distance
			// is passed to the host so it can scroll the list by it.
			if (bottom < 0) {
				listener.onChange(bottom);
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cbx_praise:
			// 赞
			sendPraiseRequest();
			break;
		case R.id.cbx_comment:
			// 评论
			onClickComment();
			break;

		default:
			break;
		}

	}

	/**
	 * <p>
	 * description:点击评论 <p>
	 * 
	 * @return void
	 */
	private void onClickComment() {
		// When the response arrives, setComment rebuilds the comment views from the current
		// record's comment list.
		RankUtil.commentOnRecord(mContext, mConverView, person, new HttpResponeListener<TrackCommentResp>() {
			@Override
			public void responeData(TrackCommentResp response) {
				setComment();
			}
		});

		// 键盘遮挡点击项时，滚动列表
		int bottom = RankUtil.getClickItemWithKeyboardDis(mContext, cbxComment, -1);
		if (bottom < 0) {
			listener.onChange(bottom);
		}

	}

}
