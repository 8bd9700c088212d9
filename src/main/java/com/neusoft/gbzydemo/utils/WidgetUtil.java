package com.neusoft.gbzydemo.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Helpers for input fields.
 */
public class WidgetUtil {

	/** Puts the cursor after the last character, e.g. after the input type changed. */
	public static void cursorOnLastPosition(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	/**
	 * A watcher that groups a mobile number as "138 1234 5678": a space after the 3rd and the 7th
	 * digit, whatever the user types or deletes.
	 */
	public static TextWatcher getTextWatcher(final EditText editText) {
		return new TextWatcher() {
			private boolean formatting;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (formatting) {
					return;
				}
				String digits = s.toString().replace(" ", "");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					if (i == 3 || i == 7) {
						sb.append(' ');
					}
					sb.append(digits.charAt(i));
				}
				String text = sb.toString();
				if (!text.equals(s.toString())) {
					formatting = true;
					int cursor = editText.getSelectionEnd();
					int digitsBefore = s.subSequence(0, Math.max(0, Math.min(cursor, s.length()))).toString()
							.replace(" ", "").length();
					s.replace(0, s.length(), text);
					editText.setSelection(positionOfDigit(text, digitsBefore));
					formatting = false;
				}
			}
		};
	}

	/** Index in text just after its n-th digit. */
	private static int positionOfDigit(String text, int n) {
		int seen = 0;
		for (int i = 0; i < text.length(); i++) {
			if (seen == n) {
				return i;
			}
			if (text.charAt(i) != ' ') {
				seen++;
			}
		}
		return text.length();
	}
}
