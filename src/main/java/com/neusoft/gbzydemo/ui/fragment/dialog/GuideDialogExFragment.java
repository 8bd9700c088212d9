package com.neusoft.gbzydemo.ui.fragment.dialog;

import android.support.v4.app.FragmentManager;

import com.neusoft.deyesdemo.R;

/**
 * Guides of the home menu, messages, live room and share image screens; shown and closed like
 * GuideDialogFragment.
 */
public class GuideDialogExFragment extends GuideDialogFragment {

	public static final int GUIDE_HOME_EDIT = 9;
	public static final int GUIDE_HOME_MOVE = 10;
	public static final int GUIDE_MESSAGE = 11;
	public static final int GUIDE_LIVE_HOME = 12;
	public static final int GUIDE_SHARE_IMAGE = 13;

	private static final String NAME = "guide_ex_dialog";

	/**
	 * Shows the guide of one screen, e.g. GUIDE_MESSAGE for the message list. An unknown type
	 * shows nothing.
	 */
	public static void show(FragmentManager manager, int type) {
		if (getGuideExLayout(type) == 0) {
			return;
		}
		showGuide(manager, new GuideDialogExFragment(), type, NAME);
	}

	protected static int getGuideExLayout(int type) {
		switch (type) {
		case GUIDE_HOME_EDIT:
			return R.layout.dialogfragment_guide_home_edit;
		case GUIDE_HOME_MOVE:
			return R.layout.dialogfragment_guide_home_move;
		case GUIDE_MESSAGE:
			return R.layout.dialogfragment_guide_message;
		case GUIDE_LIVE_HOME:
			return R.layout.dialogfragment_guide_live_home;
		case GUIDE_SHARE_IMAGE:
			return R.layout.dialogfragment_guide_share_img;
		default:
			return 0;
		}
	}

	@Override
	protected int getLayoutForType(int type) {
		return getGuideExLayout(type);
	}
}
