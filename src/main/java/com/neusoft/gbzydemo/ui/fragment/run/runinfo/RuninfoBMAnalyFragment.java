/*
 * Turns a run's recorded location samples into pace bars for small segments and pace rows for
 * segments ten times larger, marks the fastest and slowest of each, and can flag segments whose
 * pace or stride falls outside limits. The owner supplies samples, error flag and version before
 * the view is built. initData then starts a worker that does the arithmetic, posts the
 * extreme-value pass and adapter load to mHandler, and follows with message 1. Message 1 refreshes
 * the list, sets the unit label and broadcasts UPDATE_ACTION. The worker writes costHm, costKm and
 * errLisL, which the adapter and getErrData read.
 */
package com.neusoft.gbzydemo.ui.fragment.run.runinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuInsideListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.entity.IllegalAnalyse;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.run.BarMode;
import com.neusoft.gbzydemo.ui.view.run.info.RunFastOneKmView;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;

import java.util.ArrayList;
import java.util.List;

public class RuninfoBMAnalyFragment extends BaseFragment {

	private NeuInsideListView linPerhm;
	private Context mContext;

	/**
	 * Read only when initData starts the worker, so a later initRunInfo call does not recompute
	 * anything.
	 */
	private List<RunLocation> list;

	// 分析异常轨迹
	boolean isError;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_save_bottom_bm);
	}

	@Override
	protected void initView() {
		linPerhm = (NeuInsideListView) findViewById(R.id.lin_perhm);
		txtBmHs = (TextView) findViewById(R.id.txt_bmtip);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		adapter = new HmListAdapter();
		linPerhm.setAdapter(adapter);
		// If initRunInfo has not run yet the worker gets null, computes nothing and sends no
		// message 1.
		new Thread(new UpdateUIThread(list)).start();
	}

	/**
	 * Message 1 is queued after the worker's posted Runnable, so that Runnable runs first and the
	 * adapter already holds its data when notified.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (adapter != null) {
					adapter.notifyDataSetChanged();

					if (costHm == 100) {
						txtBmHs.setText("百米耗时");
					} else if (costHm == 1000) {
						txtBmHs.setText("千米耗时");
					} else if (costHm == 10000) {
						txtBmHs.setText("万米耗时");
					} else if (costHm == 100000) {
						txtBmHs.setText("十万米耗时");
					}
					// No extras are set, so RuninfoBottomFragment's receiver reads type 0 and
					// updates its error icon.
					Intent intent = new Intent(
							RuninfoBottomFragment.UPDATE_ACTION);
					mContext.sendBroadcast(intent);
				}
				break;

			}
		};
	};

	private TextView txtBmHs;
	
	public void initRunInfo(List<RunLocation> result) {
		list = result;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	HmListAdapter adapter;

	class HmListAdapter extends BaseAdapter {
		List<BarMode> perBmList;
		List<Integer> perKmList;
		int maxKP;
		int minkP;
		int maxH;
		int minH;

		public void initData(List<BarMode> list, List<Integer> perKmList) {
			this.perBmList = list;
			this.perKmList = perKmList;
		}

		public void initKM(int maxKP, int minkP) {
			this.maxKP = maxKP;
			this.minkP = minkP;
		}

		public void initHM(int maxHP, int minHP) {
			this.maxH = maxHP;
			this.minH = minHP;
		}

		@Override
		public int getCount() {
			return perKmList == null ? 0 : perKmList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RunFastOneKmView rfView = new RunFastOneKmView(mContext);
			// Row label: with costKm 1000, row 2 shows 3; with costKm 10000, row 0 shows 10.
			rfView.setOneKm((position + 1) * costKm / 1000);
			rfView.setCostTime(perKmList.get(position));
			rfView.setPrBar(getTenPerHmList(perBmList, position), maxH, minH);
			// The fast mark is applied last, so a row that is both slowest and fastest ends with
			// setImgFast(true).
			if (maxKP == position) {
				rfView.setImgFast(false);
			}
			if (minkP == position) {
				rfView.setImgFast(true);
			}
			return rfView;
		}

		/**
		 * 取得这公里的每百米耗时
		 */
		private List<BarMode> getTenPerHmList(List<BarMode> list, int page) {
			// Takes bars page*10 to page*10+9, clipped at the end: with 25 bars, row 2 gets bars
			// 20 to 24 and row 3 an empty list.
			if (list.size() < page * 10) {
				return new ArrayList<BarMode>();
			} else if (list.size() > (page + 1) * 10) {
				return list.subList(page * 10, (page + 1) * 10);
			} else {
				return list.subList(page * 10, list.size());
			}
		}
	}

	class UpdateUIThread implements Runnable {
		private List<RunLocation> result;
		List<BarMode> perBmList;
		List<Integer> perKmList;
		boolean isFastH = true;
		boolean isSlowH = true;
		boolean isFastK = true;
		boolean isSlowK = true;

		public UpdateUIThread(List<RunLocation> result) {

			this.result = result;
		}

		@Override
		public void run() {
			// Nothing runs without an adapter or samples; an exception is only printed, leaving
			// the list empty.
			if (adapter != null) {
				try {
					if (result != null) {
						setRunData(result);
						if (perBmList != null && perBmList.size() > 0) {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									updatePerHMUI(perBmList, perKmList);
									adapter.initData(perBmList, perKmList);// initData()必须放到此处，重新刷新runbm UI
								}
							});
						}
						mHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public void initCost(List<RunLocation> mList) {
			double tempTol = 0;
			if (mList.size() > 0) {
				tempTol = mList.get(mList.size() - 1).getLength();
			}
			// Sizes step by ten per threshold, with costKm always ten times costHm: a last length
			// of 150000 gives 1000 and 10000, and one of 50000 gives 100 and 1000.
			if (tempTol > 10000000) {
				costHm = 100000;
				costKm = 1000000;
			} else if (tempTol > 1000000) {
				costHm = 10000;
				costKm = 100000;
			} else if (tempTol > 100000) {
				costHm = 1000;
				costKm = 10000;
			} else {
				costHm = 100;
				costKm = 1000;
			}
		}

		/**
		 * Empty input returns early with both lists null, which run() treats as no data.
		 */
		public void setRunData(List<RunLocation> mList) {
			double maxBf;
			// Stride limit: 2.4 only when version is exactly 2, otherwise 8.0.
			if (version == 2) {
				maxBf = 2.4;
			} else {
				maxBf = 8.0;
			}
			if (mList.size() == 0) {
				return;
			}
			initCost(mList);
			List<RunLocation> routeHm = RunDataExUtil.getPerHm(mList, costHm);
			perBmList = new ArrayList<>();

			int tempPace = 0;
			double bf = 0;
			for (int i = 1; i < routeHm.size(); i++) {
				float length = (float) (routeHm.get(i).getLength() - routeHm
						.get(i - 1).getLength());
				long time = routeHm.get(i).getCostTime()
						- routeHm.get(i - 1).getCostTime();
				int step = routeHm.get(i).getStep() - routeHm.get(i - 1).getStep();
				// Pace is time per 1000 length units and stride is length per step: length 100,
				// time 30 and 50 steps give 300 and 2.0, and no steps counts as 120. A zero-length
				// segment keeps the previous pace and stride.
				if (length != 0) {
					tempPace = (int) ((1000 * time) / length);
					if (step <= 0) {
						bf = 120;
					} else {
						bf = length / step;
					}
				}
				BarMode bm = new BarMode();
				bm.setPace(tempPace);
				if (!isError) {
					bm.setVolid(true);
				} else {
					// A pace under 130 or a stride over the limit flags the bar, leaving it
					// invalid and appending its index to errLisL, which is not cleared here; the
					// example above passes.
					if (tempPace < 130 || bf > maxBf) {
						IllegalAnalyse eI = new IllegalAnalyse();
						eI.setLength(i);
						eI.setSteps(bf);
						eI.setPeisu(tempPace);
						errLisL.add(eI);
					} else {
						bm.setVolid(true);
					}
				}
				perBmList.add(bm);
			}
			tempPace = 0;
			perKmList = new ArrayList<>();
			List<RunLocation> routeKm = RunDataExUtil.getPerKm(mList, costKm);

			// A single row sample is measured from the run start using its own totals; no samples
			// means no rows.
			if (routeKm.size() == 1) {
				if (routeKm.get(0).getLength() != 0) {
					tempPace = (int) (routeKm.get(0).getCostTime() * 1000 / routeKm
							.get(0).getLength());
				}
				perKmList.add(tempPace);
			} else {
				for (int i = 1; i < routeKm.size(); i++) {
					float length = (float) (routeKm.get(i).getLength() - routeKm
							.get(i - 1).getLength());
					long time = routeKm.get(i).getCostTime()
							- routeKm.get(i - 1).getCostTime();
					if (length != 0) {
						tempPace = (int) ((1000 * time) / length);
					}
					perKmList.add(tempPace);
				}
			}

		}

		/**
		 * One scan per list, and ties keep the first index. A pace of 1000 or more never replaces
		 * the starting minimum, so if all paces are that high, index 0 is marked fastest and minH
		 * stays 1000. Needs a non-empty bar list, which run() checks.
		 */
		public void updatePerHMUI(List<BarMode> perBmList,
				List<Integer> perKmList) {
			int maxH = 0;
			int minH = 1000;
			int maxHP = 0;
			int minHP = 0;
			int maxk = 0;
			int mink = 1000;
			int maxKP = 0;
			int minkP = 0;
			for (int i = 0; i < perBmList.size(); i++) {
				BarMode bm = perBmList.get(i);
				if (minH > bm.getPace()) {
					minH = bm.getPace();
					minHP = i;
				}
				if (maxH < bm.getPace()) {
					maxH = bm.getPace();
					maxHP = i;
				}
			}
			perBmList.get(maxHP).setSlow(true);
			perBmList.get(minHP).setFast(true);

			for (int i = 0; i < perKmList.size(); i++) {
				if (mink > perKmList.get(i)) {
					mink = perKmList.get(i);
					minkP = i;
				}
				if (maxk < perKmList.get(i)) {
					maxk = perKmList.get(i);
					maxKP = i;
				}
			}
			// Bars pass pace values for scaling, while rows pass indices for the marks.
			if (adapter != null) {
				adapter.initHM(maxH, minH);
				adapter.initKM(maxKP, minkP);
			}
		}
	}

	private int costHm;
	private int costKm;
	private List<IllegalAnalyse> errLisL = new ArrayList<>();

	public List<IllegalAnalyse> getErrData() {
		return errLisL;
	}

	// 版本等级
	private int version = 1;

	/**
	 * Only the value 2 changes behaviour, and it must be set before initData's worker runs.
	 */
	public void setVersion(int versionPc) {
		this.version = versionPc;
	}

}
