/*
 * Base for run-group rows: provides empty hooks for subclasses to override and a shared way to
 * open the run-group detail screen.
 */
package com.neusoft.gbzy.ui.holder.rungroup.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.neusoft.gbzy.ui.activity.rungroup.detail.RunGroupDetailActivity;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

public class AbsRunGroupHolder extends ViewHolder {

    public AbsRunGroupHolder(Context context) {
        super(context);
    }

    @Override
    protected void preparedHolder() {
    }

    @Override
    protected void initViewHolder() {
    }

    @Override
    public void setData(int position, Object data) {
    }
    /**
     * Opens RunGroupDetailActivity with the id under intent_rungroup_id and request code 1.
     * mContext must be an Activity, or the cast throws ClassCastException.
     */
    protected void startRunGroupDetail(long runGroupId){
        Intent intent = new Intent();
        intent.setClass(mContext, RunGroupDetailActivity.class);
        intent.putExtra("intent_rungroup_id", runGroupId);
        ((Activity) mContext).startActivityForResult(intent, 1);
    }
}
