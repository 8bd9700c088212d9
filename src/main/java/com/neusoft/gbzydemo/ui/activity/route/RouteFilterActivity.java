package com.neusoft.gbzydemo.ui.activity.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.sys.route.Route;
import com.neusoft.gbzydemo.entity.sys.route.RouteFilterEntity;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter (route kind) and order menus of the route library, under the same bar as the list.
 * A choice goes back with result code 0, the menu's "intent_show_type" and the chosen entity as
 * "intent_filter_result"; the search area goes back with show type SHOW_SEARCH.
 */
public class RouteFilterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final String INTENT_SHOW_TYPE = "intent_show_type";
	public static final String INTENT_FILTER_RESULT = "intent_filter_result";

	public static final int SHOW_FILTER = 0;
	public static final int SHOW_ORDER = 1;
	public static final int SHOW_SEARCH = 2;

	private TextView txtFilter, txtOrder;
	private FilterAdapter mAdapter;

	private int mShowType;
	private String mFilter;
	private String mOrder;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_route_filter);
	}

	@Override
	protected void initView() {
		txtFilter = (TextView) findViewById(R.id.rbtn_filter);
		txtOrder = (TextView) findViewById(R.id.rbtn_order);
		txtFilter.setOnClickListener(this);
		txtOrder.setOnClickListener(this);
		findViewById(R.id.lin_search).setOnClickListener(this);
		ListView lvFilter = (ListView) findViewById(R.id.lv_route_filter);
		mAdapter = new FilterAdapter(this);
		lvFilter.setAdapter(mAdapter);
		lvFilter.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		Intent intent = getIntent();
		mShowType = intent.getIntExtra(INTENT_SHOW_TYPE, SHOW_FILTER);
		mFilter = intent.getStringExtra("filter");
		mOrder = intent.getStringExtra("order");
		txtFilter.setText(intent.getStringExtra("filter_name"));
		txtOrder.setText(intent.getStringExtra("order_name"));
		((TextView) findViewById(R.id.txt_keyword)).setText(intent.getStringExtra("key_word"));
		showMenu();
	}

	/**
	 * Fills the list with the menu of mShowType; each entry of the Route tables is "name-id" or
	 * "name-id-description".
	 */
	private void showMenu() {
		String[] items = mShowType == SHOW_ORDER ? Route.ROUTE_ORDER_TYPE : Route.ROUTE_FILTER_TYPE;
		List<String[]> menu = new ArrayList<String[]>();
		for (String item : items) {
			menu.add(item.split("-"));
		}
		mAdapter.setData(menu);
		txtFilter.setSelected(mShowType == SHOW_FILTER);
		txtOrder.setSelected(mShowType == SHOW_ORDER);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.rbtn_filter || id == R.id.rbtn_order) {
			int type = id == R.id.rbtn_filter ? SHOW_FILTER : SHOW_ORDER;
			// The open menu's own tab closes it; the other tab switches menus.
			if (type == mShowType) {
				finish();
			} else {
				mShowType = type;
				showMenu();
			}
		} else if (id == R.id.lin_search) {
			Intent intent = new Intent();
			intent.putExtra(INTENT_SHOW_TYPE, SHOW_SEARCH);
			setResult(0, intent);
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String[] item = mAdapter.getItem(position);
		RouteFilterEntity entity = new RouteFilterEntity();
		entity.setName(item[0]);
		entity.setId(item[1]);
		Intent intent = new Intent();
		intent.putExtra(INTENT_SHOW_TYPE, mShowType);
		intent.putExtra(INTENT_FILTER_RESULT, entity);
		setResult(0, intent);
		finish();
	}

	/**
	 * Rows of a menu: the name, its description when it has one; the current choice is selected.
	 */
	private class FilterAdapter extends CommonAdapter<String[]> {

		public FilterAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_route_filter, null);
			}
			String[] item = mData.get(position);
			TextView txtItem = (TextView) convertView.findViewById(R.id.txt_filter_item);
			TextView txtDesc = (TextView) convertView.findViewById(R.id.txt_filter_item_desc);
			txtItem.setText(item[0]);
			txtItem.setSelected(item[1].equals(mShowType == SHOW_ORDER ? mOrder : mFilter));
			if (item.length > 2) {
				txtDesc.setVisibility(View.VISIBLE);
				txtDesc.setText(item[2]);
			} else {
				txtDesc.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
