package com.neusoft.gbzydemo.utils.typeface;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies a TypefaceCollection to text views.
 */
public class TypefaceHelper {

	/**
	 * Sets the collection's typeface on view, or on every text view inside it, keeping each
	 * view's current style (bold, italic).
	 */
	public static void typeface(View view, TypefaceCollection collection) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				typeface(group.getChildAt(i), collection);
			}
		} else if (view instanceof TextView) {
			TextView textView = (TextView) view;
			Typeface current = textView.getTypeface();
			int style = current != null ? current.getStyle() : Typeface.NORMAL;
			textView.setTypeface(collection.getTypeface(style));
		}
	}
}
