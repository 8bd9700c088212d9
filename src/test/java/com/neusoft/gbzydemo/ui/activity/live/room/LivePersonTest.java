/*
 * Opens the watching screen for runner 2 of club 7 and checks what it draws from two sources. One
 * is the getLiveStudioPath answer loaded on open; the other is location lists sent as
 * action_receive_friendlocation broadcasts. Broadcast points reach the same polyline and the
 * per-kilometre list in LiveAnalyzeFragment. The cheer and voice buttons write messages into club
 * 7's chat history and play clips recorded by AppStart.
 */
package com.neusoft.gbzydemo.ui.activity.live.room;

import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.items;
import static com.neusoft.gbzy.ui.activity.rungroup.RunGroupTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.AppStart;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.http.socket.msgentity.MemberLocation;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatLiveActivity;
import com.neusoft.gbzydemo.ui.fragment.live.LiveAnalyzeFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Watching a live runner (2, Bob): path, splits per kilometre, signal help, cheers and a voice cheer. */
@RunWith(RobolectricTestRunner.class)
public class LivePersonTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppStart.device();
		AppContext.getInstance().setUserId_2(1);
	}

	/**
	 * Wraps the given comma-separated point objects in the path array, so an empty string gives an
	 * empty path. The intent names runner 2 (Bob) and club 7 (Dawn), and the 1500 ms settle lets
	 * the path answer arrive before the caller asserts.
	 */
	private LivePersonActivity open(String path) throws Exception {
		StandIn.answer("getLiveStudioPath", "{\"status\":0,\"path\":[" + path + "]}");
		Intent intent = new Intent().putExtra("resId", 2L).putExtra("resName", "Bob").putExtra("clubid", 7L)
				.putExtra("clubName", "Dawn");
		LivePersonActivity person = Robolectric.buildActivity(LivePersonActivity.class, intent).setup().get();
		StandIn.settle(1500);
		return person;
	}

	@Test
	public void drawsThePathRunSoFar() throws Exception {
		// The first point only gives the start time; then 26 points 0.001° apart (about 2.78 km).
		StringBuilder path = new StringBuilder("{\"latitude\":31.2,\"longitude\":121.4,\"updateTime\":1000}");
		// i runs from 0 to 25, so the last point is 0.025° north of the first and its updateTime
		// is 1750, 750 after the start.
		for (int i = 0; i < 26; i++) {
			path.append(",{\"latitude\":").append(31.2 + 0.001 * i).append(",\"longitude\":121.4,\"updateTime\":")
					.append(1000 + 30 * i).append("}");
		}
		LivePersonActivity person = open(path.toString());
		assertEquals("Bob", ((TextView) person.findViewById(R.id.txt_name)).getText().toString());
		// Only the first three characters are compared, so the exact decimals of the length do not
		// matter.
		assertEquals("2.7", ((TextView) person.findViewById(R.id.txt_run_length)).getText().toString().substring(0, 3));
		// The leading point repeats the values for i = 0, yet the line holds 26 points rather than
		// 27.
		assertEquals(26, person.aMap.getPolylines().get(0).getPoints().size());
		// start, the 1 and 2 km markers, the current position
		assertEquals(4, person.aMap.getMarkers().size());

		// The signal button shows a dialog fragment tagged live_xh_info_dialog, and a short settle
		// lets it attach.
		person.findViewById(R.id.img_xinhao).performClick();
		StandIn.settle(100);
		assertNotNull(person.getSupportFragmentManager().findFragmentByTag("live_xh_info_dialog"));
	}

	@Test
	public void aFailedPathIsToldAndRelayedPointsStillDraw() throws Exception {
		// A failed path answer shows the data-error toast, but the screen still takes points from
		// broadcasts.
		StandIn.answer("getLiveStudioPath", "{\"status\":1}");
		LivePersonActivity person = Robolectric.buildActivity(LivePersonActivity.class, new Intent().putExtra("resId", 2L)
				.putExtra("resName", "Bob").putExtra("clubid", 7L).putExtra("clubName", "Dawn")).setup().get();
		StandIn.settle(1500);
		assertEquals("数据获取异常", ShadowToast.getTextOfLatestToast());
		MemberLocation ml = new MemberLocation();
		ml.setUserId(2);
		ml.setLat(31.2);
		ml.setLng(121.4);
		ml.setSpeed(1000);
		ml.setStatus((byte) 1);
		ArrayList<MemberLocation> one = new ArrayList<MemberLocation>();
		one.add(ml);
		// The list travels under msg_member; a single relayed point for user 2 is enough to place
		// two markers.
		person.sendBroadcast(new Intent("action_receive_friendlocation").putExtra("msg_member", one));
		StandIn.settle(50);
		assertEquals(2, person.aMap.getMarkers().size());
	}

	@Test
	public void splitsPerKilometreFollowTheRelayedPoints() throws Exception {
		LivePersonActivity person = open("");
		// Starting from an empty path, the same 26 positions as in drawsThePathRunSoFar arrive one
		// broadcast at a time, each settled before the next so they are handled in order.
		for (int i = 0; i < 26; i++) {
			MemberLocation ml = new MemberLocation();
			ml.setUserId(2);
			ml.setLat(31.2 + 0.001 * i);
			ml.setLng(121.4);
			ml.setSpeed(1000 + 30 * i);
			ml.setStatus((byte) 1);
			ArrayList<MemberLocation> one = new ArrayList<MemberLocation>();
			one.add(ml);
			person.sendBroadcast(new Intent("action_receive_friendlocation").putExtra("msg_member", one));
			StandIn.settle(50);
		}
		LiveAnalyzeFragment analyze = null;
		// The analysis fragment is found by type among the activity's fragments.
		for (Fragment f : person.getSupportFragmentManager().getFragments()) {
			if (f instanceof LiveAnalyzeFragment) {
				analyze = (LiveAnalyzeFragment) f;
			}
		}
		ListView splits = (ListView) analyze.getView().findViewById(R.id.lv_per_km);
		// About 2.78 km makes two full kilometres, so there are two split rows besides the header
		// views.
		assertEquals(2, splits.getAdapter().getCount() - splits.getHeaderViewsCount());
		// The row at adapter position 1 shows kilometre 2, with km as its unit.
		View last = splits.getAdapter().getView(1, null, splits);
		assertEquals("2", ((TextView) last.findViewById(R.id.txt_num)).getText().toString());
		assertEquals("km", ((TextView) last.findViewById(R.id.txt_run_per)).getText().toString());
		// The newest polyline holds all 26 relayed points.
		assertEquals(26, person.aMap.getPolylines().get(person.aMap.getPolylines().size() - 1).getPoints().size());
	}

	@Test
	public void cheersAndVoiceGoToTheRoomChat() throws Exception {
		LivePersonActivity person = open("");
		// A cheer stores a chat message for club 7 whose option starts with 14 and runner 2 and
		// ends with his name, and it plays the cheer clip as the first entry in AppStart.played.
		person.findViewById(R.id.img_run_live_ok).performClick();
		List<ChatMessage> chat = AppContext.getDaoSession().getChatDao().queryHistory(7);
		assertEquals("14,2,4,Bob", chat.get(chat.size() - 1).getOption());
		assertEquals(AppStart.clip("point_voice/live/voice_jiayou.mp3"), AppStart.played.get(0));
		// the cheer in the room's chat plays the cheer again when tapped
		person.findViewById(R.id.img_run_live_msg).performClick();
		// The chat screen is built from the intent the message button started.
		ChatLiveActivity room = Robolectric.buildActivity(ChatLiveActivity.class, shadowOf(person).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) room.findViewById(R.id.lv_chat);
		// Tapping the voice icon on the last chat row, the cheer just sent, plays the clip a
		// second time.
		row(lv, items(lv).getCount() - 1).findViewById(R.id.img_voice).performClick();
		assertEquals(AppStart.clip("point_voice/live/voice_jiayou.mp3"), AppStart.played.get(1));

		View voice = person.findViewById(R.id.img_run_live_voice);
		// The down and up events are 1300 ms apart and a real 1.3 s sleep separates them, so
		// wall-clock time passes too; the message saved afterwards has conType 3.
		long t = SystemClock.uptimeMillis();
		voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Thread.sleep(1300);
		voice.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 0, 0, 0));
		chat = AppContext.getDaoSession().getChatDao().queryHistory(7);
		ChatMessage said = chat.get(chat.size() - 1);
		assertEquals(3, said.getConType());
		// type 12 (voice), the runner, the seconds recorded, the runner's name
		assertTrue(said.getOption().matches("12,2,\\d+,Bob"));
	}
}
