/*
 * Shows one club's detail screen: a header with cover, avatar, level, distance, counts, badges and
 * medals sits on top of a pull-to-refresh list of the club's tracks. On start, list data passed in
 * the intent fills the header at once, and then refresh() sends the detail and medal requests.
 * When the detail arrives it is stored in mClubDetail, and the screen either adds an apply header
 * for non-members or loads the first page of tracks for members. Most click handlers wait for
 * mClubDetail and block member-only screens through isJoin. Child screens that return RESULT_OK
 * trigger a refresh and set isChange, which onBackPressed reports to the caller.
 */
package com.neusoft.gbzydemo.ui.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.db.dao.ChatMsgDao;
import com.neusoft.gbzydemo.entity.ClubListEntity;
import com.neusoft.gbzydemo.entity.json.club.ClubDetailResp;
import com.neusoft.gbzydemo.entity.json.club.ClubFriendResp;
import com.neusoft.gbzydemo.entity.json.club.MedalDisplayResp;
import com.neusoft.gbzydemo.entity.json.track.TraceDisplayResponse;
import com.neusoft.gbzydemo.entity.json.user.AlterHeadResp;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.receiver.JpushReceiver;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.album.AlbumActivity;
import com.neusoft.gbzydemo.ui.activity.common.medal.ClubMedalActivity;
import com.neusoft.gbzydemo.ui.activity.common.photoup.PhotoPickActivity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendPickerActivity;
import com.neusoft.gbzydemo.ui.activity.live.room.LiveRoomActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.adapter.track.TrackAdapter;
import com.neusoft.gbzydemo.ui.fragment.dialog.ChangePhotoItemDialog;
import com.neusoft.gbzydemo.ui.fragment.dialog.GuideDialogFragment;
import com.neusoft.gbzydemo.ui.view.club.ClubApplyView;
import com.neusoft.gbzydemo.ui.view.holder.user.MedalViewHolder;
import com.neusoft.gbzydemo.utils.AnimationController;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.club.ClubUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUploadUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部详情
 */
