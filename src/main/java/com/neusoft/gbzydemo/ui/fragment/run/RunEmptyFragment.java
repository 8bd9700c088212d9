package com.neusoft.gbzydemo.ui.fragment.run;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.run.listener.OnRunListener;

/**
 * The first page of the run screen: it leaves the map behind it in view, with buttons to open the
 * map, show friends and show the whole route, and the way left to the chosen route's start or end.
 */
public class RunEmptyFragment extends BaseFragment {

	private TextView txtRouteLength;
	private ImageView imgMap, imgFriend, imgRoute;
	private boolean isFriendShow;
	private boolean isLock;
	private String lengthTip = "";

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_map);
	}

	@Override
	protected void initView() {
		txtRouteLength = (TextView) findViewById(R.id.txt_route_length);
		imgMap = (ImageView) findViewById(R.id.img_run_show_map);
		imgFriend = (ImageView) findViewById(R.id.img_run_friend);
		imgRoute = (ImageView) findViewById(R.id.img_run_all_route);
		imgMap.setOnClickListener(this);
		imgFriend.setOnClickListener(this);
		imgRoute.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		updateLength(lengthTip);
		onRunLock(isLock);
		imgFriend.setSelected(isFriendShow);
	}

	private OnRunListener listener() {
		return getActivity() instanceof OnRunListener ? (OnRunListener) getActivity() : null;
	}

	@Override
	public void onClick(View v) {
		OnRunListener l = listener();
		if (l == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.img_run_show_map) {
			l.showMapinfo();
		} else if (id == R.id.img_run_friend) {
			l.showFriend(!isFriendShow);
		} else if (id == R.id.img_run_all_route) {
			l.showAllRoute();
		}
	}

	/** The way left to the chosen route's start (before the run) or end; empty for none. */
	public void updateLength(String tip) {
		lengthTip = tip == null ? "" : tip;
		if (txtRouteLength != null) {
			txtRouteLength.setText(lengthTip);
			txtRouteLength.setVisibility(lengthTip.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/** Friends' positions are shown. */
	public void changeShow() {
		isFriendShow = true;
		if (imgFriend != null) {
			imgFriend.setSelected(true);
		}
	}

	/** Friends' positions are hidden. */
	public void changeHint() {
		isFriendShow = false;
		if (imgFriend != null) {
			imgFriend.setSelected(false);
		}
	}

	/** Locked, the buttons are hidden. */
	public void onRunLock(boolean lock) {
		isLock = lock;
		if (imgMap != null) {
			int v = lock ? View.INVISIBLE : View.VISIBLE;
			imgMap.setVisibility(v);
			imgFriend.setVisibility(v);
			imgRoute.setVisibility(v);
		}
	}

	/** An unfinished run goes on locked. */
	public void runRestart() {
		onRunLock(true);
	}
}
