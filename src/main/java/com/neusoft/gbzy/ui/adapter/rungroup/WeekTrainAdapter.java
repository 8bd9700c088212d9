/*
 * Holds weekly training rows for a paged list along with a club aim value and a week type that the
 * caller sets. addDataIncrement counts pages and rebuilds expandArray to match the item count.
 * clearData resets the page counter. getStartIndex gives the next offset at 20 rows per page.
 */
package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;

import com.neusoft.gbzy.entity.rungroup.WeekTrainEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

/**
 * WeekTrainAdapter.java
 */
public class WeekTrainAdapter extends CommonAdapter<WeekTrainEntity.WeekTrainList> {

    private int startIndex = 0;

    private double clubAim;

    private int weekType;

    /**
     * One int per row, indexed like mData; it is public so other code can read and write per-row
     * state.
     */
    public int[] expandArray;

    public WeekTrainAdapter(Context context,
            Class<? extends ViewHolder<WeekTrainEntity.WeekTrainList>> holder) {
        super(context, holder);
    }

    public void addDataIncrement(List<WeekTrainEntity.WeekTrainList> list){
        ++startIndex;
        addData(list);
        // A new array of zeros is made after each append, so any values held for earlier rows are
        // lost.
        expandArray = new int[mData.size()];
    }

    @Override
    public void clearData(boolean isNotify){
        startIndex = 0;
        super.clearData(isNotify);
    }

    public int getStartIndex() {
        return 20*startIndex;
    }

    public void setStartIndex(int startIndex){
        this.startIndex = startIndex;
    }

    public double getClubAim() {
        return clubAim;
    }

    public void setClubAim(double clubAim) {
        this.clubAim = clubAim;
    }

    public int getWeekType() {
        return weekType;
    }

    public void setWeekType(int weekType) {
        this.weekType = weekType;
    }
}
