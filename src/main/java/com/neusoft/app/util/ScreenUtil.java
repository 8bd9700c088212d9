package com.neusoft.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

/**
 * Screen sizes and unit conversions.
 */
public class ScreenUtil {

	/** dp to pixels on this screen, rounded. */
	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Width of the screen in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Height in pixels of the part of the window that is visible (below the status bar). */
	public static int getVisibleDisplayHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.height();
	}
}
