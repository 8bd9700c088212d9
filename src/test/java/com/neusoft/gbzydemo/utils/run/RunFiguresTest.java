/*
 * Checks the pace, distance and time texts, with their empty and hour-less forms.
 */
package com.neusoft.gbzydemo.utils.run;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The run figures as the run, home and run-group screens show them. */
public class RunFiguresTest {

	@Test
	public void paceIsTimePerKilometreAndNoneWithoutDistanceOrTime() {
		assertEquals("5′00″", RunDataFormatUtil.getPace(1500, 5000));
		// 365 s is 6 minutes 5 seconds, with the seconds padded to two digits.
		assertEquals("6′05″", RunDataFormatUtil.getPace(365));
		assertEquals(RunDataFormatUtil.PACE_NONE, RunDataFormatUtil.getPace(1500, 0));
		assertEquals(RunDataFormatUtil.PACE_NONE, RunDataFormatUtil.getPace(0, 5000));
	}

	@Test
	public void distanceIsCutNotRoundedAndTimesShowHoursOnlyWhenThereAreAny() {
		// 999 m is 0.999 km, cut to 0.99 rather than rounded up.
		assertEquals("0.99", RunDataFormatUtil.getLengthFormate(999));
		assertEquals("01:05:30", RunDataFormatUtil.getTimeFormater(3930L));
		assertEquals("5分30秒", RunDataFormatUtil.getTimeFormater(330, true));
		// 3930 s is 1 h 5 min 30 s; 330 s has no hour part.
		assertEquals("1小时05分30秒", RunDataFormatUtil.getTimeFormater(3930, true));
	}
}
