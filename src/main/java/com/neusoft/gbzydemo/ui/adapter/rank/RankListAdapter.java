/*
 * Pages a world or friend ranking list, with rows filled by the view holder class passed in.
 * pageIndex counts the pages loaded so the caller can ask for the next offset.
 */
package com.neusoft.gbzydemo.ui.adapter.rank;

import android.content.Context;

import com.neusoft.gbzydemo.entity.json.rank.WordRankResponse;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

public class RankListAdapter extends CommonAdapter<WordRankResponse.RankPerson> {
    /**
     * Starts at 1 and goes back to 1 on clearData. Each addDataIncrement adds one.
     */
    private int pageIndex = 1;
    private int worldOrFriend = 0;

    public RankListAdapter(Context context, Class<? extends ViewHolder<WordRankResponse.RankPerson>> viewHolderClass) {
        super(context, viewHolderClass);
    }

    public int getWorldOrFriend() {
        return worldOrFriend;
    }

    public void setWorldOrFriend(int worldOrFriend) {
        this.worldOrFriend = worldOrFriend;
    }

    /**
     * 拼接新数据
     */

    public void addDataIncrement(List<WordRankResponse.RankPerson> list) {
        pageIndex++;
        addData(list);
    }

    @Override
    public void clearData(boolean isNotify) {
        pageIndex = 1;
        super.clearData(isNotify);
    }

    public int getPageIndex() {
        // The count is multiplied by 20, so it returns 20 after clearing and 40 after one
        // increment.
        return pageIndex * 20;
    }
}
