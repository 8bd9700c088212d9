package com.neusoft.library.ui.pulltorefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * PtrHandler that lets a pull start whenever the content cannot scroll further up.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

	/**
	 * Whether the view (or, for a plain container, one of its shown children) can still scroll up.
	 */
	public static boolean canChildScrollUp(View view) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof ViewGroup && !(view instanceof AbsListView) && !(view instanceof ScrollView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canChildScrollUp(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
		return !canChildScrollUp(content);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return checkContentCanBePulledDown(frame, content, header);
	}
}
