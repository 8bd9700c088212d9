/*
 * Covers the grade screen, its share card and the period detail fragment. The first test gives
 * replies for the personal bests call and the period analysis call, launches the grade screen for
 * user 1 and checks how each number is formatted. It then switches the analysis to duration and
 * follows the share button's intent into ShareUserGradeActivity to check the figures it carries.
 * The other tests build the share card from a hand-made intent and host the detail fragment in a
 * plain FragmentActivity.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.fragment.common.AnalyseGradeInfoFragment;
import com.neusoft.gbzydemo.ui.fragment.common.AnayleGradeDetailFragment;
import com.neusoft.gbzydemo.ui.fragment.user.UserGradeDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's grades, their detail by period, and sharing them. */
@RunWith(RobolectricTestRunner.class)
public class UserGradeTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void gradesShowAndShareCarriesThem() throws Exception {
		StandIn.answer("getPerMost", "{\"farthest\":12340,\"longest\":3725,\"mostStep\":9000,\"mostCalorie\":321.7,"
				+ "\"most5\":1500,\"most10\":3100,\"most50\":7000,\"most100\":15000}");
		StandIn.answer("getPerAnalysis", "{\"nDuration\":3725,\"nMileage\":5500,\"nCalorie\":400.9,\"lMileage\":4000,\"lDuration\":1800}");
		UserGradeActivity activity = Robolectric.buildActivity(UserGradeActivity.class,
				new Intent().putExtra(UserGradeActivity.INTENT_USER_ID, 1L)).setup().get();
		StandIn.settle(1500);
		// farthest 12340 m shows as 12.34 and longest 3725 s as 01:02:05. mostCalorie 321.7 drops
		// its fraction to 321, and most5 1500 s shows as 00:25:00. nMileage 5500 becomes 5.50, and
		// lMileage 4000 becomes yesterday's 4.00.
		assertEquals("12.34", text(activity, R.id.txt_sigal_length));
		assertEquals("01:02:05", text(activity, R.id.txt_sigal_time));
		assertEquals("321", text(activity, R.id.txt_sigal_calorie));
		assertEquals("00:25:00", text(activity, R.id.txt_fast_5_km));
		assertEquals("5.50", text(activity, R.id.txt_value));
		assertEquals("昨天 4.00", text(activity, R.id.txt_last_analyse));

		// Tapping the time row switches the analysis to duration. nDuration 3725 s puts 2 in the
		// minute circle, and lDuration 1800 s gives 00:30:00 for yesterday.
		activity.findViewById(R.id.rel_time).performClick();
		assertEquals("今日时长", text(activity, R.id.txt_analyse_tip));
		assertEquals("2", text(activity, R.id.txt_minute_circle));
		assertEquals("昨天 00:30:00", text(activity, R.id.txt_last_analyse));

		activity.findViewById(R.id.img_share).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareUserGradeActivity.class, shadowOf(share).getIntentClass());
		// The card is built from the very intent the grade screen started, so this checks what the
		// share carries. nCalorie 400.9 shows as 400, while mostCalorie 321.7 keeps two decimals
		// as 321.70.
		ShareUserGradeActivity card = Robolectric.buildActivity(ShareUserGradeActivity.class, share).setup().get();
		assertEquals("今日里程", text(card, R.id.total_distance_title));
		assertEquals("5.50", text(card, R.id.total_distance));
		assertEquals("1", text(card, R.id.txt_hour));
		assertEquals("400", text(card, R.id.all_calorie));
		assertEquals("12.34", text(card, R.id.txt_sigal_length));
		assertEquals("321.70", text(card, R.id.txt_sigal_calorie));
	}

	@Test
	public void shareBeforeTheBestsArriveLeavesThemOut() throws Exception {
		// pre_most is the string "null", as when the bests have not loaded yet; the card then
		// shows 0.00 for the single-run length.
		Intent share = new Intent().putExtra("type", AnalyseGradeInfoFragment.WEEK).putExtra("all_distance", "3.00").putExtra("pre_most", "null");
		ShareUserGradeActivity card = Robolectric.buildActivity(ShareUserGradeActivity.class, share).setup().get();
		assertEquals("本周里程", text(card, R.id.total_distance_title));
		assertEquals("0.00", text(card, R.id.txt_sigal_length));
	}

	@Test
	public void detailNamesThePeriodAndTheFigureTapped() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		UserGradeDetailFragment detail = UserGradeDetailFragment.newInstance(AnayleGradeDetailFragment.WEEK);
		// commitNow attaches the fragment at once, so its views can be read on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
		assertEquals("本周时长", text(host, R.id.txt_value_top));
		// Tapping the length entry changes the top label from the week's duration to the week's
		// mileage.
		host.findViewById(R.id.lin_length).performClick();
		assertEquals("本周里程", text(host, R.id.txt_value_top));
	}
}
