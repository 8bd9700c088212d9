/*
 * Shows a full-width share panel with four share buttons and a close image. Callers may register
 * click listeners through the static setters before showing. onCreateView hands each registered
 * listener to its button and then clears the static slot, so a listener serves one view creation
 * only. Buttons without a registered listener, and the close image, use this class's onClick,
 * which only dismisses. The static show replaces any earlier instance found under the class-name
 * tag, and the static reference lets dismissDialog close the current dialog from outside.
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

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;

/**
 * 分享弹出框
 * 
 */
public class ShareIntroduceContentDialog extends DialogFragment implements View.OnClickListener {
    private NeuImageView shutdownImg;
    private NeuButton weixinFriendsButton;
    private NeuButton weixinCircleButton;
    private NeuButton sinaButton;
    private NeuButton qqButton;

    /**
     * One-shot listeners: onCreateView reads each one and resets it to null, so they must be set
     * again before each show.
     */
    private static View.OnClickListener onWeChatFriendsClick;
    private static View.OnClickListener onWeChatCircleClick;
    private static View.OnClickListener onQQClick;
    private static View.OnClickListener onSinaClick;
    
    public static void setOnWeChatFriendsClick(View.OnClickListener onWeChatFriendsClick) {
        ShareIntroduceContentDialog.onWeChatFriendsClick = onWeChatFriendsClick;
    }

    public static void setOnWeChatCircleClick(View.OnClickListener onWeChatCircleClick) {
        ShareIntroduceContentDialog.onWeChatCircleClick = onWeChatCircleClick;
    }

    public static void setOnQQClick(View.OnClickListener onQQClick) {
        ShareIntroduceContentDialog.onQQClick = onQQClick;
    }

    public static void setOnSinaClick(View.OnClickListener onSinaClick) {
        ShareIntroduceContentDialog.onSinaClick = onSinaClick;
    }

    private static ShareIntroduceContentDialog mDialog = null;

    public static ShareIntroduceContentDialog show(FragmentManager manager) {
        manager.executePendingTransactions();
        // The fully qualified class name serves as the tag, used both to find an old instance and
        // to add the new one.
        ShareIntroduceContentDialog dia = (ShareIntroduceContentDialog) manager.findFragmentByTag(ShareIntroduceContentDialog.class.getName());

        FragmentTransaction ft = null;
        if (dia != null) {
            ft = manager.beginTransaction();
        }
        if (ft != null) {
            ft.remove(dia).commit();
        }

        mDialog = ShareIntroduceContentDialog.newInstance();
        // Cancelable is left at the DialogFragment default of true, so back press or an outside
        // tap closes the dialog.
        mDialog.show(manager, ShareIntroduceContentDialog.class.getName());

        return mDialog;
    }

    private static ShareIntroduceContentDialog newInstance() {
        ShareIntroduceContentDialog dia = new ShareIntroduceContentDialog();
        dia.setStyle(STYLE_NO_FRAME, R.style.dialog);
        return dia;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
            // The window is set to the full screen width, with no 0.9 factor.
            p.width = ScreenUtil.getScreenWidth(getActivity());
            getDialog().getWindow().setAttributes(p);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This is reassigned on every view creation, so the static reference follows the instance
        // that owns the visible view, including one the system recreates without going through
        // show.
        mDialog = this;
        View view = inflater.inflate(R.layout.dialogfragment_share_center, container, false);
        // 设置区域
        weixinFriendsButton = (NeuButton) view.findViewById(R.id.weixinFriendsButton);
        weixinCircleButton = (NeuButton) view.findViewById(R.id.weixinCircleButton);
        sinaButton = (NeuButton) view.findViewById(R.id.sinaButton);
        qqButton = (NeuButton) view.findViewById(R.id.qqButton);
        shutdownImg = (NeuImageView) view.findViewById(R.id.shutdown);

        if (onWeChatFriendsClick != null) {
            weixinFriendsButton.setOnClickListener(onWeChatFriendsClick);
        }else {
            weixinFriendsButton.setOnClickListener(this);
        }
        
        // Because each slot is cleared right after use, a later recreation of this view, such as
        // after a configuration change, falls back to onClick and only dismisses.
        onWeChatFriendsClick = null;
        if (onWeChatCircleClick != null) {
            weixinCircleButton.setOnClickListener(onWeChatCircleClick);
        }else {
            weixinCircleButton.setOnClickListener(this);
        }
        onWeChatCircleClick = null;
        if (onQQClick != null) {
            qqButton.setOnClickListener(onQQClick);
        }else {
            qqButton.setOnClickListener(this);
        }
        onQQClick = null;
        if (onSinaClick != null) {
            sinaButton.setOnClickListener(onSinaClick);
        }else {
            sinaButton.setOnClickListener(this);
        }
        onSinaClick = null;
        
        
        shutdownImg.setOnClickListener(this);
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
        case R.id.shutdown:
        case R.id.weixinFriendsButton:
        case R.id.weixinCircleButton:
        case R.id.qqButton:
        case R.id.sinaButton:
            // Dismisses through the static reference, which onCreateView set to the instance that
            // owns this view.
            dismissDialog();
            break;
        default:
            break;
        }

    }
}
