package com.neusoft.gbzy.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;

import java.util.Calendar;

/**
 * Date picker dialog (a birthday, for example). It opens on the "yyyy-MM-dd" date of the bundle
 * and, on confirm, hands the picked date to the ClickConfirm listener as "yyyy-M-d".
 */
public class ChooseDateDialog extends DialogFragment implements View.OnClickListener {

	/** The date to open on, "yyyy-MM-dd". */
	public static final String DIALOG_DATE = "dialog_date";

	private static final String NAME = "choose_date_dialog";

	/** The instance shown last, the one dismissDialog() closes. */
	private static ChooseDateDialog mDialog;
	private static ClickConfirm clickConfirm;

	private DatePicker dpDate;

	public interface ClickConfirm {
		/**
		 * @param date the picked date, e.g. "1990-3-5"
		 */
		void setDate(String date);
	}

	public static ChooseDateDialog show(FragmentManager manager, Bundle bundle) {
		manager.executePendingTransactions();
		ChooseDateDialog old = (ChooseDateDialog) manager.findFragmentByTag(NAME);
		if (old != null) {
			manager.beginTransaction().remove(old).commit();
		}
		mDialog = new ChooseDateDialog();
		mDialog.setStyle(STYLE_NO_FRAME, R.style.dialog);
		mDialog.setArguments(bundle);
		mDialog.show(manager, NAME);
		return mDialog;
	}

	public static void setClickConfirmListener(ClickConfirm listener) {
		clickConfirm = listener;
	}

	public static void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismissAllowingStateLoss();
			mDialog = null;
		}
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
		View view = inflater.inflate(R.layout.dialogfragment_choose_date, container, false);
		dpDate = (DatePicker) view.findViewById(R.id.dp_date);
		TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
		TextView txtConfirm = (TextView) view.findViewById(R.id.txt_confirm);
		txtCancel.setOnClickListener(this);
		txtConfirm.setOnClickListener(this);

		// No date in the future; a date that cannot be read opens on today.
		Calendar today = Calendar.getInstance();
		dpDate.setMaxDate(today.getTimeInMillis());
		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH);
		int day = today.get(Calendar.DAY_OF_MONTH);
		String date = getArguments() != null ? getArguments().getString(DIALOG_DATE) : null;
		if (date != null) {
			String[] parts = date.split("-");
			try {
				if (parts.length == 3) {
					year = Integer.parseInt(parts[0].trim());
					month = Integer.parseInt(parts[1].trim()) - 1;
					day = Integer.parseInt(parts[2].trim());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		dpDate.updateDate(year, month, day);
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.txt_confirm) {
			dpDate.clearFocus();
			if (clickConfirm != null) {
				// DatePicker months count from 0, the date given back from 1.
				clickConfirm.setDate(dpDate.getYear() + "-" + (dpDate.getMonth() + 1) + "-" + dpDate.getDayOfMonth());
			}
			dismissAllowingStateLoss();
		} else if (id == R.id.txt_cancel) {
			dismissAllowingStateLoss();
		}
	}
}
