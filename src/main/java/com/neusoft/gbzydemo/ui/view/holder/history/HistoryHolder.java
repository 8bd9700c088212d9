/*
 * Binds one row of the user's running history. It formats the date label according to the
 * adapter's history type and shows mileage, duration, pace, day count, cities and climb for that
 * period. The adapter reference is kept so that the type can be read on each bind.
 */
package com.neusoft.gbzydemo.ui.view.holder.history;

import android.content.Context;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.user.PersonHistoryResponse;
import com.neusoft.gbzydemo.ui.adapter.history.HistoryAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

public class HistoryHolder extends ViewHolder<PersonHistoryResponse.RunList> {
    /**
     * Typed reference to the same adapter passed to the superclass, needed for getHistoryType.
     */
    private HistoryAdapter myAdapter;

    private TextView txtDate, txtMileage, txtTime, txtPeisu, txtDaycount, txtCities, txtClimbout;

    public HistoryHolder(Context context, HistoryAdapter adapter) {
        super(context, adapter);
        myAdapter = adapter;
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_run_history);
    }

    @Override
    protected void initViewHolder() {
        txtDate = (TextView) findViewById(R.id.txt_date);
        txtMileage = (TextView) findViewById(R.id.txt_mileage);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtPeisu = (TextView) findViewById(R.id.txt_peisu);
        txtDaycount = (TextView) findViewById(R.id.txt_daycount);
        txtCities = (TextView) findViewById(R.id.txt_cities);
        txtClimbout = (TextView) findViewById(R.id.txt_climbout);

    }

    @Override
    public void setData(int position, final PersonHistoryResponse.RunList data) {
        // 3: yearly, 2: monthly, otherwise weekly
        if (myAdapter.getHistoryType() == 3) {
            // In the yearly view, a date of 0 marks the overall-total row and is shown as 总
            // instead of a year.
            txtDate.setText(data.getDate() == 0 ? "总" : DateUtil.formatDate(data.getDate(), "yyyy年"));
        } else if (myAdapter.getHistoryType() == 2) {
            txtDate.setText(DateUtil.formatDate(data.getDate(), "yyyy年MM月"));
        } else {
            // Weekly rows show a range from the stored date to the Sunday returned by
            // getNextWeekSunDay. The end date drops its year when both ends fall in the same year,
            // and keeps it for a week that crosses into the next year.
            long nextWeekLong = DateUtil.getNextWeekSunDay(data.getDate());
            String nextWeekStr;
            if (DateUtil.formatDate(data.getDate(), "yyyy").equals(DateUtil.formatDate(nextWeekLong, "yyyy"))) {
                nextWeekStr = DateUtil.formatDate(nextWeekLong, "MM月dd日");
            } else {
                nextWeekStr = DateUtil.formatDate(nextWeekLong, "yyyy年MM月dd日");
            }
            txtDate.setText(DateUtil.formatDate(data.getDate(), "yyyy年MM月dd日") + "-" + nextWeekStr);
        }
        txtMileage.setText(RunDataFormatUtil.getLengthFormate(data.getMileage()));
        // The duration is cast to int for the formatter, while the pace uses the uncast time and
        // mileage.
        txtTime.setText(RunDataFormatUtil.getTimeFormater((int) data.getTime(), false));
        txtPeisu.setText(RunDataFormatUtil.getPace(data.getTime(), data.getMileage()));
        // Appending "" turns each count into text; an int passed to setText would be taken as a
        // string resource id.
        txtDaycount.setText(data.getDayCount() + "");
        txtCities.setText(data.getCities() + "");
        txtClimbout.setText(data.getClimbout() + "");
    }
}
