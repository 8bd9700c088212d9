package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;

import com.neusoft.gbzy.entity.rungroup.UserRunGroupListItemEntity;
import com.neusoft.gbzy.ui.holder.rungroup.MyRunGroupHolder;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

import java.util.List;

/**
 * The signed-in user's run groups, in pages of 10, each row a MyRunGroupHolder.
 */
public class MyRunGroupAdapter extends CommonAdapter<UserRunGroupListItemEntity> {

	/**
	 * Number of pages added since the last clear.
	 */
	private int startIndex = 0;

	public MyRunGroupAdapter(Context context) {
		super(context, MyRunGroupHolder.class);
	}

	public void addDataIncrement(List<UserRunGroupListItemEntity> list) {
		++startIndex;
		addData(list);
	}

	@Override
	public void clearData(boolean isNotify) {
		startIndex = 0;
		super.clearData(isNotify);
	}

	/**
	 * Offset of the next page of 10.
	 */
	public int getStartIndex() {
		return 10 * startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
