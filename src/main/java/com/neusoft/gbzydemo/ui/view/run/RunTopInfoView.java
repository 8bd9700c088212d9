package com.neusoft.gbzydemo.ui.view.run;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

/**
 * The top of the run screen: a bar of buttons (back, settings, and once the run has started the
 * camera and the lock) over the run's time, distance, pace and calories, shown from the start.
 * While the screen is locked the buttons are hidden.
 */
public class RunTopInfoView extends LinearLayout implements View.OnClickListener {

	/** Hears the bar's buttons (R.id.img_head_1_*). */
	public interface OnClickListener {
		void onclick(View v);
	}

	private View linHead1, linHead2;
	private ImageView imgBack, imgSet, imgCamera, imgLock;
	private TextView txtTime, txtLength, txtPace, txtCalorie;
	private OnClickListener listener;
	private boolean started;
	private boolean locked;

	public RunTopInfoView(Context context) {
		this(context, null);
	}

	public RunTopInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		linHead1 = inflater.inflate(R.layout.activity_run_home_head_1, this, false);
		linHead2 = inflater.inflate(R.layout.activity_run_home_head_2, this, false);
		addView(linHead1);
		addView(linHead2);
		imgBack = (ImageView) linHead1.findViewById(R.id.img_head_1_back);
		imgSet = (ImageView) linHead1.findViewById(R.id.img_head_1_set);
		imgCamera = (ImageView) linHead1.findViewById(R.id.img_head_1_camera);
		imgLock = (ImageView) linHead1.findViewById(R.id.img_head_1_lock);
		txtTime = (TextView) linHead2.findViewById(R.id.txt_run_info_time);
		txtLength = (TextView) linHead2.findViewById(R.id.txt_run_length);
		txtPace = (TextView) linHead2.findViewById(R.id.txt_run_info_pace);
		txtCalorie = (TextView) linHead2.findViewById(R.id.txt_run_info_calorie);
		imgBack.setOnClickListener(this);
		imgSet.setOnClickListener(this);
		imgCamera.setOnClickListener(this);
		imgLock.setOnClickListener(this);
		resetView();
	}

	public void setOnClickListener(OnClickListener l) {
		this.listener = l;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onclick(v);
		}
	}

	public void setTime(String time) {
		txtTime.setText(time);
	}

	/** The distance in metres, shown in kilometres. */
	public void setLength(double meters) {
		txtLength.setText(RunDataFormatUtil.getLengthFormate(meters));
	}

	public void setPace(String pace) {
		txtPace.setText(pace);
	}

	public void setCalorie(String calorie) {
		txtCalorie.setText(calorie);
	}

	/** The run has started: its figures show, and the camera and lock join the buttons. */
	public void turnToStart() {
		started = true;
		linHead2.setVisibility(View.VISIBLE);
		showButtons();
	}

	/** Locked, the buttons are hidden so that a touch in the pocket does nothing. */
	public void turnToLockenMode(boolean isLock) {
		locked = isLock;
		showButtons();
	}

	/** Back to before a run: no figures, no camera or lock. */
	public void resetView() {
		started = false;
		locked = false;
		linHead2.setVisibility(View.GONE);
		setTime(RunDataFormatUtil.getTimeFormater(0, false));
		setLength(0);
		setPace(RunDataFormatUtil.getPisu(0));
		setCalorie("0");
		showButtons();
	}

	private void showButtons() {
		int base = locked ? View.INVISIBLE : View.VISIBLE;
		int run = locked || !started ? View.INVISIBLE : View.VISIBLE;
		imgBack.setVisibility(base);
		imgSet.setVisibility(base);
		imgCamera.setVisibility(run);
		imgLock.setVisibility(run);
	}
}
