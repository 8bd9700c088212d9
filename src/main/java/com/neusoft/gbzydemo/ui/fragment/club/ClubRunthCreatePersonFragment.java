/*
 * Personal-run creation screen opened under a club: it makes the club-visibility setting visible
 * and stamps the request with the club id from the intent and a club-visibility value of 0.
 */
package com.neusoft.gbzydemo.ui.fragment.club;

import android.os.Bundle;
import android.view.View;

import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthCreatePersonalFragment;

/**
 * @Description 跑会下面的创建个人跑
 * 
 */
public class ClubRunthCreatePersonFragment extends RunthCreatePersonalFragment
{
	private long mClubId;

	@Override
	protected void initView()
	{
		super.initView();
		mSettingsClubVisible.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData(Bundle savedInstance)
	{
		super.initData(savedInstance);
		
		// Falls back to 0 when the intent carries no club_id.
		mClubId = getActivity().getIntent().getLongExtra("club_id", 0);
		mRunthCreateRequest.setClubVisible(0);
		mRunthCreateRequest.setClubId(mClubId);
	}
}
