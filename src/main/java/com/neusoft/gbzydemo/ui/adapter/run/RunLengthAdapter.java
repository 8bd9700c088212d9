/*
 * Shows per-segment length analysis rows in reverse order through RunLegtAnalyHolder. Each row is
 * numbered from the end and gets an item paired with its neighbour. A lock flag, toggled by
 * turnToLockMode, triggers a refresh only when it changes, and every refresh is logged.
 */
package com.neusoft.gbzydemo.ui.adapter.run;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.run.RunLegtAnalyHolder;

import java.util.List;

public class RunLengthAdapter extends CommonAdapter<RouteAnalysis> {
	public boolean mLock = true;
	public int type;
	public RunLengthAdapter(Context context, Class<? extends ViewHolder<RouteAnalysis>> holderClass) {
		super(context, holderClass);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        RunLegtAnalyHolder holder;
        if (convertView == null) {
        	holder = new RunLegtAnalyHolder(mContext, this);
        	convertView = holder.getConverView();
        	convertView.setTag(holder);
        } else {
            holder = (RunLegtAnalyHolder)convertView.getTag();
        }
        // With 3 items, position 0 gets number 3 with items 1 and 0, position 1 gets number 2 with
        // items 2 and 1, and the last row gets number 1 with item 2 and null.
        if (position == getCount() - 1) {
        	holder.setData(getCount() - position, mData.get(position), null);
        } else {
        	holder.setData(getCount() - position, mData.get(position+1), mData.get(position));
        }
        
        return convertView;
	}
	
	/**
	 * 设置锁定/解锁模式
	 */
	public void turnToLockMode(boolean isLock) {
		// Skips the refresh when the mode is unchanged.
		if (mLock != isLock) {
			mLock = isLock;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Replaces the contents by clearing with false and then appending the new list.
	 */
	public void resetData(List<RouteAnalysis> data) {
		this.clearData(false);
		this.addData(data);
	}
	
	public void setType(int mType) {
		this.type = mType;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		LogUtil.e("--notifyDataSetChanged-->");
	}
}
