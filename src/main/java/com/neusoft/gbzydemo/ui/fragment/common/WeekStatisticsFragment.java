/*
 * Weekly statistics screen: a ListView backed by a CommonAdapter built with the WeekStatisHolder
 * row type, under a non-selectable summary header inflated from view_fragment_child_week_statis.
 * The header's text views are kept as fields so later code can fill in the week range, city and
 * member counts and the mileage totals. newInstance stores its string argument under a private
 * key.
 */
package com.neusoft.gbzydemo.ui.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.common.WeekStatisHolder;

public class WeekStatisticsFragment extends BaseFragment {

    /**
     * Argument key written by newInstance.
     */
    private static final String INTENT_WEEK_STATISTICS = "week_statistics";
    private ListView lvWeekSta;
    private CommonAdapter mStatisAdapter;
    private TextView txtWeekTime;
    private TextView txtCityCount;
    private TextView txtMemberCount;
    private TextView txtTotalMile;
    private TextView txtAverageMile;
    private TextView txtRunCount;

    public static WeekStatisticsFragment newInstance(String param) {
        WeekStatisticsFragment fragment = new WeekStatisticsFragment();
        Bundle args = new Bundle();
        args.putString(INTENT_WEEK_STATISTICS, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {

        }
        setFragmentContentView(R.layout.fragment_week_statistics);
    }

    @Override
    protected void initView() {
        lvWeekSta = (ListView) findViewById(R.id.lv_week_sta);
        // The adapter is built with the WeekStatisHolder class, which it uses for its rows.
        mStatisAdapter = new CommonAdapter(getActivity(), WeekStatisHolder.class);
        lvWeekSta.setAdapter(mStatisAdapter);
        // Inflated with no parent, so the ListView supplies layout params when the view is added
        // as a header.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_fragment_child_week_statis, null);
        txtWeekTime = (TextView) view.findViewById(R.id.txt_week_time);
        txtCityCount = (TextView) view.findViewById(R.id.txt_city_count);
        txtMemberCount = (TextView) view.findViewById(R.id.txt_member_count);
        txtTotalMile = (TextView) view.findViewById(R.id.txt_total_mile);
        txtAverageMile = (TextView) view.findViewById(R.id.txt_average_mile);
        // A null data object and isSelectable false keep the summary header from being clicked or
        // selected like a row.
        lvWeekSta.addHeaderView(view, null, false);
    }

    @Override
    protected void initData(Bundle savedInstance) {
    }
}
