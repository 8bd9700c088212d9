/*
 * A post form that opens the photo picker as soon as its data is set up, and again whenever
 * TrackCreateFragment re-shows it. The picked paths come back through the parent's forwarded
 * result into the inherited image handling.
 */
package com.neusoft.gbzydemo.ui.fragment.track.create;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.umeng.analytics.MobclickAgent;

public class TrackCreateImageFragment extends TrackCreatePostFragment implements
		AdapterView.OnItemClickListener {

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		pickPhoto();
	}
	
	public void pickPhoto(){
		MobclickAgent.onEvent(getActivity(),MobclickAgentConst.Geji_Photo_Release);
		Intent intent = new Intent(getActivity(), PhotoPickActivity.class);
		intent.putExtra("photo_crop", false);
		// The adapter count includes the add placeholder, so 3 photos plus the placeholder gives 9
		// - 4 + 1 = 6 more allowed.
		intent.putExtra("photo_max", 9 - imagesAddAdapter.getCount() + 1);
		// The parent receives the result and forwards it to this fragment as the current child.
		getParentFragment().startActivityForResult(intent,
				ACTIVITY_FOR_RESULT_IMAGE);
	}

}
