/*
 * Checks that a club chat renders a stored week-report message as a system row listing at most
 * five runners. The test builds a report with six runners, stores it through the chat DAO and
 * opens ChatActivity on that club. It then reads the first row from the adapter wrapped inside the
 * list's header adapter. The user id must be set, and the message inserted, before the activity
 * starts, so the screen finds the message when it loads.
 */
package com.neusoft.gbzydemo.ui.activity.common.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A week's report in a club chat shows as a system line with the first five runners. */
@RunWith(RobolectricTestRunner.class)
public class ChatWeekReportTest {

	@Test
	public void reportShowsTheFirstFiveWithDistanceAndPace() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StringBuilder list = new StringBuilder();
		// Builds six runner entries with uIds 10 to 15. Each ran 5000 m in 1500 s except index 4,
		// which has a length of 0. A sixth entry makes the five-row cap observable.
		for (int i = 0; i < 6; i++) {
			list.append(i == 0 ? "" : ",").append("{\"uId\":").append(10 + i).append(",\"name\":\"R").append(i)
					.append("\",\"len\":").append(i == 4 ? 0 : 5000).append(",\"duration\":1500}");
		}
		ChatMessage report = new ChatMessage();
		report.setChatId(1);
		report.setGroupId(12);
		// The type and content-type values used here are the ones the chat shows as a week report;
		// the group id 12 matches the resId extra passed below.
		report.setType(2);
		report.setConType(4);
		report.setCreateId(108604);
		report.setTime("2016-03-07 09:00:00");
		report.setContent("{\"time\":\"03.01-03.07\",\"title\":\"Week report\",\"list\":[" + list + "]}");
		AppContext.getDaoSession().getChatDao().insertChatMsg(report);

		Intent intent = new Intent().putExtra("resId", 12L).putExtra("name", "Lake club").putExtra("type", 2);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		ListView lv = (ListView) chat.findViewById(R.id.lv_chat);
		// The list wraps its real adapter in a HeaderViewListAdapter, so position 0 of the wrapped
		// adapter is the report itself and not a header.
		View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
		assertEquals("03.01-03.07 Week report", ((TextView) row.findViewById(R.id.txt_week_time)).getText().toString());
		LinearLayout ranks = (LinearLayout) row.findViewById(R.id.rel_body);
		assertEquals(5, ranks.getChildCount());
		// 5000 m is shown as 5.00 km. The pace is 1500 s over 5 km, which is 300 s per km, so 5
		// minutes 0 seconds.
		assertEquals("5.00公里", ((TextView) ranks.getChildAt(0).findViewById(R.id.txt_mile)).getText().toString());
		assertEquals("5'0\"", ((TextView) ranks.getChildAt(0).findViewById(R.id.txt_pace)).getText().toString());
		// Child 3 is the fourth runner, so ranks count from 1.
		assertEquals("4", ((TextView) ranks.getChildAt(3).findViewById(R.id.txt_rank)).getText().toString());
		// a runner with no distance has no pace
		assertEquals("0\"", ((TextView) ranks.getChildAt(4).findViewById(R.id.txt_pace)).getText().toString());
	}
}
