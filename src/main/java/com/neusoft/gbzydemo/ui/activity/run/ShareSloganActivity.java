/*
 * Lets the user type or pick a slogan, choose one of five fonts for it, and hand both back to the
 * calling screen as an activity result. initData reads the incoming font index and slogan from the
 * launching intent. refreshTypeFaceSelectedBtn keeps the five button selection states and the edit
 * box font in step with mCurrIndex. returnWithSlogan packs the text, the font asset path and the
 * index into the result intent and finishes. Typing is capped by MaxLengthWatcher, and tapping a
 * template row fills the box and returns at once, skipping the empty check that the finish button
 * applies.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.ShareUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.typeface.TypefaceCollection;
import com.neusoft.gbzydemo.utils.typeface.TypefaceHelper;

/**
 * 口号输入
 *
 */
public class ShareSloganActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** 口号，返回口号用intent的key */
    public static final String INTENT_SLOGAN = "result_slogan";

    /** 字体样式，返回口号字体时用的intent参数key */
    public static final String INTENT_SLOGAN_FONT = "result_slogan_font";

    /** 字体index，用户从上层取默认的字体用*/
    public static final String INTENT_SLOGAN_FONT_ID = "result_slogan_font_id";

    /** 请求返回的code */
    public static final int ACTIVITY_RESULT_FOR_SLOGAN = 0xffffff;

    /**
     * These are indices into the typeface array below, used by mCurrIndex, by the
     * INTENT_SLOGAN_FONT_ID extra and by refreshTypeFaceSelectedBtn, so they must stay 0 to 4 and
     * match the array order.
     */
    public static final int FONT_COOL = 0;

    public static final int FONT_SIMPLE = 1;

    /**
     * This index has no asset file in the array, so refreshTypeFaceSelectedBtn gives it
     * Typeface.DEFAULT instead of calling createFromAsset.
     */
    public static final int FONT_DEFAULT = 2;

    public static final int FONT_PIZAZZ = 3;

    public static final int FONT_FORTHRIGHT = 4;

    /**字体文件的路径**/
    public static String[] typeface = { "fonts/font_cool.ttf", "fonts/font_simple.ttf", "",
            "fonts/font_pizazz.ttf", "fonts/font_forthright.ttf" };

    /**当前选择的字体index*/
    private int mCurrIndex = FONT_DEFAULT;

    /**输入控件*/
    private EditText edtSlogan;

    /**当前选择的字体的集合*/
    private TypefaceCollection mTypeface;

    //五种字体的选择按钮
    private TextView txtDynamic;//第五套
    private TextView txtSimple;//第二套
    /**
     * In onClick this button selects FONT_DEFAULT, and initView gives it no asset font; the
     * FONT_FORTHRIGHT index belongs to txtDynamic.
     */
    private TextView txtForthRight;//第三套，默认
    private TextView txtPizazz;//第四套
    private TextView txtCool;//第一套

    /**
     * Lists template slogans, and a row tap goes to onItemClick.
     */
    private ListView lvTslogan;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_share_slogan);
    }

    @Override
    protected void initView() {
        findViewById(R.id.txt_back).setOnClickListener(this);
        findViewById(R.id.txt_finish).setOnClickListener(this);
        edtSlogan = (EditText) findViewById(R.id.edt_slogan);
        // The watcher holds this same EditText and rewrites its text whenever the length cap is
        // passed.
        edtSlogan.addTextChangedListener(new MaxLengthWatcher(edtSlogan));

        txtDynamic = (TextView) findViewById(R.id.txt_dynamic);
        txtDynamic.setOnClickListener(this);

        txtSimple = (TextView) findViewById(R.id.txt_simple);
        txtSimple.setOnClickListener(this);

        txtForthRight = (TextView) findViewById(R.id.txt_forthright);
        txtForthRight.setOnClickListener(this);

        txtPizazz = (TextView) findViewById(R.id.txt_pizazz);
        txtPizazz.setOnClickListener(this);

        txtCool = (TextView) findViewById(R.id.txt_cool);
        txtCool.setOnClickListener(this);

        lvTslogan = (ListView) findViewById(R.id.lv_templet_slogan);
        lvTslogan.setOnItemClickListener(this);

        //icon
        Typeface typeFaceSimple = Typeface.createFromAsset(this.getAssets(), typeface[FONT_SIMPLE]);
        txtSimple.setTypeface(typeFaceSimple);

        Typeface typeFaceForthRight = Typeface.createFromAsset(this.getAssets(),
                typeface[FONT_FORTHRIGHT]);
        // txtDynamic previews the FONT_FORTHRIGHT face, matching the index its click selects.
        txtDynamic.setTypeface(typeFaceForthRight);

        Typeface typeFacePizazz = Typeface.createFromAsset(this.getAssets(), typeface[FONT_PIZAZZ]);
        txtPizazz.setTypeface(typeFacePizazz);

        Typeface typeFaceCool = Typeface.createFromAsset(this.getAssets(), typeface[FONT_COOL]);
        txtCool.setTypeface(typeFaceCool);

        
        // Rows show the strings from ShareUtil.getSlogan(), and onItemClick calls getSlogan()
        // again and indexes it by row position, so both calls must give the same order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.view_listitem_slogan_templet,R.id.txt_slogan,ShareUtil.getSlogan());
        lvTslogan.setAdapter(adapter);
        
        /******输入框初始字体(FONT_COOL)**/
        mTypeface = new TypefaceCollection.Builder().set(Typeface.NORMAL,
                Typeface.createFromAsset(this.getAssets(), typeface[FONT_COOL])).create();
        // The box starts in FONT_COOL, but refreshTypeFaceSelectedBtn replaces mTypeface and the
        // box font each time it runs, including from initData.
        TypefaceHelper.typeface(edtSlogan, mTypeface);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Falls back to FONT_DEFAULT when the caller passes no index; a value outside 0 to 4 would
        // make refreshTypeFaceSelectedBtn index past the typeface array.
        mCurrIndex = getIntent().getIntExtra(INTENT_SLOGAN_FONT_ID, FONT_DEFAULT);
        refreshTypeFaceSelectedBtn(mCurrIndex);
        String slogan = getIntent().getStringExtra(INTENT_SLOGAN);
        // Setting the text triggers MaxLengthWatcher; if no earlier change fit the cap,
        // lastMatchLength is still 0 and an over-cap slogan is cut to a zero-length prefix.
        edtSlogan.setText(StringUtil.getText(slogan));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each font button only stores its index and refreshes the preview; the choice reaches the
        // caller only when returnWithSlogan runs.
        switch (view.getId()) {
        case R.id.txt_back:
            finish();
            break;
        case R.id.txt_finish:
            this.onSloganSelected();
            break;
        case R.id.txt_dynamic:
            mCurrIndex = FONT_FORTHRIGHT;
            refreshTypeFaceSelectedBtn(mCurrIndex);
            break;
        case R.id.txt_simple:
            mCurrIndex = FONT_SIMPLE;
            refreshTypeFaceSelectedBtn(mCurrIndex);
            break;
        case R.id.txt_forthright:
            mCurrIndex = FONT_DEFAULT;
            refreshTypeFaceSelectedBtn(mCurrIndex);
            break;
        case R.id.txt_pizazz:
            mCurrIndex = FONT_PIZAZZ;
            refreshTypeFaceSelectedBtn(mCurrIndex);
            break;
        case R.id.txt_cool:
            mCurrIndex = FONT_COOL;
            refreshTypeFaceSelectedBtn(mCurrIndex);
            break;
        default:
            break;
        }
    }

    /**
     * 刷新样式选择按钮的标记以及样式
     * @param status
     */
    private void refreshTypeFaceSelectedBtn(int status) {
        // For any index 0 to 4 exactly one button ends up selected, since each line compares
        // status with a different constant.
        txtDynamic.setSelected((status == FONT_FORTHRIGHT));
        txtSimple.setSelected((status == FONT_SIMPLE));
        txtForthRight.setSelected(status == FONT_DEFAULT);
        txtPizazz.setSelected((status == FONT_PIZAZZ));
        txtCool.setSelected((status == FONT_COOL));

        // A new TypefaceCollection is built on every call, so an asset font is loaded from assets
        // again on each press.
        if (status != FONT_DEFAULT) {
            mTypeface = new TypefaceCollection.Builder().set(
                    Typeface.NORMAL,
                    Typeface.createFromAsset(this.getAssets(), typeface[status])).create();
        } else {
            mTypeface = new TypefaceCollection.Builder().set(Typeface.NORMAL,
                    Typeface.DEFAULT).create();
        }
        TypefaceHelper.typeface(edtSlogan, mTypeface);

    }

    private void onSloganSelected() {
        // Only a zero-length text is rejected, so a slogan of spaces alone passes.
        if (TextUtils.isEmpty(edtSlogan.getText().toString())) {
            showToast("请输入你的口号");
        } else {
            returnWithSlogan();
        }
    }

    private void returnWithSlogan() {
        Intent intent = new Intent();
        intent.putExtra(INTENT_SLOGAN, edtSlogan.getText().toString());
        // Sends the asset path for the chosen index alongside the index itself, which initData
        // also reads back under INTENT_SLOGAN_FONT_ID.
        intent.putExtra(INTENT_SLOGAN_FONT, typeface[mCurrIndex]);
        intent.putExtra(INTENT_SLOGAN_FONT_ID, mCurrIndex);
        // The constant is passed as the result code, in place of RESULT_OK.
        setResult(ACTIVITY_RESULT_FOR_SLOGAN, intent);
        finish();
    }


    
    /**
     * This watcher caps the text at maxLen units as counted by StringUtil.getLength. Any change
     * that goes over the cap rolls the text back to at most the character count of the last
     * change that fit, shortened further until it is within the cap.
     */
    public class MaxLengthWatcher implements TextWatcher {

        /**
         * Measured with StringUtil.getLength, not String.length(); the trim loop below removes one
         * char at a time until getLength reports no more than this.
         */
        private int maxLen = 36;

        private EditText editText = null;

        /**
         * Char count of the text after the last change that stayed within the cap; starts at 0.
         */
        private int lastMatchLength;

        public MaxLengthWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            Editable editable = editText.getText();
            // Measures the whole new text s, not only the inserted part.
            int len = StringUtil.getLength(s.toString());

            if (len > maxLen) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                // 截取新字符串
                String newStr = str.substring(0, Math.min(lastMatchLength, str.length()));
                // The kept prefix can hold different chars than before, so it may still be over
                // the cap and is shortened from the end.
                while (StringUtil.getLength(newStr) > maxLen) {
                    newStr = newStr.substring(0, newStr.length() - 1);
                }
                // setText re-enters onTextChanged; the shortened text fits, so that nested call
                // takes the else branch and records its length as lastMatchLength.
                editText.setText(newStr);
                // Fetched again because setText puts new content in the view; the cursor is placed
                // on this new Editable.
                editable = editText.getText();

                // 新字符串的长度
                int newLen = editable.length();
                // 旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    // setSelection needs an index no greater than the text length, so a cursor
                    // that sat past the cut moves to the end.
                    selEndIndex = editable.length();
                }
                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            } else {
                // Only changes that fit update this, so it always points to the last accepted
                // length.
                lastMatchLength = editable.length();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //避免口号过长，在开始的时候过滤一下，在结束的时候还原一下
        edtSlogan.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) }); 
        
        edtSlogan.setText(ShareUtil.getSlogan()[position]);
        
        // Setting the 16-char filter afterwards does not trim text already in the box, so the
        // template is returned as the watcher left it.
        edtSlogan.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) }); 
        
        // Returns straight away, with no empty check as in onSloganSelected.
        returnWithSlogan();
    }

}
