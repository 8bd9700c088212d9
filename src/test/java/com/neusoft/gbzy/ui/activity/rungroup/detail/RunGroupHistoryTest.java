/*
 * Checks a run group's history screens against fixed JSON replies given to StandIn.answer before
 * each screen is built. The first test opens the past-events list and follows a row into the event
 * detail screen. The second opens the activity history as a photo wall, follows an album row, and
 * feeds the started Intent straight into the photo detail screen. Each screen is built with
 * Robolectric, then StandIn.settle runs before any view that shows loaded data is read.
 */
package com.neusoft.gbzy.ui.activity.rungroup.detail;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzy.ui.activity.rungroup.event.RunGroupEventDetailActivity;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A run group's past events, and its photo wall down to one album's photos. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupHistoryTest {

	/**
	 * Every test starts from a fresh StandIn and signs in as user 1, so the photo test's uploader
	 * (user 2) is someone else.
	 */
	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
	}

	@Test
	public void listsPastEventsAndOpensOne() throws Exception {
		StandIn.answer("getClubOnlineActHis", "{\"status\":0,\"list\":[{\"id\":61,\"name\":\"May challenge\",\"startTime\":1714521600}]}");
		HistoryOfEventsActivity activity = Robolectric.buildActivity(HistoryOfEventsActivity.class,
				new Intent().putExtra("intent_rungroup_id", 3L)).setup().get();
		StandIn.settle(1500);
		ListView lv = (ListView) activity.findViewById(R.id.plv_history_events);
		assertEquals(1, items(lv).getCount());
		assertEquals("May challenge", text(row(lv, 0), R.id.txt_name));
		// A click on row 0 must start the event detail screen carrying the row's id, 61, as a long
		// extra.
		lv.performItemClick(row(lv, 0), 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RunGroupEventDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(61, next.getLongExtra("intent_rungroup_event_id", 0));
	}

	@Test
	public void showsThePhotoWallAndAnAlbumsPhotos() throws Exception {
		StandIn.answer("getClubHis", "{\"status\":0,\"clubAlbumCount\":2,\"list\":[{\"id\":41,\"name\":\"Dawn long run\",\"type\":1}]}");
		// The extra type 2 makes this screen a photo wall, which the title check below bears out.
		HistoryOfActivitiesActivity activity = Robolectric.buildActivity(HistoryOfActivitiesActivity.class,
				new Intent().putExtra("intent_rungroup_id", 3L).putExtra("type", 2)).setup().get();
		StandIn.settle(1500);
		// The title count comes from clubAlbumCount (2) in the reply, not from the single row in
		// list.
		assertEquals("照片墙(2)张", text(activity.findViewById(R.id.rel_title), R.id.txt_title_name));
		ListView lv = (ListView) activity.findViewById(R.id.plv_history_events);
		lv.performItemClick(row(lv, 0), 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(41, next.getLongExtra("id", 0));

		// One photo by user 2, with one praise entry, so the praise label reads 1.
		StandIn.answer("getAlbumListV2", "{\"status\":0,\"role\":0,\"eventImgList\":[{\"id\":5,\"fileName\":\"a.jpg\",\"uploadTime\":1714521600,"
				+ "\"uploadUser\":{\"userId\":2,\"name\":\"Bo\"},\"praiseList\":[{\"user\":{\"userId\":1}}],\"commentList\":[]}]}");
		// The Intent the album row started is reused as is, so the photo screen gets id 41 the
		// same way a real launch would.
		PhotoWallDetailActivity photos = Robolectric.buildActivity(PhotoWallDetailActivity.class, next).setup().get();
		StandIn.settle(1500);
		ListView plv = (ListView) photos.findViewById(R.id.plv_photo);
		View photo = row(plv, 0);
		assertEquals("Bo", text(photo, R.id.txt_upload_name));
		assertEquals("1", text(photo, R.id.txt_praise));
		// With role 0 and an uploader other than the signed-in user 1, the delete icon is expected
		// to stay invisible.
		assertEquals(View.INVISIBLE, photo.findViewById(R.id.img_delete).getVisibility());
	}
}
