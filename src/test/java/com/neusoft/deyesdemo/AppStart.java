package com.neusoft.deyesdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app in its host, Robolectric (README: "Start the app"): launches the manifest's
 * launcher activity with the real application class, or the activity named by -Dactivity with
 * the extras of -Dextras (name=value or name:long=value, comma separated), as the user of
 * -Duser (signed in, the guide seen) or as a first launch, lets each screen go on
 * to the next as it does for a user, and prints every screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		device();
		if (Long.getLong("user", 0L) != 0L) {
			// a returning user: signed in, the guide already seen
			com.neusoft.gbzydemo.application.AppContext.getInstance().setUserId_2(Long.getLong("user"));
			com.neusoft.gbzydemo.application.AppContext.getInstance().getPreAppUtils().put("guide_open_app", 6);
		}
		Intent intent = launchIntent(System.getProperty("activity"), System.getProperty("extras"));
		for (int screen = 0; screen < 6 && intent != null; screen++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			settle(Integer.getInteger("seconds", 4));
			System.out.println(describe(activity));
			intent = shadowOf(activity).getNextStartedActivity();
			if (intent == null) {
				intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			if (intent != null && intent.getComponent() == null) {
				System.out.println("starts " + intent + " outside the app");
				intent = null;
			}
		}
	}

	/** The sounds the device was handed since device(); a clip of the app's assets as "asset at OFFSET". */
	public static final List<DataSource> played = new CopyOnWriteArrayList<DataSource>();

	/**
	 * The host's part: a device always has an Android id (log-in and registration send it), and plays
	 * any sound it is handed.
	 */
	public static void device() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
		played.clear();
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}

	/** The sound an asset clip is played from. */
	public static DataSource clip(String name) throws IOException {
		AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(name);
		return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	}

	static Intent launchIntent(String activity, String extras) {
		Intent intent;
		if (activity == null || activity.isEmpty()) {
			intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		} else {
			intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
		}
		if (extras != null && !extras.isEmpty()) {
			for (String pair : extras.split(",")) {
				String[] kv = pair.split("=", 2);
				if (kv[0].endsWith(":long")) {
					intent.putExtra(kv[0].substring(0, kv[0].length() - 5), Long.parseLong(kv[1]));
				} else if (kv[0].endsWith(":int")) {
					intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(kv[1]));
				} else {
					intent.putExtra(kv[0], kv[1]);
				}
			}
		}
		return intent;
	}

	/** Runs the main looper for the given seconds, so delayed steps run and responses arrive. */
	static void settle(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** The activity and its visible views, with ids and texts. */
	static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder("== " + activity.getClass().getName() + "\n");
		describe(activity.getWindow().getDecorView(), 1, sb);
		return sb.toString();
	}

	private static void describe(View v, int depth, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		if (v.getId() != View.NO_ID) {
			try {
				id = " #" + v.getResources().getResourceEntryName(v.getId());
			} catch (Exception e) {
				id = " #" + v.getId();
			}
		}
		if (!id.isEmpty() || v instanceof TextView) {
			StringBuilder line = new StringBuilder();
			for (int i = 0; i < depth; i++) {
				line.append("  ");
			}
			line.append(v.getClass().getSimpleName()).append(id);
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				line.append(" \"").append(((TextView) v).getText()).append('"');
			}
			sb.append(line).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				describe(g.getChildAt(i), depth + 1, sb);
			}
		}
	}
}
