/*
 * Ranks a run group's members by training over a period picked by radio buttons, and lets the user
 * search those members by name. The ranking pages 20 at a time through requestData, with the
 * adapter's sp value as the offset. The search sends the same ranking request with the typed key
 * and a true flag, always from offset 0, and fills a separate list. mType and mDay feed both
 * requests, so a search covers the period the ranking shows. showSearch swaps which of the two
 * lists is visible.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunClubTrainingRankEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.SearchTrainCountAdapter;
import com.neusoft.gbzy.ui.adapter.rungroup.TrainCountAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.SearchTrainCountHolder;
import com.neusoft.gbzy.ui.holder.rungroup.TrainCountHolder;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.UItools;

/**
 * 训练统计: the members of a run group ranked by their training of today, this week, month, year
 * or all time (type 0 to 4), 20 a page, and a search of members by name over the same period.
 */
public class TrainCountActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private static final int PAGE_SIZE = 20;

	private PtrFrameLayout ptrMain;
	private PullToLoadMoreListView plvTrainCount;
	private ListView lvSearch;
	private EditText edtSearch;
	private TrainCountAdapter myAdapter;
	private SearchTrainCountAdapter searchAdapter;

	private long clubId;
	/**
	 * Period: 0 today, 1 week, 2 month, 3 year, 4 all time; set by onCheckedChanged.
	 */
	private int mType = 0;
	/**
	 * Read once when the activity is built, so every request sends that day for as long as the
	 * activity lives.
	 */
	private String mDay = DateUtil.formatCurrentDate();

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_train_count);
	}

	@Override
	protected void initView() {
		initTitle("训练统计");
		((RadioGroup) findViewById(R.id.rg_train_count_type)).setOnCheckedChangeListener(this);
		ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
		plvTrainCount = (PullToLoadMoreListView) findViewById(R.id.plv_train_count);
		lvSearch = (ListView) findViewById(R.id.lv_search);
		edtSearch = (EditText) findViewById(R.id.edt_search);
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
		ptrMain.setHeaderView(header);
		ptrMain.addPtrUIHandler(header);
		ptrMain.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestData(true);
			}
		});
		plvTrainCount.setHasMore(true);
		plvTrainCount.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				requestData(false);
			}
		});
		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search key is consumed; other editor actions return false
				// and keep their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					onSearchAction();
					return true;
				}
				return false;
			}
		});
		// The activity can serve as the click listener because BaseActivity handles clicks, and
		// onClick below overrides it.
		findViewById(R.id.btn_search).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// The club id is 0 when the intent carries no run group id.
		clubId = getIntent().getLongExtra("intent_rungroup_id", 0L);
		myAdapter = new TrainCountAdapter(mContext, TrainCountHolder.class);
		plvTrainCount.setAdapter(myAdapter);
		searchAdapter = new SearchTrainCountAdapter(mContext, SearchTrainCountHolder.class);
		lvSearch.setAdapter(searchAdapter);
		autoRefresh();
	}

	private void autoRefresh() {
		ptrMain.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrMain.autoRefresh(true);
			}
		}, 100);
	}

	public int getmType() {
		return mType;
	}

	public String getmDay() {
		return mDay;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id not listed here leaves mType as it was, but the search is still hidden and the
		// ranking still reloaded.
		if (checkedId == R.id.rbtn_train_day) {
			mType = 0;
		} else if (checkedId == R.id.rbtn_train_week) {
			mType = 1;
		} else if (checkedId == R.id.rbtn_train_month) {
			mType = 2;
		} else if (checkedId == R.id.rbtn_train_year) {
			mType = 3;
		} else if (checkedId == R.id.rbtn_train_all) {
			mType = 4;
		}
		// Search results belong to the previous period, so they are hidden before the ranking
		// reloads through the header's refresh.
		showSearch(false);
		autoRefresh();
	}

	private void requestData(final boolean isRefresh) {
		if (isRefresh) {
			// Resetting the offset makes a refresh ask from the first row.
			myAdapter.setSp(0);
		}
		// An empty key and false make this the plain ranking rather than a name search.
		new HttpRunGroupApi(mContext).getRunClubTrainingRank(clubId, mType, mDay, myAdapter.getSp(), PAGE_SIZE, "",
				false, new HttpResponeListener<RunClubTrainingRankEntity>() {
					@Override
					public void responeData(RunClubTrainingRankEntity t) {
						// Loading ends before the reply is checked, so a failed reply still stops
						// the spinner or footer and leaves the shown rows.
						if (isRefresh) {
							ptrMain.refreshComplete();
						} else {
							plvTrainCount.loadMoreComplete();
						}
						if (t != null && t.getStatus() == 0 && t.getList() != null) {
							if (isRefresh) {
								myAdapter.clearData(true);
							}
							myAdapter.addDataIncrement(t.getList());
							// Fewer than 20 rows ends paging: 20 back keeps load-more on, while 13
							// back turns it off.
							plvTrainCount.setHasMore(t.getList().size() >= PAGE_SIZE);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// BaseActivity's own click handling runs first.
		super.onClick(v);
		if (v.getId() == R.id.btn_search) {
			onSearchAction();
		}
	}

	/**
	 * A blank name shows the ranking again and sends nothing.
	 */
	private void onSearchAction() {
		final String key = edtSearch.getText().toString().trim();
		if (TextUtils.isEmpty(key)) {
			showSearch(false);
			return;
		}
		// The keyboard is hidden only when a search is actually sent.
		UItools.hideSoftInput(this);
		new HttpRunGroupApi(mContext).getRunClubTrainingRank(clubId, mType, mDay, 0, PAGE_SIZE, key, true,
				new HttpResponeListener<RunClubTrainingRankEntity>() {
					@Override
					public void responeData(RunClubTrainingRankEntity t) {
						if (t != null && t.getStatus() == 0 && t.getList() != null) {
							// The adapter receives the key in lower case.
							searchAdapter.setKey(key.toLowerCase());
							// Each search replaces the previous results: the list is cleared
							// without a notify, then refilled.
							searchAdapter.clearData(false);
							searchAdapter.addDataIncrement(t.getList());
							// The search list is shown even when empty, with a toast that no
							// member matched. A failed reply changes nothing on screen.
							showSearch(true);
							if (t.getList().size() == 0) {
								showToast("没有找到该成员");
							}
						}
					}
				});
	}

	private void showSearch(boolean show) {
		lvSearch.setVisibility(show ? View.VISIBLE : View.GONE);
		ptrMain.setVisibility(show ? View.GONE : View.VISIBLE);
	}
}
