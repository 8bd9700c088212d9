/*
 * Shows a user's personal space: a header with profile data, counters and a medal grid, above a
 * paged list of that user's activity tracks. initData picks the user id, then requests the profile
 * (initUserInfo), the viewing rights (initUserAuthInfo) and shows a one-time guide. For another
 * user's space, the auth response decides the next step: friends get the track list, and anyone
 * else gets a friend-apply header instead. mUserInfo and mPersonalAuth are filled by asynchronous
 * responses, and most click handlers do nothing until they are set. Results from the medal,
 * photo-pick and settings screens update the header in place or reload it, and isChange tells the
 * caller on back whether a friend action happened.
 */
package com.neusoft.gbzydemo.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshBase;
import com.neusoft.app.ui.pulltorefrsh.PullToRefreshListView;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.rungroup.UserRunGroupActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.MedalEntity;
import com.neusoft.gbzydemo.entity.TrackEntity;
import com.neusoft.gbzydemo.entity.UserHomeInfo;
import com.neusoft.gbzydemo.entity.json.track.TraceDisplayResponse;
import com.neusoft.gbzydemo.entity.json.user.AlterHeadResp;
import com.neusoft.gbzydemo.entity.json.user.PersonalSpaceResp;
import com.neusoft.gbzydemo.entity.json.user.PersonnalAuthResp;
import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.club.UserClubListActivity;
import com.neusoft.gbzydemo.ui.activity.common.album.AlbumNewActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendPickerActivity;
import com.neusoft.gbzydemo.ui.activity.history.PersonHistoryActivity;
import com.neusoft.gbzydemo.ui.activity.run.info.RunInfoShowActivity;
import com.neusoft.gbzydemo.ui.activity.setting.SettingActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.adapter.track.TrackAdapter;
import com.neusoft.gbzydemo.ui.fragment.dialog.ChangePhotoItemDialog;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogFragment;
import com.neusoft.gbzydemo.ui.view.holder.track.AbsTrackListViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.user.MedalViewHolder;
import com.neusoft.gbzydemo.ui.view.user.UserApplyView;
import com.neusoft.gbzydemo.utils.AnimationController;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 个性空间页面
 */
