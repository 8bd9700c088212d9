/*
 * Follows one runner live on an AMap map and lets the viewer cheer them on in the club group chat.
 * initData resolves the runner from intent extras, or fetches the profile when no name was passed;
 * both routes end in updateUserData, which requests the recorded path. onDrawMapLine draws that
 * path and builds per-kilometre and per-100-metre splits for the analysis page. Once isLoadData is
 * set, live positions from updateMemberLocation extend the same distance, markers, polyline and
 * splits. A self-reposting handler message refreshes time, distance and pace each second, and the
 * cheer, dog and voice buttons store a group message and write it to the socket session when one
 * exists.
 */
package com.neusoft.gbzydemo.ui.activity.live.room;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.neusoft.app.ui.view.IndicatorView;
import com.neusoft.app.ui.widget.viewpager.FragmentViewPageAdapter;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.service.LocationService;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.db.dao.ChatMessage;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.db.dao.RouteAnalysis;
import com.neusoft.gbzydemo.entity.json.live.LiveRunPathResp;
import com.neusoft.gbzydemo.entity.json.user.UserInfoResp;
import com.neusoft.gbzydemo.entity.live.LivePositionEntity;
import com.neusoft.gbzydemo.http.ex.HttpLiveApi;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.http.socket.client.ChatClient;
import com.neusoft.gbzydemo.http.socket.client.ChatMsgEntity;
import com.neusoft.gbzydemo.http.socket.msgentity.MemberLocation;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatLiveActivity;
import com.neusoft.gbzydemo.ui.fragment.dialog.live.LiveXHInfoDialog;
import com.neusoft.gbzydemo.ui.fragment.live.LiveAnalyzeFragment;
import com.neusoft.gbzydemo.ui.fragment.live.LiveMapFragment;
import com.neusoft.gbzydemo.ui.view.run.MarkerView;
import com.neusoft.gbzydemo.ui.view.widget.LiveRecordButton;
import com.neusoft.gbzydemo.ui.view.widget.RecordButton;
import com.neusoft.gbzydemo.utils.AnimationController;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.GpsTransform;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.neusoft.gbzydemo.utils.voice.VoiceLocaUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播个人
 */
public class LivePersonActivity extends LiveMapAbsActivity {
	/**
	 * Intent extra keys. A non-zero club id selects type 0, otherwise type 1. The version is
	 * passed to ImageUrlUtil to build the head image URL.
	 */
	public static final String LIVE_CLUB_ID 	= "clubid";
	public static final String LIVE_RES_VERSION="headversion";
	
	
	/**俱乐部id*/
	private long clubId;
	/**用户id*/
	private long userId;
	/**用户姓名*/
	private String userName;
	/**0 为俱乐部 1 为个人*/
	private int type;

	/**
	 * Bound in initView. txtLat and txtLng show the viewer's own device position from
	 * locationChanged. txtTime, txtLength and txtPs show the followed runner's figures from
	 * updateTime.
	 */
	private TextView txtTitle;
	private ImageView imgHead;
	private ImageView imgLengthB;
	private ImageView imgXh;
	private TextView txtLat;
	private TextView txtLng;
	private TextView txtTime;
	private TextView txtLength;
	private TextView txtPs;
	private RelativeLayout relTop;
	private LinearLayout relBottom;
	private ViewPager vp;
	private IndicatorView inVp;
	private LinearLayout relRightM;
	private LiveRecordButton txtSpeech;

	/**
	 * The two ViewPager pages. laFrag receives the split lists and running totals from both the
	 * history path and the live drawing path.
	 */
	private LiveMapFragment lmFrag;
	private LiveAnalyzeFragment laFrag;
	//数据库操作
	private ChatMsgDao chatDao;
	//轨迹分析列表数据(公里)
	private List<RouteAnalysis> rList = new ArrayList<>();
	//轨迹分析列表数据(百米)
	private List<RouteAnalysis> bmList = new ArrayList<>();
	
