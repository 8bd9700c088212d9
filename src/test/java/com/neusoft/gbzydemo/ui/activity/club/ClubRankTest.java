/*
 * Checks the club ranking list built from primed getClubRank answers, and the grade analysis
 * screen with the share card it starts. The ranking test formats the fourth row, opens a member's
 * record and switches periods. The analysis test reads the percentages and the distribution, then
 * checks the totals shown on the share card.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.rank.RankPersonRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The club ranking by period, and the grade analysis with its share card. */
@RunWith(RobolectricTestRunner.class)
public class ClubRankTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	private static String row(String name, int mileage) {
		// Only the name and mileage vary between rows; the time span is 3000 seconds in every row
		// and mileage is in metres.
		return "{\"uId\":2,\"nickName\":\"" + name + "\",\"schoolName\":\"S\",\"cmptName\":\"C\",\"mileage\":" + mileage + ",\"timespan\":3000}";
	}

	private static ListAdapter rows(ListView lv) {
		ListAdapter adapter = lv.getAdapter();
		// Unwraps the list's adapter when headers wrap it, so indexes count data rows only.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	@Test
	public void ranksMembersByPeriod() throws Exception {
		StandIn.answer("getClubRank", "{\"status\":0,\"clubList\":[" + row("Ann", 20000) + "," + row("Bob", 15000) + ","
				+ row("Cid", 12000) + "," + row("Dan", 10000) + "]}");
		ClubRankActivity activity = Robolectric.buildActivity(ClubRankActivity.class,
				new Intent().putExtra("club_id", 5L)).setup().get();
		StandIn.settle(1000);
		ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.lv_rank_list)).getRefreshableView();
		View fourth = rows(lv).getView(3, null, lv);
		// The rank shown is one more than the row index, so index 3 shows "4".
		assertEquals("4", ((TextView) fourth.findViewById(R.id.txt_rank)).getText().toString());
		// Dan's 10000 metres show as "10.00km", and 3000 seconds show as "00:50:00".
		assertEquals("10.00km", ((TextView) fourth.findViewById(R.id.txt_rank_length)).getText().toString());
		assertEquals("00:50:00", ((TextView) fourth.findViewById(R.id.txt_rank_time)).getText().toString());
		// Pace is time over distance: 50 minutes over 10 km gives 5.00 min/km.
		assertEquals("5.00min/km", ((TextView) fourth.findViewById(R.id.txt_rank_avg)).getText().toString());

		// Position 1, not 0, is expected to open Ann, the first row.
		lv.performItemClick(null, 1, 0);
		Intent record = shadowOf(activity).getNextStartedActivity();
		assertEquals(RankPersonRecordActivity.class, shadowOf(record).getIntentClass());
		assertEquals("Ann", record.getStringExtra("nickName"));

		StandIn.answer("getClubRank", "{\"status\":0,\"clubList\":[" + row("Eve", 5000) + "]}");
		activity.findViewById(R.id.rbtn_day).performClick();
		StandIn.settle(1000);
		// The day period reloads with the new answer, which holds only Eve.
		assertEquals(1, rows(lv).getCount());
		activity.findViewById(R.id.rbtn_all).performClick();
		// No settle follows and the latest answer holds only Eve, so the four earlier rows are
		// expected back for the all period without a new reply.
		assertEquals(4, rows(lv).getCount());
	}

	@Test
	public void analysesTheClubAndSharesIt() throws Exception {
		StandIn.answer("getClubDis", "{\"status\":0,\"geYouDistArr\":[{\"name\":\"Gobi 1\",\"count\":3},{\"name\":\"Gobi 2\",\"count\":1}],"
				+ "\"maleOrFemaleDist\":{\"male\":0.4,\"female\":0.6}}");
		StandIn.answer("getClubAnalysis", "{\"status\":0,\"nDuration\":3725,\"nMileage\":12340,\"nCalorie\":800.6}");
		ClubGradeAnalyseActivity activity = Robolectric.buildActivity(ClubGradeAnalyseActivity.class,
				new Intent().putExtra("club_id", 5L)).setup().get();
		StandIn.settle(1000);
		// The 0.4 and 0.6 shares are shown as whole percentages.
		assertEquals("40%", ((TextView) activity.findViewById(R.id.txt_male_per)).getText().toString());
		assertEquals("60%", ((TextView) activity.findViewById(R.id.txt_female_per)).getText().toString());
		// The grid has one cell for each entry of geYouDistArr.
		assertEquals(2, ((GridView) activity.findViewById(R.id.gv_member_distribute)).getAdapter().getCount());

		activity.findViewById(R.id.img_share).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareClubGradeActivity.class, shadowOf(share).getIntentClass());
		ShareClubGradeActivity card = Robolectric.buildActivity(ShareClubGradeActivity.class, share).setup().get();
		// 12340 metres show as "12.34", and 800.6 calories show as "800", so the fraction is
		// dropped.
		assertEquals("12.34", ((TextView) card.findViewById(R.id.total_distance)).getText().toString());
		assertEquals("800", ((TextView) card.findViewById(R.id.all_calorie)).getText().toString());
		// nDuration 3725 seconds is 1 hour and 125 seconds; it shows as 1 hour and 2 minutes, with
		// the leftover seconds dropped.
		assertEquals("1", ((TextView) card.findViewById(R.id.txt_hour)).getText().toString());
		assertEquals("2", ((TextView) card.findViewById(R.id.txt_minute)).getText().toString());
		// The male share on the card matches the one on the analysis screen.
		assertEquals("40%", ((TextView) card.findViewById(R.id.txt_male_per)).getText().toString());
	}
}
