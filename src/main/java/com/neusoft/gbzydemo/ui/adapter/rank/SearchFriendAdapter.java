/*
 * Pages friend search results for a search key, with rows filled by the given view holder class.
 * addDataAuto counts one loaded page before appending, and clearData resets the count.
 * getPageIndex returns the count times 20, so two loaded pages give 40.
 */
package com.neusoft.gbzydemo.ui.adapter.rank;

import android.content.Context;

import com.neusoft.gbzydemo.entity.json.rank.SearchFriendInfo;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

public class SearchFriendAdapter extends CommonAdapter<SearchFriendInfo> {
    /**
     * Public, and also reachable through the getter and setter. It starts empty.
     */
    public String key = "";
    private int pageIndex = 0;
    private int worldOrFriend = 0;

    public SearchFriendAdapter(Context context, Class<? extends ViewHolder<SearchFriendInfo>> viewHolderClass) {
        super(context, viewHolderClass);
    }


    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * 添加数据
     */
    public void addDataAuto(List<SearchFriendInfo> list) {
        pageIndex++;
        super.addData(list);
    }


    @Override
    public void clearData(boolean isNotify) {
        pageIndex = 0;
        super.clearData(isNotify);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex * 20;
    }

    public int getWorldOrFriend() {
        return worldOrFriend;
    }

    public void setWorldOrFriend(int worldOrFriend) {
        this.worldOrFriend = worldOrFriend;
    }
}
