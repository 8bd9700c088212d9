/*
 * Carries a club's edited values: its id, name, declaration, meeting place, city and coordinates.
 * clone gives a field-by-field copy, and equals and hashCode cover all seven fields, so a copy
 * taken before editing equals the edited object only if no field changed.
 */
package com.neusoft.gbzydemo.entity.request.club;

/**
 * Parameters of editing a club's base information; the field names are the request parameter names.
 */
public class ClubEditRequest implements Cloneable {
	private long clubId;
	private String name;
	private String declaration;
	private String clusterPoint;
	private String city;
	private double latitude;
	private double longitude;

	public long getClubId() {
		return clubId;
	}

	public void setClubId(long clubId) {
		this.clubId = clubId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDeclaration() {
		return declaration;
	}

	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}

	public String getClusterPoint() {
		return clusterPoint;
	}

	public void setClusterPoint(String clusterPoint) {
		this.clusterPoint = clusterPoint;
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

	@Override
	public ClubEditRequest clone() {
		// Object.clone copies every field; because the class implements Cloneable it cannot throw
		// here, so the catch only turns the checked exception into an error.
		try {
			return (ClubEditRequest) super.clone();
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
		ClubEditRequest r = (ClubEditRequest) o;
		// Double.compare, not ==, makes NaN equal to NaN and 0.0 unequal to -0.0, matching how the
		// boxed Doubles hash below.
		return clubId == r.clubId && Double.compare(latitude, r.latitude) == 0
				&& Double.compare(longitude, r.longitude) == 0 && same(name, r.name)
				&& same(declaration, r.declaration) && same(clusterPoint, r.clusterPoint) && same(city, r.city);
	}

	@Override
	public int hashCode() {
		// Hashes the same seven fields that equals compares; a field added to one must be added to
		// the other.
		return java.util.Arrays.hashCode(new Object[] { clubId, latitude, longitude, name, declaration, clusterPoint, city });
	}

	/**
	 * Null-safe equality: two nulls are equal, and null and a value are not.
	 */
	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
