package com.neusoft.gbzy.ui.adapter.more;

import android.content.Context;

import com.neusoft.gbzy.entity.more.AllTopActs;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

/**
 * AllRecomActivitiesAdapter.java: pages of 20 rows; getStartIndex is the offset of the next page.
 */
public class AllRecomActivitiesAdapter extends CommonAdapter<AllTopActs.AllActList> {

	/**
	 * Number of pages added since the last clear.
	 */
	private int startIndex = 0;

	public AllRecomActivitiesAdapter(Context context, Class<? extends ViewHolder<AllTopActs.AllActList>> holder) {
		super(context, holder);
	}

	public void addDataIncrement(List<AllTopActs.AllActList> list) {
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
