/*
 * Pages through a fixed list of ready-made views: each page's key object is the view itself, so
 * isViewFromObject compares identity, and paging only attaches or detaches those views.
 */
package com.neusoft.gbzy.ui.adapter.rungroup;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a run-group row's small pager: one view a page, made once by the row.
 */
public class RunGroupItemAdapter extends PagerAdapter {

	private List<View> mViews;

	public RunGroupItemAdapter(List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		// A view that is still attached is not added again, because addView throws for a view that
		// already has a parent.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
