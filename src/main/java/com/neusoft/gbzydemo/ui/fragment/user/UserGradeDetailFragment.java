/*
 * Builds a driving-report fragment for one time period. newInstance stores the period under the
 * "time_type" argument. initView first runs the inherited view setup, then branches on the
 * inherited mTimeType to the matching per-period setup method, and finally calls refreshUI.
 */
package com.neusoft.gbzydemo.ui.fragment.user;

import android.os.Bundle;

import com.neusoft.gbzydemo.ui.fragment.common.AnayleGradeDetailFragment;

/**
 * @description: 驾驶报告
 */
public class UserGradeDetailFragment extends AnayleGradeDetailFragment {

    /**
     * The period goes into the argument bundle rather than a field, so the framework keeps it when
     * it recreates the fragment.
     */
    public static UserGradeDetailFragment newInstance(int timeType) {
        UserGradeDetailFragment fragment = new UserGradeDetailFragment();
        Bundle args = new Bundle();
        args.putInt("time_type", timeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        super.initView();
        // This runs after super.initView, so the inherited setup is complete before the
        // period-specific data is applied.
        initUserGrade();
    }

    /**
     * 设置各时段的详细信息
     */
    private void initUserGrade() {
        // 0: 日, 1: 周, 2: 月, 3: 年, 4: 总体
        switch (mTimeType) {
            // A value outside the five constants falls through to default, which sets nothing, so
            // only refreshUI runs.
            case DAY:
                initDayData();
                break;
            case WEEK:
                initWeekData();
                break;
            case MONTH:
                initMonthData();
                break;
            case YEAR:
                initYearData();
                break;
            case ALL:
                setAllData();
                break;
            default:
                break;
        }
        // Every branch reaches this call, including default.
        refreshUI();
    }

    /**
     * 当日报告内容设置
     */
    private void initDayData() {
    }

    /**
     * 一周报告内容设置
     */
    private void initWeekData() {
    }

    /**
     * 月报告
     */
    private void initMonthData() {
    }

    /**
     * 年度报告
     */
    private void initYearData() {
    }

    /**
     * 总体报告
     */
    private void setAllData() {

    }
}
