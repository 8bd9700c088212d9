/*
 * Lists the seven weekdays as checkable rows and converts the selection to and from a
 * comma-separated string of day numbers. The constructor creates entries for days 1 to 7 in order,
 * so the entry at index i always holds day i + 1. setSelected toggles one row, setSelectedDays
 * ticks days parsed from strings, and getDays reads the ticked ones back.
 */
package com.neusoft.gbzydemo.ui.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.WeekEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.StringUtil;

public class WeekSelectedAdapter extends CommonAdapter<WeekEntity> {

    public WeekSelectedAdapter(Context context) {
        super(context);
        for (int i = 1; i < 8; i++) {
            WeekEntity entity = new WeekEntity();
            entity.setWeekDay(i);
            mData.add(entity);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_week_selected, null);
            viewHolder.txtDay = (TextView) convertView.findViewById(R.id.txt_week_day);
            viewHolder.cbxSelected = (CheckBox) convertView.findViewById(R.id.cbx_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtDay.setText("星期" + StringUtil.switchNumberForWeek(mData.get(position).getWeekDay()));
        viewHolder.cbxSelected.setChecked(mData.get(position).isSelected());
        return convertView;
    }

    /**
     * Flips the row's state, so two calls with the same position leave it as it was.
     */
    public void setSelected(int position) {
        mData.get(position).setSelected(!mData.get(position).isSelected());
        notifyDataSetChanged();
    }

    public void setSelectedDays(String[] repeatArr) {
        // This only ever selects days and never clears others. Each string must parse to a number
        // from 1 to 7, so "3" selects index 2, while other values throw.
        for (int i = 0; i < repeatArr.length; i ++) {
            int temp = Integer.parseInt(repeatArr[i]);
            mData.get(temp - 1).setSelected(true);
        }
        notifyDataSetChanged();
    }

    public String getDays() {
        StringBuffer temp = new StringBuffer();
        boolean hasSelected = false;
        for (int i = 0; i < mData.size(); i ++) {
            if (mData.get(i).isSelected()) {
                hasSelected = true;
                temp.append(mData.get(i).getWeekDay() + ",");
            }
        }
        // With days 1, 3 and 5 ticked the buffer holds "1,3,5," and the trailing comma is dropped
        // to give "1,3,5". With nothing ticked the result is null.
        return hasSelected ? temp.deleteCharAt(temp.length()-1).toString() : null;
    }

    protected class ViewHolder {
        private TextView txtDay;
        private CheckBox cbxSelected;
    }
}
