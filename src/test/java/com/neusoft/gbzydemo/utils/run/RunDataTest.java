/*
 * Checks run figures under Robolectric on RunTracks tracks of points 100 m apart, so each expected
 * total traces back to point counts and seconds per point.
 */
package com.neusoft.gbzydemo.utils.run;

import static org.junit.Assert.assertEquals;

import com.neusoft.gbzydemo.db.dao.RunLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The run's figures: pace text, the track's bytes and what is rebuilt from them (pauses leave out
 * their time and way), splits and best times.
 */
@RunWith(RobolectricTestRunner.class)
public class RunDataTest {

	@Test
	public void paceIsTimeForAKilometre() {
		// 1500 s over 5000 m is 300 s per kilometre.
		assertEquals("5′00″", RunDataFormatUtil.getPace(1500, 5000));
		assertEquals("0′0″", RunDataFormatUtil.getPace(600, 0));
		assertEquals("2.34", RunDataFormatUtil.getLengthFormate(2349.9));
		assertEquals("01:01:05", RunDataFormatUtil.getTimeFormater(3665, false));
	}

	@Test
	public void pausesCountNeitherTimeNorWay() {
		List<RunLocation> run = RunTracks.points(11, 30, 1000);
		// A copy of point 5 and a 600 s shift of every later point leave a 630 s gap there, which
		// counts as a pause.
		run.add(6, RunTracks.points(6, 30, 1000).get(5));
		for (int i = 7; i < run.size(); i++) {
			run.get(i).setUploadTime(run.get(i).getUploadTime() + 600);
		}
		List<RunLocation> back = RunDataExUtil.getRoutePosition(RunDataExUtil.getRunGpsData(run));
		// Only the 30 s, 100 m step after the pause drops out: 300 - 30 = 270 s and 1000 - 100 =
		// 900 m.
		assertEquals(270, RunDataExUtil.getTotalTimeByGpsList(back));
		List<RunLocation> full = RunDataExUtil.recoveryGpsList(back, Arrays.asList(60, 60, 60, 60, 60, 60, 60, 60, 60, 60), 1000);
		RunLocation last = full.get(full.size() - 1);
		assertEquals(900, last.getLength(), 1);
		assertEquals(270, last.getCostTime());
		// Nine counted steps of 60 each give 540.
		assertEquals(540, last.getStep());
		assertEquals(2, RunDataExUtil.getMapLine(full).size());
	}

	@Test
	public void splitsAndBestTimesComeFromThePoints() {
		List<RunLocation> run = RunTracks.points(26, 0, 0);
		for (int i = 0; i <= 25; i++) {
			RunLocation rl = run.get(i);
			rl.setLength(i * 100);
			// The first 1000 m take 30 s per 100 m and the rest 40 s, so the fastest kilometre
			// takes 300 s and the slowest 400 s.
			rl.setCostTime(i < 10 ? i * 30 : 300 + (i - 10) * 40);
		}
		assertEquals(4, RunDataExUtil.getPerKm(run, 1000).size());
		assertEquals(300, RunDataUtil.getFastTime(2500, 1, run));
		assertEquals(400, RunDataUtil.getSlowOneTime(2500, run));
		assertEquals(0, RunDataUtil.getFastTime(2500, 5, run));
	}
}
