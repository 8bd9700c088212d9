package com.neusoft.gbzydemo.ui.activity.common.medal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.MedalEntity;
import com.neusoft.gbzydemo.entity.MedalListEntity;
import com.neusoft.gbzydemo.entity.UserMedalList;
import com.neusoft.gbzydemo.entity.json.club.ClubMedalResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.listener.MedalChangeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.common.medal.MedalExAdapter;
import com.neusoft.gbzydemo.ui.adapter.common.medal.MedalShowAdapter;

/**
 * A club's medals: the (at most four) medals its page shows on top, all club medals below. An
 * admin adds shown medals from the grid and removes them from the top row; leaving sends the
 * choice and hands it back to the club page as "display_m" (comma separated ids). Others only look.
 */
public class ClubMedalActivity extends BaseActivity implements MedalChangeListener {

	public static final String INTENT_CLUB_ID = "clubId";
	public static final String INTENT_IS_ADMIN = "isadamin";

	private long mClubId;
	private boolean canEdit;

	private GridView gvMedalShow;
	private GridView gvMedal;
	private MedalShowAdapter showAdapter;
	private MedalExAdapter mAdapter;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_medal);
	}

	@Override
	protected void initView() {
		initTitle(getString(R.string.club_medal_title));
		gvMedalShow = (GridView) findViewById(R.id.gv_medal_show);
		gvMedal = (GridView) findViewById(R.id.gv_medal);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		mClubId = getIntent().getLongExtra(INTENT_CLUB_ID, 0);
		canEdit = getIntent().getBooleanExtra(INTENT_IS_ADMIN, false);
		HttpClubApi.getInstance(this).getClubMedalList(mClubId, true, new HttpResponeListener<ClubMedalResp>() {
			@Override
			public void responeData(ClubMedalResp t) {
				if (t != null && t.getBody() != null && t.getBody().getMedalList() != null) {
					showMedals(t.getBody().getMedalList());
				}
			}
		});
	}

	/**
	 * The grid holds the club catalog marked with what the club has won; the top row holds the
	 * same entries for the shown ids, in their order, so add marks stay in step.
	 */
	private void showMedals(MedalListEntity.MedalList list) {
		String displayIds = list.getDisplayIds() == null ? "" : list.getDisplayIds();
		String unDisplayIds = list.getUnDisplayIds() == null ? "" : list.getUnDisplayIds();
		UserMedalList medals = new UserMedalList(displayIds, unDisplayIds);

		mAdapter = new MedalExAdapter(this, medals);
		mAdapter.setCanEdit(canEdit);
		mAdapter.setMedalChangeListener(this);
		gvMedal.setAdapter(mAdapter);

		showAdapter = new MedalShowAdapter(this, medals);
		showAdapter.setCanEdit(canEdit);
		showAdapter.setMedalChangeListener(this);
		for (String id : displayIds.split(",")) {
			for (MedalEntity medal : mAdapter.getData()) {
				if (id.trim().length() > 0 && id.trim().startsWith(medal.getMedalId())) {
					showAdapter.getData().add(medal);
					break;
				}
			}
		}
		gvMedalShow.setAdapter(showAdapter);
	}

	@Override
	public void addMedal(MedalEntity medal) {
		showAdapter.addMedal(medal);
		// the top row has four places
		if (showAdapter.getData().size() >= 4) {
			mAdapter.addDisable();
		}
	}

	@Override
	public void removeMedal() {
		// a medal taken off the top row can be added again; with a free place every won medal can
		for (MedalEntity medal : mAdapter.getData()) {
			medal.setAdd(showAdapter.getData().contains(medal));
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onTitleBackPressed() {
		if (canEdit && showAdapter != null) {
			StringBuilder ids = new StringBuilder();
			for (MedalEntity medal : showAdapter.getData()) {
				if (ids.length() > 0) {
					ids.append(",");
				}
				ids.append(medal.getMedalId());
			}
			HttpClubApi.getInstance(this).changeClubDisplayMedal(mClubId, ids.toString(), false, null);
			Intent data = new Intent();
			data.putExtra("display_m", ids.toString());
			setResult(RESULT_OK, data);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		onTitleBackPressed();
	}
}
