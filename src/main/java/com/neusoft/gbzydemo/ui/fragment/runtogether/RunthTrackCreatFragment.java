/*
 * Reuses the track-post creation screen to tie the new post to a run-together activity whose id
 * comes from the launching intent; on success it returns RESULT_OK and closes.
 */
package com.neusoft.gbzydemo.ui.fragment.runtogether;

import android.app.Activity;
import android.os.Bundle;

import com.neusoft.gbzydemo.ui.fragment.track.create.TrackCreatePostFragment;

public class RunthTrackCreatFragment extends TrackCreatePostFragment {

	private long mRunthId;
	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		// The id is 0 when the intent carries no "runth_id".
		mRunthId=this.getActivity().getIntent().getLongExtra("runth_id", 0l);
		postCreateRequest.setAct(mRunthId);//设置对应的约跑主题id
	}

	@Override
	protected void onCreateSuccess() {
		this.getActivity().setResult(Activity.RESULT_OK);
		this.getActivity().finish();
	}
	

}
