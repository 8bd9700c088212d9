package com.neusoft.gbzydemo.ui.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.app.ui.wheel.OnWheelChangedListener;
import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.deyesdemo.R;

import java.util.Calendar;

/**
 * Time picker in seconds, in one of three kinds:
 * DAY picks a date and a time of day (epoch seconds), TODAY a time of day on today's date (epoch
 * seconds), DURATION hours and minutes (a length in seconds). A limit set by setLimitedTime
 * refuses a later pick with a prompt. OK and cancel close the dialog after the listener.
 */
public class NeuTimePickDialog extends Dialog implements View.OnClickListener {

	public enum TimePickType {
		DAY, TODAY, DURATION
	}

	public interface OnTimePickListener {
		void onTimePick(long time);

		void onCancle();
	}

	/** Years offered after the current one. */
	private static final int YEARS_AHEAD = 5;

	private final TimePickType mType;
	private long mTime;
	private long mLimitedTime = 0;
	private OnTimePickListener timePickListener;

	private int mYear, mMonth, mDay, mHour, mMinute;
	private int minYear;

	private WheelView wvYear, wvMonth, wvDay, wvHour, wvMinute;
	private NeuPickNumberAdapter yearAdapter, monthAdapter, dayAdapter, hourAdapter, minuteAdapter;

	public NeuTimePickDialog(Context context, TimePickType type) {
		super(context, R.style.wheel_date_dialog);
		mType = type == null ? TimePickType.DAY : type;
		mTime = mType == TimePickType.DURATION ? 30 * 60 : System.currentTimeMillis() / 1000;
	}

	/**
	 * Seconds to open on: epoch seconds for DAY and TODAY (only the time of day counts for TODAY),
	 * a length for DURATION. Call before show().
	 */
	public void setTime(long time) {
		mTime = time;
	}

	/**
	 * The latest time that may be picked, in the unit of setTime; 0 means none. For TODAY only
	 * its time of day counts, e.g. now allows no time later than now.
	 */
	public void setLimitedTime(long limitedTime) {
		mLimitedTime = limitedTime;
	}

	public void setOnTimePickListener(OnTimePickListener listener) {
		this.timePickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_wheel_time_pick);
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.gravity = Gravity.BOTTOM;
		window.setAttributes(p);

		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		wvYear = (WheelView) findViewById(R.id.wv_year);
		wvMonth = (WheelView) findViewById(R.id.wv_month);
		wvDay = (WheelView) findViewById(R.id.wv_day);
		wvHour = (WheelView) findViewById(R.id.wv_hour);
		wvMinute = (WheelView) findViewById(R.id.wv_minute);
		Button btnCancel = (Button) findViewById(R.id.btn_cancle);
		Button btnOk = (Button) findViewById(R.id.btn_ok);
		btnCancel.setOnClickListener(this);
		btnOk.setOnClickListener(this);

		readTime();
		boolean showDate = mType == TimePickType.DAY;
		wvYear.setVisibility(showDate ? View.VISIBLE : View.GONE);
		wvMonth.setVisibility(showDate ? View.VISIBLE : View.GONE);
		wvDay.setVisibility(showDate ? View.VISIBLE : View.GONE);
		txtTitle.setText(mType == TimePickType.DURATION ? R.string.time_pick_duration
				: mType == TimePickType.TODAY ? R.string.time_pick_time : R.string.time_pick_date);

		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		minYear = Math.min(mYear, currentYear);
		yearAdapter = new NeuPickNumberAdapter(getContext(), minYear, Math.max(mYear, currentYear + YEARS_AHEAD), "%d");
		monthAdapter = new NeuPickNumberAdapter(getContext(), 1, 12, "%02d");
		dayAdapter = new NeuPickNumberAdapter(getContext(), 1, getMonthDay(mYear, mMonth), "%02d");
		hourAdapter = new NeuPickNumberAdapter(getContext(), 0, 23, mType == TimePickType.DURATION ? "%d h" : "%02d");
		minuteAdapter = new NeuPickNumberAdapter(getContext(), 0, 59, mType == TimePickType.DURATION ? "%d min" : "%02d");

		initWheel(wvYear, yearAdapter, mYear);
		initWheel(wvMonth, monthAdapter, mMonth);
		initWheel(wvDay, dayAdapter, mDay);
		initWheel(wvHour, hourAdapter, mHour);
		initWheel(wvMinute, minuteAdapter, mMinute);
	}

	private void initWheel(WheelView wheel, NeuPickNumberAdapter adapter, int value) {
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(adapter.getItemIndex(value));
		wheel.setOnChangingListener(wheelChangedListener);
	}

	/** Splits mTime into the wheel fields. */
	private void readTime() {
		if (mType == TimePickType.DURATION) {
			long t = Math.max(0, mTime);
			mHour = (int) Math.min(23, t / 3600);
			mMinute = (int) (t % 3600 / 60);
			return;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(mTime * 1000);
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH) + 1;
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
	}

	private final OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (wheel == wvYear) {
				mYear = yearAdapter.getItemValue(newValue);
				resetDayOfMonth();
			} else if (wheel == wvMonth) {
				mMonth = monthAdapter.getItemValue(newValue);
				resetDayOfMonth();
			} else if (wheel == wvDay) {
				mDay = dayAdapter.getItemValue(newValue);
			} else if (wheel == wvHour) {
				mHour = hourAdapter.getItemValue(newValue);
			} else if (wheel == wvMinute) {
				mMinute = minuteAdapter.getItemValue(newValue);
			}
		}
	};

	/** Fits the day wheel to the month, e.g. 31 March becomes 30 April. */
	private void resetDayOfMonth() {
		int days = getMonthDay(mYear, mMonth);
		dayAdapter.restMaxValue(days);
		if (mDay > days) {
			mDay = days;
			wvDay.setCurrentItem(dayAdapter.getItemIndex(mDay));
		}
	}

	private static int getMonthDay(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * The time the wheels show, in the unit of setTime.
	 */
	public long getTime() {
		if (mType == TimePickType.DURATION) {
			return mHour * 3600L + mMinute * 60L;
		}
		Calendar c = Calendar.getInstance();
		if (mType == TimePickType.DAY) {
			c.set(Calendar.YEAR, mYear);
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.set(Calendar.MONTH, mMonth - 1);
			c.set(Calendar.DAY_OF_MONTH, mDay);
		}
		c.set(Calendar.HOUR_OF_DAY, mHour);
		c.set(Calendar.MINUTE, mMinute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis() / 1000;
	}

	/** Seconds since the start of the day of an epoch time. */
	private static long secondOfDay(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time * 1000);
		return c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60L + c.get(Calendar.SECOND);
	}

	/**
	 * Whether a picked time passes the limit.
	 */
	private boolean isOverLimit(long time) {
		if (mLimitedTime <= 0) {
			return false;
		}
		if (mType == TimePickType.TODAY) {
			return secondOfDay(time) > secondOfDay(mLimitedTime);
		}
		return time > mLimitedTime;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_cancle) {
			if (timePickListener != null) {
				timePickListener.onCancle();
			}
			dismiss();
		} else if (id == R.id.btn_ok) {
			long time = getTime();
			if (isOverLimit(time)) {
				Toast.makeText(getContext(), mType == TimePickType.DURATION ? R.string.time_pick_over_duration
						: R.string.time_pick_over_time, Toast.LENGTH_SHORT).show();
				return;
			}
			if (timePickListener != null) {
				timePickListener.onTimePick(time);
			}
			dismiss();
		}
	}
}
