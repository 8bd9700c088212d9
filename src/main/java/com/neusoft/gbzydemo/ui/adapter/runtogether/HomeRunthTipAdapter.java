/*
 * Lists activity tips, giving each row view a holder that receives this adapter and the row's
 * position and item. Rows can be removed by activity id.
 */
package com.neusoft.gbzydemo.ui.adapter.runtogether;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzydemo.entity.home.HomeActTip;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.runth.HomeRunthTipsHolder;

public class HomeRunthTipAdapter extends CommonAdapter<HomeActTip> {

    public HomeRunthTipAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeRunthTipsHolder holder;
        if (convertView == null) {
            // The holder builds its own row view and keeps a reference to this adapter.
            holder = new HomeRunthTipsHolder(mContext, this);
            convertView = holder.getConverView();
            convertView.setTag(holder);
        } else {
            holder = (HomeRunthTipsHolder) convertView.getTag();
        }

        holder.setData(position, mData.get(position));

        return convertView;
    }

    /**
     * Removes only the first tip whose actId matches, then refreshes. The break after the removal
     * stops the for-each loop, because continuing it over a changed list would throw
     * ConcurrentModificationException. An unknown id leaves the list and the display unchanged.
     */
    public void remove(long actId) {
        for (HomeActTip s : mData) {
            if (s.getActId() == actId) {
                mData.remove(s);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
