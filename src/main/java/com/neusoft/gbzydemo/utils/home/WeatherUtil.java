/*
 * Weather helpers for the home and run screens. A weather JSON payload is parsed into a
 * HomeWeatherEntity, whose icon and PM2.5 text are derived from the parsed strings. Description
 * text is mapped to drawable icons by keyword, and wind degrees are turned into compass names. The
 * "cache_weather" file is shared by the save, read and upload methods through Gson.
 */
package com.neusoft.gbzydemo.utils.home;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.utils.common.LocationUtil;
import com.neusoft.gbzydemo.entity.HomeWeatherEntity;
import com.neusoft.gbzydemo.entity.WeatherEntity;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.FileUtil;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherUtil {

	/**
	 * 解析小米天气
	 * @param content
	 * @return
	 */
	public static HomeWeatherEntity parseWeatherFromXiaoMi(String content) {
		HomeWeatherEntity weatherEntity = new HomeWeatherEntity();
		// Refresh time is stored in seconds, not milliseconds.
		weatherEntity.setRefresTime(System.currentTimeMillis()/1000);
		JSONObject jObj;
		// Fields are set one by one, so a JSONException partway through still returns the entity
		// with the fields filled so far.
		try{
			jObj = new JSONObject(content);
			
			//--------实况天气--------
			JSONObject realObj = jObj.getJSONObject("realtime");
			weatherEntity.setWet(realObj.getString("SD"));//湿度
			weatherEntity.setTemp(realObj.getString("temp") + "℃");//当前温度
			weatherEntity.setDesc(realObj.getString("weather"));
			// Direction and speed are joined with no separator.
			weatherEntity.setWind(realObj.getString("WD") + realObj.getString("WS"));//风向和风速
			//--------今天天气--------
			JSONObject todayObj = jObj.getJSONObject("today");
			// For example, tempMin 12 and tempMax 20 give "12℃~20℃".
			weatherEntity.setTempRange(todayObj.getString("tempMin") + "℃" + "~" + todayObj.getString("tempMax") + "℃");
			//--------空气质量--------
			JSONObject airObj = jObj.getJSONObject("aqi");
			weatherEntity.setPm2_5(getPmQuality(airObj.getString("pm25")));
			weatherEntity.setCity(LocationUtil.getCityName());
			
			// Must run after setDesc, since the icon is derived from the stored description.
			weatherEntity.setWeatherIcon(getXiaoMiWeatherIcon(weatherEntity.getDesc()));
			
			//--------日出日落时间------------
			JSONObject accuObj = jObj.getJSONObject("accu_f5");
			JSONArray dailyArray = accuObj.getJSONArray("DailyForecasts");
			for(int i=0;i<dailyArray.length();i++){
				JSONObject dailyObj = dailyArray.getJSONObject(i);
				long timeStap = dailyObj.getLong("EpochDate");

				// EpochDate is formatted as seconds and the current time as milliseconds, so both
				// become date strings that can be compared.
				String day = DateUtil.formatDateByS(timeStap);
				String curDate = DateUtil.formatDateByMillis(System.currentTimeMillis());
				if(day.equals(curDate)){
					//今天日出时间
					long rise = dailyObj.getLong("Sun_EpochRise");
					weatherEntity.setSunRiseTime(rise);
					//日落时间
					long set = dailyObj.getLong("Sun_EpochSet");
					weatherEntity.setSunSetTime(set);
					// Returns on the first forecast dated today; if none matches, the sunrise and
					// sunset times stay unset.
					return weatherEntity;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return weatherEntity;
	}

	/**
	 *
	 * 获取天气对应的图标
	 * @param desc
	 * @return
	 */
	private static int getXiaoMiWeatherIcon(String desc) {
		int icon = R.drawable.icon_sunny;

		if (!TextUtils.isEmpty(desc)) {
			// Branches are tested in order and the first keyword found wins, for example "雷阵雨"
			// contains both 雨 and 雷 and gets the thunderstorm icon.
			if (desc.contains("晴")) {
				if (desc.contains("云")) { // 晴间多云
					icon = R.drawable.icon_cloudy_sunny;
				} else { // 晴天
					icon = R.drawable.icon_sunny;
				}
			} else if (desc.contains("云")) { // 多云
				icon = R.drawable.icon_cloud_many;
			} else if (desc.contains("阴")) {
				if (desc.contains("云")) { // 阴转多云
					icon = R.drawable.icon_cloud_many;
				} else { // 阴天
					icon = R.drawable.icon_cloud;
				}
			} else if (desc.contains("雨")) { // 雨
				if (desc.contains("雷")) { // "雷阵雨"
					icon = R.drawable.icon_thunderstorm;
				} else { // 下雨
					icon = R.drawable.icon_rain;
				}
			} else if (desc.contains("雪")) { // 下雪
				icon = R.drawable.icon_snow;
			} else if (desc.contains("雾")) { // 有雾
				icon = R.drawable.icon_fog;
			}
		}

		// Empty or unmatched descriptions fall back to the sunny icon.
		return icon;
	}

	/**
	 * 跑时间顶部天气图标
	 *
	 * @param desc
	 * @param timeStap
	 * @return
	 */
	public static int getRunInfoWeatherIcon(String desc, long timeStap){

		int icon = R.drawable.icon_sy_01d;

		int hour = DateUtil.getHour(timeStap);
		boolean isDay = false;
		// Day covers hours 7 to 18, for example 6 o'clock is night and 18 o'clock is day; only the
		// two 晴 branches use this.
		if(hour > 6 && hour < 19){
			isDay = true;
		}

		if (!TextUtils.isEmpty(desc)) {
			if (desc.contains("晴")) {
				if (desc.contains("云")) { // 晴间多云
					icon = isDay ? R.drawable.icon_sy_02d : R.drawable.icon_sy_02n;
				} else { // 晴天
					icon = isDay ? R.drawable.icon_sy_01d : R.drawable.icon_sy_01n;
				}
			} else if (desc.contains("云")) { // 多云
				icon = R.drawable.icon_sy_03d;
			} else if (desc.contains("阴")) {
				if (desc.contains("云")) { // 阴转多云
					icon = R.drawable.icon_sy_04d;
				} else { // 阴天
					icon = R.drawable.icon_sy_03d;
				}
			} else if (desc.contains("雨")) { // 雨
				if (desc.contains("雷")) { // "雷阵雨"
					icon = R.drawable.icon_sy_11d;
				} else { // 下雨
					icon = R.drawable.icon_sy_09d;
				}
			} else if (desc.contains("雪")) { // 下雪
				icon = R.drawable.icon_sy_weather;
			} else if (desc.contains("雾")) { // 有雾
				icon = R.drawable.icon_sy_50d;
			}
		}

		return icon;
	}
	
	/**
	 * PM2.5 数值转质量
	 * @param pmString
	 * @return
	 */
	public static String getPmQuality(String pmString){
		// Null or empty input becomes "".
		if(TextUtils.isEmpty(pmString)){
			pmString = "";
		}else{
			try {
				int pmValue = Integer.parseInt(pmString);
				// For example, "75" becomes "75 良" and "120" becomes "120\n轻度污染"; values at 0 or
				// below fall into the first band.
				if ( pmValue <= 50) { // 优
					pmString += " 优";
				} else if (pmValue > 50 && pmValue <= 100) { // 良
					pmString += " 良";
				} else if (pmValue > 100 && pmValue <= 150) { // 轻度污染
					pmString += "\n轻度污染";
				} else if (pmValue > 150 && pmValue <= 200) { // 中度污染
					pmString += "\n中度污染";
				} else if (pmValue > 200 && pmValue <= 300) { // 中度重污染
					pmString += "\n中度重污染";
				} else if (pmValue > 300) { // 严重污染
					pmString += "严重污染";
				}
			} catch (NumberFormatException e) {
				// Non-numeric text is returned unchanged.
				e.printStackTrace();
			}
		}
		
		return pmString;
	}
	
	public static void saveWeatherCache(Context context, WeatherEntity weather) {
		String weatherStr = new Gson().toJson(weather);
		// Writes the same file that getWeatherCache and getWeatherUploadCache read.
		FileUtil.saveCacheFile(context, "cache_weather", weatherStr);
	}

	public static HomeWeatherEntity getWeatherCache(Context context) {
		HomeWeatherEntity weatherEntity = null;
		String weather = FileUtil.readCacheFile(context, "cache_weather");
		// Returns null when nothing is cached; Gson parse errors are not caught here.
		if (!TextUtils.isEmpty(weather)) {
			weatherEntity = new Gson().fromJson(weather, HomeWeatherEntity.class);
		}
		return weatherEntity;
	}
	
	/**
	 * 获取上传使用的天气
	 * @return
	 */
	public static String getWeatherUploadCache(Context context){
		String weather = FileUtil.readCacheFile(context, "cache_weather");
		String uploadWeather = "";
		try {
			// Round-tripping through WeatherEntity keeps only that class's fields; missing or
			// unparsable data yields "".
			WeatherEntity entity = new Gson().fromJson(weather, WeatherEntity.class);
			if (entity != null) {
				uploadWeather = new Gson().toJson(entity);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return uploadWeather;
	}

	/**
	 * 获取天气对应的图标
	 * @param iconTemp
	 * @return
	 */
	private static int getYahooWeatherIcon(String iconTemp) {
		int weather = 1;
		// Only three-character codes are parsed, using their first two characters, for example
		// "10d" gives 10; any other length keeps 1. Non-digit characters throw
		// NumberFormatException.
		if (iconTemp.length() == 3) {
			weather = Integer.parseInt(iconTemp.substring(0, 2));
		}

		Calendar cd = Calendar.getInstance();
		cd.setTime(new Date());
		int hour = cd.get(Calendar.HOUR_OF_DAY);

		int icon;

		switch (weather) {
		case 1: // 晴天
			// Daytime here is hours 7 to 17, one hour shorter than in getRunInfoWeatherIcon.
			if (hour < 18 && hour > 6) { // 早上
				icon = R.drawable.icon_sunny;
			} else {
				icon = R.drawable.icon_sunny_n;
			}
			break;
		case 2: // 晴间多云
			if (hour < 18 && hour > 6) { // 早上
				icon = R.drawable.icon_cloudy_sunny;
			} else {
				icon = R.drawable.icon_cloud_n;
			}
			break;
		case 3: // 阴天
			icon = R.drawable.icon_cloud;
			break;
		case 4: // 多云
			icon = R.drawable.icon_cloud_many;
			break;
		case 9: // 下雨
			icon = R.drawable.icon_rain;
			break;
		case 10: // 阵雨
			if (hour < 18 && hour > 6) { // 早上
				icon = R.drawable.icon_rain_sun;
			} else {
				icon = R.drawable.icon_rain_n;
			}
			break;
		case 11: // 雷阵雨
			icon = R.drawable.icon_thunderstorm;
			break;
		case 13: // 下雪
			icon = R.drawable.icon_snow;
			break;
		case 50: // 大雾
			icon = R.drawable.icon_fog;
			break;
		default:
			icon = R.drawable.icon_sunny;
			break;
		}

		return icon;
	}

	/**
	 * 获取风向
	 * @param deg
	 * @return
	 */
	public static String getWindDeg(int deg){
		String windDirection = "东北风";
		
		// Exact multiples of 90 give a single direction and the ranges between them give a
		// combined one, for example 135 becomes 东南风; values outside 0 to 360 keep the initial 东北风.
		if(deg == 0 || deg == 360){
			windDirection = "北风";
		}else if(deg > 0 && deg < 90){
			windDirection = "东北风";
		}else if(deg == 90){
			windDirection = "东风";
		}else if(deg > 90 && deg < 180){
			windDirection = "东南风";
		}else if(deg == 180){
			windDirection = "南风";
		}else if(deg > 180 && deg < 270){
			windDirection = "西南风";
		}else if(deg == 270){
			windDirection = "西风";
		}else if(deg > 270 && deg < 360){
			windDirection = "西北风";
		}
		
		return windDirection;
	}
}
