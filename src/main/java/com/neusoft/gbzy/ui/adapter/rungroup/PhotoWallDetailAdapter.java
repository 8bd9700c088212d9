package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;

import com.neusoft.gbzy.entity.rungroup.AlbumListVEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.List;

/**
 * PhotoWallDetailAdapter.java: pages of 20 rows; getStartIndex is the offset of the next page.
 */
public class PhotoWallDetailAdapter extends CommonAdapter<AlbumListVEntity.EventImgList> {

	/**
	 * Number of pages added since the last clear.
	 */
	private int startIndex = 0;

	/**
	 * The run group the photos belong to, and the user's role in it (-1 outsider, 0 member, 1 or 2 admin).
	 */
	private long clubId;
	private int role = -1;

	public long getClubId() {
		return clubId;
	}

	public void setClubId(long clubId) {
		this.clubId = clubId;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public PhotoWallDetailAdapter(Context context, Class<? extends ViewHolder<AlbumListVEntity.EventImgList>> holder) {
		super(context, holder);
	}

	public void addDataIncrement(List<AlbumListVEntity.EventImgList> list) {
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
