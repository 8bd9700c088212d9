/*
 * Shows the detail screen of one running activity: header info, forum counts, the join or admin
 * buttons and two switchable paged lists below them. prepareCreate reads the activity id, initView
 * builds the list headers and buttons, and initData requests the detail through
 * initRunthDetailInfos. Each usable reply is stored in mRunthDetail; refreshUI fills the header
 * and initList picks an adapter pair and mType from isPK, isRepeat and activityStateType, then
 * loads both lists. mType decides which loader load-more calls, and onCheckedChanged flips between
 * the left and right list while keeping the sticky and in-list radio groups in step. Screens
 * opened with ACTIVITY_RESULT_FOR_CHANGE that return RESULT_OK trigger a reload and set hasEdited,
 * which onTitleBackPressed reports with RESULT_FOR_RUNTH_CHANGE. A chat broadcast receiver is
 * registered in onStart and unregistered in onStop.
 */
package com.neusoft.gbzydemo.ui.fragment.runtogether;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.deyesdemo.RunthAboutActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.entity.ActTeamDetail;
import com.neusoft.gbzydemo.entity.ActTeamRank;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.entity.json.runth.ActFriendResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActMemberResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActPerRankResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActTeamPerRankResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActTeamRankResponse;
import com.neusoft.gbzydemo.entity.json.runth.ActTeamResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.receiver.JpushReceiver;
import com.neusoft.gbzydemo.ui.activity.common.album.AlbumNewActivity;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatActivity;
import com.neusoft.gbzydemo.ui.activity.common.location.LocationAddrMapActivity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendPickerActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthEditSingleActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthEditTeamActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthMemberDeleteActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthTeamManagerActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthTrackActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.dialog.AutoDialog;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.runth.RunthDetailPerRankViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.runth.RunthDetailPerViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.runth.RunthDetailTeamRankViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.runth.RunthTeamListViewHolder;
import com.neusoft.gbzydemo.ui.view.wheel.NeuNumPickDialog;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 跑步活动详情信息
 */
