/*
 * Coordinate helpers for the run code. They convert between degree-minute-second and decimal
 * degrees, compute a bearing between two points and map it to compass labels, and return
 * hemisphere letters and a signal level bucketed by altitude. They also read the last saved
 * location and city from AppContext preferences, with fixed defaults when nothing is stored.
 * getDirectionJiaodu builds on getAngle, and getDirection(int) turns its 0–360 result into a
 * label.
 */
package com.neusoft.gbzydemo.utils.run;

import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.utils.ObjectUtil;

import java.math.BigDecimal;

public class LatlngUtil {

    /**
     * 转化为十进制度度格式
     *
     * @param degree
     *            double 度
     * @param minute
     *            double 分
     * @param second
     *            double 秒
     * @return double 转化为十进制度格式后的经度或纬度
     */
    public static double convertToDecimal(double degree, double minute, double second) {
        double decimalCode = 0.00;
        if (degree < 0) {
            // For a negative degree the signs of minute and second are ignored and the whole sum
            // is negated: (-38, 52, 17) gives -(38 + (52 + 17/60)/60) ≈ -38.87139.
            decimalCode = -(Math.abs(degree) + (Math.abs(minute) + Math.abs(second) / 60) / 60);
        } else {
            decimalCode = Math.abs(degree) + (Math.abs(minute) + Math.abs(second) / 60) / 60;
        }
        return decimalCode;
    }

    /**
     * 将60进制坐标（即度分秒格式）转化为10进制坐标
     *
     * @param source
     *            String 度分秒格式的经纬度，示例：38°52′17″
     * @return double 转化为十进制度格式后的经度或纬度
     */
    public static double convertToDecimalByString(String source) {
        double decimalCode = 0.00;

        // 获取度
        double degree = Double.parseDouble(source.substring(0, source.indexOf("°")));

        // 分
        double minute = Double.parseDouble(source.substring(source.indexOf("°") + 1, source.indexOf("′")));

        // 秒
        double second = Double.parseDouble(source.substring(source.indexOf("′") + 1, source.indexOf("″")));

        // 如果度为负数的话秒和分都应该是负数
        if (degree < 0) {
            // Here minute and second keep whatever sign was parsed; only the degree is made
            // absolute. "38°52′17″" gives 38 + (17/60 + 52)/60 ≈ 38.87139.
            decimalCode = -(Math.abs(degree) + (second / 60 + minute) / 60);
        } else {
            decimalCode = (second / 60 + minute) / 60 + degree;
        }

        return decimalCode;
    }

    /**
     *
     * 10进制转60进制
     *
     * @param source
     *            仅限经度值，示例：81.125580
     * @return
     */
    public static String convertToSexagesimal(double source) {
        // Works on the absolute value and prepends "-" at the end. For 81.125580: du is 81; the
        // fraction 0.12558 × 60 = 7.5348, so fen is 7; then 0.5348 × 60 ≈ 32.09, so miao is 32,
        // giving "81°7′32″". Seconds are truncated, not rounded.
        int du = (int) Math.floor(Math.abs(source));
        double temp = getdPoint(Math.abs(source)) * 60;
        int fen = (int) Math.floor(temp);
        int miao = (int) (getdPoint(temp) * 60);
        if (source < 0) {
            return "-" + du + "°" + fen + "′" + miao + "″";
        } else {
            return du + "°" + fen + "′" + miao + "″";
        }
    }

    /**
     * 获取小数部分
     *
     * @param f
     * @return
     */
    public static double getdPoint(double f) {
        // The cast truncates toward zero, so for -1.25 the integer part is -1 and the result is
        // -0.25.
        int n = (int) f;

        String i = Double.toString(f);
        // Subtracting through BigDecimal values built from the decimal strings keeps 81.12558 − 81
        // at exactly 0.12558 rather than a binary remainder; the result is then narrowed to float
        // precision before being returned.
        BigDecimal b1 = new BigDecimal(i);
        String j = Integer.toString(n);
        BigDecimal b2 = new BigDecimal(j);

        return b1.subtract(b2).floatValue();
    }

    // 已知a和b两点的经纬度，求a与b的夹角
    public static double getAngle(double _lat_a, double _lng_a, double _lat_b, double _lng_b) {

        // 弧度=（PI * 角度）/ 180.0
        double radLatA = Math.PI * _lat_a / 180.0;
        double radLngA = Math.PI * _lng_a / 180.0;
        double radLatB = Math.PI * _lat_b / 180.0;
        double radLngB = Math.PI * _lng_b / 180.0;
        // D is the cosine of the central angle between the points (spherical law of cosines) and E
        // is its sine. F/E is then the sine of the bearing, so asin returns an angle between -90
        // and 90 degrees, which getDirectionJiaodu folds into a quadrant.
        double C = radLngB - radLngA;
        double D = Math.sin(radLatA) * Math.sin(radLatB) + Math.cos(radLatA) * Math.cos(radLatB) * Math.cos(C);
        double E = Math.sqrt(1 - D * D);
        double F = Math.cos(radLatB) * Math.sin(C);
        double G = F / E;
        double K = Math.asin(G);
        return K * 180 / Math.PI;
    }

