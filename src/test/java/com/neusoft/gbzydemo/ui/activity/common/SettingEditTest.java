/*
 * Checks the shared edit screen, which takes its title, starting text and length limit as extras
 * and hands the edited text back as EDIT_TXT_RESULT. One test traces the remaining count and when
 * the done button is enabled; the other checks the result returned on done.
 */
package com.neusoft.gbzydemo.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared edit page: its length limit and count, and "done" only for a changed text. */
@RunWith(RobolectricTestRunner.class)
public class SettingEditTest {

	@Test
	public void countsTheLimitAndEnablesDoneOnlyForAChange() {
		Intent in = new Intent().putExtra(EditActivity.EDIT_TITLE, "Name").putExtra(EditActivity.EDIT_TXT_VALUE, "Ann")
				.putExtra(EditActivity.EDIT_LIMIT_NUM, 5);
		EditActivity a = Robolectric.buildActivity(EditActivity.class, in).setup().get();
		EditText edit = (EditText) a.findViewById(R.id.edt_vaule_limit);
		TextView left = (TextView) a.findViewById(R.id.txt_value_tip);
		// A limit of 5 minus the 3 letters of "Ann" leaves 2.
		assertEquals("2", left.getText().toString());
		// Done stays disabled while the text equals the starting text.
		assertFalse(a.findViewById(R.id.lin_title_right).isEnabled());

		edit.setText("Annie-Lee");
		// The 9 characters of "Annie-Lee" are cut to the limit of 5, giving "Annie" and 0 left.
		assertEquals("Annie", edit.getText().toString());
		assertEquals("0", left.getText().toString());
		assertTrue(a.findViewById(R.id.lin_title_right).isEnabled());
		edit.setText("Ann");
		// Typing the starting text back disables done again, so done depends on a difference from
		// the start, not on any typing.
		assertFalse(a.findViewById(R.id.lin_title_right).isEnabled());
	}

	@Test
	public void doneReturnsTheEditedText() {
		EditActivity a = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra(EditActivity.EDIT_LIMIT_NUM, -1))
				.setup().get();
		((EditText) a.findViewById(R.id.edt_vaule_limit)).setText("Bo");
		// With a limit of -1 and no starting text, "Bo" counts as a change and comes back whole as
		// the result.
		a.findViewById(R.id.lin_title_right).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("Bo", shadowOf(a).getResultIntent().getStringExtra(EditActivity.EDIT_TXT_RESULT));
	}
}
