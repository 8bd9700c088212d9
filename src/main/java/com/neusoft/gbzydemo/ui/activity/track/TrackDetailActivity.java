/*
 * Loads one track by the id in INTENT_TRACK_ID and shows it with the list view holder chosen for
 * its trace type, placed inside a scroll view. Actions reported through OnTrackActionListener set
 * RESULT_OK so the caller can refresh. A delete also closes the page, and audio playback stops
 * when the activity stops.
 */
package com.neusoft.gbzydemo.ui.activity.track;

import android.os.Bundle;
import android.widget.ScrollView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.TrackEntity;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.audio.SpeexPlayer;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.view.holder.track.AbsTrackListViewHolder;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class TrackDetailActivity extends BaseActivity implements AbsTrackListViewHolder.OnTrackActionListener {

	private ScrollView mViewContainer;
	
	/**
	 * Set once any track action happens, so leaving by back still reports RESULT_OK.
	 */
	private boolean isDoAction;
	
	public static final String INTENT_TRACK_ID = "track_id";
	
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_track_detail);
	}

	@Override
	protected void initView() {
		initTitle("戈迹详情");
		mViewContainer = (ScrollView) findViewById(R.id.view_container);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// A missing extra falls back to id 0.
		long traceId = getIntent().getLongExtra(INTENT_TRACK_ID, 0);
		// 请求戈迹详情
		new HttpTrackApi(mContext).getTraceById(traceId, UserUtil.getUserId(), new HttpResponeListener<TrackEntity>() {
			@Override
			public void responeData(TrackEntity data) {
				if(data!=null){
					// The trace type picks the holder layout; its view is added to the container
					// before data is bound at position 0.
					AbsTrackListViewHolder viewHolder = AbsTrackListViewHolder.createTrackConverView(mContext, AbsTrackListViewHolder.getViewType(data.getTraceType()));
					mViewContainer.addView(viewHolder.getConverView());
					viewHolder.setData(0, data);
				}
			}
		});
	}

	@Override
	public void onTrackAction(int action) {
		isDoAction = true;
		// The result is set before finishing, so a delete returns RESULT_OK to the caller.
		setResult(RESULT_OK);
		// 当前页面功能删除戈迹，删除后离开当前页面
		if (action == AbsTrackListViewHolder.ACTION_DELETE) {
			finish();
		}
	}
	
	@Override
	protected void onTitleBackPressed() {
		if (isDoAction) {
			setResult(RESULT_OK);
		}
		super.onTitleBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		// The hardware back key goes through the same path as the title back button, keeping the
		// RESULT_OK handling.
		onTitleBackPressed();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		SpeexPlayer.getInstance().stop();
	}
}
