/*
 * Shows a finished run's summary figures and a pager of analysis pages, and opens the
 * flagged-segment dialog from the error icon. The owner stores step, distance and time with
 * updateStepDetail or updateTime, sets version and error flag with setVersion, then calls
 * initRunInfo, which posts updateUI to mHandler. updateUI writes the figures and passes the
 * samples to the bar-analysis fragment, and also to the kilometre fragment from version 2 on. A
 * receiver registered on UPDATE_ACTION for the view's lifetime shows the error icon once the
 * analysis finishes and displays upTotal sent by other senders.
 */
package com.neusoft.gbzydemo.ui.fragment.run.runinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.view.IndicatorView;
import com.neusoft.app.ui.widget.viewpager.FragmentViewPageAdapter;
import com.neusoft.app.ui.widget.viewpager.NeuViewPagerInScroll;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.dialog.IllegalLengthAnalyseDialog;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.util.List;

public class RuninfoBottomFragment extends BaseFragment {
	private TextView txtHb;
	private TextView txtStepAvg;
	private TextView txtStepLength;

	private int step;
	private double length;

	private TextView txtAvePace;
	private int time;

	private ImageView imgErr;
	private boolean isError;
	private NeuViewPagerInScroll vpRunAs;

	private IndicatorView vpIndi;

	/**
	 * Created with the fragment, so work posted by initRunInfo runs on that thread's looper.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_save_bottom);
		// Needs the activity attached; the matching unregister is in onDestroyView.
		registerR();
	}

	@Override
	protected void initView() {
		txtHb = (TextView) findViewById(R.id.txt_run_hb);
		txtStepAvg = (TextView) findViewById(R.id.txt_run_bp);
		txtStepLength = (TextView) findViewById(R.id.txt_run_bf);

		txtAvePace = (TextView) findViewById(R.id.txt_run_ps);
		imgErr = (ImageView) findViewById(R.id.img_run_err);
		vpRunAs = (NeuViewPagerInScroll) findViewById(R.id.vp_run_info);
		vpIndi = (IndicatorView) findViewById(R.id.vp_indi);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		vpRunAs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				vpIndi.setCurr(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The error icon is the only view given this listener, so every onClick opens the dialog.
		imgErr.setOnClickListener(this);
	}

	/**
	 * Values are only stored and show on the next updateUI.
	 */
	public void updateStepDetail(int step, double length, int time) {
		this.step = step;
		this.time = time;
		this.length = length;

	}

	public void updateStepDetail(int step, double length) {
		this.step = step;
		this.length = length;
	}

	public void updateTime(int recordTime) {
		this.time = recordTime;
	}

	FragmentViewPageAdapter vpAdapter;

	public void updateUI(List<RunLocation> list) {
		/** 平均配速 */
		if (length == 0) {
			txtAvePace.setText("0′0″");
		} else {
			// Time per 1000 length units: time 600 and length 2000 give 300 for getPisu.
			txtAvePace.setText(RunDataFormatUtil.getPisu(time * 1000.0 / length));
		}

		/** 步频 */
		if (time == 0) {
			txtStepAvg.setText("0" + "步/分");
		} else {
			// Integer step*60/time: 1800 steps over 600 gives 180.
			txtStepAvg.setText(String.valueOf(step * 60 / time) + "步/分");
		}

		/** 步长 */
		if (step == 0) {
			txtStepLength.setText("0" + "米");
		} else {
			// Two-decimal stride: 2000 over 1800 steps gives 1.11.
			txtStepLength.setText(DecimalUtil.format2decimal(length / step)
					+ "米");
		}
		vpAdapter = new FragmentViewPageAdapter(getChildFragmentManager());
		// Handed over before the pager gets its adapter, so the child's initData, which passes its
		// list to the worker, sees the samples.
		fragRunBM.setError(isError);
		fragRunBM.initRunInfo(list);
		// Below version 2 only the bar page is shown and its version stays 1, so its stride limit
		// is 8.0.
		if (version >= 2) {
			fragRunBM.setVersion(version);
			fragRunKM.initRunInfo(list);
			vpAdapter.addFragment(fragRunBM, fragRunKM);
		} else {
			vpAdapter.addFragment(fragRunBM);
			vpIndi.setVisibility(View.GONE);
		}
		vpRunAs.setAdapter(vpAdapter);
		vpRunAs.setCurrentItem(0);
	}

	/**
	 * Action shared with the bar fragment's broadcast and this fragment's receiver.
	 */
	public static final String UPDATE_ACTION = "com.neusoft.gbzydemo.ui.fragment.run.runinfo.RuninfoBottomFragment";

	/**
	 * Usable from a background thread, since updateUI is posted to mHandler.
	 */
	public void initRunInfo(final List<RunLocation> list) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				updateUI(list);
			}
		});
	}

	private RuninfoBMAnalyFragment fragRunBM = new RuninfoBMAnalyFragment();
	private RuninfoKMAnalyFragment fragRunKM = new RuninfoKMAnalyFragment();

	@Override
	public void onClick(View v) {
		// Reads the error list at click time, so it holds whatever the worker has flagged by then.
		IllegalLengthAnalyseDialog.show(getChildFragmentManager(),
				fragRunBM.getErrData());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(runBReceiver);
	}

	int version = 1;

	/**
	 * Both values are read in updateUI, so call this first.
	 */
	public void setVersion(int versionPc, boolean isError) {
		this.isError = isError;
		this.version = versionPc;
	}

	private BroadcastReceiver runBReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing type reads as 0, which is what the bar fragment's extra-less broadcast
			// gives; below version 2 the icon keeps its layout visibility.
			int type = intent.getIntExtra("type", 0);
			if (type == 0) {
				if (version >= 2) {
					imgErr.setVisibility(fragRunBM.isError ? View.VISIBLE
							: View.GONE);
				}
			} else {
				// Any other type carries upTotal, which is kept for getUpTotal and shown with a
				// metre suffix.
				upTotal = intent.getIntExtra("upTotal", 0);
				txtHb.setText(String.valueOf(upTotal) + "米");
			}
		}
	};
	int upTotal;

	public int getUpTotal() {
		return upTotal;
	}

	private void registerR() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UPDATE_ACTION);
		// 注册
		getActivity().registerReceiver(runBReceiver, intentFilter);
	}
}
