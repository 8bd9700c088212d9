/*
 * Fetches a recorded route as LatLng points on a worker thread, projects them into pixel points
 * that fit a fixed box, and draws them as one smoothed white stroke. drawRouteLine starts run,
 * which loads bytes locally or from the server, decodes them and hands them to calPoint. calPoint
 * calls calBound to split segments and derive scales, fills dataList, then posts drawRoute.
 * drawRoute rebuilds mPath and invalidates so onDraw strokes it. calPoint and drawRoute are
 * synchronized on the view, so filling and consuming dataList never overlap.
 */
package com.neusoft.gbzydemo.ui.view.run.info;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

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

public class RouteLineView extends View implements Runnable{
		
	private float mX;
	private float mY;
		
	private final Paint mGesturePaint = new Paint();
	private final Path mPath = new Path();
			
	private String routeId;
	/**
	 * 0 tries the local database first and falls back to the server; any other value goes straight
	 * to the server.
	 */
	private int type = 1;//默认现实从服务器获取数据

	/**
	 * calBound resets these from dp on each run because it then overwrites them with the fitted
	 * size plus 40.
	 */
	private int vWidth ;
	private int vHeight ;
	
	public RouteLineView(Context context) {
		super(context,null,0);
		init();
	}
	
	public RouteLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public RouteLineView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	private void init(){
		mGesturePaint.setAntiAlias(true);
		mGesturePaint.setStyle(Paint.Style.STROKE);
		mGesturePaint.setStrokeWidth(15f);
		mGesturePaint.setColor(Color.WHITE);
		vWidth = ScreenUtil.dp2px(this.getContext(), 200);
		vHeight = ScreenUtil.dp2px(this.getContext(), 100);
	}
	
	
	/**
	 * 画跑步路线
	 * @param routeId : 路线id
	 * @param type : 是否需要从本地获取数据，0:优先从本地获取
	 */
	public void drawRouteLine(final String routeId,final int type){
		this.routeId = routeId;
		this.type = type;
		if (routeId!=null) {
			// Each call starts its own thread; overlapping runs are serialized only inside the
			// synchronized calPoint.
			new Thread(this).start();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(mPath, mGesturePaint);	
	}
	
	
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs and always reports the 200 by 100 dp box plus 40 px, which
		// leaves room for the 20 px offsets added in calPoint.
		this.setMeasuredDimension(ScreenUtil.dp2px(this.getContext(), 200)+40, ScreenUtil.dp2px(this.getContext(), 100)+40);
	}


	private void drawStart(Point point) {
		final float x = (float) point.x;
		final float y = (float) point.y;
		mX = x;
		mY = y;
 		mPath.moveTo(x, y);
	}

	/**
	 * Points closer than 3 px on both axes are dropped; otherwise a quadratic curve uses the
	 * previous point as control and the midpoint as end, rounding corners, so the path stops at
	 * the midpoint before the last accepted point.
	 */
	private void movePoint(Point point) {
		final float x = (float) point.x;
		final float y = (float) point.y;
 		final float previousX = mX;
	    final float previousY = mY;
	    final float dx = Math.abs(x - previousX);
	    final float dy = Math.abs(y - previousY);

	    if (dx >= 3 || dy >= 3) {
	        float cX = (x + previousX)/2;
			float cY = (y + previousY)/2;
	        mPath.quadTo(previousX, previousY, cX, cY);
	        mX = x;
			mY = y;
	    }
	}
	
	/**
	 * Created during construction, so posted work runs on the looper of the thread that built the
	 * view.
	 */
	private Handler mHandler = new Handler();
	
	private synchronized void drawRoute(){
		mPath.reset();
		if (dataList==null||dataList.size()==0) {
			return;
		}
		for(int i=0;i<dataList.size();i++){
			List<Point> list = dataList.get(i);
			if (list.size()>1) {
				drawStart(list.get(0));
				// Removing the head leaves only follow-on points for movePoint, but it mutates
				// dataList, so drawing the same lists again loses one point each time.
				list.remove(0);
				for(Point point : list ){
					movePoint(point);
				}
			}
		}
		
		invalidate();
	}
	
	List<List<Point>> dataList = new ArrayList<List<Point>>();
	List<List<LatLng>> latLngList = new ArrayList<List<LatLng>>();
	private LatLng ltLatlng = new LatLng(0, 0);
	
	double blw;
	double blh;
	
	int widthDiv = 0;
	
	/**
	 * The loop starts at index 1, so the first point only acts as the predecessor of the second.
	 * The bounds end as ltX the largest latitude, rBX the smallest, ltY the smallest longitude and
	 * rBY the largest, making ltLatlng the north-west corner.
	 */
	private void calBound(List<LatLng> data){
		double ltX = -1800000;
		double ltY = 1800000;
		
		double rBX = 1800000;
		double rBY = -1800000;
		vWidth = ScreenUtil.dp2px(this.getContext(), 200);
		vHeight = ScreenUtil.dp2px(this.getContext(), 100);
		latLngList.clear();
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
				// A repeated point closes the segment and also skips the point after it, which is
				// neither bounded nor stored.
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
		// With a 400 by 200 px box, 3000 by 1000 m is over 2:1 and fits the width, giving wX 400
		// and hX 133; 1000 by 1000 m fits the height, giving wX 200, hX 200 and widthDiv
		// (400-200)/2+20 = 120, centring it horizontally.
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
	
	private synchronized void calPoint(List<LatLng> data){
		if (data==null) {
			return;
		}
		
		dataList.clear();
		calBound(data);
		
		for(List<LatLng> listI:latLngList){
			if (listI.size()>1) {
				dataList.add(new ArrayList<Point>());
				// Segments over 100 points keep only indices 0, 4, 8 and so on, so a 101-point
				// segment yields 26 points.
				if (listI.size()>100) {
					for(int i=0;i<listI.size();i++){
						if (i%4==0) {
							LatLng latLng  = listI.get(i);
							Point p = new Point();
							// x is the east-west distance from the north-west corner times blw
							// plus widthDiv; y is the distance south of the northern edge times
							// blh plus 20, so north is up.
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
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				drawRoute();
				
			}
		});
		
	}
		
	@Override
	public void run() {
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
			List<LatLng> data = RunDataExUtil.getRouteLatLng(result);
			calPoint(data);
		}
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
			// A routeId that does not parse as an int is logged and yields null, so run falls back
			// to the server.
			RouteInfo rinfo = AppContext.getDaoSession().getRouteInfoDao().queryRouteByRouteId(Integer.parseInt(routeId));
			if (rinfo != null) {
				result = rinfo.getRouteLatlng();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
}
