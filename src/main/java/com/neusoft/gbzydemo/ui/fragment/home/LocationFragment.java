/*
 * Shows the device's position, altitude, address and sunrise and sunset times on the home screen.
 * getLocaData fills sunrise and sunset from the cached weather entity, then starts two separate
 * location requests whose callbacks may finish in either order. One writes latitude, longitude,
 * address and city into shared preferences, shows the coordinates, reverse-geocodes the address
 * through initAddr and uploads the position; the other shows the altitude. The city stored here is
 * what WeatherFragment reads to pick its weather code. Tapping the panel opens the location detail
 * screen.
 */
package com.neusoft.gbzydemo.ui.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.HomeWeatherEntity;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.service.DirectionListener;
import com.neusoft.gbzydemo.service.async.LocationService;
import com.neusoft.gbzydemo.ui.activity.home.HomeActivity;
import com.neusoft.gbzydemo.ui.activity.home.HomeLocationActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.home.WeatherUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import java.text.DecimalFormat;

/**
 * 
 * @Title:LocationFragment
 * @Description: 位置信息
 */
public class LocationFragment extends BaseFragment {
	private TextView txtDirec;// 方位
	private TextView txtDirecA;// 方位角度
	private TextView txtLat;// 纬度
	private TextView txtLng;// 经度
	private TextView txtAltitude;// 海拔高度
	private TextView txtAddr;// 当地区域
	private TextView txtMorningTime;//日出时间
	private TextView txtNightTime;//日落时间
	private ImageView imgDirec; //指南针

	// 所属主界面
	protected HomeActivity mContext;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_home_location);
		// The cast requires the host activity to be HomeActivity; this context is passed to every
		// LocationService call below.
		mContext = (HomeActivity) getActivity();
	}

	@Override
	protected void initView() {
		txtDirec = (TextView) findViewById(R.id.txt_direction);
		txtDirecA = (TextView) findViewById(R.id.txt_direction_angular);
		txtLat = (TextView) findViewById(R.id.txt_lat);
		txtLng = (TextView) findViewById(R.id.txt_lng);
		txtAltitude = (TextView) findViewById(R.id.txt_altitude);
		txtAddr = (TextView) findViewById(R.id.txt_addr);
		txtMorningTime = (TextView) findViewById(R.id.txt_morning);
		txtNightTime = (TextView) findViewById(R.id.txt_night);
		imgDirec = (ImageView) findViewById(R.id.img_direc);
		findViewById(R.id.rel_location).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	public void getLocaData() {
		// Without cached weather the sunrise and sunset fields keep their layout text.
		HomeWeatherEntity entity = WeatherUtil.getWeatherCache(getActivity());
		if (entity != null) {
			txtMorningTime.setText(DateUtil.formateTime(entity.getSunRiseTime()));
			txtNightTime.setText(DateUtil.formateTime(entity.getSunSetTime()));
		}
		// 获取经纬度信息
		LogUtil.e("-------->");
		new LocationService().requestLocation(mContext,
				new LocationService.ILocationListener() {
					@Override
					public void onLocationSuccess(AMapLocation location) {
						LogUtil.e("-------->" + location);
						// The raw degree values are stored, not the formatted text shown below.
						AppContext.getInstance().getPreUtils()
								.put("pre_location_lat", location.getLatitude());
						AppContext.getInstance().getPreUtils()
								.put("pre_location_lon", location.getLongitude());
						AppContext.getInstance().getPreUtils()
								.put("pre_location_address", location.getAddress());
						String city = location.getCity();
						// A null city is stored as null; otherwise every 市 character is removed,
						// so 北京市 is stored as 北京.
						if (city != null) {
							city = city.replace("市", "");
						}
						AppContext.getInstance().getPreUtils()
								.put("pre_location_city", city);
						// The N and E suffixes are appended as fixed text to the converted value.
						txtLat.setText(LatlngUtil.convertToSexagesimal(location
								.getLatitude()) + "N");
						txtLng.setText(LatlngUtil.convertToSexagesimal(location
								.getLongitude()) + "E");
						initAddr(location);
						uploadLocation(location);
					}
				});
		// 获取海拔高度信息
		new LocationService().requestAltitude(mContext,
				new LocationService.ILocationListener() {
					@Override
					public void onLocationSuccess(AMapLocation location) {
						// Altitude is shown with one decimal place, e.g. 43.27 becomes 43.3.
						txtAltitude.setText(new DecimalFormat("0.0").format(location
								.getAltitude()));
					}
				});
	}

	/**
	 * 上传位置信息
	 * 
	 * @param location
	 */
	private void uploadLocation(AMapLocation location) {
		// Sends only latitude and longitude; the result is not observed here.
		new HttpUserApi(getActivity()).uploadLocation(location.getLatitude(),
				location.getLongitude());
	}

	/**
	 * 逆向地址编码
	 * 
	 * @param location
	 */
	public void initAddr(final AMapLocation location) {
		LocationService mLocService = new LocationService();
		LatLng addrLatLng = new LatLng(location.getLatitude(),
				location.getLongitude());
		mLocService.getLocationAddr(mContext, addrLatLng,
				new LocationService.ILocationAddrListener() {
					@Override
					public void onLocationSuccess(String address) {
						// The check uses the city of the original fix, not the geocoded address,
						// so an address is only shown when that fix carried a city.
						if (location.getCity() != null) {
							txtAddr.setText(address);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rel_location) {
			startActivity(getActivity(), HomeLocationActivity.class);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 接受方向
	 */
	DirectionListener direcListener;

	/**
	 * 更新方向演示
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Message what 0 carries the heading in whole degrees as an Integer in obj; it sets
			// both the degree text, e.g. 90°, and the direction name derived from that value.
			case 0:
				txtDirecA.setText((Integer) msg.obj + "°");
				txtDirec.setText(LatlngUtil.getDirection(((Integer) msg.obj)));
				break;
			}
		};
	};

}
