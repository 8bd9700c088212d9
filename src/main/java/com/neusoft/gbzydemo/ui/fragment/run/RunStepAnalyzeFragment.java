package com.neusoft.gbzydemo.ui.fragment.run;

import android.os.Bundle;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.ui.adapter.run.RunStepAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.run.listener.OnRunListener;
import com.neusoft.gbzydemo.ui.view.holder.run.RunStepAnalyHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cadence page of the run screen: the steps a minute of each half minute of the run, the
 * latest first, from the run's half-minute rows.
 */
public class RunStepAnalyzeFragment extends BaseFragment {

	/** This page's place in the run screen's pager. */
	public static final int PAGE = 3;

	private ListView lvStep;
	private RunStepAdapter adapter;
	private boolean isLock = true;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_stepanalyse);
	}

	@Override
	protected void initView() {
		lvStep = (ListView) findViewById(R.id.lv_run_detail);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		adapter = new RunStepAdapter(getActivity(), RunStepAnalyHolder.class);
		adapter.turnToLockMode(isLock);
		lvStep.setAdapter(adapter);
		updateUI();
	}

	/** The page shown in the pager; this page reloads when it comes into view. */
	public void setSelect(int position) {
		if (position == PAGE) {
			updateUI();
		}
	}

	/** Reloads the run's half-minute rows. */
	public void updateUI() {
		if (adapter == null || !(getActivity() instanceof OnRunListener)) {
			return;
		}
		String routeId = ((OnRunListener) getActivity()).getRouteId();
		List<RouteAnalysis> rows = new ArrayList<RouteAnalysis>(
				AppContext.getDaoSession().getRouteAnalysisDao().queryAnalysis(routeId, 3));
		Collections.reverse(rows);
		adapter.resetData(rows);
	}

	public void onRunLock(boolean lock) {
		isLock = lock;
		if (adapter != null) {
			adapter.turnToLockMode(lock);
		}
	}

	public void runRestart() {
		updateUI();
	}

	public void runStop() {
		if (adapter != null) {
			adapter.resetData(new ArrayList<RouteAnalysis>());
		}
	}
}
