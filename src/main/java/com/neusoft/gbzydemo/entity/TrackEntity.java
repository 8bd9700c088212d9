/*
 * Holds the data for one track record: sport type, weather, step and mileage figures, location,
 * user details, and the lists of images, comments and praises with their counts. Nearly every
 * member is a getter or setter that stores or returns its field unchanged. Three members derive
 * values: getRecordTimespan falls back to rTimespan when recordTimespan is negative, setTimeShow
 * formats the stored time through DateUtil, and getCity reads the city from the weather object.
 * Because setTimeShow reads time, setTime must run before it.
 */
package com.neusoft.gbzydemo.entity;

import com.neusoft.gbzydemo.utils.DateUtil;

import java.util.List;

public class TrackEntity {
    private String sportsType;
    /**
     * May be null; getCity checks for that and returns an empty string instead of failing.
     */
    private WeatherEntity weather;

    private int rStepCount;

    private double recordMileage;
    private double mileage;
    private int imgCount;
    private String playTime;
    /**
     * mList, cList and pList hold the very list objects passed to their setters and hand the same
     * objects back, so edits made through a getter's result change this entity's data too.
     */
    private List<TrackImage> mList;
    private List<TrackComment> cList;
    private List<TrackPraised> pList;
    /**
     * commentTotal, praisedCount and imgCount are set apart from cList, pList and mList; nothing
     * here keeps a count equal to its list's size.
     */
    private int commentTotal;
    private int praisedCount;
    private int isPraise;
    private String nickName;
    private int valid;
    private long toTraceId;

    public double getRecordMileage() {
        return recordMileage;
    }

    public void setRecordMileage(double recordMileage) {
        this.recordMileage = recordMileage;
    }

    public int getrStepCount() {
        return rStepCount;
    }

    public void setrStepCount(int rStepCount) {
        this.rStepCount = rStepCount;
    }

    public String getSportsType() {
        return sportsType;
    }

    public void setSportsType(String sportsType) {
        this.sportsType = sportsType;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public long getToTraceId() {
        return toTraceId;
    }

    public void setToTraceId(long toTraceId) {
        this.toTraceId = toTraceId;
    }


    private int dsteps;
    private int dcalorie;
    private long dtime;

    public int getDsteps() {
        return dsteps;
    }

    public void setDsteps(int dsteps) {
        this.dsteps = dsteps;
    }

    public int getDcalorie() {
        return dcalorie;
    }

    public void setDcalorie(int dcalorie) {
        this.dcalorie = dcalorie;
    }

    public long getDtime() {
        return dtime;
    }

    public void setDtime(long dtime) {
        this.dtime = dtime;
    }

    // 时间
    private String timeShow;

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    // 轨迹Id
    private long traceId;

    public long getTraceId() {
        return traceId;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    // 用户名称
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    // 用户Id
    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    // 用户头像图片版本号
    private int imgVersion;

    public int getImgVersion() {
        return imgVersion;
    }

    public void setImgVersion(int imgVersion) {
        this.imgVersion = imgVersion;
    }

    // 轨迹类型
    private int traceType;

    public int getTraceType() {
        return traceType;
    }

    public void setTraceType(int traceType) {
        this.traceType = traceType;
    }

    // 路线Id
    private long routeId;

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    // 纬度
    private double lat;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    // 经度
    private double lon;

    /**
     * The accessor pair is named Lng while the field is lon; both read and write the same
     * longitude value.
     */
    public double getLng() {
        return lon;
    }

    public void setLng(double lng) {
        this.lon = lng;
    }

    // 地点名称
    private String siteName;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    // 时间
    private long time;

    public long getTime() {
        return time;
    }

    /**
     * Changing time does not refresh timeShow; call setTimeShow afterwards or the shown text keeps
     * the old time.
     */
    public void setTime(long time) {
        this.time = time;
    }

    // 轨迹信息内容
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    // 徽章ID
    private long medalId;

    public long getMedalId() {
        return medalId;
    }

    public void setMedalId(long medalId) {
        this.medalId = medalId;
    }

    // 轨迹图片总数
    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    // 轨迹图片列表
    public List<TrackImage> getmList() {
        return mList;
    }

    public void setmList(List<TrackImage> mList) {
        this.mList = mList;
    }

    public WeatherEntity getWeather() {
        return weather;
    }

    public void setWeather(WeatherEntity weather) {
        this.weather = weather;
    }

    /**
     * These values are stored as given; only rTimespan is read elsewhere in this class, as the
     * fallback in getRecordTimespan.
     */
    private double rLength;
    private int rCalor;
    private int rTimespan;
    private long recordTimespan;

    /**
     * Returns recordTimespan unless it is negative, in which case the int rTimespan is widened to
     * long and returned; for example recordTimespan -1 with rTimespan 1800 gives 1800, while
     * recordTimespan 0 gives 0 because zero is not negative.
     */
    public long getRecordTimespan() {
        if (recordTimespan < 0) {
            return rTimespan;
        } else {
            return recordTimespan;
        }
    }

    /**
     * Storing a negative value here makes getRecordTimespan answer with rTimespan instead.
     */
    public void setRecordTimespan(long recordTimespan) {
        this.recordTimespan = recordTimespan;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    private int version;

    public double getrLength() {
        return rLength;
    }

    public void setrLength(double rLength) {
        this.rLength = rLength;
    }

    public int getrCalor() {
        return rCalor;
    }

    public void setrCalor(int rCalor) {
        this.rCalor = rCalor;
    }

    /**
     * Returns rTimespan as stored, without the recordTimespan check that getRecordTimespan
     * applies.
     */
    public int getrTimespan() {
        return rTimespan;
    }

    public void setrTimespan(int rTimespan) {
        this.rTimespan = rTimespan;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public List<TrackComment> getcList() {
        return cList;
    }

    public void setcList(List<TrackComment> cList) {
        this.cList = cList;
    }

    public int getPraisedCount() {
        return praisedCount;
    }

    public void setPraisedCount(int praisedCount) {
        this.praisedCount = praisedCount;
    }

    public List<TrackPraised> getpList() {
        return pList;
    }

    public void setpList(List<TrackPraised> pList) {
        this.pList = pList;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    /**
     * Null until setTimeShow has run; afterwards holds the text formatted from time at that call.
     */
    public String getTimeShow() {
        return timeShow;
    }

    /**
     * Takes no argument: it formats the current time field with DateUtil.formatShowTime, so it
     * must follow setTime, and a later setTime leaves the old text in place.
     */
    public void setTimeShow() {
        this.timeShow = DateUtil.formatShowTime(this.time);
    }

    /**
     * Returns the weather's city when weather is set; with no weather, or when getCity throws, an
     * empty string is returned, and in the throwing case the stack trace is printed first.
     */
    public String getCity() {
        try {
            if (weather != null) return weather.getCity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
