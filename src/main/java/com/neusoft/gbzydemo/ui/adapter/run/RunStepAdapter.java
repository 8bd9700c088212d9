package com.neusoft.gbzydemo.ui.adapter.run;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.run.RunStepAnalyHolder;

import java.util.List;

/**
 * Shows step analysis rows in reverse order through RunStepAnalyHolder. Each row is numbered from
 * the end and passes two adjacent items. A stored type and a lock flag are available to the holder
 * via this adapter, and the lock changes trigger a logged refresh only when the value differs.
 */
public class RunStepAdapter extends CommonAdapter<RouteAnalysis> {
	public boolean mLock = true;
	public int type;
	public RunStepAdapter(Context context, Class<? extends ViewHolder<RouteAnalysis>> holderClass) {
		super(context, holderClass);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        RunStepAnalyHolder holder;
        if (convertView == null) {
        	holder = new RunStepAnalyHolder(mContext, this);
        	convertView = holder.getConverView();
        	convertView.setTag(holder);
        } else {
            holder = (RunStepAnalyHolder)convertView.getTag();
        }
        // With 4 items, position 0 is numbered 4 and gets items 1 and 0, while the last position
        // is numbered 1 and gets item 3 with null.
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
		// A refresh happens only on an actual change of mode.
		if (mLock != isLock) {
			mLock = isLock;
			notifyDataSetChanged();
		}
	}
	
	public void resetData(List<RouteAnalysis> data) {
		this.clearData(false);
		this.addData(data);
	}
	
	/**
	 * Stored only; nothing in this adapter reads it.
	 */
	public void setType(int mType) {
		this.type = mType;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		LogUtil.e("--notifyDataSetChanged-->");
	}
}
