package com.neusoft.gbzydemo.ui.adapter.run;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.run.RunRoundAnalyHolder;

import java.util.List;

/**
 * Shows per-lap analysis rows in list order through RunRoundAnalyHolder. Each row passes its item
 * together with the previous one, so the holder can compare neighbouring laps. A lock flag
 * refreshes the list only when it changes, and each refresh is logged.
 */
public class RunRoundAdapter extends CommonAdapter<RouteAnalysis> {
	public boolean mLock = true;

	public RunRoundAdapter(Context context, Class<? extends ViewHolder<RouteAnalysis>> holderClass) {
		super(context, holderClass);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        RunRoundAnalyHolder holder;
        if (convertView == null) {
        	holder = new RunRoundAnalyHolder(mContext, this);
        	convertView = holder.getConverView();
        	convertView.setTag(holder);
        } else {
            holder = (RunRoundAnalyHolder)convertView.getTag();
        }
        // The first row has no predecessor, so null is passed; for example, position 2 gets items
        // 2 and 1.
        if (position == 0){
        	holder.setData(position, mData.get(position), null);
        } else {
        	holder.setData(position, mData.get(position), mData.get(position-1));
        }
        return convertView;
	}

	/**
	 * 设置锁定/解锁模式
	 */
	public void turnToLockMode(boolean isLock) {
		// Avoids a redundant refresh when the requested mode equals the current one.
		if (mLock != isLock) {
			mLock = isLock;
			notifyDataSetChanged();
		}
	}
	

	/**
	 * Clears with false, then appends the new list.
	 */
	public void resetData(List<RouteAnalysis> data) {
		this.clearData(false);
		this.addData(data);
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		LogUtil.e("--notifyDataSetChanged-->");
	}
}
