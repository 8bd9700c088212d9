/*
 * Records a hold-to-talk voice post and uploads it. A long press starts a SpeexRecorder on a new
 * thread, writing to a fixed cache path, and starts a handler loop that swaps the tip image by
 * amplitude every 200 ms. Releasing stops recording, while a cancelled touch discards the
 * recording. A release under 1000 stops with a "too short" toast; otherwise the upload is posted
 * through the handler one second later. The upload sends the cached file with location and play
 * time and, on status 0, notifies the parent TrackCreateFragment. onDestroyView clears the handler
 * so neither the loop nor a pending upload runs afterwards.
 */
package com.neusoft.gbzydemo.ui.fragment.track.create;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.json.track.TrackCreateRespone;
import com.neusoft.gbzydemo.entity.request.track.TrackCreateRequest;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.audio.SpeexRecorder;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.track.AbsTrackListViewHolder;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public class TrackCreateVoiceFragment extends BaseFragment
implements View.OnLongClickListener,View.OnTouchListener{

    /**
     * Created lazily on the first long press and reused for later recordings, always with the same
     * cache path.
     */
    private SpeexRecorder recorder;
    private LinearLayout linRecord;
    private ImageView imgRecordTip;
    private final int REFERSH_RECORD_UI = 0;

    @Override
    protected void prepareCreate(Bundle savedInstanceState){
        setFragmentContentView(R.layout.fragment_create_voice);
    }

    @Override
    protected void initView() {
        linRecord = (LinearLayout) findViewById(R.id.lin_record);
        // The long press starts recording, and the touch listener detects the release; onTouch
        // returns false so long-press detection still happens.
        linRecord.setOnLongClickListener(this);
        linRecord.setOnTouchListener(this);
        imgRecordTip = (ImageView) findViewById(R.id.img_record_tip);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            onRecord();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void onRecord() throws IOException {
        // The SD-card check runs only before the recorder is first created.
        if (recorder == null){
            if (!FileUtil.ExistSDCard()) {
                showToast("未找到sd卡存储，无法录音...");
                return;
            }
            recorder = new SpeexRecorder(ConstValue.RUN_VOICECACHE_PATH + "voice_cache");
        }
        // Each recording runs the same recorder Runnable on a fresh thread.
        Thread th = new Thread(recorder);
        th.start();
        recorder.setRecording(true);
        // Starts the amplitude refresh loop, which re-posts itself.
        mHandler.sendEmptyMessage(REFERSH_RECORD_UI);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP sends the recording, while ACTION_CANCEL discards it.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            onRecordStop(event.getAction() == MotionEvent.ACTION_UP);
        }
        return false;
    }

    private void onRecordStop(boolean send) {
        // A release without any recording started (a short tap, or no SD card) does nothing.
        if(recorder != null) {
            recorder.setRecording(false);
            // Stops the refresh loop and resets the tip image.
            mHandler.removeMessages(REFERSH_RECORD_UI);
            imgRecordTip.setImageResource(R.drawable.record_animate_0);
            // A cancelled touch discards the recording, as RecordButton does.
            if (!send) {
                return;
            }
            // The same getTime value is divided by 1000 for playTime, so anything under 1000 is
            // rejected.
            if (recorder.getTime() < 1000){
                showToast("说话时间太短请重试");
            }else {
                // Upload runs one second after release, through the handler.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(UPLOAD_VOICE),1000);
            }
        }
    }

    /**
     * Must differ from REFERSH_RECORD_UI (0) in the shared handler switch.
     */
    private final int UPLOAD_VOICE = 1001;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFERSH_RECORD_UI:
                    //刷新UI（按音量切换图片）
                    double voiceValue = recorder.getAmplitude();
                    if (voiceValue < 200.0){
                        imgRecordTip.setImageResource(R.drawable.record_animate_0);
                    } else if (voiceValue > 200.0 && voiceValue < 400.0){
                        imgRecordTip.setImageResource(R.drawable.record_animate_1);
                    }else if (voiceValue > 800.0 && voiceValue < 1600.0){
                        imgRecordTip.setImageResource(R.drawable.record_animate_2);
                    }else if (voiceValue > 3200.0 && voiceValue < 5000.0){
                        imgRecordTip.setImageResource(R.drawable.record_animate_3);
                    }else if (voiceValue > 5000.0 && voiceValue < 7000.0){
                        imgRecordTip.setImageResource(R.drawable.record_animate_4);
                    }else if (voiceValue > 14000.0 && voiceValue < 17000.0){
                        imgRecordTip.setImageResource(R.drawable.record_animate_5);
                    }else if (voiceValue > 20000.0 && voiceValue < 24000.0){
                        imgRecordTip.setImageResource(R.drawable.record_animate_6);
                    }else if (voiceValue > 24000.0){
                        imgRecordTip.setImageResource(R.drawable.record_animate_7);
                    }
                    // Reschedules itself until onRecordStop or onDestroyView removes the messages.
                    mHandler.sendEmptyMessageDelayed(REFERSH_RECORD_UI,200);
                    break;

                case UPLOAD_VOICE:
                    uploadVoice();
                    break;
            }
        }
    };

    /** 上传录音*/
    private void uploadVoice(){
        // Builds a voice-type post with no text, tagged with the current location and time in
        // seconds.
        TrackCreateRequest request = new TrackCreateRequest();
        request.setUserId(UserUtil.getUserId());
        request.setOperateType(0);
        request.setTraceType(AbsTrackListViewHolder.TYPE_TRACK_VOICE);
        request.setTag(0);
        request.setLat(LatlngUtil.getLat());
        request.setLng(LatlngUtil.getLng());
        request.setSiteName(LatlngUtil.getLocation());
        request.setContent("");
        request.setTime(System.currentTimeMillis()/1000);
        // Integer division to whole seconds: 2500 becomes "2".
        request.setPlayTime(recorder.getTime()/1000+"");
        //umeng  声音--发送
        MobclickAgent.onEvent(getActivity(), MobclickAgentConst.Geji_Speech_SoundRelease);
        new HttpTrackApi(getActivity()).createVoiceTrack(request, ConstValue.RUN_VOICECACHE_PATH + "voice_cache", new HttpResponeListener<TrackCreateRespone>() {
            @Override
            public void responeData(TrackCreateRespone trackCreateRespone) {
                // Here status 0 means success, unlike the check-in path, which treats only status
                // 1 as failure.
                if (trackCreateRespone != null && trackCreateRespone.getStatus() == 0){
                    showToast("发送成功");
                    ((TrackCreateFragment)getParentFragment()).onCreateSuccess();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending message, so both the refresh loop and a delayed
        // upload are dropped.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
