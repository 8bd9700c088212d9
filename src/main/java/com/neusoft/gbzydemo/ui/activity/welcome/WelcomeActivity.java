/*
 * Shows a welcome poster and then sends the user to the right next screen. The poster comes from
 * the cached list saved on an earlier launch. Each launch fetches a fresh list and saves it for
 * next time. Routing depends on whether HomeTabActivity already exists, whether the guide has been
 * shown, whether a user id is set, and the "type" and "id" query parameters of the launching URI.
 * A target opened with startActivityForResult returns through onActivityResult, which opens
 * HomeTabActivity.
 */
package com.neusoft.gbzydemo.ui.activity.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.wxweb.WxGzoneActivity;
import com.neusoft.deyesdemo.wxweb.WxRouteDetailActivity;
import com.neusoft.deyesdemo.wxweb.WxRunthDetailActivity;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.home.PosterListResp;
import com.neusoft.gbzydemo.http.ex.HttpHomeApi;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.ActivityManager;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.club.ClubDetailActivity;
import com.neusoft.gbzydemo.ui.activity.guide.GuideViewActivity;
import com.neusoft.gbzydemo.ui.activity.live.room.LivePersonActivity;
import com.neusoft.gbzydemo.ui.activity.login.LoginWayActivity;
import com.neusoft.gbzydemo.ui.activity.track.TrackDetailActivity;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.PreferenceUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WelcomeActivity extends BaseActivity{
	ImageView imgBg;
	/**
	 * Cache file name that initBgImg writes and updateImgPoster reads.
	 */
	private String cacheName="welcom_loading";

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_welcome);
	}

	@Override
	protected void initView() {
		imgBg=(ImageView) findViewById(R.id.img_poster);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
		MobclickAgent.updateOnlineConfig(this);
		// The poster is drawn from the cache before routing starts, so it is visible during the
		// delay.
		initBgImg();
		resetGuid();
		gotoNextActivity();
	}
	
	public void initBgImg(){
		// The image shown now comes from the earlier cache; the response below is only stored, so
		// new posters appear on the next launch.
		updateImgPoster();
		new HttpHomeApi(this).getPosterList(new HttpResponeListener<PosterListResp>() {
			@Override
			public void responeData(PosterListResp t) {
				// Only a status-0 response with a non-empty list replaces the cache, so a failed
				// or empty reply keeps the old posters.
				if(!ObjectUtil.isNullOrEmpty(t)&&t.getStatus()==0&&!ObjectUtil.isNullOrEmpty(t.getPosterList())){
					FileUtil.saveCacheFile(mContext, cacheName, new Gson().toJson(t));
				}
			}
		});
	}
	
	public void updateImgPoster(){
		// A null parse result skips the block and leaves whatever image the layout supplies.
		PosterListResp t=new Gson().fromJson(FileUtil.readCacheFile(mContext, cacheName), PosterListResp.class);
		if(!ObjectUtil.isNullOrEmpty(t)&&!ObjectUtil.isNullOrEmpty(t.getPosterList())){
			List<String> urlList=new ArrayList<String>();
			for(PosterListResp.PosterEntity pe: t.getPosterList()){
				// Deadlines are in seconds and are compared with the current time in seconds; a
				// poster whose deadline has passed is dropped.
				if(pe.getDeadline()>System.currentTimeMillis()/1000)
				urlList.add(ImageUrlUtil.getAlbumUrl(pe.getPosterURL()));
			}
			String url="";
			// If every cached poster has expired, the bundled welcome_loading drawable is shown
			// instead.
			if(urlList.size()==0){
				 imgBg.setImageResource(R.drawable.welcome_loading);
			}else if(urlList.size()==1){
				 url=urlList.get(0);
				 ImageLoaderUtil.displayImage(url, imgBg,R.drawable.welcome_loading);
			}else{
				Random random = new Random();
				// Picks one live poster at random, e.g. with 3 URLs p is 0, 1 or 2.
				int p=random.nextInt(urlList.size());
				if(p>urlList.size()-1){
					p=urlList.size()-1;
				}
				 url=urlList.get(p);
				 ImageLoaderUtil.displayImage(url, imgBg,R.drawable.welcome_loading);
			}
		}
	}

	private void resetGuid() {
		int guideId = AppContext.getInstance().getPreUtils().getInt("guide_open_app", 0);
		PreferenceUtil preAppUtil = AppContext.getInstance().getPreAppUtils();
		// Copies a nonzero guide flag into the app-level preferences as 1 only when that key is
		// unset; 1 is still below 6, so the guide check in gotoNextActivity still shows the guide.
		if (guideId != 0 && preAppUtil.getInt("guide_open_app", 0) == 0) {
			preAppUtil.put("guide_open_app", 1);
		}
	}

	/**
	 * 处理跳转逻辑
	 */
	private void checkGo(boolean isExit) {
			// A missing or non-numeric "type" leaves type at 0, which takes the default branch to
			// HomeTabActivity.
			Uri uri = getIntent().getData();
		    if (uri != null) {
		    	int type=0;
		    	try{
		    		type=Integer.parseInt(uri.getQueryParameter("type"));
		    	}catch(Exception e){
		    		
		    	}
		        gotoNextActivity(type,uri,isExit);
		    }else{
		    	Intent intent=new Intent();
		    	intent.setClass(WelcomeActivity.this, HomeTabActivity.class);
				WelcomeActivity.this.startActivity(intent);
				finish();
		    }
	}
	
	/**
	 * Each case parses the "id" query parameter as a long; a parse failure logs the error and
	 * keeps 0, so the target still opens with id 0.
	 */
	private void gotoNextActivity(int type,Uri uri,boolean isExit){
		Intent intent=new Intent();
		try{
		        switch (type) {
				case 1:
					intent.setClass(this, WxGzoneActivity.class);
					long id=0;
					try{
						id=Long.parseLong(uri.getQueryParameter("id"));
					}catch(Exception e){
						e.printStackTrace();
					}
					intent.putExtra("user_id",id);
					break;
				case 2:
					intent.setClass(this, WxRunthDetailActivity.class);
					long runth_id=0;
					try{
						runth_id=Long.parseLong(uri.getQueryParameter("id"));
					}catch(Exception e){
						e.printStackTrace();
					}
					intent.putExtra("runth_id",runth_id);
					break;
				// Types 3 and 7 both open ClubDetailActivity with the same extras.
				case 3:
					intent.setClass(this, ClubDetailActivity.class);
					long club_id=0;
					try{
						club_id=Long.parseLong(uri.getQueryParameter("id"));
					}catch(Exception e){
						e.printStackTrace();
					}
					intent.putExtra("club_id",club_id);
					intent.putExtra("from_qrcode", "from_qrcode");
					break;
				case 4:
					intent.setClass(this, WxRouteDetailActivity.class);
					long route_lib_id=0;
					try{
						route_lib_id=Long.parseLong(uri.getQueryParameter("id"));
					}catch(Exception e){
						e.printStackTrace();
					}
					intent.putExtra("route_lib_id",route_lib_id);
					break;
				case 5:
					intent.setClass(this, HomeTabActivity.class);
					long huodong_id=0;
					try{
						huodong_id=Long.parseLong(uri.getQueryParameter("id"));
					}catch(Exception e){
						e.printStackTrace();
					}
					String huodong_desc=uri.getQueryParameter("name");
					intent.putExtra("event_name",huodong_desc);
					intent.putExtra("event_id",huodong_id);
					break;
				case 6:
					intent.setClass(this, TrackDetailActivity.class);
					long track_id=0;
					try{
						track_id=Long.parseLong(uri.getQueryParameter("id"));
					}catch(Exception e){
						e.printStackTrace();
					}
					intent.putExtra("track_id",track_id);
					// Opening a track from a link also sends a praise request, with no listener
					// for the reply.
					praisTrace(track_id);
					break;
				case 7:
					intent.setClass(this, ClubDetailActivity.class);
					long club_id7=0;
					try{
						club_id7=Long.parseLong(uri.getQueryParameter("id"));
					}catch(Exception e){
						e.printStackTrace();
					}
					intent.putExtra("club_id",club_id7);
					intent.putExtra("from_qrcode", "from_qrcode");
					break;
				case 8:
					intent.setClass(this, LivePersonActivity.class);
					// This parse is not wrapped, so a missing or bad id reaches the outer catch
					// and opens HomeTabActivity with no extras.
					long clubId = Long.parseLong(uri.getQueryParameter("id"));
					String clubName = uri.getQueryParameter("name");
					try{
						long resId = Long.parseLong(uri.getQueryParameter("userId"));
						intent.putExtra("resId",resId);
					}catch (Exception e){
						e.printStackTrace();
					}
					intent.putExtra("clubid", clubId);
					intent.putExtra("clubName", clubName);
					break;
				default:
					intent.setClass(this, HomeTabActivity.class);
					break;
				}
			}catch (Exception e) {
				e.printStackTrace();
				intent.setClass(this, HomeTabActivity.class);
			}
			// isExit is true when HomeTabActivity already exists, so this screen finishes and
			// leaves the target in a new task. Otherwise request code 1001 brings control back
			// here when the target closes.
			if(isExit){
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}else{
				WelcomeActivity.this.startActivityForResult(intent, 1001);
			}
	}

	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);// 极光推送
	}

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);// 极光推送
	}

	private void gotoNextActivity() {
		// An existing HomeTabActivity means the app is already running, so the splash delay and
		// guide are skipped.
		boolean isExit=ActivityManager.getActivityManager().activityIsExist(HomeTabActivity.class);
	    if (isExit) {
	    	// A user id of 0 is treated as not logged in and leads to LoginWayActivity.
	    	if(0L!=AppContext.getInstance().getUserId_2()){
	    		checkGo(true);
	    	}else{
	    		startActivity(mContext, LoginWayActivity.class);
				finish();
	    	}
		}else{
			// Waits SWITCH_ACTIVITY_DELAY_TIME (3000 ms) on the main thread so the poster stays
			// visible.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					int guideId = AppContext.getInstance().getPreAppUtils().getInt("guide_open_app", 0);
					// Shows the guide while the stored value is below 6, then stores 6 so it
					// appears only once.
					if (guideId < 6) {
						startActivity(mContext, GuideViewActivity.class);
						AppContext.getInstance().getPreAppUtils().put("guide_open_app", 6);
						finish();
					} else {
						if(0L!=AppContext.getInstance().getUserId_2()){
							checkGo(false);
				    	}else{
				    		startActivity(mContext, LoginWayActivity.class);
							finish();
				    	}
					}
				}
			}, SWITCH_ACTIVITY_DELAY_TIME);
		}
	}
	
	/**
	 * Back presses are ignored so the splash cannot be dismissed before routing finishes.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	public void praisTrace(long traceId) {
		new HttpTrackApi(mContext).requestSetPraise(traceId, true, null);
	}
	
	private final int SWITCH_ACTIVITY_DELAY_TIME=3000;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.e("--wr-->"+requestCode);
		// 1001 matches the request code used in gotoNextActivity; on any result code the app goes
		// to HomeTabActivity and the splash closes.
		if(requestCode==1001){
			Intent intent=new Intent();
			intent.setClass(WelcomeActivity.this, HomeTabActivity.class);
			WelcomeActivity.this.startActivity(intent);
			finish();
		}
	}
}
