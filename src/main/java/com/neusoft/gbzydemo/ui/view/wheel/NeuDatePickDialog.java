/*
 * A dialog with five wheels for year, month, day, hour and minute. The selection is kept in five
 * fields, which default to the current time and which setTime can override before the dialog is
 * shown. initData positions each wheel from these fields. Each wheel change writes its adapter's
 * value back into the matching field. Year and month changes re-size the day wheel. When a scroll
 * settles, the calendar-changing listener receives all five fields. OK reports the fields and
 * cancel calls onCancle; neither button dismisses the dialog.
 */
package com.neusoft.gbzydemo.ui.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.neusoft.app.ui.wheel.OnWheelChangedListener;
import com.neusoft.app.ui.wheel.OnWheelScrollListener;
import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.utils.DateUtil;

import java.util.Calendar;

public class NeuDatePickDialog extends Dialog implements View.OnClickListener{
	
	/**
	 * month is 1-based (1–12), unlike Calendar.MONTH.
	 */
	protected int mYear,month,mDay,mHour,minute;
	private Button btnCancel;
	private Button btnOK;

	private NeuPickNumberAdapter dayAdapter;
	protected OnCalendarChangingListener onDateChangingListener;
	protected TextView txtTime;
	private OnDatePickerListener dateSelectedListener;
	protected WheelView mWvYear;
	protected WheelView mWvMonth;
	protected WheelView mWvDay;
	protected WheelView mWvHour;
	protected WheelView mWvMinte;
	
