/*
 * Shows a full-width comment input popup inflated from R.layout.view_comment. Tapping the send
 * button passes the edit box text to a registered OnCommentContentListener. The soft keyboard is
 * hidden whenever the window closes. The constructor inflates and wires all views, so edtComment
 * and btnSend exist before show or clearComment is called.
 */
package com.neusoft.gbzydemo.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.utils.UItools;

/**
 * @description: 评论弹出框
 */
public class CommentPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Context mContext;
    private EditText edtComment;
    private Button btnSend;
    private OnCommentContentListener onCommentContextListener;

    public CommentPopupWindow(Context _Context) {
        mContext = _Context;
        initPopupWindow();
    }

    /**
     * @description: 初始化控件PopupWindow
     */
    private void initPopupWindow() {
        View mPopupView = LayoutInflater.from(mContext).inflate(R.layout.view_comment, null);
        setContentView(mPopupView);// 设置Popwindow的结果
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);// 设置弹出窗体的宽
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的高
        mPopupView.setFocusable(true);
        mPopupView.setFocusableInTouchMode(true);// 注意这个必须设置 不然back键会失效的
        edtComment = mPopupView.findViewById(R.id.edt_comment);
        // Focus is requested on the edit box at construction, so the cursor is in the input field
        // when the window is shown.
        edtComment.requestFocus();
        btnSend = mPopupView.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        // A non-null background drawable is set together with setOutsideTouchable. Without it, a
        // touch outside the window does not dismiss it on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);// 设置弹出窗体外部可点击
        setFocusable(true);// 设置弹出窗体可获取焦点
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 响应编辑框虚拟按键
        // Back dismisses the window and hides the keyboard, and returns true so the key is
        // consumed. Any other key returns false and keeps its default handling.
        mPopupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    UItools.hideSoftInput(mContext, edtComment);
                    return true;
                } else {
                    return false;
                }
            }
        });
        setOnDismissListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            // Without a listener, a tap does nothing. The text is passed as is, possibly empty,
            // and stays in the box until clearComment is called.
            if (onCommentContextListener != null) {
                onCommentContextListener.onCommentContext(edtComment.getText().toString());
            }
        }
    }

    @Override
    public void onDismiss() {
        // The keyboard is hidden on every kind of dismissal, including outside touches, which
        // bypass the key listener.
        UItools.hideSoftInput(mContext, edtComment);
    }


    /**
     * 设置评论内容监听
     */
    public void setOnCommentContentListener(OnCommentContentListener onCommentContextListener) {
        this.onCommentContextListener = onCommentContextListener;
    }

    /**
     * @description: 评论内容监听
     */
    public interface OnCommentContentListener {
        void onCommentContext(String _Content);
    }

    /**
     * @description: 清空评论内容
     */
    public void clearComment() {
        edtComment.setText("");
    }
}
