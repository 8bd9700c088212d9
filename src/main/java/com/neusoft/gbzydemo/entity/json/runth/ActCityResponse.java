/*
 * Holds the activity cities in two groups, China and abroad. Each group is an ActCityDetail list
 * with its own size count. Only getters exist, so each list is returned as held, null if never
 * filled.
 */
package com.neusoft.gbzydemo.entity.json.runth;

import com.neusoft.gbzydemo.entity.ActCityDetail;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import java.util.List;

/**
 * Cities that have activities, in China and abroad.
 */
public class ActCityResponse extends CommonResp {
	private int chinaCitySize;
	private List<ActCityDetail> chinaCityList;
	private int abroadCitySize;
	private List<ActCityDetail> abroadCityList;

	public int getChinaCitySize() {
		return chinaCitySize;
	}

	public List<ActCityDetail> getChinaCityList() {
		return chinaCityList;
	}

	public int getAbroadCitySize() {
		return abroadCitySize;
	}

	public List<ActCityDetail> getAbroadCityList() {
		return abroadCityList;
	}
}