public class RunthDetailFragment extends BaseFragment implements AbsListView.OnScrollListener,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores the activity id and prepareCreate reads it back
     * into mRunthId.
     */
    private static final String ARG_RUNTH_ID = "runth_id";
    /**
     * Rows asked for per page request; also the threshold in setListData and setSecondListData,
     * where a shorter page means the list has no more pages.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Intent extra read in initData from the host Activity's intent, not from the fragment
     * arguments; it defaults to ACT_START_FROM_LIST and is handed on unchanged to the about screen
     * as "start_from".
     */
    public static final String ARG_ACT_START_FROM = "start_from";
    public static final int ACT_START_FROM_LIST = 0;
    public static final int ACT_START_FROM_CLUB = 1;
    public static final int ACT_START_FROM_USER = 2;
    /**
     * Result code that onTitleBackPressed puts on the host Activity when hasEdited is true, so the
     * opener can tell that the activity changed.
     */
    public static final int RESULT_FOR_RUNTH_CHANGE = 15;

    /**
     * Request code used by every startActivityForResult call here; onActivityResult reloads the
     * detail only for this code combined with RESULT_OK.
     */
    public final int ACTIVITY_RESULT_FOR_CHANGE = 16;

    /**
     * 个人成员列表
     */
    private final int PERSONAL = 1;
    /**
     * 好友成员列表
     */
    private final int PERSONAL_FRIEND = 2;
    /**
     * 个人排行列表
     */
    private final int PERSONAL_RANK = 3;
    /**
     * 好友个人排行列表
     */
    private final int PERSONAL_FRIEND_RANK = 4;
    /**
     * 队伍列表
     */
    private final int TEAM = 5;
    /**
     * 所有人列表
     */
    private final int TEAM_ALL = 6;
    /**
     * 队伍排行列表
     */
    private final int TEAM_RANK = 7;
    /**
     * 队伍个人排行列表
     */
    private final int TEAM_RANK_ALL = 8;

    /**
     * Pull-to-refresh container; a pull calls initRunthDetailInfos(false) and the detail reply
     * ends the refresh through refreshComplete.
     */
    private PtrFrameLayout ptr;
    /**
     * Single list view that hosts both adapters, swapped with setAdapter; it carries two header
     * views, the info header at position 0 and the filter header at position 1, so data rows start
     * at position 2.
     */
    private PullToLoadMoreListView plvRunth;

    /**
     * 指明运动Id
     */
    protected long mRunthId;

    /**
     * Whether the left list (mAdapter) may still have pages; cleared by a short page in
     * setListData and set back to true on each reload.
     */
    private boolean mRefreshEnable = true;
    /**
     * Same flag for the right list (mSecondAdapter), kept by setSecondListData and read when the
     * right tab is chosen.
     */
    private boolean mSecondrefreshEnable = true;

    /**
     * Left-tab adapter (members, personal ranking, teams or team ranking) and right-tab adapter
     * (friends, friend ranking, all members or all-member ranking); both are replaced each time
     * initList runs.
     */
    private CommonAdapter mAdapter;
    private CommonAdapter mSecondAdapter;

    /**
     * Latest accepted detail reply; null until the first one arrives, which is why most click
     * handlers check it before use.
     */
    private ActDetailResp mRunthDetail;

    /**
     * Which list is shown and which loader load-more calls; holds one of the eight int constants,
     * where odd values belong to the left tab and even values to the right, paired as 1/2, 3/4,
     * 5/6 and 7/8. initList sets a left value and onCheckedChanged swaps it with its pair.
     */
    private int mType;
    /**
     * Source screen value read in initData and passed on to the about screen.
     */
    private int mStartFrom;
    /**
     * Unread chat message count for the activity's group, taken from chatMsgDao in
     * setCommunityInfos and again in the broadcast receiver.
     */
    private int unReadCount = 0;

    /**
     * Chat DAO obtained in initData before the first detail request, so setCommunityInfos and the
     * receiver can query unread messages for the group id.
     */
    protected ChatMsgDao chatMsgDao;

    // 活动信息
    private ImageView imgActivity;
    private TextView txtName;
    private TextView txtTime;
    private ImageView imgAboutActivity;
    private TextView txtLocation;
    private TextView txtCreateor;
    // 活动详情
    private TextView txtRuntTime;
    private TextView txtTimeState;
    private TextView txtLengthMid;
    private TextView txtLengthUintMid;
    private TextView txtLengthRight;
    private TextView txtLengthUnitRight;
    // 论坛信息
    private TextView txtTrackCount;
    private TextView txtAlbumCount;
    private TextView txtIMcount;
    private TextView txtFollowCount;

    /**
     * Clickable forum blocks in the info header; each routes through onClick to the track, album,
     * chat or follow action.
     */
    private LinearLayout linTrack, linAlbum, linIM, linFollow;

    /**
     * Follow checkbox that lives inside linFollow; it is looked up after linFollow exists and is
     * set from isFollowed on each detail reply.
     */
    private CheckBox cbxFollow;
    // 去报名
    private Button btnSign;
    /**
     * Edit, delete and add-member buttons sit in the admin action row, which setAdminAction shows
     * and setMemberAction hides.
     */
    private Button btnEdit;
    private Button btnDelete;
    private Button btnAddMember;
    // 位置信息
    private LinearLayout linLocation;
    // 创建者
    private LinearLayout linCreator;
    // 过滤选项
    private LinearLayout linFilter;
    // 活动行为布局
    private LinearLayout linAction;
    // 管理员Action布局
    private LinearLayout linAdminAction;

    /**
     * Two radio groups with the same child ids: rgFilter is the sticky bar in the fragment layout
     * and rgFilterListHeader scrolls inside the list; onScroll gives the change listener to
     * whichever one is visible.
     */
    private RadioGroup rgFilter;
    private RadioGroup rgFilterListHeader;

    /**
     * Tab buttons of both groups; every loader writes the same label with its count into the left
     * or right pair so both groups read alike.
     */
    private RadioButton rbtnLeft;
    private RadioButton rbtnRight;
    private RadioButton rbtnHeaderLeft;
    private RadioButton rbtnHeaderRight;

    /**
     * Unread-message badge on the chat block, shown by setCommunityInfos or the receiver and
     * hidden when the chat is opened.
     */
    private ImageView imgChartNotice;

    /**
     * Set after a sign-up dialog closes or after a changed result returns; onTitleBackPressed
     * reads it to choose the result code.
     */
    public boolean hasEdited = false;

    /**
     * Shared reply handler for both team and personal sign-up; status 0 shows a dialog whose text
     * depends on verify (0 means joined at once, anything else means waiting for approval), any
     * other reply shows a failure toast.
     */
    private HttpResponeListener signUpActivityListener = new HttpResponeListener<CommonResp>() {
        @Override
        public void responeData(CommonResp response) {
            if (response != null && response.getStatus() == 0) {
                AutoDialog autoDialog = new AutoDialog(mContext,
                        R.layout.dialog_runth_verify_2);
                if (mRunthDetail.getVerify() == 0) {
                    autoDialog.setMessage("您已加入本活动,现在就去跟大家打个招呼吧!");
                } else {
                    autoDialog.setMessage("您已经报名,等待验证");
                }
                // Reload on dismiss so the buttons and lists reflect the new join state, and mark
                // the screen edited so the opener is told.
                autoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        hasEdited = true;
                        initRunthDetailInfos(true);
                    }
                });
                autoDialog.show();
            } else {
                Toast.makeText(mContext, "无法报名", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Only the activity id goes into the arguments; the start source and the QR-code flag are read
     * from the host Activity's intent instead.
     */
    public static RunthDetailFragment newInstance(long actId) {
        RunthDetailFragment fragment = new RunthDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_RUNTH_ID, actId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the layout and reads the id; without arguments mRunthId keeps its default 0.
     */
    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_runth_detail);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRunthId = bundle.getLong(ARG_RUNTH_ID);
        }
    }

    /**
     * Order matters: initRunthInfoUI finds plvRunth and linFollow, which initMemberList and
     * initActivityAction then use, and it adds the info header first so the filter header lands at
     * list position 1.
     */
    @Override
    protected void initView() {
        initRunthInfoUI();
        initMemberList();
        initActivityAction();
    }

    /**
     * All four buttons use the fragment's onClick, which dispatches by view id; setMemberAction
     * may later replace btnSign's listener.
     */
    private void initActivityAction() {
        linAction = (LinearLayout) findViewById(R.id.lin_runth_detail_action);
        linAdminAction = (LinearLayout) findViewById(R.id.lin_admin_action);
        // 去报名
        btnSign = (Button) findViewById(R.id.btn_sign);
        btnSign.setOnClickListener(this);

        btnEdit = (Button) findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(this);

        btnDelete = (Button) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);

        btnAddMember = (Button) findViewById(R.id.btn_add_member);
        btnAddMember.setOnClickListener(this);

        // Looked up inside linFollow rather than the whole layout, so linFollow must already be
        // set by initRunthInfoUI.
        cbxFollow = (CheckBox) linFollow.findViewById(R.id.cbx_praise);
    }

    private void initMemberList() {
        linFilter = (LinearLayout) findViewById(R.id.lin_filter);

        rgFilter = (RadioGroup) findViewById(R.id.rg_runth_filter);
        // Selects the left tab of the sticky group while it still has no change listener, so this
        // does not reach onCheckedChanged.
        rgFilter.getChildAt(0).performClick();
        rbtnLeft = (RadioButton) findViewById(R.id.rbtn_left);
        rbtnRight = (RadioButton) findViewById(R.id.rbtn_right);

        View viewFilter = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_listheader_runth_detail_filter, null);
        // Second header, passed as not selectable; it sits at position 1 and is the reason
        // onScroll and onItemClick count from 2.
        plvRunth.addHeaderView(viewFilter, null, false);

        rgFilterListHeader = (RadioGroup) viewFilter.findViewById(R.id.rg_runth_filter);
        // The left tab is checked before the listener is attached, so the initial selection does
        // not fire onCheckedChanged.
        rgFilterListHeader.getChildAt(0).performClick();
        rgFilterListHeader.setOnCheckedChangeListener(this);
        rbtnHeaderLeft = (RadioButton) viewFilter.findViewById(R.id.rbtn_left);
        rbtnHeaderRight = (RadioButton) viewFilter.findViewById(R.id.rbtn_right);

        // The fragment takes the scroll events and forwards them to plvRunth's own onScroll
        // handlers, then toggles the sticky filter bar.
        plvRunth.setOnScrollListener(this);

        plvRunth.setHasMore(true);
        // Load-more appends the next page to whichever list mType names by calling
        // loadListData(false).
        plvRunth.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                plvRunth.setHasMore(true);
                loadListData(false);
            }
        });

        plvRunth.setOnItemClickListener(this);
        // Both lists start out allowed to load more; the first short page clears the matching
        // flag.
        mRefreshEnable = true;
        mSecondrefreshEnable = true;
    }

    /**
     * 查找活动UI
     */
    private void initRunthInfoUI() {

        // Pull To Refresh
        ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
        // The header is both the refresh view and a UI handler, so it follows the pull states of
        // the container.
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull refresh reloads without the loading indicator that the initial request
                // uses.
                initRunthDetailInfos(false);
            }
        });

        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_listheader_runth_detail_info, null);

        plvRunth = (PullToLoadMoreListView) findViewById(R.id.plv_runth);
        // Added first, so the activity info header is list position 0.
        plvRunth.addHeaderView(view);

        imgActivity = (ImageView) view.findViewById(R.id.img_activity);
        txtName = (TextView) view.findViewById(R.id.txt_name);
        txtTime = (TextView) view.findViewById(R.id.txt_time);
        imgAboutActivity = (ImageView) view.findViewById(R.id.img_about_activity);
        // The about icon opens RunthAboutActivity through onClick once the detail has loaded.
        imgAboutActivity.setOnClickListener(this);
        txtLocation = (TextView) view.findViewById(R.id.txt_location);
        txtCreateor = (TextView) view.findViewById(R.id.txt_creator);

        txtRuntTime = (TextView) view.findViewById(R.id.txt_runth_time);
        txtTimeState = (TextView) view.findViewById(R.id.txt_time_state);
        txtLengthMid = (TextView) view.findViewById(R.id.txt_length_middle);
        txtLengthUintMid = (TextView) view.findViewById(R.id.txt_length_unit_middle);
        txtLengthRight = (TextView) view.findViewById(R.id.txt_length_right);
        txtLengthUnitRight = (TextView) view.findViewById(R.id.txt_length_unit_right);

        txtTrackCount = (TextView) view.findViewById(R.id.txt_track_count);
        txtAlbumCount = (TextView) view.findViewById(R.id.txt_album_count);
        txtIMcount = (TextView) view.findViewById(R.id.txt_im_count);
        txtFollowCount = (TextView) view.findViewById(R.id.txt_follow_count);

        linTrack = (LinearLayout) view.findViewById(R.id.lin_track);
        linTrack.setOnClickListener(this);
        linAlbum = (LinearLayout) view.findViewById(R.id.lin_album);
        linAlbum.setOnClickListener(this);
        linIM = (LinearLayout) view.findViewById(R.id.lin_chart);
        // Badge view inside the chat block, toggled by unread counts.
        imgChartNotice = (ImageView) view.findViewById(R.id.img_chart_notice);
        linIM.setOnClickListener(this);
        linFollow = (LinearLayout) view.findViewById(R.id.lin_follow);
        linFollow.setOnClickListener(this);

        linLocation = (LinearLayout) view.findViewById(R.id.lin_location);
        // Tapping the location opens the map only when the detail has a non-empty location.
        linLocation.setOnClickListener(this);

        linCreator = (LinearLayout) view.findViewById(R.id.lin_creator);
        // Tapping the creator opens that user's GzoneActivity with the creator id.
        linCreator.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Read from the host Activity's intent; when the extra is absent the list source value is
        // used.
        mStartFrom = getActivity().getIntent().getIntExtra(ARG_ACT_START_FROM, ACT_START_FROM_LIST);
        // Must be set before the detail reply arrives, because setCommunityInfos queries it.
        chatMsgDao = AppContext.getDaoSession().getChatDao();
        // First detail request, with the loading indicator.
        initRunthDetailInfos(true);
        // Clears the static notification field of JpushReceiver when this screen requests its
        // data.
        JpushReceiver.notification = null;
    }

    /**
     * Requests the detail for mRunthId with the user id and RunthUtil.getTimeLine(mRunthId); the
     * loading flag is passed straight to the API call, true for the first load and after edits,
     * false for pull refresh.
     */
    public void initRunthDetailInfos(boolean loading) {
        new HttpActivityApi(getActivity()).getActivityDetail(
                AppContext.getInstance().getUserId_2(), mRunthId,
                RunthUtil.getTimeLine(mRunthId), loading,
                new HttpResponeListener<ActDetailResp>() {

                    @Override
                    public void responeData(ActDetailResp response) {
                        // Called for every reply, null included, so the pull indicator always
                        // stops.
                        ptr.refreshComplete();
                        // Only a status other than 1 is used. On status 1 or a null reply, nothing
                        // else changes.
                        if (response != null) {
                            if (response.getStatus() != 1) {
                                // Computes activityStateType, which refreshUI and initList switch
                                // on, so it has to run before both of them.
                                response.initActivityStateType();
                                mRunthDetail = response;
                                refreshUI();
                                initList();
                            }
                        }
                    }
                });
    }

    /**
     * Runs after each accepted detail reply, rebuilding both adapters and restarting both lists
     * from offset 0.
     */
    private void initList() {
        plvRunth.setHasMore(true);
        // isPK 0 means a personal activity, any other value a team activity.
        if (mRunthDetail.getIsPK() == 0) {
            initPersonalRunthMemberList();
        } else {
            initTeamRunthMemberList();
        }
        // Shows the left list and puts both radio groups back on the left tab, so the tabs match
        // the adapter; clicking an already checked tab does not fire a change.
        plvRunth.setAdapter(mAdapter);
        rgFilterListHeader.getChildAt(0).performClick();
        rgFilter.getChildAt(0).performClick();
    }

    /**
     * 初始化团队跑步成员列表
     */
    private void initTeamRunthMemberList() {
        // States 0, 1 and 3 show teams and all members; 2, 4 and 5 show team and all-member
        // rankings. Any other state leaves the adapters and mType as they were.
        switch (mRunthDetail.getActivityStateType()) {
            case 0:
            case 1:
            case 3:
                mAdapter = new CommonAdapter<ActTeamDetail>(getActivity(), RunthTeamListViewHolder.class);
                mSecondAdapter = new CommonAdapter<MemberEntity>(getActivity(), RunthDetailPerViewHolder.class);
                mType = TEAM;
                plvRunth.setAdapter(mAdapter);
                // Both lists load together, so a later tab switch finds its data already there.
                loadTeam(true);
                loadTeamAll(true);
                break;
            case 2:
            case 4:
            case 5:
                mAdapter = new CommonAdapter<ActTeamRank>(getActivity(), RunthDetailTeamRankViewHolder.class);
                mSecondAdapter = new CommonAdapter<>(getActivity(), RunthDetailPerRankViewHolder.class);
                mType = TEAM_RANK;
                loadTeamRank(true);
                loadTeamAllRank(true);
                break;
        }
    }

    /**
     * 初始化个人跑步成员列表
     */
    private void initPersonalRunthMemberList() {
        // Repeat activities always show the personal and friend rankings, whatever their state.
        if (mRunthDetail.getIsRepeat() == 1) {
            // 重复运动排行
            mAdapter = new CommonAdapter<>(getActivity(), RunthDetailPerRankViewHolder.class);
            mSecondAdapter = new CommonAdapter<>(getActivity(), RunthDetailPerRankViewHolder.class);
            mType = PERSONAL_RANK;
            loadPersonalRank(true);
            loadPersonalFriendRank(true);
        } else {
            // For non-repeat activities, states 0, 1 and 3 show members and friends, while 2, 4
            // and 5 show rankings; other states change nothing.
            switch (mRunthDetail.getActivityStateType()) {
                case 0:
                case 1:
                case 3:
                    // 成员列表
                    mAdapter = new CommonAdapter<MemberEntity>(getActivity(), RunthDetailPerViewHolder.class);
                    mSecondAdapter = new CommonAdapter<MemberEntity>(getActivity(), RunthDetailPerViewHolder.class);
                    loadPersonal(true);
                    loadPersonalFriend(true);
                    mType = PERSONAL;
                    break;
                case 2:
                case 4:
                case 5:
                    // 排行榜
                    mAdapter = new CommonAdapter<>(getActivity(), RunthDetailPerRankViewHolder.class);
                    mSecondAdapter = new CommonAdapter<>(getActivity(), RunthDetailPerRankViewHolder.class);
                    mType = PERSONAL_RANK;
                    loadPersonalRank(true);
                    loadPersonalFriendRank(true);
                    break;
            }
        }
    }

    /**
     * 根据当前显示的列表加载数据
     */
    private void loadListData(boolean isReload) {
        // Dispatches to the loader that feeds the list mType names; load-more calls it with false,
        // so the loader appends from the size of its adapter.
        switch (mType) {
            case PERSONAL:
                loadPersonal(isReload);
                break;
            case PERSONAL_FRIEND:
                loadPersonalFriend(isReload);
                break;
            case PERSONAL_RANK:
                loadPersonalRank(isReload);
                break;
            case PERSONAL_FRIEND_RANK:
                loadPersonalFriendRank(isReload);
                break;
            case TEAM:
                loadTeam(isReload);
                break;
            case TEAM_ALL:
                loadTeamAll(isReload);
                break;
            case TEAM_RANK:
                loadTeamRank(isReload);
                break;
            case TEAM_RANK_ALL:
                loadTeamAllRank(isReload);
                break;
        }
    }

    /**
     * 列表加载完成后，恢复状态
     *
     * @param isReload 是否是重新加载数据
     */
    private void setListData(List data, boolean isReload) {
        // Fills the left adapter: a reload clears it and re-allows paging, then the page is
        // appended and the footer follows mRefreshEnable.
        plvRunth.loadMoreComplete();
        if (isReload) {
            mAdapter.clearData(false);
            mRefreshEnable = true;
        }
        mAdapter.addData(data);
        mAdapter.notifyDataSetChanged();
        // A page shorter than PAGE_SIZE ends the list. With 20 per page, a reply of 7 rows clears
        // mRefreshEnable and hides the load-more footer. Once false it stays false until a
        // reload sets it back to true.
        if (data.size() < PAGE_SIZE)
            mRefreshEnable = false;

        plvRunth.setHasMore(mRefreshEnable);
    }

    /**
     * Right-adapter counterpart of setListData, keeping mSecondrefreshEnable in the same way.
     */
    private void setSecondListData(List data, boolean isReload) {
        plvRunth.loadMoreComplete();
        if (isReload) {
            mSecondAdapter.clearData(false);
            mSecondrefreshEnable = true;
        }
        mSecondAdapter.addData(data);
        mSecondAdapter.notifyDataSetChanged();
        if (data.size() < PAGE_SIZE) {
            mSecondrefreshEnable = false;
        }

        // Both lists load together from initList, so the footer follows this list only while it
        // is the one shown.
        if (mType == PERSONAL_FRIEND || mType == PERSONAL_FRIEND_RANK
                || mType == TEAM_ALL || mType == TEAM_RANK_ALL) {
            plvRunth.setHasMore(mSecondrefreshEnable);
        }
    }

    /**
     * 加载成员列表
     */
    private void loadPersonal(final boolean isReload) {
        // Offset is 0 on reload, otherwise the rows already held; with 40 rows loaded the next
        // request starts at 40 and asks for 20.
        int startIndex = isReload ? 0 : mAdapter.getCount();
        // Same member call as loadTeamAll but with 2 as the second argument; the reply feeds the
        // left list.
        new HttpActivityApi(getActivity()).getActivityMember(
                AppContext.getInstance().getUserId_2(), 2, mRunthId,
                startIndex, PAGE_SIZE, false,
                new HttpResponeListener<ActMemberResponse>() {
                    @Override
                    public void responeData(ActMemberResponse response) {
                        if (response != null && response.getMemberList() != null) {
                            // The label shows the total from the reply's size, written into both
                            // groups so the sticky and in-list tabs agree.
                            rbtnLeft.setText("成员(" + response.getSize() + "人)");
                            rbtnHeaderLeft.setText("成员(" + response.getSize() + "人)");
                            setListData(response.getMemberList(), isReload);
                        }
                    }
                });
    }

    /**
     * 加载好友成员列表
     */
    private void loadPersonalFriend(final boolean isReload) {
        // Friend list paging uses the right adapter's count as the offset.
        int startIndex = isReload ? 0 : mSecondAdapter.getCount();
        new HttpActivityApi(getActivity()).getActivityFriend(mRunthId,
                AppContext.getInstance().getUserId_2(), startIndex, PAGE_SIZE,
                false, new HttpResponeListener<ActFriendResponse>() {
                    @Override
                    public void responeData(ActFriendResponse response) {
                        if (response != null && response.getFriendList() != null) {
                            rbtnRight.setText("好友(" + response.getSize() + "人)");
                            rbtnHeaderRight.setText("好友(" + response.getSize() + "人)");
                            setSecondListData(response.getFriendList(), isReload);
                        }
                    }
                });
    }

    /**
     * 加载个人排行
     */
    private void loadPersonalRank(final boolean isReload) {
        int startIndex = isReload ? 0 : mAdapter.getCount();
        // Same ranking call as loadPersonalFriendRank except for the third argument, 0 here and 1
        // there; this reply fills the left list.
        new HttpActivityApi(getActivity()).getPerActRank(
                AppContext.getInstance().getUserId_2(), mRunthId, 0,
                startIndex, PAGE_SIZE, false,
                new HttpResponeListener<ActPerRankResponse>() {
                    @Override
                    public void responeData(ActPerRankResponse response) {
                        if (response != null && response.getPerActList() != null) {
                            rbtnLeft.setText("排行榜(" + response.getSize() + "人)");
                            rbtnHeaderLeft.setText("排行榜(" + response.getSize() + "人)");
                            setListData(response.getPerActList(), isReload);
                        }
                    }
                });
    }

    /**
     * 加载好友个人排行
     */
    private void loadPersonalFriendRank(final boolean isReload) {
        int startIndex = isReload ? 0 : mSecondAdapter.getCount();
        // Friend ranking request, the 1 variant of getPerActRank; the reply fills the right list.
        new HttpActivityApi(getActivity()).getPerActRank(
                AppContext.getInstance().getUserId_2(), mRunthId, 1,
                startIndex, PAGE_SIZE, false,
                new HttpResponeListener<ActPerRankResponse>() {
                    @Override
                    public void responeData(ActPerRankResponse response) {
                        if (response != null && response.getPerActList() != null) {
                            rbtnRight.setText("好友排行(" + response.getSize() + "人)");
                            rbtnHeaderRight.setText("好友排行(" + response.getSize() + "人)");
                            setSecondListData(response.getPerActList(), isReload);
                        }
                    }
                });
    }

    /**
     * 加载队伍 更新一次队伍人数
     */
    private void loadTeam(final boolean isReload) {
        // 更新队伍人数
        rbtnLeft.setText("队伍(" + mRunthDetail.getTeamCount() + "队)");
        // Team labels use the team count from the detail reply, not from the page, so they are set
        // before the request goes out.
        rbtnHeaderLeft.setText("队伍(" + mRunthDetail.getTeamCount() + "队)");

        // Offset comes from the left adapter, which holds the teams.
        int startIndex = isReload ? 0 : mAdapter.getCount();
        new HttpActivityApi(getActivity()).getActivityTeam(mRunthId,
                AppContext.getInstance().getUserId_2(), startIndex,
                PAGE_SIZE, false, new HttpResponeListener<ActTeamResponse>() {

                    @Override
                    public void responeData(ActTeamResponse response) {
                        if (response != null
                                && response.getTeamList() != null) {
                            setListData(response.getTeamList(), isReload);
                        }
                        // Ends the load-more state even when the reply is null or has no list,
                        // where setListData is not reached.
                        plvRunth.loadMoreComplete();
                    }
                });
    }

    /**
     * 加载队伍排行 更新一次队伍人数
     */
    private void loadTeamRank(final boolean isReload) {
        // Label uses the detail's team count, as in loadTeam.
        rbtnLeft.setText("队伍排行" + "(" + mRunthDetail.getTeamCount() + "队)");
        rbtnHeaderLeft.setText("队伍排行" + "(" + mRunthDetail.getTeamCount()
                + "队)");
        int startIndex = isReload ? 0 : mAdapter.getCount();
        new HttpActivityApi(getActivity()).getActTeamRank(
                AppContext.getInstance().getUserId_2(), mRunthId, startIndex,
                PAGE_SIZE, false, new HttpResponeListener<ActTeamRankResponse>() {

                    @Override
                    public void responeData(ActTeamRankResponse response) {
                        // Called before the null check so a failed page still clears the footer's
                        // loading state.
                        plvRunth.loadMoreComplete();
                        if (response != null && response.getTeamActList() != null) {
                            setListData(response.getTeamActList(), isReload);
                        }
                    }
                });
    }

    /**
     * 加载所有人 更新一次数量
     */
    private void loadTeamAll(final boolean isReload) {
        // The all-members count comes from the detail's memberCount, set before the request.
        rbtnRight.setText("所有人" + "(" + mRunthDetail.getMemberCount() + "人)");
        rbtnHeaderRight.setText("所有人" + "(" + mRunthDetail.getMemberCount()
                + "人)");
        int startIndex = isReload ? 0 : mSecondAdapter.getCount();
        // Member call with 3 as the second argument; its rows go to the right list.
        new HttpActivityApi(getActivity()).getActivityMember(
                AppContext.getInstance().getUserId_2(), 3, mRunthId,
                startIndex, PAGE_SIZE, false,
                new HttpResponeListener<ActMemberResponse>() {
                    @Override
                    public void responeData(ActMemberResponse response) {
                        if (response != null && response.getMemberList() != null) {
                            setSecondListData(response.getMemberList(), isReload);
                        }
                        plvRunth.loadMoreComplete();
                    }
                });
    }

    /**
     * 加载团队个人排行 更新一次数量
     */
    private void loadTeamAllRank(final boolean isReload) {
        // Ranking label for the right tab, again from memberCount.
        rbtnRight.setText("所有人排行" + "(" + mRunthDetail.getMemberCount() + "人)");
        rbtnHeaderRight.setText("所有人排行" + "(" + mRunthDetail.getMemberCount()
                + "人)");
        int startIndex = isReload ? 0 : mSecondAdapter.getCount();
        // Team personal ranking request with 0L and 1 as fixed arguments; rows go into the right
        // adapter.
        new HttpActivityApi(getActivity()).getActTeamPerRank(
                AppContext.getInstance().getUserId_2(), mRunthId, 0L, 1,
                startIndex, PAGE_SIZE, false, new HttpResponeListener<ActTeamPerRankResponse>() {

                    @Override
                    public void responeData(ActTeamPerRankResponse response) {
                        if (response != null && response.getTeamPerList() != null) {
                            setSecondListData(response.getTeamPerList(), isReload);
                        }
                        plvRunth.loadMoreComplete();
                    }
                });
    }

    /**
     * 刷新UI元素
     */
    private void refreshUI() {
        // Each step reads mRunthDetail, so this runs only after a reply has been stored.
        setBaseInfo();
        setRunInfos();
        setCommunityInfos();
        setAction();
    }

    /**
     * 显示活动具体操作 此处需要区分管理员和普通用户.
     */
    private void setAction() {
        // Made visible first; the member branch may hide it again depending on times and join
        // state.
        linAction.setVisibility(View.VISIBLE);
        // isAdmin 1 gets the admin row, every other value the member buttons.
        if (mRunthDetail.getIsAdmin() == 1) {
            setAdminAction();
        } else {
            setMemberAction();
        }
    }

    /**
     * 设置普通成员权限
     */
    private void setMemberAction() {
        // Seconds since the epoch, compared directly with deadline and end time. Example for a
        // non-repeat activity with deadline 1000 and end 2000: at 1500 or 2500 the bar is hidden
        // and the method returns; at 900 it continues to the join checks.
        long currTime = System.currentTimeMillis() / 1000L;
        long endlineTime = mRunthDetail.getDeadline();
        long endTime = mRunthDetail.getEndTime();
        if (mRunthDetail.getIsRepeat() == 0) {
            if (endlineTime != 0) {
                if (currTime > endlineTime && currTime < endTime) {
                    linAction.setVisibility(View.GONE);
                    return;
                } else if (currTime > endTime) {
                    linAction.setVisibility(View.GONE);
                    return;
                }
            } else {
                if (currTime > endTime) {
                    linAction.setVisibility(View.GONE);
                    return;
                }
            }
        } else {
            linAction.setVisibility(View.VISIBLE);
        }
        // Members never see the admin row.
        linAdminAction.setVisibility(View.GONE);
        // isApplying 1 or 3 shows a disabled waiting-for-approval button.
        if (mRunthDetail.getIsApplying() == 1 || mRunthDetail.getIsApplying() == 3) {
            btnSign.setVisibility(View.VISIBLE);
            linAction.setVisibility(View.VISIBLE);
            btnSign.setEnabled(false);
            btnSign.setText("等待验证");
        } else if (mRunthDetail.getIsJoin() == 1) {
            linAction.setVisibility(View.GONE);
            if (mRunthDetail.getStateType() == 4 || mRunthDetail.getStateType() == 5) {
                linAction.setVisibility(View.GONE);
            } else if (mRunthDetail.getIsPK() == 1) {
                linAction.setVisibility(View.VISIBLE);
                btnSign.setVisibility(View.VISIBLE);
                btnSign.setEnabled(true);
                btnSign.setBackgroundResource(R.drawable.shape_solid_white_stroke_gray);
                btnSign.setTextColor(getActivity().getResources().getColor(com.neusoft.library.R.color.gray));
                btnSign.setText("更换队伍");
                // Replaces the fragment's click listener on this button, so later clicks open the
                // team picker instead of signing up.
                btnSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeTeam();
                    }
                });
            }
        } else if (mRunthDetail.getIsJoin() == 0) {
            // When the host intent carries the QR-code flag, a non-member is signed up at once
            // without seeing the button.
            if ("from_qrcode".equals(getActivity().getIntent().getStringExtra("from_qrcode"))) {
                onSignUpActivity();
            } else {
                btnSign.setVisibility(View.VISIBLE);
                linAction.setVisibility(View.VISIBLE);
                btnSign.setEnabled(true);
                btnSign.setText("马上报名");
            }
        }
    }

    /**
     * 更换队伍的作业
     */
    private void changeTeam() {
        // Opens a number picker configured with the team count and preset to the member's current
        // team index; picking a different number asks the server to move the member.
        NeuNumPickDialog numPickDialog = new NeuNumPickDialog(getActivity());
        numPickDialog.setTitle("选择队伍");
        numPickDialog.setNumRank(mRunthDetail.getTeamCount(), 1);
        numPickDialog.setNum(mRunthDetail.getTeamIndex());
        numPickDialog.setOnNumPickListener(new NeuNumPickDialog.OnNumPickListener() {
            @Override
            public void onNumPick(float num) {
                // Picking the current team only shows a toast; nothing is sent.
                if (num == mRunthDetail.getTeamIndex()) {
                    showToast("请更换队伍");
                } else {
                    HttpActivityApi.getInstance(getActivity())
                            .changeActivityTeam(
                                    mRunthDetail.getActivityId(),
                                    mRunthDetail.getTeamIndex(), (int) num,
                                    new HttpResponeListener<CommonResp>() {
                                        @Override
                                        public void responeData(
                                                CommonResp response) {
                                            if (response != null && response.getStatus() == 0) {
                                                showToast("队伍更改成功");
                                                // A successful move reloads the detail so the team
                                                // index and lists are current.
                                                initRunthDetailInfos(true);
                                            } else {
                                                showToast("更改队伍失败");
                                            }
                                        }
                                    });
                }
            }

            @Override
            public void onCancle() {
            }
        });
        numPickDialog.show();
    }

    /**
     * 设置管理员权限
     */
    private void setAdminAction() {
        // Admins do not get the sign button; the admin row replaces it.
        btnSign.setVisibility(View.GONE);
        linAdminAction.setVisibility(View.VISIBLE);
        if (mRunthDetail.getIsPK() == 1) {
            // Team activities relabel the add-member button, and onClick routes it to team
            // management instead of inviting friends.
            btnAddMember.setText("队伍管理");
        }
        // Only non-repeat activities limit admins: in states 1, 2 and 5 personal activities lose
        // the add-member button, and state 5 also disables editing.
        if (mRunthDetail.getIsRepeat() != 1) {
            switch (mRunthDetail.getActivityStateType()) {
                case 1:
                case 2:
                    if (mRunthDetail.getIsPK() == 0) {
                        btnAddMember.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if (mRunthDetail.getIsPK() == 0) {
                        btnAddMember.setVisibility(View.GONE);
                    }
                    btnEdit.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * 论坛信息
     */
    private void setCommunityInfos() {
        // Counts are written as plain numbers; the receiver later parses txtIMcount back as an
        // integer.
        txtTrackCount.setText(mRunthDetail.getTraceCount() + "");
        txtAlbumCount.setText(mRunthDetail.getAlbumCount() + "");
        txtIMcount.setText(mRunthDetail.getImCount() + "");
        txtFollowCount.setText(mRunthDetail.getFollowCount() + "");
        cbxFollow.setChecked(mRunthDetail.getIsFollowed() == 1 ? true : false);
        // Unread count comes from the local chat store by group id; this method only shows the
        // badge, and opening the chat hides it.
        unReadCount = chatMsgDao.queryUnReadMsg(mRunthDetail.getGroupId());
        if (unReadCount > 0) {
            imgChartNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示基本信息
     */
    private void setBaseInfo() {
        // The image URL is built from the activity id and avatar version, so a new avatar version
        // gives a new URL.
        String actUrl = ImageUrlUtil.getActivityHeadUrl(
                mRunthDetail.getActivityId(), mRunthDetail.getAvatarVersion());
        ImageLoaderUtil.displayImage(actUrl, imgActivity,
                R.drawable.icon_activity_default);

        txtName.setText(mRunthDetail.getActivityName());
        // Repeat activities show their time together with the repeat days.
        if (mRunthDetail.getIsRepeat() == 1) {
            txtTime.setText(RunthUtil.getActivityRepeatTime(
                    mRunthDetail.getStartTime(), mRunthDetail.getEndTime(),
                    mRunthDetail.getRepeatDay()));
        } else {
            txtTime.setText(RunthUtil.getActivityTime(
                    mRunthDetail.getStartTime(), mRunthDetail.getEndTime()));
        }
        // An empty location shows the placeholder 不限 instead of a blank line.
        txtLocation
                .setText(mRunthDetail.getLocation().equals("")
                        ? "不限"
                        : mRunthDetail.getLocation());
        txtCreateor.setText(mRunthDetail.getCreatorName());
    }

    /**
     * 显示活动详情
     */
    private void setRunInfos() {
        // Time state first, then distances; both switch on activityStateType.
        setTimeState();
        setLength();
    }

    /**
     * Distances arrive in metres and are shown in kilometres. A target of 5500 gives 5.5, which
     * has a fraction and goes through format2decimal; 5000 gives 5.0, shown as the integer 5.
     */
    private void setLength() {
        // 设置距离
        if (mRunthDetail.getTargetMiles() != 0) {
            double target = mRunthDetail.getTargetMiles() / 1000d;
            if ((target - (int) target) > 0) {
                txtLengthMid.setText(DecimalUtil.format2decimal(target) + "");
            } else {
                txtLengthMid.setText((int) target + "");
            }
            txtLengthUintMid.setText("目标" + "(公里)");
            // States 0, 1 and 3 hide the accumulated column; the other states show sumMiles in
            // kilometres beside the target.
            if (mRunthDetail.getActivityStateType() == 3 || mRunthDetail.getActivityStateType() == 1
                    || mRunthDetail.getActivityStateType() == 0) {
                txtLengthRight.setVisibility(View.GONE);
                txtLengthUnitRight.setVisibility(View.GONE);
            } else {
                txtLengthRight.setText(DecimalUtil.format2decimal(mRunthDetail.getSumMiles() / 1000d));
                txtLengthUnitRight.setText("累计" + "(公里)");
            }
        } else {
            // Without a target the middle column shows the accumulated distance, or is hidden in
            // states 0, 1 and 3.
            if (mRunthDetail.getActivityStateType() == 3 || mRunthDetail.getActivityStateType() == 1
                    || mRunthDetail.getActivityStateType() == 0) {
                txtLengthMid.setVisibility(View.GONE);
                txtLengthUintMid.setVisibility(View.GONE);
            } else {
                txtLengthMid.setText(DecimalUtil.format2decimal(mRunthDetail.getSumMiles() / 1000d));
                txtLengthUintMid.setText("累计" + "(公里)");
            }
        }
    }

    /**
     * The absolute stateTime in seconds is shown in the largest unit it exceeds, with integer
     * division: 90000 gives 1 day, exactly 86400 gives 24 hours, 7200 gives 2 hours, 3000 gives 50
     * minutes.
     */
    private void setTimeState() {

        long time = Math.abs(mRunthDetail.getStateTime());
        // States 0, 1 and 3 count down to the start, 2 and 4 to the end, and 5 shows the ended
        // icon with empty time text.
        switch (mRunthDetail.getActivityStateType()) {
            case 0:
            case 1:
            case 3:
                if (time > 24 * 60 * 60) {
                    txtRuntTime.setText((int) time / (24 * 60 * 60) + "");
                    txtTimeState.setText("天后开始");
                } else if (time > 60 * 60) {
                    txtRuntTime.setText((int) time / (60 * 60) + "");
                    txtTimeState.setText("小时后开始");
                } else if (time > 1 || time < 60) {
                    txtRuntTime.setText((int) time / 60 + "");
                    txtTimeState.setText("分钟后开始");
                }
                break;
            case 2:
            case 4:
                if (time > 24 * 60 * 60) {
                    txtRuntTime.setText((int) time / (24 * 60 * 60) + "");
                    txtTimeState.setText("天后结束");
                } else if (time > 60 * 60) {
                    txtRuntTime.setText((int) time / (60 * 60) + "");
                    txtTimeState.setText("小时后结束");
                } else if (time > 1 || time < 60) {
                    txtRuntTime.setText((int) time / 60 + "");
                    txtTimeState.setText("分钟后结束");
                }
                break;
            case 5:
                // 活动已结束
                txtRuntTime.setTextSize(16);
                txtRuntTime.setText("");
                txtRuntTime.setBackgroundResource(R.drawable.icon_active_end);
                txtTimeState.setText("已经结束");
                break;
        }
    }

    /**
     * A right tab maps the left mType to its pair (1 to 2, 3 to 4, 5 to 6, 7 to 8), a left tab
     * maps back; then the matching adapter is shown, both groups are set to the same tab and the
     * footer follows that list's paging flag.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtn_right) {
            if (mType == PERSONAL) {
                mType = PERSONAL_FRIEND;
            } else if (mType == PERSONAL_RANK) {
                mType = PERSONAL_FRIEND_RANK;
            } else if (mType == TEAM) {
                mType = TEAM_ALL;
            } else if (mType == TEAM_RANK) {
                mType = TEAM_RANK_ALL;
            }
            plvRunth.setAdapter(mSecondAdapter);

            // Clicking an already checked tab does not fire a change, so syncing the two groups
            // does not call back into this method.
            rgFilterListHeader.getChildAt(1).performClick();
            rgFilter.getChildAt(1).performClick();

            plvRunth.setHasMore(mSecondrefreshEnable);
        } else if (checkedId == R.id.rbtn_left) {
            if (mType == PERSONAL_FRIEND) {
                mType = PERSONAL;
            } else if (mType == PERSONAL_FRIEND_RANK) {
                mType = PERSONAL_RANK;
            } else if (mType == TEAM_ALL) {
                mType = TEAM;
            } else if (mType == TEAM_RANK_ALL) {
                mType = TEAM_RANK;
            }
            // Left tab shows mAdapter again with its own paging state.
            plvRunth.setAdapter(mAdapter);
            rgFilterListHeader.getChildAt(0).performClick();
            rgFilter.getChildAt(0).performClick();
            plvRunth.setHasMore(mRefreshEnable);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the view id picks the action.
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.btn_sign) {
            onSignUpActivity();
        } else if (id == R.id.lin_track) {
            onRunthTrackAction();
        } else if (id == R.id.lin_follow) {
            onFollow();
        } else if (id == R.id.lin_album) {
            onAlbumAction();
        } else if (id == R.id.btn_edit) {
            onActivityEdit();
        } else if (id == R.id.btn_add_member) {
            // The same button invites friends in personal activities and opens team management in
            // team activities.
            if (mRunthDetail.getIsPK() == 0) {
                onAddMember();
            } else {
                onTeamManagerAction();
            }
        } else if (id == R.id.btn_delete) {
            onDeleteMember();
        } else if (id == R.id.img_about_activity) {
            onRunthAboutAction();
        } else if (id == R.id.lin_creator) {
            if (mRunthDetail != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", mRunthDetail.getCreatorId());
                startActivity(getActivity(), GzoneActivity.class, bundle);
            }
        } else if (id == R.id.lin_location) {
            if (mRunthDetail != null) {
                onLocationAction();
            }
        } else if (id == R.id.lin_chart) {
            if (mRunthDetail != null) {
                onRunthChatAction();
            }
        }
    }

    /**
     * Opens team management for result, so a RESULT_OK return reloads the detail.
     */
    private void onTeamManagerAction() {
        if (mRunthDetail != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("runth_id", mRunthId);
            startActivityForResult(getActivity(),
                    RunthTeamManagerActivity.class,
                    ACTIVITY_RESULT_FOR_CHANGE, bundle);
        }
    }

    /**
     * 打开跑步展示页面
     */
    private void onRunthTrackAction() {
        // Members who have not joined get a join notice instead of the track screen.
        if (mRunthDetail != null) {
            if (mRunthDetail.getIsJoin() == 0) {
                RunthUtil.showJoinNotice(getActivity());
            } else {
                // Logs an analytics event before opening the track screen for result.
                MobclickAgent.onEvent(getActivity(),
                        MobclickAgentConst.RunningTogether_ActivityInfo_Geji);
                Bundle b = new Bundle();
                b.putLong("runth_id", mRunthDetail.getActivityId());
                startActivityForResult(getActivity(), RunthTrackActivity.class,
                        ACTIVITY_RESULT_FOR_CHANGE, b);
            }
        }
    }

    /**
     * 打开活动聊天信息
     */
    private void onRunthChatAction() {
        // Reached only after onClick has checked mRunthDetail; non-members get the join notice.
        if (mRunthDetail.getIsJoin() == 0) {
            RunthUtil.showJoinNotice(getActivity());
        } else {
            MobclickAgent.onEvent(getActivity(),
                    MobclickAgentConst.RunningTogether_ActivityInfo_Chat);
            // 隐藏显示新消息提醒
            if (imgChartNotice.getVisibility() == View.VISIBLE) {
                imgChartNotice.setVisibility(View.GONE);
            }
            // 打开聊天窗口
            Bundle b = new Bundle();
            // The chat is opened for the activity's group id with type 1 and the activity name as
            // title.
            b.putLong("resId", mRunthDetail.getGroupId());
            b.putString("name", mRunthDetail.getActivityName());
            b.putInt("type", 1);

            startActivityForResult(getActivity(), ChatActivity.class,
                    ACTIVITY_RESULT_FOR_CHANGE, b);
        }
    }

    /**
     * 打开跑步关于页面
     */
    private void onRunthAboutAction() {
        // Packs admin, finished (state 5), team, joined, club and start source flags for the about
        // screen, which is opened for result.
        if (mRunthDetail != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("activity_id", mRunthId);
            bundle.putBoolean("activity_is_admin", mRunthDetail.getIsAdmin() == 1);
            bundle.putBoolean("activity_finish", mRunthDetail.getActivityStateType() == 5);
            bundle.putString("activity_content", mRunthDetail == null ? "" : mRunthDetail.getDescription());
            bundle.putBoolean("activity_is_team", mRunthDetail.getIsPK() == 1);
            bundle.putBoolean("activity_joined", mRunthDetail == null ? false : mRunthDetail.getIsJoin() == 1);
            bundle.putString("activity_name", mRunthDetail.getActivityName());
            bundle.putInt("activity_version", mRunthDetail.getAvatarVersion());
            bundle.putLong("club_id", mRunthDetail.getClubId());
            bundle.putString("club_name", mRunthDetail.getClubName());
            bundle.putInt("start_from", mStartFrom);
            startActivityForResult(getActivity(), RunthAboutActivity.class,
                    ACTIVITY_RESULT_FOR_CHANGE, bundle);
        }
    }

    /**
     * 打开活动成员删除页面
     */
    private void onDeleteMember() {
        // The delete screen is told whether the activity is team based and is opened for result.
        if (mRunthDetail != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("runth_id", mRunthId);
            bundle.putBoolean("runth_is_team", mRunthDetail.getIsPK() == 1);
            startActivityForResult(getActivity(), RunthMemberDeleteActivity.class,
                    ACTIVITY_RESULT_FOR_CHANGE, bundle);
        }
    }

    /**
     * 打开活动邀请好友页面
     */
    private void onAddMember() {
        // Fetches up to 1000 friend members from index 0 with the loading indicator; if any exist
        // their ids go to the picker as a comma-joined "picked" string, e.g. ids 7 and 9 give
        // "7,9,"; otherwise activity summary extras are sent. The picker is started without a
        // result.
        if (mRunthDetail != null) {
            MobclickAgent.onEvent(getActivity(),
                    MobclickAgentConst.RunningTogether_ActivityList_InviteFriends);
            final Intent intent = new Intent();
            intent.setClass(getActivity(), FriendPickerActivity.class);
            intent.putExtra("from", FriendPickerActivity.FROM_TYPE_ACTIVITY);
            intent.putExtra("resId", mRunthId);
            new HttpActivityApi(getActivity()).getActivityFriend(mRunthId,
                    UserUtil.getUserId(), 0, 1000, true,
                    new HttpResponeListener<ActFriendResponse>() {

                        @Override
                        public void responeData(
                                ActFriendResponse response) {
                            // Only a non-null reply with at least one friend takes the picked-ids
                            // path; everything else falls through to the summary extras.
                            if (response != null && response.getFriendList().size() > 0) {
                                StringBuilder sb = new StringBuilder();
                                for (MemberEntity item : response.getFriendList()) {
                                    sb.append(item.getUserId() + ",");
                                }
                                intent.putExtra("picked", sb.toString());
                                mContext.startActivity(intent);
                            } else {
                                intent.putExtra("activityName", mRunthDetail.getActivityName());
                                intent.putExtra("avatarVersion", mRunthDetail.getAvatarVersion());
                                intent.putExtra("startTime", mRunthDetail.getStartTime());
                                intent.putExtra("endTime", mRunthDetail.getEndTime());
                                intent.putExtra("location", mRunthDetail.getLocation());
                                intent.putExtra("targetMile", DecimalUtil.format2decimal(mRunthDetail.getTargetMiles() / 1000d));
                                mContext.startActivity(intent);
                            }
                        }
                    });
        }
    }

    /**
     * 打开定位界面
     */
    private void onLocationAction() {
        // An empty location does nothing; otherwise the map gets the address, coordinates, avatar
        // URL and name.
        if (!mRunthDetail.getLocation().equals("")) {
            Bundle bundle = new Bundle();
            bundle.putString("addr", mRunthDetail.getLocation());
            bundle.putDouble("lat", mRunthDetail.getLatitude());
            bundle.putDouble("lng", mRunthDetail.getLongitude());
            String url = ImageUrlUtil.getActivityHeadUrl(
                    mRunthDetail.getActivityId(),
                    mRunthDetail.getAvatarVersion());
            bundle.putString("head_url", url);
            bundle.putString("name", mRunthDetail.getActivityName());
            startActivity(getActivity(), LocationAddrMapActivity.class, bundle);
        }
    }

    /**
     * 打开活动编辑页面ActivForResult
     */
    private void onActivityEdit() {
        // Serialises the whole detail with Gson under "tunth_detail" and picks the single or team
        // editor by isPK; a RESULT_OK return reloads.
        if (mRunthDetail != null) {
            MobclickAgent.onEvent(getActivity(),
                    MobclickAgentConst.RunningTogether_ActivityInfo_Edit);
            Bundle bundle = new Bundle();
            Gson gson = new Gson();
            bundle.putString("tunth_detail", gson.toJson(mRunthDetail));
            if (mRunthDetail.getIsPK() == 0) {
                startActivityForResult(getActivity(),
                        RunthEditSingleActivity.class,
                        ACTIVITY_RESULT_FOR_CHANGE, bundle);
            } else {
                startActivityForResult(getActivity(),
                        RunthEditTeamActivity.class,
                        ACTIVITY_RESULT_FOR_CHANGE, bundle);
            }
        }
    }

    /**
     * 打开活动相册
     */
    private void onAlbumAction() {
        // Non-members get the join notice; members open the album as editable, and only admins get
        // the delete flag.
        if (mRunthDetail != null) {
            if (mRunthDetail.getIsJoin() == 0) {
                RunthUtil.showJoinNotice(getActivity());
            } else {
                MobclickAgent
                        .onEvent(getActivity(),
                                MobclickAgentConst.RunningTogether_ActivityInfo_Photos_Upload);
                Bundle bundle = new Bundle();
                // Album extras: flag 2 and the activity id as resId.
                bundle.putInt("flag", 2);
                bundle.putBoolean("isEditable", true);
                if (mRunthDetail.getIsAdmin() == 1) {
                    bundle.putBoolean("isDelet", true);
                }
                bundle.putLong("resId", mRunthId);
                startActivity(getActivity(), AlbumNewActivity.class, bundle);
            }
        }
    }

    /**
     * 关注活动
     */
    private void onFollow() {
        // Sends 1 when the box is checked at click time, 0 otherwise.
        if (mRunthDetail != null) {
            MobclickAgent.onEvent(getActivity(),
                    MobclickAgentConst.RunningTogether_ActivityInfo_Focus);
            int isFollow = cbxFollow.isChecked() ? 1 : 0;
            new HttpActivityApi(getActivity()).followActivity(mRunthId,
                    AppContext.getInstance().getUserId_2(), isFollow,
                    new HttpResponeListener<CommonResp>() {
                        @Override
                        public void responeData(CommonResp response) {
                            // On status 0 a checked box lowers the count by one and an unchecked
                            // box raises it, then the box flips; with count 10 and box checked the
                            // text becomes 9 and the box unchecked. Other replies change nothing.
                            if (response != null && response.getStatus() == 0) {
                                if (cbxFollow.isChecked()) {
                                    mRunthDetail.setFollowCount(mRunthDetail.getFollowCount() - 1);
                                } else {
                                    mRunthDetail.setFollowCount(mRunthDetail.getFollowCount() + 1);
                                }
                                txtFollowCount.setText(mRunthDetail.getFollowCount() + "");
                                cbxFollow.setChecked(!cbxFollow.isChecked());
                            }
                        }
                    });
        }
    }

    /**
     * Chooses the team or personal sign-up helper by isPK; both report to signUpActivityListener.
     */
    private void onSignUpActivity() {
        if (mRunthDetail != null) {
            if (mRunthDetail.getIsPK() == 1) {
                RunthUtil.signUpTeamActivity(getActivity(),
                        mRunthDetail.getActivityId(), signUpActivityListener);
            } else {
                RunthUtil.signUpPersonalActivity(getActivity(),
                        mRunthDetail.getActivityId(), signUpActivityListener);
            }
        }
    }

    /**
     * Any screen opened with ACTIVITY_RESULT_FOR_CHANGE that returns RESULT_OK marks the screen
     * edited and reloads the detail with the indicator.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_RESULT_FOR_CHANGE
                && resultCode == Activity.RESULT_OK) {
            hasEdited = true;
            initRunthDetailInfos(true);
        }
    }

    /**
     * Forwards scroll state to the list's own handler, which it would not get otherwise because
     * the fragment is the scroll listener.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        plvRunth.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        plvRunth.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // With firstVisibleItem at 2 or more the two list headers have scrolled past the top, so
        // the sticky bar is shown and takes the change listener; otherwise the in-list group has
        // it. Only the visible group reacts to taps.
        if (firstVisibleItem >= 2) {
            linFilter.setVisibility(View.VISIBLE);
            rgFilter.setOnCheckedChangeListener(this);
            rgFilterListHeader.setOnCheckedChangeListener(null);
        } else {
            linFilter.setVisibility(View.GONE);
            rgFilter.setOnCheckedChangeListener(null);
            rgFilterListHeader.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Positions 0 and 1 are headers, so position 5 maps to adapter item 3; only the team and
     * team-ranking lists react, by toggling the member display of the tapped team.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Skips header taps and positions past the left adapter's end, such as the load-more
        // footer.
        if (position < 2 || mAdapter == null || position - 2 >= mAdapter.getCount()) {
            return;
        }
        if (mType == TEAM_RANK) {
            // 队伍排行
            ActTeamRank item = (ActTeamRank) mAdapter.getItem(position - 2);
            item.setActId(mRunthId);
            item.setShowMember(!item.isShowMember());

            mAdapter.notifyDataSetChanged();
        } else if (mType == TEAM) {
            // 队伍
            ActTeamDetail item = (ActTeamDetail) mAdapter.getItem(position - 2);
            item.setActId(mRunthId);
            item.setShowMember(!item.isShowMember());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理分享action
     */
    public void onRightActionPressed() {
        // Share action: passes the activity summary to the friend picker; it reads mRunthDetail
        // directly, so the detail must already be loaded.
        MobclickAgent.onEvent(getActivity(), MobclickAgentConst.RunningTogether_ActivityInfo_Share);
        Bundle bundle = new Bundle();
        bundle.putInt("from", FriendPickerActivity.FROM_TYPE_ACTIVITY);
        bundle.putLong("resId", mRunthDetail.getActivityId());
        bundle.putString("activityName", mRunthDetail.getActivityName());
        bundle.putInt("avatarVersion", mRunthDetail.getAvatarVersion());
        bundle.putLong("startTime", mRunthDetail.getStartTime());
        bundle.putLong("endTime", mRunthDetail.getEndTime());
        bundle.putString("location", mRunthDetail.getLocation());
        bundle.putInt("isRepeat", mRunthDetail.getIsRepeat());
        bundle.putString("repeatDay", mRunthDetail.getRepeatDay());
        bundle.putString("targetMile", DecimalUtil.format2decimal(mRunthDetail.getTargetMiles() / 1000d));
        startActivity(getActivity(), FriendPickerActivity.class, bundle);
    }

    /**
     * Back goes through the same path as the title back button, so the edited result is reported
     * either way.
     */
    public void onBackPressed() {
        onTitleBackPressed();
    }

    @Override
    public void onStart() {
        // The receiver is registered on each start and unregistered on each stop, so it is live
        // only while the fragment is started.
        super.onStart();
        register();
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(ruthDetailReceiver);
    }

    /**
     * Returns an empty detail object instead of null before the first reply.
     */
    public ActDetailResp getRunthDeatail() {
        return mRunthDetail == null ? new ActDetailResp() : mRunthDetail;
    }

    /**
     * Reacts to chat broadcasts whose activity_id extra matches the group id (0 when absent),
     * after the detail has loaded.
     */
    private BroadcastReceiver ruthDetailReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mRunthDetail != null) {
                if ("action_message_receice_chat".equals(intent.getAction())) {
                    long activityId = intent.getLongExtra("activity_id", 0);
                    if (activityId == mRunthDetail.getGroupId()) {
                        // Re-queries unread messages, shows the badge, and when any are unread
                        // adds one to the shown chat count; this relies on txtIMcount holding the
                        // integer text written by setCommunityInfos.
                        unReadCount = chatMsgDao.queryUnReadMsg(mRunthDetail.getGroupId());
                        // 显示icon
                        imgChartNotice.setVisibility(View.VISIBLE);
                        if (unReadCount > 0) {
                            txtIMcount.setText((Integer.valueOf(txtIMcount.getText().toString().trim()) + 1) + "");
                        }
                    }
                }
            }
        }
    };

    /**
     * Reports RESULT_FOR_RUNTH_CHANGE only after an edit, join or change; otherwise the Activity
     * finishes with its default result.
     */
    public void onTitleBackPressed() {
        if (hasEdited) {
            getActivity().setResult(RunthDetailFragment.RESULT_FOR_RUNTH_CHANGE);
        }
        getActivity().finish();
    }

    /**
     * Listens only for the chat-message action the receiver checks.
     */
    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_message_receice_chat");
        getActivity().registerReceiver(ruthDetailReceiver, filter);
    }

}
