/*
 * Shows the signed-in user's activity-track feed with a profile header, a pending-upload banner
 * and a new-comments banner. On first data load, cached tracks fill the list at once and refresh()
 * then replaces them with the first server page. Pull-down calls refresh() and scrolling to the
 * end calls loadMore(). The mCurrFilter and isFilter fields are shared by refresh(), loadFilter(),
 * loadMore() and the two listener fields, and they decide which query fetches the next page.
 * Results from started activities trigger refresh() only when they return RESULT_OK.
 */
package com.neusoft.gbzydemo.ui.fragment.track;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.app.imageloader.core.DisplayImageOptions;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.entity.TrackEntity;
import com.neusoft.gbzydemo.entity.json.track.TraceDisplayResponse;
import com.neusoft.gbzydemo.entity.json.track.TrackMsgResp;
import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.run.RunCacheActivity;
import com.neusoft.gbzydemo.ui.activity.run.info.RunInfoShowActivity;
import com.neusoft.gbzydemo.ui.activity.track.TrackMsgActivity;
import com.neusoft.gbzydemo.ui.activity.track.TrackSettingsActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.track.TrackAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.track.AbsTrackListViewHolder;
import com.neusoft.gbzydemo.utils.AnimationController;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.neusoft.gbzydemo.utils.track.TrackUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 动迹主页面
 *
 */
