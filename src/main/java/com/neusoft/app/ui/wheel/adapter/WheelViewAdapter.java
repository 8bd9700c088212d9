package com.neusoft.app.ui.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a wheel.
 */
public interface WheelViewAdapter {

	int getItemsCount();

	/**
	 * View of the item; convertView is an earlier item view that may be reused.
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * View shown past the first and the last item, or null for blank space.
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
