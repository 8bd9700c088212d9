/*
 * Switches one container between a track list fragment and a create-post fragment, with currState
 * recording which one is showing. The add button and the back key drive the switch. Opening the
 * create page hides the list and adds the create fragment. Closing it removes that fragment, shows
 * the list again and rotates the button back. Both fragments are found again by tag after
 * recreation, and results and type filters are passed on to them. A preference flag shows the
 * guide dialog only on first use, and SpeexPlayer is stopped when the create page opens or the
 * activity stops.
 */
package com.neusoft.gbzydemo.ui.activity.track;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.service.audio.SpeexPlayer;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogFragment;
import com.neusoft.gbzydemo.ui.fragment.track.TrackFragment;
import com.neusoft.gbzydemo.ui.fragment.track.create.TrackCreateFragment;
import com.neusoft.gbzydemo.ui.view.holder.track.AbsTrackListViewHolder;
import com.neusoft.gbzydemo.utils.AnimationController;
import com.umeng.analytics.MobclickAgent;

public class TrackActivity extends BaseActivity implements AbsTrackListViewHolder.OnTrackTypeFilterListener {

	/**
	 * currState holds one of these two values: list showing or create page showing.
	 */
	private final int STATE_TRACK = 0;
	private final int STATE_ADD = 1;
	private int currState;
	
    private TrackFragment trackFragment;
	private TrackCreateFragment addTrackFragment;

	private ImageView imgAddTrack;
	
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_track);
	}

	@Override
	protected void initView() {
		// Looking fragments up by tag reuses those restored after recreation instead of adding
		// duplicates to the container.
		trackFragment = (TrackFragment) getSupportFragmentManager().findFragmentByTag("track");
		addTrackFragment = (TrackCreateFragment) getSupportFragmentManager().findFragmentByTag("track_create");
		if (trackFragment == null) {
			trackFragment = new TrackFragment();
			getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, trackFragment, "track")
				.commit();
		}
		// If the create fragment survived recreation, the state starts as STATE_ADD so the button
		// and back key close it.
		currState = addTrackFragment == null ? STATE_TRACK : STATE_ADD;
		 
		imgAddTrack = (ImageView) findViewById(R.id.img_add_track);
		imgAddTrack.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void initData(Bundle savedInstance) {
		// 新手指引
		newComerGuide();
	}
	
	/**
	 *  新手指引
	 */
	private void newComerGuide() {
		// A stored 0 (or no value) means the guide has not been shown; writing 1 afterwards keeps
		// it from showing again.
		if (AppContext.getInstance().getPreAppUtils().getInt("guide_model_track", 0) == 0) {
			GuideDialogFragment.show(getSupportFragmentManager(), GuideDialogFragment.GUIDE_TRACK);
			AppContext.getInstance().getPreAppUtils().put("guide_model_track", 1);
		}		
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.img_add_track) {
			// 友盟统计
			MobclickAgent.onEvent(this, MobclickAgentConst.Geji_Post);
			// 发帖
			onCreateTrack();
		} 
	}
	
	/**
	 * 戈迹发帖
	 */
	private void onCreateTrack() {
		// First press from the list rotates the button from -45 to 0 and opens the create page;
		// the next press closes it and rotates it from 0 to 45.
		if (currState == STATE_TRACK) {
			//当前在戈迹页，可切换到发帖页
			// 开始旋转动画
			AnimationController.getInstance().rotate(imgAddTrack, -45, 0);
			
			// 更改当前状态
			currState = STATE_ADD;
			
			addTrackFragment = new TrackCreateFragment();
			
			// The list is hidden rather than removed, so its loaded content is kept and simply
			// shown again by removeTrackCreate.
			getSupportFragmentManager().beginTransaction()
				.hide(trackFragment)
				.add(R.id.fragment_container, addTrackFragment, "track_create")
				.commit();
			
			// Any audio from the list is stopped when the create page opens.
			SpeexPlayer.getInstance().stop();
		} else {
			// currState == STATE_ADD
			// 发帖页面，可切换到戈迹页
			removeTrackCreate();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes the create page; only from the list does it finish the activity.
		if (currState == STATE_ADD) {
			removeTrackCreate();
		} else {
			finish();
		}
	}
	
	/**
	 * 发帖成功
	 */
	public void onCreateSuccess() {
		removeTrackCreate();
		// After a successful post the create page closes and the list reloads to include it.
		trackFragment.refresh();
	}

	/**
	 * 移除发帖页面,切换至戈迹页面
	 */
	private void removeTrackCreate() {
		// 当前在发帖页面，可切换到戈迹页
		if (currState == STATE_ADD) {
			// Guarded by STATE_ADD, so calling this while the list already shows does nothing.
			getSupportFragmentManager().beginTransaction()
			.remove(addTrackFragment)
			.show(trackFragment)
			.commit();
			
			AnimationController.getInstance().rotate(imgAddTrack, 0, 45);
			currState = STATE_TRACK;
		}
	}

	/**
	 * 帖子类型过滤回调
	 */
	@Override
	public void onTypeFilter(int filterType) {
		// Type codes not matched below leave 0. For example, TYPE_TRACK_VOICE gives 4, while the
		// system-default and person-words types both give 2.
		int mFilterType = 0;
		switch (filterType) {
		case AbsTrackListViewHolder.TYPE_TRACK_CONTEXT_SYSTEM_DEFAULT:
		case AbsTrackListViewHolder.TYPE_TRACK_PERSON_WORDS:
 			mFilterType = 2;
			break;
		case AbsTrackListViewHolder.TYPE_TRACK_PERSON_WORDS_IMAGE: 
			mFilterType = 3;
			break;
		case AbsTrackListViewHolder.TYPE_TRACK_VOICE:
			mFilterType = 4;
			break;
		case AbsTrackListViewHolder.TYPE_TRACK_RUN:
			mFilterType = 1;
			break;
		case AbsTrackListViewHolder.TYPE_TRACK_RECORD:
		case AbsTrackListViewHolder.TYPE_TRACK_RECORD_SYSTEM_STEP:
			mFilterType = 5;
			break;
		}
		
		trackFragment.loadFilter(mFilterType);
		 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each fragment that is not null gets the result, whichever one started the request,
		// before the activity's own handling.
		if( trackFragment != null ){
			trackFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		if( addTrackFragment!= null )
			addTrackFragment.onActivityResult(requestCode, resultCode, data);
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		// Playback stops whenever the activity is no longer visible.
		SpeexPlayer.getInstance().stop();
	}
	
}
