package com.neusoft.gbzydemo.ui.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of the app that are alive, in the order they were created. BaseActivity pushes each
 * one in onCreate and pops it in onDestroy.
 */
public class ActivityManager {

	private static ActivityManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityManager() {
	}

	public static synchronized ActivityManager getActivityManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public synchronized void pushActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** Forgets the activity (it is being destroyed). */
	public synchronized void popActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every tracked activity and forgets them all. */
	public void popAllActivity() {
		List<Activity> all;
		synchronized (this) {
			all = new ArrayList<Activity>(activities);
			activities.clear();
		}
		for (Activity activity : all) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** True when an activity of that class is alive. */
	public synchronized boolean activityIsExist(Class<?> cls) {
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls)) {
				return true;
			}
		}
		return false;
	}
}
