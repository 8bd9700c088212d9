/*
 * Abstract base for settings rows that holds shared row views, a wheel picker and a click
 * listener. Every constructor funnels into the three-argument one, which stores the context and
 * calls the subclass's initView. That call happens while the base class is still being built, so
 * subclass field initializers have not yet run. setName and clearWheel act on the protected fields
 * that initView is expected to fill.
 */
package com.neusoft.gbzydemo.ui.view.setitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.app.ui.widget.NeuRelativeLayout;
import com.neusoft.gbzydemo.utils.AnimationController;

public abstract class BaseSettingsItem extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    protected NeuRelativeLayout relLayout;

    protected TextView txtName;

    protected ImageView imgArrow;

    protected ImageView imgDivider;

    protected AnimationController anim = new AnimationController();

    protected Context mContext;

    protected WheelView wvPicker;

    protected ImageView imgWheelLin;

    protected boolean wvPickEable;

    protected OnSettingsItemClickListener mSettingsItemClick;

    public abstract void setValue(String val);

    public abstract void initView(Context context, AttributeSet attrs);

    public BaseSettingsItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context, attrs);
    }

    public BaseSettingsItem(Context context) {
        this(context, null, 0);
    }

    public BaseSettingsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The wheel picker is optional, so it is hidden only when a subclass has assigned one.
     */
    public void clearWheel() {
        if (wvPicker != null) {
            wvPicker.setVisibility(View.GONE);
        }
    }

    public void setName(String name) {
        txtName.setText(name);
    }

    public void setOnSettingsItemClickListener(OnSettingsItemClickListener onSettingsItemClick) {
        mSettingsItemClick = onSettingsItemClick;
    }

    /**
     * Empty defaults that subclasses override to react to row clicks and switch changes.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Callback that receives the clicked row as a TextSettingsItem.
     */
    public interface OnSettingsItemClickListener {
        public void onSettingsItemClick(TextSettingsItem item);
    }
}
