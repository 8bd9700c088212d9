/*
 * Renders a recorded route off-screen into two bitmaps of a fixed size, one in the paint colour
 * and one grey, for a caller that reads them after a handler message. drawRouteLine starts run on
 * a new thread; run loads and decodes the route once per routeId into mData, calPoint projects it
 * through calBound into dataList, drawRoute builds mPath and drawBitmap renders it. All of this
 * runs on the worker thread, and the caller's handler receives message 10 once whiteLine exists.
 */
package com.neusoft.gbzydemo.ui.view.run.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.neusoft.app.http.sync.SyncHttpRequest;
import com.neusoft.app.util.LogUtil;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;

import java.util.ArrayList;
import java.util.List;

public class RouteLineViewEx implements Runnable{
		
	private float mX;
	private float mY;
		
	private final Paint mGesturePaint = new Paint();
	private final Path mPath = new Path();
			
	private String routeId;
	private int type = 1;//默认现实从服务器获取数据

	private int vWidth ;
	private int vHeight ;
	
	private Handler mHandler;
	
	List<LatLng> mData;
	
	Bitmap whiteLine,greyLine;
	
	/**
	 * Bitmap size, fixed at construction as the 300 by 150 dp box plus 40 px; calBound restores
	 * vWidth and vHeight from these on every run because it overwrites them with the fitted size.
	 */
	final int with;
	final int height;
	
	public RouteLineViewEx(Context context,Handler mHandler) {
		
		mGesturePaint.setAntiAlias(true);
		mGesturePaint.setStyle(Paint.Style.STROKE);
		mGesturePaint.setStrokeWidth(15f);
		mGesturePaint.setColor(Color.WHITE);
		vWidth = ScreenUtil.dp2px(context, 300);
		vHeight = ScreenUtil.dp2px(context, 150);
		
		this.mHandler = mHandler;
		with = vWidth+40;
		height = vHeight+40;
	}
	
	
	
	/**
	 * 画跑步路线
	 * @param routeId : 路线id
	 * @param type : 是否需要从本地获取数据，0:优先从本地获取
	 */
	public void drawRouteLine(final String routeId,final int type){
		if (routeId!=null && !routeId.equals(this.routeId)) {
			// Clearing mData only when the id changes lets repeated calls for the same route reuse
			// the decoded points instead of fetching again.
			mData = null;
		}
		this.routeId = routeId;
		this.type = type;
		if (routeId!=null) {
			new Thread(this).start();
		}
	}
	
	public void setPaintColor(int color){
		mGesturePaint.setColor(color);
	}
	
	
	public Bitmap getWhiteLine() {
		return whiteLine;
	}
	
	public Bitmap getGreyLine() {
		return greyLine;
	}
	
	public void drawBitmap(){
		// ARGB_4444 keeps an alpha channel, so everything except the stroke stays transparent.
		whiteLine = Bitmap.createBitmap(with, height, Config.ARGB_4444);
		Canvas c = new Canvas(whiteLine);
		c.drawPath(mPath, mGesturePaint);
		// The message goes out once whiteLine is ready; greyLine is only drawn afterwards.
		mHandler.sendEmptyMessage(10);
		
		greyLine = Bitmap.createBitmap(with, height, Config.ARGB_4444);
		// The paint stays grey after this, so a later render draws whiteLine in grey too unless
		// setPaintColor is called first.
		mGesturePaint.setColor(Color.GRAY);
		Canvas c1 = new Canvas(greyLine);
		c1.drawPath(mPath, mGesturePaint);
	}
	

	private void drawStart(Point point) {
		final float x = (float) point.x;
		final float y = (float) point.y;
		mX = x;
		mY = y;
 		mPath.moveTo(x, y);
	}

	private void movePoint(Point point) {
		final float x = (float) point.x;
		final float y = (float) point.y;
 		final float previousX = mX;
	    final float previousY = mY;
	    final float dx = Math.abs(x - previousX);
	    final float dy = Math.abs(y - previousY);

	    // Points closer than 3 px on both axes are skipped; otherwise the previous point becomes
	    // the curve's control and the midpoint its end, which smooths the line.
	    if (dx >= 3 || dy >= 3) {
	        float cX = (x + previousX)/2;
			float cY = (y + previousY)/2;
	        mPath.quadTo(previousX, previousY, cX, cY);
	        mX = x;
			mY = y;
	    }
	}
	
	private void drawRoute(){
		if (dataList==null||dataList.size()==0) {
			return;
		}
		for(int i=0;i<dataList.size();i++){
			List<Point> list = dataList.get(i);
			if (list.size()>1) {
				drawStart(list.get(0));
				// Dropping the head mutates dataList, which is safe here only because calBound
				// clears it before each fill.
				list.remove(0);
				for(Point point : list ){
					movePoint(point);
				}
			}
		}
		
		drawBitmap();
	}
	
	List<List<Point>> dataList = new ArrayList<List<Point>>();
	List<List<LatLng>> latLngList = new ArrayList<List<LatLng>>();
	private LatLng ltLatlng = new LatLng(0, 0);
	
	double blw;
	double blh;
	
	int widthDiv = 0;
	
