/*
 * Builds wheel item views for a text adapter: getItem creates a view from itemResourceId when none
 * is offered for reuse, finds its TextView through itemTextResourceId and fills it from
 * getItemText. Only plain TextView items get the adapter's colour, size and padding; inflated
 * layouts keep their own styling. Empty slots follow emptyItemResourceId in the same way.
 */
package com.neusoft.app.ui.wheel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items show a text (getItemText). Items are a plain TextView, or a layout
 * resource with the text in one of its TextViews.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

	/**
	 * Item resource meaning: the item is a plain TextView made in code.
	 */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	/**
	 * Text resource meaning: the item layout's root is the TextView.
	 */
	protected static final int NO_RESOURCE = 0;

	/**
	 * Colour and sp size apply only to plain TextView items.
	 */
	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	public static final int DEFAULT_TEXT_SIZE = 20;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	/**
	 * Starts as NO_RESOURCE, for which getView returns null, so slots past the ends stay blank
	 * until a resource is set.
	 */
	protected int emptyItemResourceId;
	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		this(context, itemResource, NO_RESOURCE);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Text of the item at index.
	 */
	protected abstract CharSequence getItemText(int index);

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	/**
	 * Text size in sp of the plain TextView items.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getItemResource() {
		return itemResourceId;
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public int getItemTextResource() {
		return itemTextResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public int getEmptyItemResource() {
		return emptyItemResourceId;
	}

	public void setEmptyItemResource(int emptyItemResourceId) {
		this.emptyItemResourceId = emptyItemResourceId;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Indexes outside the items give no view.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			convertView = getView(itemResourceId, parent);
		}
		TextView textView = getTextView(convertView, itemTextResourceId);
		if (textView != null) {
			CharSequence text = getItemText(index);
			// A null text is shown as empty, so a reused view never keeps the previous item's
			// text.
			textView.setText(text == null ? "" : text);
			// Plain TextViews are styled on every call, reused ones included, so a colour or size
			// change on the adapter shows on the next draw.
			if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
				configureTextView(textView);
			}
		}
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getView(emptyItemResourceId, parent);
		}
		// Only a plain TextView empty item gets the text styling.
		if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
			configureTextView((TextView) convertView);
		}
		return convertView;
	}

	/**
	 * Styles a plain TextView item: one centred line in the adapter's colour and size.
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setEllipsize(TextUtils.TruncateAt.END);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		// Six dp above and below, e.g. 12 px at density 2.
		int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
	}

	private TextView getTextView(View view, int textResource) {
		// With NO_RESOURCE the view itself must be the TextView; with an id the TextView is looked
		// up inside it, and anything else yields null, leaving the view without text.
		if (textResource == NO_RESOURCE && view instanceof TextView) {
			return (TextView) view;
		}
		if (textResource != NO_RESOURCE) {
			View text = view.findViewById(textResource);
			return text instanceof TextView ? (TextView) text : null;
		}
		return null;
	}

	private View getView(int resource, ViewGroup parent) {
		// NO_RESOURCE makes no view, TEXT_VIEW_ITEM_RESOURCE a bare TextView, and any other value
		// is inflated as a layout without attaching it to parent.
		switch (resource) {
		case NO_RESOURCE:
			return null;
		case TEXT_VIEW_ITEM_RESOURCE:
			return new TextView(context);
		default:
			return inflater.inflate(resource, parent, false);
		}
	}
}
