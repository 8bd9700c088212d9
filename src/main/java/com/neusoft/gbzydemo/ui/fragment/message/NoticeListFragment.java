/*
 * Shows notices in a pull-to-refresh list that can load more, fetched from the message API one
 * page at a time. A pull resets the offset and replaces the list. Load-more appends the next page
 * and advances the offset. Opening from a notification cancels it and calls the friend API with
 * the intent's id before the first refresh. Certain results from detail screens also trigger a
 * refresh.
 */
package com.neusoft.gbzydemo.ui.fragment.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.message.MessageResponse;
import com.neusoft.gbzydemo.entity.json.message.NoticeEntity;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.ex.HttpMessageApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.club.ClubDetailActivity;
import com.neusoft.gbzydemo.ui.activity.route.RouteDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.message.NoticeAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.fragment.runtogether.RunthDetailFragment;

import java.util.List;

/**
 * 通知消息页面
 */

public class NoticeListFragment extends BaseFragment {

    public static final int REQUEST_NOTICE_DETAIL = 0;
    private PtrFrameLayout ptr;
    protected PullToLoadMoreListView plvNotice;
    private List<NoticeEntity> mNoticeList;
    private NoticeAdapter mNoticeAdapter;

    /**
     * Each successful load moves mIndex on by this size, so after two loads the next request
     * starts at offset 200.
     */
    private final int PAGE_SIZE = 100;
    /**
     * Offset of the next page requested from the server. It is reset to 0 only by a
     * pull-to-refresh.
     */
    private int mIndex;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_notice);
    }

    @Override
    protected void initView() {
        ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
        plvNotice = (PullToLoadMoreListView) findViewById(R.id.plv_notice);
        mNoticeAdapter = new NoticeAdapter(this);
        plvNotice.setAdapter(mNoticeAdapter);

        // header
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Re-enables load-more, which an earlier empty page may have turned off.
                plvNotice.setHasMore(true);
                mIndex = 0;
                loadNotice(true);
            }
        });

        plvNotice.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNotice(false);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String fromNotification = getActivity().getIntent().getStringExtra("from_notification");
        if ("from_notification".equals(fromNotification)) {
            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the posted notification with id 5.
            notificationManager.cancel(5);
            // The id defaults to 0 when the intent has no pId extra. In this branch the list
            // refreshes only from the approve callback.
            approveFriends(getActivity().getIntent().getLongExtra("pId", 0));
        } else {
            if (mNoticeList == null || mNoticeList.size() == 0) {
                autoRefresh();
            } else {
                // Shows the list already held at once, before the refresh replaces it.
                mNoticeAdapter.setData(mNoticeList);
                autoRefresh();
            }
        }
    }

    public void autoRefresh() {
        // A Handler made here runs the refresh 100 ms later on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh();
            }
        }, 100);

    }

    private void approveFriends(long id) {
        HttpFriendApi.getInstance(getActivity()).approveRunFriends(id, true, new HttpResponeListener<CommonResp>() {
            @Override
            public void responeData(CommonResp resp) {

                // Runs whatever the response holds, so the list refreshes once any reply is
                // delivered.
                autoRefresh();

            }
        });
    }

    private void loadNotice(final boolean refresh) {
        HttpMessageApi api = new HttpMessageApi(getActivity());
        api.getNoticeList(mIndex, PAGE_SIZE, false, new HttpResponeListener<MessageResponse>() {
            @Override
            public void responeData(MessageResponse response) {
                LogUtil.e("TTT","---->"+ new Gson().toJson(response));
                if (refresh) {
                    // The indicator is stopped before the null check, so it also ends when the
                    // response is null.
                    ptr.refreshComplete();
                } else {
                    plvNotice.loadMoreComplete();
                }
                if (response == null) {
                    return;
                }
                if (response.getStatus() == 0) {
                    // An append with no list yet, such as a load-more before any refresh
                    // succeeded, takes the page as the whole list.
                    if (refresh || mNoticeList == null) {
                        mNoticeList = response.getNoticeList();
                    } else {
                        mNoticeList.addAll(response.getNoticeList());
                    }
                    mNoticeAdapter.setData(mNoticeList);
                    // The offset moves on even when the page is empty.
                    mIndex += PAGE_SIZE;
                    // Only an empty page ends load-more. A short page leaves it on, so the next
                    // load-more asks again.
                    if (response.getNoticeList().size() == 0) {
                        plvNotice.setHasMore(false);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Changes reported by the run-together, club or route screens all reload the list from the
        // first page.
        if (resultCode == RunthDetailFragment.RESULT_FOR_RUNTH_CHANGE
                || resultCode == ClubDetailActivity.ACTIVITY_RESULT_FOR_CLUB_CHANGE) {
            autoRefresh();
        } else if (resultCode == RouteDetailActivity.ACTIVITY_RESULT_FOR_EDIT) {
            autoRefresh();
        }
    }
}
