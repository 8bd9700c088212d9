/*
 * Reads today's step count from the local StepsDBHelper store into mTodaySteps during initData and
 * logs it. updateChart turns a list of daily step entries into a day-by-day series. It inserts
 * zero-step entries marked isNotDisplay for missing days and adds four such entries after the last
 * one, then passes the series to fillData. onSensorChanged ignores zero or out-of-range readings
 * and logs the event time and value for the rest.
 */
package com.neusoft.core.ui.fragment.history;

import android.annotation.TargetApi;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import com.neusoft.core.db.steps.StepsDBHelper;
import com.neusoft.core.http.json.steps.HistoryStepsResp.StepEntity;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.library.util.LogUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryStepsFragment extends BaseFragment implements
		SensorEventListener {
	protected TextView txtBest;
	protected TextView txtSteps;
	protected TextView txtCalorie;
	protected SensorManager mSensorManager;  
	/**
	 * Today's count from the database; updateChart uses it as the only real entry when it gets an
	 * empty list.
	 */
	private int mTodaySteps;

	public static HistoryStepsFragment newInstance() {
		HistoryStepsFragment fragment = new HistoryStepsFragment();
		return fragment;
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_history_steps);
	}

	@Override
	protected void initView() {
		txtBest = (TextView) findViewById(R.id.txt_best);
		txtSteps = (TextView) findViewById(R.id.txt_steps);
		txtCalorie = (TextView) findViewById(R.id.txt_calorie);
		
		initChart();
	}

	private void initChart() {
	}

	@SuppressWarnings("deprecation")
	@TargetApi(19)
	@Override
	protected void initData(Bundle savedInstanceState) {
		StepsDBHelper db = StepsDBHelper.getInstance(getActivity());
		db.logState();

		// Today's row is looked up by the key that DateUtil.getToday() returns.
		mTodaySteps = db.getSteps(DateUtil.getToday());
		
		LogUtil.e("mTodaySteps--->"+mTodaySteps);
	}

	private void updateChart(List<StepEntity> stepList) throws ParseException {
		List<StepEntity> mSteps=new ArrayList<StepEntity>();
		// With no entries, the series is the filler days between today and DateUtil.getDate(5),
		// followed by today holding mTodaySteps.
		if (stepList.size() == 0) {
			long day4After= DateUtil.getDate(5);
			String today = DateUtil.formatDate(System.currentTimeMillis()/1000, "yyyyMMdd");
			List<StepEntity> spaceSteps=getSpaceSteps(today, DateUtil.formatDate(day4After, "yyyyMMdd"));
			
			mSteps.addAll(spaceSteps);
			
			StepEntity entity=new StepEntity();
			entity.date=today;
			entity.steps=mTodaySteps;
			
			mSteps.add(entity);
		} else {
			for(int i=0;i<stepList.size();i++) {
				StepEntity entity=stepList.get(i);
				if(i==0) {
					long day4After= DateUtil.getDate(5);
					List<StepEntity> spaceSteps=getSpaceSteps(entity.date, DateUtil.formatDate(day4After, "yyyyMMdd"));
					
					mSteps.addAll(spaceSteps);
					
					mSteps.add(entity);
				} else {
					StepEntity beforeEntity=stepList.get(i-1);
					
					long time1=DateUtil.stringToLong(entity.date, "yyyyMMdd");
					long time2=DateUtil.stringToLong(beforeEntity.date, "yyyyMMdd");
					// When consecutive entries are more than one day apart, the days between them
					// are inserted just before the later-listed entry.
					int space=DateUtil.getDaySpace(time1, time2);
					
					if(space>1) {
						List<StepEntity> spaceSteps=getSpaceSteps(entity.date, beforeEntity.date);
						mSteps.addAll(spaceSteps);
					}
					mSteps.add(entity);
				}
			}
		}
		
		// mSteps holds at least one entry here, because each branch adds one.
		StepEntity lastEntity=mSteps.get(mSteps.size()-1);
		LogUtil.e("--->"+lastEntity.date);
		// k runs from 1 to 4, adding hidden zero-step entries for the four days before the last
		// entry's date.
		for(int k=1;k<5;k++) {
			long time=DateUtil.getDate(DateUtil.stringToLong(lastEntity.date, "yyyyMMdd"), -k);
			LogUtil.e("--->"+DateUtil.formatDate(time, "yyyyMMdd"));
			String date=DateUtil.formatDate(time, "yyyyMMdd");
			StepEntity se	=new StepEntity();
			se.date=date;
			se.steps=0;
			se.isNotDisplay=true;
			mSteps.add(se);
		}
		
		fillData(mSteps);
	}

    /**
     * Feeds addEntry the indices 0 to 99 in order.
     */
    private void feedMultiple(){

        for (int i = 0; i < 100; i++) {
            addEntry(i);
        }
    }
	private void fillData(List<StepEntity> mSteps) {
		
	}
	
	private void addEntry(StepEntity step) {
		
	}

	/**
	 * Returns one hidden zero-step entry per day strictly between the two dates, counted forward
	 * from date1 and listed latest first. If getDaySpace gives 3, the entries are date1 plus 2
	 * days, then date1 plus 1 day; a gap of 1 or less gives an empty list.
	 */
	private List<StepEntity> getSpaceSteps(String date1, String date2) throws ParseException {
		List<StepEntity> entityList=new ArrayList<StepEntity>();
		long time1=DateUtil.stringToLong(date1, "yyyyMMdd");
		long time2=DateUtil.stringToLong(date2, "yyyyMMdd");
		int space=DateUtil.getDaySpace(time1, time2);
		for(int i=space-1;i>0;i--) {
			Calendar ca=DateUtil.getCalendar(time1);
			ca.add(Calendar.DAY_OF_MONTH, i);
			
			// formatDate is given seconds here, so the millisecond time is divided by 1000.
			String date=DateUtil.formatDate(ca.getTimeInMillis()/1000, "yyyyMMdd");
			StepEntity entity=new StepEntity();
			entity.date=date;
			entity.steps=0;
			entity.isNotDisplay=true;
			entityList.add(entity);
		}
		return entityList;
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Readings of zero or beyond the int range are dropped before logging.
		if (event.values[0] > Integer.MAX_VALUE || event.values[0] == 0) {  
          return;  
      }  
      // Any exception from formatting or logging is printed rather than thrown out of the sensor
      // callback.
      try {  
          LogUtil.e("timestamp--->"+DateUtil.formatDate(event.timestamp/1000000,"yyyyMMdd HHmmss"));
          LogUtil.e("timestamp1--->"+System.currentTimeMillis());
          LogUtil.e("timestamp2--->"+event.timestamp/1000000000);
          LogUtil.e("values0--->"+event.values[0]);
      } catch (Exception e) {  
          e.printStackTrace();  
      }
      
		
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	private void addEntry(int finalI) {
    }
	
	@Override
    public void onDestroy() {
		super.onDestroy();
	}

}
