package com.neusoft.app.ui.listview.stickygrid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of a grid in sections: items with the same header id share one header.
 */
public interface StickyGridSimpleAdapter extends ListAdapter {

	/**
	 * Section of the item; items of one section must be next to each other.
	 */
	long getHeaderId(int position);

	View getHeaderView(int position, View convertView, ViewGroup parent);
}
