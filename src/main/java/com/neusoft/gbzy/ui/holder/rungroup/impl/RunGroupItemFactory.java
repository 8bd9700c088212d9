/*
 * Builds run-group row holders from integer flags, so adapters can pick a row type without knowing
 * the concrete classes. List flags 0 to 4 map to UserRunGroupHolder, UserRunGroupUnattachHolder,
 * RunGroupActHolder, RunGroupEventHolder and RunGroupHolder. Search flags 0 and 1 map to
 * RunGroupSearchHolder and RunGroupActSearchHolder. Detail rows are always
 * RunGroupActDetailHolder.
 */
package com.neusoft.gbzy.ui.holder.rungroup.impl;

import android.content.Context;

import com.neusoft.gbzy.http.resp.rungroup.RunGroupSearchResp;
import com.neusoft.gbzy.ui.adapter.rungroup.RunGroupAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.detail.RunGroupDetailActHolder;
import com.neusoft.gbzy.ui.holder.rungroup.index.RunGroupActHolder;
import com.neusoft.gbzy.ui.holder.rungroup.index.RunGroupEventHolder;
import com.neusoft.gbzy.ui.holder.rungroup.index.RunGroupHolder;
import com.neusoft.gbzy.ui.holder.rungroup.index.user.UserRunGroupHolder;
import com.neusoft.gbzy.ui.holder.rungroup.index.user.UserRunGroupUnattachHolder;
import com.neusoft.gbzy.ui.holder.rungroup.search.RunGroupActSearchHolder;
import com.neusoft.gbzy.ui.holder.rungroup.search.RunGroupSearchHolder;

public class RunGroupItemFactory {


    public static IRunGroupListHolder createViewHolder(RunGroupAdapter adapter,int position){

        IRunGroupListHolder iRunGroupListHolder = null;

        return iRunGroupListHolder;
    }

    /**
     * Flags are checked in order from 0 to 4. Any other value, such as 5 or -1, leaves the result
     * null, so callers must keep flags in range or null-check the result. Each call builds a new
     * holder.
     */
    public static IRunGroupListHolder createViewHolder(Context context, int viewHolderFlag) {
        IRunGroupListHolder iRunGroupListHolder = null;

        if (0 == viewHolderFlag) {
            iRunGroupListHolder = new UserRunGroupHolder(context);
        }else if (1 == viewHolderFlag){
            iRunGroupListHolder = new UserRunGroupUnattachHolder(context);
        }else if (2 == viewHolderFlag) {
            iRunGroupListHolder = new RunGroupActHolder(context);
        } else if (3 == viewHolderFlag) {
            iRunGroupListHolder = new RunGroupEventHolder(context);
        } else if (4 == viewHolderFlag) {
            iRunGroupListHolder = new RunGroupHolder(context);
        }

        return iRunGroupListHolder;
    }


    /**
     * Flag 0 gives RunGroupSearchHolder and 1 gives RunGroupActSearchHolder. Any other value
     * returns null.
     */
    public static IRunGroupSearchHolder createSearchViewHolder(Context context, int viewHolderFlag) {
        IRunGroupSearchHolder<RunGroupSearchResp.SearchResultEntity> iRunGroupSearchHolder = null;

        if (0 == viewHolderFlag) {
            iRunGroupSearchHolder = new RunGroupSearchHolder(context);
        } else if (1 == viewHolderFlag) {
            iRunGroupSearchHolder = new RunGroupActSearchHolder(context);
        }

        return iRunGroupSearchHolder;
    }

    /**
     * viewHolderFlag is never read, so every call returns a new RunGroupDetailActHolder whatever
     * flag is passed.
     */
    public static IRunGroupDetailHolder createDetailViewHolder(Context context, int viewHolderFlag) {
        IRunGroupDetailHolder iRunGroupDetailHolder = null;

        iRunGroupDetailHolder = new RunGroupDetailActHolder(context);

        return iRunGroupDetailHolder;
    }

}
