/*
 * Supplies custom AMap marker info windows by inflating one of two layouts, chosen by the marker's
 * period value. For the friend layout, render uses the period as a heat friend id, loads that
 * friend from the DAO session and fills in the name and head image. getInfoContents returns null,
 * so only getInfoWindow builds content.
 */
package com.neusoft.gbzydemo.ui.adapter.run;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.HeatFriend;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {
	private Context mContext;
    /**
     * Both views are set in getInfoWindow and then filled by render, so render must run only after
     * a friend layout has been inflated.
     */
    private TextView name;
	private ImageView head;

	public MarkerInfoWindowAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View view = null;
		// period 为 1 时只显示 snippet 文本，否则显示对应好友的头像和名字
		if (marker.getPeriod() == 1) {
			view = LayoutInflater.from(mContext).inflate(R.layout.view_marker_info_window1, null);
	        name = (TextView)view.findViewById(R.id.title);
	        name.setText(marker.getSnippet());
		} else {
			// Looks up the friend views here because render writes into these fields.
			view = LayoutInflater.from(mContext).inflate(R.layout.view_marker_info_window, null);
	        name = (TextView)view.findViewById(R.id.title);
	        head = (ImageView)view.findViewById(R.id.img_head);
			render(marker);
		}
        return view;
	}

	/**
	 * Reuses the marker's period as the friend id, so the same number chooses the layout in
	 * getInfoWindow and the friend row here.
	 */
	public void render(Marker marker) {
        int id = marker.getPeriod();
        HeatFriend helpManager = AppContext.getDaoSession().getHeatFriendDao().queryHeatFriendWithId(id);
		name.setText(helpManager.getUserName());
		// The head image URL is built from the friend's user id.
		String path = ImageUrlUtil.getUserHeadUrl(helpManager.getUserId());
		ImageLoaderUtil.displayHeadDefault(path, "", head);
    }


}
