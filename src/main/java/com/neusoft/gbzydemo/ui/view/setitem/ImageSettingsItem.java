/*
 * A settings row that inflates view_setitem, binds its name, value, arrow, divider, checkbox,
 * switch and image views, and configures them from SettingsItemView XML attributes. Its private
 * fields share names with the protected fields of BaseSettingsItem and hide them. Code in this
 * class therefore reads and writes its own copies, while inherited methods such as clearWheel see
 * the base ones. initView reads the attributes once, sets click handling, arrow, divider and
 * padding, and keeps the picker flag and style number for later use.
 */
package com.neusoft.gbzydemo.ui.view.setitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.button.NeuSwitchButton;
import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.app.ui.widget.NeuRelativeLayout;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.utils.AnimationController;

/**
 * 设置页的一些配置项模块
 */
public class ImageSettingsItem extends BaseSettingsItem implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private NeuRelativeLayout relLayout;

    private TextView txtName;

    private TextView txtValue;

    private ImageView imgArrow;

    private ImageView imgDivider;

    private CheckBox ckbValue;

    private NeuSwitchButton swtValue;

    private ImageView imgValue;

    private AnimationController anim = new AnimationController();

    private Context mContext;

    private WheelView wvPicker;

    private boolean wvPickEable;

    private int mStyle;

    @Override
    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_setitem, this);

        relLayout = (NeuRelativeLayout) findViewById(R.id.rel_settings_item);
        txtName = (TextView) findViewById(R.id.txt_settings_name);
        txtValue = (TextView) findViewById(R.id.txt_settings_value);
        imgArrow = (ImageView) findViewById(R.id.img_settings_arrow_tip);
        imgDivider = (ImageView) findViewById(R.id.img_settings_divider);
        ckbValue = (CheckBox) findViewById(R.id.ckb_settings_value);
        swtValue = (NeuSwitchButton) findViewById(R.id.swt_settings_value);
        imgValue = (ImageView) findViewById(R.id.img_settings_value);

        // Defaults: clickable true, arrow shown, divider shown, picker off, style 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView);
        // Without the attribute the row is clickable. When it is false no click listener is
        // attached, so onClick never runs for the row.
        boolean isClickable = a.getBoolean(R.styleable.SettingsItemView_isClickable, true);
        if (relLayout != null && isClickable)
            relLayout.setOnClickListener(this);

        // The XML name is applied only when it is given; otherwise the layout's own text stays.
        String defaultName = a.getString(R.styleable.SettingsItemView_name);
        if (defaultName != null) {
            txtName.setText(defaultName);
        }

        if (imgArrow != null) {
            boolean isShowA = a.getBoolean(R.styleable.SettingsItemView_showArrow, true);
            imgArrow.setVisibility(isShowA ? VISIBLE : GONE);
            // Shifts the value text 18dp in from the right edge while the arrow is visible, and
            // removes that gap when the arrow is hidden.
            txtValue.setPadding(0, 0, isShowA ? ScreenUtil.dp2px(mContext, 18f) : 0, 0);
        }

        if (imgDivider != null) {
            boolean isShowD = a.getBoolean(R.styleable.SettingsItemView_showDivider, true);
            imgDivider.setVisibility(isShowD ? VISIBLE : GONE);
        }

        // Defaults to false when the attribute is absent.
        wvPickEable = a.getBoolean(R.styleable.SettingsItemView_wheelEanle, false);

        // Style number from the type attribute, 0 when the attribute is absent.
        mStyle = a.getInt(R.styleable.SettingsItemView_type, 0);

        // The TypedArray has to be recycled after reading so the framework can reuse it.
        a.recycle();
    }

    public ImageSettingsItem(Context context) {
        this(context, null, 0);
    }

    public ImageSettingsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSettingsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Assigns this class's own mContext, which the base constructor does not set because this
        // field hides the base one.
        mContext = context;
        initView(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the id of the clicked view; only the row layout is handled.
        int resId = v.getId();
        switch (resId) {
        case R.id.rel_settings_item:
            if (!wvPickEable) {

            }
            break;
        default:
            break;
        }
    }

    @Override
    public void setValue(String notice) {
    }

    /**
     * Overrides the base method so the text goes to this class's own txtName instead of the hidden
     * base field.
     */
    @Override
    public void setName(String name) {
        txtName.setText(name);
    }

}
