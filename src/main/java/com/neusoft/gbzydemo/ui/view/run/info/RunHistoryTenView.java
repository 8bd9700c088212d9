/*
 * Shows a bar chart of recent runs, with a title giving the run count and three distance labels
 * beside the chart. setData walks the list from last to first and builds one bar per run, labelled
 * with its stop date. It hands the bars to the chart and then sizes the labels from the chart's
 * maximum value. The constructors inflate the layout and find the views, and both setData and
 * setLinTip depend on those views.
 */
package com.neusoft.gbzydemo.ui.view.run.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.rank.LastRunInfoResponse;
import com.neusoft.gbzydemo.ui.view.barchart.BarModel;
import com.neusoft.gbzydemo.ui.view.barchart.RunHistoryBarChart;
import com.neusoft.gbzydemo.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人跑量以及排名视图
 *
 *
 */
public class RunHistoryTenView extends LinearLayout {
    /**
     * Reused on every call, so setData clears it first; otherwise bars from earlier calls would
     * pile up.
     */
    List<BarModel> bList = new ArrayList<BarModel>();
    private TextView txtTimes;
    private LinearLayout linTip;
    private RunHistoryBarChart barChart;

    public RunHistoryTenView(Context context) {
        super(context);
        initRunInfoView(context);
    }

    public RunHistoryTenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRunInfoView(context);
    }

    public RunHistoryTenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initRunInfoView(Context context) {
        // 通过layoutInflater来加载一个xml的布局文件作为一个view对象
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_run_history_rank_ten, this);
        txtTimes = (TextView) view.findViewById(R.id.txt_last_times);
        // The label container comes from the library's resource ids; setLinTip expects at least
        // three TextView children, ordered top, middle, bottom.
        linTip = (LinearLayout) view.findViewById(com.neusoft.library.R.id.lin_txt);
        barChart = (RunHistoryBarChart) view.findViewById(R.id.barchart);
    }


    public void setData(List<LastRunInfoResponse.RunHistory> list) {
        bList.clear();
        txtTimes.setText("最近"+list.size()+"次跑量图");
        long oldT = 0;
        // Going backwards puts the last list element first in the chart. oldT carries the previous
        // bar's stop time so each label can compare years with its left neighbour.
        for (int i = list.size() - 1; i >= 0; i--) {
            LastRunInfoResponse.RunHistory rh = list.get(i);
            BarModel bm = null;
            // Index 0 is added last, so it becomes the rightmost bar and the only one drawn in the
            // highlight colour.
            if (i == 0)
                bm = new BarModel(getDateFormat(oldT, rh.getStopTime()), rh.getLength(),
                        getResources().getColor(R.color.color_eb6100));
            else
                bm = new BarModel(getDateFormat(oldT, rh.getStopTime()), rh.getLength(),
                        getResources().getColor(R.color.color_959595));
            bList.add(bm);
            oldT = rh.getStopTime();
        }

        barChart.setData(bList);
        setLinTip(barChart.getMaxValue());
    }

    public void setLinTip(double max) {
        // XXKM XXM 0KM
        String[] tip = new String[3];
        // Example: a max of 4600 rounds to 5, giving the labels 5km, 2km and 0km; a max of 750
        // gives 750m, 375m and 0m.
        if (max > 1000) {
            double nMax = Math.round(max / 1000);
            tip[0] = (int) nMax + "km";
            tip[1] = (int) (nMax / 2) + "km";
            tip[2] = "0km";
        } else {
            double nMax = Math.round(max);
            tip[0] = (int) nMax + "m";
            tip[1] = (int) (nMax / 2) + "m";
            tip[2] = "0m";
        }

        ((TextView) linTip.getChildAt(0)).setText(tip[0]);
        // If the half truncates to zero, e.g. max 1200 gives 1km and 0km, the middle label is
        // left blank.
        if (!"0km".equals(tip[1]))
            ((TextView) linTip.getChildAt(1)).setText(tip[1]);
        else
            ((TextView) linTip.getChildAt(1)).setText("");

        ((TextView) linTip.getChildAt(2)).setText(tip[2]);
    }

    /**
     * Both times are in seconds, which is why now is multiplied by 1000 for the formatter. The
     * year line becomes a dot marker when the previous bar falls in the same year. So the year
     * shows on the first bar, where older is 0, and wherever the year changes.
     */
    private String getDateFormat(long older, long now) {
        SimpleDateFormat sf = new SimpleDateFormat("MM/dd");
        String date = sf.format(now * 1000);
        String nY = "" + DateUtil.getYear(now);
        if (older != 0) {

            String olderY = "" + DateUtil.getYear(older);
            if (nY.equals(olderY)) {
                nY = "···";
            }
        }
        return date + "\n" + nY;
    }
}
