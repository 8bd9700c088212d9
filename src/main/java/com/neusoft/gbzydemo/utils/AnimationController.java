package com.neusoft.gbzydemo.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Slide and rotate animations of a single view. Slides in make the view visible first; slides
 * out hide it (GONE) when they end.
 */
public class AnimationController {

	/** Duration of rotate(view, from, to). */
	private static final long ROTATE_DURATION = 300;

	private static AnimationController instance;

	public static AnimationController getInstance() {
		if (instance == null) {
			instance = new AnimationController();
		}
		return instance;
	}

	/** Turns view about its centre from fromDegrees to toDegrees and keeps the end angle. */
	public void rotate(View view, float fromDegrees, float toDegrees) {
		rotate(view, fromDegrees, toDegrees, ROTATE_DURATION);
	}

	public void rotate(View view, float fromDegrees, float toDegrees, long duration) {
		RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(duration);
		anim.setFillAfter(true);
		view.startAnimation(anim);
	}

	public void slideInFromTop(View view, long duration, long delay) {
		slide(view, 0, 0, -1, 0, duration, delay, true);
	}

	public void slideOutToTop(View view, long duration, long delay) {
		slide(view, 0, 0, 0, -1, duration, delay, false);
	}

	public void slideInFromBottom(View view, long duration, long delay) {
		slide(view, 0, 0, 1, 0, duration, delay, true);
	}

	public void slideOutFromBottom(View view, long duration, long delay) {
		slide(view, 0, 0, 0, 1, duration, delay, false);
	}

	public void slideInFromLeft(View view, long duration, long delay) {
		slide(view, -1, 0, 0, 0, duration, delay, true);
	}

	public void slideOutToLeft(View view, long duration, long delay) {
		slide(view, 0, -1, 0, 0, duration, delay, false);
	}

	/** Moves view by fractions of its own size, starting after delay ms. */
	private void slide(final View view, float fromX, float toX, float fromY, float toY, long duration,
			long delay, final boolean in) {
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		anim.setDuration(duration);
		anim.setStartOffset(delay);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (in) {
					view.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!in) {
					view.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		if (in) {
			view.setVisibility(View.VISIBLE);
		}
		view.startAnimation(anim);
	}
}
