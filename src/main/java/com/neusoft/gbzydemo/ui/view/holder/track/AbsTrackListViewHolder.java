/*
 * Builds the shared part of every track feed row: header, share and delete buttons, praise and
 * comment lists, and the static mapping from track type to view type and holder subclass. setData
 * binds an entity, refreshes the praise and comment sections, and keeps the entity and list
 * position in fields for the click handlers. The hosting Context may implement two listener
 * interfaces; they are cast once in the constructor and are told when the user filters, deletes,
 * praises or comments. Praise and delete responses capture the entity they started with, so a
 * holder rebound to another row in the meantime still changes the right item.
 */
package com.neusoft.gbzydemo.ui.view.holder.track;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.app.imageloader.core.DisplayImageOptions;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.app.ui.widget.NeuGridView;
import com.neusoft.app.ui.widget.NeuInsideListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.TrackEntity;
import com.neusoft.gbzydemo.entity.TrackPraised;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.track.TrackCommentResp;
import com.neusoft.gbzydemo.entity.json.track.TrackCreateRespone;
import com.neusoft.gbzydemo.entity.request.track.TrackCreateRequest;
import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.run.ShareSaveActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.common.CommentAdapter;
import com.neusoft.gbzydemo.ui.adapter.track.PersonPraiseAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.neusoft.gbzydemo.utils.track.TrackUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public abstract class AbsTrackListViewHolder extends ViewHolder<TrackEntity> implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Action codes passed to OnTrackActionListener.onTrackAction once a delete, praise or comment
	 * request has finished.
	 */
	public static final int ACTION_DELETE = 0X01;
	public static final int ACTION_PRAISE = 0X02;
	public static final int ACTION_COMMENT = 0X03;

	/**
	 * Trace-type codes compared against TrackEntity.getTraceType(); getViewType folds them into
	 * the five view types.
	 */
	public static final int TYPE_TRACK_CONTEXT_SYSTEM_DEFAULT = 0; // 默认系统消息
	public static final int TYPE_TRACK_PERSON_WORDS = 1;// 只有文字
	public static final int TYPE_TRACK_PERSON_WORDS_IMAGE = 2;// 只有图片
	public static final int TYPE_TRACK_RECORD_STEPS = 3; // 记录步数
	public static final int TYPE_TRACK_VOICE = 4;
	public static final int TYPE_TRACK_REPEAT = 5;// 转发
	public static final int TYPE_TRACK_SYSTEM_ = 6;// 系统消息
	public static final int TYPE_TRACK_VOICE2 = 7;// 语音
	public static final int TYPE_TRACK_RUN = 8; // 跑步
	public static final int TYPE_TRACK_SYSTEM_ROUTE = 9;
	public static final int TYPE_TRACK_SYSTEM_ROUTE2 = 10;
	public static final int TYPE_TRACK_RUN_SIGN_UP = 11;
	public static final int TYPE_TRACK_RECORD = 12;//记录跑步
	public static final int TYPE_TRACK_RECORD_SYSTEM_STEP = 13;// 记录步数
	/**
	 * The entity currently bound by setData; handlers read it, so it changes whenever the holder
	 * is reused for another row.
	 */
	protected TrackEntity trackEntity;
	protected int mPostion;

	protected CommentAdapter commentAdapter;
	protected PersonPraiseAdapter praiseAdapter;

	protected ImageView imgHead;
	protected TextView txtName;
	protected ImageView imgType;
	protected TextView txtDate;

	// 分享
	protected ImageView imgShare;
	// 删除
	protected ImageView imgDelete;

	protected ImageView imgPraise;
	protected TextView txtPraiseCount;
	protected CheckBox cbxComment;
	protected View viewComment;
	protected View lineDivider;
	protected LinearLayout linPraise;
	protected LinearLayout linComments;

	protected NeuInsideListView ilvComment;
	protected NeuGridView gvPraise;

	/**
	 * Each listener stays null when the Context does not implement its interface, and every call
	 * site checks for null first.
	 */
	protected OnTrackTypeFilterListener trackTypeFilterListener;
	protected OnTrackActionListener trackActionListener;

	public AbsTrackListViewHolder(Context context) {
		super(context);
		// The casts are wrapped so that a Context without the interface leaves the field null
		// instead of failing holder creation.
		try {
			trackTypeFilterListener = (OnTrackTypeFilterListener) context;
		} catch (Exception e) {
			// context does not implement the listener
		}

		try {
			trackActionListener = (OnTrackActionListener) context;
		} catch (Exception e) {
			// context does not implement the listener
		}

	}

	/**
	 * Subclasses call super first so the header views exist before they look up their own.
	 */
	@Override
	protected void initViewHolder() {

		imgHead = (ImageView) findViewById(R.id.img_head);
		imgType = (ImageView) findViewById(R.id.img_track_type);
		imgType.setOnClickListener(this);
		txtName = (TextView) findViewById(R.id.txt_name);
		txtDate = (TextView) findViewById(R.id.txt_date);

		imgHead.setOnClickListener(this);

		initListAction();
	}

	/**
	 * Looks up the action bar and praise/comment section, registers this holder as click listener,
	 * and attaches fresh comment and praise adapters that setComments and setPraise later refill.
	 */
	protected void initListAction() {

		imgShare = (ImageView) findViewById(R.id.img_share);
		imgShare.setOnClickListener(this);

		imgDelete = (ImageView) findViewById(R.id.img_delete);
		imgDelete.setOnClickListener(this);

		cbxComment = (CheckBox) findViewById(R.id.cbx_comment);
		cbxComment.setOnClickListener(this);

		imgPraise = (ImageView) findViewById(R.id.img_praise);
		imgPraise.setOnClickListener(this);

		txtPraiseCount = (TextView) findViewById(R.id.txt_praise_count);

		viewComment = findViewById(R.id.view_track_praise_comment);
		linPraise = (LinearLayout) findViewById(R.id.lin_praise);
		linComments = (LinearLayout) findViewById(R.id.lin_comment);
		gvPraise = (NeuGridView) findViewById(R.id.gv_praise);
		ilvComment = (NeuInsideListView) findViewById(R.id.lv_comment);
		lineDivider = findViewById(R.id.v_line);

		commentAdapter = new CommentAdapter(mContext);
		ilvComment.setAdapter(commentAdapter);
		ilvComment.setOnItemClickListener(this);

		praiseAdapter = new PersonPraiseAdapter(mContext);
		gvPraise.setAdapter(praiseAdapter);

	}

	@Override
	public void setData(int position, TrackEntity data) {

		mPostion = position;
		trackEntity = data;
		// Share is offered only on the user's own tracks of type TYPE_TRACK_RUN or
		// TYPE_TRACK_RECORD_SYSTEM_STEP; for any other owner or type the button is hidden.
		if (trackEntity.getUserId() == UserUtil.getUserId()
				&& (trackEntity.getTraceType() == TYPE_TRACK_RUN
						|| trackEntity.getTraceType() == TYPE_TRACK_RECORD_SYSTEM_STEP)) {
			imgShare.setVisibility(View.VISIBLE);
		} else {
			imgShare.setVisibility(View.GONE);
		}
		// Delete shows only when the track's user id equals the logged-in user's id.
		imgDelete
				.setVisibility(trackEntity.getUserId() == UserUtil.getUserId() ? View.VISIBLE
						: View.GONE);

		String user_url = ImageUrlUtil.getUserHeadUrl(data.getUserId(),
				data.getImgVersion());
		DisplayImageOptions option = ImageLoaderUtil.getImageOptionRounded(
				R.drawable.icon_head_defalut_men, true, true, 100);

		ImageLoader.getInstance().displayImage(
				user_url
				,new ImageViewAware(imgHead, new ImageSize(80, 80))
				, option);
		

		// setPraise runs before setComments, and both set the shared container and divider the
		// same way, so the final state does not depend on which one ran last.
		setTypeIcon();
		txtName.setText(data.getNickName());
		txtDate.setText(data.getTimeShow());
		
		setPraise();
		setComments();

	}

	/**
	 * Only types 0 and 1 get an icon here; for every other type the icon from the previous binding
	 * is left as is unless a subclass overrides this.
	 */
	protected void setTypeIcon() {

		switch (trackEntity.getTraceType()) {
		case TYPE_TRACK_CONTEXT_SYSTEM_DEFAULT:
		case TYPE_TRACK_PERSON_WORDS:
			imgType.setImageResource(R.drawable.icon_track_item_post);
			break;

		}
	}

	/** 评论 */
	private void setComments() {
		// The container hides only when both lists are empty, and the divider shows only when both
		// have entries. For example, 2 praises and 0 comments gives a visible container, no
		// divider and a hidden comment list.
		viewComment
				.setVisibility(trackEntity.getpList().size() == 0
						&& trackEntity.getcList().size() == 0 ? View.GONE
						: View.VISIBLE);
		lineDivider
				.setVisibility((trackEntity.getpList().size() > 0
						&& trackEntity.getcList().size() > 0 ? View.VISIBLE
						: View.GONE));
		
		// The comment count comes from the size of the loaded comment list, not from a separate
		// counter field.
		cbxComment
				.setText(""
						+ trackEntity.getcList().size());
		linComments
				.setVisibility(trackEntity.getcList().size() == 0 ? View.GONE
						: View.VISIBLE);
		commentAdapter.setComments(trackEntity.getcList());
	}

	/** 赞 */
	private void setPraise() {

		viewComment
				.setVisibility(trackEntity.getpList().size() == 0
						&& trackEntity.getcList().size() == 0 ? View.GONE
						: View.VISIBLE);
		lineDivider
				.setVisibility((trackEntity.getpList().size() > 0
						&& trackEntity.getcList().size() > 0 ? View.VISIBLE
						: View.GONE));
		// The praise icon's selected state reflects getIsPraise()==1; onPraiseAction reads this
		// state to decide between praising and unpraising.
		imgPraise.setSelected(trackEntity.getIsPraise() == 1);
		linPraise
				.setVisibility(trackEntity.getpList().size() == 0 ? View.GONE
						: View.VISIBLE);
		
		// The shown count is the size of pList, not getPraisedCount, so it always matches the
		// avatars in the grid.
		txtPraiseCount.setText(""
				+ trackEntity.getpList().size());
		praiseAdapter.setPraise(trackEntity.getpList());
	}

	/**
	 * Dispatches on view id; subclasses override this, call super, and then handle their own ids.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_praise:
			this.onPraiseAction();
			break;
		case R.id.cbx_comment:
			this.onCommentAction();
			break;

		case R.id.img_share:
			onShare();
			break;
		case R.id.img_delete:
			this.onDelete();
			break;
		case R.id.img_track_type:
			this.onTypeFilter();
			break;
		// Opens the poster's personal page, passing the user id under the "user_id" extra.
		case R.id.img_head:
			Intent intent = new Intent(mContext, GzoneActivity.class);
			intent.putExtra("user_id", trackEntity.getUserId());
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void onTypeFilter() {
		if (trackTypeFilterListener != null) {
			trackTypeFilterListener.onTypeFilter(trackEntity.getTraceType());
		}
	}

	/**
	 * deleted pins the entity at click time so the response removes that item even if trackEntity
	 * has changed by then.
	 */
	private void onDelete() {
		final TrackEntity deleted = trackEntity;

		TrackCreateRequest request = new TrackCreateRequest();
		request.setUserId(UserUtil.getUserId());
		// Operate type 2 is what this request carries for a deletion; the route id is set only
		// when the track has one, meaning it is non-zero.
		request.setOperateType(2);
		request.setTraceId(trackEntity.getTraceId());
		if (trackEntity.getRouteId() != 0L) {
			request.setRouteId(trackEntity.getRouteId());
		}

		TrackUtil.deleteTrack(mContext, "您确定删除此条戈迹内容？", request,
				new HttpResponeListener<TrackCreateRespone>() {

					@Override
					public void responeData(TrackCreateRespone t) {
					}

					// Success is read from the raw JSON body; responeData above is left empty.
					@Override
					public void onSuccess(String content) {
						try {
							JSONObject object = new JSONObject(content);
							int state = object.getInt("status");
							// A status of 0 means success: the listener is told first, then the
							// item is removed from the adapter's data and the list refreshed. Any
							// other status shows the server's errorMsg text.
							if (state == 0) {
								if (trackActionListener != null) {
									trackActionListener.onTrackAction(ACTION_DELETE);
								}

								Toast.makeText(mContext, "删除成功",
										Toast.LENGTH_SHORT).show();
								// The item is removed by identity, since the holder may have been
								// rebound before the response arrives.
								mAdapter.getData().remove(deleted);
								mAdapter.notifyDataSetChanged();

							} else {
								Toast.makeText(mContext,
										object.getString("errorMsg"),
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							// A body that fails to parse, or lacks status, ends here and shows the
							// failure toast.
							e.printStackTrace();
							Toast.makeText(mContext, "删除失败",
									Toast.LENGTH_SHORT).show();
						}
					}

				});
	}

	@SuppressWarnings("deprecation")
	protected void onShare() {
		// Only TYPE_TRACK_RUN and TYPE_TRACK_RECORD tracks build a share entity; for other types
		// the tap does nothing. The recorded timespan is narrowed to int for initEntity.
		if(trackEntity.getTraceType() == TYPE_TRACK_RUN || trackEntity.getTraceType() == TYPE_TRACK_RECORD){
			
			ShareIntentEntity entity = RunUIUtil.initEntity(0,
					trackEntity.getNickName(), trackEntity.getRecordMileage(),
					(int) trackEntity.getRecordTimespan(),
					trackEntity.getTime(), String.valueOf(trackEntity.getRouteId()),
					trackEntity.getCity());
			Bundle bundle = new Bundle();
			bundle.putSerializable("entity", entity);
			// Requires mContext to be a BaseActivity, since the cast is unconditional.
			ShareUtil.saveShareHB(0, 0);
			((BaseActivity)mContext).startActivity(mContext, ShareSaveActivity.class, bundle);
		}
		
	}

	/**
	 * Logs the analytics event before handing the comment flow to TrackUtil; on a response it
	 * notifies the listener and re-renders the comment section from trackEntity.
	 */
	private void onCommentAction() {
		MobclickAgent.onEvent(mContext, MobclickAgentConst.Geji_Comment);
		TrackUtil.commentOnTrack(mContext, mConverView, trackEntity,
				new HttpResponeListener<TrackCommentResp>() {

					@Override
					public void responeData(TrackCommentResp response) {
						if (trackActionListener != null) {
							trackActionListener.onTrackAction(ACTION_COMMENT);
						}
						AbsTrackListViewHolder.this.setComments();
					}

				});

	}

	/**
	 * Toggles praise optimistically only after the server confirms: the local list and count
	 * change only when the response has status 0.
	 */
	protected void onPraiseAction() {
		MobclickAgent.onEvent(mContext, MobclickAgentConst.Geji_Praise);
		// change is true when the icon is not selected yet, meaning a new praise. For example, a
		// selected icon with count 5 sends change=false and on success yields count 4 and isPraise
		// 0.
		final boolean change = !imgPraise.isSelected();
		// The entity praised here, kept in case the holder is rebound before the response.
		final TrackEntity trackEntity = this.trackEntity;

		HttpTrackApi.getInstance(mContext).requestSetPraise(
				trackEntity.getTraceId(), change,
				new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp t) {
						if (t != null && t.getStatus() == 0) {
							if (trackActionListener != null) {
								trackActionListener.onTrackAction(ACTION_PRAISE);
							}

							if (!change) {
								trackEntity.setPraisedCount(trackEntity
										.getPraisedCount() - 1);
								trackEntity.setIsPraise(0);

								// Removes only the first praise entry whose user id matches the
								// logged-in user, then stops.
								for (int i = 0; i < trackEntity.getpList()
										.size(); i++) {
									if (trackEntity.getpList().get(i)
											.getpUserId() == UserUtil
											.getUserId()) {
										trackEntity.getpList().remove(i);
										break;
									}
								}
							} else {
								// Adds a praise entry built from the current user's id and image
								// version so the avatar grid shows it without a reload.
								trackEntity.setPraisedCount(trackEntity
										.getPraisedCount() + 1);
								trackEntity.setIsPraise(1);

								TrackPraised praised = new TrackPraised();
								praised.setpImgVersion(UserUtil
										.getUserImgVersion());
								praised.setpUserId(UserUtil.getUserId());
								praised.setpTraceId(trackEntity.getTraceId());
								trackEntity.getpList().add(praised);

							}
							// The view is refreshed only if the holder is still bound to the same
							// entity; otherwise only the data changes and the row updates when it
							// is bound again.
							if (AbsTrackListViewHolder.this.trackEntity == trackEntity) {
								AbsTrackListViewHolder.this.setPraise();
							}
						}
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		switch (parent.getId()) {
		case R.id.lv_comment:
			// A tap on a comment starts a reply to that comment; on a response the comment adapter
			// is redrawn and the listener is notified.
			TrackUtil.commentOnReply(mContext, mConverView, trackEntity,
					commentAdapter.getItem(position),
					new HttpResponeListener<TrackCommentResp>() {

						@Override
						public void responeData(TrackCommentResp trackCommentResponse) {
							if (trackActionListener != null) {
								trackActionListener.onTrackAction(ACTION_COMMENT);
							}
							commentAdapter.notifyDataSetChanged();
						}

					});
			break;
		default:
			break;

		}

	}

	public interface OnTrackActionListener {
		void onTrackAction(int type);
	}

	public interface OnTrackTypeFilterListener {
		void onTypeFilter(int type);
	}

	/**
	 * Equals the number of distinct values getViewType can return, 0 through 4.
	 */
	public static final int VIEW_TYPE = 5;

	/** 将动态类型映射为列表项视图类型（对应 createTrackConverView） */
	public static int getViewType(int result) {
		// Mapping: 3→1, 4→2, 8/9/11/12→3, 13→4, any other type→0. For example, TYPE_TRACK_RECORD
		// (12) gives 3, and TYPE_TRACK_PERSON_WORDS_IMAGE (2) falls to 0.
		int view_type = 0;
		switch (result) {
		case TYPE_TRACK_RECORD_STEPS:
			view_type = 1;
			break;
		case TYPE_TRACK_VOICE:
			view_type = 2;
			break;
		case TYPE_TRACK_RUN:
		case TYPE_TRACK_SYSTEM_ROUTE:
		case TYPE_TRACK_RUN_SIGN_UP:
		case TYPE_TRACK_RECORD:// 记录跑步
			view_type = 3;
			break;
		case TYPE_TRACK_RECORD_SYSTEM_STEP:
			view_type = 4;
			break;
		default:
			break;
		}
		return view_type;

	}

	/** 工厂方法创建 */
	public static AbsTrackListViewHolder createTrackConverView(Context context,
			int viewType) {
		// View types 1 and 4 both use RecordStepsViewHolder; 0 and any unknown value fall back to
		// ContextViewHolder, so the method never returns null.
		AbsTrackListViewHolder holder = null;
		switch (viewType) {
		case 0:
			holder = new ContextViewHolder(context);
			break;
		case 1:
			holder = new RecordStepsViewHolder(context);
			break;
		case 2:
			holder = new VoiceViewHolder(context);
			break;
		case 3:
			holder = new RunViewHolder(context);
			break;
		case 4:
			holder = new RecordStepsViewHolder(context);
			break;
		default:
			holder = new ContextViewHolder(context);
			break;
		}
		return holder;
	}

}
