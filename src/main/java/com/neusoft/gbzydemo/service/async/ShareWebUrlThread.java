/*
 * Fetches eight share URLs, one per type 1 to 8, from the server and caches them as JSON in the
 * "web_url_cache" file together with the fetch time in seconds. run returns early while that cache
 * is under 172800 seconds old. getShareUrl sets the shared failed flag on any error, and one
 * failure means the new cache is not written, so a later run retries.
 */
package com.neusoft.gbzydemo.service.async;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.neusoft.app.http.sync.SyncHttpRequest;
import com.neusoft.gbzydemo.entity.json.user.ShareWebUrlResp;
import com.neusoft.gbzydemo.entity.web.WebUrlCache;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * 类描述：分享URL动态获取
 */
public class ShareWebUrlThread implements Runnable{
	Context mContext ;
	/**
	 * Measured in seconds, to match WebUrlCache time; 172800 s is 48 hours.
	 */
	int time = 172800;//48小时更新一次
	/**
	 * Set by getShareUrl and cleared before each fetch round; run reads it after all eight
	 * requests.
	 */
	boolean failed;
	
	/**
	 * 类描述：开启线程进行更新 
	 * @param context
	 */
	public void startCache(Context context){
		mContext = context;
		new Thread(this).start();
	}
	
	@Override
	public void run() {
		// 获取上次存储的时间
		String cache = FileUtil.readCacheFile(mContext, "web_url_cache");
		if(!ObjectUtil.isNullOrEmpty(cache)){
			WebUrlCache web =  new Gson().fromJson(cache,WebUrlCache.class);
			if(web!=null){
				// Example: cached at time T, a run at T+100000 returns, while a run at T+172800
				// fetches again.
				if(System.currentTimeMillis()/1000 - web.getTime() < time) {//有缓存且未过期
					return;
				}
			}
		}
		//没有缓存或者缓存已经过期
		failed = false;
		WebUrlCache wU = new WebUrlCache();
		// The timestamp is taken before the requests run, so a slow round still expires 48 hours
		// after it started.
		wU.setTime(System.currentTimeMillis()/1000);
		wU.setActivityUrl(getActivityShareUrl());
		wU.setClubUrl(getClubShareUrl());
		wU.setFriendUrl(getFriendShareUrl());
		wU.setRouteLibUrl(getRouteLibShareUrl());
		wU.setLiveClubUrl(getLiveClubShareUrl());
		wU.setRunEventUrl(getRunEventShareUrl());
		wU.setRunLiveUrl(getRunLiveShareUrl());
		wU.setRunRecordUrl(getRunRecordShareUrl());  
		// A single failed type discards the whole round and leaves the old cache file in place.
		if (failed) {
			return;
		}
		FileUtil.saveCacheFile(mContext,"web_url_cache", new Gson().toJson(wU));
	}
	
	/**
	 * 获取新增朋友分享url
	 * @return
	 */
	private String getFriendShareUrl() {
		return getShareUrl(1);
	}

	/**
	 * 获取活动 分享url
	 * @return
	 */
	private String getActivityShareUrl() {
		return getShareUrl(2);
	}
	
	/**
	 * 获取club 分享url
	 * @return
	 */
	private String getClubShareUrl() {
		return getShareUrl(3);
	}
	
	/**
	 * 获取线路库 分享url
	 * @return
	 */
	private String getRouteLibShareUrl() {
		return getShareUrl(4);
	}
	
	/**
	 * 获取Event url
	 * @return
	 */
	private String getRunEventShareUrl() {
		return getShareUrl(5);
	}
	
	/** 
	 * 获取Record url
	 * @return
	 */
	private String getRunRecordShareUrl() {
		return getShareUrl(6);
	}
	
	/** 
	 * 获取LiveClub url
	 * @return
	 */
	private String getLiveClubShareUrl() {
		return getShareUrl(7);
	}
	
	/** 
	 * 获取Live url
	 * @return
	 */
	private String getRunLiveShareUrl() {
		return getShareUrl(8);
	}
	
	/**
	 * 根据不同的type  获取对应的url
	 * @param type
	 * @return
	 */
	private String getShareUrl(int type) {
		try {
			
			String url = "http://api.service.example:8081/NewDEyes/getAppShareUrl.do?appId=YOUR_APP_ID&userId="
					+ UserUtil.getUserId() + "&type=" + type;
			// Each request is synchronous with a 45000 ms connect timeout, and the eight requests
			// run one after another.
			String result = SyncHttpRequest.get(url).connectTimeout(45000).body();
			if (result != null) {
				ShareWebUrlResp sr = new Gson().fromJson(result, ShareWebUrlResp.class);
				return sr.getUrl();
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the body is null or an exception is thrown. A parsed response returns
		// earlier, even if its URL is null.
		failed = true;
		return "";// 获取失败返回空串
	}
}
