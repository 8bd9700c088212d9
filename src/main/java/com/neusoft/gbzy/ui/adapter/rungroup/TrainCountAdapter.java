/*
 * Holds training-count ranking rows for a paged list and counts the pages appended through
 * addDataIncrement. clearData resets the counter to 0, and getSp gives the next item offset at 20
 * rows per page.
 */
package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;

import com.neusoft.gbzy.entity.rungroup.RunClubTrainingRankEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

/**
 * TrainCountAdapter.java
 */
public class TrainCountAdapter extends CommonAdapter<RunClubTrainingRankEntity.TrainCountList> {

    private int sp = 0;

    public TrainCountAdapter(Context context,
            Class<? extends ViewHolder<RunClubTrainingRankEntity.TrainCountList>> holder) {
        super(context, holder);
    }

    public void addDataIncrement(List<RunClubTrainingRankEntity.TrainCountList> list) {
        ++sp;
        addData(list);
    }

    @Override
    public void clearData(boolean isNotify) {
        sp = 0;
        super.clearData(isNotify);
    }

    public int getSp() {
        // Example: one page loaded gives offset 20; setSp takes a page count, not an offset.
        return 20 * sp;
    }

    public void setSp(int sp) {
        this.sp = sp;
    }

}
