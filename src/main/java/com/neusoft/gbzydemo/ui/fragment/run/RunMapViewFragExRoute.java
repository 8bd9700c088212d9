package com.neusoft.gbzydemo.ui.fragment.run;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.service.LocationService;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.ConstValue;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.entity.RouteMarkEntity;
import com.neusoft.gbzydemo.entity.json.route.RouteLibMark;
import com.neusoft.gbzydemo.entity.json.route.RouteLibMarks;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.http.socket.msgentity.MemberLocation;
import com.neusoft.gbzydemo.ui.activity.route.RouteLocationUserLibActivity;
import com.neusoft.gbzydemo.ui.activity.run.RunActivity;
import com.neusoft.gbzydemo.ui.adapter.run.MarkerInfoWindowAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.run.listener.OnRunListener;
import com.neusoft.gbzydemo.ui.view.route.RouteMarkerView;
import com.neusoft.gbzydemo.ui.view.route.RouteTypeGrid;
import com.neusoft.gbzydemo.ui.view.run.MarkerView;
import com.neusoft.gbzydemo.utils.FileUtil;
import com.neusoft.gbzydemo.utils.run.GpsTransform;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map of the run screen: the own position, the line of the run as it is drawn (a new line
 * after each pause, a mark at each kilometre), the chosen library route with its marks, friends'
 * positions, and the marks the runner drops from the grid of mark types. Its menu (back, friends,
 * map type, route library, whole route, marks) shows while the map is opened full screen. The
 * route library and home maps extend it.
 */
public class RunMapViewFragExRoute extends BaseFragment implements AMap.OnMapLoadedListener {

	protected MapView mapView;
	protected AMap aMap;
	protected RelativeLayout relMenu;
	protected ImageView imgBack, imgPerosn, imgRoute, imgMarker, imgRouteShow, imgMapType;
	protected View linMarker;
	protected RouteTypeGrid gridMarker;

	/** Pixel height of a mark's bubble. */
	protected int markerHight;
	/** The chosen library route as drawn, or null. */
	protected RouteMLine routeMLine;
	/** The marks dropped on this map (uploaded with the run or the route). */
	protected List<RouteMarkEntity> routeMList = new ArrayList<RouteMarkEntity>();
	/** Whether dropped marks may be moved and deleted. */
	protected boolean canEdit = true;
	/** The chosen library route, 0 for none. */
	protected long routeLibId;
	/** Whether friends' positions are shown. */
	protected boolean showFriend;

	protected OnRunListener runListener;

	private Marker myMarker;
	private LatLng myLatLng;
	private LatLng lastRunPoint;
	private int lastKm;
	private boolean lineBreak;
	private boolean startDrawn;
	private boolean isRestart;
	private boolean isRunning;
	private boolean mapReady;
	private LatLngBounds.Builder runBounds = new LatLngBounds.Builder();
	private boolean hasRunBounds;
	private final List<Polyline> runLines = new ArrayList<Polyline>();
	private final List<Marker> runMarkers = new ArrayList<Marker>();
	private final List<Marker> libMarkers = new ArrayList<Marker>();
	private final Map<Long, Marker> friendMarkers = new HashMap<Long, Marker>();

	/**
	 * A library route drawn on the map: its line and the box round it.
	 */
	public static class RouteMLine {
		private final Polyline line;
		private final LatLngBounds.Builder bounds;

		public RouteMLine(Polyline line, LatLngBounds.Builder bounds) {
			this.line = line;
			this.bounds = bounds;
		}

		public Polyline getLine() {
			return line;
		}

		public LatLngBounds.Builder getBounds() {
			return bounds;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		registeLister(activity);
	}

	/** The run screen hears the map's menu; other hosts override this. */
	public void registeLister(Activity activity) {
		if (activity instanceof OnRunListener) {
			runListener = (OnRunListener) activity;
		}
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_mapview);
	}

