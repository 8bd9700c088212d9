/*
 * Hosts two sign-in tabs, hand signing and scan signing, switched by a radio group inside one
 * fragment container. Each fragment is created the first time its tab is selected and receives a
 * copy of the intent extras. After that the fragments are hidden and shown rather than replaced,
 * so each keeps its instance. The hand-sign fragment reports search clicks back here, and this
 * class then opens a search fragment in a separate container, seeded with that fragment's data
 * list.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act.sign;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.fragment.rungroup.act.sign.HandSignActFragment;
import com.neusoft.gbzy.ui.fragment.rungroup.act.sign.ScanSignActFragment;
import com.neusoft.gbzy.ui.fragment.rungroup.act.sign.SearchSignUserFragment;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

import java.io.Serializable;

public class ActSignActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		HandSignActFragment.SearchClickListener {
	private RadioGroup rgActSign;
	private FragmentManager fragmentManager;
	private HandSignActFragment handSignFg;
	private ScanSignActFragment scanSignFg;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_act_sign);
	}

	@Override
	protected void initView() {
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		rgActSign = (RadioGroup) findViewById(R.id.rg_act_sign);
		rgActSign.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// fragmentManager must be set before setTabSelection uses it. The screen opens on tab 0,
		// hand signing.
		fragmentManager = getSupportFragmentManager();
		setTabSelection(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rbtn_hand_sign) {
			setTabSelection(0);
		} else if (checkedId == R.id.rbtn_scan_sign) {
			setTabSelection(1);
		}
	}

	/**
	 * Index 0 is hand signing and 1 is scan signing. Any other index only hides both fragments and
	 * commits.
	 */
	private void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Both fragments are hidden first, so after the commit only the chosen one is visible.
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (handSignFg == null) {
				handSignFg = new HandSignActFragment();
				Bundle bundle = new Bundle();
				bundle.putAll(getIntent().getExtras());
				handSignFg.setArguments(bundle);
				transaction.add(R.id.fragment_container, handSignFg);
			} else {
				transaction.show(handSignFg);
			}
			// The listener is set again on every selection of tab 0, not only when the fragment is
			// created.
			handSignFg.setSearchListener(this);
			break;
		case 1:
			if (scanSignFg == null) {
				scanSignFg = new ScanSignActFragment();
				Bundle bundle = new Bundle();
				bundle.putAll(getIntent().getExtras());
				scanSignFg.setArguments(bundle);
				transaction.add(R.id.fragment_container, scanSignFg);
			} else {
				transaction.show(scanSignFg);
			}
			break;
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (handSignFg != null) {
			transaction.hide(handSignFg);
		}
		if (scanSignFg != null) {
			transaction.hide(scanSignFg);
		}
	}

	@Override
	public void onSearchClick() {
		SearchSignUserFragment searchFg = new SearchSignUserFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data_list", (Serializable) handSignFg.getData());
		bundle.putAll(getIntent().getExtras());
		searchFg.setArguments(bundle);
		instantiateFrament(R.id.fragment_search, searchFg);
	}
}
