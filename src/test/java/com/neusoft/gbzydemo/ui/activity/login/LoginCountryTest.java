/*
 * Checks the country picker: the full list matches the countries array, and a search narrowed to
 * one entry returns its code to the caller.
 */
package com.neusoft.gbzydemo.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginCountryTest {

	@Test
	public void searchesAndPicksACountry() throws Exception {
		CountryListActivity activity = Robolectric.buildActivity(CountryListActivity.class).setup().get();
		ListView all = (ListView) activity.findViewById(R.id.lv_country);
		// The list holds one row per entry of R.array.countries.
		assertEquals(activity.getResources().getStringArray(R.array.countries).length, all.getAdapter().getCount());
		activity.findViewById(R.id.lin_country_search).performClick();
		// The search panel is given 300 ms to open before the text is typed.
		StandIn.settle(300);
		((EditText) activity.findViewById(R.id.edt_friend_search)).setText("kong");
		ListView found = (ListView) activity.findViewById(R.id.lv_friend);
		assertEquals(1, found.getAdapter().getCount());
		shadowOf(found).performItemClick(0);
		ShadowActivity shadow = shadowOf(activity);
		// The pick finishes the screen with RESULT_OK and puts the code 0852 in the result under
		// RESULT_CODE.
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("0852", shadow.getResultIntent().getStringExtra(CountryListActivity.RESULT_CODE));
	}
}
