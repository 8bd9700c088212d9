/*
 * Creates a team run for a club. After the parent's initData, it shows the club visibility setting
 * and puts the club id and a club visibility of 0 on the request, overriding any earlier values.
 * On return, ClubUtil closes the flow for that club.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.os.Bundle;
import android.view.View;

import com.neusoft.gbzydemo.ui.activity.runtogether.RunthCreateTeamActivity;
import com.neusoft.gbzydemo.utils.club.ClubUtil;

public class ClubRunthCreateTeamActivity extends RunthCreateTeamActivity {
	
	private long mClubId;

	@Override
	protected void initData(Bundle savedInstance) {
		super.initData(savedInstance);
		mClubId = getIntent().getLongExtra(ClubRunthActivity.INTENT_CLUB_ID, 0);

		mSettingsClubVisible.setVisibility(View.VISIBLE);
		mRunthCreateRequest.setClubVisible(0);
		mRunthCreateRequest.setClubId(mClubId);
	}

	@Override
	protected void returnActivity() {
		ClubUtil.finishClubRunthCreateActivity(mContext, mClubId);
	}
}
