/*
 * Checks the device run-record screens against the app's local database, with no server involved.
 * The test inserts one record for route 88 with a start place, and one detail point for that route
 * with status 2. It then opens the list screen and expects one row with the start-place label. A
 * click on that row leads, through the route-id extra, to the detail screen, which must show one
 * point labelled pause.
 */
package com.neusoft.gbzy.ui.activity.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.db.DaoMaster;
import com.neusoft.gbzy.db.DaoSession;
import com.neusoft.gbzy.db.run.RunRecord;
import com.neusoft.gbzy.db.run.RunRecordDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's run records: the list, and the points of one.
 */
@RunWith(RobolectricTestRunner.class)
public class RunDevRecordTest {

	@Test
	public void listsRecordsAndTheirPoints() {
		// Opens the database through DevOpenHelper so that the rows inserted here are in the
		// tables the screens read.
		DaoSession s = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()).newSession();
		// Route id "88" is the key shared with the detail row below. The list's click passes it on
		// as INTENT_ROUTE_ID.
		s.getRunRecordDao().insert(new RunRecord(null, "88", 1500000000L, "人民广场"));
		RunRecordDetail d = new RunRecordDetail();
		d.setRouteId("88");
		d.setTime(1500000060L);
		// Status 2 is the value the last assertion expects the detail screen to show as pause.
		d.setStatus(2);
		s.getRunRecordDetailDao().insert(d);

		DevRunRecordActivity a = Robolectric.buildActivity(DevRunRecordActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_record);
		assertEquals(1, lv.getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh row, so its text can be read
		// without laying out the ListView.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("开始位置：人民广场", ((TextView) row.findViewById(R.id.txt_start_place)).getText().toString());
		lv.performItemClick(row, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("88", next.getStringExtra(DevRunRecordDetailActivity.INTENT_ROUTE_ID));

		// The detail screen is built from the intent the click produced, so it loads the points
		// for route 88 only.
		DevRunRecordDetailActivity detail = Robolectric.buildActivity(DevRunRecordDetailActivity.class, next).setup().get();
		ListView points = (ListView) detail.findViewById(R.id.lv_record_detail);
		assertEquals(1, points.getAdapter().getCount());
		assertEquals("pause", ((TextView) points.getAdapter().getView(0, null, points).findViewById(R.id.txt_status)).getText().toString());
	}
}
