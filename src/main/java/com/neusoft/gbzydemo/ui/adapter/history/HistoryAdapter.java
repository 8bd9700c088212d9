/*
 * Backs a paged list of personal run-history entries and counts the pages appended, so callers can
 * work out the offset of the next request. addDataIncrement advances the counter and appends,
 * clearData resets it to zero, and getStartIndex turns it into an item offset of 20 per page. It
 * also holds a history type and a sort value for callers to set and read back.
 */
package com.neusoft.gbzydemo.ui.adapter.history;

import android.content.Context;

import com.neusoft.gbzydemo.entity.json.user.PersonHistoryResponse;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

/**
 * 自定义加载更多的列表适配器
 */
public class HistoryAdapter extends CommonAdapter<PersonHistoryResponse.RunList> {
    // 记录当前页码 1-20, 21-40 ....
    private int startIndex = 0;
    // 历史类型
    private int historyType = 3;
    // 跑步排序类型
    private int sp = 0;

    /**
     * 创建自定义Adapter对象
     *
     * @param context
     * @param viewHolderClass
     */
    public HistoryAdapter(Context context, Class<? extends ViewHolder<PersonHistoryResponse.RunList>> viewHolderClass) {
        super(context, viewHolderClass);
    }

    /**
     * 添加数据并使当前页码加1
     *
     * @param datas
     */
    public void addDataIncrement(List<PersonHistoryResponse.RunList> datas) {
        // Counted before appending, so getStartIndex already points past the page just added.
        startIndex++;
        super.addData(datas);
    }

    @Override
    public void clearData(boolean isNotify) {
        startIndex = 0;
        super.clearData(isNotify);
    }

    public int getStartIndex() {
        // Page count times 20: after two appended pages this returns 40.
        return this.startIndex * 20;
    }

    /**
     * Takes a page count, not an item offset.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getHistoryType() {
        return historyType;
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    public int getSp() {
        return sp;
    }

    public void setSp(int sp) {
        this.sp = sp;
    }
}
