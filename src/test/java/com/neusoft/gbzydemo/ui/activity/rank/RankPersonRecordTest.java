/*
 * Exercises the screen listing one runner's records from the rank against a canned run list,
 * checking the figures shown, opening a run, reporting another runner's photo, and praising and
 * commenting on a run. Each test calls open with a user id, which builds the activity and fills
 * the fields a and lv that row reads. Whether the records are the user's own depends on that id
 * matching the id set in setUp. Clicks on rows and their buttons are followed by StandIn.settle so
 * that the requests they trigger get their answers before the views are checked.
 */
package com.neusoft.gbzydemo.ui.activity.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.run.info.RunInfoShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A runner's records from the rank: the runs, opening one's own run, reporting a photo, praise and comments. */
@RunWith(RobolectricTestRunner.class)
public class RankPersonRecordTest {

	/**
	 * Two runs. Mileage 12346 is expected as "Total 12.35 km", so it is divided by 1000 and
	 * rounded to two places. The first run's rLength 5230 shows as "5.23", its praisedCount 1 goes
	 * with its single pList entry, and its routeId 77 travels with the open intent. The second run
	 * has no praise and no comments.
	 */
	private static final String RECORDS = "{\"mileage\":12346,\"imgVersion\":1,\"size\":2,\"list\":["
			+ "{\"traceId\":11,\"rLength\":5230,\"rTimespan\":1800,\"time\":1434326400,\"calorie\":300,\"praisedCount\":1,"
			+ "\"routeFrom\":1,\"routeId\":77,\"pList\":[{\"pUserId\":2}],\"cList\":[]},"
			+ "{\"traceId\":12,\"rLength\":3000,\"rTimespan\":900,\"time\":1434326400,\"calorie\":100,\"praisedCount\":0,"
			+ "\"routeFrom\":3,\"routeId\":78,\"pList\":[],\"cList\":[]}]}";

	/**
	 * Both fields are assigned only by open, so any test that uses row or text on a row must call
	 * open first.
	 */
	private RankPersonRecordActivity a;
	private ListView lv;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// With the user id at 1, open(1) shows the user's own records and open(2) shows another
		// runner's, and the tests depend on that split.
		AppContext.getInstance().setUserId_2(1);
		// Every test in this class gets RECORDS as the reply to the run list request, whichever
		// user id it opens.
		StandIn.answer("getPersonRunList", RECORDS);
	}

	private void open(long userId) throws Exception {
		a = Robolectric.buildActivity(RankPersonRecordActivity.class, new Intent().putExtra("userId", userId)
				.putExtra("nickName", "Ann").putExtra("school", "S").putExtra("competition", "C")
				.putExtra("type", 1).putExtra("day", "20150615").putExtra("worldOrFriend", 0)).setup().get();
		// Gives the run list request time to be answered and bound before lv is looked up and
		// read.
		StandIn.settle(1000);
		lv = (ListView) a.findViewById(R.id.plv_run_record);
	}

	/** The row on screen, or a bound one when the list has not been laid out. */
	private View row(int i) {
		// Under Robolectric the list may not have been laid out yet, so getChildAt returns null.
		// In that case a row is bound directly from the adapter instead.
		if (lv.getChildAt(i) != null) {
			return lv.getChildAt(i);
		}
		ListAdapter ad = lv.getAdapter();
		// Unwraps a header adapter so that i counts data rows only. On the wrapper, getView(0)
		// would return the header instead.
		ad = ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
		return ad.getView(i, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void ownRunsShowWithTheirFiguresAndOpen() throws Exception {
		open(1);
		assertEquals("Total 12.35 km", text(a.getWindow().getDecorView(), R.id.txt_length));
		assertEquals("S  C", text(a.getWindow().getDecorView(), R.id.txt_school));
		View run = row(0);
		assertEquals("5.23", text(run, R.id.txt_record_length));
		assertEquals("300", text(run, R.id.txt_record_calori));
		assertEquals("1", text(run, R.id.cbx_praise));
		// A click on one of the user's own runs starts the run info screen for that run. The
		// routeId 77 checked below comes from the first record.
		lv.performItemClick(run, 0, 0);
		Intent show = shadowOf(a).getNextStartedActivity();
		assertEquals(RunInfoShowActivity.class, shadowOf(show).getIntentClass());
		assertEquals(77, show.getExtras().getLong("routeId"));
	}

	@Test
	public void anotherRunnersPhotoCanBeReportedOnce() throws Exception {
		// A report count of zero with an empty ulist is what lets the report button appear for
		// this run.
		StandIn.answer("getReportCount", "{\"status\":0,\"count\":0,\"ulist\":[]}");
		open(2);
		// Row 1 is the second record. Clicking it on another runner's list opens the report
		// controls inside that row.
		View run = row(1);
		lv.performItemClick(run, 1, 1);
		StandIn.settle(1000);
		assertEquals(View.VISIBLE, run.findViewById(R.id.report_relative).getVisibility());
		assertEquals(View.VISIBLE, run.findViewById(R.id.report_btn).getVisibility());
		// After one report the button becomes INVISIBLE, so the same run cannot be reported again
		// from this row. The hint then toasts the new count of one.
		run.findViewById(R.id.report_btn).performClick();
		StandIn.settle(1000);
		assertEquals(View.INVISIBLE, run.findViewById(R.id.report_btn).getVisibility());
		run.findViewById(R.id.report_image_hint).performClick();
		assertEquals("被1人认为不真实", ShadowToast.getTextOfLatestToast());

		// For another runner, clicking a run starts no activity, unlike the click on the user's
		// own run in the first test.
		lv.performItemClick(row(0), 0, 0);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aRunIsPraisedAndCommentedOn() throws Exception {
		open(2);
		View run = row(0);
		// Praising adds one to the count shown, 1 becomes 2, and marks the checkbox selected.
		run.findViewById(R.id.cbx_praise).performClick();
		StandIn.settle(1000);
		assertEquals("2", text(run, R.id.cbx_praise));
		assertTrue(run.findViewById(R.id.cbx_praise).isSelected());

		run.findViewById(R.id.cbx_comment).performClick();
		// The comment box opens in a PopupWindow, so it is found through the application shadow
		// and not through the activity's views.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.edt_comment)).setText("Nice run");
		popup.getContentView().findViewById(R.id.btn_send).performClick();
		StandIn.settle(1000);
		// The run had an empty cList, so one sent comment shows as "1", makes the comment block
		// visible and appears as the first item of the row's own comment list.
		assertEquals("1", text(run, R.id.cbx_comment));
		assertEquals(View.VISIBLE, run.findViewById(R.id.lin_comment).getVisibility());
		ListView comments = (ListView) run.findViewById(R.id.lv_comment);
		assertEquals("Nice run", text(comments.getAdapter().getView(0, null, comments), R.id.txt_comment));
	}
}
