/*
 * Holds club timeline entries for a paged list and counts the pages added through
 * addDataIncrement. clearData resets the counter to 0, and getStartIndex turns it into a start
 * offset at 3 entries per page.
 */
package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;

import com.neusoft.gbzy.entity.rungroup.ClubTimeLineEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

/**
 * TimeMachineAdapter.java
 */
public class TimeMachineAdapter extends CommonAdapter<ClubTimeLineEntity.TimeLineList> {

    private int startIndex = 0;

    public TimeMachineAdapter(Context context,
            Class<? extends ViewHolder<ClubTimeLineEntity.TimeLineList>> holder) {
        super(context, holder);
    }

    public void addDataIncrement(List<ClubTimeLineEntity.TimeLineList> list){
        ++startIndex;
        addData(list);
    }

    @Override
    public void clearData(boolean isNotify){
        startIndex = 0;
        super.clearData(isNotify);
    }

    public int getStartIndex() {
        // Example: after 4 appended pages the next request starts at 12; setStartIndex takes a
        // page count, not this offset.
        return 3*startIndex;
    }


    public void setStartIndex(int startIndex){
        this.startIndex = startIndex;
    }
}
