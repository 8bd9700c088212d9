/*
 * Hosts a five-mode panel for creating a track entry and swaps the matching child fragment into
 * fragment_container. The rgCreate group picks the mode, and rgCurrent mirrors the chosen index as
 * an indicator. Each child is created on first use and added once; after that, switching only
 * hides and shows children, so their state survives. Children start their screens through this
 * fragment, so results land here first and are passed to the shown child. Children call
 * onCreateSuccess when done, and it is relayed to the host activity or the parent fragment.
 */
package com.neusoft.gbzydemo.ui.fragment.track.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.fragment.home.FriendsLifeFragment;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.ui.activity.track.TrackActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class TrackCreateFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * The child now shown; every later switch hides it before showing or adding the next one.
	 */
	private Fragment mCurrFragment;

	private RadioGroup rgCreate;

	private RadioGroup rgCurrent;

	private TrackCreatePostFragment postFragment;

	private TrackCreateImageFragment imageFragment;

	private TrackCreateVoiceFragment voiceFragment;

	private TrackCreateRunSignFragment runSignFragment;

	private TrackCreateRecordFragment recordFragment;

	/**
	 * Index 0 to 4 of the shown mode, used to click the matching child of rgCurrent.
	 */
	private int currPager;


	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_create_track);
	}


	@Override
	protected void initView() {
		rgCurrent = (RadioGroup) findViewById(R.id.rg_track_current);
		rgCurrent.getChildAt(0).performClick();

		rgCreate = (RadioGroup) findViewById(R.id.rg_track_create);
		rgCreate.setOnCheckedChangeListener(this);
		// The listener is set first so that this click checks the first button and runs
		// onCheckedChanged, which adds the first child and sets mCurrFragment before any switch
		// tries to hide it.
		rgCreate.getChildAt(0).performClick();
		// The fifth button is also routed to onClick, which handles rbtn_recording there; a tap on
		// an already checked radio button fires no checked-change, so this is how a repeat tap is
		// seen.
		rgCreate.getChildAt(4).setOnClickListener(this);
	}


	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	protected void initData(Bundle savedInstanceState) {
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The first branch adds without hiding because at start-up no child is shown yet.
		if (checkedId == R.id.rbtn_post) {
			
			if (postFragment == null) {
				postFragment = new TrackCreatePostFragment();
				getChildFragmentManager().beginTransaction()
						.add(R.id.fragment_container, postFragment).commit();
			} else {
				getChildFragmentManager().beginTransaction()
				.hide(mCurrFragment)
						.show(postFragment).commit();
			}
			mCurrFragment = postFragment;
			currPager = 0;
		} else if (checkedId == R.id.rbtn_photograph) {
			if (imageFragment == null) {
				imageFragment = new TrackCreateImageFragment();
				getChildFragmentManager().beginTransaction().hide(mCurrFragment)
						.add(R.id.fragment_container, imageFragment).commit();
			} else {
				getChildFragmentManager().beginTransaction()
						.hide(mCurrFragment).show(imageFragment).commit();
				// Only a re-shown image child reopens the picker here; a new one opens it from its
				// own initData.
				imageFragment.pickPhoto();
			}
			mCurrFragment = imageFragment;
			currPager = 1;
			MobclickAgent.onEvent(getActivity(), MobclickAgentConst.Geji_Photo);
		} else if (checkedId == R.id.rbtn_voice) {
			if (voiceFragment == null) {
				voiceFragment = new TrackCreateVoiceFragment();
				getChildFragmentManager().beginTransaction().hide(mCurrFragment)
						.add(R.id.fragment_container, voiceFragment).commit();
			} else {
				getChildFragmentManager().beginTransaction()
				.hide(mCurrFragment).show(voiceFragment).commit();
			}
			mCurrFragment = voiceFragment;
			currPager = 2;
			MobclickAgent.onEvent(getActivity(), MobclickAgentConst.Geji_Speech);
		} else if (checkedId == R.id.rbtn_sign) {
			if (runSignFragment == null) {
				runSignFragment = new TrackCreateRunSignFragment();
				getChildFragmentManager().beginTransaction().hide(mCurrFragment)
				.add(R.id.fragment_container, runSignFragment).commit();
			} else {
				getChildFragmentManager().beginTransaction()
				.hide(mCurrFragment).show(runSignFragment).commit();
			}
			mCurrFragment = runSignFragment;
			currPager = 3;
			MobclickAgent.onEvent(getActivity(), MobclickAgentConst.Geji_Daka);
		}
		// Keeps the indicator in step with the mode just chosen.
		rgCurrent.getChildAt(currPager).performClick();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Children call startActivityForResult on this fragment, so their results arrive here;
		// results with null data are dropped rather than forwarded.
		if (mCurrFragment != null && data != null) {
			mCurrFragment.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);

		if(v.getId() == R.id.rbtn_recording){
			
			if (recordFragment == null) {
				recordFragment = new TrackCreateRecordFragment();
				getChildFragmentManager().beginTransaction().hide(mCurrFragment)
						.add(R.id.fragment_container, recordFragment).commit();
			} else {

				// A repeat tap while the recording child is shown and in edit mode sends it back
				// to sport selection.
				if(mCurrFragment != recordFragment)
				getChildFragmentManager().beginTransaction().hide(mCurrFragment)
				.show(recordFragment).commit();
				else if(recordFragment.getCurrMode() == TrackCreateRecordFragment.MODE_EDIT)
					recordFragment.turnSelectMode();
			}
			mCurrFragment = recordFragment;
			currPager = 4;
			rgCurrent.getChildAt(currPager).performClick();
			MobclickAgent.onEvent(getActivity(), MobclickAgentConst.Geji_Add);
		}
	}
	/**
	 * Called by children once a track is created.
	 */
	public void onCreateSuccess() {
		// TrackActivity hosts this panel directly, without a parent fragment.
		if (getParentFragment() == null) {
			((TrackActivity) getActivity()).onCreateSuccess();
			return;
		}
		((FriendsLifeFragment) getParentFragment()).onCreateSuccess();
	}

}
