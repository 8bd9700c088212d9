/*
 * Backs a paged list of one day's runs, counting appended pages so getStartIndex yields the next
 * offset at 20 items per page, reset to zero by clearData. It also carries a sort value and a user
 * id that callers set and read back.
 */
package com.neusoft.gbzydemo.ui.adapter.history;

import android.content.Context;

import com.neusoft.gbzydemo.entity.json.user.UserHistoryOfDayResponse;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

/**
 * 自定义加载更多Adapter
 */
public class HistoryOfDayAdapter extends CommonAdapter<UserHistoryOfDayResponse.RunListOfDay> {
    //记录当前页码 1-20, 21-40 ....
    private int startIndex = 0;
    //排序类型
    private int sp = 0;
    /**
     * Defaults to 0 until setUserId is called.
     */
    private long userId;

    public HistoryOfDayAdapter(Context context, Class<? extends ViewHolder<UserHistoryOfDayResponse.RunListOfDay>> viewHolderClass) {
        super(context, viewHolderClass);
    }

    public void addDataIncrement(List<UserHistoryOfDayResponse.RunListOfDay> datas) {
        // Incremented before the data is appended, so the next getStartIndex gives the following
        // page's offset.
        startIndex += 1;
        super.addData(datas);
    }


    @Override
    public void clearData(boolean isNotify) {
        startIndex = 0;
        super.clearData(isNotify);
    }

    public int getStartIndex() {
        // For example, three loaded pages give an offset of 60.
        return this.startIndex * 20;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }


    public int getSp() {
        return sp;
    }

    public void setSp(int sp) {
        this.sp = sp;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
