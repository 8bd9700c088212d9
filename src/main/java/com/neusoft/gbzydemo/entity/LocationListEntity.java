package com.neusoft.gbzydemo.entity;

import java.io.Serializable;

/**
 * A place picked from the map or a search; selected 1 marks the one chosen in the list.
 */
public class LocationListEntity implements Serializable {
	private String name;
	private String address;
	private String city;
	private double lat;
	private double lng;
	private int selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public LocationListEntity() {
	}

	/**
	 * A row with a name alone (the list's "no location" row); its address is empty, not null,
	 * as the list draws and filters every row's address.
	 */
	public LocationListEntity(String name) {
		this.name = name;
		this.address = "";
	}
}
