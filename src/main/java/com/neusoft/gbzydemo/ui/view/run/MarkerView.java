package com.neusoft.gbzydemo.ui.view.run;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

/**
 * A map mark with a picture and a short text on it, e.g. the kilometre number along a run, and
 * the place it marks.
 */
public class MarkerView extends FrameLayout {

	private double lat;
	private double lng;

	public MarkerView(Context context, int resId, String text) {
		super(context);
		ImageView img = new ImageView(context);
		img.setImageResource(resId);
		addView(img, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView txt = new TextView(context);
		txt.setText(text);
		txt.setTextColor(Color.WHITE);
		txt.setTextSize(11);
		txt.setGravity(Gravity.CENTER);
		addView(txt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	public void setLatLng(LatLng latLng) {
		this.lat = latLng.latitude;
		this.lng = latLng.longitude;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
