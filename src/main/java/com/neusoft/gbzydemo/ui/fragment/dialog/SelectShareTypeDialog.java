/*
 * Offers a choice between two share types, each shown as a radio button paired with a clickable
 * row, plus a confirm button that closes the dialog. The static show replaces any instance under
 * the fixed tag and keeps the new one in a static field for dismissDialog. It also makes the
 * dialog impossible to cancel with back press or an outside tap. Selection is tracked through the
 * selected state of the two buttons, which onClick keeps mutually exclusive. This class does not
 * save or return the choice.
 */
package com.neusoft.gbzydemo.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuRelativeLayout;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;

public class SelectShareTypeDialog extends DialogFragment implements View.OnClickListener{

    private final static String NAME = "select_share_type_dialog";

    private NeuRelativeLayout selectDetail;
    private RadioButton radioDetail;
    private NeuRelativeLayout selectProbably;
    private RadioButton radioProbably;
    private NeuButton sureBtn;

    /**
     * Set by show and read by dismissDialog; nothing in this class resets it.
     */
    private static SelectShareTypeDialog mDialog = null;

    /**
     * 显示对话框
     * @param manager     FragmentManager
     * @return  SelectShareTypeDialog实例
     */
    public static SelectShareTypeDialog show(FragmentManager manager) {
        // Pending transactions are flushed so findFragmentByTag sees an instance added by an
        // immediately preceding show, which is then removed rather than duplicated.
        manager.executePendingTransactions();
        SelectShareTypeDialog dia = (SelectShareTypeDialog) manager.findFragmentByTag(NAME);

        FragmentTransaction ft = null;
        if (dia != null) {
            ft = manager.beginTransaction();
        }
        if (ft != null) {
            ft.remove(dia).commit();
        }

        mDialog = SelectShareTypeDialog.newInstance();
        mDialog.show(manager, NAME);
        mDialog.setCancelable(false);

        return mDialog;
    }

    private static SelectShareTypeDialog newInstance() {
        SelectShareTypeDialog dia = new SelectShareTypeDialog();
        dia.setStyle(STYLE_NO_FRAME, R.style.dialog);
        return dia;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
            p.width = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.9);
            getDialog().getWindow().setAttributes(p);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_select_share_type, container, false);

        // 初始化控件
        selectDetail = (NeuRelativeLayout) view.findViewById(R.id.dialog_select_detail);
        radioDetail = (RadioButton) view.findViewById(R.id.radio_detail);
        selectProbably = (NeuRelativeLayout) view.findViewById(R.id.dialog_select_probably);
        radioProbably = (RadioButton) view.findViewById(R.id.radio_probably);
        sureBtn = (NeuButton) view.findViewById(R.id.dialog_sure_btn);

        selectDetail.setOnClickListener(this);
        radioDetail.setOnClickListener(this);
        selectProbably.setOnClickListener(this);
        radioProbably.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        // The selection lives in the views' selected state rather than their checked state, and
        // the detail option starts selected each time the view is built.
        radioDetail.setSelected(true);
        return view;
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
            case R.id.dialog_sure_btn:
                dismiss();
                break;
            case R.id.dialog_select_detail:
            case R.id.radio_detail:
                // The row and the button both route here. The guard skips work when this option is
                // already selected, and selecting one option always deselects the other.
                if(!radioDetail.isSelected()){
                    radioDetail.setSelected(true);
                    radioProbably.setSelected(false);
                }
                break;
            case R.id.dialog_select_probably:
            case R.id.radio_probably:
                if(!radioProbably.isSelected()){
                    radioProbably.setSelected(true);
                    radioDetail.setSelected(false);
                }
                break;
            default:
                break;
        }
    }

}
