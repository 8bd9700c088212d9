/*
 * Lists the users who booked a club activity on one date, with a date header, pull-to-refresh and
 * pages of 20 rows. initData reads the activity id and date from the intent, schedules an
 * automatic refresh, adds the header and sets the adapter. The refresh handler and the load-more
 * listener both call requestData. requestData resets the start index on refresh, and when the
 * response has status 0 it replaces or appends the rows and decides whether more pages exist.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.ActAppointAndSignEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.AppointUserAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.AppointUserHolder;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.DateUtil;

public class AppointUserActivity extends BaseActivity {

    private PtrFrameLayout ptrMain;
    private PullToLoadMoreListView plvAppoint;

    private AppointUserAdapter myAdapter;

    private long activityId;
    private long activityDate;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_appoint_user);
    }

    @Override
    protected void initView() {
        initTitle("预约名单");
        ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
        plvAppoint = (PullToLoadMoreListView) findViewById(R.id.plv_appoint);

        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        ptrMain.setHeaderView(header);
        ptrMain.addPtrUIHandler(header);
        plvAppoint.setHasMore(true);

        ptrMain.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(true);
            }
        });

        plvAppoint.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // The id is read with getIntExtra, so it has to be stored as an int extra; a value stored
        // under this key as a long is not returned, and 0 is used instead.
        activityId = getIntent().getIntExtra("intent_activity_id", 0);
        activityDate = getIntent().getLongExtra("intent_activity_date", 0);

        // The refresh is only posted here and runs after initData returns, so myAdapter, which
        // requestData needs, is set by then even though it is created below.
        autoRefresh();
        addHeadView();
        myAdapter = new AppointUserAdapter(mContext, AppointUserHolder.class);
        plvAppoint.setAdapter(myAdapter);
    }

    private void addHeadView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_listheader_appoint_user, null);
        TextView txtTime = (TextView) view.findViewById(R.id.txt_time);
        // The header shows the activity date as month and day, followed by the weekday from
        // DateUtil.getCustomerWeekDay.
        txtTime.setText(DateUtil.formatDate(activityDate,"MM月dd日") + "  " + DateUtil.getCustomerWeekDay(activityDate));
        // The false flag makes the header non-selectable, so it does not act as a list item.
        plvAppoint.addHeaderView(view, null, false);
    }

    private void autoRefresh() {
        ptrMain.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs the refresh handler set in initView, which calls requestData(true) for the
                // first page.
                ptrMain.autoRefresh(true);
            }
        }, 100);
    }

    private void requestData(final boolean isRefresh) {

        if (isRefresh) {
            // A refresh resets only the start index here; the old rows are cleared later, and only
            // if the response succeeds.
            myAdapter.setStartIndex(0);
        }

        // The date is sent as an eight-digit yyyyMMdd string, and each page asks for 20 rows
        // starting at the adapter's start index.
        new HttpRunGroupApi(mContext).getActAppointAndSignList("", activityId, myAdapter.getStartIndex(), 20, DateUtil.formatDate(activityDate,"yyyyMMdd"),
                3, false, new HttpResponeListener<ActAppointAndSignEntity>() {

                    @Override
                    public void responeData(ActAppointAndSignEntity t) {
                        if (isRefresh) {
                            ptrMain.refreshComplete();
                        } else {
                            plvAppoint.loadMoreComplete();
                        }
                        // On a null response or a non-zero status, the list and the load-more flag
                        // are left unchanged.
                        if (t != null && t.getStatus() == 0) {
                            if (isRefresh) {
                                myAdapter.clearData(true);
                            }
                            myAdapter.addDataIncrement(t.getList());
                            // Fewer than 20 rows ends paging, and a full page keeps load-more on.
                            if (t.getList().size() < 20) {
                                plvAppoint.setHasMore(false);
                            } else {
                                plvAppoint.setHasMore(true);
                            }
                        }
                    }
                });

    }

}