public class ClubDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	/**
	 * Page size for every track request. A page shorter than this turns load-more off, because no
	 * further page is expected.
	 */
	private final int PAGE_SIZE = 10;
	/**
	 * Optional serialized ClubListEntity. It is used only to pre-fill the header before the detail
	 * response arrives.
	 */
	public static final String INTENT_CLUB = "club_list_entity";
	/**
	 * Club id extra. It is read as a long that defaults to 0 when absent, and every request uses
	 * it.
	 */
	public static final String INTENT_CLUB_ID = "club_id";
	/**
	 * Read into mStartFrom, defaulting to CLUB_START_FROM_CLUB_LIST. It is only forwarded to the
	 * settings screens.
	 */
	public static final String INTENT_START_FROM = "intent_start_from";
	public static final int CLUB_START_FROM_CLUB_LIST = 0;
	public static final int CLUB_START_FROM_RUNTH = 1;
	public static final int CLUB_START_FROM_USER = 2;

	/**
	 * Request code for child screens whose RESULT_OK triggers a refresh. The same value is also
	 * the result code onBackPressed sets when isChange is true.
	 */
	public static final int ACTIVITY_RESULT_FOR_CLUB_CHANGE = 0x01;
	/**
	 * Request code for the medal screen. Its result carries the comma-separated "display_m" extra
	 * read in onActivityResult.
	 */
	public static final int ACTIVITY_RESULT_FOR_MEDAL = 0x02;
	/**
	 * Request code for the photo picker that replaces the cover. Its result path is uploaded only
	 * when mClubDetail is loaded.
	 */
	public static final int ACTIVITY_RESULT_FOR_COVER = 0x03;
	protected long mClubId;
	private int mStartFrom;

	private TextView txtName;
	private NeuImageView imgBack;
	private RelativeLayout relTitle;
	private ProgressBar pbLoading;

	private View mViewClubinfo;
	/**
	 * Latest detail response. It stays null until the first non-null response, which is why most
	 * handlers check it before acting.
	 */
	private ClubDetailResp mClubDetail;

	private ImageView imgHead;
	private ImageView imgClubLevel;
	private TextView txtLength;
	private ImageView imgClubg;

	private RelativeLayout linLive;
	private RelativeLayout linMember;
	private RelativeLayout linRunth;
	private RelativeLayout linAlbum;
	private LinearLayout linRank;
	private TextView txtLiveCount;
	private TextView txtMemberCount;
	private TextView txtAlbumCount;
	private TextView txtRunthCount;
	private ImageView imgSettings;
	private PullToRefreshListView plvClub;
	private TrackAdapter mTrackAdapter;
	private ClubApplyView mClubApplyView;
	private ImageView imgGrade;

	private GridView gvMedal;
	private ImageView imgChartMsg;
	private ImageView imgMemberMsg;
	private ImageView imgAlbumMsg;
	private ImageView imgRunthMsg;
	private CommonAdapter medalAdapter;
	/**
	 * Set after a child screen returns RESULT_OK, a join or an apply check. onBackPressed then
	 * returns ACTIVITY_RESULT_FOR_CLUB_CHANGE.
	 */
	private boolean isChange;
	protected ChatMsgDao chatMsgDao;
	private ImageView imgUserShare;
	private int unReadCount = 0;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_club_detail);
	}

	@Override
	protected void initView() {
		initTitle();

		// Must run after initList, because the info view is added as a header to plvClub's inner
		// ListView.
		initList();
		initClubInfos();
	}

	private void initList() {
		plvClub = (PullToRefreshListView) findViewById(R.id.plv_club);
		mTrackAdapter = new TrackAdapter(this);
		plvClub.setAdapter(mTrackAdapter);
		plvClub.clearRefreshHead();
		plvClub.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh();
			}
		});
		plvClub.setLoadMoreEnable(true);
		plvClub.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Puts the list into its loading-more state before the request. loadMoreClubTrack
				// calls onLoadMoreComplete on every path, including when no detail is loaded.
				plvClub.onLoadMore();
				loadMoreClubTrack();
			}
		});

		plvClub.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The title bar turns opaque once scrolling starts, and onScroll makes it
				// transparent again whenever row 0 (the info header) is the first visible row. The
				// bar is therefore see-through only over the cover.
				if (scrollState != SCROLL_STATE_IDLE) {
					relTitle.setBackgroundColor(getResources().getColor(R.color.black_background_2));
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem == 0) {
					relTitle.setBackgroundColor(getResources().getColor(com.neusoft.library.R.color.transparent));
				}
			}
		});
	}

	private void initClubInfos(){
		// Inflated with no parent because it becomes a list header, not part of the content
		// layout.
		mViewClubinfo = LayoutInflater.from(this).inflate(R.layout.view_club_info, null);

		imgHead = (ImageView) mViewClubinfo.findViewById(R.id.img_head);
		imgClubLevel = (ImageView) mViewClubinfo.findViewById(R.id.img_club_level);
		txtLength = (TextView) mViewClubinfo.findViewById(R.id.txt_run_length);

		imgClubg = (ImageView) mViewClubinfo.findViewById(R.id.img_club_bg);
		// Cover taps go to onResetClubConver through onClick. refreshClubInfo later limits
		// clickability to admins.
		imgClubg.setOnClickListener(this);
		imgGrade = (ImageView) mViewClubinfo.findViewById(R.id.img_grade);
		imgGrade.setOnClickListener(this);
		gvMedal = (GridView) mViewClubinfo.findViewById(R.id.gv_medal);
		medalAdapter = new CommonAdapter<>(ClubDetailActivity.this, MedalViewHolder.class);
		gvMedal.setAdapter(medalAdapter);
		gvMedal.setOnItemClickListener(this);
		ListView mListView = plvClub.getRefreshableView();
		// Added as a non-selectable header, so the adapter's count still covers only tracks.
		// loadMoreClubTrack relies on that count as its offset.
		mListView.addHeaderView(mViewClubinfo, null, false);

		imgUserShare = (ImageView) mViewClubinfo.findViewById(R.id.img_user_share);
		imgUserShare.setOnClickListener(this);
		linLive = (RelativeLayout) mViewClubinfo.findViewById(R.id.lin_live);
		linLive.setOnClickListener(this);
		linMember = (RelativeLayout) mViewClubinfo.findViewById(R.id.lin_member);
		linMember.setOnClickListener(this);
		linAlbum = (RelativeLayout) mViewClubinfo.findViewById(R.id.lin_album);
		linAlbum.setOnClickListener(this);
		linRunth = (RelativeLayout) mViewClubinfo.findViewById(R.id.lin_runth);
		linRunth.setOnClickListener(this);
		linRank = (LinearLayout) mViewClubinfo.findViewById(R.id.lin_rank);
		linRank.setOnClickListener(this);

		txtLiveCount = (TextView) mViewClubinfo.findViewById(R.id.txt_live_count);
		txtMemberCount = (TextView) mViewClubinfo.findViewById(R.id.txt_member_count);
		txtAlbumCount = (TextView) mViewClubinfo.findViewById(R.id.txt_album_count);
		txtRunthCount = (TextView) mViewClubinfo.findViewById(R.id.txt_runth_count);

		// 消息
		imgChartMsg = (ImageView) mViewClubinfo.findViewById(R.id.img_chart_notice);
		imgMemberMsg = (ImageView) mViewClubinfo.findViewById(R.id.img_member_notice);
		imgAlbumMsg = (ImageView) mViewClubinfo.findViewById(R.id.img_album_notice);
		imgRunthMsg = (ImageView) mViewClubinfo.findViewById(R.id.img_runth_notice);
	}

	private void initTitle(){
		relTitle = (RelativeLayout) findViewById(R.id.rel_title);
		// Starts transparent to match the state onScroll keeps while the header is at the top.
		relTitle.setBackgroundColor(getResources().getColor(com.neusoft.library.R.color.transparent));
		imgBack = (NeuImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(this);
		txtName = (TextView)findViewById(R.id.txt_name);
		pbLoading = (ProgressBar)findViewById(R.id.pb_loading);
		imgSettings = (ImageView) findViewById(R.id.img_settings);
		imgSettings.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		mClubId = getIntent().getLongExtra(INTENT_CLUB_ID, 0);
		mStartFrom = getIntent().getIntExtra(INTENT_START_FROM, CLUB_START_FROM_CLUB_LIST);

		chatMsgDao = AppContext.getDaoSession().getChatDao();

		// Cached values appear before the network answers. refreshClubInfo overwrites them once
		// the detail arrives.
		setClubCacheInfo();

		refresh();
		
		// Resets the receiver's static notification field each time this screen gets its data.
		JpushReceiver.notification = null;
	}

	private void newComerGuide () {
		// A preference value of 0 shows the guide and then stores 1, so the guide appears only
		// once. It is reached only for members, from refreshClubInfo.
		if (AppContext.getInstance().getPreAppUtils()
				.getInt("guide_model_club_detail", 0) == 0) {
			// 引导图
			GuideDialogFragment.show(getSupportFragmentManager(), GuideDialogFragment.GUIDE_CLUB_DETAIL);
			AppContext.getInstance().getPreAppUtils()
					.put("guide_model_club_detail", 1);
		}
	}

	private void refreshClubInfo(){
		if(mClubDetail.getIsJoin() == 1){
			newComerGuide();
		}
		// Only admins can tap the cover to replace it.
		imgClubg.setClickable(mClubDetail.getIsAdmin() == 1);
		// The cover URL combines the club id with the background version, so a new version gives a
		// new URL to load.
		ImageLoaderUtil.displayImage(ImageUrlUtil.getClubCoverUrl(mClubDetail.getClubId(), mClubDetail.getBackgroundVersion()), imgClubg, R.drawable.icon_club_bg);

		txtName.setText(mClubDetail.getClubName());
		String url = ImageUrlUtil.getClubHeadUrl(mClubDetail.getClubId(), mClubDetail.getAvatarVersion());
		ImageLoaderUtil.displayHead(url, imgHead, R.drawable.icon_club_default);
		imgClubLevel.setImageResource(ClubUtil.getClubLevelRescource(mClubDetail.getClubSumMiles()));
		// Distance is divided by 1000.0 before formatting. For example, 12345 becomes 12.345
		// before format2decimal.
		txtLength.setText(DecimalUtil.format2decimal(mClubDetail.getClubSumMiles()/1000.0));
		
		// This path only shows the chat badge. It is hidden in onLiveAction when chat is opened.
		int unReadCount = chatMsgDao.queryUnReadMsg(mClubId);
		if(unReadCount>0){
			imgChartMsg.setVisibility(View.VISIBLE);
		}

		txtLiveCount.setText(""+ mClubDetail.getLiveCount());
		txtMemberCount.setText(""+ mClubDetail.getMemberCount());
		txtAlbumCount.setText(""+ mClubDetail.getAlbumCount());
		txtRunthCount.setText(""+ mClubDetail.getActivityCount());

		if(chatMsgDao.queryUnReadMsg(mClubId)>0){
			imgChartMsg.setVisibility(View.VISIBLE);
		}

		// Non-member path. It hides the progress bar and adds the apply header once; the null
		// check keeps repeated refreshes from stacking headers. It then turns load-more off and
		// empties the track list.
		if(mClubDetail.getIsJoin() == 0){//未加入俱乐部
			AnimationController.getInstance().slideOutToTop(pbLoading, 400, 0);
			if (mClubApplyView == null) {
				mClubApplyView = new ClubApplyView(this, mClubDetail);
				if(mClubDetail.getIsApplying() == 1){
					mClubApplyView.setWaitCheckState();
				}else if("from_qrcode".equals(getIntent().getStringExtra("from_qrcode"))){
					mClubApplyView.autoAddClub();
				}
				plvClub.getRefreshableView().addHeaderView(mClubApplyView, null, false);
				joinedClub(false);
				mTrackAdapter.clearData();
				mTrackAdapter.notifyDataSetChanged();
			}
		}else if(mClubDetail.getIsJoin() == 1){
			initClubTrack();
		}

	}

	/**     
	 * 缓存加载俱乐部列表的信息至界面
	 */
	private void setClubCacheInfo() {
		ClubListEntity mClubListEntity = (ClubListEntity) getIntent().getSerializableExtra(INTENT_CLUB);
		// With no cached entity the header keeps its layout defaults until the detail arrives.
		if(mClubListEntity != null){
			txtName.setText(mClubListEntity.getClubName());
			String url = ImageUrlUtil.getClubHeadUrl(mClubListEntity.getClubId(), mClubListEntity.getClubAvatarVersion());
			ImageLoaderUtil.displayHead(url, imgHead, R.drawable.icon_club_default);
			imgClubLevel.setImageResource(ClubUtil.getClubLevelRescource(mClubListEntity.getTotalMile()));
			txtLength.setText(DecimalUtil.format2decimal(mClubListEntity.getTotalMile()/1000.0));
		}
	}

	public void refresh() {
		// Shows the progress bar. It is hidden by the non-member branch of refreshClubInfo or by a
		// track request callback.
		AnimationController.getInstance().slideInFromTop(pbLoading, 400, 0);
		requestClubDetail();
		requestClubMedals();
	}

	private void requestClubDetail() {
		HttpClubApi.getInstance(this).getClubDetail(
				mClubId, 
				ClubUtil.getClubTimeLine(mClubId), 
				false, new HttpResponeListener<ClubDetailResp>() {

					@Override 
					public void responeData(ClubDetailResp t) {
						// A null response is ignored, so the previous mClubDetail and header stay
						// as they are.
						if (t != null) {
							mClubDetail = t;
							refreshClubInfo();
						}
					}
				});
	}

	private void requestClubMedals() {
		HttpClubApi.getInstance(this).getDisplayMedal(mClubId, false, new HttpResponeListener<MedalDisplayResp>() {

			@Override
			public void responeData(MedalDisplayResp t) {
				if(t != null && t.getBody() != null){
					// Medal ids come comma-separated. Each entry's first six characters are used,
					// and shorter entries are dropped: "100001a,12" yields one icon URL, for
					// "100001".
					String[] medalArr = t.getBody().getMedalId().split(",");
					List<String> medalUrlList = new ArrayList<>();
					if (medalArr != null) {
						for (String medal : medalArr) {
							if(medal.length() >= 6) {
								String medalId = medal.substring(0, 6);
								medalUrlList.add(ImageUrlUtil.getMedalIconUrl(1, medalId));
							}
						}
					}
					setChangeAdapter(medalUrlList.size(), medalUrlList);
				}
			}

		});
	}

	private void setChangeAdapter(int size, List<String> medalUrlList) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if(size != 0) {
			// Width is 60dp per medal plus 5dp between them; for 3 medals that is 60*3 + 5*2 =
			// 190dp. With size 0 the layout is left unchanged and the adapter gets an empty list.
			layoutParams.width = ScreenUtil.dp2px(mContext, 60*size + (5*(size-1)));
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			layoutParams.topMargin = ScreenUtil.dp2px(this, 15);
			gvMedal.setLayoutParams(layoutParams);
		}
		medalAdapter.setData(medalUrlList);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.img_back) {
			onBackPressed();

		} else if (id == R.id.lin_album) {
			onClubAlbumAction();

		} else if (id == R.id.img_grade) {
			onGradeAnalyseAction();

		} else if (id == R.id.lin_runth) {
			onClubRunthAction();

		} else if (id == R.id.img_settings) {
			onClubSettingsAction();
			
		} else if (id == R.id.img_user_share) {
			onShareAction();

		} else if (id == R.id.lin_member) {
			onClubMemberAction();

		} else if (id == R.id.lin_rank) {
			onRankAction();

		} else if (id == R.id.lin_live) {
			onLiveAction();
			
		} else if (id == R.id.img_club_bg) {
			onResetClubConver();

		}
	}

	private void onResetClubConver () {
		Bundle b = new Bundle();
		// Sets the dialog's text. The button listener is set through a static setter after show.
		b.putString("change_photo_item_dialog_content", getResources().getString(R.string.gzone_change_bg_photo));
		ChangePhotoItemDialog.show(getSupportFragmentManager(), b);
		ChangePhotoItemDialog.setBtnListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_ChangeBackgroundPhoto);
				Bundle bundle = new Bundle();
				// Opens the picker with no crop and at most one photo. The result comes back under
				// ACTIVITY_RESULT_FOR_COVER.
				bundle.putBoolean("photo_crop", false);
				bundle.putInt("photo_max", 1);
				startActivityForResult(ClubDetailActivity.this, PhotoPickActivity.class, ACTIVITY_RESULT_FOR_COVER, bundle);
				ChangePhotoItemDialog.dismissDialog();
			}
		});
	}
	
	private void onLiveAction() {
		if (mClubDetail != null) {
			if (mClubDetail.getIsJoin() == 0) {
				ClubUtil.showJoinNotice(this);
			} else {
				MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo_Chat);
				// CLUB_RESULT_CLICK_NOTICE is set only when an unread badge was actually cleared.
				if (imgChartMsg.getVisibility() == View.VISIBLE) {
					imgChartMsg.setVisibility(View.GONE);
					setResult(ClubActivity.CLUB_RESULT_CLICK_NOTICE);
				}
				// 聊天室		
				Intent intent = new Intent(this, LiveRoomActivity.class);
				// Request code 0 matches no branch in onActivityResult, so the chat screen's
				// result is not acted on here.
				startActivityForResult(intent, 0);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The caller learns of a change only when isChange was set during this visit.
		if(isChange){
			setResult(ACTIVITY_RESULT_FOR_CLUB_CHANGE);
		}
		super.onBackPressed();
	}
	
	private void onClubRunthAction(){
		if(mClubDetail != null){
			if(mClubDetail.getIsJoin() == 0){
				ClubUtil.showJoinNotice(this);
			}else{
				Bundle bundle = new Bundle();
				bundle.putLong("club_id", mClubId);
				// Lets the opened screen know whether the viewer is a club admin.
				bundle.putBoolean("is_club_admin", mClubDetail.getIsAdmin() == 1);
				startActivityForResult(this, ClubRunthActivity.class, ACTIVITY_RESULT_FOR_CLUB_CHANGE, bundle);
			}
		}
	}
	
	private void onShareAction() {
		MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo_Share);
		// Sharing needs the loaded detail, since putData reads its fields and friend list.
		if(!ObjectUtil.isNullOrEmpty(mClubDetail)) {
			startActivity(mContext, FriendPickerActivity.class, putData());
		}

	}

	private void onRankAction() {
		MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo_Rank);
		Bundle bundle = new Bundle();
		bundle.putLong("club_id", mClubId);
		// Rank opens for members and non-members alike and needs only mClubId, not the detail.
		startActivityForResult(this, ClubRankActivity.class, ACTIVITY_RESULT_FOR_CLUB_CHANGE, bundle);
	}

	private void onClubAlbumAction() {
		if(mClubDetail != null){
			if(mClubDetail.getIsJoin() == 0){
				ClubUtil.showJoinNotice(this);
			}else{
				MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo_Photos);
				Bundle bundle = new Bundle();
				// "isAdmin" is put only for admins. A non-empty detail URL picks ClubAlbumActivity
				// and passes it as "intent_video_url"; otherwise AlbumActivity opens.
				if(mClubDetail.getIsAdmin() == 1){
					bundle.putBoolean("isAdmin", true);
				}
				bundle.putBoolean("isEditable", true);
				bundle.putInt("groupId", 4);
				bundle.putLong("resId", mClubDetail.getClubId());
				if(TextUtils.isEmpty(mClubDetail.getUrl())){
					startActivity(mContext, AlbumActivity.class, bundle);
				}else{
					bundle.putString("intent_video_url", mClubDetail.getUrl());
					startActivity(mContext, ClubAlbumActivity.class, bundle);
				}
			}
		}
	}

	private void onGradeAnalyseAction() {
		MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo_Analysis);
		Bundle bundle = new Bundle();
		bundle.putLong("club_id", mClubId);
		startActivity(mContext, ClubGradeAnalyseActivity.class, bundle);
	}

	private void onClubMsgAction() {

	}

	private void onClubMemberAction() {
		if(mClubDetail != null){
			if(mClubDetail.getIsJoin() == 0){
				ClubUtil.showJoinNotice(this);
			}else{
				MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo_Members);
				Bundle bundle = new Bundle();
				
				// The whole detail is passed as Gson JSON. Admins get the management screen,
				// others the read-only member list.
				bundle.putString("club_info", new Gson().toJson(mClubDetail));
				
				if(mClubDetail.getIsAdmin() == 1){
					startActivityForResult(this, ClubMemberManageActivity.class, ACTIVITY_RESULT_FOR_CLUB_CHANGE, bundle);
				}else{
					startActivityForResult(this, ClubMemberActivity.class, ACTIVITY_RESULT_FOR_CLUB_CHANGE, bundle);
				}
				
			}
		}

	}

	private void onClubSettingsAction() {
		if(mClubDetail != null){
			Bundle bundle = new Bundle();
			// Settings receive the same JSON plus the start-from value, with separate screens for
			// admins and members.
			bundle.putString("club_info", new Gson().toJson(mClubDetail));
			bundle.putInt("intent_start_from", mStartFrom);
			if(mClubDetail.getIsAdmin() == 1){
				startActivityForResult(this, ClubSettingsActivity.class, ACTIVITY_RESULT_FOR_CLUB_CHANGE, bundle);
			}else{
				startActivityForResult(this, MemberClubSettingsActivity.class, ACTIVITY_RESULT_FOR_CLUB_CHANGE, bundle);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK for the change request code refreshes and marks isChange. Other results
		// for that code are ignored.
		if (requestCode == ACTIVITY_RESULT_FOR_CLUB_CHANGE && resultCode == RESULT_OK) {
			MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo_Photos_Upload);
			refresh();
			isChange = true;
		} else if (requestCode == ACTIVITY_RESULT_FOR_MEDAL && data != null) {
			// "display_m" ids are used as given, not cut to six characters as in
			// requestClubMedals. The size is the number of comma-separated parts.
			final String display = data.getStringExtra("display_m");
			List<String> medalUrlList = new ArrayList<>();
			String[] displayArray = display.split(",");
			for (int i = 0; i < displayArray.length; i++) {
				medalUrlList.add(ImageUrlUtil.getMedalIconUrl(1, displayArray[i]));
			}
			int size = displayArray.length;
			setChangeAdapter(size, medalUrlList);
		} else if (requestCode == ACTIVITY_RESULT_FOR_COVER && data != null && mClubDetail != null) {
			String coverImageUrl = data.getStringExtra("photo_result");
			// The local file shows at once, before the upload finishes. A toast confirms only when
			// the response status is 0.
			ImageLoaderUtil.displayImage("file://" + coverImageUrl, imgClubg, R.drawable.icon_club_bg);
			ImageUploadUtil.uploadClubCover(mContext, mClubDetail.getClubId(), coverImageUrl, false,
					new HttpResponeListener<AlterHeadResp>() {
						
						@Override
						public void responeData(AlterHeadResp t) {
							if(t != null && t.getStatus() == 0) {
								showToast("修改背景成功");
							}
						}
					});
		}
	}
	
	public void joinedClub(boolean joined){
		// Called with false from the non-member path. With true it turns load-more on and loads
		// the first track page.
		plvClub.setLoadMoreEnable(joined);
		if(joined){
			initClubTrack();
		}
	}

	private void initClubTrack(){
		plvClub.setLoadMoreEnable(true);
		// Requests offset 0. A non-empty response replaces the list, while a null or empty one
		// leaves the current tracks. Either way the progress bar is hidden.
		HttpTrackApi.getInstance(mContext).getClubTracks(mClubDetail.getClubId(), 0, PAGE_SIZE, new HttpResponeListener<TraceDisplayResponse>() {

			@Override
			public void responeData(TraceDisplayResponse t) {
				if(t != null && t.getTraceList() != null && t.getTraceList().size() > 0){
					plvClub.onRefreshComplete();
					mTrackAdapter.clearData();
					mTrackAdapter.addData(t.getTraceList());
					mTrackAdapter.notifyDataSetChanged();
					if(t.getTraceList().size() < PAGE_SIZE){
						plvClub.setLoadMoreEnable(false);
					}
				}
				AnimationController.getInstance().slideOutToTop(pbLoading, 400, 0);
			}
		});
	}

	private void loadMoreClubTrack(){
		if (mClubDetail == null) {
			plvClub.onLoadMoreComplete();
			return;
		}
		// The offset is the number of tracks already shown. After two full pages it is 20, so the
		// next request starts at 20.
		HttpTrackApi.getInstance(mContext).getClubTracks(mClubDetail.getClubId(), mTrackAdapter.getCount(), PAGE_SIZE, new HttpResponeListener<TraceDisplayResponse>() {

			@Override
			public void responeData(TraceDisplayResponse t) {
				plvClub.onLoadMoreComplete();
				if(t != null && t.getTraceList() != null && t.getTraceList().size() > 0){
					mTrackAdapter.addData(t.getTraceList());
					mTrackAdapter.notifyDataSetChanged();
					if(t.getTraceList().size() < PAGE_SIZE){
						plvClub.setLoadMoreEnable(false);
					}
				}
				AnimationController.getInstance().slideOutToTop(pbLoading, 400, 0);
			}
		});
	}
	
	/**
	 * Extras for sharing the club through the friend picker. "from" FROM_TYPE_CLUB and the friend
	 * id list go with the club's display fields.
	 */
	private Bundle putData() {
		// The picker receives FROM_TYPE_CLUB, the club id, the friend id string and the club's
		// display fields. The distance is formatted as in the header.
		Bundle bundle = new Bundle();
		bundle.putInt("from", FriendPickerActivity.FROM_TYPE_CLUB);
		bundle.putLong("resId", mClubDetail.getClubId());
		bundle.putString("picked", getFriendIds());
		bundle.putInt("avatarVersion", mClubDetail.getAvatarVersion());
		bundle.putString("clubName", mClubDetail.getClubName());
		bundle.putString("declaration", mClubDetail.getDeclaration());
		bundle.putString("location", mClubDetail.getClusterPoint());
		bundle.putString("clubSumMiles", DecimalUtil.format2decimal(mClubDetail.getClubSumMiles()/1000.0));

		return bundle;
	}
	
	private String getFriendIds() {
		StringBuilder sb = new StringBuilder();
		// Each id is followed by a comma, so users 5 and 7 give "5,7," with a trailing comma.
		for (ClubFriendResp.ClubFriend item : mClubDetail.getFriendList()) {
			sb.append(item.getUserId()+",");
		}
		return sb.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Medal taps do nothing until the detail has loaded.
		if(ObjectUtil.isNullOrEmpty(mClubDetail)) {
			return;
		}
		switch (parent.getId()) {
		case R.id.gv_medal:
			MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs_ClubsInfo_Medal);
			Bundle b = new Bundle();
			// The extra key "isadamin" is what this screen sends to the medal screen.
			b.putBoolean("isadamin", (mClubDetail.getIsAdmin() == 1));
			b.putLong("clubId", mClubDetail.getClubId());
			startActivityForResult(this, ClubMedalActivity.class, ACTIVITY_RESULT_FOR_MEDAL, b);
			break;

		default:
			break;
		}

	}

	public void onJoinSuccess() {
		isChange = true;
		// The apply header is removed and nulled so refreshClubInfo may add a fresh one if the
		// user is still not a member. The refresh then reloads detail and medals.
		plvClub.getRefreshableView().removeHeaderView(mClubApplyView);
		mClubApplyView = null;
		refresh();
	}

	public void onJoinCheck() {
		// Only flags the change for the caller. No refresh happens, because membership has not
		// changed yet.
		isChange = true;
	}

}
