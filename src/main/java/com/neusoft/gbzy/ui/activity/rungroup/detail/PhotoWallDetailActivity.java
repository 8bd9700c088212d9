/*
 * Shows the photos of one club album as a paged list with pull-to-refresh and load-more. initData
 * reads id, name and optional start and end dates from the extras, schedules an automatic refresh
 * and installs the adapter. requestData sends the album id, the adapter's start index, a page size
 * of 20 and a date window built from those dates. Each successful response sets the adapter's
 * role, then replaces or appends the photos and decides whether more pages exist.
 */
package com.neusoft.gbzy.ui.activity.rungroup.detail;

import android.os.Bundle;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.AlbumListVEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.PhotoWallDetailAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.PhotoWallDetailHolder;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.DateUtil;

/**
 * 描述：照片列表
 */
public class PhotoWallDetailActivity extends BaseActivity {
    private PtrFrameLayout ptrMain;
    private PullToLoadMoreListView plvPhotos;
    private PhotoWallDetailAdapter myAdapter;
    /**
     * startDate and endDate default to 0 when absent, which requestData treats as "no date given".
     */
    private long id,startDate,endDate;
    private String name;
    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_photowall_detail);
    }

    @Override
    protected void initView() {
        ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
        plvPhotos = (PullToLoadMoreListView) findViewById(R.id.plv_photo);

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        ptrMain.setHeaderView(header);
        ptrMain.addPtrUIHandler(header);
        plvPhotos.setHasMore(true);

        ptrMain.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(true);
            }
        });

        plvPhotos.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // getExtras() is dereferenced directly, so this screen expects to be started with a
        // Bundle.
        id = getIntent().getExtras().getLong("id",0);
        name = getIntent().getExtras().getString("name");
        startDate = getIntent().getExtras().getLong("startDate",0);
        endDate = getIntent().getExtras().getLong("endDate",0);
        initTitle(name);
        ptrMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The refresh is posted and runs after initData returns, so myAdapter is set
                // before requestData uses it.
                ptrMain.autoRefresh(true);
            }
        }, 100);

        myAdapter = new PhotoWallDetailAdapter(mContext,PhotoWallDetailHolder.class);
        plvPhotos.setAdapter(myAdapter);
        // The album id is also handed to the adapter besides being used in each request.
        myAdapter.setClubId(id);
    }
    private void requestData(final boolean isRefresh){
        if (isRefresh){
            // A refresh restarts at index 0; a load-more keeps the adapter's current index.
            myAdapter.setStartIndex(0);
        }
        // The date window is built as follows: with startDate 0 both dates are empty strings; with
        // only startDate set, the end is startDate plus 6*24*60*60 = 518400 in the units
        // DateUtil.formatDate takes; with both set, each is formatted as yyyyMMdd.
        new HttpRunGroupApi(mContext).getAlbumListV2(3,0,id,"1",
                myAdapter.getStartIndex(), 20,startDate == 0 ? "" : DateUtil.formatDate(startDate, "yyyyMMdd"),
                startDate == 0 ? ""
                        : (endDate == 0 ? (DateUtil.formatDate(startDate + (6*24*60*60), "yyyyMMdd"))
                        : DateUtil.formatDate(endDate, "yyyyMMdd")),
                new HttpResponeListener<AlbumListVEntity>() {
            @Override
            public void responeData(AlbumListVEntity t) {
                // The spinner is ended first, so a null or failed response still clears the
                // loading state while leaving the rows unchanged.
                if (isRefresh) {
                    ptrMain.refreshComplete();
                } else {
                    plvPhotos.loadMoreComplete();
                }

                if (t != null && t.getStatus() == 0) {
                    // The role is set before rows are added, so the adapter holds it when the new
                    // rows arrive.
                    myAdapter.setRole(t.getRole());
                    if (isRefresh) {
                        myAdapter.clearData(true);
                    }
                    myAdapter.addDataIncrement(t.getEventImgList());

                    // A page shorter than 20 photos ends paging, e.g. 12 photos disables
                    // load-more.
                    if (t.getEventImgList().size() < 20)
                        plvPhotos.setHasMore(false);
                    else
                        plvPhotos.setHasMore(true);
                }
            }
        });
    }

}
