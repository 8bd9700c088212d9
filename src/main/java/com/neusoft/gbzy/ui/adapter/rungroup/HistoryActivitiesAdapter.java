package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;

import com.neusoft.gbzy.entity.rungroup.ClubHistoryEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

/**
 * HistoryActivitiesAdapter.java: pages of 20 rows; getStartIndex is the offset of the next page.
 */
public class HistoryActivitiesAdapter extends CommonAdapter<ClubHistoryEntity.ClubHistoryList> {

	/**
	 * Number of pages added since the last clear.
	 */
	private int startIndex = 0;

	public HistoryActivitiesAdapter(Context context, Class<? extends ViewHolder<ClubHistoryEntity.ClubHistoryList>> holder) {
		super(context, holder);
	}

	public void addDataIncrement(List<ClubHistoryEntity.ClubHistoryList> list) {
		++startIndex;
		addData(list);
	}

	@Override
	public void clearData(boolean isNotify) {
		startIndex = 0;
		super.clearData(isNotify);
	}

	public int getStartIndex() {
		return 20 * startIndex;
	}

	/**
	 * Takes a page count.
	 */
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
