// Stand-in for Umeng's MobclickAgent (a vendor's analytics service): keeps the events and pages the app reports; nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

	private static final List<String> EVENTS = new ArrayList<String>();
	private static final List<String> PAGES = new ArrayList<String>();

	private MobclickAgent() {
	}

	/** Fetching the vendor's online settings needs its server; nothing is fetched. */
	public static void updateOnlineConfig(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
		synchronized (EVENTS) {
			EVENTS.add(eventId);
		}
	}

	public static void onPageStart(String pageName) {
		synchronized (PAGES) {
			PAGES.add(pageName);
		}
	}

	/** Page spans would be timed for the vendor's report; only their starts are kept. */
	public static void onPageEnd(String pageName) {
	}

	/** Session time would be reported to the vendor; nothing is kept. */
	public static void onResume(Context context) {
	}

	/** Session time would be reported to the vendor; nothing is kept. */
	public static void onPause(Context context) {
	}

	// read back

	/** Every event id reported, in order. */
	public static List<String> getEvents() {
		synchronized (EVENTS) {
			return new ArrayList<String>(EVENTS);
		}
	}

	/** Every page started, in order. */
	public static List<String> getPages() {
		synchronized (PAGES) {
			return new ArrayList<String>(PAGES);
		}
	}
}
