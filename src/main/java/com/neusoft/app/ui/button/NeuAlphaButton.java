/*
 * Reapplies the view alpha each time its drawable state changes, so the dimming follows both
 * presses and setEnabled calls.
 */
package com.neusoft.app.ui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that turns half transparent while pressed or disabled.
 */
public class NeuAlphaButton extends Button {

	private static final float PRESSED_ALPHA = 0.5f;

	public NeuAlphaButton(Context context) {
		super(context);
	}

	public NeuAlphaButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NeuAlphaButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Pressed and disabled share the same 0.5 alpha; any other state restores full opacity.
		setAlpha(isPressed() || !isEnabled() ? PRESSED_ALPHA : 1f);
	}
}
