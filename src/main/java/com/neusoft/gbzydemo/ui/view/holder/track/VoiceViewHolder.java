/*
 * Binds a voice-note track entry to a list row and plays it on tap. setData shows the coordinates,
 * place name and spoken length. Tapping the voice background plays the cached audio file for the
 * trace id, or downloads it to that path first. Playback starts an animated icon and registers it
 * with the TrackAdapter so only one row animates at a time. mHandler resets the icon after the
 * note's length in seconds.
 */
package com.neusoft.gbzydemo.ui.view.holder.track;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.entity.TrackEntity;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpFileResponeListener;
import com.neusoft.gbzydemo.service.audio.SpeexPlayer;
import com.neusoft.gbzydemo.ui.adapter.track.TrackAdapter;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import java.io.File;

public class VoiceViewHolder extends AbsTrackListViewHolder{

	/** 语音播放结束后重置图标的消息 */
	private static final int ACTION_VOICE_PLAY = 0;
	private TextView txtCo;
	private TextView txtLocation;
	private ImageView imgVoice;
	private TextView txtDuration;

	private ImageView imgVoiceTip;
	
	
	public VoiceViewHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_track_voice);
	}
	
	@Override
	protected void initViewHolder() {
		super.initViewHolder();
		txtCo = (TextView)findViewById(R.id.txt_coordinate);
		txtLocation = (TextView)findViewById(R.id.txt_location);
		imgVoice = (ImageView)findViewById(R.id.txt_voice_bg);
		imgVoice.setOnClickListener(this);
		txtDuration = (TextView)findViewById(R.id.txt_duration);
		imgVoiceTip = (ImageView)findViewById(R.id.img_voice_tip);
	}
	
	@Override
	public void setData(int position, TrackEntity data) {
		super.setData(position, data);
		// The hemisphere letters are fixed as N and E whatever the sign. The coordinate line is
		// hidden when latitude is exactly 0.
		txtCo.setText(LatlngUtil.convertToSexagesimal(trackEntity.getLat()) + "N " + LatlngUtil.convertToSexagesimal(trackEntity.getLng()) + "E");
		txtCo.setVisibility(trackEntity.getLat() == 0 ? View.GONE : View.VISIBLE);
		txtLocation.setText(trackEntity.getSiteName());
		txtLocation.setVisibility(!trackEntity.getSiteName().equals("")? View.VISIBLE : View.GONE);
		imgType.setImageResource(R.drawable.icon_track_item_type_void);
		// playTime is parsed as a long, so "08" shows as 8″, and a non-numeric value throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(data.getPlayTime())) {
			txtDuration.setText(Long.parseLong(data.getPlayTime())+ "″");
		} else {
			txtDuration.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.txt_voice_bg){
			// The cache path is the fixed directory plus the trace id, so each trace has one file
			// that is downloaded once and then reused.
			boolean isExist = FileUtil.isExistFile(ConstValue.RUN_VOICECACHE_PATH + trackEntity.getTraceId());
			if (isExist) {
				try {
					SpeexPlayer.getInstance().startPlay(ConstValue.RUN_VOICECACHE_PATH + trackEntity.getTraceId());
					// 进行语言播放动画
					playVoiceAnimation();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				final String voicePath = ConstValue.RUN_VOICECACHE_PATH + trackEntity.getTraceId();
				// The download writes to the same cache path. Playback runs only if the listener
				// receives a non-null file, and playback errors are only printed.
				new HttpTrackApi(mContext).getTrackVoice(trackEntity.getTraceId(), 0, new HttpFileResponeListener(new File(ConstValue.RUN_VOICECACHE_PATH+trackEntity.getTraceId())){
					@Override
					public void responeData(File file) {
						if (file != null) {
							try {
								SpeexPlayer.getInstance().startPlay(voicePath);
								// 进行语言播放动画
								playVoiceAnimation();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		}
	}
	
	
	private void playVoiceAnimation() throws Exception {
		// Clears any pending reset first so an earlier note's timer cannot stop this animation
		// early.
		mHandler.removeMessages(ACTION_VOICE_PLAY);
		// 判断上一个语音通知是否存在，如果存在，替换成初始图片，重置
		ImageView imgTrackVoice = ((TrackAdapter) mAdapter).getImgTrackVoice();
		if (imgTrackVoice != null) {
			imgTrackVoice.setImageResource(R.drawable.icon_voice);
		}
		imgVoiceTip.setImageResource(R.drawable.anim_track_voice);
		((AnimationDrawable)imgVoiceTip.getDrawable()).start();
		((TrackAdapter) mAdapter).setImgTrackVoice(imgVoiceTip);
		// 提醒结束
		long playTime = 0;
		if (!TextUtils.isEmpty(trackEntity.getPlayTime())) {
			playTime = Long.parseLong(trackEntity.getPlayTime());
		}
		// The delay is the play time in seconds times 1000, e.g. 12 gives 12000 ms; with no play
		// time the reset is posted at once.
		mHandler.sendEmptyMessageDelayed(ACTION_VOICE_PLAY, 1000 * playTime);
	}

	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that builds the holder. Any message it receives resets this row's icon.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			imgVoiceTip.setImageResource(R.drawable.icon_voice);
		}
	};
	
}
