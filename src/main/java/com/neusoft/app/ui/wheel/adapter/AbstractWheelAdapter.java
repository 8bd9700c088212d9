/*
 * Supplies the observer bookkeeping of WheelViewAdapter: each observer is kept once in a list, and
 * the notify methods pass an event to every observer registered at the time of the call.
 */
package com.neusoft.app.ui.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * WheelViewAdapter keeping its observers; subclasses call notifyDataChangedEvent when their items
 * change.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

	private final List<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// null leaves the slots past the ends blank.
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservers.remove(observer);
	}

	protected void notifyDataChangedEvent() {
		// Iterates over a copy so an observer may unregister while being notified.
		for (DataSetObserver observer : new ArrayList<DataSetObserver>(mObservers)) {
			observer.onChanged();
		}
	}

	protected void notifyDataInvalidatedEvent() {
		for (DataSetObserver observer : new ArrayList<DataSetObserver>(mObservers)) {
			observer.onInvalidated();
		}
	}
}
