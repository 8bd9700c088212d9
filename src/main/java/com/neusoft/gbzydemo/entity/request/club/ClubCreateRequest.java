package com.neusoft.gbzydemo.entity.request.club;

/**
 * Parameters of creating a club or a live room; the field names are the request parameter names.
 */
public class ClubCreateRequest {
	private String name;
	private long creatorId;
	/** ids of the invited users, comma separated */
	private String memberIds;
	private String declaration;
	/** where the club meets */
	private String clusterPoint;
	private String city;
	private double latitude;
	private double longitude;
	/** 1 when joining needs the admin's consent */
	private int verify;
	private String verifyItem;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCreatorId(long creatorId) {
		this.creatorId = creatorId;
	}

	public String getMemberIds() {
		return memberIds;
	}

	public void setMemberIds(String memberIds) {
		this.memberIds = memberIds;
	}

	public void setDeclaration(String declaration) {
		this.declaration = declaration;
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
}
