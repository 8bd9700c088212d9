package com.neusoft.gbzydemo.ui.activity.common.medal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.MedalListEntity;
import com.neusoft.gbzydemo.entity.UserMedalList;
import com.neusoft.gbzydemo.entity.json.club.ClubMedalResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

/**
 * A club's medals, from getClubMedalList: the medals its page shows on top, the club catalog
 * below. An admin ("isadamin") picks the shown ones; leaving sends them and hands them back to
 * the club page as "display_m" (comma separated ids). Others only look.
 */
public class ClubMedalActivity extends MedalActivity {

	public static final String INTENT_CLUB_ID = "clubId";
	public static final String INTENT_IS_ADMIN = "isadamin";

	private long mClubId;

	@Override
	protected void initView() {
		super.initView();
		initTitle(getString(R.string.club_medal_title));
	}

	@Override
	protected void initMedalData() {
		mClubId = getIntent().getLongExtra(INTENT_CLUB_ID, 0);
		canEdit = getIntent().getBooleanExtra(INTENT_IS_ADMIN, false);
		HttpClubApi.getInstance(this).getClubMedalList(mClubId, true, new HttpResponeListener<ClubMedalResp>() {
			@Override
			public void responeData(ClubMedalResp t) {
				if (t != null && t.getBody() != null && t.getBody().getMedalList() != null) {
					MedalListEntity.MedalList list = t.getBody().getMedalList();
					displayMs = list.getDisplayIds() == null ? "" : list.getDisplayIds();
					unDisplayMs = list.getUnDisplayIds() == null ? "" : list.getUnDisplayIds();
					mUser = new UserMedalList(displayMs, unDisplayMs);
					updateUI();
				}
			}
		});
	}

	@Override
	public void uploadMedal(String medalIds) {
		// Only an admin's choice is sent, and only once the medals have loaded.
		if (canEdit && mUser != null) {
			HttpClubApi.getInstance(this).changeClubDisplayMedal(mClubId, medalIds, false, null);
			Intent data = new Intent();
			data.putExtra("display_m", medalIds);
			setResult(RESULT_OK, data);
		}
		finish();
	}

	/**
	 * Club medals have no detail page; a tap does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
