package com.neusoft.gbzydemo.utils.run;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.entity.live.LivePositionEntity;
import com.neusoft.gbzydemo.ui.view.run.MarkerView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The byte forms of a run (as saved locally and sent to the server) and what is rebuilt from them.
 * <ul>
 * <li>track ({@link #getRunGpsData}): per point a double latitude, a double longitude (WGS-84) and
 * an int time in seconds, 20 bytes, big-endian;</li>
 * <li>track extension ({@link #getRunGpsDataEx}): per point three ints, altitude, horizontal and
 * vertical accuracy, 12 bytes;</li>
 * <li>steps ({@link #getDataStep}): a long start time in seconds, then one int per 30 seconds of
 * running: the steps taken in that half minute.</li>
 * </ul>
 * A pause is marked in the track by the point before it stored twice: the way from the repeated
 * point to the next one (made while paused) counts neither time nor distance.
 */
public class RunDataExUtil {

	/** Bytes of one track point. */
	public static final int GPS_POINT_SIZE = 20;
	/** Bytes of one point of the track extension. */
	public static final int GPS_EX_POINT_SIZE = 12;
	/** Seconds of running one step entry covers. */
	public static final int STEP_SLOT = 30;

	/** Stride (metres a step) above which a stretch counts as not run on foot. */
	private static final double MAX_STRIDE = 8;
	/** Pace (seconds a kilometre) under which a stretch counts as not run on foot. */
	private static final int MIN_PACE = 130;

	/**
	 * The track of a run as bytes.
	 */
	public static byte[] getRunGpsData(List<RunLocation> list) {
		ByteBuffer buf = ByteBuffer.allocate(list.size() * GPS_POINT_SIZE);
		for (RunLocation rl : list) {
			buf.putDouble(rl.getLatitude());
			buf.putDouble(rl.getLongitude());
			buf.putInt((int) rl.getUploadTime());
		}
		return buf.array();
	}

	/**
	 * Altitude and accuracies of each point, in the order of the track.
	 */
	public static byte[] getRunGpsDataEx(List<RunLocation> list) {
		ByteBuffer buf = ByteBuffer.allocate(list.size() * GPS_EX_POINT_SIZE);
		for (RunLocation rl : list) {
			buf.putInt((int) rl.getAltitude());
			buf.putInt(rl.getAccuracy());
			buf.putInt(rl.getlAccuracy());
		}
		return buf.array();
	}

	/**
	 * The points of a track (latitude, longitude, time); null for no data.
	 */
	public static List<RunLocation> getRoutePosition(byte[] data) {
		if (data == null) {
			return null;
		}
		List<RunLocation> list = new ArrayList<RunLocation>();
		ByteBuffer buf = ByteBuffer.wrap(data);
		while (buf.remaining() >= GPS_POINT_SIZE) {
			RunLocation rl = new RunLocation();
			rl.setLatitude(buf.getDouble());
			rl.setLongitude(buf.getDouble());
			rl.setUploadTime(buf.getInt() & 0xffffffffL);
			list.add(rl);
		}
		return list;
	}

	/**
	 * The points of a track as they are stored (a pause shows as a repeated point).
	 */
	public static List<LatLng> getRouteLatLng(byte[] data) {
		List<LatLng> list = new ArrayList<LatLng>();
		List<RunLocation> points = getRoutePosition(data);
		if (points != null) {
			for (RunLocation rl : points) {
				list.add(new LatLng(rl.getLatitude(), rl.getLongitude()));
			}
		}
		return list;
	}

	/**
	 * The steps of a run: its start time, then the steps of each half minute of running, taken from
	 * the half-minute rows (cumulative steps at a time) and the run's final time and steps.
	 */
	public static byte[] getDataStep(List<RouteAnalysis> stepRows, long startTime, int costTime, int totalStep) {
		List<Integer> steps = new ArrayList<Integer>();
		int lastStep = 0;
		int lastTime = 0;
		if (stepRows != null) {
			for (RouteAnalysis ra : stepRows) {
				steps.add(Math.max(0, ra.getStep() - lastStep));
				lastStep = ra.getStep();
				lastTime = ra.getTime();
			}
		}
		if (costTime > lastTime && totalStep >= lastStep) {
			steps.add(totalStep - lastStep);
		}
		ByteBuffer buf = ByteBuffer.allocate(8 + steps.size() * 4);
		buf.putLong(startTime);
		for (Integer s : steps) {
			buf.putInt(s);
		}
		return buf.array();
	}

	/** The start time (seconds) kept in step data, 0 when there is none. */
	public static long getStepStartTime(byte[] data) {
		if (data == null || data.length < 8) {
			return 0;
		}
		return ByteBuffer.wrap(data).getLong();
	}

	/** The steps of each half minute kept in step data. */
	public static List<Integer> getStepList(byte[] data) {
		List<Integer> list = new ArrayList<Integer>();
		if (data == null || data.length < 8) {
			return list;
		}
		ByteBuffer buf = ByteBuffer.wrap(data);
		buf.getLong();
		while (buf.remaining() >= 4) {
			list.add(buf.getInt());
		}
		return list;
	}

	/**
	 * Whether the way into point i is a pause (it starts at a repeated point).
	 */
	public static boolean isPauseGap(List<RunLocation> list, int i) {
		return i >= 2 && samePlace(list.get(i - 1), list.get(i - 2));
	}

	private static boolean samePlace(RunLocation a, RunLocation b) {
		return a.getLatitude() == b.getLatitude() && a.getLongitude() == b.getLongitude();
	}

	private static double distance(RunLocation a, RunLocation b) {
		return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
				new LatLng(b.getLatitude(), b.getLongitude()));
	}

	/**
	 * Seconds run along a track: the time between its points, less the pauses.
	 */
	public static int getTotalTimeByGpsList(List<RunLocation> list) {
		int total = 0;
		if (list != null) {
			for (int i = 1; i < list.size(); i++) {
				if (!isPauseGap(list, i)) {
					total += (int) Math.max(0, list.get(i).getUploadTime() - list.get(i - 1).getUploadTime());
				}
			}
		}
		return total;
	}

	/**
	 * Gives each point of a track what the run knew of it: its running time (from the start time,
	 * less pauses), its length so far and its steps so far (from the half-minute steps).
	 */
	public static List<RunLocation> recoveryGpsList(List<RunLocation> list, List<Integer> steps, long startTime) {
		List<RunLocation> result = new ArrayList<RunLocation>();
		if (list == null || list.isEmpty()) {
			return result;
		}
		long first = list.get(0).getUploadTime();
		int time = startTime > 0 && first > startTime ? (int) (first - startTime) : 0;
		double length = 0;
		for (int i = 0; i < list.size(); i++) {
			RunLocation rl = list.get(i);
			if (i > 0 && !isPauseGap(list, i)) {
				RunLocation pre = list.get(i - 1);
				time += (int) Math.max(0, rl.getUploadTime() - pre.getUploadTime());
				length += distance(pre, rl);
			}
			rl.setCostTime(time);
			rl.setLength(length);
			rl.setStep(stepsAt(steps, time));
			result.add(rl);
		}
		return result;
	}

	/** Steps taken by the given second of running, the half minute under way counted in part. */
	public static int stepsAt(List<Integer> steps, double time) {
		if (steps == null || time <= 0) {
			return 0;
		}
		double total = 0;
		int slot = (int) (time / STEP_SLOT);
		for (int k = 0; k < slot && k < steps.size(); k++) {
			total += steps.get(k);
		}
		if (slot < steps.size()) {
			total += steps.get(slot) * (time - slot * STEP_SLOT) / STEP_SLOT;
		}
		return (int) Math.round(total);
	}

	/**
	 * The points that count: those whose horizontal accuracy is known to be worse than 120 m (the
	 * limit the run itself keeps points by) are left out.
	 */
	public static List<RunLocation> getEffGpsList(List<RunLocation> list) {
		List<RunLocation> result = new ArrayList<RunLocation>();
		if (list != null) {
			for (RunLocation rl : list) {
				if (rl.getAccuracy() < 120) {
					result.add(rl);
				}
			}
		}
		return result;
	}

	/**
	 * The time, steps and length of the stretches not run on foot: each 100 m whose pace is under
	 * 2′10″ a kilometre, or, when the run counted steps, whose stride is over 8 m or which has no
	 * steps. Keys "costTime" (Integer), "step" (Integer) and "length" (Double).
	 */
	public static Map<String, Object> getErrStepAndTime(List<RunLocation> list) {
		int errTime = 0;
		int errStep = 0;
		double errLength = 0;
		if (list != null && list.size() > 1) {
			boolean hasSteps = list.get(list.size() - 1).getStep() > 0;
			List<RunLocation> perHm = getPerHm(list, 100);
			for (int i = 1; i < perHm.size(); i++) {
				RunLocation from = perHm.get(i - 1);
				RunLocation to = perHm.get(i);
				double length = to.getLength() - from.getLength();
				int time = to.getCostTime() - from.getCostTime();
				int step = to.getStep() - from.getStep();
				if (length <= 0) {
					continue;
				}
				boolean err = time * 1000.0 / length < MIN_PACE;
				if (hasSteps) {
					err = err || step <= 0 || length / step > MAX_STRIDE;
				}
				if (err) {
					errTime += Math.max(0, time);
					errStep += Math.max(0, step);
					errLength += length;
				}
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("costTime", errTime);
		map.put("step", errStep);
		map.put("length", errLength);
		return map;
	}

	/**
	 * The track's lines as the map draws them (GCJ-02), a new line after each pause.
	 */
	public static List<List<LatLng>> getMapLine(List<RunLocation> list) {
		List<List<LatLng>> lines = new ArrayList<List<LatLng>>();
		if (list == null || list.isEmpty()) {
			return lines;
		}
		List<LatLng> line = new ArrayList<LatLng>();
		lines.add(line);
		for (int i = 0; i < list.size(); i++) {
			RunLocation rl = list.get(i);
			if (isPauseGap(list, i)) {
				line = new ArrayList<LatLng>();
				lines.add(line);
			} else if (i > 0 && samePlace(rl, list.get(i - 1))) {
				continue;
			}
			line.add(GpsTransform.transformFromWGSToGCJ(new LatLng(rl.getLatitude(), rl.getLongitude())));
		}
		return lines;
	}

	/**
	 * What the map shows along the lines: "markers", a MarkerView at each whole kilometre, and
	 * "length", the metres of the lines.
	 */
	public static Map<String, Object> getRouteDataMap(Context context, List<List<LatLng>> lines) {
		List<MarkerView> markers = new ArrayList<MarkerView>();
		double length = 0;
		int km = 1;
		for (List<LatLng> line : lines) {
			for (int i = 1; i < line.size(); i++) {
				length += AMapUtils.calculateLineDistance(line.get(i - 1), line.get(i));
				if (length >= km * 1000) {
					MarkerView mv = new MarkerView(context, R.drawable.icon_run_position_mid, String.valueOf(km));
					mv.setLatLng(line.get(i));
					markers.add(mv);
					km = (int) (length / 1000) + 1;
				}
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("markers", markers);
		map.put("length", length);
		return map;
	}

	/**
	 * The points splitting a run into stretches of the given metres: the first point, then the
	 * first point at or past each multiple, then the last point when a part stretch is left.
	 */
	public static List<RunLocation> getPerKm(List<RunLocation> route, int constKm) {
		double lc = 0;
		int perKm = 1;
		List<RunLocation> data = new ArrayList<RunLocation>();
		if (route != null && route.size() > 0) {
			data.add(route.get(0));
			for (int i = 1; i < route.size(); i++) {
				lc = route.get(i).getLength();
				if (lc >= perKm * constKm) {
					data.add(route.get(i));
					perKm = (int) (lc / constKm) + 1;
				}
			}
			if (lc % constKm > 0 && data.get(data.size() - 1) != route.get(route.size() - 1)) {
				data.add(route.get(route.size() - 1));
			}
		}
		return data;
	}

	/** As {@link #getPerKm}, for the hundred-metre stretches. */
	public static List<RunLocation> getPerHm(List<RunLocation> route, int constHm) {
		return getPerKm(route, constHm);
	}

	/** Metres between two live positions. */
	public static double calculateLineDistance(LivePositionEntity a, LivePositionEntity b) {
		return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
				new LatLng(b.getLatitude(), b.getLongitude()));
	}
}
