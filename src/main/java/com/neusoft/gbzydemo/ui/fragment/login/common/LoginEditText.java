/*
 * A compound input row built in code rather than from a layout. It is a horizontal LinearLayout
 * holding an EditText that takes all free width, with a delete icon to its right. A TextWatcher
 * keeps the icon visible only while the field has text. Clicking the icon empties the field, and
 * that change fires the watcher again, which hides the icon.
 */
package com.neusoft.gbzydemo.ui.fragment.login.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.neusoft.deyesdemo.R;

/**
 * Input field of the login screens: an edit text with a delete button that shows while there is
 * text and empties the field. The hint comes from android:hint.
 */
public class LoginEditText extends LinearLayout implements View.OnClickListener {

	private EditText editText;
	private ImageView imgDelete;

	public LoginEditText(Context context) {
		this(context, null);
	}

	public LoginEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		editText = new EditText(context);
		editText.setSingleLine(true);
		// Colour 0 is transparent, so the row's own background shows through the field.
		editText.setBackgroundColor(0);
		editText.setTextColor(getResources().getColor(R.color.login_edt_color));
		editText.setHintTextColor(getResources().getColor(R.color.login_edt_hint_color));
		if (attrs != null) {
			// Only android:hint is read from the XML attributes, so index 0 is that hint.
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.hint });
			editText.setHint(a.getText(0));
			a.recycle();
		}
		// Width 0 with weight 1 gives the field whatever width the icon leaves.
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		imgDelete = new ImageView(context);
		imgDelete.setImageResource(R.drawable.login_input_delete);
		// INVISIBLE rather than GONE keeps the icon's space, so the field's width doesn't jump
		// when text appears.
		imgDelete.setVisibility(View.INVISIBLE);
		imgDelete.setOnClickListener(this);
		addView(imgDelete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				imgDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Emptying the field runs afterTextChanged with length 0, which hides the icon.
		editText.setText("");
	}

	public EditText getEditText() {
		return editText;
	}

	/** The text typed, never null. */
	public String getText() {
		return editText.getText().toString();
	}

	public void setText(String text) {
		editText.setText(text);
	}
}
