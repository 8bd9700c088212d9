/*
 * Drives the push receiver directly with a received-message intent and checks the notification it
 * posts under id 5, then opens the message centre the way that notification would. setUp gives
 * each test a logged-in user and clears the receiver's static notification field, so a
 * notification from one test cannot be seen by the next. The accept test primes StandIn answers
 * for approving the friend and for reloading the notices before it builds the activity.
 */
package com.neusoft.gbzydemo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.message.MessageActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages from the push service become notifications that open the message centre. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

	private Application app;
	private NotificationManager nm;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
		// The Robolectric shadow of this manager records each posted notification by id, which is
		// how the tests read what the receiver did.
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		AppContext.getInstance().setUserId_2(1);
		// Static state on the receiver outlives a single test, so it is reset here before each
		// one.
		JpushReceiver.notification = null;
	}

	private void push(String extra) {
		// The extra is the JSON payload that the receiver parses; the message text is fixed
		// because no assertion reads it.
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_MESSAGE, "hello");
		new JpushReceiver().onReceive(app, intent);
	}

	@Test
	public void friendRequestIsNotifiedAndAcceptedFromTheNotification() throws Exception {
		push("{\"type\":\"305\",\"pId\":\"7\",\"pName\":\"Bob\"}");
		Notification n = shadowOf(nm).getNotification(5);
		// The notification carries RemoteViews, so they are applied to a throwaway FrameLayout to
		// get real views whose texts can be asserted.
		View shown = n.contentView.apply(app, new FrameLayout(app));
		assertEquals("Bob", ((TextView) shown.findViewById(R.id.title)).getText().toString());
		assertEquals("请求添加你为跑友", ((TextView) shown.findViewById(R.id.content)).getText().toString());
		assertEquals(View.VISIBLE, shown.findViewById(R.id.bottom_linear).getVisibility());
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MessageActivity.class.getName(), opens.getComponent().getClassName());

		// Both answers are primed before the activity is built, so that its start-up, given pId 7
		// and the notification marker, finds replies for the approval and for the notice reload.
		StandIn.answer("approveRunFriends", "{\"status\":0}");
		StandIn.answer("getNoticeList", "{\"status\":0,\"noticeList\":[{\"type\":3000,\"pId\":7,\"status\":1}]}");
		Intent accept = new Intent(app, MessageActivity.class).putExtra("pId", 7L)
				.putExtra(JpushReceiver.FROM_NOTIFICATION, JpushReceiver.FROM_NOTIFICATION);
		MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, accept).setup().get();
		StandIn.settle(1000);
		// Opening the centre from the notification is expected to cancel notification 5.
		assertNull(shadowOf(nm).getNotification(5));
		// the list is loaded once the server has answered the acceptance
		ListView notices = (ListView) centre.findViewById(R.id.plv_notice);
		assertEquals(1, ((HeaderViewListAdapter) notices.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void unknownTypeNotifiesNothing() {
		push("{\"type\":\"999\",\"pName\":\"Bob\"}");
		// Type 999 is not a type the receiver handles, so nothing may be posted under id 5.
		assertNull(shadowOf(nm).getNotification(5));
	}
}
