// Stand-in for Easy Android Animations' AnimationListener (com.easyandroidanimations.library): hears when an animation ends.
package com.easyandroidanimations.library;

public interface AnimationListener {

	void onAnimationEnd(Animation animation);
}
