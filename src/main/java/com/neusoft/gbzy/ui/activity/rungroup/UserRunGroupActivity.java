/*
 * Lists the running clubs of one user in a pull-to-refresh list with load-more paging, and chooses
 * at start whether that user is the signed-in one or someone else. initData reads the user id from
 * the intent, picks one of two adapters and a title, and starts a delayed automatic refresh. The
 * refresh handler, the load-more listener and the item click handler all repeat the same id
 * comparison, so each path works with the adapter and row type that initData set up. Each response
 * ends the running indicator, replaces or appends rows, and decides from the page size whether
 * more pages exist. Tapping a row opens the club detail screen, and a result code of 10 from that
 * screen refreshes the list.
 */
package com.neusoft.gbzy.ui.activity.rungroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.OtherRunGroupEntity;
import com.neusoft.gbzy.entity.rungroup.UserRunGroupListItemEntity;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.resp.rungroup.UserRunGroupResp;
import com.neusoft.gbzy.ui.activity.rungroup.detail.RunGroupDetailActivity;
import com.neusoft.gbzy.ui.adapter.rungroup.GzoneUserRunGroupAdapter;
import com.neusoft.gbzy.ui.adapter.rungroup.MyRunGroupAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.GzoneUserRunGroupHolder;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class UserRunGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PtrFrameLayout ptrLayout;
    private PullToLoadMoreListView plvUserRunGroup;

    private long userId;
    private String userName;

    private MyRunGroupAdapter myAdapter;
    private GzoneUserRunGroupAdapter otherAdapter;

    /**
     * Request code passed when opening the detail screen; onActivityResult checks it before
     * refreshing.
     */
    public static final int ACTIVITY_REQUEST_DETAIL = 15;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_user_rungroup);
    }

    @Override
    protected void initView() {
        ptrLayout = (PtrFrameLayout) findViewById(R.id.ptr_layout);
        plvUserRunGroup = (PullToLoadMoreListView) findViewById(R.id.plv_user_rungroup);

        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        ptrLayout.setHeaderView(header);
        ptrLayout.addPtrUIHandler(header);

        // Load-more starts enabled; after that, each successful response sets it from the number
        // of rows returned.
        plvUserRunGroup.setHasMore(true);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Repeats the comparison made in initData, so the request that runs uses the
                // adapter that was actually created there.
                if (userId == UserUtil.getUserId()) {
                    requestMyData(true);
                } else {
                    requestOtherData(true);
                }
            }
        });

        plvUserRunGroup.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (userId == UserUtil.getUserId()) {
                    requestMyData(false);
                } else {
                    requestOtherData(false);
                }
            }
        });

        plvUserRunGroup.setOnItemClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstance) {

        // A missing id extra falls back to the signed-in user's id, which selects the own-clubs
        // branch below.
        userId = getIntent().getExtras().getLong("intent_user_id", UserUtil.getUserId());
        userName = getIntent().getExtras().getString("intent_user_name");

        if (userId == UserUtil.getUserId()) {
            initTitle("我的跑团");
            myAdapter = new MyRunGroupAdapter(mContext);
            plvUserRunGroup.setAdapter(myAdapter);
        } else {
            initTitle(userName + "的跑团");
            otherAdapter = new GzoneUserRunGroupAdapter(mContext, GzoneUserRunGroupHolder.class);
            plvUserRunGroup.setAdapter(otherAdapter);
        }
        // Nothing is requested directly here; the first page is loaded through the refresh handler
        // once autoRefresh fires.
        autoRefresh();
    }

    private void autoRefresh() {

        // Runs ptrLayout.autoRefresh 100 ms later on the view's message queue, after initData has
        // returned; that refresh then calls the handler set in initView with isRefresh true.
        ptrLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                ptrLayout.autoRefresh(false);
            }
        }, 100);
    }

    private void requestMyData(final boolean isRefresh) {

        // Load-more continues from the adapter's start index, and a refresh asks for index 0
        // again.
        int startIndex = myAdapter.getStartIndex();
        if (isRefresh) {
            startIndex = 0;
        }

        // Requests pages of 10 rows and passes RunGroupUtil's stored refresh time with each
        // request.
        HttpRunGroupApi.getMyClubListV2(startIndex, 10, 0, RunGroupUtil.getUserRunGroupRefreshTime(),
                new HttpRequestListener<UserRunGroupResp>(UserRunGroupResp.class) {

                    @Override
                    public void onResponse(UserRunGroupResp response) {
                        // The indicator that started this request is stopped before the response
                        // is checked, so a null or failed response still ends it.
                        if (isRefresh) {
                            ptrLayout.refreshComplete();
                        } else {
                            plvUserRunGroup.loadMoreComplete();
                        }
                        // On a null response, a non-zero status or a null club list, the current
                        // rows and the load-more flag stay as they were.
                        if (response != null && response.status == 0 && response.clubList != null) {
                            if (isRefresh) {
                                // The start index is reset and old rows are cleared only after new
                                // data has arrived, so a failed refresh keeps the list on screen.
                                myAdapter.setStartIndex(0);
                                myAdapter.clearData(true);
                            }
                            myAdapter.addDataIncrement(response.clubList);
                            // A short page marks the end: 7 rows (less than 10) turns load-more
                            // off, while exactly 10 leaves it on, so one more request can return
                            // an empty page.
                            if (response.clubList.size() < 10) {
                                plvUserRunGroup.setHasMore(false);
                            } else {
                                plvUserRunGroup.setHasMore(true);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void requestOtherData(final boolean isRefresh) {
        // Another user's clubs come in pages of 20, starting from 0 on refresh and otherwise from
        // the adapter's start index.
        new HttpRunGroupApi(mContext).getRunClubsFromPersonalSpace(userId, isRefresh ? 0 : otherAdapter.getStartIndex(), 20,
                new HttpResponeListener<OtherRunGroupEntity>() {

                    @Override
                    public void responeData(OtherRunGroupEntity t) {
                        if (isRefresh) {
                            ptrLayout.refreshComplete();
                        } else {
                            plvUserRunGroup.loadMoreComplete();
                        }
                        if (t != null && t.getStatus() == 0) {
                            if (isRefresh) {
                                otherAdapter.clearData(true);
                            }

                            otherAdapter.addDataIncrement(t.getRunClubList());
                            // The same end-of-list rule as above, with 20 rows as the threshold.
                            if (t.getRunClubList().size() < 20) {
                                plvUserRunGroup.setHasMore(false);
                            } else {
                                plvUserRunGroup.setHasMore(true);
                            }
                        }
                    }
                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (userId == UserUtil.getUserId()) {
            // In the own-clubs branch the rows come from MyRunGroupAdapter, so they are cast to
            // UserRunGroupListItemEntity.
            UserRunGroupListItemEntity entity = (UserRunGroupListItemEntity) parent.getItemAtPosition(position);

            toRunGroupDetail(entity.clubId);
        } else {
            OtherRunGroupEntity.RunClubList runClubList = (OtherRunGroupEntity.RunClubList) parent.getItemAtPosition(position);
            // Another user's club opens only when its privacy flag is 0; a tap on any other club
            // does nothing.
            if (runClubList.getIsPrivacy() == 0) {
                toRunGroupDetail(runClubList.getRunClubId());
            }
        }
    }

    /**
     * Opens RunGroupDetailActivity with the club id under "intent_rungroup_id", expecting a result
     * under ACTIVITY_REQUEST_DETAIL.
     */
    private void toRunGroupDetail(long clubId) {
        Bundle bundle = new Bundle();
        bundle.putLong("intent_rungroup_id", clubId);
        startActivityForResult(this, RunGroupDetailActivity.class, ACTIVITY_REQUEST_DETAIL, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10 from the detail screen reloads the list; any other result leaves the
        // rows unchanged.
        if (requestCode == ACTIVITY_REQUEST_DETAIL && resultCode == 10) {
            autoRefresh();
        }
    }

}
