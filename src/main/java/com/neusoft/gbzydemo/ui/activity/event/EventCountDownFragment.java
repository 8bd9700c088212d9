/*
 * Shows a day, hour, minute and second countdown to an event start time given in seconds since the
 * epoch. newInstance stores that time in the arguments, and initData reads it and paints once. It
 * then starts a handler loop that repaints every refershTime ms until onDestroyView removes the
 * pending message.
 */
package com.neusoft.gbzydemo.ui.activity.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.TimeUtil;

public class EventCountDownFragment extends BaseFragment {
	
	public static final String INTENT_EVENT_START_TIME = "time";
	
	public static EventCountDownFragment newInstance(long eventStartTime){

		EventCountDownFragment fragment = new EventCountDownFragment();
		Bundle bundle = new Bundle();
		bundle.putLong(INTENT_EVENT_START_TIME, eventStartTime);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		
		this.setFragmentContentView(R.layout.activity_event_count_down);
		
	}

	@Override
	protected void initView() {
		
		txtDay = (TextView) findViewById(R.id.txt_day);
		txtHour = (TextView) findViewById(R.id.txt_hour);
		txtMin = (TextView) findViewById(R.id.txt_min);
		txtSec = (TextView) findViewById(R.id.txt_second);
		
	}

	long mEventStartTime;
	@Override
	protected void initData(Bundle savedInstance) {
		
		// A missing argument yields 0, which puts the start in the past and makes timeLeft
		// negative.
		mEventStartTime = getArguments().getLong(INTENT_EVENT_START_TIME, 0);
		
		refershUI();
		handler.sendEmptyMessage(MSG_REFRESH);
		
	}

	private TextView txtDay;
	private TextView txtHour;
	private TextView txtMin;
	private TextView txtSec;
	
	private void refershUI(){
		
		long timeLeft = mEventStartTime - System.currentTimeMillis() / 1000;
		txtDay.setText(TimeUtil.getDay(timeLeft) + "");
		
		// Each smaller unit subtracts what the larger one already shows; if TimeUtil returns whole
		// totals, 90061 seconds shows 1 day, 1 hour, 1 minute and 1 second.
		txtHour.setText((TimeUtil.getHour(timeLeft) - (TimeUtil.getDay(timeLeft)*24)) + "");

		txtMin.setText((TimeUtil.getMinute(timeLeft) - (TimeUtil.getHour(timeLeft)*60)) + "");

		txtSec.setText((timeLeft - (TimeUtil.getMinute(timeLeft)*60)) + "");
		
	}
	
	private final int MSG_REFRESH = 0;
	private long refershTime = 1000;
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			refershUI();
			// Rescheduling does not check timeLeft, so the loop keeps running past zero until the
			// view is destroyed.
			handler.sendEmptyMessageDelayed(MSG_REFRESH, refershTime);
		}
	};
	
	@Override
	public void onDestroyView() {
		handler.removeMessages(MSG_REFRESH);
		super.onDestroyView();
	}
	
}
