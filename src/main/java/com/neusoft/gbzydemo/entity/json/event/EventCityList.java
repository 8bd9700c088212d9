/*
 * Carries three city lists for events, each paired with its own count field, plus the EventCity
 * inner type that holds one city's id and name. EventCity is a non-static inner class, so an
 * instance can only be created through an enclosing EventCityList. The class only stores what it
 * is given: nothing checks that a count matches its list, and an unset list stays null.
 */
package com.neusoft.gbzydemo.entity.json.event;

import java.util.List;

/**
 * 关注城市列表-活动城市列表
 */
public class EventCityList {
	private int csize;
	private List<EventCity> cList;
	private int gsize;
	private List<EventCity> gList;
    private int fsize;
    private List<EventCity> fList;
	
	public int getCsize() {
		return csize;
	}
	public void setCsize(int csize) {
		this.csize = csize;
	}
	public List<EventCity> getcList() {
		return cList;
	}
	public void setcList(List<EventCity> cList) {
		this.cList = cList;
	}
	public int getGsize() {
		return gsize;
	}
	public void setGsize(int gsize) {
		this.gsize = gsize;
	}
	public List<EventCity> getgList() {
		return gList;
	}
	public void setgList(List<EventCity> gList) {
		this.gList = gList;
	}

    public int getFsize() {
        return fsize;
    }

    public void setFsize(int fsize) {
        this.fsize = fsize;
    }

    public List<EventCity> getfList() {
        return fList;
    }

    public void setfList(List<EventCity> fList) {
        this.fList = fList;
    }

    /**
     * 城市
     */
	public class EventCity {
		private int cityId;
		private String cityName;
		public int getCityId() {
			return cityId;
		}
		public void setCityId(int cityId) {
			this.cityId = cityId;
		}
		public String getCityName() {
			return cityName;
		}
		public void setCityName(String cityName) {
			this.cityName = cityName;
		}
	}
}
