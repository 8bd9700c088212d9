/*
 * Keeps share links for several kinds of content. Each getter returns the stored URL unless
 * ObjectUtil.isNullOrEmpty reports it null or empty, in which case it falls back to a fixed
 * default held in an instance field. Setters store values unchanged, so setting null or an empty
 * string brings back the default on the next read.
 */
package com.neusoft.gbzydemo.entity.web;

import com.neusoft.gbzydemo.utils.ObjectUtil;

public class WebUrlCache {

    //默认的个人URL
    private  String personDefauleUrl = "http://www.share.example/vdeyes/personalInfoShare";
    /**
     * time is only stored and returned; nothing in this class compares it or expires the cached
     * URLs.
     */
    private long time;

    /**
     * friendUrl falls back to personDefauleUrl in getFriendUrl.
     */
    private String friendUrl;

    //默认的活动URL
    private  String activityDefauleUrl = "http://www.share.example/vdeyes/activityShare";
    private String activityUrl;

    //默认的社团URL
    private  String clubDefauleUrl = "http://www.share.example/vdeyes/clubShare";
    private String clubUrl;

    //默认的路径库URl
    private  String routeDefauleUrl = "http://www.share.example/vdeyes/routeLibShare.html";
    private String routeLibUrl;

    //默认的赛事URl
    private  String eventDefauleUrl = "http://www.share.example/vdeyes/runEventShare.html";
    private String runEventUrl;

    //默认的跑步记录URl
    private  String runRecordDefauleUrl = "http://www.share.example/vdeyes/runRecordShare.html";
    private String runRecordUrl;

    //默认的直播俱乐部URl
    private  String liveClubDefauleUrl = "http://www.share.example/vdeyes/liveStudioShare.html";
    private  String liveClubUrl;

    //默认的跑步直播URl
    private  String runLivingDefauleUrl = "http://www.share.example/vdeyes/runLiveStudioShare.html";
    private  String runLiveUrl;


    /**
     * 分享跑步记录路径
     */
    public String getRunRecordUrl() {
        // With runRecordUrl set to an empty string, this returns runRecordDefauleUrl rather than
        // the empty value.
        return ObjectUtil.isNullOrEmpty(runRecordUrl)?runRecordDefauleUrl:runRecordUrl;
    }

    public void setRunRecordUrl(String runRecordUrl) {
        this.runRecordUrl = runRecordUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFriendUrl() { return (ObjectUtil.isNullOrEmpty(friendUrl) ? personDefauleUrl:friendUrl); }

    public void setFriendUrl(String friendUrl) { this.friendUrl = friendUrl; }

    public String getActivityUrl() { return (ObjectUtil.isNullOrEmpty(activityUrl) ? activityDefauleUrl:activityUrl);
    }

    public void setActivityUrl(String activityUrl) { this.activityUrl = activityUrl;  }

    public String getClubUrl() {
        return  (ObjectUtil.isNullOrEmpty(clubUrl) ? clubDefauleUrl:clubUrl);
    }

    public void setClubUrl(String clubUrl) { this.clubUrl = clubUrl;  }

    public String getRouteLibUrl() {
        return  (ObjectUtil.isNullOrEmpty(routeLibUrl) ? routeDefauleUrl:routeLibUrl);
    }

    public void setRouteLibUrl(String routeLibUrl) { this.routeLibUrl = routeLibUrl;  }

    public String getLiveClubUrl() {
        return  (ObjectUtil.isNullOrEmpty(liveClubUrl) ? liveClubDefauleUrl:liveClubUrl);
    }

    public void setLiveClubUrl(String liveClubUrl) { this.liveClubUrl = liveClubUrl;  }

    /**
     * runEventUrl falls back to eventDefauleUrl and runLiveUrl to runLivingDefauleUrl. Default
     * names do not always mirror field names, so check each pairing when adding a URL kind.
     */
    public String getRunEventUrl() {
        return  (ObjectUtil.isNullOrEmpty(runEventUrl) ? eventDefauleUrl:runEventUrl);
    }

    public void setRunEventUrl(String runEventUrl) { this.runEventUrl = runEventUrl;  }

    /**
     * 分享跑步直播
     */
    public String getRunLiveUrl() {
        return ObjectUtil.isNullOrEmpty(runLiveUrl)?runLivingDefauleUrl:runLiveUrl;
    }

    public void setRunLiveUrl(String runLiveUrl) {
        this.runLiveUrl = runLiveUrl;
    }
}
