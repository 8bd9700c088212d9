/*
 * Lists the run data still waiting to be uploaded. It merges route records that have not been
 * uploaded and day records that have not been backed up into one list for a sticky list adapter.
 * Routes come first and are marked type 0, followed by day records marked type 1. refresh rebuilds
 * the list and reports RESULT_OK to the caller.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import android.os.Bundle;

import com.neusoft.app.ui.listview.stickylist.StickyListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.DayRecord;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.entity.run.RunCacheEntity;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.run.RunChachAdapter;

import java.util.ArrayList;
import java.util.List;

public class RunCacheActivity extends BaseActivity {

    private StickyListView  lvUpload;
    private RunChachAdapter mUploadAdapter;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_cache);
    }

    @Override
    protected void initView() {
        initTitle("\u5f85\u4e0a\u4f20\u8bb0\u5f55");
        lvUpload = (StickyListView) findViewById(R.id.lv_upload);
        mUploadAdapter = new RunChachAdapter(this);
        lvUpload.setAdapter(mUploadAdapter);
    }

    @Override
    public void initData(Bundle savedInstance) {
        List<RouteInfo> mRunCache = AppContext.getDaoSession().getRouteInfoDao().queryAllRouteWithNoUpload();
        List<DayRecord> mRunDayCache = AppContext.getDaoSession().getDayRecordDao().quaryAllDayRecordWithNoBackUpByDate();
        List<RunCacheEntity> data = new ArrayList<RunCacheEntity>();
        // Routes are added before day records. The adapter relies on this order together with the
        // count passed to setNum.
        for (RouteInfo route : mRunCache) {
            RunCacheEntity rc = new RunCacheEntity();
            rc.setRouteInfo(route);
            rc.setType(0);
            data.add(rc);
        }
        for (DayRecord dr : mRunDayCache) {
            RunCacheEntity rc = new RunCacheEntity();
            rc.setDayRecord(dr);
            rc.setType(1);
            data.add(rc);
        }
        // The number of routes marks where type 0 entries end. For example, 3 routes and 2 day
        // records put the routes at positions 0–2 and the day records at 3–4.
        mUploadAdapter.setNum(mRunCache.size());
        mUploadAdapter.setData(data);
    }

    /**
     * Re-queries both tables through initData with no bundle. RESULT_OK tells the caller that the
     * list may have changed.
     */
    public void refresh(){
        initData(null);
        setResult(RESULT_OK);
    }

}
