// Stand-in for Easy Android Animations' Animation (com.easyandroidanimations.library): the base of its view animations, done with Android's animators.
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * An animation of one view; {@link #animate()} starts it.
 */
public abstract class Animation {

	/** Milliseconds an animation lasts unless set otherwise. */
	static final long DEFAULT_DURATION = 500;

	final View view;
	long duration = DEFAULT_DURATION;
	AnimationListener listener;

	Animation(View view) {
		this.view = view;
	}

	public abstract void animate();

	/** Runs the animator, telling the listener when it ends. */
	void start(Animator animator) {
		animator.setDuration(duration);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				if (listener != null) {
					listener.onAnimationEnd(Animation.this);
				}
			}
		});
		animator.start();
	}
}
