/*
 * Shows a two-level picker for filtering events by time, location or event type, and returns the
 * choice to the caller as a result. The caller's intent gives the tab to open and the current
 * label of each filter. The init method for the active tab fills the left (parent) list. Tapping a
 * parent either finishes at once or fills the right (child) list. A final pick stores an index
 * string, a city id and three labels in the result intent. Choosing one filter resets the other
 * two labels to their "unlimited" text, so only one filter is ever active in a result.
 */
package com.neusoft.gbzydemo.ui.activity.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.event.EventCityList;
import com.neusoft.gbzydemo.http.ex.HttpEventApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class EventFilterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Tab codes: read from and written back to the INTENT_EVENT_FILTER_TYPE extra, and compared
	 * against mFilterType throughout.
	 */
	public static final int EVENT_FILTER_TIME = 1;
	public static final int EVENT_FILTER_LOCATION = 2;
	public static final int EVENT_FILTER_EVENT_TYPE = 3;

	public static final String INTENT_EVENT_FILTER_PARENT = "filter_parent";
	public static final String INTENT_EVENT_FILTER_TYPE = "filter_type";
	public static final String INTENT_EVENT_FILTER_TYPE_NAME = "filter_type_name";
	public static final String INTENT_EVENT_FILTER_INDEX = "filter_index";
	public static final String INTENT_EVENT_FILTER_CITY = "filter_city";
	public static final String INTENT_EVENT_FILTER_TIME_NAME = "filter_time_name";
	public static final String INTENT_EVENT_FILTER_CITY_NAME = "filter_city_name";

	/**
	 * Result codes: RESULT_FOR_FILTER carries the filter extras, and RESULT_ROR_SEARCH is sent
	 * bare when the search icon is tapped.
	 */
	public static final int RESULT_FOR_FILTER = 4;
	public static final int RESULT_ROR_SEARCH = 5;

	private TextView txtTime;
	private TextView txtLocation;
	private TextView txtType;

	private ImageView imgTimeFlag;
	private ImageView imgLocationFlag;
	private ImageView imgTypeFlag;

	private int mFilterType;
	/**
	 * Set together with mFilterType on every tab change, and used only by onClick to tell whether
	 * the tapped header is already open.
	 */
	private int mCurrType;

	/**
	 * City id sent back with the result; 0 whenever no single city is chosen, including for every
	 * time and type pick.
	 */
	private int mFilterCity;
	/**
	 * Index string sent back with the result: "1"-"5" for type, "1"-"4" for region, "1" or year
	 * plus two-digit month for time.
	 */
	private String mFilterIndex;

	private List<String> mParentList;
	/**
	 * Child lists, one per parent row after row 0, so parent position p uses mChildList.get(p -
	 * 1).
	 */
	private List<List<String>> mChildList;

	private String mTimeFilter = "时间不限";// filter name
	private String mLocationFilter = "地区不限";
	private String mTypeFilter = "类型不限";

	protected MulitiAdapter mParentAdapter;
	protected MulitiAdapter mChildAdapter;

	/**
	 * Cached after the first successful request, so later switches to the location tab rebuild the
	 * lists without a new request.
	 */
	private EventCityList mCityList;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_event_filter);
	}

	@Override
	protected void initView() {
		ListView lvParent = (ListView) findViewById(R.id.lv_parent);
		mParentAdapter = new MulitiAdapter(this, MulitiAdapter.TYPE_PARENT);
		lvParent.setAdapter(mParentAdapter);
		lvParent.setOnItemClickListener(this);

		ListView lvChild = (ListView) findViewById(R.id.lv_child);
		mChildAdapter = new MulitiAdapter(this, MulitiAdapter.TYPE_CHILD);
		lvChild.setAdapter(mChildAdapter);
		lvChild.setOnItemClickListener(this);
		initFilter();
	}

	private void initFilter() {
		findViewById(R.id.lin_time_filter).setOnClickListener(this);
		findViewById(R.id.lin_location_filter).setOnClickListener(this);
		findViewById(R.id.lin_type_filter).setOnClickListener(this);
		findViewById(R.id.img_search).setOnClickListener(this);

		txtTime = (TextView) findViewById(R.id.txt_time);
		imgTimeFlag = (ImageView) findViewById(R.id.img_time_flag);
		txtLocation = (TextView) findViewById(R.id.txt_location);
		imgLocationFlag = (ImageView) findViewById(R.id.img_location_flag);
		txtType = (TextView) findViewById(R.id.txt_type);
		imgTypeFlag = (ImageView) findViewById(R.id.img_type_flag);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// These reads replace the field defaults, so the caller must pass all three label extras
		// for the header texts to show.
		mFilterType = getIntent().getIntExtra(INTENT_EVENT_FILTER_TYPE, EVENT_FILTER_TIME);
		mCurrType = mFilterType;
		mTimeFilter = getIntent().getStringExtra(INTENT_EVENT_FILTER_TIME_NAME);
		mLocationFilter = getIntent().getStringExtra(INTENT_EVENT_FILTER_CITY_NAME);
		mTypeFilter = getIntent().getStringExtra(INTENT_EVENT_FILTER_TYPE_NAME);
		if (mFilterType == EVENT_FILTER_TIME) {
			initTimeFilter();
		} else if (mFilterType == EVENT_FILTER_LOCATION) {
			// On a fresh start mCityList is still null, so the location tab always starts with a
			// network request.
			if(mCityList == null){
				requestLocationFilter();
			}else{
				initLocationFilter();
			}
		} else if (mFilterType == EVENT_FILTER_EVENT_TYPE) {
			initEventTypeFilter();
		}
		// Runs right after the tab's lists are set up: it clears any parent selection and child
		// list, and highlights the header of the active tab.
		refreshFilter();
	}

	/**
	 * Type has no child level; onItemClick finishes straight from the parent row, and the row
	 * index + 1 becomes the filter index.
	 */
	private void initEventTypeFilter() {
		mParentList = new ArrayList<String>();
		mParentList.add("类型不限");
		mParentList.add("马拉松");
		mParentList.add("越野跑");
		mParentList.add("健康跑");
		mParentList.add("其他");
		mParentAdapter.setData(mParentList);
	}

	/** 获得城市列表 并筛选出  国内 港澳台 国外 三类 */
	private void requestLocationFilter() {
		new HttpEventApi(this).getEventCityList(new HttpResponeListener<EventCityList>() {
			@Override
			public void responeData(EventCityList data) {
				// The response comes back later, so the lists are filled only if the location tab
				// is still active; switching tabs meanwhile leaves the other tab's lists alone.
				if (data != null && mContext != null) {
					mCityList = data;
					if (mFilterType == EVENT_FILTER_LOCATION) {
						initLocationFilter();
					}
				}
			}
		});
	}
	
	/** 加载筛选列表 国内 港澳台 国外 三类  */
	private void initLocationFilter() {
		mParentList = new ArrayList<String>();
		mParentList.add("地区不限");
		mParentList.add("中国内地");
		mParentList.add("港澳台");
		mParentList.add("国外");
		// Child list order matches parent rows 1-3, and each starts with an "all" entry, so child
		// position n maps to city n - 1 in the matching source list.
		mChildList = new ArrayList<List<String>>();
		// 中国内地 列表
		List<String> mainlandChild = new ArrayList<String>();
		mainlandChild.add("全部");
		for(int i=0;i<mCityList.getcList().size();i++){
			mainlandChild.add(mCityList.getcList().get(i).getCityName());
		}
		mChildList.add(mainlandChild);
		// 港澳台  列表
		List<String> hkTwChild = new ArrayList<String>();
		hkTwChild.add("全部");
		for(int i=0;i<mCityList.getgList().size();i++){
			hkTwChild.add(mCityList.getgList().get(i).getCityName());
		}
		mChildList.add(hkTwChild);
		// 国外 列表
		List<String> overseasChild = new ArrayList<String>();
		overseasChild.add("全部");
		for(int i=0;i<mCityList.getfList().size();i++){
			overseasChild.add(mCityList.getfList().get(i).getCityName());
		}
		mChildList.add(overseasChild);
		mParentAdapter.setData(mParentList);
	}

	private void refreshFilter() {
		// -1 means no parent row is highlighted; the child list is emptied until a parent is
		// tapped.
		mParentAdapter.setParentSelected(-1);
		mChildAdapter.setData(new ArrayList<String>());
		txtTime.setText(mTimeFilter);
		txtLocation.setText(mLocationFilter);
		txtType.setText(mTypeFilter);
		if (mFilterType == EVENT_FILTER_TIME) {
			txtTime.setSelected(true);
			txtLocation.setSelected(false);
			txtType.setSelected(false);
			imgTimeFlag.setSelected(false);
			imgTimeFlag.setVisibility(View.VISIBLE);
			imgLocationFlag.setVisibility(View.GONE);
			imgTypeFlag.setVisibility(View.GONE);
		} else if (mFilterType == EVENT_FILTER_LOCATION) {
			txtTime.setSelected(false);
			txtLocation.setSelected(true);
			txtType.setSelected(false);
			imgLocationFlag.setSelected(false);
			imgTimeFlag.setVisibility(View.GONE);
			imgLocationFlag.setVisibility(View.VISIBLE);
			imgTypeFlag.setVisibility(View.GONE);
		} else if (mFilterType == EVENT_FILTER_EVENT_TYPE) {
			txtTime.setSelected(false);
			txtLocation.setSelected(false);
			txtType.setSelected(true);
			imgTypeFlag.setSelected(false);
			imgTimeFlag.setVisibility(View.GONE);
			imgLocationFlag.setVisibility(View.GONE);
			imgTypeFlag.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Lists the current year and each year back to 2014, newest first; e.g. with
	 * DateUtil.getYear() = 2016 the parents are [unlimited, 2016, 2015, 2014].
	 */
	private void initTimeFilter() {
		mParentList = new ArrayList<String>();
		mParentList.add("时间不限");
		int thisYear = DateUtil.getYear();
		mParentList.add(thisYear + "");
		for (int i = 0; i < thisYear - 2014; i++) {
			mParentList.add((thisYear - (i + 1)) + "");
		}
		// One shared list of "all" plus twelve months; every year row points to this same
		// instance.
		List<String> child = new ArrayList<String>();
		child.add("全部");
		for (int i = 1; i < 13; i++) {
			child.add(i + "月");
		}
		mChildList = new ArrayList<List<String>>();
		for (int i = 0; i < mParentList.size() - 1; i++) {
			mChildList.add(child);
		}
		mParentAdapter.setData(mParentList);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.lin_time_filter:
			// Tapping the header of the tab already shown closes the picker; tapping another one
			// switches tabs, and refreshFilter runs first so the old child list is cleared before
			// new data goes in.
			if (mCurrType != EVENT_FILTER_TIME) {
				mFilterType = EVENT_FILTER_TIME;
				mCurrType = mFilterType;
				refreshFilter();
				initTimeFilter();
			} else {
				finish();
			}
			break;
		case R.id.lin_location_filter:
			if (mCurrType != EVENT_FILTER_LOCATION) {
				mFilterType = EVENT_FILTER_LOCATION;
				mCurrType = mFilterType;
				refreshFilter();
				// Uses the cached city list if present, otherwise waits for the async request to
				// fill the lists.
				if (mCityList == null) {
					requestLocationFilter();
				} else {
					initLocationFilter();
				}
			} else {
				finish();
			}
			break;
		case R.id.lin_type_filter:
			if (mCurrType != EVENT_FILTER_EVENT_TYPE) {
				mFilterType = EVENT_FILTER_EVENT_TYPE;
				mCurrType = mFilterType;
				refreshFilter();
				initEventTypeFilter();
			} else {
				finish();
			}
			break;
		// Closes with RESULT_ROR_SEARCH and no data, so the caller can react to the search icon
		// differently from a filter pick.
		case R.id.img_search:
			setResult(RESULT_ROR_SEARCH);
			finish();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Closes without setting a result here, so the caller gets only what was set before, if
		// anything.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.lv_parent) {
			mParentAdapter.setParentSelected(position);
			// 是否有二级列表
			if (position == 0 || mFilterType == EVENT_FILTER_EVENT_TYPE) {
				onFilterSelected(position);
			} else {
				mChildAdapter.setData(mChildList.get(position - 1));
			}
		} else {
			// A child tap passes the child position; the parent row comes from the adapter's
			// stored selection.
			onFilterSelected(position);
		}
	}

	private void onFilterSelected(int position) {
		if (mFilterType == EVENT_FILTER_TIME) {
			setTimeFilterStr(position);
			mLocationFilter = "地区不限";
			mTypeFilter =  "类型不限";
		} else if (mFilterType == EVENT_FILTER_LOCATION) {
			setLocationFilterStr(position);
			mTimeFilter = "时间不限";
			mTypeFilter =  "类型不限";
		} else if (mFilterType == EVENT_FILTER_EVENT_TYPE) {
			setEventTypeFilterStr(position);
			mTimeFilter = "时间不限";
			mLocationFilter = "地区不限";
		}
		finishFilter();
	}

	private void setEventTypeFilterStr(int parentPosition) {
		// The index is the parent row + 1, e.g. "马拉松" at row 1 gives "2".
		mFilterIndex = (mParentAdapter.getParentSelected() + 1) + "";
		mFilterCity = 0;
		mTypeFilter = mParentList.get(mParentAdapter.getParentSelected());
		txtType.setText(mTypeFilter);
	}

	private void setLocationFilterStr(int position) {
		mFilterIndex = (mParentAdapter.getParentSelected() + 1) + "";
		// Parent 0 is "unlimited"; parents 1-3 are the regions, each read from its own city source
		// list.
		if (mParentAdapter.getParentSelected() == 0) {
			mFilterCity = 0;
			mLocationFilter = "地区不限";
		} else if (mParentAdapter.getParentSelected() == 1) {
			if (position == 0) {
				// The "all" child of a region uses the region name as the label and leaves the
				// city id at 0.
				mLocationFilter = mParentList.get(1);
				mFilterCity = 0;
			} else {
				mFilterCity = mCityList.getcList().get(position - 1).getCityId();
				mLocationFilter = mChildList.get(mParentAdapter.getParentSelected() - 1).get(position);
			}
		} else if (mParentAdapter.getParentSelected() == 2) {
			if (position == 0) {
				mLocationFilter = mParentList.get(2);
				mFilterCity = 0;
			} else {
				mFilterCity = mCityList.getgList().get(position - 1).getCityId();
				mLocationFilter = mChildList.get(mParentAdapter.getParentSelected() - 1).get(position);
			}
		} else if (mParentAdapter.getParentSelected() == 3) {
			if (position == 0) {
				mLocationFilter = mParentList.get(3);
				mFilterCity = 0;
			} else {
				mFilterCity = mCityList.getfList().get(position - 1).getCityId();
				mLocationFilter = mChildList.get(mParentAdapter.getParentSelected() - 1).get(position);
			}
		}
		txtLocation.setText(mLocationFilter);
	}

	private void setTimeFilterStr(int position) {
		StringBuffer buffer = new StringBuffer();
		StringBuffer indexBuffer = new StringBuffer();
		// Year row plus month gives index = year + two-digit month; e.g. "2016" with child 3
		// ("3月") gives index "201603" and label "2016年3月", and child 0 ("all") gives "201600" and
		// "2016年".
		if (mParentAdapter.getParentSelected() == 0) {
			buffer.append("时间不限");
			indexBuffer.append("1");
		} else {
			int parent = mParentAdapter.getParentSelected();
			buffer.append(mParentList.get(parent));
			buffer.append("年");
			indexBuffer.append(mParentList.get(parent));
			if (position != 0) {
				buffer.append(mChildList.get(parent - 1).get(position));
			}
			if (position < 10) {
				indexBuffer.append("0" + position);
			} else {
				indexBuffer.append(position + "");
			}
		}
		mFilterCity = 0;
		mFilterIndex = indexBuffer.toString();
		mTimeFilter = buffer.toString();
		txtTime.setText(mTimeFilter);
	}

	/**
	 * Sends all six values whatever the tab, so the caller always gets a full filter state back.
	 */
	private void finishFilter() {
		Intent intent = new Intent();
		intent.putExtra(INTENT_EVENT_FILTER_TYPE, mFilterType);
		intent.putExtra(INTENT_EVENT_FILTER_INDEX, mFilterIndex);
		intent.putExtra(INTENT_EVENT_FILTER_CITY, mFilterCity);
		intent.putExtra(INTENT_EVENT_FILTER_TIME_NAME, mTimeFilter);
		intent.putExtra(INTENT_EVENT_FILTER_CITY_NAME, mLocationFilter);
		intent.putExtra(INTENT_EVENT_FILTER_TYPE_NAME, mTypeFilter);
		setResult(RESULT_FOR_FILTER, intent);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Turns off the exit animation for every way this screen closes.
		overridePendingTransition(0, 0);
	}

	protected class MulitiAdapter extends CommonAdapter<String> {

		public static final int TYPE_PARENT = 0;
		public static final int TYPE_CHILD = 1;

		private int mType;
		/**
		 * Row index of the highlighted parent, or -1 for none; read by the setters to know which
		 * parent a child pick belongs to.
		 */
		private int mSelectedItem = -1;

		public MulitiAdapter(Context context, int type) {
			super(context);
			mType = type;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CityViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new CityViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_mulit_select, null);
				viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CityViewHolder) convertView.getTag();
			}
			if (mType == TYPE_PARENT) {
				// Only the parent list marks its selection, with a white background against gray;
				// child rows keep their layout background.
				convertView.setBackgroundColor(position == mSelectedItem ? mContext.getResources().getColor(com.neusoft.library.R.color.white) : mContext.getResources().getColor(R.color.gray_background));
			}
			viewHolder.txtName.setText(mData.get(position));
			return convertView;
		}

		public void setParentSelected(int mSelectedItem) {
			this.mSelectedItem = mSelectedItem;
			notifyDataSetChanged();
		}

		public int  getParentSelected() {
			return mSelectedItem;
		}
	}

	protected class CityViewHolder {
		public TextView txtName;
	}
}
