package com.neusoft.gbzy.ui.activity.rungroup;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** Small reading aids shared by the run-group tests. */
public final class RunGroupTests {

	private RunGroupTests() {
	}

	/** The list's own adapter, without its header and footer views. */
	public static ListAdapter items(ListView lv) {
		ListAdapter adapter = lv.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The row the list's own adapter makes for position i. */
	public static View row(ListView lv, int i) {
		return items(lv).getView(i, null, lv);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
