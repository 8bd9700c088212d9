package com.neusoft.gbzydemo.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hold-to-talk button of the live room: an icon without text, shown pressed while
 * recording. Recording works as in RecordButton.
 */
public class LiveRecordButton extends RecordButton {

	public LiveRecordButton(Context context) {
		super(context);
	}

	public LiveRecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LiveRecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onStateChanged(int state) {
		setText("");
		setSelected(state != STATE_NORMAL);
	}
}
