/*
 * Binds each RunthEntity to a recycled row whose views are handled by RunthViewHolder, creating a
 * holder only when no row is available for reuse.
 */
package com.neusoft.gbzydemo.ui.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.runth.RunthViewHolder;

public class RunthListAdapter extends CommonAdapter<RunthEntity> {

    public RunthListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RunthViewHolder competionViewHolder = null;
        if (convertView == null) {
            // The holder receives this adapter as well as the context.
            competionViewHolder = new RunthViewHolder(mContext, this);
            convertView = competionViewHolder.getConverView();
            convertView.setTag(competionViewHolder);
        } else {
            competionViewHolder = (RunthViewHolder) convertView.getTag();
        }
        // Each bind passes the row position together with its entity.
        competionViewHolder.setData(position, mData.get(position));
        return convertView;
    }
}
