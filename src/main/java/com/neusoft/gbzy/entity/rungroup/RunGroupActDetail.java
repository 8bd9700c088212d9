package com.neusoft.gbzy.entity.rungroup;

/**
 * Detail of a club activity. repeatDay "0" marks a one-off activity, otherwise the days of the week.
 * Times are in seconds, distances in metres, tarPace in seconds a kilometre.
 */
public class RunGroupActDetail {
	public int status;
	public int actId;
	public String name;
	public String city;
	public String repeatDay;
	public String tarLocation;
	public int tarPace;
	public double tarMileage;
	public double latitude;
	public double longitude;
	public long startTime;
	/** the user's role in the club: 1 creator, 2 admin */
	public int role;
	public Club club;

	public static class Club {
		public long clubId;
		public int avatarVersion;
	}
}
