package com.neusoft.gbzydemo.ui.activity.common.medal;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.MedalEntity;
import com.neusoft.gbzydemo.entity.UserMedalList;
import com.neusoft.gbzydemo.service.listener.MedalChangeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.common.medal.MedalExAdapter;
import com.neusoft.gbzydemo.ui.adapter.common.medal.MedalShowAdapter;

/**
 * A user's medals: the (at most four) shown ones on top, every medal below. A subclass fills
 * mUser, isNull, the id lists and canEdit in initMedalData, then calls updateUI; while editing,
 * won medals are added from the grid and shown ones removed from the top row. Leaving hands the
 * shown ids (comma separated, in their order) to uploadMedal.
 */
public abstract class MedalActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		MedalChangeListener {

	/** The top row has four places. */
	private static final int SHOW_SIZE = 4;

	/** True when the only shown medal is the placeholder one. */
	protected boolean isNull;
	/** Ids shown and not shown, comma separated. */
	protected String displayMs, unDisplayMs;
	protected UserMedalList mUser;
	protected boolean canEdit;

	protected MedalExAdapter mAdapter;
	protected MedalShowAdapter showAdapter;

	private GridView gvMedalShow;
	private GridView gvMedal;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_medal);
	}

	@Override
	protected void initView() {
		initTitle(getString(R.string.title_activity_medal));
		gvMedalShow = (GridView) findViewById(R.id.gv_medal_show);
		gvMedal = (GridView) findViewById(R.id.gv_medal);
		gvMedalShow.setOnItemClickListener(this);
		gvMedal.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		initMedalData();
	}

	/**
	 * Reads the medals to show and calls updateUI.
	 */
	protected abstract void initMedalData();

	/**
	 * Called on leaving with the shown medal ids; ends the screen.
	 */
	public abstract void uploadMedal(String medalIds);

	/**
	 * Fills both grids from mUser; the top row holds the catalog entries of the shown ids, in
	 * their order.
	 */
	protected void updateUI() {
		mAdapter = new MedalExAdapter(this, mUser);
		mAdapter.setCanEdit(canEdit);
		mAdapter.setNullMedal(isNull);
		mAdapter.setMedalChangeListener(this);
		gvMedal.setAdapter(mAdapter);

		showAdapter = new MedalShowAdapter(this, mUser);
		showAdapter.setCanEdit(canEdit);
		showAdapter.setMedalChangeListener(this);
		if (!isNull && displayMs != null) {
			for (String id : displayMs.split(",")) {
				String medalId = id.trim();
				for (MedalEntity medal : mAdapter.getData()) {
					if (medalId.length() > 0 && medalId.startsWith(medal.getMedalId())
							&& !showAdapter.getData().contains(medal)) {
						showAdapter.getData().add(medal);
						break;
					}
				}
			}
		}
		gvMedalShow.setAdapter(showAdapter);
	}

	@Override
	public void addMedal(MedalEntity medal) {
		showAdapter.addMedal(medal);
		if (showAdapter.getData().size() >= SHOW_SIZE) {
			mAdapter.addDisable();
		}
	}

	@Override
	public void removeMedal() {
		// with a free place every won medal that is not shown can be added again
		for (MedalEntity medal : mAdapter.getData()) {
			medal.setAdd(showAdapter.getData().contains(medal));
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The shown medal ids, comma separated.
	 */
	protected String getShowMedalIds() {
		StringBuilder ids = new StringBuilder();
		if (showAdapter != null) {
			for (MedalEntity medal : showAdapter.getData()) {
				if (ids.length() > 0) {
					ids.append(",");
				}
				ids.append(medal.getMedalId());
			}
		}
		return ids.toString();
	}

	@Override
	protected void onTitleBackPressed() {
		uploadMedal(getShowMedalIds());
	}

	@Override
	public void onBackPressed() {
		uploadMedal(getShowMedalIds());
	}
}
