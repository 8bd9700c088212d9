/*
 * Carries every field of an activity being created or edited: creator, name, type, distance
 * target, start, stop and deadline times, repeat days, place and coordinates, invited members,
 * teams, joining consent, description and club. Setters store values as given, with no checks.
 * clone gives a field-by-field copy, and equals and hashCode cover all twenty-one fields, so a
 * copy taken before editing equals the edited request only if nothing changed.
 */
package com.neusoft.gbzydemo.entity.request.runth;

/**
 * Parameters of createActivity and editActivity; the field names are the request parameter names.
 * Times are in seconds, targetMiles in metres.
 */
public class RunthCreateRequest implements Cloneable {
	private long creatorId;
	private String name;
	/** 2 personal, 3 team */
	private int type;
	private double targetMiles;
	private long startTime;
	private long stopTime;
	private long deadline;
	/** days of the week, e.g. "1,3,5"; empty for a one-off activity */
	private String repeat;
	private String location;
	private String city;
	private double latitude;
	private double longitude;
	/** ids of the invited users, comma separated */
	private String members;
	private int teams;
	private String teamIndex;
	private int verify;
	private String verifyItem;
	private int isCreatorJoin;
	private String description;
	private long clubId;
	private int clubVisible;

	public void setCreatorId(long creatorId) {
		this.creatorId = creatorId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getTargetMiles() {
		return targetMiles;
	}

	public void setTargetMiles(double targetMiles) {
		this.targetMiles = targetMiles;
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * Stored as given: nothing here checks that startTime, stopTime and deadline are in order, or
	 * that they are seconds rather than milliseconds.
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStopTime() {
		return stopTime;
	}

	public void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}

	public long getDeadline() {
		return deadline;
	}

	public void setDeadline(long deadline) {
		this.deadline = deadline;
	}

	public String getRepeat() {
		return repeat;
	}

	/**
	 * An empty string and null are different values to equals and hashCode, so a copy holding ""
	 * is unequal to a request holding null.
	 */
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getMembers() {
		return members;
	}

	/**
	 * Compared as one string, so the same ids in another order, such as "1,2" and "2,1", make two
	 * requests unequal.
	 */
	public void setMembers(String members) {
		this.members = members;
	}

	public int getTeams() {
		return teams;
	}

	public void setTeams(int teams) {
		this.teams = teams;
	}

	public void setTeamIndex(String teamIndex) {
		this.teamIndex = teamIndex;
	}

	public int getVerify() {
		return verify;
	}

	public void setVerify(int verify) {
		this.verify = verify;
	}

	public String getVerifyItem() {
		return verifyItem;
	}

	public void setVerifyItem(String verifyItem) {
		this.verifyItem = verifyItem;
	}

	public int getIsCreatorJoin() {
		return isCreatorJoin;
	}

	public void setIsCreatorJoin(int isCreatorJoin) {
		this.isCreatorJoin = isCreatorJoin;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setClubId(long clubId) {
		this.clubId = clubId;
	}

	public void setClubVisible(int clubVisible) {
		this.clubVisible = clubVisible;
	}

	@Override
	public RunthCreateRequest clone() {
		try {
			// A shallow copy is enough: every field is a primitive or a String, which cannot
			// change, so the copy shares nothing mutable with the original.
			return (RunthCreateRequest) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		RunthCreateRequest r = (RunthCreateRequest) o;
		// Compares the thirteen primitive fields first, with the doubles going through
		// Double.compare so that NaN matches NaN, and then the eight strings through the null-safe
		// same.
		return creatorId == r.creatorId && type == r.type && Double.compare(targetMiles, r.targetMiles) == 0
				&& startTime == r.startTime && stopTime == r.stopTime && deadline == r.deadline
				&& Double.compare(latitude, r.latitude) == 0 && Double.compare(longitude, r.longitude) == 0
				&& teams == r.teams && verify == r.verify && isCreatorJoin == r.isCreatorJoin
				&& clubId == r.clubId && clubVisible == r.clubVisible
				&& same(name, r.name) && same(repeat, r.repeat) && same(location, r.location) && same(city, r.city)
				&& same(members, r.members) && same(teamIndex, r.teamIndex) && same(verifyItem, r.verifyItem)
				&& same(description, r.description);
	}

	@Override
	public int hashCode() {
		// Must list the same fields as equals; the primitives are boxed, and a null string hashes
		// as 0.
		return java.util.Arrays.hashCode(new Object[] { creatorId, type, targetMiles, startTime, stopTime, deadline,
				latitude, longitude, teams, verify, isCreatorJoin, clubId, clubVisible, name, repeat, location, city,
				members, teamIndex, verifyItem, description });
	}

	/**
	 * Two nulls are equal; null and a value are not.
	 */
	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
