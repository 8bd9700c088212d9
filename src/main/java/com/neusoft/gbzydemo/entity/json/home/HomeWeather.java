/*
 * Holds one weather reading for the home screen as plain fields and turns raw values into display
 * forms: an icon code string becomes a drawable resource id, partly chosen by the current hour,
 * and a wind angle becomes a direction label. The PM2.5 getters substitute defaults when nothing
 * was set. The conversion methods take their input as an argument instead of reading the fields,
 * so callers pass getIcon() or getWindDeg() themselves.
 */
package com.neusoft.gbzydemo.entity.json.home;

import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;

import java.util.Calendar;
import java.util.Date;

public class HomeWeather {

	private int weatherId;
	private int temp;
	private int tempMin;
	private int tempMax;
	private int wind;
	private int windDeg;
	private String desc;
	private int humidity;
	private String icon;
	private int pm2_5;
	private String pmDesc;
	
	public int getPm2_5() {
		// A stored 0, which is also the int default when nothing was set, reads as 80; any other
		// value, negatives included, is returned unchanged.
		if(pm2_5 == 0){
			return 80;
		}
		return pm2_5;
	}
	
	public void setPm2_5(int value) {
		pm2_5 = value;
	}
	
	public String getPmDesc() {
		// Null, the default when unset, is replaced by a fixed label; an empty string is returned
		// as is.
		if(pmDesc == null){
			return "良";
		}
		return pmDesc;
	}
	
	public void setPmDesc(String value){
		pmDesc = value;
	}

	
	public int getWeatherId() {
		return weatherId;
	}

	public void setWeatherId(int id) {
		weatherId = id;
	}

	public int getTemp() {
		return temp;
	}
	
	public void setTemp(int value) {
		temp = value;
	}
	
	public int getTempMin() {
		return tempMin;
	}
	
	public void setTempMin(int value) {
		tempMin = value;
	}
	
	public int getTempMax() {
		return tempMax;
	}
	
	public void setTempMax(int value) {
		tempMax = value;
	}

	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String value) {
		desc = value;
	}
	
	public int getWind() {
		return wind;
	}

	public void setWind(int value) {
		wind = value;
	}

	public int getWindDeg() {
		return windDeg;
	}
	

	public void setWindDeg(int value) {
		windDeg = value;
	}
	
	public int getHumidity() {
		return humidity;
	}

	public void setHumidity(int value) {
		humidity = value;
	}
	
	public String getIcon() {
		return icon;
	}
	
	public void setIcon(String value) {
		icon = value;
	}
	
	/**
	 * Only a string of exactly three characters is parsed, from its first two characters; any
	 * other length, including empty, keeps code 1. Null input throws NullPointerException, and a
	 * three-character string whose first two characters are not an integer throws
	 * NumberFormatException.
	 */
	public int getWeatherIcon(String wIcon) {
        int w = 1;
        if (wIcon.length() == 3) {
            w = Integer.parseInt(wIcon.substring(0,2));
        }
        Calendar c = Calendar.getInstance();
        Date d = new Date();
        c.setTime(d);
        // Day means hours 7 through 17, since cHour > 6 && cHour < 18 puts 06:xx and 18:xx at
        // night. Example: "10d" parses to 10 and gives icon_rain_sun at 14:00 but icon_rain_n at
        // 20:00; only codes 1, 2 and 10 depend on the hour.
        int cHour = c.get(Calendar.HOUR_OF_DAY);
		int icon;
		switch (w){
            case 1:
                if ((cHour < 18&&cHour > 6)) {
                    icon = R.drawable.icon_sunny;
                }else {
                    icon = R.drawable.icon_sunny_n;
                }
                break;
            case 2:
                if ((cHour < 18&&cHour > 6)) {
                    icon = R.drawable.icon_cloudy_sunny;
                }else {
                    icon = R.drawable.icon_cloud_n;
                }
                break;
            case 3:
                icon = R.drawable.icon_cloud;
                break;
            case 4:
                icon = R.drawable.icon_cloud_many;
                break;
            case 9:
                icon = R.drawable.icon_rain;
                break;
            case 10:
                if ((cHour < 18&&cHour > 6)) {
                    icon = R.drawable.icon_rain_sun;
                }else {
                    icon = R.drawable.icon_rain_n;
                }
                break;
            case 11:
                icon = R.drawable.icon_thunderstorm;
                break;
            case 13:
                icon = R.drawable.icon_snow;
                break;
            case 50:
                icon = R.drawable.icon_fog;
                break;
            // Unlisted codes, such as 5 from "05x", get the daytime sunny icon whatever the hour.
            default:
                icon = R.drawable.icon_sunny;
                break;
        }
		return icon;
	}

    /**
     * 风向
     * =0 或 =360	北风
     * >0 AND <90	东北风
     * =90	东风
     * >90 AND <180	东南风
     * =180	南风
     * >180 AND <270	西南风
     * =270	西风
     * >270 AND <360	西北风
     * 其他	东北风
     */
    public String getWindDeg(int deg){
        // Overloads the windDeg getter but ignores the stored field; the angle must be passed in.
        // Example: 135 matches the 90 to 180 branch.
        LogUtil.e("--->" + deg);
        String degStr = "东北风";
        if(deg == 0 || deg == 360){
            degStr = "北风";
        } else if(deg > 0 &&deg < 90){
            degStr = "东北风";
        } else if (deg == 90) {
            degStr = "东风";
        } else if (deg > 90 && deg < 180) {
            degStr = "东南风";
        } else if (deg == 180) {
            degStr = "南风";
        } else if (deg > 180 && deg < 270) {
            degStr = "西南风";
        } else if (deg == 270) {
            degStr = "西风";
        } else if (deg > 270 && deg < 360) {
            degStr = "西北风";
        }
        return degStr;
    }

    public void getWeatherIcon(int weatherId){
        switch (weatherId) {
            case 1:

                break;
        }
    }
}
