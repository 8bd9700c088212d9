/*
 * A fragment that hosts one AbsWeatherView inside a FrameLayout container. setWeather builds the
 * view for the requested type, and the fragment lifecycle restarts it in onStart, stops it in
 * onStop and frees its bitmaps in onDestroy. setWeather needs initView to have run, because it
 * adds views to the container.
 */
package com.neusoft.gbzydemo.ui.view.weather;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;

public class WeatherView extends BaseFragment{

	private AbsWeatherView weatherView;//天气动画view
	private FrameLayout mWeatherContainer;
	
	public static enum WeatherType{
		CLOUDY
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_weather_view);
	}

	@Override
	protected void initView() {
		mWeatherContainer = (FrameLayout) findViewById(R.id.weather_view_container);
	}
	
	public void setWeather(WeatherType weather){
		switch(weather){
			case CLOUDY:
				// Each call replaces the view in the container. Its animation starts at once, before
				// onStart.
				if(null != weatherView){
					// The old view is stopped before recycling so its thread ends. Only then are
					// its bitmaps freed and the view removed.
					weatherView.stop();
					weatherView.recycle();
					mWeatherContainer.removeView(weatherView);
				}
				weatherView = new WeatherCloudyView(getActivity());
				mWeatherContainer.addView(weatherView);
				break;
			default:
				break;
		}
		weatherView.start();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(null != weatherView){
			weatherView.start();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(null != weatherView){
			weatherView.stop();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(null != weatherView){
			// The animation was already stopped in onStop, so only the bitmaps remain to be freed
			// here.
			weatherView.recycle();
		}
	}
}
