/*
 * Exercises the post-creation panel of TrackActivity tab by tab: text, location, photos, voice,
 * sign-in and a recorded sport. setUp opens the timeline with one post and taps the add button, so
 * every test starts with the panel open on its first tab. A successful post is expected to close
 * the panel and re-read the timeline, which is why each publishing test answers mainTraceDisplay
 * with a two-post page and ends in assertPublished. Failures are checked through toasts and, for
 * the sport record, through the Record table staying empty.
 */
package com.neusoft.gbzydemo.ui.activity.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.Record;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.view.wheel.NeuNumPickDialog;
import com.neusoft.gbzydemo.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Writing a post from the timeline: text, photos, a voice note, a sport record; and their checks. */
@RunWith(RobolectricTestRunner.class)
public class TrackCreateTest {

	private TrackActivity activity;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		AppContext.getInstance().getPreAppUtils().put("guide_model_track", 1);
		// One post of type 1 here, so an adapter count of 2 in assertPublished can only come from
		// the re-read after publishing.
		StandIn.answer("mainTraceDisplay", TrackTimelineTest.page(1, 1, 1));
		activity = Robolectric.buildActivity(TrackActivity.class).setup().get();
		StandIn.settle(1000);
		activity.findViewById(R.id.img_add_track).performClick();
		StandIn.settle(200);
	}

	/** Once published, the panel closes and the timeline is read again (now with two posts). */
	private void assertPublished() throws Exception {
		StandIn.settle(1500);
		assertNull(activity.findViewById(R.id.rg_track_create));
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.plv_track)).getRefreshableView();
		assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}

	/** A view of the form of tab i (the forms of tabs opened before stay in the panel, hidden). */
	private View form(int i, int id) {
		// The panel is found as the parent of the tab group because the forms sit beside it in
		// fragment_container; as these tests use them, child 0 is the text form and child 1 the
		// photo form.
		View panel = (View) activity.findViewById(R.id.rg_track_create).getParent();
		return ((ViewGroup) panel.findViewById(R.id.fragment_container)).getChildAt(i).findViewById(id);
	}

	private void tab(int id) throws Exception {
		activity.findViewById(id).performClick();
		StandIn.settle(200);
	}

	@Test
	public void postsText() throws Exception {
		activity.findViewById(R.id.btn_post).performClick();
		// With nothing typed and no photo chosen, posting is refused with a toast before any
		// request is answered.
		assertEquals("请输入文字或选择图片", ShadowToast.getTextOfLatestToast());

		StandIn.answer("insertTraceInfo", "{\"status\":0,\"traceId\":\"55\"}");
		StandIn.answer("mainTraceDisplay", TrackTimelineTest.page(1, 2, 1));
		((EditText) activity.findViewById(R.id.edt_content)).setText("First light on the hill");
		activity.findViewById(R.id.btn_post).performClick();
		assertPublished();
	}

	@Test
	public void postsTextWithTheLocationHidden() throws Exception {
		form(0, R.id.rel_location).performClick();
		// Hands an empty OK result back for the activity the location row started; the label then
		// reads as the hidden-location text.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		assertEquals("不显示位置", ((TextView) form(0, R.id.txt_location)).getText().toString());

		StandIn.answer("insertTraceInfo", "{\"status\":0,\"traceId\":\"55\"}");
		StandIn.answer("mainTraceDisplay", TrackTimelineTest.page(1, 2, 1));
		((EditText) activity.findViewById(R.id.edt_content)).setText("First light on the hill");
		activity.findViewById(R.id.btn_post).performClick();
		assertPublished();
	}

	@Test
	public void postsPhotos() throws Exception {
		tab(R.id.rbtn_photograph);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoPickActivity.class, shadowOf(pick).getIntentClass());
		// The photo picker is opened as soon as the photo tab is chosen, with a cap of 9 photos.
		assertEquals(9, pick.getIntExtra("photo_max", 0));

		File photo = File.createTempFile("track", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { (byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9 });
		out.close();
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("photo_result", photo.getPath() + ";"));
		StandIn.settle(200);

		StandIn.answer("insertTraceInfo", "{\"status\":0,\"traceId\":\"55\"}");
		StandIn.answer("mainTraceDisplay", TrackTimelineTest.page(1, 2, 2));
		// The post button used is the one inside the photo form, not the one in the first form.
		form(1, R.id.btn_post).performClick();
		StandIn.settle(2000);
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
		assertPublished();
	}

	private void release(View view) {
		long now = SystemClock.uptimeMillis();
		// The up event at (0, 0) ends the press that performLongClick began.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void postsAVoiceNote() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a microphone that gives its 8 kHz samples in real time, as a device's does
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				try {
					// At 8 kHz eight samples take one millisecond, so a read of 1600 samples
					// sleeps 200 ms; an interrupt ends the read with 0 samples.
					Thread.sleep(size / 8);
				} catch (InterruptedException e) {
					return 0;
				}
				return size;
			}
		});
		tab(R.id.rbtn_voice);
		View record = activity.findViewById(R.id.lin_record);
		record.performLongClick();
		release(record);
		// A press released at once is too short to send and only gives the too-short toast.
		assertEquals("说话时间太短请重试", ShadowToast.getTextOfLatestToast());

		StandIn.answer("insertTraceInfo", "{\"status\":0,\"traceId\":\"56\"}");
		StandIn.answer("mainTraceDisplay", TrackTimelineTest.page(1, 2, 4));
		record.performLongClick();
		// Holding for 1200 ms against the source's real-time pace makes a note long enough to be
		// sent.
		Thread.sleep(1200);
		release(record);
		StandIn.settle(2000);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertPublished();
	}

	@Test
	public void runSignInAsksForTheDistanceFirst() throws Exception {
		tab(R.id.rbtn_sign);
		activity.findViewById(R.id.btn_next_step).performClick();
		// The sign-in tab asks for a distance through a NeuNumPickDialog before going on.
		assertTrue(ShadowDialog.getLatestDialog() instanceof NeuNumPickDialog);
	}

	@Test
	public void recordsASport() throws Exception {
		tab(R.id.rbtn_recording);
		activity.findViewById(R.id.img_walk).performClick();
		StandIn.settle(200);
		assertEquals("走路", ((TextView) activity.findViewById(R.id.txt_sport_type)).getText().toString());

		// the sport started at 00:00 today
		activity.findViewById(R.id.rel_start_time).performClick();
		Dialog pick = ShadowDialog.getLatestDialog();
		((WheelView) pick.findViewById(R.id.wv_hour)).setCurrentItem(0);
		((WheelView) pick.findViewById(R.id.wv_minute)).setCurrentItem(0);
		// Hour 0 and minute 0 make the start time equal DateUtil.getTodayFirstSecond(), which is
		// checked on the saved Record below.
		pick.findViewById(R.id.btn_ok).performClick();

		StandIn.answer("checkOrReplenish", "{\"status\":1}");
		activity.findViewById(R.id.btn_next_step).performClick();
		StandIn.settle(500);
		assertEquals("创建失败", ShadowToast.getTextOfLatestToast());
		// A checkOrReplenish status of 1 fails the step, and nothing is written to the Record
		// table.
		assertEquals(0, AppContext.getDaoSession().getRecordDao().count());

		StandIn.answer("checkOrReplenish", "{\"status\":0}");
		StandIn.answer("mainTraceDisplay", TrackTimelineTest.page(1, 2, 12));
		activity.findViewById(R.id.btn_next_step).performClick();
		StandIn.settle(1500);
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
		List<Record> records = AppContext.getDaoSession().getRecordDao().loadAll();
		assertEquals(1, records.size());
		// The walk choice is saved with type 17, and there is exactly one record, so the failed
		// try left nothing behind.
		assertEquals(17, records.get(0).getType());
		assertEquals(DateUtil.getTodayFirstSecond(), records.get(0).getStartTime());
		assertPublished();
	}
}
