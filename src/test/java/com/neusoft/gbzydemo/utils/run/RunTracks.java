package com.neusoft.gbzydemo.utils.run;

import android.location.Location;

import com.neusoft.gbzydemo.db.dao.RunLocation;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks for the run tests: points 100 m apart going north, and step data.
 */
public final class RunTracks {

	private RunTracks() {
	}

	/** count points 100 m apart, each the given seconds after the one before, from start. */
	public static List<RunLocation> points(int count, int secondsPer100m, long start) {
		float[] d = new float[1];
		Location.distanceBetween(31.2, 121.4, 31.3, 121.4, d);
		List<RunLocation> list = new ArrayList<RunLocation>();
		for (int i = 0; i < count; i++) {
			RunLocation rl = new RunLocation();
			rl.setLatitude(31.2 + i * 10.0 / d[0]);
			rl.setLongitude(121.4);
			rl.setUploadTime(start + i * secondsPer100m);
			rl.setAltitude(10);
			rl.setAccuracy(5);
			rl.setlAccuracy(5);
			list.add(rl);
		}
		return list;
	}

	/** Step data from start: the given steps in each of the half minutes. */
	public static byte[] steps(long start, int halfMinutes, int steps) {
		ByteBuffer buf = ByteBuffer.allocate(8 + halfMinutes * 4);
		buf.putLong(start);
		for (int i = 0; i < halfMinutes; i++) {
			buf.putInt(steps);
		}
		return buf.array();
	}
}
