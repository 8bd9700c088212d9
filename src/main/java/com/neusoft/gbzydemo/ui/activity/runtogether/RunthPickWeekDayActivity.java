/*
 * Lets the user pick repeat weekdays from a list and returns the choice to the calling activity.
 * initView attaches a WeekSelectedAdapter, which holds all selection state. initData preselects
 * days from a comma-separated string extra, and each item tap passes its position to the adapter.
 * Tapping the title's right action returns the adapter's getDays string under the same extra key
 * with RESULT_OK.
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

public class RunthPickWeekDayActivity extends BaseActivity implements ListView.OnItemClickListener {

    /**
     * The same key is read for the incoming preselection and written for the returned result.
     */
    public static final String INTENT_WEEKDAY_REPEAT = "days_repeat";
    private ListView lvWeek;
    private WeekSelectedAdapter mWeekSelectedAdapter;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_runth_pick_week_day);
    }

    @Override
    protected void initView() {
        initTitle("重复", "完成");

        lvWeek = (ListView) findViewById(R.id.lv_week);
        // initData uses this adapter, so initView must run before initData.
        mWeekSelectedAdapter = new WeekSelectedAdapter(this);
        lvWeek.setAdapter(mWeekSelectedAdapter);
        lvWeek.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        String repeat = getIntent().getStringExtra(INTENT_WEEKDAY_REPEAT);
        // A null or empty extra keeps the adapter's default selection; for example, "1,3" splits
        // into ["1","3"].
        if (repeat != null && !repeat.equals("")) {
            // 由逗号分割
            String[] repeatArr = repeat.split(",");
            mWeekSelectedAdapter.setSelectedDays(repeatArr);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only this view finishes with a result; other clicks do nothing here beyond the base
        // handler.
        if (view.getId() == R.id.lin_title_right) {
            String repeat = mWeekSelectedAdapter.getDays();
            Intent intent = new Intent();
            // A null from getDays becomes "", so the caller always gets a non-null extra.
            intent.putExtra(INTENT_WEEKDAY_REPEAT, repeat == null ? "" : repeat);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mWeekSelectedAdapter.setSelected(position);
    }
}
