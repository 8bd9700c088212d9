/*
 * Shows current weather on the home screen, cached locally and refreshed at most every 30 minutes.
 * initData shows any cached entity at once and requests new data when none is cached, when the
 * cache is older than 30 minutes, or when its city is empty. The request looks up a weather code
 * for the city that LocationFragment stored in preferences, then parses, caches and displays the
 * reply. updateWeather is the one place that writes the views.
 */
package com.neusoft.gbzydemo.ui.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpSimpleRequestListener;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.city.CityWeatherDBHelper;
import com.neusoft.gbzydemo.entity.HomeWeatherEntity;
import com.neusoft.gbzydemo.http.ex.HttpHomeApi;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.PreferenceUtil;
import com.neusoft.gbzydemo.utils.home.WeatherUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

/**
 * <p>
 * Title :WetherFragment
 * </P>
 * <p>
 * Description:天气 更新间隔30分钟
 * </p>
 * 
 */
public class WeatherFragment extends BaseFragment {

	private TextView txtCity;
	private TextView txtTemp;
	private TextView txtTempRank;
	private TextView txtPm;
	private TextView txtHumi;
	private TextView txtWind;
	private TextView txtWDesc;
	private ImageView imgIcon; // 天气图片
	HomeWeatherEntity mWeatherEntity = new HomeWeatherEntity();// 天气数据
	PreferenceUtil preUtil;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_weather:
			break;

		default:
			break;
		}
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_weather);
	}

	@Override
	protected void initView() {

		imgIcon = (ImageView) findViewById(R.id.img_weather_icon);
		txtCity = (TextView) findViewById(R.id.txt_city);
		txtWDesc = (TextView) findViewById(R.id.txt_location_weather);
		txtPm = (TextView) findViewById(R.id.txt_pm25);
		txtHumi = (TextView) findViewById(R.id.txt_humidity);
		txtWind = (TextView) findViewById(R.id.txt_wind_power);
		txtTemp = (TextView) findViewById(R.id.txt_temp);
		txtTempRank = (TextView) findViewById(R.id.txt_temp_rank);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		preUtil = AppContext.getInstance().getPreUtils();
		setDataCache();
	}

	/**
	 * 请求数据
	 */
	public void requestData() {
		LatLng mLatlng = new LatLng(LatlngUtil.getLat(), LatlngUtil.getLng());
		// The request is skipped when the latitude from LatlngUtil is exactly 0, so then nothing
		// is fetched, even without a cache.
		if (mLatlng.latitude != 0)
		{
			loadWeatherFromXiaoMi();
		}
	}

	/**
	 * 从缓存中查询天气
	 */
	private void setDataCache() {
		HomeWeatherEntity dbEntity = WeatherUtil
				.getWeatherCache(getActivity());
		if (dbEntity != null) {
			updateWeather(dbEntity);
			// refresTime is compared in seconds: a cache 1000 s old is kept unless its city is
			// empty, while one 2000 s old (over 1800) triggers a request; the cached values stay
			// on screen meanwhile.
			if (System.currentTimeMillis() / 1000 - dbEntity.getRefresTime() > 30 * 60
					|| ObjectUtil.isNullOrEmpty(dbEntity.getCity())) {
				requestData();
			}
		} else {
			requestData();
		}
	}

	/**
	 * 从小米中获取天气数据
	 */
	private void loadWeatherFromXiaoMi() {
		CityWeatherDBHelper dbHelper = CityWeatherDBHelper.getInstatnce(getActivity());
		// The city comes from pre_location_city, written by LocationFragment after a location fix;
		// with none stored, the default is passed to the lookup.
		String cityWeatherCode = dbHelper.queryCityWeatherCode(AppContext.getInstance().getPreUtils().getString("pre_location_city", ""));
		new HttpHomeApi(getActivity()).getWeatherInfo(cityWeatherCode,
				new HttpSimpleRequestListener() {
					@Override
					public void onResponse(String parames) {
						// A null reply is ignored; an exception from parsing or saving is only
						// printed and skips the display update.
						if (parames != null) {
							try {
								HomeWeatherEntity entity = WeatherUtil
										.parseWeatherFromXiaoMi(parames);
								// Caching first lets the next setDataCache start from this reply.
								WeatherUtil.saveWeatherCache(getActivity(), entity);
								updateWeather(entity);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	private void updateWeather(HomeWeatherEntity mWeatherEntity) {
		txtCity.setText(mWeatherEntity.getCity());
		imgIcon.setImageResource(mWeatherEntity.getWeatherIcon());
		// TextUtils.isEmpty is true for null too, so missing fields show as empty text rather than
		// the word null; PM2.5 is concatenated without this check.
		txtTemp.setText(TextUtils.isEmpty(mWeatherEntity.getTemp()) ? ""
				: mWeatherEntity.getTemp());
		txtTempRank.setText(TextUtils.isEmpty(mWeatherEntity.getTempRange()) ? ""
				: mWeatherEntity.getTempRange());
		txtWDesc.setText(TextUtils.isEmpty(mWeatherEntity.getDesc()) ? ""
				: mWeatherEntity.getDesc());
		txtPm.setText("PM2.5 " + mWeatherEntity.getPm2_5());
		txtHumi.setText("湿度："
				+ (TextUtils.isEmpty(mWeatherEntity.getWet()) ? "" : mWeatherEntity
						.getWet()));
		txtWind.setText("风力："
				+ (TextUtils.isEmpty(mWeatherEntity.getWind()) ? "" : mWeatherEntity
						.getWind()));
	}
}