    /*
     * 已知2个点的(lat,lng)直线的方向
     */
    public static String getDirection(double lat_a, double lng_a, double lat_b, double lng_b) {
        String jiaodu = "";// 东南西北
        // Equal latitudes fall into the southern branch and equal longitudes into the western one,
        // so two identical points give the south-west label.
        if (lat_a < lat_b) {
            // 北
            if (lng_a < lng_b) {
                // 东北
                jiaodu = "东北";
            } else {
                // 西北
                jiaodu = "西北";
            }
        } else {
            // 南
            if (lng_a < lng_b) {
                // 东南
                jiaodu = "东南";
            } else {
                // 西南
                jiaodu = "西南";
            }
        }

        return jiaodu;
    }

    /*
     * 已知2个点的(lat,lng)直线的方向,正北为0度
     */
    public static int getDirectionJiaodu(double lat_a, double lng_a, double lat_b, double lng_b) {
        int direction = 0;
        // getAngle only measures from the north-south axis, so the quadrant picks the formula.
        // North-east keeps the angle, north-west uses 360 minus it, south-east 180 minus it, and
        // south-west 180 plus it; an angle of 30 in the north-west yields 330.
        if (lat_a < lat_b) {
            // 北
            if (lng_a < lng_b) {
                // 东北
                direction = Math.abs((int) getAngle(lat_a, lng_a, lat_b, lng_b));
            } else {
                // 西北
                direction = 360 - Math.abs((int) getAngle(lat_a, lng_a, lat_b, lng_b));
            }
        } else {
            // 南
            if (lng_a < lng_b) {
                // 东南
                direction = 180 - Math.abs((int) getAngle(lat_a, lng_a, lat_b, lng_b));
            } else {
                // 西南
                direction = 180 + Math.abs((int) getAngle(lat_a, lng_a, lat_b, lng_b));
            }
        }
        return direction;
    }

    /*
     * 角度转方向
     */
    public static String getDirection(int intdirection) {
        String direction = "";

        // Each sector is half-open (low, high], so east covers 81–100 and south 166–190. Anything
        // above 350 or at most 15, negatives included, reaches the final branch, so 0 and 355 both
        // give the north label.
        if (intdirection > 15 && intdirection <= 80) {
            direction = "东北";
        } else if (intdirection > 80 && intdirection <= 100) {
            direction = "东";
        } else if (intdirection > 100 && intdirection <= 165) {
            direction = "东南";
        } else if (intdirection > 165 && intdirection <= 190) {
            direction = "南";
        } else if (intdirection > 190 && intdirection <= 255) {
            direction = "西南";
        } else if (intdirection > 255 && intdirection <= 280) {
            direction = "西";
        } else if (intdirection > 280 && intdirection <= 350) {
            direction = "西北";
        } else if (intdirection <= 350 && intdirection > 15) {
            direction = "";
        } else {
            direction = "北";
        }
        return direction;
    }

    // 北纬为正，南纬为负
    public static String getNorthOrSourth(double lat) {
        String latstr = "S";
        // Latitude 0 counts as north.
        if (lat >= 0) {
            latstr = "N";
        } else {
            latstr = "S";
        }
        return latstr;
    }

    // 东经为正，西经为负
    public static String getEastOrWest(double lng) {
        String lngstr = "W";
        // Longitude 0 counts as east.
        if (lng >= 0) {
            lngstr = "E";
        } else {
            lngstr = "W";
        }
        return lngstr;
    }

    /*
     * 根据高度返回GPS信号强度：30以内为80，30到100之间为40，其余为10
     */
    public static int getGPSxinhao(double GPS_altitude) {
        int i = 10;

        // Buckets: at most 0 or above 100 gives 10, above 30 up to 100 gives 40, and above 0 up to
        // 30 gives 80.
        if ((GPS_altitude <= 0) || (GPS_altitude > 100)) {
            i = 10;
        } else if ((GPS_altitude <= 100) && (GPS_altitude > 30)) {
            i = 40;
        } else if (GPS_altitude <= 30) {
            i = 80;
        }

        return i;
    }

    public static double getLat() {
        // Preferences hold coordinates as floats, so a stored value comes back at float precision
        // widened to double; the default applies when nothing is saved.
        double lat = AppContext.getInstance().getPreUtils().getFloat("pre_location_lat", 31.232546f);
        return lat;
    }

    public static double getLng() {
        double lng = AppContext.getInstance().getPreUtils().getFloat("pre_location_lon", 121.484406f);
        return lng;
    }

    public static String getLocation() {
        String address = AppContext.getInstance().getPreUtils().getString("pre_location_address", "上海");
        return address;
    }

    public static String getCityAllName() {
        String city = getCityName();
        // The suffix 市 is appended only to a non-empty name, so an empty city stays empty.
        if (!ObjectUtil.isNullOrEmpty(city)) {
            city += "市";
        }
        return city;
    }

    public static String getCityName() {
        String city = AppContext.getInstance().getPreUtils().getString("pre_location_city", "上海");
        return city;
    }

    /**
     * 判断点是否在中国境内
     *
     * @return bool true在中国境内 false在境外
     */
    public static boolean isInCN(double lon, double lat) {
        double[] lat_array = new double[] { 3.85, 53.55 };
        double[] lon_array = new double[] { 73.55, 138.08 };
        // Both bounds are strict, so a point exactly on an edge counts as outside; the arguments
        // take longitude first.
        if (lon < lon_array[1] && lon > lon_array[0]) {
            if (lat < lat_array[1] && lat > lat_array[0]) {
                return true;
            }
        }
        return false;

    }

}
