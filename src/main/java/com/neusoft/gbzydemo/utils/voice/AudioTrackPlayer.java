/*
 * Plays a list of voice clips by asking VoiceDataUtil for one combined PCM buffer and streaming it
 * into an AudioTrack on a new worker thread. A single lazily created instance holds the current
 * track and an isPlay flag that the worker thread and callers both read and change. Each play call
 * builds the buffer, releases any running playback, requests transient audio focus and then writes
 * the data. A marker placed at the last frame fires a callback that gives up focus and releases
 * the track, and release can also be called directly to stop.
 */
package com.neusoft.gbzydemo.utils.voice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.AudioTrack;
import android.util.Log;

import com.neusoft.gbzydemo.application.AppContext;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * AudioTrack播放类(暂时不用)
 * 
 * @deprecated
 */
@Deprecated
public class AudioTrackPlayer {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private  static AudioTrackPlayer mInstance;
    /**
     * The track now playing. release sets it to null, and starPlay's loop compares it with its own
     * local track, so a newer play or a release ends an older loop.
     */
    private AudioTrack audioTrack;
    /**
     * Set to true when starPlay begins and to false by release; the write loop checks it before
     * each write.
     */
    private boolean isPlay;
    private Thread mPlayerThread;
    private AudioManager mAudioManager;

    /**
     * Private, so instances come only from getInstance; the audio service is fetched from the
     * application context.
     */
    private AudioTrackPlayer() {
        mAudioManager = (AudioManager) AppContext.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioTrackPlayer getInstance() {
        if (mInstance == null) {
            mInstance = new AudioTrackPlayer();
        }
        return mInstance;
    }

    /**
     * Gives up focus on a full loss or on a transient loss that allows ducking; a gain or a plain
     * transient loss is only logged.
     */
    OnAudioFocusChangeListener changeListener = new OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.e("TTT", "onAudioFocusChange------->" + focusChange);
            switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:

                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                mAudioManager.abandonAudioFocus(changeListener);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mAudioManager.abandonAudioFocus(changeListener);
                break;

            default:
                break;
            }
        }
    };

    /**
     * Asks for transient focus on the music stream and lets other apps duck instead of stopping.
     */
    public void requestAudioFocus() {
        mAudioManager.requestAudioFocus(changeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }

    /**
     * Each call starts a new thread. The buffer is built before any current playback is released,
     * so old audio keeps going while the new data loads.
     */
    public void play(final List<String> data) {
        mPlayerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                ByteBuffer buffer = VoiceDataUtil.getAudioData(data);
                if (isPlay) {
                    release();
                }
                requestAudioFocus();
                starPlay(buffer);
            }
        });
        mPlayerThread.start();

    }

    /**
     * Creates a streaming track at 44100 Hz, mono, 16-bit PCM, using the platform's minimum buffer
     * size.
     */
    private void starPlay(ByteBuffer buffer) {
        Log.e("TTT", "------->starPlay");
        isPlay = true;
        int bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack = track;
        // The marker is in frames. Mono 16-bit means 2 bytes per frame, so length*8/16 is half the
        // byte count; for example 88200 bytes gives 44100 frames, one second. The count uses the
        // whole backing array, not just the remaining bytes.
        int frameMarker = buffer.array().length * 8 / 16;
        audioTrack.setNotificationMarkerPosition(frameMarker);
        audioTrack.setPlaybackPositionUpdateListener(downBeatListener); // 播放进度监听
        audioTrack.play();

        // Writes 4096-byte chunks and then the leftover with an array of exactly that size. For
        // 10000 bytes that is 4096, 4096 and then 1808, after which the loop breaks.
        byte[] dat = new byte[4096];
        // Ends early once release clears isPlay or a later play replaces audioTrack; each write
        // checks again, because either can happen on another thread.
        while (isPlay && audioTrack == track) {
            if (buffer.remaining() >= dat.length) {
                buffer.get(dat);
                if (isPlay && audioTrack == track) {
                    track.write(dat, 0, dat.length);
                }
            } else {
                dat = new byte[buffer.remaining()];
                buffer.get(dat);
                if (isPlay && audioTrack == track) {
                    track.write(dat, 0, dat.length);
                }
                break;
            }
        }
    }

    /**
     * 播放到结束标记时的回调，释放资源
     */
    private AudioTrack.OnPlaybackPositionUpdateListener downBeatListener = new AudioTrack.OnPlaybackPositionUpdateListener() {

        @Override
        public void onPeriodicNotification(AudioTrack track) {
        }

        // Fires when every frame of the buffer has been played, and frees the track and audio
        // focus.
        @Override
        public void onMarkerReached(AudioTrack track) {
            mAudioManager.abandonAudioFocus(changeListener);
            release();
        }
    };

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        // True only while a track exists and reports that it is playing.
        return audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Stops output but keeps the track and isPlay as they are; release is what frees the
        // track.
        if (null != audioTrack) {
            audioTrack.stop();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // The flag is cleared first so the write loop stops before the track is freed. An
        // exception during stop or release is printed and swallowed, and audioTrack then stays
        // non-null.
        isPlay = false;
        if (null != audioTrack) {
            try {
                mAudioManager.abandonAudioFocus(changeListener);
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
