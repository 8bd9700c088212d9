/*
 * Holds training-count ranking search results for a paged list, together with the search text.
 * Each addDataIncrement adds one to a page counter and clearData resets it to 0. getSp reports the
 * counter as an item offset at 20 items per page.
 */
package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;

import com.neusoft.gbzy.entity.rungroup.RunClubTrainingRankEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

/**
 * SearchTrainCountAdapter.java
 */
public class SearchTrainCountAdapter extends CommonAdapter<RunClubTrainingRankEntity.TrainCountList> {

    private int sp = 0;

    public String key = "";

    public void setKey(String key){
        this.key = key;
    }
    public String getKey(){
        return key;
    }
    public SearchTrainCountAdapter(Context context,
            Class<? extends ViewHolder<RunClubTrainingRankEntity.TrainCountList>> holder) {
        super(context, holder);
    }

    public void addDataIncrement(List<RunClubTrainingRankEntity.TrainCountList> list){
        ++sp;
        super.addData(list);
    }

    @Override
    public void clearData(boolean isNotify){
        sp = 0;
        super.clearData(isNotify);
    }

    public int getSp() {
        // Offset for the next request, for example 2 pages loaded gives 40; setSp takes a page
        // count, not an offset.
        return 20*sp;
    }

    public void setSp(int sp){
        this.sp = sp;
    }

}
