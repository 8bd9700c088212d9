// Stand-in for the JPush SDK's JPushInterface (a vendor's push service): keeps what the app sets; no push server is reached.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Messages reach the app only as broadcasts a run or a test sends with these action and extra
 * names (the app's receiver is registered for them).
 */
public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

	/** The message's extra data, a JSON text. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	/** The message's text. */
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	/** An int. */
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	/** A boolean: connected or not. */
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	private static boolean debugMode;
	private static boolean inited;
	private static boolean resumed;
	private static String alias;
	private static Set<String> tags = Collections.emptySet();
	private static int[] silenceTime;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		inited = true;
	}

	/**
	 * @param tags null keeps no tags
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags == null ? Collections.<String>emptySet()
				: Collections.unmodifiableSet(new HashSet<String>(tags));
	}

	/** Hours and minutes of the daily span without sound. */
	public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
		silenceTime = new int[] { startHour, startMinute, endHour, endMinute };
	}

	public static void onResume(Context context) {
		resumed = true;
	}

	public static void onPause(Context context) {
		resumed = false;
	}

	// read back

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static boolean isInited() {
		return inited;
	}

	public static boolean isResumed() {
		return resumed;
	}

	public static String getAlias() {
		return alias;
	}

	public static Set<String> getTags() {
		return tags;
	}

	/** {startHour, startMinute, endHour, endMinute}, or null when never set. */
	public static int[] getSilenceTime() {
		return silenceTime;
	}
}
