/*
 * Mutable holder for extra data attached to a recorded route: the member id, recorded mileage and
 * timespan, a device info string, a version number, and two parallel groups of point fields
 * prefixed s and e. Each group has a coordinate type, horizontal and vertical degree, height, and
 * a long timestamp. No method derives one field from another, so recordTimespan is not computed
 * from the two timestamps and stays whatever the caller sets. Primitives read as 0 and deviceInfo
 * as null until set.
 */
package com.neusoft.gbzydemo.entity.request.run;

public class RouteExtends {

	private long memberId;

	private double recordMileage;

	private int sCoordinateType;

	private int sHorizontalDegree;

	private int sVerticalDegree;

	private long sTimeStamp;

	private int sHeight;

	private int eCoordinateType;

	private int eHorizontalDegree;

	private int eVerticalDegree;

	private long eTimeStamp;

	private int eHeight;

	private String deviceInfo;

	/**
	 * Stored as int, unlike the long sTimeStamp and eTimeStamp, so callers must fit the span into
	 * int range themselves.
	 */
	private int recordTimespan;

	private int version;

	public int getRecordTimespan() {
		return recordTimespan;
	}

	public void setRecordTimespan(int recordTimespan) {
		this.recordTimespan = recordTimespan;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * The accessor keeps the lowercase s after get, so JavaBeans introspection decapitalises the
	 * suffix back to the property name sCoordinateType; getSCoordinateType would map to
	 * SCoordinateType instead. The same pattern holds for every s and e accessor.
	 */
	public int getsCoordinateType() {
		return sCoordinateType;
	}

	public void setsCoordinateType(int sCoordinateType) {
		this.sCoordinateType = sCoordinateType;
	}

	public int getsHorizontalDegree() {
		return sHorizontalDegree;
	}

	public void setsHorizontalDegree(int sHorizontalDegree) {
		this.sHorizontalDegree = sHorizontalDegree;
	}

	public int getsVerticalDegree() {
		return sVerticalDegree;
	}

	public void setsVerticalDegree(int sVerticalDegree) {
		this.sVerticalDegree = sVerticalDegree;
	}

	public long getsTimeStamp() {
		return sTimeStamp;
	}

	public void setsTimeStamp(long sTimeStamp) {
		this.sTimeStamp = sTimeStamp;
	}

	public int getsHeight() {
		return sHeight;
	}

	public void setsHeight(int sHeight) {
		this.sHeight = sHeight;
	}

	/**
	 * Same naming rule as the s accessors: gete/sete plus the field name keeps the property name
	 * eCoordinateType under bean introspection.
	 */
	public int geteCoordinateType() {
		return eCoordinateType;
	}

	public void seteCoordinateType(int eCoordinateType) {
		this.eCoordinateType = eCoordinateType;
	}

	public int geteHorizontalDegree() {
		return eHorizontalDegree;
	}

	public void seteHorizontalDegree(int eHorizontalDegree) {
		this.eHorizontalDegree = eHorizontalDegree;
	}

	public int geteVerticalDegree() {
		return eVerticalDegree;
	}

	public void seteVerticalDegree(int eVerticalDegree) {
		this.eVerticalDegree = eVerticalDegree;
	}

	public long geteTimeStamp() {
		return eTimeStamp;
	}

	public void seteTimeStamp(long eTimeStamp) {
		this.eTimeStamp = eTimeStamp;
	}

	public int geteHeight() {
		return eHeight;
	}

	public void seteHeight(int eHeight) {
		this.eHeight = eHeight;
	}

	public double getRecordMileage() {
		return recordMileage;
	}

	public void setRecordMileage(double recordMileage) {
		this.recordMileage = recordMileage;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
}
