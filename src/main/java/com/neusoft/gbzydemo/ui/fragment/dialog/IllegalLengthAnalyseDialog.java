/*
 * Shows the invalid 100 m sections of a run as a list, with a count line above it and a close
 * button. show() swaps out any earlier instance, copies the given list into the new one and
 * retains the instance, because the data is held in a field rather than in arguments. The inner
 * adapter reads that field and formats each row.
 */
package com.neusoft.gbzydemo.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.IllegalAnalyse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the 100 m sections of a run that were judged invalid, each with its pace and stride, so
 * the runner sees why the distance was not counted.
 */
public class IllegalLengthAnalyseDialog extends DialogFragment implements View.OnClickListener {

	private static final String NAME = "illegal_length_analyse_dialog";

	/** The instance shown last. */
	private static IllegalLengthAnalyseDialog mDialog;

	private List<IllegalAnalyse> mData = new ArrayList<IllegalAnalyse>();

	public static IllegalLengthAnalyseDialog show(FragmentManager manager, List<IllegalAnalyse> data) {
		manager.executePendingTransactions();
		IllegalLengthAnalyseDialog old = (IllegalLengthAnalyseDialog) manager.findFragmentByTag(NAME);
		if (old != null) {
			manager.beginTransaction().remove(old).commit();
		}
		mDialog = new IllegalLengthAnalyseDialog();
		if (data != null) {
			// A copy, so later changes to the caller's list do not reach the adapter; a null list
			// leaves the empty default.
			mDialog.mData = new ArrayList<IllegalAnalyse>(data);
		}
		// Retained so mData outlives a configuration change; arguments are never set, so the data
		// would otherwise be lost.
		mDialog.setRetainInstance(true);
		mDialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		mDialog.show(manager, NAME);
		return mDialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
			p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
			getDialog().getWindow().setAttributes(p);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialogfragment_illegal_length_analyse, container, false);
		TextView txtFirst = (TextView) view.findViewById(R.id.txt_first);
		ListView lvIllegal = (ListView) view.findViewById(R.id.lv_illegal);
		view.findViewById(R.id.txt_close).setOnClickListener(this);
		// The summary takes the number of invalid sections, e.g. 3 when the list holds three rows.
		txtFirst.setText(getString(R.string.illegal_analyse_summary, mData.size()));
		lvIllegal.setAdapter(new IllegalAdapter());
		return view;
	}

	@Override
	public void onDestroyView() {
		// On a retained instance the dialog's dismiss message is cleared, so tearing down the view
		// on a configuration change does not report a dismiss and close the retained dialog.
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	/** Seconds per km as min'sec", e.g. 125 gives 2'05". */
	static String formatPace(int secondsPerKm) {
		return secondsPerKm / 60 + "'" + String.format(Locale.US, "%02d", secondsPerKm % 60) + "\"";
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_close) {
			dismissAllowingStateLoss();
		}
	}

	private class IllegalAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public IllegalAnalyse getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused as they come, so the row layout's root must be a TextView for both
			// casts.
			TextView txt = (TextView) convertView;
			if (txt == null) {
				txt = (TextView) LayoutInflater.from(parent.getContext())
						.inflate(R.layout.view_listitem_illegal_analyse, parent, false);
			}
			// E.g. length 3, peisu 125 and steps 1.234 give 200, 300, 2'05" and "1.23"; Locale.US
			// keeps a dot as the decimal separator.
			IllegalAnalyse item = getItem(position);
			// Section n covers (n-1)*100 m to n*100 m.
			txt.setText(getString(R.string.illegal_analyse_item, (item.getLength() - 1) * 100, item.getLength() * 100,
					formatPace(item.getPeisu()), String.format(Locale.US, "%.2f", item.getSteps())));
			return txt;
		}
	}
}
