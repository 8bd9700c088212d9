/*
 * A text-only settings row: initView inflates the same row layout, sets the name, divider and
 * value text or hint from XML attributes, and looks up the wheel picker only when the wheelEanle
 * attribute is true. A row click first runs clearWheel, then toggles this row's own picker and
 * notifies the click listener. hintWheel and the wheel data methods use the picker, so they depend
 * on that attribute being set.
 */
package com.neusoft.gbzydemo.ui.view.setitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.app.ui.widget.NeuRelativeLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.view.wheel.NeuDataWheelAdapter;

/**
 * 文字
 * 
 * @ClassName TextSettingsItem
 *
 */
public class TextSettingsItem extends BaseSettingsItem {

	/**
	 * Value text of this row, filled from the text and txtHint attributes and by setValue.
	 */
	private TextView txtValue;
	private NeuDataWheelAdapter adapter;
	private String[] data;

	public TextSettingsItem(Context context) {
		this(context, null);
	}

	public TextSettingsItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextSettingsItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.view_setitem, this, true);
		relLayout = (NeuRelativeLayout) findViewById(R.id.rel_settings_item);
		txtName = (TextView) findViewById(R.id.txt_settings_name);
		txtValue = (TextView) findViewById(R.id.txt_settings_value);
		imgArrow = (ImageView) findViewById(R.id.img_settings_arrow_tip);
		imgDivider = (ImageView) findViewById(R.id.img_settings_divider);
		// 属性按 R.styleable.SettingsItemView 中的下标读取
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SettingsItemView);
		wvPickEable = typedArray.getBoolean(R.styleable.SettingsItemView_wheelEanle, false);
		// The picker and its divider line are assigned only when the attribute is true, and
		// hintWheel, onClick and the wheel data methods all read them.
		if (wvPickEable) {
			wvPicker = (WheelView) findViewById(R.id.wv_data);
			imgWheelLin = (ImageView) findViewById(R.id.img_settings_divider_1);
		}
		boolean isClickable = typedArray.getBoolean(
				R.styleable.SettingsItemView_isClickable,
				true);
		// Defaults to true, so the row listens for clicks unless the attribute turns it off.
		if (relLayout != null && isClickable) {
			relLayout.setOnClickListener(this);
		}
		String defaultName = typedArray
				.getString(R.styleable.SettingsItemView_name);
		if (defaultName != null) {
			txtName.setText(defaultName);
		}
		if (imgDivider != null) {
			imgDivider.setVisibility(typedArray.getBoolean(
					R.styleable.SettingsItemView_showDivider, true) ? VISIBLE
					: GONE);
		}
		String txtSettingsValue = typedArray.getString(R.styleable.SettingsItemView_text);
		if (txtSettingsValue != null) {
			txtValue.setText(txtSettingsValue);
		}
		String txtHint = typedArray.getString(R.styleable.SettingsItemView_txtHint);
		if (txtHint != null) {
			txtValue.setHint(txtHint);
		}
		typedArray.recycle();
	}

	/**
	 * Acts only on a visible picker, so repeated calls rotate the arrow back just once.
	 */
	public void hintWheel() {
		if (wvPicker.getVisibility() == View.VISIBLE) {
			wvPicker.setVisibility(View.GONE);
			imgWheelLin.setVisibility(View.GONE);
			anim.rotate(imgArrow, 0, 90, 300);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rel_settings_item) {
			// clearWheel runs first, before this row's own picker is opened or closed.
			clearWheel();
			if (wvPickEable) {
				if (wvPicker.getVisibility() == View.GONE) {
					anim.rotate(imgArrow, 90, 0, 300);
					wvPicker.setVisibility(View.VISIBLE);
					imgWheelLin.setVisibility(View.VISIBLE);
				} else {
					anim.rotate(imgArrow, 0, 90, 300);
					wvPicker.setVisibility(View.GONE);
					imgWheelLin.setVisibility(View.GONE);
				}
			}
			if (mSettingsItemClick != null) {
				mSettingsItemClick.onSettingsItemClick(this);
			}
		}
	}

	@Override
	public void setName(String name) {
		txtName.setText(name);
	}

	public String getName() {
		return txtName.getText().toString();
	}

	@Override
	public void setValue(String value) {
		txtValue.setText(value);
	}

	public String getValue() {
		return txtValue.getText().toString();
	}

	/**
	 * 设置Wheel数据
	 * 
	 * @param data
	 *            数据
	 * @param defalut
	 *            默认位置
	 */
	public void setWheelData(String[] data, int defalut) {
		this.data = data;
		adapter = new NeuDataWheelAdapter(mContext, data);
		wvPicker.setViewAdapter(adapter);
		// Arrays of three or fewer entries get three visible rows; this method attaches no change
		// or scroll listener, so wheel moves reach no settings listener through it.
		if (data.length <= 3) {
			wvPicker.setVisibleItems(3);
		}
		wvPicker.setCurrentItem(defalut);
	}

	public String[] getWheelData() {
		return data;
	}

	public void setCurrentWheel(int index) {
		wvPicker.setCurrentItem(index);
	}

	public String getWheelItemValue() {
		// adapter exists only after setWheelData, so this call must follow it.
		return adapter.getItemText(wvPicker.getCurrentItem()).toString();
	}
}