	private OnWheelScrollListener onWheelScrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Reports once a scroll has settled, not on every intermediate step.
			if(onDateChangingListener != null){
				onDateChangingListener.onCalendarChanging(mYear, month, mDay, mHour, minute);
			}
		}
	};
	
	
	private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
		
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			int id = wheel.getId();
			// The cast needs every wheel to use a NeuPickNumberAdapter, as initData sets up.
			// getItemValue turns an index into the shown number, e.g. month index 1 gives 2.
			NeuPickNumberAdapter adapter=(NeuPickNumberAdapter) wheel.getViewAdapter();
			if(id == R.id.wv_year){
				mYear = adapter.getItemValue(newValue);
				// A new year can change February's length, so the day count is recomputed.
				resetDayOfMonth();
			}else if(id == R.id.wv_month){
				month = adapter.getItemValue(newValue) ;
				resetDayOfMonth();
			}else if(id == R.id.wv_day){
				mDay = adapter.getItemValue(newValue);
				
			}else if(id == R.id.wv_hour){
				mHour = adapter.getItemValue(newValue);
			}else if(id == R.id.wv_minte){
				minute = adapter.getItemValue(newValue);
			}
		}

	};


	public NeuDatePickDialog(Context context) {
		this(context, R.style.wheel_date_dialog);

	}

	public NeuDatePickDialog(Context context, int theme) {
		super(context, theme);
		// The constructor fills the fields, so a caller can show the dialog without calling
		// setTime.
		intiDate();
	}

	public NeuDatePickDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}




	private void intiDate() {
		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so 1 is added to match the 1-based month field.
		month = calendar.get(Calendar.MONTH) + 1;
		mDay = calendar.get(Calendar.DATE);
		mHour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_wheel);

		initView();
		initData();
	}
	
	public void initView() {
		mWvYear = (WheelView)findViewById(R.id.wv_year);
		mWvMonth = (WheelView)findViewById(R.id.wv_month);
		mWvDay = (WheelView)findViewById(R.id.wv_day);
		mWvHour = (WheelView)findViewById(R.id.wv_hour);
		mWvMinte = (WheelView)findViewById(R.id.wv_minte);
		txtTime = (TextView)findViewById(R.id.txt_time);
		
		btnCancel = (NeuButton) findViewById(R.id.btn_cancle);
		btnOK = (NeuButton)findViewById(R.id.btn_ok);
		btnOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	
	public void initData(){
		// The year wheel covers 1970–2030, and its index is the year minus 1970: 1990 is index 20.
		mWvYear.setViewAdapter(new NeuPickNumberAdapter(getContext(), 1970, 2030));
		mWvMonth.setViewAdapter(new NeuPickNumberAdapter(getContext(), 1, 12,"%s 月"));
		// The day count comes from getMonthDay using the current fields, so setTime must run
		// before onCreate for the day wheel to be sized right.
		dayAdapter = new NeuPickNumberAdapter(getContext(), 1,getMonthDay(),"%s 日");
		mWvDay.setViewAdapter(dayAdapter);
		mWvHour.setViewAdapter(new NeuPickNumberAdapter(getContext(), 0, 23,"%s 时"));
		mWvMinte.setViewAdapter(new NeuPickNumberAdapter(getContext(), 0, 59,"%s 分"));
		
		
		// The wheels are positioned before the listeners are attached, so these calls do not reach
		// onWheelChangedListener.
		mWvYear.setCurrentItem(mYear-1970);
		mWvMonth.setCurrentItem(month -1);
		mWvDay.setCurrentItem(mDay -1);
		mWvHour.setCurrentItem(mHour );
		mWvMinte.setCurrentItem(minute);
		
		mWvYear.setOnChangingListener(onWheelChangedListener);
		mWvMonth.setOnChangingListener(onWheelChangedListener);
		mWvDay.setOnChangingListener(onWheelChangedListener);
		mWvHour.setOnChangingListener(onWheelChangedListener);
		mWvMinte.setOnChangingListener(onWheelChangedListener);
		
		
		mWvYear.setOnScrollingListener(onWheelScrollListener);
		mWvMonth.setOnScrollingListener(onWheelScrollListener);
		mWvDay.setOnScrollingListener(onWheelScrollListener);
		mWvHour.setOnScrollingListener(onWheelScrollListener);
		mWvMinte.setOnScrollingListener(onWheelScrollListener);
	}

	/**
	 * Changes only the fields. Called after the dialog was created, it leaves the wheels where
	 * they are.
	 */
	public void setTime(long defaultTime) {
		mYear = DateUtil.getYear(defaultTime);
		month = Integer.parseInt(DateUtil.getMonth(defaultTime));
		mDay = Integer.parseInt(DateUtil.getDay(defaultTime));
		mHour = DateUtil.getHour(defaultTime);
		minute = DateUtil.getMinute(defaultTime);
	}

	/**
	 * Shrinks or grows the day wheel to the month's length and clamps the selection when it no
	 * longer fits. Example: day 31 (index 30) followed by a switch to a 28-day February gives 30
	 * >= 28, so the index becomes 27 and mDay becomes 28.
	 */
	protected void resetDayOfMonth() {
		dayAdapter.restMaxValue(getMonthDay());
		if(mWvDay.getCurrentItem() >= dayAdapter.getItemsCount()){
			mWvDay.setCurrentItem(dayAdapter.getItemsCount()-1);
			mDay = dayAdapter.getItemsCount();
		}
	}

	/**
	 * Days in the current month, using the Gregorian leap rule on mYear. Any month other than the
	 * listed ones and 2 gets 30.
	 */
	public int getMonthDay() {
		int monthDay = 30;
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
				|| month == 10 || month == 12) {
			monthDay = 31;
		} else if (month == 2) {
			// && binds tighter than ||, so this reads as (divisible by 4 and not by 100) or
			// divisible by 400.
			if (mYear % 4 == 0 && mYear % 100 != 0 || mYear % 400 == 0) {
				monthDay = 29;
			} else {
				monthDay = 28;
			}
		}
		return monthDay;
	}

	private void showTimeTitle(){
	}
	

	public void setOnCalendarChangingListener(
			OnCalendarChangingListener listener) {
		onDateChangingListener = listener;
	}

	public interface OnCalendarChangingListener {
		public void onCalendarChanging(int year, int month, int day,int hour,int minute);
	}

	@Override
	public void onClick(View v) {
		// Neither branch dismisses the dialog; that is left to the listener.
		switch (v.getId()) {
		case R.id.btn_cancle:
			if(dateSelectedListener != null){
				dateSelectedListener.onCancle();
			}
			break;
		case R.id.btn_ok:
			if(dateSelectedListener != null){
				dateSelectedListener.onDatePick(mYear ,month,mDay,mHour,minute);
			}
			break;
		}
	}

	public void setOnDatePickerListener(OnDatePickerListener dateSelectedListener) {
		this.dateSelectedListener = dateSelectedListener;
	}

	/**
	 * onDatePick receives the 1-based month and the 24-hour hour.
	 */
	public interface OnDatePickerListener {
		public void onDatePick(int year,int month,int day,int hour,int minute); 
		public void onCancle();
	}
}