	/**
	 * Also clears latLngList, dataList and mPath, since calPoint appends to them and the object is
	 * reused across runs. height in vHeight = height-40 reads the field, as the local of that name
	 * is declared further down.
	 */
	private void calBound(List<LatLng> data){
		double ltX = -1800000;
		double ltY = 1800000;
		
		double rBX = 1800000;
		double rBY = -1800000;
		latLngList.clear();
		dataList.clear();
		mPath.reset();
		vWidth = with-40;
		vHeight = height-40;
		latLngList.add(new ArrayList<LatLng>());
		for(int i=1;i<data.size();i++){
			LatLng latLng = data.get(i);
			LatLng lastLatLng = data.get(i-1);
			if (ltX>latLng.latitude) {
				
			}else {
				ltX = latLng.latitude;
			}
			if (rBX<latLng.latitude) {
				
			}else {
				rBX = latLng.latitude;
			}
			if (ltY<latLng.longitude) {
				
			}else {
				ltY = latLng.longitude;
			}
			
			if (rBY > latLng.longitude) {
				
			}else {
				rBY = latLng.longitude;
			}
			
			// 重复的点表示一段路线结束，开始新的一段
			if(latLng.equals(lastLatLng)){
				latLngList.add(new ArrayList<LatLng>());
				// A repeated point ends the segment and skips the following point entirely.
				i++;
		    }else{
				latLngList.get(latLngList.size()-1).add(latLng);
		    } 
		}
		
		ltLatlng = new LatLng(ltX, ltY);
		
		double width = AMapUtils.calculateLineDistance(new LatLng(ltX, ltY), new LatLng(ltX, rBY));
		double height = AMapUtils.calculateLineDistance(new LatLng(ltX, rBY), new LatLng(rBX, rBY));
		
		LogUtil.e("--height->("+width+","+height+")");
		
		int hX = 0;
		int wX = 0;
		// Routes over twice as wide as tall fit the width: in a 600 by 300 px box, 3000 by 1000 m
		// gives wX 600 and hX 200; narrower routes fit the height and are centred by widthDiv.
		if (width/height>2) {
			hX = (int) (vWidth*height/width);
			wX = vWidth;
		}else {
			hX = vHeight;
			wX = (int) (vHeight*width/height);
		}
		
		widthDiv = (vWidth-wX)/2+20;
		
		
		vWidth = wX+40;
		
		vHeight = hX+40;
		
		LogUtil.e("-movePoint-->"+vWidth+"--->"+vHeight);
		
		blw = wX*1.0/width;
		blh = hX*1.0/height;
	}
	
	private void calPoint(List<LatLng> data){
		if (data==null) {
			return;
		}
		
		calBound(data);
		
		for(List<LatLng> listI:latLngList){
			if (listI.size()>1) {
				dataList.add(new ArrayList<Point>());
				// Long segments keep only every fourth point, starting at index 0.
				if (listI.size()>100) {
					for(int i=0;i<listI.size();i++){
						if (i%4==0) {
							LatLng latLng  = listI.get(i);
							Point p = new Point();
							p.x = (int)(AMapUtils.calculateLineDistance(new LatLng(ltLatlng.latitude, latLng.longitude), ltLatlng)*blw+widthDiv);
							p.y = (int) (AMapUtils.calculateLineDistance(new LatLng(latLng.latitude, ltLatlng.longitude), ltLatlng)*blh+20);
							dataList.get(dataList.size()-1).add(p);
						}
					}
				}else {
					for(int i=0;i<listI.size();i++){
						LatLng latLng  = listI.get(i);
						Point p = new Point();
						p.x = (int) (AMapUtils.calculateLineDistance(new LatLng(ltLatlng.latitude, latLng.longitude), ltLatlng)*blw+widthDiv);
						p.y = (int) (AMapUtils.calculateLineDistance(new LatLng(latLng.latitude, ltLatlng.longitude), ltLatlng)*blh+20);
						dataList.get(dataList.size()-1).add(p);
					}
				}
			}
			
		}
		drawRoute();
	}
		
	@Override
	public void run() {
		// Once mData is loaded it is reused, and later runs skip fetching unless routeId changes.
		if (mData==null) {
			byte[] result = null;
			if (type == 0) {
				result = getResultFromLocal();
				if (result==null) {
					result = getResultFromNet();
				}
			}else {
				result = getResultFromNet();
			}
			if (result!=null) {
				 mData = RunDataExUtil.getRouteLatLng(result);
			}else {
				// A failed load leaves mData null and stops without drawing, so the next call
				// fetches again.
				return;
			}
		}	
		calPoint(mData);
	}

	/**
	 * 从服务器获取数据
	 */
	private byte[] getResultFromNet(){
		byte[] result;
		try {
			String url = "http://api.runner.example:8081/NewDEyes/getRouteContent.do?appId=YOUR_APP_ID&userId="
					+ AppContext.getInstance().getUserId_2() + "&routeId=" + routeId;
			result = SyncHttpRequest.get(url).bytes();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * 从本地数据库获取路径数据
	 */
	private byte[] getResultFromLocal(){
		byte[] result = null;
		try {
			// Unlike an int parse, a long accepts ids above the int range; a non-numeric id is
			// logged and returns null.
			RouteInfo rinfo = AppContext.getDaoSession().getRouteInfoDao().queryRouteByRouteId(Long.parseLong(routeId));
			if (rinfo != null) {
				result = rinfo.getRouteLatlng();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
}
