package com.neusoft.gbzydemo.ui.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.service.audio.SpeexRecorder;

import java.io.File;

/**
 * Hold-to-talk button: pressing starts a voice recording, releasing hands the file to the
 * OnFinishedRecordListener. Sliding the finger up off the button and releasing cancels it; a
 * recording shorter than MIN_RECORD_TIME is dropped, one reaching MAX_RECORD_TIME ends by itself.
 * While recording a small window shows the sound level.
 */
public class RecordButton extends Button {

	public interface OnFinishedRecordListener {
		void onFinishedRecord(String audioPath);
	}

	public static final long MIN_RECORD_TIME = 1000;
	public static final long MAX_RECORD_TIME = 60 * 1000;
	private static final long REFRESH_TIME = 200;

	protected static final int STATE_NORMAL = 0;
	protected static final int STATE_RECORDING = 1;
	protected static final int STATE_WANT_CANCEL = 2;

	private static final int[] VOLUME_IMAGES = { R.drawable.record_animate_0, R.drawable.record_animate_1,
			R.drawable.record_animate_2, R.drawable.record_animate_3, R.drawable.record_animate_4,
			R.drawable.record_animate_5, R.drawable.record_animate_6, R.drawable.record_animate_7 };

	private OnFinishedRecordListener finishedListener;
	private SpeexRecorder recorder;
	private Thread recordThread;
	private String mFile;
	private int mState = STATE_NORMAL;
	/** Length in seconds of the last recording handed to the listener. */
	private int mRecordTime;

	private Dialog recordDialog;
	private ImageView imgVolume;
	private TextView txtTip;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			if (recorder == null || mState == STATE_NORMAL) {
				return;
			}
			if (recorder.getTime() >= MAX_RECORD_TIME) {
				finishRecord();
				return;
			}
			updateVolume(recorder.getAmplitude());
			mHandler.postDelayed(this, REFRESH_TIME);
		}
	};

	public RecordButton(Context context) {
		super(context);
		onStateChanged(STATE_NORMAL);
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		onStateChanged(STATE_NORMAL);
	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onStateChanged(STATE_NORMAL);
	}

	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		this.finishedListener = listener;
	}

	/**
	 * Length in whole seconds (at least 1) of the last recording handed to the listener.
	 */
	public int getRecordTime() {
		return mRecordTime;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startRecord();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mState != STATE_NORMAL) {
				// Above the top of the button means the user wants to cancel.
				setState(event.getY() < -getHeight() / 2f ? STATE_WANT_CANCEL : STATE_RECORDING);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mState == STATE_WANT_CANCEL) {
				cancelRecord();
			} else if (mState == STATE_RECORDING) {
				finishRecord();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelRecord();
			break;
		}
		// Lets the click listener see the tap as well.
		super.onTouchEvent(event);
		return true;
	}

	private void startRecord() {
		if (mState != STATE_NORMAL) {
			return;
		}
		mFile = ConstValue.RUN_VOICECACHE_PATH + "record_" + System.currentTimeMillis();
		recorder = new SpeexRecorder(mFile);
		recordThread = new Thread(recorder);
		recordThread.start();
		recorder.setRecording(true);
		setState(STATE_RECORDING);
		showRecordDialog();
		mHandler.postDelayed(refreshTask, REFRESH_TIME);
	}

	/** Stops the recording and waits (briefly) for its file to be complete. */
	private long stopRecorder() {
		mHandler.removeCallbacks(refreshTask);
		long time = 0;
		if (recorder != null) {
			recorder.setRecording(false);
			time = recorder.getTime();
			try {
				recordThread.join(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		recorder = null;
		recordThread = null;
		dismissRecordDialog();
		setState(STATE_NORMAL);
		return time;
	}

	private void finishRecord() {
		if (mState == STATE_NORMAL) {
			return;
		}
		long time = stopRecorder();
		if (time < MIN_RECORD_TIME) {
			deleteFile();
			Toast.makeText(getContext(), R.string.record_too_short, Toast.LENGTH_SHORT).show();
			return;
		}
		mRecordTime = (int) Math.max(1, Math.round(time / 1000.0));
		if (finishedListener != null) {
			finishedListener.onFinishedRecord(mFile);
		}
	}

	private void cancelRecord() {
		if (mState == STATE_NORMAL) {
			return;
		}
		stopRecorder();
		deleteFile();
	}

	private void deleteFile() {
		if (mFile != null) {
			File file = new File(mFile);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	private void setState(int state) {
		if (mState != state) {
			mState = state;
			onStateChanged(state);
			if (txtTip != null) {
				txtTip.setText(state == STATE_WANT_CANCEL ? R.string.record_release_cancel : R.string.record_slide_cancel);
			}
		}
	}

	/**
	 * Shows the state on the button: its text tells what to do next.
	 */
	protected void onStateChanged(int state) {
		setText(state == STATE_NORMAL ? R.string.record_hold_talk
				: state == STATE_WANT_CANCEL ? R.string.record_release_cancel : R.string.record_release_send);
	}

	private void showRecordDialog() {
		if (recordDialog == null) {
			recordDialog = new Dialog(getContext(), R.style.record_voice_style);
			recordDialog.setContentView(R.layout.view_record_voice_dialog);
			recordDialog.setCancelable(false);
			imgVolume = (ImageView) recordDialog.findViewById(R.id.img_record_volume);
			txtTip = (TextView) recordDialog.findViewById(R.id.txt_record_tip);
		}
		imgVolume.setImageResource(VOLUME_IMAGES[0]);
		txtTip.setText(R.string.record_slide_cancel);
		recordDialog.show();
	}

	private void dismissRecordDialog() {
		if (recordDialog != null && recordDialog.isShowing()) {
			recordDialog.dismiss();
		}
	}

	/**
	 * Picks one of the level images from the peak level, 0..32767.
	 */
	private void updateVolume(double amplitude) {
		if (imgVolume == null) {
			return;
		}
		int level = (int) (amplitude * VOLUME_IMAGES.length / 32768);
		level = Math.max(0, Math.min(VOLUME_IMAGES.length - 1, level));
		imgVolume.setImageResource(VOLUME_IMAGES[level]);
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelRecord();
		super.onDetachedFromWindow();
	}
}
