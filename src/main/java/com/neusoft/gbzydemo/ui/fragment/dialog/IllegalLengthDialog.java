/*
 * Shows a dialog that compares a recorded mileage with a travelled length, both read from its
 * arguments, and highlights the three numbers. The static show call removes any instance already
 * under the fixed tag. It then stores the new instance in a static field and passes the bundle on
 * as arguments, which onCreateView turns into the text. The static field lets dismissDialog close
 * the latest instance from anywhere. onDestroy clears that field only when the destroyed instance
 * is still the latest one.
 */
package com.neusoft.gbzydemo.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

/**
 * 里程异常弹出框
 * 
 */
public class IllegalLengthDialog extends DialogFragment implements View.OnClickListener {
    /**
     * 记录里程
     */
    public static final String DIALOG_RECORDMILEAGE = "illegal_length_recordmileage";
    /**
     * 行车里程
     */
    public static final String DIALOG_LENGTH = "illegal_length_length";

    /**
     * Fragment tag used by show both to find an older instance and to add the new one, which is
     * how the older one gets replaced.
     */
    private static final String NAME = "illegal_length_dialog";

    /**
     * Holds the most recently shown instance until it is destroyed, which is the one dismissDialog() closes.
     */
    private static IllegalLengthDialog mDialog;

    private NeuImageView shutDownImg;
    private TextView firstTxt;

    /**
     * 弹出对话框
     * 
     * @param manager
     * @param bundle
     */
    public static IllegalLengthDialog show(FragmentManager manager, Bundle bundle) {
        // Queued transactions are flushed first so that an instance added by a show just before is
        // already findable by its tag and gets removed.
        manager.executePendingTransactions();
        IllegalLengthDialog dialog = (IllegalLengthDialog) manager.findFragmentByTag(NAME);
        FragmentTransaction ft = null;
        if (dialog != null) {
            ft = manager.beginTransaction();
        }
        if (ft != null) {
            ft.remove(dialog).commit();
        }
        // The bundle must be non-null, because initTxt reads doubles from getArguments without a
        // null check; keys left out read as 0.0.
        mDialog = IllegalLengthDialog.newInstance();
        mDialog.setArguments(bundle);
        mDialog.show(manager, NAME);
        mDialog.setCancelable(true);
        return mDialog;
    }

    private static IllegalLengthDialog newInstance() {
        IllegalLengthDialog dia = new IllegalLengthDialog();
        dia.setStyle(STYLE_NO_FRAME, R.style.dialog);
        return dia;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check is by identity, so an older instance destroyed after a newer show cannot null
        // the reference to the newer one.
        if (mDialog == this) {
            mDialog = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
            // The window is widened to 90 percent of the screen width, so 1080 px becomes 972.
            // getDialog is null when the fragment is not shown as a dialog, hence the check.
            p.width = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.9);
            getDialog().getWindow().setAttributes(p);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_illegal_length, container, false);
        shutDownImg = (NeuImageView) view.findViewById(R.id.shutdown);
        firstTxt = (TextView) view.findViewById(R.id.txt_first);

        shutDownImg.setOnClickListener(this);

        initTxt();

        return view;
    }

    private void initTxt() {
        Bundle bundle = getArguments();
        double recordMileage = bundle.getDouble(DIALOG_RECORDMILEAGE, 0.0);
        double length = bundle.getDouble(DIALOG_LENGTH, 0.0);
        String lengthMore = "0.00";
        // The excess is formatted only when the record is larger; equal or smaller values keep the
        // fixed "0.00".
        if (recordMileage > length) {
            lengthMore = RunDataFormatUtil.getLengthFormate(recordMileage - length);
        }
        String firstStr = String.format(getResources().getString(R.string.illegal_length_dialog_first),
                RunDataFormatUtil.getLengthFormate(recordMileage), RunDataFormatUtil.getLengthFormate(length),
                lengthMore);

        // Each span offset is a fixed character count plus the lengths of the formatted numbers,
        // so the spans line up only while the template keeps the same text before and between its
        // three placeholders. Example: if recordMileage formats to 4 characters and length to 5,
        // the spans cover 4 to 8, 17 to 22, and from 48 for the length of the excess text.
        SpannableStringBuilder recordStyle = new SpannableStringBuilder(firstStr);
        recordStyle.setSpan(new ForegroundColorSpan(getResources().getColor(com.neusoft.library.R.color.qianhong)), 4,
                RunDataFormatUtil.getLengthFormate(recordMileage).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recordStyle.setSpan(new ForegroundColorSpan(getResources().getColor(com.neusoft.library.R.color.qianhong)),
                13 + RunDataFormatUtil.getLengthFormate(recordMileage).length(),
                13 + RunDataFormatUtil.getLengthFormate(recordMileage).length()
                        + RunDataFormatUtil.getLengthFormate(length).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recordStyle.setSpan(new ForegroundColorSpan(getResources().getColor(com.neusoft.library.R.color.qianhong)),
                39 + RunDataFormatUtil.getLengthFormate(recordMileage).length()
                        + RunDataFormatUtil.getLengthFormate(length).length(),
                39 + RunDataFormatUtil.getLengthFormate(recordMileage).length()
                        + RunDataFormatUtil.getLengthFormate(length).length() + lengthMore.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        firstTxt.setText(recordStyle);
    }

    /**
     * Dismiss dialog
     */
    public static void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.shutdown:
            // Closes this instance directly rather than through the static reference.
            dismiss();
            break;

        default:
            break;
        }
    }

}
