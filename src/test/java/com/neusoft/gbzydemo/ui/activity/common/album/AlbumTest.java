/*
 * Tests a club album over the queued getAlbumList reply of three photos, two from user 2 and one
 * from the user 1. Opened editable, the grid puts the upload entry in cell 0, so photo n sits in
 * cell n. The tests page through photos in the detail screen, zoom one with a double tap, and
 * upload a picked photo. The gallery is served by a provider that hold registers, and uploads are
 * checked by counting files under the directory StandIn.start returns.
 */
package com.neusoft.gbzydemo.ui.activity.common.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.neusoft.app.photo.PhotoView;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshGridView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.StandIn;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.club.ClubAlbumActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** A club's album: its photos, one full size and zoomed, and photos picked on the device uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	/**
	 * Directory returned by StandIn.start; sent() counts files in its files folder, and the last
	 * test deletes a reply file from it.
	 */
	private File data;

	@Before
	public void setUp() throws Exception {
		data = StandIn.start();
		AppContext.getInstance().setUserId_2(1);
		// a.jpg has okCount 3 and c.jpg has none, which is why praise reads 3 on the first photo
		// and 1 after the third is praised.
		StandIn.answer("getAlbumList", "{\"status\":0,\"eventImgList\":[{\"id\":11,\"filename\":\"a.jpg\",\"userId\":2,\"okCount\":3},"
				+ "{\"id\":12,\"filename\":\"b.jpg\",\"userId\":2},{\"id\":13,\"filename\":\"c.jpg\",\"userId\":1}]}");
	}

	/** The device's content (photos, contacts) at the URI: the cursor given. */
	static void hold(final Uri uri, final Cursor c) {
		// Registered under the URI's authority, so every query to that authority reaches this
		// provider; only the exact URI gets the cursor and any other gets null, while writes
		// change nothing.
		ShadowContentResolver.registerProviderInternal(uri.getAuthority(), new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return uri.equals(u) ? c : null; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
	}

	/** No dialog shown so far is still up. */
	public static void noLoadingLeft() {
		// ShadowDialog keeps every dialog shown so far, so each one, such as a loading dialog,
		// must already be dismissed.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown.isShowing());
		}
	}

	/** How many copies of the photo reached the server. */
	private int sent(File photo) {
		int copies = 0;
		// A file counts when its name ends with the photo's name and its length equals the
		// photo's, so a 30 KB photo stored under a longer name still counts once.
		for (File f : new File(data, "files").listFiles()) {
			copies += f.getName().endsWith(photo.getName()) && f.length() == photo.length() ? 1 : 0;
		}
		return copies;
	}

	/** The club album as the club page opens it: editable, so the first cell is the upload entry. */
	private static Intent clubAlbum() {
		// isEditable true adds the upload cell at position 0; groupId 4 and resId 30 are passed as
		// the club page passes them.
		return new Intent().putExtra("isEditable", true).putExtra("groupId", 4).putExtra("resId", 30L);
	}

	private AlbumActivity openClubAlbum() throws Exception {
		AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class, clubAlbum()).setup().get();
		// Waits for the list reply so the grid holds the photos before a test reads it.
		StandIn.settle(1000);
		return a;
	}

	private AlbumDetailActivity openPhoto(AlbumActivity album, int cell) {
		GridView grid = ((PullToRefreshGridView) album.findViewById(R.id.gv_photo)).getRefreshableView();
		// The cell is passed as both position and id; no item view is needed for the click
		// listener to run.
		grid.performItemClick(null, cell, cell);
		Intent detail = shadowOf(album).getNextStartedActivity();
		// Compared by class name through the component, since the intent is built by the app.
		assertEquals(AlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
		return Robolectric.buildActivity(AlbumDetailActivity.class, detail).setup().get();
	}

	@Test
	public void pagesThroughTheClubsPhotos() throws Exception {
		AlbumActivity album = openClubAlbum();
		// The count follows the three photos in the reply.
		assertEquals("共3张", ((TextView) album.findViewById(R.id.txt_action_name)).getText().toString());
		noLoadingLeft();
		// Cell 1 is the first photo because cell 0 is the upload entry, so the title reads 1/3.
		AlbumDetailActivity page = openPhoto(album, 1);
		TextView title = (TextView) page.findViewById(R.id.txt_title_name);
		assertEquals("1/3", title.getText().toString());
		assertEquals("3", ((TextView) page.findViewById(R.id.txt_praise_num)).getText().toString());
		((ViewPager) page.findViewById(R.id.vp_album)).setCurrentItem(2);
		// Pager index 2 is the third photo, c.jpg, so the title becomes 3/3.
		assertEquals("3/3", title.getText().toString());
		// c.jpg had no okCount, so praising it makes the count 1.
		page.findViewById(R.id.img_praise).performClick();
		StandIn.settle(1000);
		assertEquals("1", ((TextView) page.findViewById(R.id.txt_praise_num)).getText().toString());
	}

	@Test
	public void doubleTapZoomsThePhoto() throws Exception {
		// Cell 2 opens the second photo, b.jpg.
		AlbumDetailActivity page = openPhoto(openClubAlbum(), 2);
		ViewPager pager = (ViewPager) page.findViewById(R.id.vp_album);
		// The pager's first child is taken as the PhotoView for the opened page.
		PhotoView photo = (PhotoView) pager.getChildAt(0);
		// A real drawable gives the view an image size, so its matrix has a scale to compare.
		photo.setImageResource(R.drawable.icon_image_default);
		float[] before = new float[9];
		// The values are read into their own array before the taps, so they can be compared with
		// the later read.
		new Matrix(photo.getImageMatrix()).getValues(before);
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Down and up twice at (5,5), at 0, 60, 120 and 180 ms, close enough together to count
			// as a double tap.
			photo.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, actions[i], 5, 5, 0));
		}
		float[] after = new float[9];
		photo.getImageMatrix().getValues(after);
		// A double tap should double the x scale, e.g. from 1.0 to 2.0, within 0.01.
		assertEquals(2 * before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.01);
	}

	@Test
	public void uploadsPhotosPickedOnTheDevice() throws Exception {
		AlbumActivity album = openClubAlbum();
		((PullToRefreshGridView) album.findViewById(R.id.gv_photo)).getRefreshableView().performItemClick(null, 0, 0);
		// Cell 0, the upload entry, starts the photo picker.
		Intent pick = shadowOf(album).getNextStartedActivity();
		assertEquals(PhotoPickActivity.class.getName(), pick.getComponent().getClassName());

		// the device's gallery holds one photo
		File jpg = File.createTempFile("run", ".jpg");
		FileOutputStream out = new FileOutputStream(jpg);
		// 30 KB of zero bytes; only the file's name and length matter to sent().
		out.write(new byte[30 * 1024]);
		out.close();
		// One row holding the temp file's id, display name, path and size.
		MatrixCursor gallery = new MatrixCursor(new String[] { "_id", "_display_name", "_data", "_size" });
		gallery.addRow(new Object[] { "1", jpg.getName(), jpg.getPath(), jpg.length() });
		// Registered before the picker is built, so its first query finds the row.
		hold(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery);
		PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick).setup().get();
		GridView photos = (GridView) picker.findViewById(R.id.gv_photo);
		photos.getAdapter().getView(1, null, photos).findViewById(R.id.img_photo_select).performClick();
		StandIn.settle(200);
		picker.findViewById(R.id.lin_title_right).performClick();
		// The picker's result carries the chosen file's path.
		assertEquals(jpg.getPath(), shadowOf(picker).getResultIntent().getStringExtra("photo_result"));

		// The picker's code and intent are handed to the album as its result, the way the system
		// would deliver them.
		shadowOf(album).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		StandIn.settle(2000);
		assertEquals("上传成功...", ShadowToast.getTextOfLatestToast());
		// At least one copy of the 30 KB file has to reach the files folder.
		assertTrue(sent(jpg) > 0);
	}

	/** A club with a video keeps its album in a tab: a failed upload says so and is not sent again. */
	@Test
	public void theClubAlbumTabSaysWhenAnUploadFails() throws Exception {
		Intent in = clubAlbum().putExtra(ClubAlbumActivity.INTENT_VIDEO_URL, "http://localhost/video");
		ClubAlbumActivity club = Robolectric.buildActivity(ClubAlbumActivity.class, in).setup().get();
		StandIn.settle(1000);
		File first = File.createTempFile("run", ".jpg");
		File second = File.createTempFile("run", ".jpg");
		Files.write(first.toPath(), new byte[1024]);
		Files.write(second.toPath(), new byte[1024]);
		// Only the first upload should see this status 1 reply: its file is deleted after each
		// round, and the second upload then reports success.
		StandIn.answer("uploadImgToFile", "{\"status\":1}");
		for (File photo : new File[] { first, second }) {
			((PullToRefreshGridView) club.findViewById(R.id.gv_photo)).getRefreshableView().performItemClick(null, 0, 0);
			// Cell 0 opens the picker; its result is delivered directly with the photo's path.
			Intent pick = shadowOf(club).getNextStartedActivity();
			shadowOf(club).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photo_result", photo.getPath()));
			StandIn.settle(1000);
			assertEquals(photo == first ? "上传失败..." : "上传成功...", ShadowToast.getTextOfLatestToast());
			// The loading dialog must be gone even after a failed upload.
			noLoadingLeft();
			new File(data, "uploadImgToFile.json").delete();
		}
		// Exactly one copy of the first photo, so the second pick did not send the failed photo
		// again.
		assertEquals(1, sent(first));
	}
}
