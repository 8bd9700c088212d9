/*
 * Pages a list of notice items: the adapter counts how many pages have been appended and turns
 * that count into a 20-item offset for the next request, while also holding a role value for the
 * caller to read.
 */
package com.neusoft.gbzydemo.ui.adapter.rungroup;

import android.content.Context;

import com.neusoft.gbzydemo.entity.rungroup.ClubNoticeListEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

public class GroupNoticeAdapter extends CommonAdapter<ClubNoticeListEntity.Notice> {

    //角色表示
    private int role;

    /**
     * Number of pages appended since the last clear, not a row offset; getStartIndex converts it.
     */
    private int startIndex = 0;

    public GroupNoticeAdapter(Context context,Class<? extends ViewHolder<ClubNoticeListEntity.Notice>> viewHolderClass){
        super(context,viewHolderClass);
    }

    /**
     * Counts the page before appending, so after the first call getStartIndex already points past
     * it (1 × 20 = 20).
     */
    public void addDataIncrement(List<ClubNoticeListEntity.Notice> data) {
        startIndex ++;
        super.addData(data);
    }

    @Override
    public void clearData(boolean refresh) {
        // Clearing resets paging, so the next request starts from offset 0.
        startIndex = 0;
        super.clearData(refresh);
    }

    /**
     * Assumes pages of 20: after three addDataIncrement calls this returns 3 × 20 = 60.
     */
    public int getStartIndex() {
        return startIndex * 20;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
