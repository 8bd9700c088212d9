/*
 * Shows the fragment_history_steps_not_support layout and nothing more; it binds no views, loads
 * no data, and newInstance only constructs it.
 */
package com.neusoft.core.ui.fragment.history;

import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

public class HistoryStepsNotSupportFragment extends BaseFragment {


    public static HistoryStepsNotSupportFragment newInstance() {
        HistoryStepsNotSupportFragment fragment = new HistoryStepsNotSupportFragment();
       
        return fragment;
    }


	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_history_steps_not_support);
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}
}
