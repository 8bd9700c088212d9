/*
 * Folds raw step records into per-day summaries and sends the days not yet backed up to the
 * server, one blocking request per day, on a worker thread started by startUpload. backUpDayRecord
 * first turns records selected by a cut-off derived from the current time into DayRecord rows and
 * removes the raw records it folded. Then, only when the user id is non-zero, the pending days are
 * loaded into dayTemp and uploadRecord walks that list from the head, recursing after each
 * accepted day. For each accepted day it broadcasts to UploadRecordDataReceiver, posts a trace
 * summary, marks the day as backed up and saves it.
 */
package com.neusoft.gbzydemo.service.async;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.neusoft.app.http.sync.SyncHttpRequest;
import com.neusoft.app.util.LogUtil;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.DayRecord;
import com.neusoft.gbzydemo.db.dao.DayRecordDao;
import com.neusoft.gbzydemo.db.dao.Record;
import com.neusoft.gbzydemo.db.dao.RecordDao;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.db.dao.RouteInfoDao;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.request.track.TrackCreateRequest;
import com.neusoft.gbzydemo.receiver.UploadRecordDataReceiver;
import com.neusoft.gbzydemo.ui.view.holder.track.AbsTrackListViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.PreferenceUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

public class UploadRecordDataThread {
    DayRecordDao mDayrecordDao;
    RecordDao mRecordDao;
    RouteInfoDao mRouteInfoDao;
    PreferenceUtil preferencesUtil;
    /**
     * Work queue of days still to upload; uploadRecord consumes it from index 0.
     */
    List<DayRecord> dayTemp;
    List<RouteInfo> runData;
    List<File> mapImglist;
    /**
     * Read once in the constructor, so a later change of user id is not seen by this instance.
     */
    private long userId;
    Context mContext;
    public UploadRecordDataThread(Context mContext) {
        preferencesUtil = AppContext.getInstance().getPreUtils();
        mDayrecordDao = AppContext.getInstance().getDaoSession()
                .getDayRecordDao();
        mRecordDao = AppContext.getInstance().getDaoSession().getRecordDao();
        mRouteInfoDao = AppContext.getInstance().getDaoSession().getRouteInfoDao();
        userId = AppContext.getInstance().getUserId_2();
        this.mContext = mContext;
    }

    public void startUpload() {
        Thread thread = new Thread(new UploadDayRecord());
        thread.start();
    }

    public void backUpDayRecord() {
        long date = DateUtil.getDateFirstSecondByCurrentTime(System.currentTimeMillis());
        List<List<Record>> temp = mRecordDao
                .quaryAllRecordWithOutBackUpByDateFromDb(date);
        for (List<Record> list2 : temp) {
            DayRecord dayRecord = mDayrecordDao.insertDayRecordFromLocal(list2,
                    400.0);
            // Removes the raw records of the day just summarised, keyed by that day's date.
            mRecordDao.deleteRecordWithBackUpToDayRecord(dayRecord.getDate());
        }
        mDayrecordDao.deleteDayRecordWith0();
    }

    public void uploadDayRecordWithNoBackUp() {
        backUpDayRecord();
        // A user id of 0 skips the upload; the local backup above still runs.
        if (userId != 0) {
            dayTemp = mDayrecordDao.quaryAllDayRecordWithNoBackUpByDate();
            try {
                uploadRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void uploadRecord() throws Exception{
        if (dayTemp != null && dayTemp.size() > 0) {
            DayRecord de = dayTemp.get(0);
            // A day with date 0 is deleted rather than sent, and the walk continues with the next
            // entry.
            if(de.getDate() == 0){
                mDayrecordDao.delete(de);
                dayTemp.remove(0);
                uploadRecord();
                return;
            }
            String url = "http://server.example:8081/NewDEyes/insertDayRecord.do?appId=YOUR_APP_ID&userId="+userId+"&dayTimeInterval="+de.getDate();
            SyncHttpRequest request = SyncHttpRequest.post(url);
            request.part("dayrecord", new ByteArrayInputStream(de.getData()));
            // A non-OK response or a non-zero status stops the walk without removing the day, so
            // later days in dayTemp are not tried in this pass.
            if (request.ok()) {
                String result = request.body();
                LogUtil.e("---->"+result);
                CommonResp t = new Gson().fromJson(result,
                        CommonResp.class);
                if (t != null && t.getStatus() == 0) {
                    Intent i = new Intent();
                    i.setClass(mContext, UploadRecordDataReceiver.class);
                    i.putExtra("isCancel", true);
                    mContext.sendBroadcast(i);
                    // The trace post runs before updateDay, so the backed-up flag is saved only
                    // after that request returns or fails.
                    de.setIsBackUp(1);
                    uploadDayRecordTrace(de);
                    mDayrecordDao.updateDay(de);
                    dayTemp.remove(0);
                    uploadRecord();
                }
            }
        }
    }
    public void uploadDayRecordTrace(DayRecord de){
        try {
            TrackCreateRequest request = new TrackCreateRequest();
            request.setUserId(AppContext.getInstance().getUserId_2());
            request.setOperateType(0);
            request.setTraceType(AbsTrackListViewHolder.TYPE_TRACK_RECORD_SYSTEM_STEP);
            request.setLat(LatlngUtil.getLat());
            request.setLng(LatlngUtil.getLng());
            request.setTag(0);
            request.setTime(de.getDate());
            // The content is the step count, total time and calories, joined by commas.
            request.setContent(de.getStep()+","+de.getTotalTime()+","+de.getCaloris());
            String url = "http://server.example:8081/NewDEyes/insertTraceInfo.do?appId=YOUR_APP_ID&userId="+userId;
            SyncHttpRequest sr = SyncHttpRequest.post(url, false);
            sr.part("traceInfo",new ByteArrayInputStream(new Gson().toJson(request).getBytes()));
            // code() waits for the response, but its status is not checked and a failure is only
            // logged, so it never stops the day upload.
            sr.code(); // 阻塞
        } catch (SyncHttpRequest.HttpRequestException e) {
            e.printStackTrace();
        }
    }
    class UploadDayRecord implements Runnable {
        @Override
        public void run() {
            uploadDayRecordWithNoBackUp();
        }
    }
}