	//开始时间
	private long startTime;
	/**
	 * Distance in metres summed over all drawn segments and shared by the history and live paths.
	 * lengthInt counts whole kilometres already marked and lengthBm counts whole 100 m steps
	 * already recorded, so each threshold is recorded once.
	 */
	private double length;
	private int lengthInt;
	private int lengthBm;
	/**
	 * The last appended point. The next live point measures its segment from here; while it is
	 * null, no segment is added.
	 */
	private LatLng lastLat;
	//开始起点
	private Marker startMarker;
	//当前位置
	private Marker currMarker;
	//轨迹线
	private Polyline polyline;
	/**
	 * Holds every point drawn so far. Each live point appends to it, and the polyline is rebuilt
	 * from it.
	 */
	protected PolylineOptions lineOption;
	//是否加载数据
	public boolean isLoadData=false;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_live_person);
	}

	@Override
	protected void initView() {
		mapView=(MapView) findViewById(R.id.map);
		txtTitle=(TextView) findViewById(R.id.txt_name);
		imgHead=(ImageView) findViewById(R.id.img_head);
		imgLengthB=(ImageView) findViewById(R.id.img_run_length_bg);
		imgXh=(ImageView) findViewById(R.id.img_xinhao);
		txtLat=(TextView) findViewById(R.id.txt_map_lat);
		txtLng=(TextView) findViewById(R.id.txt_map_lng);
		txtTime=(TextView) findViewById(R.id.txt_run_time);
		txtLength=(TextView) findViewById(R.id.txt_run_length);
		txtPs=(TextView) findViewById(R.id.txt_run_pesi);
		relTop=(RelativeLayout) findViewById(R.id.rel_live_top);
		relBottom=(LinearLayout) findViewById(R.id.rel_live_bottom);
		vp=(ViewPager) findViewById(R.id.vp_live_an);
		inVp=(IndicatorView) findViewById(R.id.ind_run_page);
		relRightM=(LinearLayout) findViewById(R.id.rel_right_menu);
		txtSpeech=(LiveRecordButton) findViewById(R.id.img_run_live_voice);
		
		findViewById(R.id.img_map_back).setOnClickListener(this);
		findViewById(R.id.btn_title_back).setOnClickListener(this);
		findViewById(R.id.img_map_mine).setOnClickListener(this);
		findViewById(R.id.img_map_type).setOnClickListener(this);
		imgXh.setOnClickListener(this);
		findViewById(R.id.img_xinhao_info).setOnClickListener(this);
		findViewById(R.id.img_run_live_ok).setOnClickListener(this);
		findViewById(R.id.img_run_live_dog).setOnClickListener(this);
		txtSpeech.setOnClickListener(this);
		findViewById(R.id.img_run_live_msg).setOnClickListener(this);
		
		lmFrag = new LiveMapFragment();
		laFrag = new LiveAnalyzeFragment();
		// Tapping the map body hides the top and bottom panels and the pager, and shows the
		// right-hand menu. backFromMap restores them.
		lmFrag.setOnMapClickListener(new LiveMapFragment.OnMapClickListener(){
			@Override
			public void onBodyClick() {
				relRightM.setVisibility(View.VISIBLE);
				vp.setVisibility(View.GONE);
				inVp.setVisibility(View.GONE);
				AnimationController.getInstance().slideOutToTop(relTop, 200, 0);
				AnimationController.getInstance().slideOutFromBottom(relBottom, 200, 0);
			}
			@Override
			public void onChangeType() {
				changeMapType();
			}
			@Override
			public void onLocation() {
				location();
			}
		});
		
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int position) {
				inVp.setCurr(position);
			}
		});
		
		// Voice messages are sent when recording finishes, not when the button is clicked.
		txtSpeech.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
			@Override
			public void onFinishedRecord(String audioPath) {
				sendVoice(audioPath);
			}
		});
		
	}
	@Override
	public void initMyLocType() {
		//设置可触发定位监听
		aMap.setLocationSource(this);
		// Zero alpha on stroke and fill keeps the accuracy circle invisible, leaving only the
		// custom icon at the viewer's position.
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle
				.myLocationIcon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_location));
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
		myLocationStyle.strokeWidth(0.1f);
		aMap.setMyLocationStyle(myLocationStyle);
	}

	@Override
	public void regiterLocation() {
		//启动定位
		LocationService.getInstance(this).requestAMapLocation(this, 2000);
	}
	
	@Override
	protected void initData(Bundle savedInstance) {
		super.initData(savedInstance);
		initMap();
		chatDao=AppContext.getDaoSession().getChatDao();
		// userId comes from "resId"; when the extra is absent it is 0.
		userId=getIntent().getLongExtra("resId", 0);
		clubId=getIntent().getLongExtra(LIVE_CLUB_ID, 0);
		// type is sent along with the path request.
		if(clubId!=0){
			type=0;
		}else{
			type=1;
		}
		userName=getIntent().getStringExtra("resName");
		// With a name in the intent, the head version also comes from the intent. Otherwise the
		// profile request supplies both, and either way updateUserData runs.
		if(!ObjectUtil.isNullOrEmpty(userName)){
			updateUserData(getIntent().getIntExtra(LIVE_RES_VERSION, 0));
		}else{
			requestMemberData();
		}
		//头像背景动画
		imgLengthB.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.anim_rotate));
		FragmentViewPageAdapter mViewPageAdapter = new FragmentViewPageAdapter(getSupportFragmentManager());
		mViewPageAdapter.addFragment(lmFrag, laFrag);
		vp.setAdapter(mViewPageAdapter);
		// A limit of 2 keeps both fragments alive, so laFrag can take split data while the map
		// page is showing.
		vp.setOffscreenPageLimit(2);
		registReciever();
		// Starts the once-a-second refresh loop through mHandler before any path arrives. Time
		// shows zero while startTime is 0.
		updateTime();
	}
	
	public void updateUserData(int resVersion){
		txtTitle.setText(userName);
		// Adds the runner to clubMembSet, which is inherited from the base activity, before the
		// path is requested.
		clubMembSet.add(userId);
		ImageLoaderUtil.displayHeadDefault(ImageUrlUtil.getUserHeadUrl(userId, resVersion),"",imgHead);
		requestLiveData();
	}
	
	public void requestMemberData(){
		new HttpUserApi(this).getPersonalInfoById(userId, false, new HttpResponeListener<UserInfoResp>(){
			@Override
			public void responeData(UserInfoResp t) {
				// Only status 0 continues. On a null or other response nothing further happens, so
				// the title stays unset and no path is requested.
				if(t!=null && t.getStatus()==0){
					userName=t.getNickName();
					updateUserData(t.getResVersion());
				}
			}
		});
	}
	
	/**
	 * Asks for the path only after userName is known; both the intent path and the profile request
	 * reach here through updateUserData.
	 */
	public void requestLiveData(){
		// The type set in initData goes with the user id to the path request.
		new HttpLiveApi(mContext).getLiveStudioPath(userId, type, new HttpResponeListener<LiveRunPathResp>(){
			@Override
			public void responeData(LiveRunPathResp t) {
				// A null or failed response reaches onDrawMapLine as null, which ends loading with
				// an error toast.
				if(!ObjectUtil.isNullOrEmpty(t) && t.getStatus()==0){
					List<LivePositionEntity> list = t.getPath();
					if(list==null){
						onDrawMapLine(null);
						return;
					}
					// The first entry only supplies startTime, in seconds. It is removed from list
					// before the remaining points are converted.
					if(list.size()>0){
						startTime=list.get(0).getUpdateTime();
						list.remove(0);
					}
					// Each point is converted with transformFromWGSToGCJ and written back into the
					// same entity, so the drawing code reads converted coordinates.
					for (LivePositionEntity lpe : list) {
						LatLng loc=new LatLng(lpe.getLatitude(), lpe.getLongitude());
						LatLng locW=GpsTransform.transformFromWGSToGCJ(loc);
						lpe.setLatitude(locW.latitude);
						lpe.setLongitude(locW.longitude);
					}
					onDrawMapLine(t.getPath());
				}else{
					onDrawMapLine(null);
				}
			}
		});
	}
	
	/**
	* (画轨迹)
	 */
	public void onDrawMapLine(List<LivePositionEntity> list) {
		// Every branch sets isLoadData, so live points start drawing even when the history failed
		// or was empty.
		if(list==null){
			isLoadData=true;
			showToast("数据获取异常");
		}else{
			if(list.size()==0){
				isLoadData=true;
			}else{
				lastLat=new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude());
				// Falls back to the first drawn point's time when requestLiveData gave no start
				// time.
				if(startTime==0){
					startTime=list.get(0).getUpdateTime();
				}
				// Anchor (0.5, 1.0) puts the pin's bottom centre on the point. The
				// current-position marker below uses (0.5, 0.5) to centre its icon.
				startMarker = aMap.addMarker(new MarkerOptions().period(100)
						.anchor(0.5f, 1.0f)
						.position(lastLat)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_start))
						.draggable(false));
				//初始化轨迹
				lineOption = new PolylineOptions()
						.width(15).color(0xfffb8a40).geodesic(true)
						.add(lastLat);
				// Starts at 1 because each step adds the distance from point i-1 to point i.
				for(int i=1;i<list.size();i++){
					lastLat=new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
					//计算路程
					length += RunDataExUtil.calculateLineDistance(list.get(i), list.get(i - 1));
					lineOption.add(lastLat);
					// The cast applies to length before the division, giving whole kilometres. At
					// 2350.7 m, 2350/1000 = 2; with lengthInt at 1, a marker labelled 2 and a
					// split are added. A step that crosses two kilometres at once adds only one
					// marker, labelled with the new count.
					if((int)length/1000>lengthInt){
						lengthInt=(int) length/1000;
						aMap.addMarker(new MarkerOptions().period(100)
								.anchor(0.5f, 1.0f).position(lastLat)
								.icon(BitmapDescriptorFactory.fromView(new MarkerView(mContext, 
										R.drawable.icon_run_position_mid, String.valueOf(lengthInt))))
								.draggable(false));

						RouteAnalysis ra=new RouteAnalysis();
						ra.setLength(length);
						// Split times are seconds since startTime.
						ra.setTime((int) (list.get(i).getUpdateTime()-startTime));
						rList.add(ra);
					}
					// 100 m splits stop once 2000 m is reached. For example, at 1530 m, 15 exceeds
					// a lengthBm of 14, so one split is recorded.
					if(length<2000){
						if((int)length/100>lengthBm){
							lengthBm=(int) length/100;
							RouteAnalysis ra=new RouteAnalysis();
							ra.setLength(length);
							ra.setTime((int) (list.get(i).getUpdateTime()-startTime));
							bmList.add(ra);
						}
					}
				}
				// The analysis page gets one list or the other: at 1999 m it shows 100 m splits,
				// and at 2000 m it switches to kilometre splits.
				if(length >= 2000){
					laFrag.initData(rList);//大于等于2000米按公里分析
				}else{
					laFrag.initDataBm(bmList);//小于2000米按百米分析
				}
				//当前位置marker
				currMarker = aMap.addMarker(new MarkerOptions().period(100).anchor(
						0.5f, 0.5f).position(lastLat).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_1)).draggable(false));
				// A polyline needs at least two points. With only one point, just the markers
				// show, and onDrawMapPoint adds the line later.
				if(list.size()>1){
					polyline = aMap.addPolyline(lineOption);
				}
				//移动地图,缩放地图
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLat, 16f));
				// The last point's time drives the signal icon and the elapsed time on the
				// analysis page.
				long lastT=list.get(list.size()-1).getUpdateTime();
				isLoadData=true;
				laFrag.updateCurr(length,(int) (lastT-startTime));
				updateRunInfo(lastT);
			}
		}
	}
	
	/**
	* (更新用时、路程和配速,每秒刷新)
	 */
	public void updateTime(){
		// startTime is in seconds, so the current time is divided by 1000. With startTime set 754
		// s ago, coastTime is 754; without a start time it stays 0.
		int coastTime=0;
		if(startTime>0){
			coastTime=(int) (System.currentTimeMillis()/1000-startTime);
		}
		txtTime.setText(RunDataFormatUtil.getTimeFormater(coastTime,false));
		//跑步路程
		txtLength.setText(RunDataFormatUtil.getLengthFormate(length));
		// With no distance, the pace text is built from 0.0 instead of passing a zero length to
		// getPace.
		if(length==0){
			txtPs.setText(RunDataFormatUtil.getPisu(0.0));
		}else{
			txtPs.setText(RunDataFormatUtil.getPace(coastTime, length));
		}
		// Reposts message 0, which calls back here, so the method loops every second until
		// onDestroy removes the handler's messages.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(0), 1000);
	}
	public void updateRunInfo(long lastTime){
		// span is the seconds since the last update. For example, 45 s gives the first icon, 90 s
		// the second, and 300 s or more the third.
		int span = (int) (System.currentTimeMillis()/1000 - lastTime);
		if(span < 60){
			//在线
			imgXh.setImageResource(R.drawable.icon_zbj_xinhao1);
		}else if(span < 300){
			//掉线
			imgXh.setImageResource(R.drawable.icon_zbj_xinhao2);
		}else{
			//超时
			imgXh.setImageResource(R.drawable.icon_zbj_xinhao3_1);
		}
	}

	/**
	 * mLoc.getSpeed() is used throughout as the point's time, in the same seconds unit as
	 * startTime.
	 */
	public void onDrawMapPoint(MemberLocation mLoc){
		updateRunInfo(mLoc.getSpeed());
		LatLng latlng=new LatLng(mLoc.getLat(), mLoc.getLng());
		// Before the history has loaded, the point is dropped and lineOption is reset to empty
		// options.
		if(!isLoadData){//获取所有人物的轨迹后再重新绘制
			lineOption = new PolylineOptions()
			.width(15).color(0xfffb8a40).geodesic(true);
		}else{
			//移动地图到当前位置
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
			if(startTime==0){
				startTime=mLoc.getSpeed();
			}
			// The markers are created here when the history had no points, so live drawing can
			// start from nothing. Creating startMarker also zooms the map to 16 on that first
			// point.
			if(currMarker==null){
				currMarker = aMap.addMarker(new MarkerOptions().period(100).anchor(
						0.5f, 0.5f).position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_1)).draggable(false));
			}else{
				currMarker.setPosition(latlng);
			}
			if(startMarker==null){
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f));
				startMarker = aMap.addMarker(new MarkerOptions().period(100)
						.anchor(0.5f, 1.0f)
						.position(latlng)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_start))
						.draggable(false));
			}
			//计算路程
			if(lastLat!=null){
				length += AMapUtils.calculateLineDistance(
						lastLat, latlng);
			}
			// With no line yet, the point only seeds new options. Otherwise the old polyline is
			// removed and a new one is added from all points, so only one line exists at a time.
			if(lineOption==null){
				lineOption=new PolylineOptions()
				.width(15).color(0xfffb8a40).geodesic(true);
				lineOption.add(latlng);
			}else{
				lineOption.add(latlng);
				if(polyline!=null){
					polyline.remove();
				}
				try {
					polyline = aMap.addPolyline(lineOption);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Must come after the distance step, which measures from the previous point.
			lastLat=latlng;
			// Uses the same thresholds as onDrawMapLine and continues from the counters it left.
			if(length<2000){
				if((int)length/100>lengthBm){
					lengthBm=(int) length/100;
					RouteAnalysis ra=new RouteAnalysis();
					ra.setLength(length);
					ra.setTime((int) (mLoc.getSpeed()-startTime));
					bmList.add(ra);
				}
			}
			if((int)length/1000>lengthInt){
				lengthInt=(int) length/1000;
				aMap.addMarker(new MarkerOptions().period(100)
						.anchor(0.5f, 1.0f).position(latlng)
						.icon(BitmapDescriptorFactory.fromView(new MarkerView(mContext, 
								R.drawable.icon_run_position_mid, String.valueOf(lengthInt))))
						.draggable(false));
				RouteAnalysis ra=new RouteAnalysis();
				ra.setLength(length);
				ra.setTime((int) (mLoc.getSpeed()-startTime));
				rList.add(ra);
			}
			if(length >= 2000){
				laFrag.initData(rList);//大于等于2000米按公里分析
			}else{
				laFrag.initDataBm(bmList);//小于2000米按百米分析
			}
			// The analysis totals update only when the point is later than startTime.
			int timeSpan=(int) (mLoc.getSpeed()-startTime);
			if(timeSpan>0){
				laFrag.updateCurr(length,timeSpan);
			}
		}
	}

	@Override
	protected void locationChanged(AMapLocation location) {
		if (mListener != null) {
			mListener.onLocationChanged(location);
		}
		// Shows the viewer's own position; the N and E suffixes are appended as fixed text.
		txtLat.setText(LatlngUtil.convertToSexagesimal(location.getLatitude())+"N");
		txtLng.setText(LatlngUtil.convertToSexagesimal(location.getLongitude())+"E");
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id==R.id.img_map_back) {
			backFromMap();

		}else if(id==R.id.btn_title_back){
			finish();
			
		}else if(id==R.id.img_xinhao){
			showXinhaoTip();
			
		}else if(id==R.id.img_xinhao_info){
			showXinhaoTip();
			
		}else if(id==R.id.img_map_mine){
			location();
			
		}else if(id==R.id.img_map_type){
			changeMapType();
			
		}else if(id==R.id.img_run_live_ok){
			sendOK();
			
		}else if(id==R.id.img_run_live_dog){
			sendDog();
			
		}else if(id==R.id.img_run_live_voice){
			//语音由录音完成回调发送
		}else if(id==R.id.img_run_live_msg){
			gotoChat();
			
		}
	}

	

	
	/**
	* (去聊天)
	 */
	public void gotoChat(){
		Bundle b=new Bundle();
		// Opens the club group chat: clubId is passed as resId with type 2, and the name is added
		// only when the intent carried "clubName".
		b.putLong("resId", clubId);
		String clubName=getIntent().getStringExtra("clubName");
		if(clubName!=null){
			b.putString("name", clubName);
		}
		b.putInt("type", 2);
		startActivity(this, ChatLiveActivity.class,b);
	}
	
	/**
	* (发送加油的信息)
	 */
	private void sendOK(){
		// A group message to clubId. Its option string carries 14, the runner's id, 4 and the
		// runner's name.
		ChatMessage chat=ChatMsgEntity.getChatMsgWithGroup(clubId, "我给直播中的\""+userName+"\"加油啦!");
		chat.setOption("14,"+userId+",4,"+userName);
		// Without a session, the message is stored with status 3 and not written. With one, it is
		// written after the insert, and an IOException marks it failed through sendMsgError.
		if(SocketService.getSession()==null){
			chat.setStatus(3);
		}
		chatDao.insertChatMsg(chat);
		if(SocketService.getSession()!=null){
			try {
				SocketService.getSession().write(ChatClient.getTextMsgByte(chat));
			} catch (IOException e) {
				e.printStackTrace();
				chatDao.sendMsgError(chat.getChatId());
			}
		}
		// The local sound plays whether or not the message was sent.
		VoiceLocaUtil.playLocJiayou(this);
	}
	
	/**
	* (发送追狗信息)
	 */
	private void sendDog(){
		// Same flow as sendOK, with 11 and 3 in the option string.
		ChatMessage chat=ChatMsgEntity.getChatMsgWithGroup(clubId, "我放狗追直播中的\""+userName+"\"啦!");
		chat.setOption("11,"+userId+",3,"+userName);
		if(SocketService.getSession()==null){
			chat.setStatus(3);
		}
		chatDao.insertChatMsg(chat);
		if(SocketService.getSession()!=null){
			try {
				SocketService.getSession().write(ChatClient.getTextMsgByte(chat));
			} catch (IOException e) {
				e.printStackTrace();
				chatDao.sendMsgError(chat.getChatId());
			}
		}
		VoiceLocaUtil.playLocDog(this);
	}
	
	
	/**
	* (发送语音)
	 */
	private void sendVoice(String path) {
		final ChatMessage chat=new ChatMessage();
		// The current time in milliseconds becomes the chat id. The recording is renamed to that
		// id under RUN_CHAT_VOICE_PATH, so the content path points at the moved file.
		chat.setChatId(System.currentTimeMillis());
		FileUtil.renameFile(path, ConstValue.RUN_CHAT_VOICE_PATH +"/"+chat.getChatId());
		chat.setChatType(0);
		chat.setGroupType(0);
		chat.setType(2);
		chat.setGroupId(clubId);
		chat.setConType(3);
		chat.setFormat(3);
		chat.setContent(ConstValue.RUN_CHAT_VOICE_PATH +"/"+chat.getChatId());
		chat.setStatus(2);
		chat.setTime(DateUtil.getCurrSimpleDateFormat());
		chat.setCreateId(AppContext.getInstance().getUserId_2());
		chat.setCreateName(UserUtil.getUserNickName());
		// The option string carries 12, the runner's id, the recording time and the runner's name.
		chat.setOption("12,"+userId+","+txtSpeech.getRecordTime()+","+userName);
		if(SocketService.getSession()==null){
			chat.setStatus(3);
		}
		chatDao.insertChatMsg(chat);
		
		// Written one second after the insert, and the session is checked again at that moment.
		// This uses its own Handler, so onDestroy's removal of mHandler messages does not cancel
		// it.
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				if(SocketService.getSession()!=null){
					try {
						SocketService.getSession().write(ChatClient.getVoiceMsgByte(chat));
					} catch (IOException e) {
						e.printStackTrace();
						chatDao.sendMsgError(chat.getChatId());
					}
				}
			}
		}, 1000);
	}
	
	
	/**
	 * 返回操作
	 */
	public void backFromMap(){
		relRightM.setVisibility(View.GONE);
		AnimationController.getInstance().slideInFromTop(relTop, 200, 0);
		AnimationController.getInstance().slideInFromBottom(relBottom, 200, 0);
		vp.setVisibility(View.VISIBLE);
		inVp.setVisibility(View.VISIBLE);
	}

	/**
	 * 信号提示
	 */
	public void showXinhaoTip(){
		new LiveXHInfoDialog().showDialog(getSupportFragmentManager());
	}
	@Override
	protected void updateMemberLocation(List<MemberLocation> data) {
		// Only the first entry for the followed runner is drawn; other members are ignored.
		for (MemberLocation ml : data) {
			if(ml.getUserId()==userId){
				onDrawMapPoint(ml);
				break;
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the click unconsumed, so the map's default marker handling still
		// runs.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(locaReceiver);
		// Stops the updateTime loop; without this, pending messages would keep calling into the
		// closed activity.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Created with the activity on the main thread, so updateTime runs there and can update views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				updateTime();
				break;
			default:
				break;
			}
		};
	};
}
