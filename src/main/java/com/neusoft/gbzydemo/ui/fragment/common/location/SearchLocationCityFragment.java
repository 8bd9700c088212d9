/*
 * Searches the host's China or abroad city list as the user types and returns the tapped city the
 * same way the city list does: name and code in a RESULT_OK intent, then the activity finishes.
 * The "selection" argument picks which host list is kept in cacheData. Each text change rebuilds
 * tempData from the matches and swaps it into the adapter. Focus is requested on resume and
 * cleared on pause, and the cancel text clears focus before asking LocationCityActivity to remove
 * this fragment.
 */
package com.neusoft.gbzydemo.ui.fragment.common.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.SortModel;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationCityActivity;
import com.neusoft.gbzydemo.ui.adapter.common.location.LocationSearchCityAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.EditTextUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description: 搜索地点
 * 
 */

public class SearchLocationCityFragment extends BaseFragment {

	private EditText searchEdit;
	private TextView cancelTxt;
	protected PullToRefreshListView listView;
	private LocationSearchCityAdapter myAdapter;
	/**
	 * A reference to the host's list; it stays null when selection is neither value, and then
	 * typing shows nothing.
	 */
	private List<SortModel> cacheData;
	/**
	 * Reused buffer of matches, emptied on each text change.
	 */
	private List<SortModel> tempData = new ArrayList<SortModel>();

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_search_locationcity);
	}

	@Override
	protected void initView() {
		searchEdit = (EditText) findViewById(R.id.fg_search_edit);
		cancelTxt = (TextView) findViewById(R.id.fg_search_cancel);
		listView = (PullToRefreshListView) findViewById(R.id.refesh_listview);
		myAdapter = new LocationSearchCityAdapter(getActivity());
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SortModel sortModel = (SortModel) parent
						.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("location_city_name", sortModel.getName());
				intent.putExtra("location_city_code", sortModel.getCityCode());
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// getArguments must be non-null here, unlike in LocationCityFragment, which checks first.
		String selection = getArguments().getString("selection");
		if ("china".equals(selection)) {
			cacheData = ((LocationCityActivity) getActivity()).getChinaList();
		}
		if ("abroad".equals(selection)) {
			cacheData = ((LocationCityActivity) getActivity()).getAbroadList();
		}
		// Pull-to-refresh is disabled because the list only shows local matches.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		searchEdit.addTextChangedListener(textWatcher);
		cancelTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditTextUtil.clearEditFoucus(getActivity(), searchEdit);
				((LocationCityActivity) getActivity())
						.removeFragment(SearchLocationCityFragment.this);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		EditTextUtil.requestEditFoucus(getActivity(), searchEdit);
	}

	@Override
	public void onPause() {
		super.onPause();
		EditTextUtil.clearEditFoucus(getActivity(), searchEdit);
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Blank text clears the list instead of showing every city.
			if (s.toString().trim().equals("")) {
				myAdapter.clearData(true);
			} else {
				tempData.clear();
				if (cacheData != null) {
					// The query is lowercased for the name match and uppercased for the
					// sort-letter match; typing "b" matches names containing "b" or sort letters
					// containing "B".
					String lowStr = s.toString().trim().toLowerCase();
					myAdapter.setKey(lowStr);
					Iterator<SortModel> it = cacheData.iterator();
					while (it.hasNext()) {
						SortModel modle = it.next();
						if (modle.getName().contains(lowStr)
								|| modle.getSortLetters().contains(
										lowStr.toUpperCase())) {
							tempData.add(modle);
						}
					}
					// The adapter is emptied before the new matches are added, so results never
					// pile up across edits.
					myAdapter.clearData(false);
					myAdapter.addData(tempData);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

}