	@Override
	protected void initView() {
		mapView = (MapView) findViewById(R.id.map);
		relMenu = (RelativeLayout) findViewById(R.id.rel_map_menu);
		imgBack = (ImageView) findViewById(R.id.img_map_back);
		imgPerosn = (ImageView) findViewById(R.id.img_map_friend);
		imgRoute = (ImageView) findViewById(R.id.img_map_route_lib);
		imgMarker = (ImageView) findViewById(R.id.img_map_marker);
		imgRouteShow = (ImageView) findViewById(R.id.img_map_show_route);
		imgMapType = (ImageView) findViewById(R.id.img_map_type);
		linMarker = findViewById(R.id.lin_map_marker);
		gridMarker = (RouteTypeGrid) findViewById(R.id.grid_marker_type);
		imgBack.setOnClickListener(this);
		imgPerosn.setOnClickListener(this);
		imgRoute.setOnClickListener(this);
		imgMarker.setOnClickListener(this);
		imgRouteShow.setOnClickListener(this);
		imgMapType.setOnClickListener(this);
		gridMarker.setAdapter(new MarkTypeAdapter());
		gridMarker.setOnGridDragListener(new RouteTypeGrid.OnGridDragListener() {
			@Override
			public void onDragEnd(int position, int x, int y) {
				if (position >= 0 && aMap != null) {
					int[] map = new int[2];
					int[] grid = new int[2];
					mapView.getLocationOnScreen(map);
					gridMarker.getLocationOnScreen(grid);
					Point p = new Point(x + grid[0] - map[0] - gridMarker.getLeft(), y + grid[1] - map[1] - gridMarker.getTop());
					onDrawRouteMarker(position, aMap.getProjection().fromScreenLocation(p));
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mapView.onCreate(savedInstanceState);
		initMap();
		relMenu.setVisibility(View.GONE);
		linMarker.setVisibility(View.GONE);
	}

	/** Sets the map up: controls, map type of the run settings, mark windows. */
	protected void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.getUiSettings().setMyLocationButtonEnabled(false);
			aMap.getUiSettings().setRotateGesturesEnabled(false);
			aMap.getUiSettings().setZoomControlsEnabled(false);
			aMap.getUiSettings().setTiltGesturesEnabled(false);
			aMap.getUiSettings().setScaleControlsEnabled(true);
			aMap.setOnMapLoadedListener(this);
			aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(getActivity()));
			int type = AppContext.getInstance().getPreUtils().getInt("map_type", 0);
			aMap.setMapType(type == 1 ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL);
			aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	public void onMapLoaded() {
		mapReady = true;
		mapLoaded();
	}

	/** The map has its size: the route and an unfinished run are drawn. */
	public void mapLoaded() {
		initRouteLine();
		if (isRestart) {
			drawRestartLine();
		}
	}

	/** Shows the own position from the next fix. */
	public void activate() {
		LocationService.getInstance(getActivity()).requestLocation(new LocationService.ILocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				if (location != null && location.getErrorCode() == 0 && aMap != null) {
					changeMyLocation(location);
				}
			}
		});
	}

	public void setRouteLibId(long routeLibId) {
		this.routeLibId = routeLibId;
	}

	/** Redraws the chosen library route (after another was chosen). */
	public void updateRouteLine() {
		if (aMap == null) {
			return;
		}
		if (routeMLine != null) {
			routeMLine.getLine().remove();
			routeMLine = null;
		}
		for (Marker m : libMarkers) {
			m.remove();
		}
		libMarkers.clear();
		initRouteLine();
	}

	/**
	 * Loads and draws the chosen library route (its line, start and end, then its marks) and
	 * moves the camera; without a route only the camera moves.
	 */
	protected void initRouteLine() {
		if (routeLibId == 0 || getActivity() == null) {
			moveMapCenter();
			return;
		}
		final long libId = routeLibId;
		HttpRouteApi.getInstance(getActivity()).getRouteLibContent(libId, false, new HttpResponeListener<byte[]>() {
			@Override
			public void responeData(byte[] t) {
				if (t == null || aMap == null || libId != routeLibId) {
					return;
				}
				List<RunLocation> runL = new ArrayList<RunLocation>();
				PolylineOptions options = new PolylineOptions().width(15).color(getRouteLibLineColor()).geodesic(true);
				LatLngBounds.Builder bounds = new LatLngBounds.Builder();
				for (RunLocation rl : RunDataExUtil.getRoutePosition(t)) {
					LatLng p = GpsTransform.transformFromWGSToGCJ(new LatLng(rl.getLatitude(), rl.getLongitude()));
					rl.setLatitude(p.latitude);
					rl.setLongitude(p.longitude);
					runL.add(rl);
					options.add(p);
					bounds.include(p);
				}
				if (runL.isEmpty()) {
					return;
				}
				Polyline line = aMap.addPolyline(options);
				line.setZIndex(11);
				routeMLine = new RouteMLine(line, bounds);
				drawStartEnd(runL);
				moveMapCenter();
				requestLibMarks(libId);
			}
		});
	}

	private void requestLibMarks(final long libId) {
		HttpRouteApi.getInstance(getActivity()).getRouteLibMarks(libId, false, new HttpResponeListener<RouteLibMarks>() {
			@Override
			public void responeData(RouteLibMarks t) {
				if (t != null && t.getList() != null && aMap != null && libId == routeLibId) {
					updateLibMaker(t.getList());
				}
			}
		});
	}

	/** Colour of the library route's line. */
	protected int getRouteLibLineColor() {
		return 0xaa3a8ee6;
	}

	/** The library route's own marks (read only). */
	public void updateLibMaker(List<RouteLibMark> list) {
		for (RouteLibMark rm : list) {
			RouteMarkerView view = new RouteMarkerView(getActivity(), rm.getMarkType() - 1);
			view.closeRouteMarkerClose(true);
			LatLng p = rm.getCoordinatesType() == 1 ? GpsTransform.transformFromWGSToGCJ(new LatLng(rm.getLat(), rm.getLon()))
					: new LatLng(rm.getLat(), rm.getLon());
			libMarkers.add(aMap.addMarker(new MarkerOptions().period(1).anchor(0.5f, 1).position(p)
					.snippet(rm.getMarkName()).icon(BitmapDescriptorFactory.fromView(view)).draggable(false)));
		}
	}

	/** Start and end of the library route. */
	protected void drawStartEnd(List<RunLocation> runL) {
		if (runL.size() > 0) {
			RunLocation s = runL.get(0);
			RunLocation e = runL.get(runL.size() - 1);
			libMarkers.add(aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 0.5f)
					.position(new LatLng(s.getLatitude(), s.getLongitude()))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_start)).draggable(false)));
			libMarkers.add(aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 0.5f)
					.position(new LatLng(e.getLatitude(), e.getLongitude()))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_end)).draggable(false)));
		}
	}

	/** Centres the map: on the library route when there is one, else on the own position. */
	protected void moveMapCenter() {
		if (aMap == null) {
			return;
		}
		if (routeMLine != null) {
			showRoute();
		} else if (myLatLng != null) {
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(myLatLng));
		}
	}

	/** Fits the map to the library route, or to the run when there is none. */
	public void showRoute() {
		if (aMap == null) {
			return;
		}
		try {
			if (routeMLine != null) {
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(routeMLine.getBounds().build(), 100));
			} else if (hasRunBounds) {
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(runBounds.build(), 100));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LatLng getRoutelibStart() {
		return routeMLine == null || routeMLine.getLine().getPoints().isEmpty() ? null : routeMLine.getLine().getPoints().get(0);
	}

	public LatLng getRouteLibEnd() {
		if (routeMLine == null || routeMLine.getLine().getPoints().isEmpty()) {
			return null;
		}
		List<LatLng> points = routeMLine.getLine().getPoints();
		return points.get(points.size() - 1);
	}

	/** Whether the run follows a chosen library route. */
	public boolean isRunWithRoute() {
		return routeLibId > 0 && routeMLine != null;
	}

	public List<RouteMarkEntity> getRouteMList() {
		return routeMList;
	}

	/**
	 * The own position (a fix as the map draws it): the own mark moves there, and before the run
	 * the map follows it.
	 */
	public void changeMyLocation(Location location) {
		if (location == null || aMap == null) {
			return;
		}
		myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		if (myMarker == null) {
			myMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(myLatLng)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_myself)).draggable(false));
		} else {
			myMarker.setPosition(myLatLng);
		}
		if (!isRunning) {
			aMap.moveCamera(CameraUpdateFactory.changeLatLng(myLatLng));
		}
		updateLxLength(myLatLng);
	}

	/** Tells the run screen the way from here to the library route, once the route is drawn. */
	protected void updateLxLength(LatLng myLocationLatLng) {
		if (routeMLine != null && getActivity() instanceof RunActivity) {
			((RunActivity) getActivity()).updateRunLength(myLocationLatLng);
		}
	}

	/**
	 * A new point of the run (as the map draws it) and the run's metres so far: the line grows
	 * (a new line after a pause), and a mark is set at each kilometre.
	 */
	public void onDrawMap(Location location, double length) {
		if (location == null || aMap == null) {
			return;
		}
		LatLng p = new LatLng(location.getLatitude(), location.getLongitude());
		if (lastRunPoint != null && !lineBreak) {
			addRunSegment(lastRunPoint, p);
		}
		lineBreak = false;
		lastRunPoint = p;
		runBounds.include(p);
		hasRunBounds = true;
		int km = (int) (length / 1000);
		if (km > lastKm) {
			lastKm = km;
			MarkerView mv = new MarkerView(getActivity(), R.drawable.icon_run_position_mid, String.valueOf(km));
			runMarkers.add(aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 1f).position(p)
					.icon(BitmapDescriptorFactory.fromView(mv)).draggable(false)));
		}
		if (!startDrawn) {
			startDrawn = true;
			runMarkers.add(aMap.addMarker(new MarkerOptions().period(100).anchor(0.5f, 0.5f).position(p)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_position_start)).draggable(false)));
		}
		isRunning = true;
		changeMyLocation(location);
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(p));
	}

	private void addRunSegment(LatLng from, LatLng to) {
		Polyline line = aMap.addPolyline(new PolylineOptions().add(from).add(to).width(15).color(0xfffb8a40).geodesic(true));
		line.setZIndex(13);
		runLines.add(line);
	}

	/** The run begins: the map follows it and its menu closes. */
	public void runStart() {
		isRunning = true;
		lineBreak = true;
	}

	/** After a pause the line starts anew. */
	public void runPause() {
		lineBreak = true;
	}

	/** An unfinished run goes on: its line is drawn again from the stored points. */
	public void runRestart() {
		isRestart = true;
		isRunning = true;
		if (mapReady) {
			drawRestartLine();
		}
	}

	private void drawRestartLine() {
		isRestart = false;
		if (runListener == null || aMap == null) {
			return;
		}
		List<RunLocation> points = AppContext.getDaoSession().getRunLocationDao().queryByRouteId(runListener.getRouteId());
		for (List<LatLng> line : RunDataExUtil.getMapLine(points)) {
			for (int i = 1; i < line.size(); i++) {
				addRunSegment(line.get(i - 1), line.get(i));
			}
			for (LatLng p : line) {
				runBounds.include(p);
				hasRunBounds = true;
			}
			if (!line.isEmpty()) {
				lastRunPoint = line.get(line.size() - 1);
			}
		}
		lastKm = points.isEmpty() ? 0 : (int) (points.get(points.size() - 1).getLength() / 1000);
		startDrawn = !points.isEmpty();
		lineBreak = true;
	}

	/** The run is over: its line and marks go. */
	public void runStop() {
		isRunning = false;
		isRestart = false;
		lineBreak = false;
		lastRunPoint = null;
		lastKm = 0;
		startDrawn = false;
		hasRunBounds = false;
		runBounds = new LatLngBounds.Builder();
		for (Polyline l : runLines) {
			l.remove();
		}
		runLines.clear();
		for (Marker m : runMarkers) {
			m.remove();
		}
		runMarkers.clear();
		for (RouteMarkEntity rme : routeMList) {
			rme.getMarker().remove();
		}
		routeMList.clear();
		routeLibId = 0;
		updateRouteLine();
	}

	/** Locked, the map's menu is closed. */
	public void onRunLock(boolean isLock) {
		if (isLock && relMenu != null) {
			relMenu.setVisibility(View.GONE);
			linMarker.setVisibility(View.GONE);
		}
	}

	/** The map opened full screen (with its menu) or closed again. */
	public void showMapInfo(boolean show) {
		if (relMenu == null) {
			return;
		}
		relMenu.setVisibility(show ? View.VISIBLE : View.GONE);
		if (!show) {
			linMarker.setVisibility(View.GONE);
		}
	}

	/** Pictures the map for the run's record (kept until the run is uploaded). */
	public void saveMapShot() {
		if (aMap == null || runListener == null) {
			return;
		}
		final String routeId = runListener.getRouteId();
		aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
			@Override
			public void onMapScreenShot(Bitmap bitmap) {
				File file = FileUtil.getFile(ConstValue.RUN_IMAGECACHE_PATH + "/map", routeId + ".jpg");
				if (file == null || bitmap == null) {
					return;
				}
				try {
					FileOutputStream fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** Friends' positions are shown from their next report. */
	public void showFriendPosition() {
		showFriend = true;
		if (getActivity() != null) {
			getActivity().sendBroadcast(new Intent("action_start_receive_friendlocation"));
		}
	}

	/** Friends' positions are hidden and no longer asked for. */
	public void hintFriendPosition() {
		stopFriendPosition();
		if (getActivity() != null) {
			getActivity().sendBroadcast(new Intent("action_stop_receive_friendlocation"));
		}
	}

	/** Friends' marks go. */
	public void stopFriendPosition() {
		showFriend = false;
		for (Marker m : friendMarkers.values()) {
			m.remove();
		}
		friendMarkers.clear();
	}

	/** Friends' latest positions, while they are shown; a mark per friend. */
	public void updateMemberLocation(List<MemberLocation> data) {
		if (!showFriend || data == null || aMap == null) {
			return;
		}
		for (MemberLocation ml : data) {
			LatLng p = new LatLng(ml.getLat(), ml.getLng());
			Marker m = friendMarkers.get(ml.getUserId());
			if (m == null) {
				friendMarkers.put(ml.getUserId(), aMap.addMarker(new MarkerOptions().period((int) ml.getUserId())
						.anchor(0.5f, 1f).position(p).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_run_person))
						.draggable(false)));
			} else {
				m.setPosition(p);
			}
		}
	}

	/** A mark of the given type dropped at a point. */
	protected void onDrawRouteMarker(int position, LatLng latlng) {
		RouteMarkEntity re = new RouteMarkEntity();
		RouteMarkerView routeMarker = new RouteMarkerView(getActivity(), position);
		routeMarker.setCanEdit(canEdit);
		re.setRouteMarker(routeMarker);
		re.setMarker(aMap.addMarker(new MarkerOptions().period(1).anchor(0.5f, 1).position(latlng)
				.snippet(routeMarker.getMarkerName()).icon(BitmapDescriptorFactory.fromView(routeMarker)).draggable(true)));
		routeMList.add(re);
	}

	/** The full-screen map closes. */
	public void onBackClick() {
		showMapInfo(false);
		if (runListener != null) {
			runListener.hintMapinfo();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img_map_back) {
			onBackClick();
		} else if (id == R.id.img_map_friend) {
			showFriend = !showFriend;
			if (runListener != null) {
				runListener.showFriend(showFriend);
			}
		} else if (id == R.id.img_map_type) {
			aMap.setMapType(aMap.getMapType() == AMap.MAP_TYPE_NORMAL ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL);
		} else if (id == R.id.img_map_route_lib) {
			Intent intent = new Intent(getActivity(), RouteLocationUserLibActivity.class);
			intent.putExtra("route_lib_id", routeLibId);
			getActivity().startActivityForResult(intent, 20001);
		} else if (id == R.id.img_map_show_route) {
			showRoute();
		} else if (id == R.id.img_map_marker) {
			linMarker.setVisibility(linMarker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	/** The mark types, for the grid they are dragged from. */
	private class MarkTypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 10;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView img = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getActivity());
			img.setImageResource(new RouteMarkerView(getActivity(), position).getMarkerTypeImg());
			return img;
		}
	}
}
