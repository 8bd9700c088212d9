package com.neusoft.gbzydemo.ui.adapter.run;

import android.support.v4.app.FragmentManager;

import com.neusoft.app.ui.widget.viewpager.FragmentViewPageAdapter;

/**
 * The pages of the run analysis (rate, cadence, pace), one fragment each in the order added.
 */
public class MyViewPageAdapter extends FragmentViewPageAdapter {

	public MyViewPageAdapter(FragmentManager fm) {
		super(fm);
	}
}
