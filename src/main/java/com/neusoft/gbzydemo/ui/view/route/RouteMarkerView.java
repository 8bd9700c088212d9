/*
 * A map-marker view for route points of ten kinds, selected by an integer type from 0 to 9. The
 * view inflates its layout into itself and shows a large type icon. closeRouteMarkerClose switches
 * between that large icon on a bubble background and a small icon on a locating background. It
 * also holds the kind's display name, the map Marker it belongs to, and a latitude/longitude pair
 * set by initPosition. A delete icon starts hidden and is shown or hidden through setCanEdit.
 */
package com.neusoft.gbzydemo.ui.view.route;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.Marker;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;

public class RouteMarkerView extends RelativeLayout {
	private String markerName = "";
	private Marker marker;
	
	private double lat,lng;

	private ImageView imgMarkerBg,  imageMarkType;
	private ImageView imgMarkerDel;
	
	/**
	 * The attribute-based constructors never set type, so it stays 0. These views start with the
	 * type-0 large icon, and markerName stays empty because initName is not called.
	 */
	public RouteMarkerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMarkerView(context);
	}

	public RouteMarkerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public RouteMarkerView(Context context) {
		this(context, null, 0);

	}
	
	public String getMarkerName() {
		return markerName;
	}

	/**
	 * Selects the name and both icon sets. Any value outside 0 to 9 falls through to the default
	 * branches: an empty name and the supply-point icons.
	 */
	private int type;// 0-打卡点 1-补给点 2-医疗点 3-航标 4-营地 5-观众点 6-卫生间 7-超市 8-水源 9-危险区

	/**
	 * type must be assigned before initMarkerView runs, because that method picks the initial icon
	 * from it. initName then sets the display name from the same value.
	 */
	public RouteMarkerView(Context context, int type) {
		super(context);
		this.type = type;
		initMarkerView(context);
		initName();
	}

	/**
	 * For example, type 4 gives the camp name. An unknown type leaves the name as the empty string
	 * it was given at declaration.
	 */
	private void initName() {
		switch (type) {
		case 0:
			this.markerName = "计时点";
			break;
		case 1:
			this.markerName = "补给";
			break;
		case 2:
			this.markerName = "医疗点";
			break;
		case 3:
			this.markerName = "航点";
			break;
		case 4:
			this.markerName = "营地";
			break;
		case 5:
			this.markerName = "观众";
			break;
		case 6:
			this.markerName = "卫生间";
			break;
		case 7:
			this.markerName = "超市";
			break;
		case 8:
			this.markerName = "水源";
			break;
		case 9:
			this.markerName = "危险区";
			break;

		default:
			break;
		}
	}

	/**
	 * The layout is inflated with this view as its parent, so its children become part of the
	 * marker. The delete icon starts GONE and the large icon of the current type is shown.
	 */
	private void initMarkerView(Context context) {
		View view  = LayoutInflater.from(context).inflate(
				R.layout.view_marker_route, this);
		imgMarkerBg = (ImageView) view
				.findViewById(R.id.img_marker_bg);
		imageMarkType = (ImageView) view
				.findViewById(R.id.img_marker_type);
		imgMarkerDel=(ImageView)view.findViewById(R.id.img_marker_del);
		imgMarkerDel.setVisibility(View.GONE);
		imageMarkType.setImageResource(getMarkerTypeImgBig());
	}

	public int getType() {
		return type;
	}

	/**
	 * Changing the type here does not refresh the icons or the name. They only change on a later
	 * call to closeRouteMarkerClose.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the small icon for the current type, starting from the supply-point icon as the
	 * fallback.
	 */
	public int getMarkerTypeImg() {
		int res = R.drawable.icon_run_bujidian;
		switch (type) {
		case 0:
			res = R.drawable.icon_run_dakadian;
			break;
		case 1:
			res = R.drawable.icon_run_bujidian;
			break;
		case 2:
			res = R.drawable.icon_run_yiliaodian;
			break;
		case 3:
			res = R.drawable.icon_run_hangbiao;
			break;
		case 4:
			res = R.drawable.icon_run_yingdi;
			break;
		case 5:
			res = R.drawable.icon_run_guanzhong;
			break;
		case 6:
			res = R.drawable.icon_run_wc;
			break;
		case 7:
			res = R.drawable.icon_run_chaoshi;
			break;
		case 8:
			res = R.drawable.icon_run_shuiyuan;
			break;
		case 9:
			res = R.drawable.icon_run_weixianqu;
			break;
		default:
			break;
		}
		return res;
	}

	/**
	 * Returns the large icon for the current type, with the large supply-point icon as the
	 * fallback.
	 */
	public int getMarkerTypeImgBig() {
		int res = R.drawable.icon_run_bujidian2;
		switch (type) {
		case 0:
			res = R.drawable.icon_run_dakadian2;
			break;
		case 1:
			res = R.drawable.icon_run_bujidian2;
			break;
		case 2:
			res = R.drawable.icon_run_yiliaodian2;
			break;
		case 3:
			res = R.drawable.icon_run_hangbiao2;
			break;
		case 4:
			res = R.drawable.icon_run_yingdi2;
			break;
		case 5:
			res = R.drawable.icon_run_guanzhong2;
			break;
		case 6:
			res = R.drawable.icon_run_wc2;
			break;
		case 7:
			res = R.drawable.icon_run_chaoshi2;
			break;
		case 8:
			res = R.drawable.icon_run_shuiyuan2;
			break;
		case 9:
			res = R.drawable.icon_run_weixianqu2;
			break;
		default:
			break;
		}
		return res;
	}
	
	public void geTest(){
		LogUtil.e("-v----->"+imgMarkerDel.getVisibility());
	}

	public void setCanEdit(boolean canEdit) {
		if (canEdit) {
			imgMarkerDel.setVisibility(View.VISIBLE);
		} else {
			imgMarkerDel.setVisibility(View.GONE);
		}
	}

	/**
	 * true gives the compact form, with the locating background and the small icon. false gives
	 * the expanded bubble with the large icon.
	 */
	public void closeRouteMarkerClose(boolean isClose) {
		if (isClose) {
			imgMarkerBg.setImageResource(R.drawable.icon_run_dingwei);
			imageMarkType.setImageResource(getMarkerTypeImg());
		} else {
			imgMarkerBg.setImageResource(R.drawable.icon_route_bubble);
			imageMarkType.setImageResource(getMarkerTypeImgBig());
		}
	}

	/**
	 * Replaces only the background image. The type icon is left as it is.
	 */
	public void initData(int resId) {
		imgMarkerBg.setImageResource(resId);
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public Marker getMarker() {
		return marker;
	}
	
	/**
	 * The coordinates are only stored here. Nothing in this class moves the view or the marker
	 * when they change.
	 */
	public void initPosition(double lat,double lng){
		this.lat=lat;
		this.lng=lng;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
	
	public interface OnMarkerDelListener{
		public void onMarkerDel();
	}
	
	OnMarkerDelListener onMarkerListener;
	public void setOnMarkerDelListener(OnMarkerDelListener l){
		onMarkerListener=l;
	}
	
	

}
