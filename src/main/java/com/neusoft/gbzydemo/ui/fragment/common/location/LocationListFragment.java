/*
 * Lets the user pick a place near their current position. It first requests a location, then runs
 * asynchronous POI searches: the first within a bound around that fix, later ones by typed keyword
 * in the same city. onPoiSearched appends each page to both listData (the full set) and the
 * adapter (what is shown), always behind a "不显示位置" placeholder row. Load-more asks for the next
 * page of the current query until a page returns fewer than 20 items. Typing filters listData
 * locally, and tapping a row passes the entity, or null for the placeholder, to
 * LocationListActivity, whose mLocation is also read by the map fragment.
 */
package com.neusoft.gbzydemo.ui.fragment.common.location;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.service.LocationService;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationListActivity;
import com.neusoft.gbzydemo.ui.adapter.common.location.LocationListAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:地点列表搜索
 * 
 */

public class LocationListFragment extends BaseFragment implements
		PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {

	private LocationListAdapter locaAdapter;
	private PullToRefreshListView lvLocation;
	private AutoCompleteTextView atxtName;
	private PoiSearch poiSearch;
	private PoiSearch.Query query;
	private NeuTextView txtOk;
	private ImageView imgSearch;
	private LocationListActivity mContext;
	private PoiResult poiResult;
	/**
	 * Zero-based page of the current query; each new search resets it and nextPage advances it.
	 */
	private int currentPage = 0;// 当前页面，从0开始计数
	/**
	 * Unfiltered results with the placeholder first; the text filter rebuilds the adapter's
	 * contents from this list.
	 */
	private List<LocationListEntity> listData = new ArrayList<LocationListEntity>();
	/**
	 * Set once a page comes back short, which stops further load-more; the keyboard search clears
	 * it.
	 */
	private boolean isShowAll = false;
	/**
	 * The trimmed text, passed to the adapter as the keyword to highlight.
	 */
	private String mSearchStr = "";

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_location_list);
		mContext = (LocationListActivity) getActivity();
	}

	@Override
	protected void initView() {
		txtOk = (NeuTextView) findViewById(R.id.txt_location_sure);
		lvLocation = (PullToRefreshListView) findViewById(R.id.lv_location);
		atxtName = (AutoCompleteTextView) findViewById(R.id.atotxt_location_name);
		imgSearch = (ImageView) findViewById(R.id.img_search);
		imgSearch.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		txtOk.setOnClickListener(this);
		lvLocation.setOnItemClickListener(this);
		locaAdapter = new LocationListAdapter(mContext);
		lvLocation.setAdapter(locaAdapter);
		lvLocation.setLoadMoreEnable(true);

		atxtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean consumed = false;
				// Only the IME search action is handled; non-blank text consumes the event even
				// when no location exists yet and nothing is searched.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					isShowAll = false;
					if (atxtName.getText() != null
							&& !"".equals(atxtName.getText().toString().trim())) {
						// Keyword searches need the stored location's city code, so no search is
						// made without a fix.
						if (mContext.mLocation != null) {
							mContext.showDiolag();
							doSearchQuery(atxtName.getText().toString().trim());
						}
						consumed = true;
					}
				}
				return consumed;
			}
		});
		atxtName.addTextChangedListener(textWatcher);
		lvLocation.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				LogUtil.e("---->" + isShowAll);
				// Once the last page has arrived, pulling up does nothing.
				if (!isShowAll) {
					lvLocation.onLoadMore();
					nextPage();
				}
			}
		});
		initLocation();
	}

	public void initLocation() {
		mContext.showDiolag();
		LocationService.getInstance(getActivity()).requestLocation(
				new LocationService.ILocationListener() {
					@Override
					public void onLocationChanged(AMapLocation location) {
						// Error code 0 is taken as success; on any other result the dialog is
						// closed and the list stays empty.
						if (location != null && location.getErrorCode() == 0) {
							LogUtil.e("------->" + location.getAddress());
							mContext.mLocation = location;
							// Stores the fix on the host, where the map fragment and later keyword
							// searches read it, then starts the nearby search.
							doSearchQuery();
						} else {
							mContext.dismissDialog();
						}
					}
				});
	}

	public void nextPage() {
		// Both are null until a first search has been made.
		if (query != null && poiSearch != null) {
			currentPage++;
			// After page 0 has loaded, for example, the same query asks for page 1, and its items
			// are appended in onPoiSearched.
			query.setPageNum(currentPage);// 设置查后第几页
			poiSearch.searchPOIAsyn();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.txt_location_sure:
			break;
		case R.id.img_search:
			if (mContext.mLocation != null
					&& !TextUtils.isEmpty(atxtName.getText().toString().trim())) {
				// Unlike the keyboard path, no progress dialog is shown before this search.
				doSearchQuery(atxtName.getText().toString().trim());
			}
			break;
		default:

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is reduced by one before the adapter lookup, so position 1 maps to adapter
		// index 0, the placeholder row.
		LocationListEntity listEntity = locaAdapter.getItem(position - 1);
		// The placeholder row hands back null, meaning no location was chosen.
		if (listEntity.getName().equals("不显示位置")) {
			mContext.setResult(null);
		} else
			mContext.setResult(listEntity);
	}

	/**
	 * Filters the current results on every edit without a new server query; empty text hands the
	 * whole of listData back to the adapter.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {

			mSearchStr = arg0.toString().trim();
			if (arg0.toString().trim().equals("")) {
				locaAdapter.addData(listData);
			} else {
				locaAdapter.clearData(true);
				// Case-insensitive substring match on name or address; for example "park" matches
				// an entity named "Central Park".
				String lowStr = arg0.toString().trim().toLowerCase();
				for (int i = 0; i < listData.size(); i++) {
					LocationListEntity listEntity = listData.get(i);
					if (listEntity.getName().trim().toLowerCase()
							.contains(lowStr)
							|| listEntity.getAddress().trim().toLowerCase()
									.contains(lowStr)) {
						locaAdapter.setFilterKeyWords(mSearchStr);
						locaAdapter.addData(listEntity);
					}
				}
			}
		}
	};

	/**
	 * 根据当前位置查询
	 */
	protected void doSearchQuery() {
		// Both lists are cleared and each gets its own placeholder, so every new search starts
		// with the placeholder at index 0.
		listData.clear();
		locaAdapter.clearData(false);
		currentPage = 0;
		listData.add(new LocationListEntity("不显示位置"));
		locaAdapter.addData(new LocationListEntity("不显示位置"));

		// Empty keyword and type, limited to the stored location's city code; results are further
		// restricted by the bound set below.
		query = new PoiSearch.Query("", "", mContext.mLocation.getCityCode());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）

		// A page size of 20 pairs with the fewer-than-20 check in onPoiSearched that marks the
		// last page.
		query.setPageSize(20);
		query.setPageNum(currentPage);// 设置查后第几页
		// The bound is centred on the stored location with a radius of 5000.
		PoiSearch.SearchBound sb = new PoiSearch.SearchBound(new LatLonPoint(
				mContext.mLocation.getLatitude(),
				mContext.mLocation.getLongitude()), 5000, true);
		poiSearch = new PoiSearch(mContext, query);
		poiSearch.setBound(sb);

		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	/**
	 * 搜索
	 */
	protected void doSearchQuery(String key) {
		// The keyword search sets no bound, so it covers the whole city code; callers must ensure
		// mLocation is not null.
		listData.clear();
		locaAdapter.clearData(false);
		currentPage = 0;
		listData.add(new LocationListEntity("不显示位置"));
		locaAdapter.addData(new LocationListEntity("不显示位置"));
		query = new PoiSearch.Query(key, "", mContext.mLocation.getCityCode());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）

		query.setPageSize(20);
		query.setPageNum(currentPage);// 设置查后第几页

		poiSearch = new PoiSearch(mContext, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// The dialog is dismissed first, so it closes on both success and failure.
		mContext.dismissDialog();
		// rCode is not checked; only a null result counts as a failure.
		if (result != null) {
			// 加载成功，展示列表
			lvLocation.onLoadMoreComplete();
			poiResult = result;
			List<PoiItem> pois = result.getPois();
			// A null item list leaves the current rows as they are and skips the refresh below.
			if (pois == null) {
				return;
			}
			// A page of 12 items, for example, marks the end and disables further load-more.
			if (pois.size() < 20) {
				isShowAll = true;
			}
			for (PoiItem poiItem : pois) {
				LocationListEntity le = new LocationListEntity();
				le.setName(poiItem.getTitle());
				// When a snippet is present, the address is the city name followed by the snippet;
				// otherwise it falls back to the title.
				if (poiItem.getSnippet() != null
						&& !"".equals(poiItem.getSnippet()))
					le.setAddress(poiItem.getCityName() + poiItem.getSnippet());
				else
					le.setAddress(poiItem.getTitle());
				le.setLat(poiItem.getLatLonPoint().getLatitude());
				le.setLng(poiItem.getLatLonPoint().getLongitude());
				le.setSelected(0);
				if (poiItem.getCityName() != null)
					le.setCity(poiItem.getCityName().replace("市", ""));
				listData.add(le);
				locaAdapter.addData(le);
			}
		} else {
			// 加载失败
			lvLocation.onLoadMoreFailed();
		}
		// Refreshes the list after items are appended or after a failure.
		locaAdapter.notifyDataSetChanged();
	}

	/**
	 * Setting the text also runs the local filter through textWatcher; a keyword search follows
	 * only for non-empty text and a known location.
	 */
	public void onShowListFromMap(String key) {
		atxtName.setText(key);
		if (!"".equals(key)) {
			if (mContext.mLocation != null) {
				mContext.showDiolag();
				doSearchQuery(atxtName.getText().toString().trim());
			}
		}
	}

}
