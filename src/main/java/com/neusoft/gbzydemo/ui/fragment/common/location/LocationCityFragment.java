/*
 * Shows a letter-indexed sticky list of cities taken from the host LocationCityActivity and
 * returns the tapped city to whoever started that activity. The "selection" argument picks either
 * the China list or the abroad list. initData depends on initView having bound the letter bar, and
 * selectorNewFg depends on mActivity having been set in prepareCreate. Touching a letter scrolls
 * to that key's first row. Tapping a row sets RESULT_OK with the city's name and code, then
 * finishes the activity.
 */
package com.neusoft.gbzydemo.ui.fragment.common.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.app.ui.listview.stickylist.NeuLetterView;
import com.neusoft.app.ui.listview.stickylist.StickyListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.SortModel;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationCityActivity;
import com.neusoft.gbzydemo.ui.adapter.common.location.LocationCityAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Description: 省市切换
 * 
 */
public class LocationCityFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, NeuLetterView.OnTouchingLetterChangedListener {
	private LocationCityAdapter myAdapter;
	private StickyListView stickListView;
	private NeuLetterView letterView;
	private LocationCityActivity mActivity;
	private List<SortModel> chinaSourceDataList;
	private List<SortModel> abroadSourceDataList;
	private String selection = null;
	/**
	 * Keys handed to the letter bar: a leading "热门" key followed by A to Z, 27 in all; the adapter
	 * maps each key to a row position.
	 */
	public static String[] letter = { "热门","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_location_city);
		// The cast requires the host to be LocationCityActivity; any other host throws
		// ClassCastException here.
		mActivity = (LocationCityActivity) getActivity();
	}

	@Override
	protected void initView() {
		stickListView = (StickyListView) findViewById(R.id.sticky_listview);
		letterView = (NeuLetterView) findViewById(R.id.letter_view);
		stickListView.setOnItemClickListener(this);
		letterView.setOnTouchingLetterChangedListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		letterView.setKey(letter);
		// Without arguments, selection stays null, so neither branch in selectorNewFg matches and
		// no adapter is ever set.
		if (getArguments() != null) {
			selection = getArguments().getString("selection");
		}
		selectorNewFg();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read from the parent, so it always comes from whichever adapter is currently
		// set.
		SortModel sortModel = (SortModel) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("location_city_name", sortModel.getName());
		intent.putExtra("location_city_code", sortModel.getCityCode());
		// "location_city_name" and "location_city_code" are the extra keys the launching activity
		// receives.
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// The adapter exists only after a list has been loaded; until then letter touches are
		// ignored.
		if (myAdapter == null) {
			return;
		}
		int position = myAdapter.getPositionForKey(s);
		// A negative position means no row has this key, so the list is not scrolled.
		if (position >= 0) {
			stickListView.setSelection(position);
		}
	}

	/**
	 * 根据选择加载国内或国外城市列表
	 */
	private void selectorNewFg() {
		// The two checks are independent, and at most one can match a given selection; a null host
		// list leaves the list empty.
		if (mActivity.getChinaList() != null && "china".equals(selection)) {
			chinaSourceDataList = mActivity.getChinaList();
			sortAndSetAdapter(chinaSourceDataList);
		}
		if (mActivity.getAbroadList() != null && "abroad".equals(selection)) {
			abroadSourceDataList = mActivity.getAbroadList();
			sortAndSetAdapter(abroadSourceDataList);
		}
	}

	/**
	 * 设置列表适配器
	 */
	private void sortAndSetAdapter(List<SortModel> list) {
		// The given list is wrapped unchanged in a new adapter, which replaces any earlier one.
		myAdapter = new LocationCityAdapter(getActivity(), list);
		stickListView.setAdapter(myAdapter);
	}
}
