/*
 * Shows a distance, a formatted time, a faster or slower icon and a bar chart from one inflated
 * layout; each setter writes one child widget, so the constructor's inflation must have run first.
 */
package com.neusoft.gbzydemo.ui.view.run.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.view.run.BarMode;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.util.List;

public class RunFastOneKmView extends LinearLayout {
	
	private TextView txtOneKm,txtTime;
	private ImageView imgFast;
	private RouteHMABar routeBar;
	
	public RunFastOneKmView(Context context) {
		super(context);
		initRunInfoView(context);
	}
	
	public RunFastOneKmView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initRunInfoView(context);
	}
	
	public RunFastOneKmView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	private void initRunInfoView(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.view_run_baimihaoshi, this);
		txtOneKm = (TextView) view.findViewById(R.id.txt_onekm);
		txtTime = (TextView) view.findViewById(R.id.txt_time_cost);
		imgFast = (ImageView) view.findViewById(R.id.img_run_fast);
		routeBar = (RouteHMABar) view.findViewById(R.id.route_par);
	}
	
	public void setOneKm(int num){
		// Numbers over 100 put the unit on its own line: 120 shows "120" above "公里", while 5 shows
		// "5公里".
		if (num>100) {
			txtOneKm.setText((num)+"\n公里");
		} else {
			txtOneKm.setText((num)+"公里");	
		}
	}
	
	public void setCostTime(int time){
		txtTime.setText(RunDataFormatUtil.getPisu(time));
	}
	
	public void setImgFast(boolean isFaster){
		// Any call makes the icon visible and nothing here hides it again; isFaster only picks the
		// image.
		imgFast.setVisibility(View.VISIBLE);
		if (isFaster) {
			imgFast.setImageResource(R.drawable.icon_run_bao);
		} else {
			imgFast.setImageResource(R.drawable.icon_run_gui);
		}		
	}
	
	public void setPrBar(List<BarMode> list,int max,int minH){
		// Passes the bars, the maximum and the minimum height unchanged to the bar widget.
		routeBar.setData(list, max, minH);
	}
	
}
