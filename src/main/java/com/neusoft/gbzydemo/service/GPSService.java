/*
 * Runs one running session in the background and turns location fixes, step events and elapsed
 * time into stored track points, distance splits, laps and UI broadcasts. Start, pause, resume and
 * stop arrive as broadcasts in gpsReceiver, which calls runStart, runPause, runResume and runStop.
 * Fixes from LocationService reach gpsLocationListener; while the run is not paused, GPS fixes go
 * through onDrawMapLine, which stores the point, adds to length and checks splits and laps. A
 * RunTimeThread turns wall-clock seconds into costTime and writes a step sample every 30 seconds,
 * while an AutoPause thread and stepListener pause and resume on step rate. These threads share
 * isRunPause, mStep, costTime and length, and onCreate resumes an unfinished run from preferences
 * before any broadcast is handled.
 */
package com.neusoft.gbzydemo.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.db.DaoMaster;
import com.neusoft.gbzy.db.DaoSession;
import com.neusoft.gbzy.db.run.RunRecord;
import com.neusoft.gbzy.db.run.RunRecordDetail;
import com.neusoft.gbzy.service.LocationService;
import com.neusoft.gbzy.utils.common.LocationUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.http.socket.client.ChatMsgEntity;
import com.neusoft.gbzydemo.http.socket.client.LiveRoomClient;
import com.neusoft.gbzydemo.http.socket.client.LocationClient;
import com.neusoft.gbzydemo.service.listener.StepListener;
import com.neusoft.gbzydemo.ui.activity.run.RunActivity;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.PreferenceUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;
import com.neusoft.gbzydemo.utils.run.gps.Gps;
import com.neusoft.gbzydemo.utils.run.gps.GpsUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.neusoft.gbzydemo.utils.voice.RunSpeecher;
import com.neusoft.gbzydemo.utils.voice.VoiceLocaUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GPSService extends Service {

	/**
	 * Key of the current run, read from the "route_id" preference at start or restart; empty when
	 * no run is active.
	 */
	private String routeId;

	/**
	 * Alarm manager and broadcast used by initAlarm to re-request location updates every 2000 ms.
	 */
	private AlarmManager am;

	private PendingIntent pi;

	/**
	 * Receives the "repeating" alarm broadcast set up in initAlarm.
	 */
	LocationReceiver locationReceiver;

	/**
	 * Starts true so fixes, steps and the timer are ignored until a run starts. It is volatile
	 * because the receiver, the step listener and the AutoPause thread write it and the timer
	 * thread reads it.
	 */
	private volatile boolean isRunPause = true;

	private Handler mHandler = new Handler();

	/**
	 * Metres run so far: the sum of straight-line distances between consecutive accepted fixes. On
	 * restart it is restored from the last stored RunLocation.
	 */
	private double length;

	/**
	 * 1 selects distance splits in lengthChange; any other value selects lap counting in
	 * roundChange.
	 */
	private int runType;

	/**
	 * Lap origin that roundChange measures each new point against; the first drawn fix sets it
	 * when it is null.
	 */
	private LatLng first;

	private PowerManager pm;

	/**
	 * Last accepted fix, used as the distance baseline. It is set to null on pause and start, so
	 * the next fix adds 0 m instead of the gap.
	 */
	private AMapLocation preLoca;

	/**
	 * Preferences that persist the route id, run type, total seconds and step count, so runRestart
	 * can pick a run back up.
	 */
	private PreferenceUtil preUtil;

	/** The device's run records (gbzy database), which the developer screens list. */
	private DaoSession runRecords;

	/**
	 * Helper for runRecords, closed in onDestroy; recordPoint checks that the database is still
	 * open.
	 */
	private DaoMaster.DevOpenHelper runRecordsHelper;

	/**
	 * Passes on only fixes with error code 0. Fixes from the "gps" provider build the track; all
	 * other providers are only broadcast.
	 */
	LocationService.ILocationListener gpsLocationListener = new LocationService.ILocationListener() {

		// Counters that move each synthetic point in test further from the base position.
		int x, y;

		@Override
		public void onLocationChanged(AMapLocation location) {
			if ((location != null) && (location.getErrorCode() == 0)) {
				if ("gps".equals(location.getProvider())) {
					onGPSChanged(location);
				} else {
					// net(wifi and base)
					onNetLocationChanged(location);
				}
			}
		}

		// Builds a synthetic fix that moves 0.0005 degrees of longitude per call, with random
		// latitude steps, and feeds it to onGPSTest, which skips the accuracy and distance
		// filters.
		public void test(AMapLocation location) {
			x++;
			y++;
			location.setLatitude(LocationUtil.getLat() + 0.00003 * new Random().nextInt(8) * x);
			location.setLongitude(LocationUtil.getLon() + 0.0005 * y);
			location.setAccuracy(20);
			onGPSTest(location);
		}
	};

	private PowerManager.WakeLock wakeLock;

	/**
	 * Reads stepEnable at construction: 2 stops the AutoPause thread from starting, and any value
	 * other than 1 makes instertStep store costTime * 3 as the step count.
	 */
	public GPSService() {
		stepEnable = AppContext.getPreAppUtils().getInt("home_shark_test", 1);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// preUtil and runRecords must exist before runRestart, which reads preferences and may
		// record points. The receivers are registered after the restart so that state is in place.
		// The partial wake lock keeps the CPU running with the screen off for the timer and
		// listeners, and onDestroy releases it.
		super.onCreate();
		LogUtil.e("-service-onCreate->");
		preUtil = AppContext.getPreUtils();
		runRecordsHelper = new DaoMaster.DevOpenHelper(this);
		runRecords = new DaoMaster(runRecordsHelper.getWritableDatabase()).newSession();
		userId = AppContext.getInstance().getUserId_2();
		runRestart();
		regiterLocation();
		registReciever();
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPUKeepRunning");
		// acquire wakelock
		wakeLock.acquire();
		
		
	}

	/**
	 * Registers the receiver, then sets a repeating 2000 ms alarm that calls regiterLocation.
	 * Cancelling first keeps a single alarm for the same PendingIntent.
	 */
	private void initAlarm() {
		IntentFilter intentFile = new IntentFilter();
		intentFile.addAction("repeating");

		locationReceiver = new LocationReceiver();
		registerReceiver(locationReceiver, intentFile);

		// 创建Intent,并让它指向刚才创建的Receiver
		Intent repeatIntent = new Intent();
		repeatIntent.setAction("repeating");
		pi = PendingIntent.getBroadcast(this, 0, repeatIntent, 0);
		am = (AlarmManager) GPSService.this.getSystemService(ALARM_SERVICE);
		long time = SystemClock.currentThreadTimeMillis();
		am.cancel(pi);
		// 使用AlarmManager.ELAPSED_REALTIME_WAKEUP唤醒Receiver广播
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, 2000, pi);
	}

	/**
	 * Resumes a run only when the last stored point has a positive length and the saved total
	 * seconds are positive; otherwise it clears the run state. Example for distance mode: length
	 * 2350 gives currKL 3 and currBL 24, so the next kilometre split fires above 3000 m and the
	 * next 100 m split above 2400 m.
	 */
	private void runRestart() {
		LogUtil.e("--runRestart->");
		routeId = preUtil.getString("route_id", "");
		costTime = preUtil.getInt("run_toatal_time", 0);
		RunLocation last = AppContext.getDaoSession().getRunLocationDao().queryLastByRouteId(routeId);
		length = last.getLength();
		if (length > 0 && costTime > 0) {
			// continue run
			runType = AppContext.getPreUtils().getInt("run_type", 1);

			if (runType == 1) {
				currKL = (int) (length / 1000) + 1;
				currBL = (int) (length / 100) + 1;
			} else {
				RunLocation rlFisrt = AppContext.getDaoSession().getRunLocationDao().queryFirstByRouteId(routeId);
				first = new LatLng(rlFisrt.getLatitude(), rlFisrt.getLongitude());
				// Type 2 rows are laps, as inserted by roundChange. The last lap's length becomes
				// the new lap baseline, and roundCount continues at count + 1.
				List<RouteAnalysis> raList = AppContext.getDaoSession().getRouteAnalysisDao().queryAnalysis(routeId, 2);
				if (raList.size() > 0) {
					preRoundLength = raList.get(raList.size() - 1).getLength();
				}
				roundCount = raList.size() + 1;
			}

			mStep = preUtil.getInt("step_run", 0); 

			setServiceForeground();
			if (mTimer == null) {
				mTimer = new RunTimeThread();
				mTimer.startThread();
				// Seeds the timer with the saved seconds, so costTime continues from them instead
				// of from zero.
				mTimer.saveTime(costTime);
				mTimer.resume();
			}
			isRunPause = false;
			startRunStep();

			// Marks the gap in the stored track at the point where the run was interrupted.
			AppContext.getDaoSession().getRunLocationDao().insertMyPausePosition(routeId);

			AppContext.showToast("发现一条未保存的记录，继续奔跑吧...");
		} else {
			length = 0;
			stepIn30s = 1;
			mStep = 0;
			costTime = 0;
			routeId = "";
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.e("----onStartCommand--->");
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * Makes the service foreground with ongoing notification 10001; tapping it brings RunActivity
	 * back to the front instead of creating a new one.
	 */
	public void setServiceForeground() {
		LogUtil.e("--setServiceForeground---->");
		Notification mNotification = new Notification(R.drawable.icon, "您正在跑步", System.currentTimeMillis());
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		mNotification.setLatestEventInfo(this, getString(com.neusoft.library.R.string.app_name), "您正在跑步", null);
		Intent i = new Intent(this, RunActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		PendingIntent pendingintent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = pendingintent;
		startForeground(10001, mNotification);
	}

	public void stopNotification() {
		LogUtil.e("--stopNotification---->");
		stopForeground(true);
	}

	public void regiterLocation() {
		LogUtil.e("--->regiterLocation");
		// Asks LocationService for a fix every 2000 ms, delivered to gpsLocationListener.
		LocationService.getInstance(this).requestAMapLocation(gpsLocationListener, 2000);

	}

	/**
	 * The first fix after start or pause only sets the baseline and adds 0 m. Later fixes must be
	 * more accurate than 120 m and more than 2 m from preLoca. A fix 1.5 m away is dropped and
	 * preLoca stays put, so slow movement adds up until it passes 2 m.
	 */
	public void onGPSChanged(AMapLocation location) {
		if (!isRunPause) {
			if (preLoca == null) {
				preLoca = location;
				onDrawMapLine(location);
			} else {
				if (location.getAccuracy() < 120 && location.distanceTo(preLoca) > 2) {
					onDrawMapLine(location);
					updateHb(location);
				}
			}
		}
	}

	/**
	 * Same as onGPSChanged but with no accuracy or distance filter, for the synthetic fixes from
	 * test.
	 */
	public void onGPSTest(AMapLocation location) {
		if (!isRunPause) {
			if (preLoca == null) {
				preLoca = location;
			}
			onDrawMapLine(location);
			updateHb(location);
		}
	}

	/**
	 * Only broadcasts network fixes; they are not stored and never change length.
	 */
	public void onNetLocationChanged(AMapLocation location) {
		if (location != null) {
			Intent intent = new Intent("run_status_update_location");
			intent.putExtra("intent_location", location);
			sendBroadcast(intent);
		}
	}

	/**
	 * The order matters: distance is measured from preLoca before preLoca is replaced, and
	 * lengthChange and roundChange run after length is updated. The stored point is converted to
	 * WGS-84, while distance and lap checks use the fix's own coordinates.
	 */
	public void onDrawMapLine(AMapLocation location) {

		LatLng wgjLat = new LatLng(location.getLatitude(), location.getLongitude());

		if (first == null) {
			first = wgjLat;
		}
		Gps gps = GpsUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());

		RunLocation runLocation = new RunLocation();
		runLocation.setAltitude(location.getAltitude());
		runLocation.setLatitude(gps.getWgLat());
		runLocation.setLongitude(gps.getWgLon());
		runLocation.setUploadTime(System.currentTimeMillis() / 1000);
		runLocation.setCostTime(costTime);
		runLocation.setRouteId(routeId);
		runLocation.setRunnerId(userId);
		runLocation.setAccuracy((int) location.getAccuracy());
		runLocation.setSpeed(location.getSpeed());
		runLocation.setStep(mStep);

		length += (double) AMapUtils.calculateLineDistance(new LatLng(preLoca.getLatitude(), preLoca.getLongitude()), wgjLat);
		runLocation.setLength(length);

		AppContext.getDaoSession().getRunLocationDao().insert(runLocation);
		// Status 4 marks a running point in the device run records.
		recordPoint(location, 4);
		sendGpsSocket(runLocation);

		preLoca = location;

		lengthChange();
		roundChange(wgjLat);

		Intent intent = new Intent("run_status_draw_mapline");
		intent.putExtra("intent_location", location);
		intent.putExtra("intent_run_length", length);
		// Climb and descent are the smoothed altitude extremes from updateHb minus the baseline
		// startHb.
		intent.putExtra("intent_run_altitude_up", hbMax - startHb);
		intent.putExtra("intent_run_altitude_dowm", startHb - hbMin);
		sendBroadcast(intent);

	}

	/**
	 * Distance mode only. A kilometre split is a type 1 row and also triggers voice feedback. A
	 * 100 m split is a type 0 row and is taken only below 2000 m. Example: length moving from 990
	 * to 1012 with currKL 1 and currBL 10 inserts both rows and sets currKL to 2 and currBL to 11.
	 */
	private void lengthChange() {
		if (runType == 1) {
			RouteAnalysis ra = new RouteAnalysis();
			if (length > currKL * 1000) {
				currKL = (int) (length / 1000) + 1;
				ra.setId(routeId + "_" + costTime + "_" + 1);
				ra.setType(1);
				ra.setLength(length);
				ra.setTime(costTime);
				ra.setStep(mStep);
				ra.setRouteId(routeId);
				long num = AppContext.getDaoSession().getRouteAnalysisDao().insert(ra);
				LogUtil.e("--->" + num);
				// Below 2 km the 100 m rows already trigger the refresh broadcast, so kilometre
				// rows trigger it only beyond 2 km.
				if (length > 2.0*1000) {
					sendBroadcast(new Intent("run_status_update_analyze_length"));
				}
				play();
			}
			if (length > currBL * 100 && length < 2000) {
				ra.setId(routeId + "_" + costTime + "_" + 0);
				ra.setType(0);
				ra.setLength(length);
				ra.setTime(costTime);
				ra.setStep(mStep);
				ra.setRouteId(routeId);
				currBL = (int) (length / 100) + 1;
				AppContext.getDaoSession().getRouteAnalysisDao().insert(ra);
				sendBroadcast(new Intent("run_status_update_analyze_length"));
			}
		}
	}

	/**
	 * Speaks total metres and seconds, the pace of the segment since the previous announcement and
	 * the overall pace, then moves that segment baseline to now.
	 */
	public void play() {
		RunSpeecher.playRunLength((int) length, costTime, RunDataFormatUtil.getPace(costTime - lastOneT, length - lastOneL), RunDataFormatUtil.getPace(costTime, length));
		lastOneT = costTime;
		lastOneL = length;
	}

	/**
	 * Lap mode counts a lap when more than 100 m has been run since the last lap and the point is
	 * within 30 m of the start point. Example: with preRoundLength 400, length 520 and 25 m from
	 * the start, a lap is stored and the baseline becomes 520.
	 */
	private void roundChange(LatLng curr) {
		if (runType != 1) {
			double currRoundLength = length - preRoundLength;
			double disLength = AMapUtils.calculateLineDistance(first, curr);
			if (currRoundLength > 100 && disLength <= 30) {
				preRoundLength = length;
				RouteAnalysis ra = new RouteAnalysis();
				ra.setId(roundCount + "_" + costTime);
				ra.setType(2);
				ra.setLength(length);
				ra.setTime(costTime);
				ra.setStep(mStep);
				ra.setRouteId(routeId);
				AppContext.getDaoSession().getRouteAnalysisDao().insert(ra);
				roundCount++;
			}
		}
	}

	/**
	 * Index of the next kilometre split; a split fires once length exceeds currKL * 1000.
	 */
	private int currKL = 1;
	/**
	 * Index of the next 100 m split; a split fires once length exceeds currBL * 100.
	 */
	private int currBL = 1;
	private long userId;

	/**
	 * Smooths altitude: only fixes with accuracy of 8 m or better count, and every 5 samples are
	 * averaged in whole metres. Readings 50, 51, 52, 50, 52 give 255 / 5 = 51. The first average
	 * becomes startHb, after which hbMax only rises and hbMin only falls.
	 */
	public void updateHb(Location location) {
		if (location.getAccuracy() > 8) {
			return;
		}
		hbList.add((int) location.getAltitude());
		if (hbList.size() >= 5) {
			int total = 0;
			for (Integer m : hbList) {
				total += m;
			}
			int currHb = total / hbList.size();

			if (isFirst) {
				startHb = currHb;
				isFirst = false;
				hbMin = startHb;
			}

			if (currHb > startHb) {
				if (hbMax > currHb) {
					currHb = hbMax;
				}
				hbMax = currHb;
			} else {
				if (hbMin < currHb) {
					currHb = hbMin;
				}
				hbMin = currHb;
			}
			hbList.clear();
		}
	}

	/**
	 * Time and distance at the last kilometre announcement, used for the segment pace in play.
	 */
	int lastOneT = 0;
	double lastOneL = 0;
	
	private double preRoundLength = 0;

	private int roundCount = 1;
	private int startHb;

	private int hbMax;

	private int hbMin;

	private boolean isFirst = true;

	/**
	 * Holds up to 5 altitude samples; cleared after each average.
	 */
	List<Integer> hbList = new ArrayList<Integer>(5);

	/**
	 * Running seconds excluding pauses. The timer thread writes it and saves it each second as
	 * "run_toatal_time".
	 */
	private int costTime;

	/**
	 * Number of the next 30-second step sample that instertStep waits for.
	 */
	int stepIn30s = 1;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The last position is saved as floats for later use. The live stop data is sent without
		// the chat stop message, and the run-record database is closed, so recordPoint returns
		// early from then on.
		LocationService.getInstance(this).unRegistLocationListener();
		if (preLoca != null) {
			preUtil.put("pre_location_lat", (float) preLoca.getLatitude());
			preUtil.put("pre_location_lon", (float) preLoca.getLongitude());
		}

		stopForeground(true);
		if (mTimer != null) {
			mTimer.setStop();
			mTimer = null;
		}
		AppContext.getMStepLister(this).removeStepListener(stepListener);
		mStep = 0;
		SocketService.setChatId(-1);
		SocketService.setLiving(false);
		unregisterReceiver(gpsReceiver);
		stopRunWithOutChat();
		autoP.stop();
		mHandler.removeCallbacks(liveGpsHeatTask);
		runRecordsHelper.close();
		wakeLock.release();
		super.onDestroy();
	}

	/**
	 * Runs each timer second and inserts a type 3 step row once costTime reaches the next
	 * 30-second mark. Example: costTime 61 with stepIn30s 2 inserts a row and sets stepIn30s to 3,
	 * which is odd, so no broadcast. At 90 seconds stepIn30s becomes 4 and the refresh is
	 * broadcast, about once per minute.
	 */
	public void instertStep() {
		if (costTime / 30 >= stepIn30s) {
			LogUtil.e("--step->");
			RouteAnalysis ra = new RouteAnalysis();
			ra.setId(stepIn30s + "_" + routeId);
			ra.setType(3);
			ra.setLength(0);
			ra.setTime(costTime);
			ra.setStep(mStep);
			ra.setRouteId(routeId);

			if (stepEnable != 1) {
				ra.setStep(costTime * 3);
			}

			// stepIn30s moves on only when the insert returns a non-negative row id, so a failed
			// insert is tried again on the next second.
			if (AppContext.getDaoSession().getRouteAnalysisDao().insert(ra) >= 0) {
				stepIn30s = (costTime / 30) + 1;
			}
			if (stepIn30s % 2 == 0) { // 1min update data
				sendBroadcast(new Intent("run_status_update_analyze_step"));
			}
		}
	}

	/**
	 * Clears the persisted step count before startRunStep reads it, so steps start at 0. preLoca
	 * is cleared so the first fix adds no distance. The last known location is broadcast and
	 * stored as the RunRecord start point, as "lat,lon" or null.
	 */
	public void runStart() {
		setServiceForeground();
		if (mTimer == null) {
			mTimer = new RunTimeThread();
			mTimer.startThread();
			mTimer.resume();
		}
		isRunPause = false;

		routeId = preUtil.getString("route_id", "");
		runType = AppContext.getPreUtils().getInt("run_type", 1);
		preLoca = null;

		preUtil.remove("step_run");
		startRunStep();

		AMapLocation start = LocationService.getInstance(this).getLastKnowLocation();
		onNetLocationChanged(start);
		runRecords.getRunRecordDao().insert(new RunRecord(null, routeId, System.currentTimeMillis() / 1000,
				start == null ? null : start.getLatitude() + "," + start.getLongitude()));
		recordPoint(start, 1);

		sendStartMsg();
	}

	/** Writes a point of the run to the device's run records: 1 start, 2 pause, 3 stop, 4 running. */
	private void recordPoint(AMapLocation location, int status) {
		// A pause broadcast queued before the service was destroyed finds the records closed.
		if (!runRecords.getDatabase().isOpen()) {
			return;
		}
		// Without a fix it falls back to the last known location; if that is also null, the row is
		// stored with no coordinates.
		if (location == null) {
			location = LocationService.getInstance(this).getLastKnowLocation();
		}
		RunRecordDetail point = new RunRecordDetail();
		point.setRouteId(routeId);
		point.setTime(System.currentTimeMillis() / 1000);
		if (location != null) {
			point.setLatitude(location.getLatitude());
			point.setLongitude(location.getLongitude());
			point.setAltitude(location.getAltitude());
			point.setAccuracy(location.getAccuracy());
			point.setProvider(location.getProvider());
		}
		point.setMileage(length);
		point.setSteps(mStep);
		point.setStatus(status);
		runRecords.getRunRecordDetailDao().insert(point);
	}

	/**
	 * suspend records when the pause began so resume can subtract it. Clearing preLoca keeps the
	 * paused gap out of length. With auto-pause enabled, a manual pause also sets isAutoPause, so
	 * steps can resume the run.
	 */
	public void runPause() {
		isRunPause = true;
		if (mTimer != null) {
			mTimer.suspend();
		}
		AppContext.getDaoSession().getRunLocationDao().insertMyPausePosition(routeId);
		recordPoint(preLoca, 2);
		preLoca = null;
		if (isAutoPaseSet()) {
			isAutoPause = true;
		}
	}

	public void runResume() {
		isRunPause = false;
		if (mTimer != null) {
			mTimer.resume();
		}
		if (isAutoPaseSet()) {
			isAutoPause = false;
		}
		recordPoint(null, 1);
	}

	/**
	 * Live stop data and the stop point are sent while routeId, preLoca and length still hold the
	 * final values; after that, every accumulator goes back to its initial value for the next run.
	 */
	public void runStop() {
		stopNotification();

		stopRunGpsSocket();
		recordPoint(preLoca, 3);

		isRunPause = true;
		if (mTimer != null) {
			mTimer.setStop();
			mTimer = null;
		}
		costTime = 0;
		length = 0;

		autoP.stop();
		AppContext.getMStepLister(this).removeStepListener(stepListener);
		preUtil.remove("step_run");
		mStep = 0;
		routeId = "";
		mHandler.removeCallbacks(liveGpsHeatTask);
		currKL = 1;
		currBL = 1;
		stepIn30s = 1;
		first = null;
		roundCount = 1;
		preRoundLength = 0;
		lastOneT = 0;
		lastOneL = 0;
		isFirst = true;
		hbList.clear();
		startHb = 0;
		hbMax = 0;
		hbMin = 0;
	}

	private boolean isAutoPaseSet() {
		return preUtil.getBoolean("run_auto_pause", false);
	}

	/**
	 * The auto-pause thread runs only when "run_auto_pause" is set. mStep is reloaded from the
	 * persisted count: 0 after runStart, or the saved value after runRestart.
	 */
	public void startRunStep() {
		if (isAutoPaseSet()) {
			autoP.startAutoPause();
		}

		mStep = preUtil.getInt("step_run", 0);

		AppContext.getMStepLister(this).addStepListener(stepListener);

	}

	int stepEnable;

	/**
	 * While running, each step increments mStep, persists it and refreshes cacheTime. While
	 * auto-paused, steps count into mTStep; once there are 4, the run resumes if cacheTime was at
	 * most 3 seconds ago, and otherwise the count and window start over.
	 */
	private StepListener stepListener = new StepListener() {

		int cacheTime = (int) (System.currentTimeMillis() / 1000);

		@Override
		public void onStepCache() {
		}

		@Override
		public void onStepChange() {
			if (!isRunPause) {
				mStep++;
				preUtil.put("step_run", mStep);
				cacheTime = (int) (System.currentTimeMillis() / 1000);
			} else { 
				if (isAutoPause) { // 自动暂停状态
					mTStep++;
					if (mTStep >= 4) {
						if (((System.currentTimeMillis() / 1000) - cacheTime) <= 3) {
							LogUtil.e("---pause- vover->");
							isAutoPause = false;
							sendBroadcast(new Intent("run_status_auto_resume"));
							isRunPause = false;
							if (mTimer != null) {
								mTimer.resume();
							}
							RunSpeecher.playRestart();
						} else {
							mTStep = 0;
							cacheTime = (int) (System.currentTimeMillis() / 1000);
						}
					}
				}
			}

		}

		@Override
		public void onStepEnable() {
		}

	};

	/**
	 * On each alarm broadcast it requests location updates again.
	 */
	class LocationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e("-------->");
			regiterLocation();
		}
	}

	/**
	 * costTime = now - startTime - pauseTime + saveTime, in whole seconds. Example: started at
	 * 1000, now 1600, 120 seconds paused and nothing saved gives 480.
	 */
	class RunTimeThread implements Runnable {

		private boolean isStop = false;

		private int pausecurTime;

		private int pauseTime = 0;

		private Thread mThread;

		private int startTime;

		private int saveTime;

		public RunTimeThread() {
			mThread = new Thread(this);
			resetTime();
		}

		@Override
		public void run() {

			while (!isStop) {
				try {
					synchronized (RunTimeThread.this) {
						while (isRunPause) {
							// Blocks while paused; resume calls notify on this same monitor to
							// wake it.
							this.wait();
						}
					}
					// Sleeps one second, so costTime, the saved total and the time broadcast
					// update about once a second.
					Thread.sleep(1 * 1000);
					if (!isRunPause) {
						costTime = (int) (System.currentTimeMillis() / 1000) - startTime - pauseTime + saveTime;
						preUtil.put("run_toatal_time", costTime);
						sendBroadcast(new Intent("run_status_updatetime"));
						instertStep();
					}
				} catch (Exception e) {
				}

			}

		}

		public void startThread() {
			mThread.start();
		}

		/**
		 * The interrupt wakes the thread from sleep or wait; the exception is swallowed and the
		 * loop then sees isStop and exits.
		 */
		public void setStop() {
			resetTime();
			isStop = true;
			mThread.interrupt();
		}

		public void suspend() {
			pausecurTime = (int) (System.currentTimeMillis() / 1000);
		}

		/**
		 * Adds the time since suspend to pauseTime. The first resume after construction adds about
		 * 0, because resetTime set pausecurTime to the start time.
		 */
		public synchronized void resume() {
			if (0 == pausecurTime) {
				pausecurTime = (int) (System.currentTimeMillis() / 1000);
			}
			pauseTime += (int) ((System.currentTimeMillis() / 1000) - pausecurTime);

			this.notify();
		}

		public void resetTime() {
			pausecurTime = (int) (System.currentTimeMillis() / 1000);
			pauseTime = 0;
			saveTime = 0;
			startTime = (int) (System.currentTimeMillis() / 1000);
		}

		public void saveTime(int time) {
			saveTime = time;
		}
	}

	/**
	 * -1 means no live session. 0 makes stopRunWithOutChat use sendQmxRunningStop; other values
	 * use the live-room stop.
	 */
	private int groupId = -1;

	/**
	 * Only a non-negative id turns on live mode, which starts the 60-second position heartbeat and
	 * sets the socket chat id.
	 */
	public void setRunType(int groupId) {
		if(groupId >= 0) {
			SocketService.setLiving(true);
			liveGpsHeat();
			this.groupId = groupId;
			SocketService.setChatId(groupId);
		}
	}

	public void sendStartMsg() {
		if (groupId > -1) {
			ChatMsgEntity.sendLiveStartMsg(groupId);
		}
	}

	public void sendGpsSocket(RunLocation rl) {
		if (groupId > -1) {
			LocationClient.sendMyLocation(rl);
		}
	}

	/**
	 * Sends the last accepted position every 60 seconds. It reschedules itself only while preLoca
	 * is non-null, so after a pause clears preLoca the heartbeat stops.
	 */
	private final Runnable liveGpsHeatTask = new Runnable() {

		@Override
		public void run() {
			if (preLoca != null) {
				Gps gps = GpsUtil.gcj_To_Gps84(preLoca.getLatitude(), preLoca.getLongitude());
				RunLocation rl = new RunLocation();
				rl.setLatitude(gps.getWgLat());
				rl.setLongitude(gps.getWgLon());
				rl.setUploadTime(System.currentTimeMillis() / 1000);

				LocationClient.sendMyLocation(rl);
				liveGpsHeat();
			}
		}
	};

	public void liveGpsHeat() {
		// Removing the task first keeps at most one heartbeat pending.
		mHandler.removeCallbacks(liveGpsHeatTask);
		mHandler.postDelayed(liveGpsHeatTask, 60 * 1000);
	}

	/**
	 * Resets groupId after sending, so a later onDestroy skips the live stop.
	 */
	public void stopRunGpsSocket() {
		if (groupId > -1) {
			stopRunWithOutChat(); 
			ChatMsgEntity.sendLiveStopMsg(groupId);
			groupId = -1;
		}
	}

	/**
	 * Takes the position from preLoca, falling back to the last known location, and sends nothing
	 * if both are missing. With a socket session it sends the stop directly; otherwise
	 * LiveRoomClient saves it.
	 */
	public void stopRunWithOutChat() {
		if (groupId > -1) {
			Gps gps = null;
			if (preLoca != null) {
				gps = GpsUtil.gcj_To_Gps84(preLoca.getLatitude(), preLoca.getLongitude());
			} else {
				AMapLocation location = LocationService.getInstance(this).getLastKnowLocation();
				if (null != location) {
					gps = GpsUtil.gcj_To_Gps84(location.getLatitude(), location.getLongitude());
				}
			}
			if (gps != null) {
				RunLocation rl = new RunLocation();
				rl.setLatitude(gps.getWgLat());
				rl.setLongitude(gps.getWgLon());
				rl.setRouteId(routeId);
				
				if(SocketService.getSession()!=null) {

					if(groupId == 0) {
						LocationClient.sendQmxRunningStop(rl, routeId);
					}else {
						LocationClient.sendLiveRoomRunningStop(rl, routeId);
					}
				}else {
					LiveRoomClient.saveLiveStopMsg(this, rl,groupId);
				}
			}
		}
	}

	/**
	 * Volatile because the step listener writes it and the AutoPause thread reads it.
	 */
	volatile int mStep;

	/**
	 * Steps counted while auto-paused, used to detect that running has started again.
	 */
	int mTStep = 0;

	private RunTimeThread mTimer;

	AutoPause autoP = new AutoPause();
	volatile boolean isAutoPause = false;
	
	/**
	 * Every 5 seconds, fewer than 4 new steps pauses the run. Example: 120 steps at the start of
	 * the window and 123 at the end is 3, so the run pauses. The timer is suspended, the pause is
	 * broadcast and announced, and stepListener later resumes the run.
	 */
	class AutoPause implements  Runnable{
		
		int cacheStep;
		Thread mThread;
		volatile boolean isRun = true;
		public  boolean canStepLisenter() { 
			return stepEnable!=2;
		}
		
		public void startAutoPause() {
			if(canStepLisenter()) {
				isRun = true;
				mThread = new Thread(this);
				mThread.start();
			}
		}
		
		/**
		 * The interrupt cuts the 5-second sleep, and with isRun false the loop then ends.
		 */
		public void stop() {
			isRun = false;
			if(mThread!=null) {
				mThread.interrupt();
			}
		}
		
		@Override
		public void run() {
			while (isRun) {
				cacheStep = mStep;
				if(!isAutoPause) {
					try {
						Thread.sleep(5000);
						if (mStep-cacheStep<4) {
							LogUtil.e("---pause- start->");
							isAutoPause = true;
							sendBroadcast(new Intent("run_status_auto_pause"));
							isRunPause = true; 
							if (mTimer != null) {
								mTimer.suspend();
							}
							RunSpeecher.playPause();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	
	/**
	 * Receives chat messages and the four run-status actions; onDestroy unregisters them.
	 */
	protected void registReciever() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("action_living_chat_receive_msg");

		mFilter.addAction("run_status_start");
		mFilter.addAction("run_status_stop");
		mFilter.addAction("run_status_pause");
		mFilter.addAction("run_status_resume");
		registerReceiver(gpsReceiver, mFilter);
	}
	
	/**
	 * receiver for chat(im) messages and run status actions
	 */
	protected BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
 
		// Acts only in live mode, on group type 0, message type 2 with a non-empty option. The
		// option must split into exactly 4 comma fields, with field 1 equal to the current user
		// id; field 0 selects which voice cue plays.
		private void receiveMsgFromSocket(ChatMessage message) {
			if(groupId >= 0 && message!=null&&message.getGroupType()==0&&message.getType()==2 && !(ObjectUtil.isNullOrEmpty(message.getOption()))) {
				String[] options = message.getOption().split(","); 
				if(options.length == 4&& String.valueOf(UserUtil.getUserId()).equals(options[1])) {
					if("12".equals( options[0])) {
						VoiceLocaUtil.playLocVoice(GPSService.this,message,mHandler);
					}else if("14".equals( options[0])) {
						VoiceLocaUtil.playLocJiayou(GPSService.this);
					}else if("11".equals( options[0])) {
						VoiceLocaUtil.playLocDog(GPSService.this);
					}
				}
			}
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("action_living_chat_receive_msg".equals(intent.getAction())) {
				receiveMsgFromSocket((ChatMessage) intent.getSerializableExtra("chat_data"));
			}else if ("run_status_start".equals(intent.getAction())) {
				LogUtil.e("---runStart-->");
				// Live mode is set before runStart, so sendStartMsg already sees the group id.
				setRunType(intent.getIntExtra("intent_run_live_id", -1));
				runStart();
			} else if ("run_status_stop".equals(intent.getAction())) {
				LogUtil.e("---runstop-->");
				runStop();
			} else if ("run_status_pause".equals(intent.getAction())) {
				LogUtil.e("---run pause-->");
				runPause();
			} else if ("run_status_resume".equals(intent.getAction())) {
				LogUtil.e("---run resume-->");
				runResume();
			} 
			
		}
	};

	
}
