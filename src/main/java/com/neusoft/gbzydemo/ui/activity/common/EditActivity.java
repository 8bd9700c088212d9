/*
 * Single-field text editor set up through intent extras: title, initial value, length limit,
 * single-line flag and hint. The title's right action is disabled at first. A TextWatcher enables
 * it only while the text differs from the initial value and keeps the remaining-count label
 * current. Clicking the action returns the text under the result key with RESULT_OK and finishes.
 */
package com.neusoft.gbzydemo.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuRelativeLayout;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;

/**
 * 设置信息通用页面
 */
public class EditActivity extends BaseActivity {
    /**
     * Extra keys read in initData; EDIT_TXT_RESULT is the key under which the edited text is
     * returned.
     */
    public static final String EDIT_TITLE = "title";
    public static final String EDIT_TXT_VALUE = "value";
    public static final String EDIT_LIMIT_NUM = "limit_num";
    public static final String EDIT_ISSINGLELINE = "isSingleLine";
    public static final String EDIT_HINT_TXT = "hint";
    public static final String EDIT_TXT_RESULT = "result";
    private EditText edtValue;
    private TextView txtLimt;
    private NeuRelativeLayout reLRight;
    private int maxLength;
    //初始值
    private String value;
    private String hintStr;
    //是否单行
    private boolean isSingleLine;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        this.setContentView(R.layout.activity_edit);
    }

    @Override
    protected void initView() {
        edtValue = (EditText) findViewById(R.id.edt_vaule_limit);
        txtLimt = (TextView) findViewById(R.id.txt_value_tip);
        reLRight = (NeuRelativeLayout) findViewById(R.id.lin_title_right);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        String title = getIntent().getStringExtra(EDIT_TITLE);
        initTitle(title, "完成");
        // Starts disabled because the text still equals the initial value.
        reLRight.setEnabled(false);
        isSingleLine = getIntent().getBooleanExtra(EDIT_ISSINGLELINE, false);
        if (isSingleLine) {
            edtValue.setSingleLine();
        }
        //负数为不限制
        maxLength = getIntent().getIntExtra(EDIT_LIMIT_NUM, 0);
        hintStr = getIntent().getStringExtra(EDIT_HINT_TXT);
        edtValue.setHint(hintStr);
        // Zero or a positive limit installs a LengthFilter; a negative one sets an empty filter
        // array, so input length is unrestricted.
        if (maxLength >= 0) {
            edtValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            edtValue.setFilters(new InputFilter[]{});
        }
        value = getIntent().getStringExtra(EDIT_TXT_VALUE);
        // Null or empty is normalized to "", so the watcher's equals check always compares against
        // a non-null string.
        if (value != null && !"".equals(value)) {
            edtValue.setText(value);
        } else {
            value = "";
        }
        // The counter is shown only for a positive limit; for example, limit 20 with initial text
        // "abc" shows 17.
        if (maxLength > 0) {
            edtValue.setPadding(5, 0, 30, 0);
            txtLimt.setText(String.valueOf(maxLength - edtValue.getText().length()));
            txtLimt.setVisibility(View.VISIBLE);
        }
        // Added after setText, so loading the initial value does not fire the watcher or enable
        // the done action.
        edtValue.addTextChangedListener(txtWatcher);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_title_right:
                Intent intent = new Intent();
                intent.putExtra(EDIT_TXT_RESULT,edtValue.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    //文本变化监听
    public TextWatcher txtWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Updates the label on every change, even when it stayed hidden because the limit was
            // not positive.
            txtLimt.setText(String.valueOf(maxLength - edtValue.getText().length()));
            LogUtil.e(edtValue.getText().toString() + "<---->" + value);
            // Typing and then restoring the original text disables the done action again.
            if (!edtValue.getText().toString().equals(value)) {
                reLRight.setEnabled(true);
            } else {
                reLRight.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
