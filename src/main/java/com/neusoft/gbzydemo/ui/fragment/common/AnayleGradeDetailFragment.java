/*
 * Detail view for one analysis range, whose heading joins the range label to the chosen metric
 * name (duration, mileage or calorie). onCreate reads the range from the TIME_PARAM argument, and
 * each tap on one of the three metric blocks sets mDataType and calls refreshUI, which rebuilds
 * the heading from getTimeTip and the metric word. Only the heading text changes in response to
 * these taps.
 */
package com.neusoft.gbzydemo.ui.fragment.common;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

public class AnayleGradeDetailFragment extends BaseFragment {
    protected TextView txtValueTop;
    protected LinearLayout linValueMiddle;
    protected TextView txtValueMiddle;
    protected TextView txtHour;
    protected TextView txtMin;
    protected TextView txtSecond;
    protected TextView txtValueBottom;
    protected TextView txtTime;
    protected TextView txtLength;
    protected TextView txtCalorie;
    protected LinearLayout linTime;
    protected LinearLayout linLength;
    protected LinearLayout linCalorie;
    /**
     * One of the TYPE_ constants; without arguments it keeps the default 0, which is TYPE_TIME.
     */
    protected int mDataType;

    public static final String TIME_PARAM = "time_type";
    /**
     * Range codes with the same values 0 to 4 as AnalyseGradeInfoFragment, read from the
     * TIME_PARAM argument.
     */
    public static final int DAY = 0;
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    public static final int YEAR = 3;
    public static final int ALL = 4;
    protected int mTimeType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mTimeType stays 0, so the heading uses the DAY label.
        if (getArguments() != null) {
            mTimeType = getArguments().getInt(TIME_PARAM);
            mDataType = TYPE_TIME;
        }
    }
    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_anayle_grade_detail);
    }

    @Override
    protected void initView() {
        txtValueTop = (TextView) findViewById(R.id.txt_value_top);
        linValueMiddle = (LinearLayout) findViewById(R.id.lin_value_middle);
        txtValueMiddle = (TextView) findViewById(R.id.txt_value_middle);
        txtHour = (TextView) findViewById(R.id.txt_hour);
        txtMin = (TextView) findViewById(R.id.txt_hour);
        txtSecond = (TextView) findViewById(R.id.txt_second);
        txtValueBottom = (TextView) findViewById(R.id.txt_value_bottom);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtLength = (TextView) findViewById(R.id.txt_length);
        txtCalorie = (TextView) findViewById(R.id.txt_calorie);
        linTime = (LinearLayout) findViewById(R.id.lin_time);
        linTime.setOnClickListener(this);
        linLength = (LinearLayout) findViewById(R.id.lin_length);
        linLength.setOnClickListener(this);
        linCalorie = (LinearLayout) findViewById(R.id.lin_calorie);
        linCalorie.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Recomputes the heading from the current range and metric; call it after changing mDataType.
     */
    protected void refreshUI() {
        String time = getTimeTip();
        turnToDiffDataType(time);
    }

    /**
     * An unknown mDataType leaves the metric word empty, so the heading shows only the range
     * label.
     */
    private void turnToDiffDataType(String time) {
        String type = "";
        switch (mDataType) {
            case TYPE_TIME:
                type = "时长";
                break;
            case TYPE_LENGHT:
                type = "里程";
                break;
            case TYPE_CALORIE:
                type = "卡路里";
                break;
            default:
                break;
        }
        txtValueTop.setText(time + type);
    }

    /**
     * These private final int fields have constant initializers, which makes them constant
     * variables and lets them serve as case labels in turnToDiffDataType.
     */
    private final int TYPE_TIME = 0;
    private final int TYPE_LENGHT = 1;
    private final int TYPE_CALORIE = 2;

    /**
     * Each of the three blocks sets its metric and refreshes at once; other ids only reach the
     * superclass handler.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int resId = v.getId();
        if (resId == R.id.lin_time) {
            mDataType = TYPE_TIME;
            refreshUI();
        }else if (resId == R.id.lin_length) {
            mDataType = TYPE_LENGHT;
            refreshUI();
        }else if (resId == R.id.lin_calorie) {
            mDataType = TYPE_CALORIE;
            refreshUI();
        }
    }

    /**
     * Maps the range code to its label, for example WEEK gives the week label and, with
     * TYPE_LENGHT, a heading of that label plus the mileage word; an unknown code gives an empty
     * string.
     */
    public String getTimeTip() {
        String timeType = "";
        switch (mTimeType) {
            case DAY:
                timeType = "今日";
                break;
            case WEEK:
                timeType = "本周";
                break;
            case MONTH:
                timeType = "本月";
                break;
            case YEAR:
                timeType = "今年";
                break;
            case ALL:
                timeType = "全部";
                break;
        }
        return timeType;
    }
}