public class TrackFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    /**
     * Used both as the request page size and as the end-of-data test: a page shorter than this
     * turns load-more off.
     */
    private final int PAGE_SIZE = 10;

    // 显示动迹消息列表
    private PullToRefreshListView plvTrack;
    /**
     * Holds all list rows; its getCount() is the offset for the next page request.
     */
    private TrackAdapter mTrackAdapter;

    // 个人信息
    private TextView txtName;
    private ImageView imgHead;
    private TextView txtLength;
    private TextView txtLengthUnit;
    private TextView txtUploadTip;
    private RelativeLayout relUploadInfo;
    private TextView txtUploadDivider;
    private ImageView imgCancleUpload;

    // 好友消息
    private LinearLayout linMsg;
    private ImageView imgMsgHead;
    private TextView txtMsgCount;

    // 顶部按钮
    private NeuImageView imgBack;
    private NeuImageView imgSettings;

    private ImageView imgReturnTop;

    private View viewMsg;
    private ProgressBar pbLoading;

    // 好友消息
    private TrackMsgResp trackCommentsMessage;

    private final int DEFAULT_PAGE_ITEM = 3;

    /**
     * Current list query: 0 all tracks, 1 run, 2 text, 3 image, 4 voice, 5 record, matching the
     * branches of loadFilter() and loadMore().
     */
    private int mCurrFilter;
    /**
     * Set true only after a filtered first page arrives with a list, and reset by refresh();
     * loadFilter() reads it to toggle back to the full list.
     */
    private boolean isFilter;

    // activity requestCode 动迹
    private final int ACTIVITY_RESULT_FOR_TRACK_ACTION = 0;
    // activity requestCode 设置
    private final int ACTIVITY_RESULT_FOR_SETTINGS = 1;
    // activity requestCode 好友消息
    private final int Activity_RESULT_FOR_MSG = 2;

    // activity requestCode 上传记录
    private final int ACTIVITY_RESULT_FOR_UPLOAD_RECORD = 3;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        // Sets the layout that every later findViewById call in initView() and initTrackList()
        // looks up views in.
        setFragmentContentView(R.layout.fragment_track);
    }

    @Override
    protected void initView() {
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);

        // Must run before initTrackList(), which adds viewMsg as the list header; without it
        // addHeaderView would get a null view.
        initUserInfo();
        initTrackList();
    }

    private void initUserInfo() {
        // Inflated without a parent because it is attached later as a list header, not placed in
        // the fragment layout.
        viewMsg = LayoutInflater.from(getActivity()).inflate(R.layout.view_track_title, null);

        // 用户名
        txtName = (TextView) viewMsg.findViewById(R.id.txt_name);
        // 用户头像
        imgHead = (ImageView) viewMsg.findViewById(R.id.img_head);
        // 总里程
        txtLength = (TextView) viewMsg.findViewById(R.id.txt_length);
        // 里程单位
        txtLengthUnit = (TextView) viewMsg.findViewById(R.id.txt_length_unit);
        // 新好友消息
        linMsg = (LinearLayout) viewMsg.findViewById(R.id.lin_msg);
        // 新好友消息头像
        imgMsgHead = (ImageView) viewMsg.findViewById(R.id.img_msg_head);
        // 新好友消息提示
        txtMsgCount = (TextView) viewMsg.findViewById(R.id.txt_msg_count);

        //上传提示信息
        txtUploadTip = (TextView) viewMsg.findViewById(R.id.txt_upload_record_tip);
        // Every click listener here is this fragment, so onClick() tells the views apart by their
        // ids.
        txtUploadTip.setOnClickListener(this);
        relUploadInfo = (RelativeLayout) viewMsg.findViewById(R.id.rel_upload_tip);
        txtUploadDivider = (TextView) viewMsg.findViewById(R.id.txt_divider);
        imgCancleUpload = (ImageView) viewMsg.findViewById(R.id.img_cancle_upload);
        imgCancleUpload.setOnClickListener(this);

        imgHead.setOnClickListener(this);
        linMsg.setOnClickListener(this);
    }

    private void initTrackList() {
        // 动迹列表控件配置
        plvTrack = (PullToRefreshListView) findViewById(R.id.plv_track);
        // Pull-down still fires onRefresh; progress is shown by pbLoading sliding in, and
        // refresh() slides it out when the response arrives.
        plvTrack.clearRefreshHead();
        plvTrack.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 刷新动画
                AnimationController.getInstance().slideInFromTop(pbLoading, 400, 0);
                refresh();
            }
        });
        plvTrack.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                plvTrack.onLoadMore();
                // loadMore() picks the query from mCurrFilter, so a filtered list keeps paging
                // within the same filter.
                loadMore();
            }
        });
        plvTrack.setOnScrollListener(this);
        ListView mListView = plvTrack.getRefreshableView();
        // 动迹列表添加头部控件
        mListView.addHeaderView(viewMsg, null, false);

        // 动迹列表适配器
        mTrackAdapter = new TrackAdapter(getActivity());
        plvTrack.setAdapter(mTrackAdapter);
        plvTrack.setOnItemClickListener(this);

        // 返回
        imgBack = (NeuImageView) findViewById(R.id.btn_title_back);
        imgBack.setVisibility(View.INVISIBLE);
        imgBack.setOnClickListener(this);

        // 动迹设置
        imgSettings = (NeuImageView) findViewById(R.id.img_action);
        imgSettings.setOnClickListener(this);

        imgReturnTop = (ImageView) findViewById(R.id.img_return_top);
        imgReturnTop.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Cached content is shown first so the list is not empty while refresh() waits for the
        // server; a successful refresh clears it.
        setCacheTrack();
        refresh();
    }

    /**
     * 每次页面显示时重新获取好友消息
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so the comments banner is fetched again after
        // returning from TrackMsgActivity, which had hidden it.
        initMsgInfo();
    }

    /**
     * 获取缓存动迹信息
     */
    private void setCacheTrack() {
        TraceDisplayResponse traceCache = TrackUtil.getTrackCache(getActivity());
        if (traceCache != null) {
            // A null cache leaves the header and list untouched until refresh() answers.
            setUserInfo(traceCache);
            mTrackAdapter.addData(traceCache.getTraceList());
        }
    }

    /**
     * 获取好友消息
     */
    private void initMsgInfo() {
        HttpTrackApi.getInstance(getActivity()).getCommentsMessage(new HttpResponeListener<TrackMsgResp>() {

            @Override
            public void responeData(TrackMsgResp trackCommentsMessageResponse) {
                if (trackCommentsMessageResponse != null) {
                    // Only a non-null response replaces the stored message, so a failed request
                    // keeps the banner as it was.
                    trackCommentsMessage = trackCommentsMessageResponse;
                    setCommentsMessage();
                }
            }
        });
    }

    public void refresh() {
        // The upload banner is recounted from the local database on every refresh, which also
        // brings back a banner closed with the cancel button.
        initUploadInfo();
        // Refresh always drops any filter before requesting, so the next loadMore() pages through
        // all tracks.
        mCurrFilter = 0;
        isFilter = false;
        HttpTrackApi.getInstance(getActivity()).getAllTracks(0, PAGE_SIZE,
                new HttpResponeListener<TraceDisplayResponse>() {

                    @Override
                    public void responeData(TraceDisplayResponse response) {

                        // Ends the pull state even on a failed or empty response, so the list does
                        // not stay stuck refreshing.
                        plvTrack.onRefreshComplete();
                        if (response != null && response.getTraceList() != null) {
                            // Re-enables paging that an earlier short page or filter may have
                            // turned off.
                            plvTrack.setLoadMoreEnable(true);

                            setUserInfo(response);
                            // Only a response with a list is cached, so setCacheTrack() never
                            // restores an empty result.
                            TrackUtil.saveTrackCache(getActivity(), response);
                            mTrackAdapter.clearData();
                            mTrackAdapter.setData(response.getTraceList());
                            mTrackAdapter.notifyDataSetChanged();
                        }
                        // Runs whether or not the request succeeded, so the progress bar is always
                        // hidden.
                        AnimationController.getInstance().slideOutToTop(pbLoading, 400, 0);
                    }
                });
    }

    /**
     * 设置上传消息
     */
    private void initUploadInfo() {
        // Counts runs recorded on the device that are not uploaded yet; the count is inserted into
        // the tip text.
        List<RouteInfo> mRunCache = AppContext.getDaoSession().getRouteInfoDao().queryAllRouteWithNoUpload();

        if (mRunCache != null && mRunCache.size() > 0) {
            String cacheCount = String.format(getResources().getString(R.string.txt_run_upload_tip), mRunCache.size());
            txtUploadTip.setText(cacheCount);
            visibUploadInfo(true);
        } else {
            visibUploadInfo(false);
        }
    }

    private void visibUploadInfo(boolean visible) {
        relUploadInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The divider becomes INVISIBLE, not GONE, so it keeps its space in the header when the
        // banner hides.
        txtUploadDivider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void loadMoreTrack() {
        // The offset is the number of rows already held: with 10 rows loaded the request starts at
        // 10.
        HttpTrackApi.getInstance(getActivity()).getAllTracks(mTrackAdapter.getCount(), PAGE_SIZE,
                new HttpResponeListener<TraceDisplayResponse>() {

                    @Override
                    public void responeData(TraceDisplayResponse response) {
                        plvTrack.onLoadMoreComplete();

                        // An empty or failed page adds nothing and leaves load-more enabled.
                        if (response != null && response.getTraceList() != null && response.getTraceList().size() > 0) {
                            mTrackAdapter.addData(response.getTraceList());
                            mTrackAdapter.notifyDataSetChanged();

                            // A short page means the server has no more: receiving 4 of 10 turns
                            // paging off until a refresh or filter enables it again.
                            if (response.getTraceList().size() < PAGE_SIZE) {
                                plvTrack.setLoadMoreEnable(false);
                            }
                        }
                    }
                });
    }

    /**
     * 显示用户信息
     */
    private void setUserInfo(TraceDisplayResponse traceDisplayResponse) {
        // 用户名
        txtName.setText(traceDisplayResponse.getNickName());
        // 用户头像
        String url = ImageUrlUtil.getUserHeadUrl(traceDisplayResponse.getUserId(), traceDisplayResponse.getImgVersion());
        ImageLoaderUtil.displayHeadDefault(url, "", imgHead);
        UserUtil.setUserImgVersion(traceDisplayResponse.getImgVersion());

        // 总里程
        txtLength.setText(DecimalUtil.format2decimal(traceDisplayResponse.getMileage() / 1000d));
        UserUtil.setUserImgVersion(traceDisplayResponse.getImgVersion());

        // The unit label is only shown once a mileage value has been set.
        txtLengthUnit.setVisibility(View.VISIBLE);
    }

    /**
     * 显示好友信息
     */
    private void setCommentsMessage() {
        // Requires trackCommentsMessage to be set; it is only called right after initMsgInfo()
        // stores a non-null response.
        if (trackCommentsMessage.getCount() > 0) {
            linMsg.setVisibility(View.VISIBLE);

            // 头像
            String url = ImageUrlUtil.getUserHeadUrl(trackCommentsMessage.getUserId(), trackCommentsMessage.getImgVersion());
            DisplayImageOptions mOption = ImageLoaderUtil.getImageOptionRounded(R.drawable.icon_head_defalut_men, true, true,
                    100);
            // Decodes the head image at 80x80 with rounded options, falling back to the default
            // head drawable.
            ImageLoader.getInstance().displayImage(url, new ImageViewAware(imgMsgHead, new ImageSize(80, 80)), mOption);
            // 消息数量
            txtMsgCount.setText(trackCommentsMessage.getCount() + "条新消息");
        } else {
            linMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, then the id chooses the action below.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_title_back) {
            getActivity().finish();

        } else if (id == R.id.img_action) {
            startActivityForResult(getActivity(), TrackSettingsActivity.class, ACTIVITY_RESULT_FOR_SETTINGS);
        } else if (id == R.id.lin_msg) {
            // Starts with request code 0 and hides the banner at once; an OK result refreshes the
            // list and onStart() fetches the banner again.
            startActivityForResult(getActivity(), TrackMsgActivity.class, ACTIVITY_RESULT_FOR_TRACK_ACTION);
            linMsg.setVisibility(View.GONE);
        } else if (id == R.id.img_return_top) {
            plvTrack.getRefreshableView().smoothScrollToPosition(0);
        } else if (id == R.id.txt_upload_record_tip) {
            onUploadRecordAction();
        } else if (id == R.id.img_cancle_upload) {
            // Hides the banner only until the next refresh(), which counts pending uploads again.
            visibUploadInfo(false);
        } else if (id == R.id.img_head) {
            Intent intent = new Intent(getActivity(), GzoneActivity.class);
            getActivity().startActivity(intent);
        }
    }

    private void onUploadRecordAction() {
        startActivityForResult(getActivity(), RunCacheActivity.class, ACTIVITY_RESULT_FOR_UPLOAD_RECORD);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the list, so getItemAtPosition accounts for the header row
        // before casting to TrackEntity.
        TrackEntity trackEntity = (TrackEntity) parent.getItemAtPosition(position);
        // 8: 跑步动迹
        if (trackEntity.getTraceType() == AbsTrackListViewHolder.TYPE_TRACK_RUN) {
            // Only run tracks open a detail screen; clicks on other track types do nothing.
            MobclickAgent.onEvent(getActivity(), MobclickAgentConst.Geji_RunningInfo);
            Bundle bundle = new Bundle();
            bundle.putLong("routeId", trackEntity.getRouteId());
            bundle.putLong("userId", trackEntity.getUserId());
            // Builds the shareable run summary from the clicked row; the run time is cast to int
            // before being passed in.
            ShareIntentEntity entity = RunUIUtil.initEntity(0, trackEntity.getNickName(), trackEntity.getRecordMileage(),
                    (int) trackEntity.getRecordTimespan(), trackEntity.getTime(), String.valueOf(trackEntity.getRouteId()),
                    trackEntity.getCity());
            bundle.putSerializable("entity", entity);
            startActivity(getActivity(), RunInfoShowActivity.class, bundle);
        }
    }

    /**
     * 筛选列表
     */
    public void loadFilter(int mFilterType) {
        // Works as a toggle: unfiltered, loadFilter(2) requests text tracks; once that page
        // arrives, isFilter is true and loadFilter(3) resets to 0 and reloads all tracks.
        mCurrFilter = isFilter ? 0 : mFilterType;
        switch (mCurrFilter) {
        case 0:
            isFilter = false;
            // The unfiltered case goes through refresh(), which also clears isFilter and resets
            // mCurrFilter.
            refresh();
            break;
        case 1:
            TrackUtil.getRunTrack(getActivity(), 0, PAGE_SIZE, true, httpInitListener);
            break;
        case 2:
            TrackUtil.getTextTrack(getActivity(), 0, PAGE_SIZE, true, httpInitListener);
            break;
        case 3:
            TrackUtil.getImageTrack(getActivity(), 0, PAGE_SIZE, true, httpInitListener);
            break;
        case 4:
            TrackUtil.getVoiceTrack(getActivity(), 0, PAGE_SIZE, true, httpInitListener);
            break;
        case 5:
            TrackUtil.getRecordTrack(getActivity(), 0, PAGE_SIZE, true, httpInitListener);
            break;

        // A type outside 0 to 5 is still stored in mCurrFilter but loads nothing, and loadMore()
        // then does nothing either.
        default:
            break;
        }
    }

    private void loadMore() {
        // Each filtered branch asks for the page after the rows already shown and passes false
        // where loadFilter() passed true for the first page.
        switch (mCurrFilter) {
        case 0:
            loadMoreTrack();
            break;
        case 1:
            TrackUtil.getRunTrack(getActivity(), mTrackAdapter.getCount(), PAGE_SIZE, false, httpLoadMoreListener);
            break;
        case 2:
            TrackUtil.getTextTrack(getActivity(), mTrackAdapter.getCount(), PAGE_SIZE, false, httpLoadMoreListener);
            break;
        case 3:
            TrackUtil.getImageTrack(getActivity(), mTrackAdapter.getCount(), PAGE_SIZE, false, httpLoadMoreListener);
            break;
        case 4:
            TrackUtil.getVoiceTrack(getActivity(), mTrackAdapter.getCount(), PAGE_SIZE, false, httpLoadMoreListener);
            break;
        case 5:
            TrackUtil.getRecordTrack(getActivity(), mTrackAdapter.getCount(), PAGE_SIZE, false, httpLoadMoreListener);
            break;
        default:
            break;
        }
    }

    /**
     * Handles the first page of a filter; it ends the load-more state rather than the pull state
     * because filtered loads do not start a pull.
     */
    private HttpResponeListener<TraceDisplayResponse> httpInitListener = new HttpResponeListener<TraceDisplayResponse>() {

        @Override
        public void responeData(TraceDisplayResponse track) {
            plvTrack.onLoadMoreComplete();

            if (track != null && track.getTraceList() != null) {
                isFilter = true;
                plvTrack.setLoadMoreEnable(true);
                // Replaces the list contents and jumps to the top so the filtered result is seen
                // from its first row.
                mTrackAdapter.setData(track.getTraceList());
                mTrackAdapter.notifyDataSetChanged();
                plvTrack.getRefreshableView().setSelection(0);

                // A first page shorter than PAGE_SIZE means the filter has nothing more, so paging
                // stops right away.
                if (track.getTraceList().size() < PAGE_SIZE) {
                    plvTrack.setLoadMoreEnable(false);
                }
            }

        }
    };

    /**
     * Appends filtered pages after the existing rows; a failed request only ends the loading
     * state.
     */
    private HttpResponeListener<TraceDisplayResponse> httpLoadMoreListener = new HttpResponeListener<TraceDisplayResponse>() {

        @Override
        public void responeData(TraceDisplayResponse track) {
            if (track == null || track.getTraceList() == null) {
                plvTrack.onLoadMoreComplete();
                return;
            }
            mTrackAdapter.addData(track.getTraceList());
            mTrackAdapter.notifyDataSetChanged();

            plvTrack.onLoadMoreComplete();

            // Same end-of-data rule as loadMoreTrack(): fewer than PAGE_SIZE rows turns paging
            // off.
            if (track.getTraceList().size() < PAGE_SIZE) {
                plvTrack.setLoadMoreEnable(false);
            }
        }
    };

    /**
     * Left empty; only onScroll() is needed from the scroll listener interface.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The return-to-top button appears once the first visible row index is 9 or more; at 8 it
        // is hidden again.
        if (firstVisibleItem >= 9) {
            imgReturnTop.setVisibility(View.VISIBLE);
        } else {
            imgReturnTop.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is acted on only with RESULT_OK, so a cancelled activity leaves the
        // list as it was.
        if (requestCode == ACTIVITY_RESULT_FOR_TRACK_ACTION && resultCode == Activity.RESULT_OK) {
            refresh();
        }
        // 动迹设置发生改变
        else if (requestCode == ACTIVITY_RESULT_FOR_SETTINGS && resultCode == Activity.RESULT_OK) {
            refresh();
            // After a settings change the list also scrolls back to its first row.
            plvTrack.getRefreshableView().smoothScrollToPosition(0);
        } else if (requestCode == Activity_RESULT_FOR_MSG && resultCode == Activity.RESULT_OK) {
            refresh();
        } else if (requestCode == ACTIVITY_RESULT_FOR_UPLOAD_RECORD && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

}
