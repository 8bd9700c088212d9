package com.neusoft.gbzydemo.utils.typeface;

import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * One font family: a typeface for each style (NORMAL, BOLD, ITALIC, BOLD_ITALIC). Styles not set
 * use the NORMAL one.
 */
public class TypefaceCollection {

	private final SparseArray<Typeface> typefaces;

	private TypefaceCollection(SparseArray<Typeface> typefaces) {
		this.typefaces = typefaces;
	}

	/** The typeface for a Typeface style constant. */
	public Typeface getTypeface(int style) {
		Typeface tf = typefaces.get(style);
		return tf != null ? tf : typefaces.get(Typeface.NORMAL);
	}

	public static class Builder {
		private final SparseArray<Typeface> typefaces = new SparseArray<Typeface>();

		public Builder set(int style, Typeface typeface) {
			if (style != Typeface.NORMAL && style != Typeface.BOLD && style != Typeface.ITALIC
					&& style != Typeface.BOLD_ITALIC) {
				throw new IllegalArgumentException("unknown typeface style " + style);
			}
			typefaces.put(style, typeface);
			return this;
		}

		/** The collection; the NORMAL typeface must have been set. */
		public TypefaceCollection create() {
			if (typefaces.get(Typeface.NORMAL) == null) {
				throw new IllegalStateException("the NORMAL typeface is required");
			}
			return new TypefaceCollection(typefaces.clone());
		}
	}
}
