package com.neusoft.gbzy.ui.adapter.more;

import android.content.Context;

import com.neusoft.gbzy.entity.more.MyTopActs;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

/**
 * MyRecomActivitiesAdapter.java: pages of 20 rows; getStartIndex is the offset of the next page.
 */
public class MyRecomActivitiesAdapter extends CommonAdapter<MyTopActs.MyActList> {

	/**
	 * Number of pages added since the last clear.
	 */
	private int startIndex = 0;

	public MyRecomActivitiesAdapter(Context context, Class<? extends ViewHolder<MyTopActs.MyActList>> holder) {
		super(context, holder);
	}

	public void addDataIncrement(List<MyTopActs.MyActList> list) {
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
