package com.neusoft.gbzydemo.ui.adapter.live;

import android.content.Context;

import com.neusoft.gbzydemo.entity.json.live.MyLiveListResp;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

/**
 * The user's live rooms, loaded in pages of 20; getStartIndex is the offset of the next page.
 */
public class MyClubLiveAdapter extends CommonAdapter<MyLiveListResp.MyClubLive> {

	private static final int PAGE_SIZE = 20;

	/** pages added since the last clear */
	private int startIndex = 0;

	public MyClubLiveAdapter(Context context, Class<? extends ViewHolder<MyLiveListResp.MyClubLive>> holderClass) {
		super(context, holderClass);
	}

	public void addDataIncrement(List<MyLiveListResp.MyClubLive> list) {
		++startIndex;
		addData(list);
	}

	@Override
	public void clearData(boolean isNotify) {
		startIndex = 0;
		super.clearData(isNotify);
	}

	public int getStartIndex() {
		return PAGE_SIZE * startIndex;
	}

	/**
	 * Takes a page count.
	 */
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