public class GzoneActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Key of the extra read in initData. If the intent carries any extras but not this key,
     * mUserId becomes -1.
     */
    public static final String INTENT_USER_ID = "user_id";
    /**
     * Used both for the first track request and for each load-more request. A page shorter than
     * this is taken as the end of the list.
     */
    private final int PAGE_SIZE = 10;

    /**
     * Request code for the cropped head-photo pick. The album screen is also launched with it, and
     * onActivityResult routes this code to the head-upload branch.
     */
    private static final int GZONE_ACTIVITY_RESULT_FOR_PHOTE = 10;
    /**
     * Request code for the background-photo pick, handled by its own branch in onActivityResult.
     */
    private static final int GZONE_BG_RESULT_FOR_PHOTO = 11;
    /**
     * Owner of the shown space. It is compared with UserUtil.getUserId() to decide own-space
     * behaviour, such as skipping the auth check and allowing photo changes.
     */
    protected long mUserId;

    private PullToRefreshListView plvGzone;
    private TrackAdapter mTrackAdapter;
    /**
     * Holds medal icon URLs, filled through setChangeAdapter from the server profile or from the
     * medal screen's result.
     */
    private CommonAdapter medalAdapter;
    private View mViewUserinfo;
    private ProgressBar pbLoading;
    private GridView gvMedal;
    private LinearLayout linFriends, linAlbum, linGrade, linClub, linRunth;

    private NeuImageView imgBack, imgSettings, imgUserCard, imgUserShare;
    private ImageView imgHead, gzoneBg;
    private ImageView imgSex;
    private TextView txtName;
    private TextView txtAlbumCount;
    private TextView txtLength;
    private TextView txtSchool;
    private TextView txtFriendCount;
    private TextView txtClubCount;
    private TextView txtRunthCount;
    /**
     * Null until the first personalSpace response with a body; the click actions below check it
     * before reading profile fields.
     */
    private UserHomeInfo mUserInfo;

    /**
     * Created lazily by setAuthInfos the first time a non-friend auth response arrives, then
     * reused for later responses.
     */
    private UserApplyView userApplyView;
    private RelativeLayout relTitle;
    /**
     * Comma-joined id strings passed to the medal screen. They start as the server values and are
     * rebuilt by splitMedalidsDisOrUn after the medal screen returns.
     */
    private String unDisplayMedalids, displayMedalids; // 展示与未展示的勋章ID

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_gzone);
    }

    @Override
    protected void initView() {
        // The header view must be inflated here, before it is added to the list; it is added
        // before setAdapter, which older ListView versions require.
        initTitle();
        initHeader();
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        plvGzone = (PullToRefreshListView) findViewById(R.id.plv_gzone);
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        ListView mListView = plvGzone.getRefreshableView();
        // Added as non-selectable, so taps on the header do not reach onItemClick as track clicks.
        mListView.addHeaderView(mViewUserinfo, null, false);
        mTrackAdapter = new TrackAdapter(this);
        plvGzone.setAdapter(mTrackAdapter);
        plvGzone.clearRefreshHead();
        plvGzone.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull only reloads the profile, not the tracks. initUserInfo's response
                // completes the refresh and slides the progress bar back out.
                AnimationController.getInstance().slideInFromTop(pbLoading, 400, 0);
                initUserInfo();
            }
        });
        plvGzone.setLoadMoreEnable(true);
        plvGzone.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The list's own load-more state is set first; loadMoreTrack's response clears it
                // again with onLoadMoreComplete.
                plvGzone.onLoadMore();
                loadMoreTrack();
            }
        });
        plvGzone.setOnItemClickListener(this);
        plvGzone.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // Any non-idle scroll state makes the title bar opaque. onScroll below turns it
                // back to transparent when the first visible item is position 0, so the bar is
                // transparent only at the top.
                if (arg1 != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    relTitle.setBackgroundColor(getResources().getColor(R.color.black_background_2));
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
                if (arg1 == 0) {
                    relTitle.setBackgroundColor(getResources().getColor(
                            com.neusoft.library.R.color.transparent));
                }
            }
        });
    }

    private void initHeader() {
        // Inflated without a parent because the ListView attaches it as a header later in
        // initView.
        mViewUserinfo = LayoutInflater.from(this).inflate(R.layout.view_zone_info, null);
        imgHead = (ImageView) mViewUserinfo.findViewById(R.id.img_head);
        gzoneBg = (ImageView) mViewUserinfo.findViewById(R.id.gzone_bg);
        imgSex = (ImageView) mViewUserinfo.findViewById(R.id.img_sex);
        txtLength = (TextView) mViewUserinfo.findViewById(R.id.txt_run_length);
        txtSchool = (TextView) mViewUserinfo.findViewById(R.id.txt_school);
        txtAlbumCount = (TextView) mViewUserinfo.findViewById(R.id.txt_album_count);
        txtFriendCount = (TextView) mViewUserinfo.findViewById(R.id.txt_friend_count);
        txtClubCount = (TextView) mViewUserinfo.findViewById(R.id.txt_club_count);
        txtRunthCount = (TextView) mViewUserinfo.findViewById(R.id.txt_runth_count);

        linFriends = (LinearLayout) mViewUserinfo.findViewById(R.id.lin_friends);
        // Every header click is routed to this activity's onClick, which switches on the view id.
        linFriends.setOnClickListener(this);
        linAlbum = (LinearLayout) mViewUserinfo.findViewById(R.id.lin_album);
        linAlbum.setOnClickListener(this);
        linGrade = (LinearLayout) mViewUserinfo.findViewById(R.id.lin_grade);
        linGrade.setOnClickListener(this);
        imgUserCard = (NeuImageView) mViewUserinfo.findViewById(R.id.img_user_card);
        imgUserCard.setOnClickListener(this);
        imgUserShare = (NeuImageView) mViewUserinfo.findViewById(R.id.img_user_share);
        imgUserShare.setOnClickListener(this);
        linClub = (LinearLayout) mViewUserinfo.findViewById(R.id.lin_club);
        linClub.setOnClickListener(this);
        linRunth = (LinearLayout) mViewUserinfo.findViewById(R.id.lin_runth);
        linRunth.setOnClickListener(this);

        gvMedal = (GridView) mViewUserinfo.findViewById(R.id.gv_medal);
        medalAdapter = new CommonAdapter(this, MedalViewHolder.class);
        gvMedal.setAdapter(medalAdapter);
        // Grid taps share onItemClick with the track list; the handler tells them apart by the
        // parent's id.
        gvMedal.setOnItemClickListener(this);

        imgHead.setOnClickListener(this);
        gzoneBg.setOnClickListener(this);
    }

    private void initTitle() {
        imgBack = (NeuImageView) findViewById(R.id.img_back);
        imgSettings = (NeuImageView) findViewById(R.id.img_settings);
        imgBack.setOnClickListener(this);
        imgSettings.setOnClickListener(this);
        txtName = (TextView) findViewById(R.id.txt_name);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // Any extras present means the id comes from the intent: a missing user_id gives -1. With
        // no extras at all, the current user's id from UserUtil is used.
        mUserId = getIntent().getExtras() != null ? getIntent().getLongExtra(INTENT_USER_ID, -1) : UserUtil.getUserId();

        // The settings icon is hidden when the id equals AppContext's getUserId_2 value.
        if (mUserId == AppContext.getInstance().getUserId_2()) {
            imgSettings.setVisibility(View.INVISIBLE);
        }
        // The three calls only start requests; their responses can arrive in any order.
        initUserInfo();
        initUserAuthInfo();
        newComerGuide();
    }

    /**
     * @Description: 查看权限验证
     */
    public void initUserAuthInfo() {
        // Own space: tracks are loaded at once and mPersonalAuth stays null. Otherwise, tracks
        // wait for the auth response.
        if (mUserId == UserUtil.getUserId()) {
            initTrackInfo();
        } else {
            new HttpUserApi(this).getAuthentication(
                    mUserId,
                    true,
                    new HttpResponeListener<PersonnalAuthResp>() {

                        public void responeData(PersonnalAuthResp responeObject) {
                            // The response is stored only when status is 0. Otherwise
                            // mPersonalAuth keeps its previous value.
                            if (responeObject != null && responeObject.getStatus() == 0) {
                                mPersonalAuth = responeObject;
                                setAuthInfos();
                            }
                        }
                    });
        }
    }

    private void setAuthInfos() {
        // isFriend 2 loads the tracks. Any other value shows the apply header, and no tracks are
        // requested.
        if (mPersonalAuth.getIsFriend() == 2) {
            initTrackInfo();
        } else {
            if (userApplyView == null) {
                userApplyView = new UserApplyView(mContext, mUserId);
                userApplyView.setOnApplyFriendListener(applyForFrinedListener);

            }
            // isFriend 1 switches the view to its waiting state. Otherwise, an intent extra
            // "from_qrcode" with that same value triggers an automatic friend request.
            if (mPersonalAuth.getIsFriend() == 1) {
                userApplyView.setWaitCheckState();
            } else if ("from_qrcode".equals(getIntent().getStringExtra("from_qrcode"))) {
                userApplyView.autoAddFriend();
            }
            // Removing before adding keeps exactly one copy of the apply header when auth
            // responses repeat, for example after an apply attempt.
            plvGzone.getRefreshableView().removeHeaderView(userApplyView);
            plvGzone.getRefreshableView().addHeaderView(userApplyView, null, false);
        }
    }

    /**
     * @Description: 初始化个人动态数据
     */
    private void initTrackInfo() {
        // Offset 0 fetches the first page. setData replaces the adapter contents rather than
        // appending.
        HttpTrackApi.getInstance(this).getUserTracks(mUserId, 0, PAGE_SIZE,
                new HttpResponeListener<TraceDisplayResponse>() {
                    @Override
                    public void responeData(TraceDisplayResponse object) {
                        // An empty or missing list leaves both the adapter and the refresh state
                        // as they were.
                        if (object != null && object.getTraceList() != null
                                && object.getTraceList().size() > 0) {
                            plvGzone.onRefreshComplete();
                            mTrackAdapter.setData(object.getTraceList());
                        }
                    }
                });
    }

    /**
     * @Description: 初始化个人信息数据
     */
    protected void initUserInfo() {

        HttpUserApi.getInstance(GzoneActivity.this).personalSpace(mUserId, new HttpResponeListener<PersonalSpaceResp>() {

            @Override
            public void responeData(PersonalSpaceResp personalSpaceResponse) {
                if (personalSpaceResponse != null && personalSpaceResponse.getBody() != null) {
                    mUserInfo = personalSpaceResponse.getBody();
                    refreshUserInfo(mUserInfo);
                }
                // Runs even when the body is missing, so a pull-to-refresh always finishes and the
                // progress bar is hidden.
                plvGzone.onRefreshComplete();
                AnimationController.getInstance().slideOutToTop(pbLoading, 400, 0);
            }
        });
    }

    protected void newComerGuide() {
        // The "guide_model_user" preference starts at 0, is set to 1 right after the guide is
        // shown, and so the guide appears once.
        int isGuide = AppContext.getInstance().getPreAppUtils().getInt("guide_model_user", 0);
        // 首次进入时显示引导
        if (isGuide == 0) {
            GuideDialogFragment.show(getSupportFragmentManager(), GuideDialogFragment.GUIDE_USER);
            AppContext.getInstance().getPreAppUtils().put("guide_model_user", 1);
        }
    }

    private void refreshUserInfo(UserHomeInfo userInfo) {
        txtName.setText(userInfo.getNickName());
        // The head URL is built from the user id and resource version, so a new version yields a
        // new URL for the image loader.
        String headUrl = ImageUrlUtil.getUserHeadUrl(
                userInfo.getUserId(), userInfo.getResVersion());
        ImageLoaderUtil.displayHeadDefault(headUrl, userInfo.getGender(), imgHead);
        String bgUrl = ImageUrlUtil.getGzoreBgUrl(userInfo
                .getUserId(), userInfo.getBgImgVersion());
        ImageLoaderUtil.displayImage(bgUrl, gzoneBg, R.drawable.gzone_user_info_background);
        // Only the value "女" selects the female icon; every other value shows the male icon. The
        // gender must be non-null here.
        imgSex.setImageResource(userInfo.getGender().equals("女") ? R.drawable.icon_sex_female
                : R.drawable.icon_sex_male);
        // The total mileage is divided by 1000 before DecimalUtil formats it for display.
        txtLength.setText(DecimalUtil.format2decimal(userInfo.getTotalMileage() / 1000));
        txtSchool.setText(userInfo.getUserSchool());
        txtAlbumCount.setText(userInfo.getPicCount() + "");
        txtFriendCount.setText(userInfo.getFriendsCount() + "");
        txtClubCount.setText(userInfo.getClubCount() + "");
        txtRunthCount.setText(userInfo.getRaceCount() + "");
        // Becomes false once any displayed medal id contains "GY". It is then combined with the
        // count to set isNUllMedal.
        boolean isClick = true;
        List<String> medalUrlList = new ArrayList<String>();
        for (MedalEntity medalEntity : userInfo.getMedalList().getDisplay()) {
            // The first six characters form the icon id, so each displayed medal id needs at least
            // six characters.
            String medalId = medalEntity.getMedalId().substring(0, 6);
            if (medalEntity.getMedalId().contains("GY")) {
                isClick = false;
                // Ids containing "GY" use icon type 0. Below, ids containing "HL" use type 1, and
                // all others use type 2.
                medalUrlList.add(ImageUrlUtil.getMedalIconUrl(0,
                        medalId));
            } else {
                medalUrlList.add(
                        ImageUrlUtil.getMedalIconUrl(medalEntity.getMedalId().contains("HL")
                                        ? 1
                                        : 2,
                                medalId));
            }
        }
        int size = userInfo.getMedalList().getDisplay().size();
        // The grid width is sized from the count of displayed medals before the URLs are set.
        setChangeAdapter(size, medalUrlList);
        // The medal screen gets the "null" flag only when the single displayed medal is a "GY"
        // one. Otherwise the flag is cleared.
        isNUllMedal = size == 1 && !isClick;

        // The server strings are kept as returned; the medal screen receives them unchanged until
        // a medal edit rebuilds them.
        displayMedalids = userInfo.getMedalList().getDisplayIds();
        unDisplayMedalids = userInfo.getMedalList().getUnDisplayIds();
    }

    /**
     * @Description: 加载更多个人动态数据
     */
    private void loadMoreTrack() {
        // The offset is the adapter's current item count. Example: 10 items loaded requests items
        // from 10, and a reply of 4 items appends them and disables further loading.
        HttpTrackApi.getInstance(this).getUserTracks(mUserId,
                mTrackAdapter.getCount(), PAGE_SIZE,
                new HttpResponeListener<TraceDisplayResponse>() {
                    @Override
                    public void responeData(TraceDisplayResponse object) {
                        // Called before the response is checked, so the load-more footer resets
                        // even on an empty or failed reply.
                        plvGzone.onLoadMoreComplete();
                        if (object != null && object.getTraceList() != null
                                && object.getTraceList().size() > 0) {
                            mTrackAdapter.addData(object.getTraceList());
                            mTrackAdapter.notifyDataSetChanged();
                            // An empty reply leaves load-more enabled; only a non-empty page
                            // shorter than PAGE_SIZE turns it off.
                            if (object.getTraceList().size() < PAGE_SIZE) {
                                plvGzone.setLoadMoreEnable(false);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch dispatches by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                onTitleBackPressed();
                break;
            case R.id.lin_album:
                onUserAlbumAction();
                break;
            case R.id.lin_grade:
                onUserGradeAction();
                break;
            case R.id.img_user_card:
                onUserBusinessCardAction();
                break;
            case R.id.img_user_share:
                // 分享
                if (mUserId == UserUtil.getUserId() || mPersonalAuth != null) {
                    if (mUserInfo != null) {
                        MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_Share);
                        startActivity(mContext, FriendPickerActivity.class, putData());
                    }
                }
                break;
            case R.id.lin_club:
                onUserRunGroupAction();
                break;
            case R.id.lin_runth:
                onUserRunthAction();
                break;
            case R.id.lin_friends:
                onUserFriendAction();
                break;
            case R.id.img_head:
                onChangeHeadImg();
                break;
            case R.id.gzone_bg:
                onChangeBgImg();
                break;
            case R.id.img_settings:
                // When the id matches getUserId_2, this opens SettingActivity. Other spaces open
                // GzoneSettingsActivity, with isFriend included only when auth data exists.
                if (mUserId == AppContext.getInstance().getUserId_2()) {
                    MobclickAgent.onEvent(mContext, MobclickAgentConst.Settings);
                    startActivityForResult(GzoneActivity.this, SettingActivity.class, 0);
                } else if (mUserId == UserUtil.getUserId()
                        || mPersonalAuth != null) {
                    if (mUserInfo != null) {
                        Bundle bundle = new Bundle();
                        if (mPersonalAuth != null) {
                            bundle.putInt("isFriend", mPersonalAuth.getIsFriend());
                        }
                        bundle.putLong("mUserId", mUserId);
                        bundle.putInt("version", mUserInfo.getResVersion());
                        startActivityForResult(GzoneActivity.this, GzoneSettingsActivity.class, 0, bundle);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * @Description: 个人相册
     */
    private void onUserAlbumAction() {
        // The analytics event is logged before the access checks, so it counts denied taps too.
        MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_Photos);
        if (mUserId == UserUtil.getUserId() || mPersonalAuth != null) {
            if (mUserInfo != null) {
                // For someone else's space, a visible value of 0 blocks the album with a
                // permission toast.
                if (mUserId != UserUtil.getUserId() && mPersonalAuth.getVisible() == 0) {
                    showToast("您没有权限查看");
                } else {
                    Bundle b = new Bundle();
                    // Editing is offered only when the profile's user id equals getUserId_2.
                    if (mUserInfo.getUserId() == AppContext.getInstance().getUserId_2()) {
                        b.putBoolean("isEditable", true);
                    }
                    b.putInt("flag", 1);
                    b.putLong("resId", mUserInfo.getUserId());
                    startActivityForResult(GzoneActivity.this, AlbumNewActivity.class, GZONE_ACTIVITY_RESULT_FOR_PHOTE, b);
                }
            }
        }
    }

    /**
     * @Description: 个人成绩
     */
    private void onUserGradeAction() {
        MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_Records);
        // The records screen needs only the usual gate; no visibility flag is checked.
        if (mUserId == UserUtil.getUserId() || mPersonalAuth != null) {
            if (mUserInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("intent_user_id", mUserId);
                startActivity(mContext, PersonHistoryActivity.class, bundle);
            }
        }
    }

    /**
     * @Description: 个人好友
     */
    private void onUserFriendAction() {
        MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_Friends);
        if (mUserId == UserUtil.getUserId() || mPersonalAuth != null) {
            if (mUserInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("userId", mUserId);
                startActivityForResult(GzoneActivity.this, UserFriendActivity.class, 0, bundle);
            }
        }
    }

    /**
     * @Description: 个人加入的跑团
     */
    private void onUserRunGroupAction() {
        // Unlike the other actions, this logs no analytics event and checks no visibility flag.
        if (mUserId == UserUtil.getUserId() || mPersonalAuth != null) {
            if (mUserInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("intent_user_id", mUserId);
                bundle.putString("intent_user_name",
                        mUserInfo.getNickName());
                startActivity(mContext, UserRunGroupActivity.class, bundle);
            }
        }
    }

    /**
     * @Description: 个人计划一起跑
     */
    private void onUserRunthAction() {
        MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_RunningTogether);
        if (mUserId == UserUtil.getUserId() || mPersonalAuth != null) {
            if (mUserInfo != null) {
                if (mUserId != UserUtil.getUserId() && mPersonalAuth.getVisible() == 0) {
                    showToast("您没有权限查看");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_id", mUserId);
                    // Forwards the runth_info extra this activity was started with, which may be
                    // null.
                    bundle.putString("runth_info",
                            getIntent().getStringExtra("runth_info"));
                    startActivity(mContext, UserRunthActivity.class, bundle);
                }
            }
        }
    }

    /**
     * @Description: 个人加入的俱乐部
     */
    private void onUserClubAction() {
        MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_Clubs);
        if (mUserId == UserUtil.getUserId() || mPersonalAuth != null) {
            if (mUserInfo != null) {
                // Same visibility rule as the album: others with visible 0 get a permission toast.
                if (mUserId != UserUtil.getUserId() && mPersonalAuth.getVisible() == 0) {
                    showToast("您没有权限查看");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_id", mUserId);
                    startActivity(mContext, UserClubListActivity.class, bundle);
                }
            }
        }
    }

    private void onUserBusinessCardAction() {
        MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_PersonalCard);
        if (mUserId == UserUtil.getUserId() || mPersonalAuth != null) {
            if (mUserInfo != null) {
                // Other users' cards need getBussinessInfo equal to 1. The own card is always
                // shown once the profile is loaded.
                if (mUserId != UserUtil.getUserId() && mPersonalAuth.getBussinessInfo() != 1) {
                    showToast("您没有权限查看");
                } else {
                    Bundle bundle = new Bundle();
                    // The whole profile is passed as a Gson JSON string instead of separate
                    // extras.
                    bundle.putString("intent_user", new Gson().toJson(mUserInfo));
                    startActivity(mContext, UserCardActivity.class, bundle);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.gv_medal) {
            MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_Medal);
            if (mUserInfo != null) {
                Bundle b = new Bundle();
                // Tells the medal screen whether the viewer owns this space, judged by UserUtil's
                // id.
                b.putBoolean("self",
                        mUserId == UserUtil.getUserId()
                                ? true
                                : false);
                b.putString("race", mUserInfo.getRace());
                b.putString("display_ids", displayMedalids);
                b.putString("undisplay_ids", unDisplayMedalids);
                // Flag computed in refreshUserInfo: true only for a single displayed "GY" medal.
                b.putBoolean("null", isNUllMedal);
                startActivityForResult(GzoneActivity.this, UserMedalActivity.class, 0, b);
            }
        } else {
            // getItemAtPosition resolves the position through the list's header wrapper, so the
            // header rows do not shift the track index.
            TrackEntity trackEntity = (TrackEntity) parent.getItemAtPosition(position);
            // Only run-type traces open a detail screen; taps on other trace types do nothing.
            if (trackEntity.getTraceType() == AbsTrackListViewHolder.TYPE_TRACK_RUN) {
                Bundle bundle = new Bundle();
                bundle.putLong("routeId", trackEntity.getRouteId());
                bundle.putLong("userId", trackEntity.getUserId());
                // Builds the share entity from the trace's nickname, mileage, time, route id and
                // city; the timespan is narrowed to int.
                ShareIntentEntity entity = RunUIUtil.initEntity(0, trackEntity.getNickName()
                        , trackEntity.getRecordMileage(),
                        (int) trackEntity.getRecordTimespan(),
                        trackEntity.getTime(),
                        String.valueOf(trackEntity.getRouteId()),
                        trackEntity.getCity());
                bundle.putSerializable("entity", entity);
                startActivity(mContext, RunInfoShowActivity.class,
                        bundle);
            }
        }
    }

    /**
     * Reads mUserInfo without a null check, so callers must ensure the profile is loaded, as the
     * share click does.
     */
    public Bundle putData() {
        Bundle bundle = new Bundle();
        bundle.putString("nickName", mUserInfo.getNickName());
        bundle.putLong("resId", mUserId);
        bundle.putInt("resVersion", mUserInfo.getResVersion());
        bundle.putDouble("totalMileage", mUserInfo.getTotalMileage());
        bundle.putInt("rank", mUserInfo.getRank());
        bundle.putString("userSchool", mUserInfo.getUserSchool());
        bundle.putString("race", mUserInfo.getRace());
        bundle.putInt("from", FriendPickerActivity.FROM_TYPE_FRIEND);
        return bundle;
    }

    //头像logo修改
    private void onChangeHeadImg() {
        // Only the owner can change the head image. Cropping is requested, and the result comes
        // back under GZONE_ACTIVITY_RESULT_FOR_PHOTE.
        if (mUserId == UserUtil.getUserId()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("photo_crop", true);
            startActivityForResult(GzoneActivity.this, PhotoPickActivity.class, GZONE_ACTIVITY_RESULT_FOR_PHOTE, bundle);
        }
    }

    //背景修改
    private void onChangeBgImg() {
        if (mUserId == UserUtil.getUserId()) {
            Bundle b = new Bundle();
            b.putString(
                    "change_photo_item_dialog_content",
                    getResources().getString(
                            R.string.gzone_change_bg_photo));
            // The dialog is shown first, then its button listener is set through a static method;
            // the listener starts the uncropped single-photo picker and dismisses the dialog.
            ChangePhotoItemDialog.show(getSupportFragmentManager(), b);
            ChangePhotoItemDialog.setBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_ChangeBackgroundPhoto);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("photo_crop", false);
                    bundle.putInt("photo_max", 1);
                    startActivityForResult(GzoneActivity.this, PhotoPickActivity.class, GZONE_BG_RESULT_FOR_PHOTO, bundle);
                    ChangePhotoItemDialog.dismissDialog();
                }

            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch is chosen by result code alone, whatever the request code, so it is checked
        // before the photo branches.
        if (resultCode == UserMedalActivity.RESULT_SUCCESS && data != null) {
            String display = data.getStringExtra("display_m");
            List<String> medalUrlList = new ArrayList<String>();
            // Expects a non-null comma list. Example: "100001,800002" gives icon type 1 for the
            // first id and type 2 for the second, which starts with "8".
            String[] displayArray = display.split(",");
            for (int i = 0; i < displayArray.length; i++) {
                medalUrlList.add(ImageUrlUtil.getMedalIconUrl(displayArray[i].startsWith("8") ? 2
                        : 1, displayArray[i]));
            }
            int size = displayArray.length;
            setChangeAdapter(size, medalUrlList);
            // Rebuilds the display and undisplay id strings so the next medal-screen launch
            // reflects the new choice.
            splitMedalidsDisOrUn(displayArray);
        } else if (requestCode == GZONE_ACTIVITY_RESULT_FOR_PHOTE && data != null) {
            if (mUserInfo != null) {
                String mHeadImageUrl = data.getStringExtra("photo_result");
                ImageLoaderUtil.displayHeadDefault("file://" + mHeadImageUrl, mUserInfo.getGender(), imgHead);
                ImageUploadUtil.uploadUserHead(mContext, AppContext.getInstance().getUserId_2(), mHeadImageUrl, new HttpResponeListener<AlterHeadResp>() {

                    @Override
                    public void responeData(AlterHeadResp object) {
                        if (object != null && object.getStatus() == 0) {
                            // On status 0, the returned id is stored as the head image version in
                            // preferences.
                            AppContext.getInstance().getPreUtils().put("settings_head_img_version", object.getId());
                            showToast("修改头像成功");
                        }
                    }

                });
            }
        } else if (requestCode == GZONE_BG_RESULT_FOR_PHOTO && data != null) {
            // Same pattern for the background: show the local file, then upload it; only a success
            // toast follows.
            String mHeadImageUrl = data.getStringExtra("photo_result");
            ImageLoaderUtil.displayImage("file://" + mHeadImageUrl, gzoneBg, R.drawable.gzone_user_info_background);
            ImageUploadUtil.uploadGzoreBgImage(mContext, AppContext.getInstance().getUserId_2(), mHeadImageUrl, new HttpResponeListener<AlterHeadResp>() {

                @Override
                public void responeData(AlterHeadResp object) {
                    if (object != null && object.getStatus() == 0) {
                        showToast("修改背景成功");
                    }
                }

            });

        } else if (resultCode == GzoneSettingsActivity.DELETE_RESULT_SUCCESS) {
            // 刷新个人动态及个人信息
            mTrackAdapter.clearData();
            // After a delete in the space settings, the tracks are cleared and the profile and
            // auth are reloaded. The result is also passed on to this activity's caller.
            initUserInfo();
            initUserAuthInfo();
            this.setResult(GzoneSettingsActivity.DELETE_RESULT_SUCCESS);
        } else if (resultCode == SettingActivity.ALERT_SETTINGS_SUCCESS) {
            // A settings change reloads only the profile header.
            initUserInfo();
        }
    }


    /**
     * Receives the outcome of a friend application from the apply header.
     */
    private UserApplyView.OnApplyFrinedListener applyForFrinedListener = new UserApplyView.OnApplyFrinedListener() {

        public void onApply(int result) {
            // Any apply outcome marks the space as changed, so onBackPressed reports RESULT_OK.
            isChange = true;
            switch (result) {
                case UserApplyView.OnApplyFrinedListener.APPLY_SUCCESS:
                    // On success, the apply header is removed and the profile and auth are
                    // reloaded; if the new auth says isFriend 2, setAuthInfos then loads the
                    // tracks.
                    plvGzone.getRefreshableView().removeHeaderView(userApplyView);
                    initUserInfo();
                    initUserAuthInfo();
                    break;
                case UserApplyView.OnApplyFrinedListener.APPLY_CHECK:
                    userApplyView.setWaitCheckState();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 好友验证
     */
    private PersonnalAuthResp mPersonalAuth = null;
    /**
     * Set only by the apply listener; read by onBackPressed.
     */
    private boolean isChange;
    /**
     * Set in refreshUserInfo and passed to the medal screen as "null".
     */
    private boolean isNUllMedal = false;

    /**
     * Width in dp is size*60 plus (size-1)*5 gaps. Example: 3 medals give 180+10 = 190 dp, centred
     * with a 15 dp top margin.
     */
    private void setChangeAdapter(int size, List<String> medalUrlList) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // With no medals, the grid keeps its previous layout params and only its data is replaced
        // by the empty list.
        if (size != 0) {
            layoutParams.width = ScreenUtil.dp2px(mContext, size * 60 + (size - 1) * 5);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = ScreenUtil.dp2px(this, 15);
            gvMedal.setLayoutParams(layoutParams);
        }
        medalAdapter.setData(medalUrlList);
    }

    /**
     * Maps the six-character ids returned by the medal screen back to the full stored ids. Every
     * other stored id goes into the undisplay list; nothing happens until the profile is loaded.
     */
    private void splitMedalidsDisOrUn(String[] disStr) {
        if (mUserInfo != null) {
            StringBuilder disBuilder = new StringBuilder();
            StringBuilder unDisBuilder = new StringBuilder();
            String displayIds = mUserInfo.getMedalList().getDisplayIds();
            String unDisplayIds = mUserInfo.getMedalList().getUnDisplayIds();
            // Both stored strings are joined and split on commas into one list of candidate full
            // ids.
            List<String> oldLists = new ArrayList<String>(Arrays.asList((displayIds + unDisplayIds).split(",")));
            List<String> disLists = new ArrayList<String>(Arrays.asList(disStr));
            List<String> unDisLists = new ArrayList<String>();
            for (String oldList : oldLists) {
                // Entries of six characters or fewer, such as empty split pieces, are skipped.
                if (oldList.length() > 6) {
                    if (disLists.contains(oldList.substring(0, 6))) {
                        // The full id is inserted at the prefix's index, which pushes the prefix
                        // one place down; remove then drops that prefix, so order is kept.
                        // Example: dis ["234567"] plus stored "234567CD" gives ["234567CD"].
                        disLists.add(disLists.indexOf(oldList.substring(0, 6)), oldList);
                        disLists.remove(oldList.substring(0, 6));
                    } else {
                        // Ids that were not chosen go to the undisplay list once each. A second
                        // stored id with an already-replaced prefix also lands here.
                        if (!unDisLists.contains(oldList)) {
                            unDisLists.add(oldList);
                        }
                    }
                }
            }
            for (String s : disLists) {
                disBuilder.append(s);
                disBuilder.append(",");
            }
            for (String s : unDisLists) {
                unDisBuilder.append(s);
                unDisBuilder.append(",");
            }
            // Both strings end with a trailing comma, for example "234567CD,".
            displayMedalids = disBuilder.toString();
            unDisplayMedalids = unDisBuilder.toString();
        }
    }

    @Override
    protected void onTitleBackPressed() {
        // The title-bar back button goes through onBackPressed so the result code is set the same
        // way.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned only after a friend-apply outcome. Otherwise, no result is set
        // here before finishing.
        if (isChange) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
