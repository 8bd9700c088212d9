package com.neusoft.gbzydemo.utils.run;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;

import java.util.List;

/**
 * Screen helpers of the run: whether the run service and the location providers are on, the
 * share data of a run and a picture of a view.
 */
public class RunUIUtil {

	/** Where a route mark's pin sits in its bubble, as a share of the bubble's height. */
	public static final float ROUTE_MARKER_CENTER_Y = 0.9f;

	/**
	 * Whether a service of the given class name is running in this app.
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(200);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service != null && className.equals(info.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Whether satellite positioning is switched on.
	 */
	public static boolean isOpenGPS(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Asks the user to switch positioning on; the settings button opens the system's location
	 * settings from the given screen.
	 */
	public static void showOpenGPSDialog(Context context, final Activity activity) {
		AlertDialog.Builder ab = new AlertDialog.Builder(context);
		ab.setTitle("GPS未开启");
		ab.setMessage("记录跑步需要打开GPS定位，是否去设置？");
		ab.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		ab.setNegativeButton("取消", null);
		ab.show();
	}

	/**
	 * The share data of a run: its type (line style), runner, metres, seconds, start (seconds), id
	 * and city.
	 */
	public static ShareIntentEntity initEntity(int type, String userName, double length, int timeSpan,
			long startTime, String routeId, String city) {
		ShareIntentEntity entity = new ShareIntentEntity();
		entity.setType(type);
		entity.setUserName(userName);
		entity.setLength(length);
		entity.setTimeSpan(timeSpan);
		entity.setStartTime(startTime);
		entity.setRouteId(routeId);
		entity.setCity(city);
		return entity;
	}

	/**
	 * A picture of the view as it is drawn; a view not laid out yet is measured at its wanted size.
	 */
	public static Bitmap getViewByShotCrean(View view) {
		int w = view.getWidth();
		int h = view.getHeight();
		if (w <= 0 || h <= 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			w = Math.max(1, view.getMeasuredWidth());
			h = Math.max(1, view.getMeasuredHeight());
			view.layout(0, 0, w, h);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
