package com.neusoft.gbzydemo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Screen helpers: a notice shown in the middle of the screen and the soft keyboard.
 */
public class UItools {

	/** Shows message for a few seconds in the middle of the screen, over any dialog. */
	public static void showDialogToast(Context context, CharSequence message) {
		Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** Opens the soft keyboard for whatever view has the focus. */
	public static void showSoftInput(Context context) {
		InputMethodManager imm = getImm(context);
		if (imm != null) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	/** Gives view the focus and opens the soft keyboard for it. */
	public static void showSoftInput(Context context, View view) {
		view.requestFocus();
		InputMethodManager imm = getImm(context);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Hides the soft keyboard of an activity's focused view. */
	public static void hideSoftInput(Context context) {
		if (context instanceof Activity) {
			View focus = ((Activity) context).getCurrentFocus();
			if (focus == null) {
				focus = ((Activity) context).getWindow().getDecorView();
			}
			hideSoftInput(context, focus);
		}
	}

	/** Hides the soft keyboard shown for the window of view. */
	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = getImm(context);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private static InputMethodManager getImm(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
