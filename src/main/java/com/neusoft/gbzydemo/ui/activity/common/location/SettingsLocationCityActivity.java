/*
 * Reuses the city picker with city lists read from two bundled asset files instead of the server,
 * and without location or search. This initData replaces the parent's version entirely. It hides
 * the search bar and the located-city label, and sets up the parser, comparator and fragment
 * manager that filledData and setTabSelection need.
 */
package com.neusoft.gbzydemo.ui.activity.common.location;

import android.os.Bundle;
import android.view.View;

import com.neusoft.gbzydemo.entity.ActCityDetail;
import com.neusoft.gbzydemo.utils.location.CharacterParser;
import com.neusoft.gbzydemo.utils.location.PinyinComparator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingsLocationCityActivity extends LocationCityActivity {
	@Override
	protected void initData(Bundle savedInstance) {
		linearSearch.setVisibility(View.GONE);
		locationCity.setVisibility(View.GONE);
		
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		fragmentManager = getSupportFragmentManager();
		
		// Empty lists rather than null, so getChinaList and getAbroadList return a sorted list
		// even when an asset fails to load.
		chinaList = new ArrayList<>();
		abroadList = new ArrayList<>();
		
		initAssetsData();
	}
	
	/**
	 * 加载资产文件目录下的城市列表数据
	 */
	public void initAssetsData() {
		initChinaOrAbroadCity("city/china_city.json", chinaList);
		initChinaOrAbroadCity("city/abroad_city.json", abroadList);
		setTabSelection(0);
	}
	
	/**
	 * 读取资产文件中的城市名JSON数组并加入列表
	 * @param path 资产文件路径
	 * @param list 存放城市的列表
	 */
	private void initChinaOrAbroadCity(String path, List<ActCityDetail> list) {
		// Each asset is a JSON array of city-name strings, and each entry gets a name but no city
		// code. On a read or parse error the stack trace is printed and the list keeps only the
		// entries already added.
		try {
			InputStream is = getAssets().open(path);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			String json = new String(buffer, "utf-8");
			is.close();
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				String cityName = array.getString(i);
				ActCityDetail detail = new ActCityDetail();
				detail.setCityName(cityName);
				list.add(detail);
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}
}
