/*
 * Local caching for the home screen. Milestone JSON is kept in a cache file through FileUtil and
 * parsed back with Gson. The personal info and week info objects are stored by key in the app's
 * cache utility. Each getter must read the same key its saver wrote.
 */
package com.neusoft.gbzydemo.utils.home;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.neusoft.gbzy.http.resp.home.HomeUserResp;
import com.neusoft.gbzy.http.resp.home.HomeWeekInfoResp;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.UserLifeSummaryResponse;
import com.neusoft.gbzydemo.utils.FileUtil;

public class HomeUtil {
	
	/**
	 * 保存里程碑数据
	 * @param context
	 * @param milestonData
	 */
	public static void saveMileston(Context context, String milestonData){
		// Stores the raw JSON string as given; parsing happens only on read.
		FileUtil.saveCacheFile(context, "mileston_data", milestonData);
	}
	
	/**
	 * 获取里程碑数据
	 * @param context
	 * @return
	 */
	public static UserLifeSummaryResponse getMilestonData(Context context){
		String jsonStr = FileUtil.readCacheFile(context, "mileston_data");
		UserLifeSummaryResponse data = null;
		try {
			// A missing file or bad JSON leaves data null; Gson returns null for null input, and
			// syntax errors are caught.
			data = new Gson().fromJson(jsonStr, UserLifeSummaryResponse.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if(data == null){
			// Callers therefore always get an object, empty when nothing valid was cached.
			data = new UserLifeSummaryResponse();
		}
		return data;
	}
	
	/**
	 * 保存首页个人信息缓存
	 * @param data
	 */
	public static void saveHomeInfoCache(HomeUserResp data){
		AppContext.getCacheUtil().put("cache_home_info", data);
	}
	
	/**
	 * 获取首页个人信息缓存
	 * @return
	 */
	public static HomeUserResp getHomeInfoCache(){
		// The cast assumes the entry was written by saveHomeInfoCache; with no entry, the result
		// follows whatever getObject returns.
		return (HomeUserResp) AppContext.getCacheUtil().getObject("cache_home_info");
	}
	
	/**
	 * 保存首页周数信息
	 * @param weekinfo
	 */
	public static void saveHomeWeekInFoCache(HomeWeekInfoResp weekinfo) {
		AppContext.getCacheUtil().put("cache_home_week_info", weekinfo);
	}

	/**
	 * 获取首页周数信息
	 * @return
	 */
	public static HomeWeekInfoResp getHomeWeekInFoCache(){
		return (HomeWeekInfoResp) AppContext.getCacheUtil().getObject("cache_home_week_info");
	}
}
