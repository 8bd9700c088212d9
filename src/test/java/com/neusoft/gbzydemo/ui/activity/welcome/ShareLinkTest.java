/*
 * Checks where the welcome screen goes when the app is opened by a shared link. setUp sets user id
 * 1 and the guide_open_app preference to 6. open() builds a VIEW intent on a link with the given
 * query, launches WelcomeActivity, runs 3100 ms of main looper time and returns the next started
 * intent. check() asserts that intent's target class and returns the named long extra.
 */
package com.neusoft.gbzydemo.ui.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.neusoft.deyesdemo.StandIn;
import com.neusoft.deyesdemo.wxweb.WxGzoneActivity;
import com.neusoft.deyesdemo.wxweb.WxRouteDetailActivity;
import com.neusoft.deyesdemo.wxweb.WxRunthDetailActivity;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.club.ClubDetailActivity;
import com.neusoft.gbzydemo.ui.activity.live.room.LivePersonActivity;
import com.neusoft.gbzydemo.ui.activity.track.TrackDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The app opened from a shared link: each type goes to its screen with its id; bad ids. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		AppContext.getPreAppUtils().put("guide_open_app", 6);
	}

	/** The screen the welcome screen opens for the link with this query. */
	private static Intent open(String query) {
		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.share.example/open?" + query));
		WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class, in).setup().get();
		// Idling 3100 ms lets posts delayed up to that time run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		return shadowOf(a).getNextStartedActivity();
	}

	private static long check(String query, Class<?> screen, String extra) {
		Intent next = open(query);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The default of -1 tells a missing extra apart from the 0 that the bad-id test expects.
		return next.getLongExtra(extra, -1);
	}

	@Test
	public void eachTypeOpensItsScreen() {
		// Types 1 to 8 each open a screen with the id in their own extra; types 3 and 7 both open
		// ClubDetailActivity. Type 3 also carries from_qrcode, and type 5 carries its name as
		// event_name.
		assertEquals(12, check("type=1&id=12", WxGzoneActivity.class, "user_id"));
		assertEquals(13, check("type=2&id=13", WxRunthDetailActivity.class, "runth_id"));
		assertEquals(14, check("type=3&id=14", ClubDetailActivity.class, "club_id"));
		assertEquals(15, check("type=4&id=15", WxRouteDetailActivity.class, "route_lib_id"));
		assertEquals(16, check("type=5&id=16&name=Spring", HomeTabActivity.class, "event_id"));
		assertEquals(17, check("type=6&id=17", TrackDetailActivity.class, "track_id"));
		assertEquals(18, check("type=7&id=18", ClubDetailActivity.class, "club_id"));
		assertEquals(19, check("type=8&id=19&name=Dawn&userId=3", LivePersonActivity.class, "clubid"));
		assertEquals("from_qrcode", open("type=3&id=14").getStringExtra("from_qrcode"));
		assertEquals("Spring", open("type=5&id=16&name=Spring").getStringExtra("event_name"));
	}

	@Test
	public void aMissingOrBadIdOpensWithNone() {
		// A missing id, or one that is not a number, still opens the type's screen with id 0. Type
		// 8 with a bad id opens HomeTabActivity instead, and so does the unknown type x.
		assertEquals(0, check("type=1", WxGzoneActivity.class, "user_id"));
		assertEquals(0, check("type=4&id=abc", WxRouteDetailActivity.class, "route_lib_id"));
		check("type=8&id=abc", HomeTabActivity.class, "clubid");
		check("type=x&id=12", HomeTabActivity.class, "user_id");
	}
}
