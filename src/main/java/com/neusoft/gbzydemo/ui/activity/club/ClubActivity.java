/*
 * Shows a club screen built on a pull-to-refresh sticky expandable list, with a recommended-club
 * poster as its header, the user's clubs in group 0 and a paged list of all clubs in group 1. A
 * refresh, started automatically shortly after creation or by pulling, loads the poster data and
 * both lists. The filter radio group sets mFilterType and reloads both lists with that filter. The
 * lists are kept in static fields of ClubUtil and handed to ClubExpAdapter. Scrolling to the
 * bottom fetches further pages of all clubs until a short page arrives. A search fragment can be
 * laid over the screen, and the back key closes it first.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusoft.app.ui.listview.stickylist.StickyExpandableListView;
import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.ClubListEntity;
import com.neusoft.gbzydemo.entity.json.club.ClubListResponse;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.club.ClubExpAdapter;
import com.neusoft.gbzydemo.ui.fragment.club.ClubSearchFragment;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogFragment;
import com.neusoft.gbzydemo.ui.view.club.ClubRecPosterView;
import com.neusoft.gbzydemo.ui.view.common.potser.RecPosterView;
import com.neusoft.gbzydemo.utils.club.ClubUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

public class ClubActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, StickyExpandableListView.OnHeaderUpdateListener, AbsListView.OnScrollListener {
    /**
     * Values sent as the filter type to getAllClubs and getMyClubs; mFilterType starts at 0, so
     * distance is the default.
     */
    private final int FILTER_DISTANCE = 0;
    private final int FILTER_SIZE = 1;
    private final int FILTER_RUN = 2;
    /**
     * Used both as the request code and as the expected result code, so a create or detail screen
     * that returns 1 makes this screen reload.
     */
    public static final int ACTIVITY_RESULT_FOR_CHANGE = 1;
    /**
     * Result code that only refreshes the placeholder text of the user's clubs, without a new
     * request.
     */
    public static final int CLUB_RESULT_CLICK_NOTICE = 102;

    /**
     * Page length for all clubs; a reply shorter than this marks the list as fully loaded.
     */
    private final int PAGE_SIZE = 10;

    private int mFilterType;
    private PtrFrameLayout ptr;

    private RadioGroup rgpFilter;
    private ClubRecPosterView vClubRec;
    private StickyExpandableListView explvClubs;
    /**
     * Blocks a second load-more while one is pending; it is set after loadMoreClubs is called and
     * cleared in its response.
     */
    private boolean isLoadingMore = false;

    /**
     * Inflated lazily on the first bottom-reach; setLoadState needs it to be non-null.
     */
    View viewFooter;
    /**
     * Cleared by every full reload of all clubs and set when a short page arrives, which stops
     * further load-more.
     */
    private boolean isLoadAll = false;
    private ClubExpAdapter clubExpAdapter;

    private ImageView imgSearch;
    private ClubSearchFragment mClubSearchFragment;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_club);
    }

    @Override
    protected void initView() {
        initTitle("俱乐部", R.drawable.img_btn_create);
        ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //请求俱乐部推荐位信息
                vClubRec.loadData();
                //请求我所在的俱乐部列表
                requestMyClubs(false);
                //请求全部俱乐部列表
                requestAllClubs(false);
            }
        });

        // Order matters: initClubList creates explvClubs and the adapter that initRecClubs then
        // uses.
        initFilter();
        initClubList();
        initRecClubs();
    }

    private void initRecClubs() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_club_recommend, null);
        // The poster header is added before setAdapter, which older ListView versions require;
        // false makes it unselectable.
        explvClubs.addHeaderView(view, null, false);
        explvClubs.setAdapter(clubExpAdapter);
        vClubRec = (ClubRecPosterView) view.findViewById(R.id.view_club_rec_poster);
        vClubRec.setOnPosterListener(new RecPosterView.OnPosterItemClickListener<ClubListEntity>() {
            @Override
            public void onRecPosterItem(ClubListEntity clubListEntity) {
                startClubDetailActivity(clubListEntity);
            }
        });
    }

    public void startClubDetailActivity(ClubListEntity clubEntity) {
        MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo);
        Bundle bundle = new Bundle();
        bundle.putLong("club_id", clubEntity.getClubId());
        bundle.putSerializable("club_list_entity", clubEntity);
        // Opened with ACTIVITY_RESULT_FOR_CHANGE, so a detail screen that returns the same code
        // triggers a reload in onActivityResult.
        startActivityForResult(this, ClubDetailActivity.class, ACTIVITY_RESULT_FOR_CHANGE, bundle);
    }


    private void initClubList() {
        explvClubs = (StickyExpandableListView) findViewById(R.id.explv_clubs);
        clubExpAdapter = new ClubExpAdapter(this);

        explvClubs.setOnScrollListener(this);

        // A null indicator removes the default expand arrow from the groups.
        explvClubs.setGroupIndicator(null);
        explvClubs.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true consumes the click, so the list does no default handling of it.
                startClubDetailActivity(clubExpAdapter.getChild(groupPosition, childPosition));
                return true;
            }

        });

    }

    private void initFilter() {
        rgpFilter = (RadioGroup) findViewById(R.id.rgp_club_filter);
        // The first button is clicked before the listener is attached, so this does not start any
        // request; the initial load comes from requestData, and the distance event is logged here
        // by hand.
        rgpFilter.getChildAt(0).performClick();
        MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_Distance);
        rgpFilter.setOnCheckedChangeListener(this);

        imgSearch = (ImageView) findViewById(R.id.img_search);
        // Handled in onClick, which opens the search overlay.
        imgSearch.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Also run from onActivityResult with a null bundle, which repeats the delayed refresh;
        // the guide is not shown again once its flag is set.
        requestData();
        newComerGuide();
    }


    /**
     * 处理结果页面返回ID数据，更新分组列表
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to 0 when no id is passed. The loop returns right after the removal, which
        // keeps it from iterating on over the modified list.
        long lClubID = intent.getLongExtra("club_id", 0);
        for (ClubListEntity data : ClubUtil.mUserClubs) {
            if (data.getClubId() == lClubID) {
                ClubUtil.mUserClubs.remove(data);
                clubExpAdapter.setMyClubs(ClubUtil.mUserClubs);
                return;
            }
        }
    }

    /**
     * 网络请求数据
     */
    private void requestData() {
        // Schedules the pull-to-refresh frame's automatic refresh 500 ms later on a Handler bound
        // to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr.autoRefresh();
            }
        }, 500);
    }

    /**
     * 新手向导处理
     */
    private void newComerGuide() {
        // Shown only while the stored flag is still 0 (the default); writing 1 keeps it from
        // showing again.
        if (AppContext.getInstance().getPreAppUtils().getInt("guide_model_club", 0) == 0) {
            GuideDialogFragment.show(getSupportFragmentManager(), GuideDialogFragment.GUIDE_CLUB);
            AppContext.getInstance().getPreAppUtils().put("guide_model_club", 1);
        }
    }

    /**
     * 请求全部俱乐部数据
     */
    private void requestAllClubs(boolean bIsShowProgrss) {
        // Reloads from offset 0 with one page, and clears isLoadAll so load-more can run again
        // after a refresh or a filter change.
        isLoadAll = false;
        new HttpClubApi(this).getAllClubs(mFilterType, LatlngUtil.getLat(), LatlngUtil.getLng(), 0, PAGE_SIZE, bIsShowProgrss, new HttpResponeListener<ClubListResponse>() {
            @Override
            public void responeData(ClubListResponse clubListResponse) {
                // A null reply or list leaves the current data and scroll position unchanged.
                if (clubListResponse != null && clubListResponse.getClubList() != null) {

                    for (ClubListEntity clubListEntity : clubListResponse.getClubList()) {
                        // Empty declaration and location get fixed placeholder text; loadMoreClubs
                        // and reOrderMyClubs apply the same defaults.
                        if (TextUtils.isEmpty(clubListEntity.getDeclaration())) {
                            clubListEntity.setDeclaration("一起来吧，为梦想而跑");
                        }
                        if (TextUtils.isEmpty(clubListEntity.getLocation())) {
                            clubListEntity.setLocation("不限");
                        }
                    }

                    ClubUtil.mAllClubs = clubListResponse.getClubList();
                    clubExpAdapter.setAllClubs(ClubUtil.mAllClubs);
                    // Jumps back to the top and makes sure the all-clubs group is open.
                    explvClubs.setSelection(0);
                    explvClubs.expandGroup(1);

                }
            }
        });
    }

    private void loadMoreClubs() {
        // The offset comes from the adapter's getIndex, so each request continues after what the
        // adapter already holds.
        HttpClubApi.getInstance(this).getAllClubs(mFilterType, LatlngUtil.getLat(), LatlngUtil.getLng(), clubExpAdapter.getIndex(), PAGE_SIZE, false, new HttpResponeListener<ClubListResponse>() {
            @Override
            public void responeData(ClubListResponse clubListResponse) {
                // Cleared first, so a null reply also allows a retry on the next bottom-reach.
                isLoadingMore = false;
                if (clubListResponse != null && clubListResponse.getClubList() != null) {

                    for (ClubListEntity clubListEntity : clubListResponse.getClubList()) {
                        if (TextUtils.isEmpty(clubListEntity.getDeclaration())) {
                            clubListEntity.setDeclaration("一起来吧，为梦想而跑");
                        }
                        if (TextUtils.isEmpty(clubListEntity.getLocation())) {
                            clubListEntity.setLocation("不限");
                        }
                    }

                    isLoadingMore = false;

                    ClubUtil.mAllClubs.addAll(clubListResponse.getClubList());
                    clubExpAdapter.addAllClubs(clubListResponse.getClubList());
                    // With PAGE_SIZE 10, a reply of 7 sets isLoadAll and keeps the footer showing
                    // "已加载全部" with the spinner hidden; a reply of 10 removes the footer, and the
                    // next scroll to the bottom fetches again.
                    if (clubListResponse.getSize() < PAGE_SIZE) {
                        isLoadAll = true;
                        setLoadState();
                    } else {
                        explvClubs.removeFooterView(viewFooter);
                    }

                    explvClubs.expandGroup(1);
                } else {
                    // On a null reply only the footer goes away; isLoadAll stays false, so
                    // reaching the bottom again retries.
                    explvClubs.removeFooterView(viewFooter);
                }
            }
        });
    }

    /**
     * 请求我所在的俱乐部
     */
    private void requestMyClubs(boolean bIsShowProgrss) {
        new HttpClubApi(this).getMyClubs(mFilterType, UserUtil.getUserId(), LatlngUtil.getLat(), LatlngUtil.getLng(), "", bIsShowProgrss, new HttpResponeListener<ClubListResponse>() {
            @Override
            public void responeData(ClubListResponse clubListResponse) {
                // Only this response ends the pull-to-refresh header, also when the response or
                // its list is null.
                ptr.refreshComplete();
                if (clubListResponse == null || clubListResponse.getClubList() == null)
                    return;
                // The list replaces the static one and group 0 is opened; reOrderMyClubs then
                // fills placeholders in the same entities and notifies the adapter so they are
                // drawn.
                ClubUtil.mUserClubs = clubListResponse.getClubList();
                clubExpAdapter.setMyClubs(ClubUtil.mUserClubs);
                explvClubs.expandGroup(0);
                reOrderMyClubs();
            }
        });
    }

    /**
     * Fills the default declaration and location of the user's clubs and redraws the list; it does
     * nothing while the static list is null.
     */
    private void reOrderMyClubs() {
        if (ClubUtil.mUserClubs == null)
            return;
        for (ClubListEntity clubListEntity : ClubUtil.mUserClubs) {
            if (TextUtils.isEmpty(clubListEntity.getDeclaration())) {
                clubListEntity.setDeclaration("一起来吧，为梦想而跑");
            }
            if (TextUtils.isEmpty(clubListEntity.getLocation())) {
                clubListEntity.setLocation("不限");
            }
        }
        clubExpAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // The title's right button opens club creation with the same request code, so a result of
        // 1 reloads this screen.
        if (i == R.id.lin_title_right) {
            MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_Create);
            startActivityForResult(this, ClubCreateActivity.class, ACTIVITY_RESULT_FOR_CHANGE);

        } else if (i == R.id.img_search) {
            MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_Search);
            turnClubSearch();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload needs both codes to equal 1; other request codes or results are ignored here.
        if (requestCode == ACTIVITY_RESULT_FOR_CHANGE && resultCode == ACTIVITY_RESULT_FOR_CHANGE) {
            initData(null);
        } else if (resultCode == CLUB_RESULT_CLICK_NOTICE) {
            reOrderMyClubs();
        }
    }

    /**
     * 俱乐部筛选方式切换
     *
     * @param group     筛选按钮组
     * @param checkedId 实际点击过筛选按钮ID
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside these three leaves mFilterType unchanged but still reloads both lists.
        if (checkedId == R.id.rbtn_length) {
            mFilterType = FILTER_DISTANCE;

        } else if (checkedId == R.id.rbtn_size) {
            MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_Scale);
            mFilterType = FILTER_SIZE;

        } else if (checkedId == R.id.rbtn_running_count) {
            MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_Number);
            mFilterType = FILTER_RUN;

        }
        // Unlike the pull-refresh path, these requests ask for the progress display (true).
        requestMyClubs(true);
        requestAllClubs(true);
    }

    /**
     * 获取粘性头部
     *
     * @return
     */
    @Override
    public View getPinnedHeader() {
        // Each call inflates a fresh group layout and gives it list layout params, full width and
        // wrap-content height.
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.view_explistitem_club_group, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * 更新粘性头部
     *
     * @param headerView           粘性头部布局
     * @param firstVisibleGroupPos 当前分组位置 0:我的俱乐部 1:全部俱乐部
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        TextView txtHeader = (TextView) headerView.findViewById(R.id.txt_group_name);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //如果滚动到底部，且不加载更多，加载更多
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !isLoadingMore && !isLoadAll) {
            if (viewFooter == null) {
                viewFooter = LayoutInflater.from(this).inflate(R.layout.view_list_footer_load, null);
            }
            // With isLoadAll false this shows "正在加载更多..." and the spinner.
            setLoadState();
            // Removing before adding keeps the footer attached only once; removing a footer that
            // is not attached changes nothing.
            explvClubs.removeFooterView(viewFooter);
            explvClubs.addFooterView(viewFooter, null, false);
            // Scrolls to the newly added footer so the loading state is visible.
            explvClubs.setSelection(explvClubs.getCount() - 1);
            loadMoreClubs();
            isLoadingMore = true;
        }
    }

    /**
     * Needs viewFooter to be inflated, which onScrollStateChanged does before any load-more
     * starts.
     */
    private void setLoadState() {
        ((TextView) viewFooter.findViewById(R.id.txt_load_state)).setText(isLoadAll ? "已加载全部" : "正在加载更多...");
        viewFooter.findViewById(R.id.pro_loading).setVisibility(isLoadAll?View.GONE:View.VISIBLE);//加载全部后隐藏进度条
    }

    /**
     * 进入跑团搜索
     */
    public void turnClubSearch() {
        findViewById(R.id.fragment_search_container).setVisibility(View.VISIBLE);
        if (mClubSearchFragment == null)
            mClubSearchFragment = new ClubSearchFragment();
        // The container is made visible before the fragment is added. finishClubSearch nulls the
        // reference, so each open adds a new instance.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_search_container, mClubSearchFragment).show(mClubSearchFragment).commit();
    }

    public void finishClubSearch() {
        if (mClubSearchFragment != null) {
            // commitAllowingStateLoss lets this run after the state has been saved, as from
            // onDestroy.
            getSupportFragmentManager().beginTransaction().remove(mClubSearchFragment).commitAllowingStateLoss();
            findViewById(R.id.fragment_search_container).setVisibility(View.GONE);
            mClubSearchFragment = null;
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search overlay and only leaves the screen when none is open.
        if (mClubSearchFragment != null) finishClubSearch();
        else super.onBackPressed();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        finishClubSearch();
        super.onDestroy();
        // These lists are static in ClubUtil. They are emptied so the next visit does not start
        // with stale clubs. finishClubSearch does nothing when search is closed.
        ClubUtil.mRecClubs.clear();
        ClubUtil.mUserClubs.clear();
        ClubUtil.mAllClubs.clear();
    }
}
