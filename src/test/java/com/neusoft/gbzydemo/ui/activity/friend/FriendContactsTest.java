/*
 * Tests the screen that matches the phone's contacts against the server. setUp registers a
 * contacts provider that returns one contact, Gil, for phone queries and registers the invite link
 * reply. open starts the screen and checks that the single contact row is shown. Each test
 * registers its own getUserIdbyPhone reply before calling open. A contact with a user id gets an
 * add button that sends a friend request. One without gets an invite button that opens an SMS with
 * the link.
 */
package com.neusoft.gbzydemo.ui.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The phone's contacts matched by the server: one who runs is asked, one who doesn't is invited. */
@RunWith(RobolectricTestRunner.class)
public class FriendContactsTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		StandIn.answer("getAppShareUrl", "{\"status\":0,\"url\":\"http://x/invite\"}");
		// Columns are the row id, the phone number, the has-number flag and the display name.
		final MatrixCursor phones = new MatrixCursor(new String[] { "_id", "data1", "has_phone_number", "display_name" });
		phones.addRow(new Object[] { 3L, "13800000001", 1, "Gil" });
		ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
				// Only the phone data URI gets the cursor; any other query gets null.
				return ContactsContract.CommonDataKinds.Phone.CONTENT_URI.equals(u) ? phones : null;
			}
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
	}

	private CellPhoneAddFriendsActivity a;

	/**
	 * Opens the screen and settles long enough for the contact lookup and the server match. It
	 * then returns Gil's row for the caller to act on.
	 */
	private View open() throws Exception {
		a = Robolectric.buildActivity(CellPhoneAddFriendsActivity.class).setup().get();
		StandIn.settle(2000);
		ListView lv = (ListView) a.findViewById(R.id.lv_friend);
		assertEquals(1, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("Gil", ((TextView) row.findViewById(R.id.txt_contact_name)).getText().toString());
		return row;
	}

	@Test
	public void asksAContactWhoRuns() throws Exception {
		// User id 9 with relation 0 means the contact runs but is not yet a friend.
		StandIn.answer("getUserIdbyPhone", "{\"status\":0,\"userId\":9,\"relation\":0}");
		StandIn.answer("addFriend", "{\"status\":0,\"applyStatus\":1}");
		View row = open();
		// The button reads 添加 (add), and the request's applyStatus of 1 gives the
		// waiting-for-approval toast.
		assertEquals("添加", ((TextView) row.findViewById(R.id.btn_add)).getText().toString());
		row.findViewById(R.id.btn_add).performClick();
		StandIn.settle(1000);
		assertEquals("好友请求已发出,等待验证", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void invitesAContactWhoDoesNot() throws Exception {
		// User id 0 means the contact has no account, so the button reads 邀请 (invite).
		StandIn.answer("getUserIdbyPhone", "{\"status\":0,\"userId\":0}");
		View row = open();
		assertEquals("邀请", ((TextView) row.findViewById(R.id.btn_add)).getText().toString());
		row.findViewById(R.id.btn_add).performClick();
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals("smsto:13800000001", sms.getDataString());
		// The SMS goes to the contact's number, and its body carries the invite URL with an appId
		// query added.
		assertTrue(sms.getStringExtra("sms_body").contains("http://x/invite?appId="));
	}
}
