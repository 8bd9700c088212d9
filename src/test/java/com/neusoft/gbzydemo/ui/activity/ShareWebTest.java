/*
 * Starts the events web activity with a bare address and a title, then checks the title bar and
 * the address that the WebView loaded. It then sends back to the hosted WebFragment and expects
 * the activity to finish.
 */
package com.neusoft.gbzydemo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.more.EventsWebActivity;
import com.neusoft.gbzydemo.ui.fragment.common.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page: its title, the address loaded (made whole), and back leaving the page. */
@RunWith(RobolectricTestRunner.class)
public class ShareWebTest {

	@Test
	public void opensThePageAndGoesBack() {
		Intent in = new Intent().putExtra(WebActivity.INTENT_WEB_URL, "www.share.example/events")
				.putExtra(WebActivity.INTENT_WEB_TITLE, "Events");
		EventsWebActivity a = Robolectric.buildActivity(EventsWebActivity.class, in).setup().get();
		assertEquals("Events", ((TextView) a.findViewById(R.id.txt_title_name)).getText().toString());
		WebView web = (WebView) a.findViewById(R.id.webv_event_result);
		assertEquals("http://www.share.example/events", shadowOf(web).getLastLoadedUrl());

		WebFragment f = (WebFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// A null KeyEvent is passed and only the key code is given; onKeyDown must report the key
		// as handled and end the activity.
		assertTrue(f.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertTrue(a.isFinishing());
	}
}
