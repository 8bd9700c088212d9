/*
 * Loads the current run's split rows from the route analysis table and shows them in one list that
 * switches between two adapters. Each reload reads the "run_type" setting, so a changed setting
 * takes effect the next time the page is reloaded. The lock state is stored in isLock and applied
 * to both adapters on every reload. Nothing happens until initData has created the adapters.
 */
package com.neusoft.gbzydemo.ui.fragment.run;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.ui.adapter.run.RunLengthAdapter;
import com.neusoft.gbzydemo.ui.adapter.run.RunRoundAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.run.listener.OnRunListener;
import com.neusoft.gbzydemo.ui.view.holder.run.RunLegtAnalyHolder;
import com.neusoft.gbzydemo.ui.view.holder.run.RunRoundAnalyHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The splits page of the run screen. With the per-kilometre analysis (run setting "run_type" 1)
 * it lists the pace of each 100 m until 2 km, then of each kilometre, the latest first; with the
 * lap analysis (0) the distance and pace of each lap.
 */
public class RunThirdFragment extends BaseFragment {

	/** This page's place in the run screen's pager. */
	public static final int PAGE = 2;

	private ListView lvLength;
	private TextView txtTip;
	private RunLengthAdapter lengthAdapter;
	private RunRoundAdapter roundAdapter;
	private int runType;
	/**
	 * Remembered so that adapters filled later still get the latest lock mode.
	 */
	private boolean isLock = true;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_length_analyse);
	}

	@Override
	protected void initView() {
		lvLength = (ListView) findViewById(R.id.lv_run_detail);
		txtTip = (TextView) findViewById(R.id.txt_run_timetip);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		lengthAdapter = new RunLengthAdapter(getActivity(), RunLegtAnalyHolder.class);
		roundAdapter = new RunRoundAdapter(getActivity(), RunRoundAnalyHolder.class);
		updateUI();
	}

	public void setSelect(int position) {
		if (position == PAGE) {
			updateUI();
		}
	}

	/** Reloads the run's splits. */
	public void updateUI() {
		if (lengthAdapter == null || !(getActivity() instanceof OnRunListener)) {
			return;
		}
		OnRunListener l = (OnRunListener) getActivity();
		runType = AppContext.getInstance().getPreUtils().getInt("run_type", 1);
		if (runType == 1) {
			// Analysis type 0 gives 100 m rows and type 1 gives km rows; for example, 1500 m gives
			// type 0 and 2500 m gives type 1.
			int type = l.getLength() > 2000 ? 1 : 0;
			// The rows are copied into a new list so the reverse below does not reorder the list
			// the DAO returned.
			List<RouteAnalysis> rows = new ArrayList<RouteAnalysis>(
					AppContext.getDaoSession().getRouteAnalysisDao().queryAnalysis(l.getRouteId(), type));
			Collections.reverse(rows);
			lengthAdapter.setType(type);
			lengthAdapter.turnToLockMode(isLock);
			lengthAdapter.resetData(rows);
			txtTip.setText(type == 1 ? R.string.run_split_km : R.string.run_split_hm);
			// Adapters are swapped only when the run type has changed, so a reload does not
			// reattach the same adapter.
			if (lvLength.getAdapter() != lengthAdapter) {
				lvLength.setAdapter(lengthAdapter);
			}
		} else {
			roundAdapter.turnToLockMode(isLock);
			// Lap rows keep the order the query returns them in; they are not reversed.
			roundAdapter.resetData(AppContext.getDaoSession().getRouteAnalysisDao().queryAnalysis(l.getRouteId(), 2));
			txtTip.setText(R.string.run_split_round);
			if (lvLength.getAdapter() != roundAdapter) {
				lvLength.setAdapter(roundAdapter);
			}
		}
	}

	public void onRunLock(boolean lock) {
		isLock = lock;
		// Both adapters are created together in initData, so this check covers roundAdapter as
		// well.
		if (lengthAdapter != null) {
			lengthAdapter.turnToLockMode(lock);
			roundAdapter.turnToLockMode(lock);
		}
	}

	public void runRestart() {
		updateUI();
	}

	public void runStop() {
		if (lengthAdapter != null) {
			lengthAdapter.resetData(new ArrayList<RouteAnalysis>());
			roundAdapter.resetData(new ArrayList<RouteAnalysis>());
		}
	}
}
