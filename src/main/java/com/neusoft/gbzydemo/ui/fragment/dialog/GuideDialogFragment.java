/*
 * Shows one full-screen guide layout chosen by an int type; a tap on the layout or on its optional
 * OK button closes it. The type travels in the fragment arguments, so a recreated fragment
 * inflates the same layout. getLayoutForType is the one hook a subclass such as
 * GuideDialogExFragment overrides to add its own types through the shared showGuide.
 */
package com.neusoft.gbzydemo.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.neusoft.deyesdemo.R;

/**
 * First-visit guide: a full-screen overlay explaining a screen, closed by a tap anywhere. The
 * caller stores that the guide was seen.
 */
public class GuideDialogFragment extends DialogFragment implements View.OnClickListener {

	public static final int GUIDE_RUNTOGETHER = 0;
	public static final int GUIDE_RUN = 1;
	public static final int GUIDE_RUN_FRIENDS = 2;
	public static final int GUIDE_CLUB = 3;
	public static final int GUIDE_CLUB_DETAIL = 4;
	public static final int GUIDE_TRACK = 5;
	public static final int GUIDE_USER = 6;
	public static final int GUIDE_SCAN = 7;
	public static final int GUIDE_HOME = 8;
	/**
	 * Jumps to 14 because 9 to 13 are the types of GuideDialogExFragment.
	 */
	public static final int GUIDE_RUNGROUP_DETAIL = 14;

	protected static final String GUIDE_TYPE = "guide_type";

	private static final String NAME = "guide_dialog";

	/**
	 * Shows the guide of one screen, e.g. GUIDE_CLUB for the club list. An unknown type shows
	 * nothing.
	 */
	public static void show(FragmentManager manager, int type) {
		// Checking here means onCreateView is only reached with a type that has a layout.
		if (getGuideLayout(type) == 0) {
			return;
		}
		GuideDialogFragment dialog = new GuideDialogFragment();
		showGuide(manager, dialog, type, NAME);
	}

	/**
	 * Shared by both guide classes: each caller passes its own instance and tag, so the two kinds
	 * of guide keep separate tags.
	 */
	protected static void showGuide(FragmentManager manager, GuideDialogFragment dialog, int type, String tag) {
		Bundle bundle = new Bundle();
		bundle.putInt(GUIDE_TYPE, type);
		dialog.setArguments(bundle);
		dialog.setStyle(STYLE_NO_FRAME, R.style.dialog_fullscreen);
		dialog.show(manager, tag);
	}

	/**
	 * The layout of a guide type, 0 when there is none.
	 */
	protected static int getGuideLayout(int type) {
		switch (type) {
		case GUIDE_RUNTOGETHER:
			return R.layout.dialogfragment_guide_together;
		case GUIDE_RUN:
			return R.layout.dialogfragment_guide_run;
		case GUIDE_RUN_FRIENDS:
			return R.layout.dialogfragment_guide_run_friends;
		case GUIDE_CLUB:
			return R.layout.dialogfragment_guide_club;
		case GUIDE_CLUB_DETAIL:
			return R.layout.dialogfragment_guide_club_detail;
		case GUIDE_TRACK:
			return R.layout.dialogfragment_guide_track;
		case GUIDE_USER:
			return R.layout.dialogfragment_guide_user;
		case GUIDE_SCAN:
			return R.layout.dialogfragment_guide_scan;
		case GUIDE_HOME:
			return R.layout.dialogfragment_guide_home;
		case GUIDE_RUNGROUP_DETAIL:
			return R.layout.dialogfragment_guide_rungroup_detail;
		default:
			return 0;
		}
	}

	/** The layout this fragment shows for its type. */
	protected int getLayoutForType(int type) {
		return getGuideLayout(type);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
			// Stretches the window over the whole screen, on top of the full-screen style.
			p.width = WindowManager.LayoutParams.MATCH_PARENT;
			p.height = WindowManager.LayoutParams.MATCH_PARENT;
			getDialog().getWindow().setAttributes(p);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int type = getArguments() != null ? getArguments().getInt(GUIDE_TYPE, -1) : -1;
		// Goes through getLayoutForType, not getGuideLayout, so a subclass instance inflates the
		// layout of its own type.
		View view = inflater.inflate(getLayoutForType(type), container, false);
		view.setOnClickListener(this);
		// Not every guide layout has an OK button, so it is looked up and wired only when present;
		// the root click already covers the rest of the layout.
		View btnOk = view.findViewById(R.id.txt_guide_ok);
		if (btnOk != null) {
			btnOk.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		dismissAllowingStateLoss();
	}
}
