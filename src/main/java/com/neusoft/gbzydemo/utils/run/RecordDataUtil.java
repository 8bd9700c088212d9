package com.neusoft.gbzydemo.utils.run;

import com.neusoft.gbzydemo.db.dao.DayRecord;
import com.neusoft.gbzydemo.db.dao.Record;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Packs one day's records (runs and step counts) into the day's summary, which is what is kept
 * and uploaded once the day is over.
 */
public class RecordDataUtil {

	/** Bytes of one record in a day's data. */
	public static final int RECORD_SIZE = 44;

	/**
	 * The day's totals (distance, steps, calories, time from each record's start to its end) with
	 * the goal, and the records themselves as data: per record an int type, a long start, a long
	 * end (seconds), an int steps, an int calories, a double metres and a long run id (0 for none),
	 * big-endian.
	 */
	public static DayRecord getRecordByDay(List<Record> records, double goal) {
		DayRecord day = new DayRecord();
		ByteBuffer buf = ByteBuffer.allocate(records.size() * RECORD_SIZE);
		double mileage = 0;
		int step = 0;
		int calori = 0;
		int time = 0;
		for (Record r : records) {
			mileage += r.getMileage();
			step += r.getStep();
			calori += r.getCalori();
			time += (int) Math.max(0, r.getEndTime() - r.getStartTime());
			buf.putInt(r.getType());
			buf.putLong(r.getStartTime());
			buf.putLong(r.getEndTime());
			buf.putInt(r.getStep());
			buf.putInt(r.getCalori());
			buf.putDouble(r.getMileage());
			buf.putLong(routeId(r.getRouteId()));
		}
		day.setData(buf.array());
		day.setDate(records.isEmpty() ? 0 : records.get(0).getDate());
		day.setUserId(records.isEmpty() ? 0 : records.get(0).getUserId());
		day.setMileage(mileage);
		day.setStep(step);
		day.setCaloris(calori);
		day.setTotalTime(time);
		day.setGoal((long) goal);
		return day;
	}

	private static long routeId(String routeId) {
		try {
			return routeId == null || routeId.length() == 0 ? 0 : Long.parseLong(routeId);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
