/*
 * Reuses the run-group event selection screen for a club. initData reads the club id after the
 * parent's setup. onCreateSelection forwards that id to the single or team creation screen,
 * depending on the tapped view; any other id starts nothing.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.os.Bundle;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.rungroup.event.RunGroupEventCreateSelectActivity;

public class ClubRunthCreateActivity extends RunGroupEventCreateSelectActivity {

	private long mClubId;


	@Override
	protected void initData(Bundle savedInstance) {
		super.initData(savedInstance);
		mClubId = getIntent().getLongExtra(ClubRunthActivity.INTENT_CLUB_ID, 0);
	}

	@Override
	protected void onCreateSelection(int resId) {
		Bundle bundle = new Bundle();
		bundle.putLong(ClubRunthActivity.INTENT_CLUB_ID, mClubId);
		if (resId == R.id.rel_create_single) {
			startActivity(ClubRunthCreateActivity.this, ClubRunthCreateSingleActivity.class, bundle);
		} else if (resId == R.id.rel_create_team) {
			startActivity(ClubRunthCreateActivity.this, ClubRunthCreateTeamActivity.class, bundle);
		}
	}

}
