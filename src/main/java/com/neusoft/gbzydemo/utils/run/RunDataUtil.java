package com.neusoft.gbzydemo.utils.run;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.neusoft.gbzydemo.db.dao.RunLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Figures worked out from a run's points and steps: best and worst times over a distance, and the
 * per-stretch and per-minute lists the analysis charts draw. Lengths in metres, times in seconds.
 */
public class RunDataUtil {

	/**
	 * Length of a track as stored (points with their times), pauses left out.
	 */
	public static double getLengthByRuteList(List<RunLocation> list) {
		double length = 0;
		if (list != null) {
			for (int i = 1; i < list.size(); i++) {
				if (!RunDataExUtil.isPauseGap(list, i)) {
					length += distance(list.get(i - 1), list.get(i));
				}
			}
		}
		return length;
	}

	/**
	 * The time of each stretch of the given metres along a track (points with their times): maps
	 * with "time" (seconds the stretch took), "length" (metres at its end), "startTime" and
	 * "endTime" (seconds of running at its ends). A last part stretch of at least a tenth is given
	 * the time a whole one would take at its pace.
	 */
	public static List<Map<String, Double>> getPaceListFromRemont(List<RunLocation> list, int segment) {
		List<Map<String, Double>> result = new ArrayList<Map<String, Double>>();
		if (list == null || list.size() < 2) {
			return result;
		}
		double length = 0;
		double time = 0;
		double segStartTime = 0;
		int next = 1;
		for (int i = 1; i < list.size(); i++) {
			if (RunDataExUtil.isPauseGap(list, i)) {
				continue;
			}
			double d = distance(list.get(i - 1), list.get(i));
			double t = Math.max(0, list.get(i).getUploadTime() - list.get(i - 1).getUploadTime());
			while (d > 0 && length + d >= next * (double) segment) {
				double part = (next * (double) segment - length) / d;
				double at = time + t * part;
				result.add(pace(at - segStartTime, next * (double) segment, segStartTime, at));
				segStartTime = at;
				next++;
			}
			length += d;
			time += t;
		}
		double rest = length - (next - 1) * (double) segment;
		if (rest >= segment / 10.0 && time > segStartTime) {
			result.add(pace((time - segStartTime) * segment / rest, length, segStartTime, time));
		}
		return result;
	}

	private static Map<String, Double> pace(double time, double length, double start, double end) {
		Map<String, Double> map = new HashMap<String, Double>();
		map.put("time", time);
		map.put("length", length);
		map.put("startTime", start);
		map.put("endTime", end);
		return map;
	}

	/**
	 * Steps of each stretch of the given seconds of running (a multiple of the 30-second step
	 * entries): maps with "steps" and "time" (seconds of running at the stretch's end).
	 */
	public static List<Map<String, Double>> getRateAnalyseFromRemont(List<Integer> steps, int seconds) {
		List<Map<String, Double>> result = new ArrayList<Map<String, Double>>();
		if (steps == null) {
			return result;
		}
		int per = Math.max(1, seconds / RunDataExUtil.STEP_SLOT);
		for (int i = 0; i < steps.size(); i += per) {
			double sum = 0;
			int end = Math.min(steps.size(), i + per);
			for (int k = i; k < end; k++) {
				sum += steps.get(k);
			}
			Map<String, Double> map = new HashMap<String, Double>();
			map.put("steps", sum);
			map.put("time", (double) end * RunDataExUtil.STEP_SLOT);
			result.add(map);
		}
		return result;
	}

	/**
	 * Cadence (steps a minute) in each stretch of a pace list, from the 30-second steps; startTime
	 * shifts the stretches' times (seconds of running) onto the steps'. Maps with "steps" and
	 * "length".
	 */
	public static List<Map<String, Double>> getStepsAnalyseForRemount(long startTime, List<Map<String, Double>> paceList,
			List<Integer> steps) {
		List<Map<String, Double>> result = new ArrayList<Map<String, Double>>();
		if (paceList == null) {
			return result;
		}
		for (Map<String, Double> pace : paceList) {
			double from = pace.get("startTime") + startTime;
			double to = pace.get("endTime") + startTime;
			double cadence = 0;
			if (to > from) {
				cadence = (RunDataExUtil.stepsAt(steps, to) - RunDataExUtil.stepsAt(steps, from)) * 60.0 / (to - from);
			}
			Map<String, Double> map = new HashMap<String, Double>();
			map.put("steps", cadence);
			map.put("length", pace.get("length"));
			result.add(map);
		}
		return result;
	}

	/**
	 * The shortest time (seconds) the run took for the given kilometres anywhere along it (21 and
	 * 42 stand for the half and the full marathon), from the points' lengths and running times;
	 * 0 when the run is shorter.
	 */
	public static int getFastTime(double recordM, int km, List<RunLocation> list) {
		double distance = km == 21 ? 21097.5 : km == 42 ? 42195 : km * 1000.0;
		if (list == null || list.size() < 2 || recordM < distance
				|| list.get(list.size() - 1).getLength() < distance) {
			return 0;
		}
		double best = Double.MAX_VALUE;
		int start = 0;
		for (int end = 1; end < list.size(); end++) {
			RunLocation e = list.get(end);
			if (e.getLength() - list.get(0).getLength() < distance) {
				continue;
			}
			while (start + 1 < end && e.getLength() - list.get(start + 1).getLength() >= distance) {
				start++;
			}
			RunLocation s = list.get(start);
			double covered = e.getLength() - s.getLength();
			double time = e.getCostTime() - s.getCostTime();
			if (covered > 0) {
				best = Math.min(best, time * distance / covered);
			}
		}
		return best == Double.MAX_VALUE ? 0 : (int) Math.round(best);
	}

	/**
	 * The time (seconds) of the slowest whole kilometre of the run; 0 when it has none.
	 */
	public static int getSlowOneTime(double length, List<RunLocation> list) {
		if (length < 1000 || list == null) {
			return 0;
		}
		List<RunLocation> perKm = RunDataExUtil.getPerKm(list, 1000);
		int slow = 0;
		for (int i = 1; i < perKm.size(); i++) {
			RunLocation s = perKm.get(i - 1);
			RunLocation e = perKm.get(i);
			double covered = e.getLength() - s.getLength();
			if (covered >= 1000) {
				slow = Math.max(slow, (int) Math.round((e.getCostTime() - s.getCostTime()) * 1000.0 / covered));
			}
		}
		return slow;
	}

	private static double distance(RunLocation a, RunLocation b) {
		return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
				new LatLng(b.getLatitude(), b.getLongitude()));
	}
}
