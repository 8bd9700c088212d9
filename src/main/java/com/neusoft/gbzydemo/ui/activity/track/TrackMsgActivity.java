package com.neusoft.gbzydemo.ui.activity.track;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.TrackCommentMsg;
import com.neusoft.gbzydemo.entity.json.track.TrackCommentsListResp;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.track.AbsTrackListViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists comment and like messages, unread first. The footer reveals the read ones, and opening a
 * message leads to its track detail.
 */
public class TrackMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView lvTrackMsg;
	private MsgAdapter msgAdapter;
	private View txtMore;
	
	private boolean isAction;
	
	private final int ACTIVITY_RESULT_FOR_TRACK_ACTION = 0;
	
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_track_msg);
	}

	@Override
	protected void initView() {
		initTitle("消息");
		lvTrackMsg = (ListView) findViewById(R.id.lv_track_msg);
		txtMore = LayoutInflater.from(this).inflate(R.layout.view_msg_read_before, null);
		txtMore.setOnClickListener(this);
		// The footer is not selectable, so onItemClick only receives adapter rows.
		lvTrackMsg.addFooterView(txtMore, null, false);
		msgAdapter = new MsgAdapter(this);
		lvTrackMsg.setAdapter(msgAdapter);
		lvTrackMsg.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// The same request is repeated in onActivityResult after a detail page reports a change.
		HttpTrackApi.getInstance(mContext).getCommentsList(0, 1000, new HttpResponeListener<TrackCommentsListResp>() {
			@Override
			public void responeData(TrackCommentsListResp data) {
				if(data!=null&&data.getList()!=null){
					msgAdapter.setMsg(data.getList());
		}}});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == txtMore) {
			msgAdapter.setShowAllMsg();
			// The footer is removed once everything is shown, so it works only once.
			lvTrackMsg.removeFooterView(txtMore);
		}
	}
	
	/**
	 * Keeps unread and read messages in separate lists. mData points at whichever view is shown.
	 */
	public class MsgAdapter extends CommonAdapter<TrackCommentMsg>{

		private List<TrackCommentMsg> mUnReadList = new ArrayList<TrackCommentMsg>();
		private List<TrackCommentMsg> mReadLit = new ArrayList<TrackCommentMsg>();
		
		public MsgAdapter(Context context) {
			super(context);
		}
		
		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			MsgViewHolder msgViewHolder;
			if(converView==null){
				msgViewHolder = new MsgViewHolder(mContext);
				converView = msgViewHolder.getConverView();
				converView.setTag(msgViewHolder);
			}else{
				msgViewHolder = (MsgViewHolder) converView.getTag();
			}
			msgViewHolder.setData(position,mData.get(position));
			return converView;
		}
		
		@Override
		public void addData(List<TrackCommentMsg> data) {
			for (TrackCommentMsg m : data) {
				// Every path that sets data calls setTimeShow first, because rows display
				// getTimeShow.
				m.setTimeShow();
				mData.add(m);
			}
			notifyDataSetChanged();
		}
		
		public void setMsg(List<TrackCommentMsg> data) {
			// 重新加载时先清空旧的分组
			mUnReadList.clear();
			mReadLit.clear();
			for (TrackCommentMsg m : data) {
				m.setTimeShow();
				// Status 0 counts as unread, and any other status as read.
				if (m.getStatus() == 0) {
					mUnReadList.add(m);
				} else {
					mReadLit.add(m);
				}
			}
			// Only unread messages show at first. mData shares the mUnReadList instance.
			mData = mUnReadList;
			notifyDataSetChanged();
		}
		
		public void setShowAllMsg() {
			// mData 可能就是 mUnReadList，需换成新列表，不能直接清空
			mData = new ArrayList<TrackCommentMsg>();
			// Unread come before read, matching the initial order.
			mData.addAll(mUnReadList);
			mData.addAll(mReadLit);
			notifyDataSetChanged();
		}
		
		public void setAllMsg(List<TrackCommentMsg> data) {
			for (TrackCommentMsg m : data) {
				m.setTimeShow();
			}
			// The given list is adopted as mData without copying.
			mData = data;
			notifyDataSetChanged();
		}
	}
	
	public class MsgViewHolder extends ViewHolder<TrackCommentMsg> {
		
		private ImageView imgHead;
		private TextView txtName;
		private ImageView imgPraise;
		private TextView txtMsg;
		private ImageView imgSport;
		private TextView txtTime;
		private TrackCommentMsg msg;

		public MsgViewHolder(Context context) {
			super(context);
		}

		@Override
		protected void preparedHolder() {
			setHolderView(R.layout.view_listitem_track_msg);

		}

		@Override
		protected void initViewHolder() {
			imgHead = (ImageView) findViewById(R.id.img_head);
			txtName = (TextView) findViewById(R.id.txt_name);
			imgPraise = (ImageView) findViewById(R.id.img_praise);
			txtMsg = (TextView) findViewById(R.id.txt_msg_info);
			imgSport = (ImageView) findViewById(R.id.img_sport_type);
			txtTime = (TextView) findViewById(R.id.txt_time);
		}

		@Override
		public void setData(int postion, TrackCommentMsg data) {
			msg = data;
			// The head image URL is built from the user id and resource version.
			String headUrl = ImageUrlUtil.getUserHeadUrl(data.getUserId(), data.getResVersion());
			ImageLoaderUtil.displayHeadDefault(headUrl, "", imgHead);
			txtName.setText(data.getNickName());
			// 点赞
			imgPraise.setVisibility(data.getcType() == 10 ? View.VISIBLE : View.GONE);
			// 评论
			txtMsg.setVisibility(data.getcType() == 5 ? View.VISIBLE : View.GONE);
			// The text is set even when the view is hidden. Only cType 5 shows it, only cType 10
			// shows the praise icon, and any other cType shows neither.
			txtMsg.setText(data.getComment());
			// 时间
			txtTime.setText(data.getTimeShow());
			// 戈迹类型图标
			setSportType(data.gettType());
		}

		/**
		 * Picks the icon by track type. Types not listed leave the image unchanged, so a recycled
		 * row keeps its previous icon.
		 */
		private void setSportType(int type) {
			switch (type) {
			case AbsTrackListViewHolder.TYPE_TRACK_CONTEXT_SYSTEM_DEFAULT:
			case AbsTrackListViewHolder.TYPE_TRACK_PERSON_WORDS:
				imgSport.setImageResource(R.drawable.icon_track_item_type_text);
				break;
			case AbsTrackListViewHolder.TYPE_TRACK_PERSON_WORDS_IMAGE:
				imgSport.setImageResource(R.drawable.icon_track_item_type_news);
				// Relies on msg being set in setData first. Type 2 with an empty comment shows the
				// image icon instead of news.
				if (TextUtils.isEmpty(msg.getComment())) {
					imgSport.setImageResource(R.drawable.icon_track_item_type_image);
				}
				break;
			case AbsTrackListViewHolder.TYPE_TRACK_VOICE:
				imgSport.setImageResource(R.drawable.icon_track_item_type_void);
				break;
			case AbsTrackListViewHolder.TYPE_TRACK_RUN:
			case AbsTrackListViewHolder.TYPE_TRACK_SYSTEM_ROUTE:
			case AbsTrackListViewHolder.TYPE_TRACK_RUN_SIGN_UP:
			case AbsTrackListViewHolder.TYPE_TRACK_RECORD:
			case AbsTrackListViewHolder.TYPE_TRACK_RECORD_SYSTEM_STEP:
				imgSport.setImageResource(R.drawable.icon_track_item_type_run);
				break;
			}
		}

	}

	@Override
	protected void onTitleBackPressed() {
		// Passes any change made in a detail page back to this activity's caller.
		if (isAction) {
			setResult(RESULT_OK);
		}
		super.onTitleBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		onTitleBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View item, int position, long id) {
		long trackId = msgAdapter.getItem(position).gettTraceId();
		
		Bundle bundle = new Bundle();
		bundle.putLong(TrackDetailActivity.INTENT_TRACK_ID, trackId);
		startActivityForResult(this, TrackDetailActivity.class, ACTIVITY_RESULT_FOR_TRACK_ACTION, bundle);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a detail page that returned RESULT_OK triggers a reload and marks isAction.
		if (requestCode == ACTIVITY_RESULT_FOR_TRACK_ACTION && resultCode == RESULT_OK) {
			isAction = true;
			HttpTrackApi.getInstance(mContext).getCommentsList(0, 1000, new HttpResponeListener<TrackCommentsListResp>() {
				@Override
				public void responeData(TrackCommentsListResp data) {
					if(data!=null&&data.getList()!=null){
						msgAdapter.setMsg(data.getList());
			}}});
		}
	}
	
}
