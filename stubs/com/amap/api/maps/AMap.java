// Stand-in for the AMap map SDK's AMap (a renderer): draws nothing, keeps the markers, lines, overlays and camera moves the code makes.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one {@link MapView}. What the code adds is kept in order and can be read back;
 * {@link #click(LatLng)} and {@link #clickMarker(Marker)} stand for a user's taps. The camera
 * follows the moves with 256-pixel Web Mercator tiles, so a bounds move gets the zoom that fits
 * the view.
 */
public class AMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	/** Highest zoom a fitted box gets (one point, or a tiny box). */
	private static final float MAX_FIT_ZOOM = 20f;

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		/** @return true when the click is handled; false lets the map show the marker's window */
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		/** The whole window, or null to have getInfoContents asked. */
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final List<GroundOverlay> groundOverlays = new ArrayList<GroundOverlay>();
	private final List<CameraUpdate> cameraUpdates = new ArrayList<CameraUpdate>();

	private volatile LatLng cameraTarget = new LatLng(0, 0);
	private volatile float cameraZoom = 3f;
	private volatile int mapType = MAP_TYPE_NORMAL;
	private int mapTextZIndex;

	private boolean myLocationEnabled;
	private LocationSource locationSource;
	private boolean sourceActive;
	private volatile Location myLocation;
	private MyLocationStyle myLocationStyle;
	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
		}
	};

	private InfoWindowAdapter infoWindowAdapter;
	private Marker infoWindowMarker;
	private View infoWindow;

	private OnMapLoadedListener onMapLoadedListener;
	private OnMapClickListener onMapClickListener;
	private OnMarkerClickListener onMarkerClickListener;

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public int getMapType() {
		return mapType;
	}

	public void setMapTextZIndex(int zIndex) {
		this.mapTextZIndex = zIndex;
	}

	/**
	 * Turns the own-position layer on or off; while on, a set location source is active.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		updateLocationSource();
	}

	public void setLocationSource(LocationSource source) {
		if (sourceActive) {
			sourceActive = false;
			locationSource.deactivate();
		}
		locationSource = source;
		updateLocationSource();
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		this.myLocationStyle = style;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.infoWindowAdapter = adapter;
	}

	/** The listener hears once, when the view is first laid out with a size. */
	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		this.onMapLoadedListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.onMapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.onMarkerClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		synchronized (markers) {
			markers.add(marker);
		}
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline line = new Polyline(this, options);
		synchronized (polylines) {
			polylines.add(line);
		}
		return line;
	}

	public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
		GroundOverlay overlay = new GroundOverlay(options);
		synchronized (groundOverlays) {
			groundOverlays.add(overlay);
		}
		return overlay;
	}

	public void moveCamera(CameraUpdate update) {
		synchronized (cameraUpdates) {
			cameraUpdates.add(update);
			if (update.getBounds() != null) {
				fitBounds(update.getBounds(), update.getPadding());
			} else {
				if (update.getTarget() != null) {
					cameraTarget = update.getTarget();
				}
				if (!Float.isNaN(update.getZoom())) {
					cameraZoom = update.getZoom();
				}
			}
		}
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	/**
	 * Draws the map view into a bitmap of its size on the main thread and hands it to the listener.
	 */
	public void getMapScreenShot(final OnMapScreenShotListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
						Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(bitmap));
				listener.onMapScreenShot(bitmap);
			}
		});
	}

	// ---- a user's taps on the rendered map (for a run or a test)

	/** A tap on the map at this point. */
	public void click(LatLng point) {
		if (onMapClickListener != null) {
			onMapClickListener.onMapClick(point);
		}
	}

	/** A tap on a marker; unless the listener handles it, the marker's window opens. */
	public void clickMarker(Marker marker) {
		boolean handled = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
		if (!handled) {
			marker.showInfoWindow();
		}
	}

	// ---- read back

	public List<Marker> getMarkers() {
		synchronized (markers) {
			return new ArrayList<Marker>(markers);
		}
	}

	public List<Polyline> getPolylines() {
		synchronized (polylines) {
			return new ArrayList<Polyline>(polylines);
		}
	}

	public List<GroundOverlay> getGroundOverlays() {
		synchronized (groundOverlays) {
			return new ArrayList<GroundOverlay>(groundOverlays);
		}
	}

	/** Every camera move, in order. */
	public List<CameraUpdate> getCameraUpdates() {
		synchronized (cameraUpdates) {
			return new ArrayList<CameraUpdate>(cameraUpdates);
		}
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public float getCameraZoom() {
		return cameraZoom;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	/** The last own position the location source gave, or null. */
	public Location getMyLocation() {
		return myLocation;
	}

	public MyLocationStyle getMyLocationStyle() {
		return myLocationStyle;
	}

	public int getMapTextZIndex() {
		return mapTextZIndex;
	}

	/** The marker whose window is open, or null. */
	public Marker getShownInfoWindowMarker() {
		return infoWindowMarker;
	}

	/** The open window's view, or null. */
	public View getShownInfoWindow() {
		return infoWindow;
	}

	// ---- used by MapView and the model objects

	void onLoaded() {
		if (onMapLoadedListener != null) {
			onMapLoadedListener.onMapLoaded();
		}
	}

	/**
	 * Builds the window from the adapter (its window, else its contents); without an adapter,
	 * a text of the marker's title and snippet. A marker with nothing to show opens no window.
	 */
	public void showInfoWindow(Marker marker) {
		View window = null;
		if (infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoWindow(marker);
			if (window == null) {
				window = infoWindowAdapter.getInfoContents(marker);
			}
		} else if (marker.getTitle() != null || marker.getSnippet() != null) {
			TextView text = new TextView(view.getContext());
			text.setText((marker.getTitle() != null ? marker.getTitle() : "")
					+ (marker.getSnippet() != null ? "\n" + marker.getSnippet() : ""));
			window = text;
		}
		if (window != null) {
			infoWindowMarker = marker;
			infoWindow = window;
		}
	}

	public void hideInfoWindow(Marker marker) {
		if (infoWindowMarker == marker) {
			infoWindowMarker = null;
			infoWindow = null;
		}
	}

	public void removeMarker(Marker marker) {
		hideInfoWindow(marker);
		synchronized (markers) {
			markers.remove(marker);
		}
	}

	public void removePolyline(Polyline line) {
		synchronized (polylines) {
			polylines.remove(line);
		}
	}

	/** The box the view shows: the camera's area at its zoom, or just the target without a size. */
	LatLngBounds visibleBounds() {
		LatLng target = cameraTarget;
		int w = view.getWidth();
		int h = view.getHeight();
		if (w <= 0 || h <= 0) {
			return new LatLngBounds(target, target);
		}
		double world = worldSize(cameraZoom);
		double cx = mercatorX(target.longitude);
		double cy = mercatorY(target.latitude);
		double halfW = w / 2.0 / world;
		double halfH = h / 2.0 / world;
		LatLng southwest = new LatLng(latitudeOf(clamp(cy + halfH)), longitudeOf(clamp(cx - halfW)));
		LatLng northeast = new LatLng(latitudeOf(clamp(cy - halfH)), longitudeOf(clamp(cx + halfW)));
		return new LatLngBounds(southwest, northeast);
	}

	/** The point shown at a pixel of the view, from the camera and its zoom. */
	LatLng pointAt(int x, int y) {
		LatLng target = cameraTarget;
		int w = view.getWidth();
		int h = view.getHeight();
		if (w <= 0 || h <= 0) {
			return target;
		}
		double world = worldSize(cameraZoom);
		double px = mercatorX(target.longitude) + (x - w / 2.0) / world;
		double py = mercatorY(target.latitude) + (y - h / 2.0) / world;
		return new LatLng(latitudeOf(clamp(py)), longitudeOf(clamp(px)));
	}

	private void updateLocationSource() {
		boolean wanted = myLocationEnabled && locationSource != null;
		if (wanted && !sourceActive) {
			sourceActive = true;
			locationSource.activate(myLocationListener);
		} else if (!wanted && sourceActive) {
			sourceActive = false;
			locationSource.deactivate();
		}
	}

	/** Centres the box; the zoom fits it into the view less padding, when the view has a size. */
	private void fitBounds(LatLngBounds bounds, int padding) {
		double west = mercatorX(bounds.southwest.longitude);
		double east = mercatorX(bounds.northeast.longitude);
		double south = mercatorY(bounds.southwest.latitude);
		double north = mercatorY(bounds.northeast.latitude);
		cameraTarget = new LatLng(latitudeOf((south + north) / 2), longitudeOf((west + east) / 2));
		int w = view.getWidth() - 2 * padding;
		int h = view.getHeight() - 2 * padding;
		if (w > 0 && h > 0) {
			double zoom = MAX_FIT_ZOOM;
			if (east - west > 0) {
				zoom = Math.min(zoom, log2(w / (256.0 * (east - west))));
			}
			if (south - north > 0) {
				zoom = Math.min(zoom, log2(h / (256.0 * (south - north))));
			}
			cameraZoom = (float) zoom;
		}
	}

	private static double worldSize(float zoom) {
		return 256.0 * Math.pow(2, zoom);
	}

	/** 0 at 180°W to 1 at 180°E. */
	private static double mercatorX(double longitude) {
		return (longitude + 180.0) / 360.0;
	}

	/** 0 at the north edge to 1 at the south edge. */
	private static double mercatorY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		sin = Math.max(-0.9999, Math.min(0.9999, sin));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	private static double longitudeOf(double x) {
		return x * 360.0 - 180.0;
	}

	private static double latitudeOf(double y) {
		return 90.0 - 360.0 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
	}

	private static double clamp(double v) {
		return Math.max(0, Math.min(1, v));
	}

	private static double log2(double v) {
		return Math.log(v) / Math.log(2);
	}
}
