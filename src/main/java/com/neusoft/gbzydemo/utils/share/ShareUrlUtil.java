/*
 * Looks up share URLs for friends, activities, clubs, route library, events, live clubs, live runs
 * and run records. Each getter reads the cache file named by WEB_URL_CACHE again and parses it
 * with Gson into a WebUrlCache. It then returns the matching field through ChechUrlIsNull. An
 * empty or null field starts a ShareWebUrlThread cache job, but the empty value is still returned
 * to the caller this time.
 */
package com.neusoft.gbzydemo.utils.share;

import android.content.Context;

import com.google.gson.Gson;
import com.neusoft.gbzydemo.entity.web.WebUrlCache;
import com.neusoft.gbzydemo.service.async.ShareWebUrlThread;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;

public class ShareUrlUtil {

	public static final String WEB_URL_CACHE = "web_url_cache";
	
	private static WebUrlCache getCacheUrl(Context mContext){
		String jsonString = FileUtil.readCacheFile(mContext, WEB_URL_CACHE);
		// A missing or empty cache file gives a fresh WebUrlCache. Every getter then sees an empty
		// URL and starts a refresh.
		if(!ObjectUtil.isNullOrEmpty(jsonString)){
			return new Gson().fromJson(jsonString,WebUrlCache.class);
		}
		return new WebUrlCache();
	}
	
	// 地址为空时启动缓存刷新
	private static String ChechUrlIsNull(String url,Context mContext){
		if(ObjectUtil.isNullOrEmpty(url)){
			// Starting the refresh does not block. The caller still gets the null or empty url and
			// must handle it.
			new ShareWebUrlThread().startCache(mContext);
		}
		return url;
	}
	
	/**
	 * 获取好友的分享URL
	 */
	public static String getFriendShareUrl(Context mContext){
		return ChechUrlIsNull(getCacheUrl(mContext).getFriendUrl(), mContext);
	}
	
	/**
	 * 获取活动页的分享URL
	 */
	public static String getActivityShareUrl(Context mContext) {
		return ChechUrlIsNull(getCacheUrl(mContext).getActivityUrl(), mContext);
	}
	
	/**
	 * 获取俱乐部的分享URL
	 */
	public static String getClubShareUrl(Context mContext) {
		return ChechUrlIsNull(getCacheUrl(mContext).getClubUrl(), mContext);
	}
	
	/**
	 * 获取线路库的分享URL
	 */
	public static String getRouteLibShareUrl(Context mContext) {
		return ChechUrlIsNull(getCacheUrl(mContext).getRouteLibUrl(), mContext);
	}
	
	/**
	 * 获取活动详情的分享URL
	 */
	public static String getRunEventShareUrl(Context mContext) {
		return ChechUrlIsNull(getCacheUrl(mContext).getRunEventUrl(), mContext);
	}
	
	/**
	 * 获取直播俱乐部的分享URL
	 */
	public static String getLiveClubShareUrl(Context mContext) {
		return ChechUrlIsNull(getCacheUrl(mContext).getLiveClubUrl(), mContext);
	}
	
	/**
	 * 获取直播的分享URL
	 */
	public static String getRunLiveShareUrl(Context mContext) {
		return ChechUrlIsNull(getCacheUrl(mContext).getRunLiveUrl(), mContext);
	}
	
	/**
	 * 获取活动记录详情的分享URL
	 */
	public static String getRunRecordShareUrl(Context mContext) {
		return ChechUrlIsNull(getCacheUrl(mContext).getRunRecordUrl(), mContext);
	}
}
