/*
 * Downloads an update APK through a FileDownloader and shows its state in an ongoing status-bar
 * notification. Callers use the static helpers, which send action intents to onStartCommand. The
 * downloader reports back through the DownloadListener callbacks onDownloadProgress and
 * onDownloadFailure. One Notification object, created in onCreate, is shared by every state: its
 * content view is replaced or changed and posted again under the same id. A finished file is
 * installed only if it declares this app's package name and carries the same signatures as the
 * installed app.
 */
package com.neusoft.gbzydemo.service.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.app.util.LogUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

public class DownloadService extends Service implements DownloadListener {
	/**
	 * Actions are matched with equals in onStartCommand; pause is handled exactly like stop.
	 */
	private static final String ACTION_START_DOWNLOAD = "action.start.download";
	private static final String ACTION_INSTALL_DOWNLOAD = "action.INSTALL.download";
	private static final String ACTION_STOP_DOWNLOAD = "action.stop.download";
	private static final String ACTION_DOWNLOAD = "action.download";
	private static final String ACTION_PAUSE_DOWNLOAD = "action.PAUSE.download";
	private static final String ACTION_RESUME_DOWNLOAD = "action.RESUME.download";

	private static final String EXTRA_DOWNLOAD_URL = "download_url";
	private static final String EXTRA_DOWNLOAD_VERSION = "download_version";
	/**
	 * A single id, so every notify call replaces the one download notification.
	 */
	private final int DOWNLOAD_NOTIFICATION_ID = 0;
	private String mDownloadUrl = "";
	private String mVersion = "";

	/**
	 * Created in onCreate with this service as its listener.
	 */
	FileDownloader downloader;

	public static void startDownload(Context context, String downloadUrl,
			String version) {
		Intent it = new Intent(context, DownloadService.class);
		it.setAction(ACTION_START_DOWNLOAD);
		it.putExtra(EXTRA_DOWNLOAD_URL, downloadUrl);
		it.putExtra(EXTRA_DOWNLOAD_VERSION, version);
		context.startService(it);
	}

	public static void stopDownload(Context context) {
		Intent it = new Intent(context, DownloadService.class);
		it.setAction(ACTION_STOP_DOWNLOAD);
		context.startService(it);
	}

	public static void pauseDownload(Context context) {
		Intent it = new Intent(context, DownloadService.class);
		it.setAction(ACTION_PAUSE_DOWNLOAD);
		context.startService(it);
	}

	private NotificationManager mNotificationManager;
	Notification notification;

