// Stand-in for Easy Android Animations' ScaleInAnimation (com.easyandroidanimations.library): shows a view by growing it from nothing.
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Makes the view visible and grows it from scale 0 to its full size.
 */
public class ScaleInAnimation extends Animation {

	public ScaleInAnimation(View view) {
		super(view);
	}

	public ScaleInAnimation setListener(AnimationListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void animate() {
		view.setScaleX(0f);
		view.setScaleY(0f);
		view.setVisibility(View.VISIBLE);
		start(ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)));
	}
}
