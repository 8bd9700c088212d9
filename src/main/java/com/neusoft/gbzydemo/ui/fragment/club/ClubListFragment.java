/*
 * Lists clubs with an adapter built in initData from only the activity context. Tapping any row
 * opens ClubDetailActivity; the position and id of the tapped row are not passed on.
 */
package com.neusoft.gbzydemo.ui.fragment.club;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.club.ClubDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.club.ClubAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

/**
 * @Description 跑会列表
 * 
 */
public class ClubListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener
{
	private ListView lvClubs;

	@Override
	protected void prepareCreate(Bundle savedInstanceState)
	{
		setFragmentContentView(R.layout.fragment_club);
	}

	@Override
	protected void initView()
	{
		lvClubs = (ListView) findViewById(R.id.lv_club);
		// The click listener is attached in initView, and the adapter is set later in initData.
		lvClubs.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		lvClubs.setAdapter(new ClubAdapter(getActivity()));
	}

	/** 查看跑会 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		startActivity(getActivity(), ClubDetailActivity.class);
	}
}
