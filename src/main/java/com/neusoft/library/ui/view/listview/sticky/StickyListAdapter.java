package com.neusoft.library.ui.view.listview.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of a StickyListView: rows with the same header id form a section under one header.
 */
public interface StickyListAdapter extends ListAdapter {

	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Section of the row; rows of one section must be next to each other.
	 */
	long getHeaderId(int position);
}
