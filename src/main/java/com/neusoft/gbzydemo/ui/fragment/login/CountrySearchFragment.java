/*
 * Filters a country list as the user types and reports a chosen entry or a cancelled search to the
 * host activity. The host hands over the full list with init. Each text change rebuilds resultData
 * from that list by case-insensitive substring match and refills the adapter. Tapping an item
 * marks that one entry as selected, then calls back through onCountrySearchLister, which the host
 * activity must implement.
 */
package com.neusoft.gbzydemo.ui.fragment.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.adapter.login.CountrySearchAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.EditTextUtil;
import com.neusoft.gbzyjy.app.entity.CountryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索国家栏
 * 
 */
public class CountrySearchFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	protected EditText edtName;
	protected TextView txtCancel;
	protected ListView lvFriend;
	protected LinearLayout linBg;

	protected CountrySearchAdapter mAdapter;

	protected List<CountryEntity> resultData = new ArrayList<CountryEntity>();
	/**
	 * Full country list supplied by init. It must be set before any non-blank text is typed,
	 * because the filter loops over it.
	 */
	protected List<CountryEntity> cacheData;

	public void init(List<CountryEntity> cacheData) {
		this.cacheData = cacheData;
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		this.setFragmentContentView(R.layout.fragment_friend_search);
	}

	@Override
	protected void initView() {
		edtName = (EditText) this.findViewById(R.id.edt_friend_search);
		txtCancel = (TextView) this.findViewById(R.id.txt_cancle);
		lvFriend = (ListView) this.findViewById(R.id.lv_friend);
		linBg = (LinearLayout) this.findViewById(R.id.rel_friend_search);
		txtCancel.setOnClickListener(this);
		lvFriend.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		edtName.setHint("国家名");
		mAdapter = new CountrySearchAdapter(getActivity());
		lvFriend.setAdapter(mAdapter);

		edtName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				linBg.setBackgroundColor(Color.WHITE);
				// Blank or space-only input empties the list. Otherwise the trimmed, lower-cased
				// text is the key, so typing " CHI" gives "chi" and matches any name that contains
				// it.
				if (s.toString().trim().equals("")) {
					mAdapter.clearData(true);
				} else {
					resultData.clear();
					String key = s.toString().trim().toLowerCase();
					mAdapter.setKey(key);
					for (CountryEntity ce : cacheData) {
						if (ce.getName().toLowerCase().contains(key)) {
							resultData.add(ce);
						}
					}

					mAdapter.clearData(false);
					mAdapter.addData(resultData);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// 右上角取消
		if (v.getId() == R.id.txt_cancle) {
			// Clearing the text also fires the watcher, which empties the result list.
			edtName.setText("");
			if (l != null) {
				l.onCancleSearch();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CountryEntity ce = (CountryEntity) parent.getItemAtPosition(position);
		// Resets every current result to status 0, so only the tapped entry carries status 1.
		for (CountryEntity entity : resultData) {
			entity.setStatus(0);
		}
		ce.setStatus(1);
		mAdapter.notifyDataSetChanged();
		EditTextUtil
				.clearEditFoucus(CountrySearchFragment.this.getActivity(), edtName);
		if (l != null)
			l.onSearchItemClick(ce);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement the interface, the error is printed and l stays
			// null, so callbacks are skipped.
			l = (onCountrySearchLister) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private onCountrySearchLister l;

	public interface onCountrySearchLister {
		public void onCancleSearch();

		public void onSearchItemClick(CountryEntity ce);
	}
}