	/**
	 * Posts the waiting notification at 0% as soon as the service is created, even when the first
	 * intent is a stop. Its cancel button sends ACTION_STOP_DOWNLOAD back to this service.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		downloader = new FileDownloader(this);

		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		/** 设置自定义状态栏界面 */
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.view_download_notification);

		contentView.setTextViewText(R.id.notificationTitle, "微跑 等待下载...");
		contentView.setTextViewText(R.id.notificationPercent, "0%");
		contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		contentView.setTextViewText(R.id.txt_action, "取消");

		Intent intent = new Intent(this, DownloadService.class);
		intent.setAction(ACTION_STOP_DOWNLOAD);
		// Request code 0 with the stop action yields the same PendingIntent wherever it is built
		// here.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				0);
		contentView.setOnClickPendingIntent(R.id.txt_action, pendingIntent);

		/** 设置不可清除 */
		notification = new Notification(R.drawable.icon, "微跑",
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.contentView = contentView;

		mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
	}

	/**
	 * Replaces the content view with a new one, so the percent text and the progress bar show the
	 * layout defaults until downloading() sets them.
	 */
	private void startDownloadNotification(String version) {
		/** 设置自定义状态栏界面 */
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.view_download_notification);

		contentView.setTextViewText(R.id.notificationTitle, "微跑" + version
				+ " 开始下载...");
		contentView.setTextViewText(R.id.txt_action, "取消");

		Intent intent = new Intent(this, DownloadService.class);
		intent.setAction(ACTION_STOP_DOWNLOAD);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				0);
		contentView.setOnClickPendingIntent(R.id.txt_action, pendingIntent);

		notification.contentView = contentView;

		mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.e("--------->onStartCommand");
		// A null intent, which the system may deliver when it restarts the service, is ignored.
		// Extras are read for every action, so a stop intent, which carries none, sets
		// mDownloadUrl and mVersion to null.
		if (intent != null) {
			mDownloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
			mVersion = intent.getStringExtra(EXTRA_DOWNLOAD_VERSION);
			String action = intent.getAction();
			if (action != null) {
				if (action.equals(ACTION_START_DOWNLOAD)) {
					startDownloadNotification(StringUtil.getText(mVersion));
					downloader.download(StringUtil.getText(mDownloadUrl));
				} else if (action.equals(ACTION_STOP_DOWNLOAD)
						|| action.equals(ACTION_PAUSE_DOWNLOAD)) {
					// stopSelf does not end the service at once, so downloader.stop() still runs
					// after it.
					stopDownloadNotification();
					stopSelf();
					downloader.stop();
				} else if (action.equals(ACTION_INSTALL_DOWNLOAD)) {
					File apk = downloader.getSaveFile();
					// The APK is opened only if it passes the signature check; the service stops
					// either way.
					if (isSignedByThisApp(apk)) {
						intallApk(Uri.fromFile(apk));
					}
					stopSelf();
				}
			}

		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Returns true only when the archive parses, has at least one signature, declares this app's
	 * package name, and has a signature array equal, element by element and in order, to the
	 * installed app's. A missing file or NameNotFoundException gives false.
	 */
	private boolean isSignedByThisApp(File apk) {
		if (apk == null || !apk.exists()) {
			return false;
		}
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context; the
	 * package-archive MIME type opens the system installer.
	 */
	private void intallApk(Uri uri) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(i);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.e("--------->onDestroy");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * progress is a fraction. Values below 1 update the bar, exactly 1 starts the install path,
	 * and anything above 1 is ignored.
	 */
	@Override
	public void onDownloadProgress(float progress) {
		if (progress < 1) {
			downloading(progress);
		} else if (progress == 1) {
			downloadSuccess();
		}
	}

	/**
	 * A file that fails the check gets the failure notification with a retry button instead of the
	 * installer.
	 */
	private void downloadSuccess() {
		File apk = downloader.getSaveFile();
		if (!isSignedByThisApp(apk)) {
			onDownloadFailure();
			return;
		}
		intallApk(Uri.fromFile(apk));
		mNotificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
		stopSelf();
	}

	private void stopDownloadNotification() {
		mNotificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
	}

	/**
	 * 下载失败
	 */
	@Override
	public void onDownloadFailure() {
		// Retry sends ACTION_START_DOWNLOAD with the last URL and version, so the download starts
		// again through onStartCommand. The service stays running meanwhile.
		Intent goToDownloadIntent = new Intent(this, DownloadService.class);
		goToDownloadIntent.putExtra(EXTRA_DOWNLOAD_URL, mDownloadUrl);
		goToDownloadIntent.putExtra(EXTRA_DOWNLOAD_VERSION, mVersion);
		goToDownloadIntent.setAction(ACTION_START_DOWNLOAD);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0,
				goToDownloadIntent, 0);

		/** 设置自定义状态栏界面 */
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.view_download_notification);

		contentView.setTextViewText(R.id.notificationTitle, "微跑" + mVersion
				+ " 断开连接");
		contentView.setTextViewText(R.id.txt_action, "重试");
		contentView.setOnClickPendingIntent(R.id.txt_action, pendingIntent);
		notification.contentView = contentView;
		mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
	}

	/**
	 * 正在下载
	 */
	private void downloading(float progress) {
		// Changes the current content view in place instead of building a new one, then posts it
		// again.
		RemoteViews mRemoteViews = notification.contentView;
		mRemoteViews.setTextViewText(R.id.notificationTitle, "微跑" + mVersion
				+ " 正在下载...");
		mRemoteViews.setTextViewText(R.id.notificationPercent,
				new DecimalFormat("0.0").format(progress * 100) + "%");
		mRemoteViews.setProgressBar(R.id.notificationProgress, 100,
				(int) (progress * 100), false);
		mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);

	}
}
