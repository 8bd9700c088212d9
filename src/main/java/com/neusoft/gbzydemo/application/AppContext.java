package com.neusoft.gbzydemo.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.gbzydemo.constant.PreferenceConst;
import com.neusoft.gbzydemo.db.DaoMaster;
import com.neusoft.gbzydemo.db.DaoSession;
import com.neusoft.gbzydemo.service.async.LocationService;
import com.neusoft.gbzydemo.utils.PreferenceUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * The application: holds the two preference stores, the database session, the image loader
 * set-up, the WeChat API and the logged-in user. The user is the id stored under
 * PreferenceConst.PreUserInfoConst.USERID in the user's store; 0 means nobody is logged in, and
 * logout clears that store.
 */
public class AppContext extends Application {

	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	private static AppContext instance;
	private static PreferenceUtil preUtils;
	private static PreferenceUtil preAppUtils;
	private static DaoSession daoSession;
	private static CacheUtil cacheUtil;
	private static StepDetector stepDetector;

	/** WeChat sign-in and sharing. */
	public IWXAPI wxAPI;

	private LocationService locationService;
	/** Route of the route library picked for the next run; 0 when none is picked. */
	private long mRouteLibIdSelected;
	/** False while the chat list is on screen, so new chat messages raise no notification. */
	private boolean showChatNotice = true;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		preUtils = new PreferenceUtil(this, PreferenceConst.PREFERENCE_FILENAME);
		preAppUtils = new PreferenceUtil(this, PreferenceConst.PREFERENCE_APP_FILENAME);
		cacheUtil = new CacheUtil(new File(getCacheDir(), "object_cache"));
		daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, null).getWritableDatabase()).newSession();
		ImageLoader.getInstance().init(this);
		wxAPI = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
	}

	public static AppContext getInstance() {
		return instance;
	}

	public static DaoSession getDaoSession() {
		return daoSession;
	}

	/** The logged-in user's preferences. */
	public static PreferenceUtil getPreUtils() {
		return preUtils;
	}

	/** Preferences of the app itself, kept across logins (guides, update checks). */
	public static PreferenceUtil getPreAppUtils() {
		return preAppUtils;
	}

	public static CacheUtil getCacheUtil() {
		return cacheUtil;
	}

	/** The accelerometer step counter that run screens attach their StepListener to. */
	public static synchronized StepDetector getMStepLister(Context context) {
		if (stepDetector == null) {
			stepDetector = new StepDetector(context);
		}
		return stepDetector;
	}

	/** The logged-in user's id, 0 when nobody is logged in. */
	public long getUserId_2() {
		return preUtils.getLong(PreferenceConst.PreUserInfoConst.USERID, 0);
	}

	/** Stores the id of the user who has just logged in. */
	public void setUserId_2(long userId) {
		preUtils.put(PreferenceConst.PreUserInfoConst.USERID, userId);
	}

	/** Version of the logged-in user's head image. */
	public int getResVersion() {
		return preUtils.getInt(PreferenceConst.PreSettingsConst.SETTINGS_HEAD_VERSION, 0);
	}

	/** versionName of the installed app. */
	public String getAppVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public IWXAPI getIWXAPI() {
		return wxAPI;
	}

	public synchronized LocationService getLocationService() {
		if (locationService == null) {
			locationService = new LocationService();
		}
		return locationService;
	}

	public long getmRouteLibIdSelected() {
		return mRouteLibIdSelected;
	}

	public void setmRouteLibIdSelected(long routeLibIdSelected) {
		mRouteLibIdSelected = routeLibIdSelected;
	}

	public boolean isShowChatNotice() {
		return showChatNotice;
	}

	public void setShowChatNotice(boolean showChatNotice) {
		this.showChatNotice = showChatNotice;
	}

	public static void showToast(String msg) {
		show(msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(int resId) {
		show(instance.getString(resId), Toast.LENGTH_SHORT);
	}

	public static void showLongToast(String msg) {
		show(msg, Toast.LENGTH_LONG);
	}

	/** Toasts go out on the main thread, whichever thread asks. */
	private static void show(final String msg, final int duration) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(instance, msg, duration).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(instance, msg, duration).show();
				}
			});
		}
	}
}
