package com.neusoft.gbzydemo.ui.fragment.run;

import android.os.Bundle;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.run.listener.OnRunListener;
import com.neusoft.gbzydemo.utils.run.CaloriUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

/**
 * The page of six figures of the run under way: time, distance, average pace, calories, cadence
 * (steps a minute) and the climb so far, read from the run screen each second.
 */
public class RunSixInfoFragment extends BaseFragment {

	private TextView txtTime, txtLength, txtPace, txtCalorie, txtStep, txtHb;
	private TextView[] allText;
	private int hbUp;
	private boolean isLock = true;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_six);
	}

	@Override
	protected void initView() {
		txtTime = (TextView) findViewById(R.id.txt_run_time);
		txtLength = (TextView) findViewById(R.id.txt_run_length);
		txtPace = (TextView) findViewById(R.id.txt_run_pace);
		txtCalorie = (TextView) findViewById(R.id.txt_run_calorie);
		txtStep = (TextView) findViewById(R.id.txt_run_bp);
		txtHb = (TextView) findViewById(R.id.txt_run_hb);
		allText = new TextView[] { txtTime, txtLength, txtPace, txtCalorie, txtStep, txtHb };
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		updateData();
		onRunLock(isLock);
	}

	/** Shows the run screen's current time, distance and steps. */
	public void updateData() {
		if (txtTime == null || !(getActivity() instanceof OnRunListener)) {
			return;
		}
		OnRunListener l = (OnRunListener) getActivity();
		int time = l.getCostTime();
		double length = l.getLength();
		int step = l.getStep();
		txtTime.setText(RunDataFormatUtil.getTimeFormater(time, false));
		txtLength.setText(RunDataFormatUtil.getLengthFormate(length));
		txtPace.setText(RunDataFormatUtil.getPace(time, length));
		txtCalorie.setText(String.valueOf(CaloriUtil.getCalories(length, time)));
		txtStep.setText(String.valueOf(time > 0 ? step * 60 / time : 0));
		txtHb.setText(String.valueOf(hbUp));
	}

	/** The climb and descent so far, in metres; the climb is shown. */
	public void updateHb(int up, int down) {
		hbUp = Math.max(0, up);
		if (txtHb != null) {
			txtHb.setText(String.valueOf(hbUp));
		}
	}

	/** Locked the figures are white, unlocked in the unlocked screen's colour. */
	public void onRunLock(boolean lock) {
		isLock = lock;
		if (allText == null || getActivity() == null) {
			return;
		}
		int color = getResources().getColor(lock ? android.R.color.white : R.color.run_lock_six_tip);
		for (TextView t : allText) {
			t.setTextColor(color);
		}
	}

	/** An unfinished run goes on: its figures are shown again. */
	public void runRestart() {
		updateData();
	}

	/** The run is over: the figures go back to zero. */
	public void runStop() {
		hbUp = 0;
		updateData();
	}
}
