/*
 * Pages run records and keeps four int arrays running parallel to the rows for each row's like
 * state. addData counts one more page, appends the rows, and then grows the arrays to the new size
 * while keeping the earlier entries. getPageIndex turns the page count into an offset by
 * multiplying it by 20.
 */
package com.neusoft.gbzydemo.ui.adapter.rank;

import android.content.Context;

import com.neusoft.gbzydemo.entity.json.rank.RunRecordResponse;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

public class RunListAdapter extends CommonAdapter<RunRecordResponse.RecordPerson> {
    private int pageIndex = 0;
    private long userId;
    private int worldOrFriend = 0;

    /**
     * These arrays stay null until the first addData, and each index matches the row at the same
     * position in mData.
     */
    public int[] reportRelativeArray ;//点赞布局是否加载
    public int[] reportImgHintArray;//赞图片显示隐藏
    public int[] reportBtnArray;//点赞图片是否点击
    public int[] reportCountArray;//点赞数量

    public RunListAdapter(Context context, Class<? extends ViewHolder<RunRecordResponse.RecordPerson>> viewHolderClass) {
        super(context, viewHolderClass);
    }


    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getWorldOrFriend() {
        return worldOrFriend;
    }

    public void setWorldOrFriend(int worldOrFriend) {
        this.worldOrFriend = worldOrFriend;
    }

    @Override
    public void addData(List<RunRecordResponse.RecordPerson> list) {
        pageIndex++;
        super.addData(list);
        // Rows present before this add. For example, 40 rows after adding 20 gives 40 - 20 = 20,
        // and the result is clamped at 0.
        int oldSize = Math.max(mData.size() - list.size(), 0);


        // All four arrays are reallocated to the full list size on every add. Earlier rows' states
        // are kept; only the new rows start at 0.
        reportRelativeArray = grow(reportRelativeArray, oldSize, mData.size());
        reportImgHintArray = grow(reportImgHintArray, oldSize, mData.size());
        reportBtnArray = grow(reportBtnArray, oldSize, mData.size());
        reportCountArray = grow(reportCountArray, oldSize, mData.size());
        for (int i = oldSize; i < mData.size();i++){
            reportRelativeArray[i] = 0;
            reportImgHintArray[i] = 0;
            reportBtnArray[i] = 0;
            reportCountArray[i] = 0;
        }



    }

    private static int[] grow(int[] old, int keep, int size) {
        int[] arr = new int[size];
        if (old != null) {
            // Copies at most keep entries and never reads or writes past the end of either array,
            // and a null old array skips the copy entirely. For example, with old length 20, keep
            // 20 and size 40, it copies 20 entries.
            System.arraycopy(old, 0, arr, 0, Math.min(keep, Math.min(old.length, size)));
        }
        return arr;
    }

    @Override
    public void clearData(boolean isNotify) {
        // Resets only the page count. The like arrays stay as they are until the next addData
        // reallocates them.
        pageIndex = 0;
        super.clearData(isNotify);
    }


    public int getPageIndex() {
        return pageIndex * 20;
    }
}
