/*
 * A settings row widget that inflates one shared layout, reads its name, divider, arrow, wheel
 * flag and style from XML attributes, and then shows only the value view that style needs: text,
 * image, checkbox or switch. A click on the row either collapses the wheel pickers of every
 * sibling row or, when the wheel is enabled, collapses the siblings and then toggles this row's
 * own picker. After that it notifies the click listener and flips the checkbox or switch. Checkbox
 * and switch changes, wheel index changes and the end of a wheel scroll are each forwarded to
 * their own optional listener. setWheelData must run before any wheel getter that reads the
 * adapter, and the style read in initView decides which toggle view is looked up at all.
 */
package com.neusoft.gbzydemo.ui.view.setitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.app.ui.button.NeuSwitchButton;
import com.neusoft.app.ui.wheel.OnWheelChangedListener;
import com.neusoft.app.ui.wheel.OnWheelScrollListener;
import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.app.ui.widget.NeuRelativeLayout;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.view.wheel.NeuDataWheelAdapter;
import com.neusoft.gbzydemo.utils.AnimationController;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;

/**
 * 自定义item,用于setting 和 more 页
 * 
 * @ClassName SettingsItemView
 */
public class SettingsItemView extends LinearLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Values of the type attribute that initView switches on; any other value falls into the
	 * default branch, which shows the value text and the arrow.
	 */
	public static final int SETTINGS_STYLE_NONE = 0;
	public static final int SETTINGS_STYLE_TEXT = 1;
	public static final int SETTINGS_STYLE_IMAGE = 2;
	public static final int SETTINGS_STYLE_CHECKBOX = 3;
	public static final int SETTINGS_STYLE_SWITCHER = 4;
	/**
	 * Set from the type attribute in initView and changed later only by setStyle; onClick,
	 * setChecked, setChckeEnable and isChecked all branch on it.
	 */
	private int mStyle;
	private TextView txtStar;
	private TextView txtValue;
	/**
	 * imgValue, ckbValue and swtValue are looked up only in the initView branch for their own
	 * style, so under any other style they stay null.
	 */
	private ImageView imgValue;
	private NeuRelativeLayout relLayout;
	private TextView txtName;
	private ImageView imgArrow;
	private ImageView imgDivider;
	private CheckBox ckbValue;
	private NeuSwitchButton swtValue;
	private Context mContext;
	private AnimationController anim = new AnimationController();
	private NeuDataWheelAdapter adapter;
	private String[] data;
	/**
	 * Read from the wheelEanle attribute; when false a row click never opens this row's picker and
	 * only collapses the pickers of sibling rows.
	 */
	private boolean wvPickEable;
	private WheelView wvPicker;
	private OnSettingsItemClickListener mSettingsItemClick;
	private OnSettingsCheckListener onSettingsCheckListener;
	private OnSettingsItemChangeListener onSettingsChangeListener;
	private OnSettingsItemSelectListener onSettingsSelectListener;
	private ImageView imgWheelLin;

	public SettingsItemView(Context context) {
		this(context, null);
	}

	public SettingsItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingsItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(context, attrs);
		if (isInEditMode()) {
			return;
		}
	}

	public void initView(Context context, AttributeSet attrs) {
		// Inflates with this as root, so each findViewById below searches the inflated row; the
		// wheel and its divider line are looked up for every style because hintWheel and onClick
		// use them without a style check.
		LayoutInflater.from(context).inflate(R.layout.view_setitem, this, true);
		relLayout = (NeuRelativeLayout) findViewById(R.id.rel_settings_item);
		txtName = (TextView) findViewById(R.id.txt_settings_name);
		txtValue = (TextView) findViewById(R.id.txt_settings_value);
		imgArrow = (ImageView) findViewById(R.id.img_settings_arrow_tip);
		imgDivider = (ImageView) findViewById(R.id.img_settings_divider);
		txtStar = (TextView) findViewById(R.id.txt_settings_star);
		wvPicker = (WheelView) findViewById(R.id.wv_data);
		imgWheelLin = (ImageView) findViewById(R.id.img_settings_divider_1);
		// 属性按 R.styleable.SettingsItemView 中的下标读取
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SettingsItemView);
		// Defaults to true, so a row without the attribute still gets this as its click listener,
		// while false leaves the row with no listener from here.
		boolean isClickable = typedArray.getBoolean(R.styleable.SettingsItemView_isClickable,
				true);
		if (relLayout != null && isClickable) {
			relLayout.setOnClickListener(this);
		}
		String defaultName = typedArray.getString(R.styleable.SettingsItemView_name);
		if (defaultName != null) {
			txtName.setText(defaultName);
		}
		// With the arrow shown, the value text gets 18 dp of right padding, converted to pixels
		// with ScreenUtil.dp2px; with the arrow hidden the padding is 0.
		if (imgArrow != null) {
			boolean isShowA = typedArray.getBoolean(R.styleable.SettingsItemView_showArrow, true);
			imgArrow.setVisibility(isShowA ? View.VISIBLE : View.GONE);
			txtValue.setPadding(
					0,
					0,
					isShowA ? ScreenUtil.dp2px(mContext, 18) : 0,
					0);
		}
		if (imgDivider != null) {
			imgDivider.setVisibility(typedArray.getBoolean(
					R.styleable.SettingsItemView_showDivider, true) ? VISIBLE
					: GONE);
		}
		wvPickEable = typedArray.getBoolean(R.styleable.SettingsItemView_wheelEanle, false);
		// A missing type attribute means SETTINGS_STYLE_NONE, which leaves every value view as the
		// layout declares it.
		mStyle = typedArray.getInt(R.styleable.SettingsItemView_type,
				SETTINGS_STYLE_NONE);
		switch (mStyle) {
		case SETTINGS_STYLE_NONE:
			break;
		case SETTINGS_STYLE_TEXT:
			txtValue.setVisibility(VISIBLE);
			String txtSettingsValue = typedArray
					.getString(R.styleable.SettingsItemView_text);
			if (txtSettingsValue != null) {
				txtValue.setText(txtSettingsValue);
			}

			String txtHint = typedArray.getString(R.styleable.SettingsItemView_txtHint);
			if (txtHint != null) {
				txtValue.setHint(txtHint);
			}
			break;
		case SETTINGS_STYLE_IMAGE:
			imgValue = (ImageView) findViewById(R.id.img_settings_value);
			imgValue.setVisibility(VISIBLE);
			Drawable imgSettingSrc = typedArray.getDrawable(R.styleable.SettingsItemView_src);
			imgValue.setImageDrawable(imgSettingSrc);
			break;
		case SETTINGS_STYLE_CHECKBOX:
			ckbValue = (CheckBox) findViewById(R.id.ckb_settings_value);
			ckbValue.setVisibility(VISIBLE);
			boolean isChecked = typedArray.getBoolean(R.styleable.SettingsItemView_checked,
					false);
			ckbValue.setChecked(isChecked);
			// The checkbox also gets this as its click listener, but onClick acts only on the row
			// id, so a tap on the box itself is left to the box's own toggling and reported
			// through onCheckedChanged.
			ckbValue.setOnClickListener(this);
			ckbValue.setOnCheckedChangeListener(this);
			Drawable checkbg = typedArray.getDrawable(R.styleable.SettingsItemView_checkBg);
			if (checkbg != null) {
				ckbValue.setButtonDrawable(checkbg);
			}
			break;
		case SETTINGS_STYLE_SWITCHER:
			swtValue = (NeuSwitchButton) findViewById(R.id.swt_settings_value);
			swtValue.setVisibility(VISIBLE);
			boolean isOn = typedArray.getBoolean(R.styleable.SettingsItemView_checked, false);
			swtValue.setChecked(isOn);
			swtValue.setOnCheckedChangeListener(this);
			break;
		default:
			txtValue.setVisibility(VISIBLE);
			if(imgArrow != null){
				imgArrow.setVisibility(VISIBLE);
			}
			break;
		}
		// Recycled only after every branch has read its attributes, so no typedArray read can
		// follow this line.
		typedArray.recycle();
	}

	/**
	 * Walks two levels up from the clicked view and calls hintWheel on each SettingsItemView child
	 * of that group, this row included; the cast fails if that ancestor is not a ViewGroup.
	 */
	public void clearOtherState(View v) {
		ViewGroup vg = (ViewGroup) (v.getParent().getParent());
		int length = vg.getChildCount();
		for (int i = 0; i < length; i++) {
			if (vg.getChildAt(i) instanceof SettingsItemView) {
				((SettingsItemView) vg.getChildAt(i)).hintWheel();
			}
		}
	}

	/**
	 * Acts only when the picker is visible, so calling it on a row that is already closed leaves
	 * the arrow alone instead of rotating it again.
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
		// Only the row id is handled; clicks from the checkbox, which also points here, fall
		// through with no effect.
		if (v.getId() == R.id.rel_settings_item) {
			if (!wvPickEable) {
				clearOtherState(v);
			} else {
				// Siblings are collapsed before opening; this also runs hintWheel on this row, but
				// the picker is still GONE at that point, so that call changes nothing here.
				if (wvPicker.getVisibility() == View.GONE) {
					clearOtherState(v);
					anim.rotate(imgArrow, 90, 0, 300);
					wvPicker.setVisibility(View.VISIBLE);
					imgWheelLin.setVisibility(View.VISIBLE);
				} else {
					// Closing uses the same rotation arguments as hintWheel, the reverse of the
					// opening call above.
					anim.rotate(imgArrow, 0, 90, 300);
					wvPicker.setVisibility(View.GONE);
					imgWheelLin.setVisibility(View.GONE);
				}
			}
			if (mSettingsItemClick != null) {
				mSettingsItemClick.onSettingsItemClick(this);
			}
			// Row taps mirror the control state: a checkbox row flips its box and a switch row
			// flips its switch; a checkbox that was checked becomes unchecked, and
			// onCheckedChanged passes false to the check listener.
			switch (mStyle) {
			case SETTINGS_STYLE_NONE:
				break;
			case SETTINGS_STYLE_TEXT:
				break;
			case SETTINGS_STYLE_IMAGE:
				break;
			case SETTINGS_STYLE_CHECKBOX:
				ckbValue.setChecked(ckbValue.isChecked() ? false : true);
				break;
			case SETTINGS_STYLE_SWITCHER:
				swtValue.setChecked(swtValue.isChecked() ? false : true);
				break;
			default:
				break;
			}
		}
	}

	public void setName(String name) {
		txtName.setText(name);
	}

	public String getName() {
		return txtName.getText().toString();
	}

	public void setValue(String value) {
		txtValue.setText(value);
	}

	/**
	 * set image
	 *
	 * @param url 路径
	 */
	public void setImage(String url) {
		// Loads into imgValue, which is looked up only for the image style; icon_image_default is
		// handed to ImageLoaderUtil.getImageOptionDefault to build the display options.
		ImageLoader.getInstance().displayImage(url,
				new ImageViewAware(imgValue),
				ImageLoaderUtil.getImageOptionDefault(R.drawable.icon_image_default));
	}

	/**
	 * set Rule Image
	 *
	 * @param url 路径
	 * @param def 默认图片
	 */
	public void setRuleImage(String url, int def) {
		ImageLoaderUtil.displayImage(url, imgValue, def);
	}

	/**
	 * set Image
	 *
	 * @param url 路径
	 * @param def 默认图片
	 */
	public void setImage(String url, int def) {
		ImageLoaderUtil.displayHead(url, imgValue, def);
	}

	/**
	 * set Head Image
	 *
	 * @param url 路径
	 * @param sex 性别
	 */
	public void setImage(String url, String sex) {
		ImageLoaderUtil.displayHeadDefault(url, sex, imgValue);
	}

	/**
	 * 设置选择状态
	 *
	 * @param isChecked
	 */
	public void setChecked(boolean isChecked) {
		// Styles other than checkbox and switch ignore the call, so on a text row nothing changes.
		switch (mStyle) {
		case SETTINGS_STYLE_CHECKBOX:
			ckbValue.setChecked(isChecked);
			break;
		case SETTINGS_STYLE_SWITCHER:
			swtValue.setChecked(isChecked);
			break;
		default:
			break;
		}
	}

	/**
	 * 禁用开关
	 *
	 */
	public void setChckeEnable() {
		// Only the switch style is affected; both clickable and enabled are cleared, and a later
		// setEnabled(true) restores enabled but not clickable.
		switch (mStyle) {
		case SETTINGS_STYLE_SWITCHER:
			swtValue.setClickable(false);
			swtValue.setEnabled(false);
			break;
		default:
			break;
		}
	}

	public String getValue() {
		return txtValue.getText().toString();
	}

	public boolean isChecked() {
		boolean checked = false;
		// Returns false for every style other than checkbox and switch.
		switch (mStyle) {
		case SETTINGS_STYLE_CHECKBOX:
			checked = ckbValue.isChecked();
			break;
		case SETTINGS_STYLE_SWITCHER:
			checked = swtValue.isChecked();
			break;
		default:
			break;
		}
		return checked;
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
		// data must be non-null because its length is read below; for example a two-entry array
		// gets three visible rows, while an array longer than three keeps whatever visible count
		// the wheel already had.
		this.data = data;
		adapter = new NeuDataWheelAdapter(mContext, data);
		wvPicker.setViewAdapter(adapter);
		if (data.length <= 3) {
			wvPicker.setVisibleItems(3);
		}
		// defalut goes straight to the wheel as the selected index; on a first call the change
		// listener is attached only afterwards, so this initial selection is not reported to it.
		wvPicker.setCurrentItem(defalut);
		wvPicker.setOnChangingListener(wheelChange);
		// Only this overload registers the scroll listener, so OnSettingsItemSelectListener is
		// called only for wheels filled through it.
		wvPicker.setOnScrollingListener(onScrollListener);
	}
	
	/**
	 * 设置Wheel数据
	 * 
	 * @param data
	 *            数据
	 * @param defalut
	 *            默认位置
	 * @param visibleItems
	 *            可见条数
	 */
	public void setWheelData(String[] data, int defalut, int visibleItems) {
		this.data = data;
		adapter = new NeuDataWheelAdapter(mContext, data);
		wvPicker.setViewAdapter(adapter);
		// Unlike the two-argument overload, the visible count always comes from the caller,
		// whatever the data length.
		wvPicker.setVisibleItems(visibleItems);
		wvPicker.setCurrentItem(defalut);
		wvPicker.setOnChangingListener(wheelChange);
	}

	public String[] getWheelData() {
		return data;
	}

	public void setCurrentWheel(int index) {
		wvPicker.setCurrentItem(index);
	}

	public String getWheelItemValue() {
		// Needs an earlier setWheelData call, since adapter is created there; the text is read at
		// the wheel's current index.
		return adapter.getItemText(wvPicker.getCurrentItem()).toString();
	}

	public int getWheelIndex() {
		return wvPicker.getCurrentItem();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Dispatches by view id so one handler serves both the checkbox and the switch; the value
		// passed on is read back from the control after the state is written.
		if (buttonView.getId() == R.id.ckb_settings_value) {
			ckbValue.setChecked(isChecked);
			if (onSettingsCheckListener != null) {
				onSettingsCheckListener.onChanged(this, ckbValue.isChecked());
			}
		} else if (buttonView.getId() == R.id.swt_settings_value) {
			swtValue.setChecked(isChecked);
			if (onSettingsCheckListener != null) {
				onSettingsCheckListener.onChanged(this, swtValue.isChecked());
			}
		}
	}

	/** item的点击事件监听器 **/
	public void setOnSettingsItemClickListener(
			OnSettingsItemClickListener onSettingsItemClick) {
		mSettingsItemClick = onSettingsItemClick;
	}

	/** item的选择模式 **/
	public void setStyle(int settingsStyle) {
		mStyle = settingsStyle;
	}

	/** item的选择模式的状态监听器 **/
	public void setOnSettingsCheckListener(
			OnSettingsCheckListener onSettingsCheckListener) {
		this.onSettingsCheckListener = onSettingsCheckListener;
	}

	/** item的滚轮切换事件监听器 **/
	public void setOnSettingsItemChangeListener(OnSettingsItemChangeListener listener) {
		this.onSettingsChangeListener = listener;
	}

	/** item的滚轮选择事件监听器 **/
	public void setOnSettingsItemSelectListener(OnSettingsItemSelectListener listener) {
		this.onSettingsSelectListener = listener;
	}

	/**
	 * 监听item点击
	 * 
	 * @ClassName OnSettingsItemClickListener
	 */
	public interface OnSettingsItemClickListener {
		/**
		 * 监听点击
		 * 
		 * @param settingsItem
		 *            itemView
		 */
		void onSettingsItemClick(SettingsItemView settingsItem);
	}

	/**
	 * 监听item选择模式改变事件
	 * 
	 * @ClassName OnSettingsCheckListener
	 */
	public interface OnSettingsCheckListener {
		/**
		 * 监听item选择模式改变事件
		 * 
		 * @param settingsItem
		 *            itemView
		 * @param isCheck boolean
		 */
		void onChanged(SettingsItemView settingsItem, boolean isCheck);
	}

	public interface OnSettingsItemChangeListener {
		void onItemChanged(SettingsItemView item, WheelView wheel, int oldValue,
                           int newValue);
	}

	/**
	 * Forwards the wheel's old and new indexes unchanged, with this row as the item, to the change
	 * listener if one is set.
	 */
	private OnWheelChangedListener wheelChange = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (onSettingsChangeListener != null) {
				onSettingsChangeListener.onItemChanged(SettingsItemView.this, wheel,
						oldValue, newValue);
			}
		}
	};

	public interface OnSettingsItemSelectListener {
		/**
		 * 监听item滚动轮选择变化事件
		 * 
		 * @param item
		 *            itemView
		 */
		void onItemSelct(SettingsItemView item, WheelView wheel);
	}

	private OnWheelScrollListener onScrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		// Selection is reported only when scrolling ends, not on each intermediate index change,
		// and only if a select listener is set.
		@Override
		public void onScrollingFinished(WheelView wheel) {
			if (onSettingsSelectListener != null) {
				onSettingsSelectListener.onItemSelct(SettingsItemView.this,
						wheel);
			}
		}
	};

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// relLayout is used without a null check, while the switch is updated only when it was
		// looked up; the checkbox keeps its own enabled state.
		relLayout.setEnabled(enabled);
		if(swtValue != null){
			swtValue.setEnabled(enabled);
		}
	}

	/**
	 * 显示提示标记
	 *
	 * @param star
	 */
	public void setSettingsStar(boolean star) {
		txtStar.setVisibility(star ? VISIBLE : GONE);
	}

	/**
	 * 设置第二标题
	 *
	 * @param text
	 */
	public void setSettingsSecondName(String text) {
		// Reuses the star text view, restyled to size 14 and a gray color, so a later
		// setSettingsStar(false) hides this second name as well.
		txtStar.setVisibility(VISIBLE);
		txtStar.setTextSize(14);
		txtStar.setTextColor(getResources().getColor(R.color.gray_alpha_text_1));
		txtStar.setText(text);
	}
}
