/*
 * Lets the user pick repeat weekdays from a list and hands them back to the caller. Days arrive
 * and leave as one comma-separated string under INTENT_WEEKDAY_REPEAT, and the adapter holds the
 * selection between the incoming split and the outgoing getDays().
 */
package com.neusoft.gbzydemo.ui.activity.runtogether;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.common.WeekSelectedAdapter;

/**
 * 周循环天数选择界面
 */
public class WeekDayPickActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private WeekSelectedAdapter mWeekSelectedAdapter;
	private ListView lvWeek;
	public static final String INTENT_WEEKDAY_REPEAT = "days_repeat";

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_runth_pick_week_day);
	}

	@Override
	protected void initView() {
		initTitle("重复", "完成");
		lvWeek = (ListView) findViewById(R.id.lv_week);
		mWeekSelectedAdapter = new WeekSelectedAdapter(this);
		lvWeek.setAdapter(mWeekSelectedAdapter);
		lvWeek.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		String repeat = getIntent().getStringExtra(INTENT_WEEKDAY_REPEAT);
		// A missing or empty string leaves the adapter's default selection in place.
		if (repeat != null && !repeat.equals("")) {
			String[] repeatArr = repeat.split(",");
			mWeekSelectedAdapter.setSelectedDays(repeatArr);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lin_title_right:
			String repeat = mWeekSelectedAdapter.getDays();
			Intent intent = new Intent();
			// A null from the adapter becomes an empty string, so the caller always receives a
			// string extra.
			intent.putExtra(INTENT_WEEKDAY_REPEAT, repeat == null ? "" : repeat);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the tapped position to the adapter, which owns the selection state.
		mWeekSelectedAdapter.setSelected(position);
	}
}
