package com.neusoft.gbzydemo.utils.voice;

import com.neusoft.gbzydemo.application.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The voice clips (assets) that make up the run's spoken prompts, one folder a voice
 * ("point_voice/run_N/", N the voice setting "run_yy_type"). A prompt is a list of clips played
 * back to back: words, and numbers read out clip by clip (digits, "ten", "hundred").
 */
public class VoiceDataUtil {

	private static String dir(int voice) {
		return "point_voice/run_" + voice + "/";
	}

	private static String clip(int voice, String name) {
		return dir(voice) + name + ".mp3";
	}

	/** Prompt: the run goes on. */
	public static String getResume(int voice) {
		return clip(voice, "resume");
	}

	/** Prompt: the run is paused. */
	public static String getPause(int voice) {
		return clip(voice, "pause");
	}

	/** A sample of the chosen voice. */
	public static String getRunSet(int voice) {
		return clip(voice, "run_set");
	}

	/**
	 * Prompt at each kilometre: the kilometres run, the time so far, the pace of the last
	 * kilometre and the average pace (paces as minutes′seconds″; a pace of none is left out).
	 */
	public static List<String> getCurrLength(int totalMeters, int totalTime, String realTimePace, String avgPace, int voice) {
		List<String> list = new ArrayList<String>();
		list.add(clip(voice, "run_length"));
		addNumber(list, totalMeters / 1000, voice);
		list.add(clip(voice, "km"));
		list.add(clip(voice, "run_time"));
		addTime(list, totalTime / 3600, totalTime % 3600 / 60, totalTime % 60, voice);
		addPace(list, "pace_last_km", realTimePace, voice);
		addPace(list, "pace_avg", avgPace, voice);
		return list;
	}

	/** Prompt 100 m before a mark of the given kind (PointType). */
	public static List<String> getLastPointAhead100(int type, int voice) {
		List<String> list = new ArrayList<String>();
		list.add(clip(voice, "ahead_100"));
		list.add(clip(voice, "point_" + type));
		return list;
	}

	/** Prompt at a mark of the given kind, with the kilometres to the next mark. */
	public static List<String> getPointAhead100WithNext(int type, int afterMile, int voice) {
		List<String> list = new ArrayList<String>();
		list.add(clip(voice, "passed"));
		list.add(clip(voice, "point_" + type));
		list.add(clip(voice, "next_point"));
		addNumber(list, afterMile, voice);
		list.add(clip(voice, "km"));
		return list;
	}

	/** The clips' bytes one after another (raw sound data). Clips that cannot be read are skipped. */
	public static ByteBuffer getAudioData(List<String> files) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (String f : files) {
			try {
				InputStream in = AppContext.getInstance().getAssets().open(f);
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ByteBuffer.wrap(out.toByteArray());
	}

	private static void addPace(List<String> list, String title, String pace, int voice) {
		int[] ms = parsePace(pace);
		if (ms == null) {
			return;
		}
		list.add(clip(voice, title));
		addNumber(list, ms[0], voice);
		list.add(clip(voice, "minute"));
		addNumber(list, ms[1], voice);
		list.add(clip(voice, "second"));
	}

	private static void addTime(List<String> list, int h, int m, int s, int voice) {
		if (h > 0) {
			addNumber(list, h, voice);
			list.add(clip(voice, "hour"));
		}
		addNumber(list, m, voice);
		list.add(clip(voice, "minute"));
		addNumber(list, s, voice);
		list.add(clip(voice, "second"));
	}

	/** Minutes and seconds of a pace written m′ss″; null for no pace. */
	static int[] parsePace(String pace) {
		if (pace == null) {
			return null;
		}
		int a = pace.indexOf('′');
		int b = pace.indexOf('″');
		if (a <= 0 || b <= a) {
			return null;
		}
		try {
			int m = Integer.parseInt(pace.substring(0, a));
			int s = Integer.parseInt(pace.substring(a + 1, b));
			return m == 0 && s == 0 ? null : new int[] { m, s };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A number under 1000 read out: 305 as 3, hundred, 0, 5; 25 as 2, ten, 5; 10 as ten. */
	static void addNumber(List<String> list, int n, int voice) {
		n = Math.max(0, Math.min(999, n));
		int h = n / 100;
		int t = n % 100 / 10;
		int u = n % 10;
		if (h > 0) {
			list.add(clip(voice, "num_" + h));
			list.add(clip(voice, "num_hundred"));
			if (t == 0 && u > 0) {
				list.add(clip(voice, "num_0"));
			}
		}
		if (t > 0) {
			if (t > 1 || h > 0) {
				list.add(clip(voice, "num_" + t));
			}
			list.add(clip(voice, "num_ten"));
		}
		if (u > 0 || n == 0) {
			list.add(clip(voice, "num_" + u));
		}
	}
}
