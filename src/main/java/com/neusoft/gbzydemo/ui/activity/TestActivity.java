/*
 * Test screen that drives the history-key DAO from AppContext's DAO session. Taps on txt_add,
 * txt_search and txt_del insert the EditText's text as a key, query the keys matching it and print
 * each with its age, or clear the stored keys. The layout is set in preparedCreate, and initView
 * and initData are empty.
 */
package com.neusoft.gbzydemo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.HistorySeachKey;
import com.neusoft.gbzydemo.db.dao.RouteInfo;

import java.util.List;

public class TestActivity extends BaseActivity {

	private TextView txt_name;
	private EditText edit;
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		this.setContentView(R.layout.view_run_info_mid_desc);
	}
	@Override
	protected void initView() {
	}
	
	protected void uploadRunInfo(RouteInfo routeInfo){
	}
	

	@Override
	protected void initData(Bundle savedInstance) {
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Replaces BaseActivity's click routing entirely; only these three ids are handled.
		if (id == R.id.txt_add) {
			add();

		} else if (id == R.id.txt_search) {
			search();
		}else if (id == R.id.txt_del) {
			del();
		}
	}
	public void del(){
		AppContext.getDaoSession().getHistoryKeyDao().clearRouteHistoryKey();
	}

	public void add(){
		String key = edit.getText().toString();
		AppContext.getDaoSession().getHistoryKeyDao().insertRouteKey(key);
	}

	public void search() {
		String key  =edit.getText().toString();
		List<HistorySeachKey> list = AppContext.getDaoSession().getHistoryKeyDao().queryRouteHistoryKey(key);
		for (HistorySeachKey hs:list){
			// If lastTime is in milliseconds, integer division turns an age of 90500 ms into a
			// printed 90 seconds.
			System.out.println(hs.getKey()+"--time->"+(System.currentTimeMillis()-hs.getLastTime())/1000);
		}
	}

}
