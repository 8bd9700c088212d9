package com.neusoft.app.ui.widget.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments, one page each, in the order they were added.
 */
public class FragmentViewPageAdapter extends FragmentPagerAdapter {

	private final List<Fragment> mFragments = new ArrayList<Fragment>();

	public FragmentViewPageAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Appends pages.
	 */
	public void addFragment(Fragment... fragments) {
		for (Fragment f : fragments) {
			mFragments.add(f);
		}
		notifyDataSetChanged();
	}

	public List<Fragment> getFragments() {
		return mFragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
