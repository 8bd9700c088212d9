// Stand-in for Easy Android Animations' RotationAnimation (com.easyandroidanimations.library): turns a view by some degrees about a pivot.
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Turns the view by the degrees set, from where it stands now, about one of its corners or its
 * centre.
 */
public class RotationAnimation extends Animation {

	public static final int PIVOT_CENTER = 0;
	public static final int PIVOT_TOP_LEFT = 1;
	public static final int PIVOT_TOP_RIGHT = 2;
	public static final int PIVOT_BOTTOM_LEFT = 3;
	public static final int PIVOT_BOTTOM_RIGHT = 4;

	private float degrees = 360;
	private int pivot = PIVOT_CENTER;

	public RotationAnimation(View view) {
		super(view);
	}

	public RotationAnimation setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	/** Positive turns clockwise. */
	public RotationAnimation setDegrees(float degrees) {
		this.degrees = degrees;
		return this;
	}

	/** One of the PIVOT_ constants. */
	public RotationAnimation setPivot(int pivot) {
		this.pivot = pivot;
		return this;
	}

	@Override
	public void animate() {
		float w = view.getWidth();
		float h = view.getHeight();
		switch (pivot) {
		case PIVOT_TOP_LEFT:
			view.setPivotX(0);
			view.setPivotY(0);
			break;
		case PIVOT_TOP_RIGHT:
			view.setPivotX(w);
			view.setPivotY(0);
			break;
		case PIVOT_BOTTOM_LEFT:
			view.setPivotX(0);
			view.setPivotY(h);
			break;
		case PIVOT_BOTTOM_RIGHT:
			view.setPivotX(w);
			view.setPivotY(h);
			break;
		default:
			view.setPivotX(w / 2);
			view.setPivotY(h / 2);
			break;
		}
		float from = view.getRotation();
		start(ObjectAnimator.ofFloat(view, View.ROTATION, from, from + degrees));
	}
}
