/*
 * Inflates the running tab layout fragment_tab_run and sets up no views or data of its own.
 */
package com.neusoft.gbzydemo.ui.fragment.home;

import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

/**
 * <p>Title:RunFragment</P>
 * <p>Description: 运动 </p>
 */
public class RunFragment extends BaseFragment{

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_tab_run);
	}

	@Override
	protected void initView() {
		
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
		
	}
}
