/*
 * Shows one route-library entry as a scrolling list: a map header, an info header and a paged list
 * of recorded tracks, with pull-to-refresh and load-more. initData reads the route id from the
 * intent and calls requestRouteDetail, which fires two independent requests: the detail callback
 * stores mRouteDetail and fills the headers, and the track callback appends pages to
 * mTrackAdapter. Most click handlers act only once mRouteDetail is set. The screen also lets the
 * user wish for the route through addRoute, mark it as the current route through RouteUtil, and
 * open child screens whose results trigger reloads.
 */
package com.neusoft.gbzydemo.ui.activity.route;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.route.RouteDetail;
import com.neusoft.gbzydemo.entity.json.route.RouteTrackList;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendPickerActivity;
import com.neusoft.gbzydemo.ui.activity.qrcode.GenerateQRcodeActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.fragment.route.RouteMapViewFragment;
import com.neusoft.gbzydemo.ui.view.holder.route.RouteTrackListViewHolder;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.route.RouteUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 路线详情
 * 
 */
public class RouteDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		SettingsItemView.OnSettingsItemClickListener {
	/**
	 * Pull-to-refresh container; its refresh calls requestRouteDetail(true), and the detail
	 * callback ends the refresh animation.
	 */
	protected PtrFrameLayout ptr;
	private PullToLoadMoreListView plvRouteDetail;
	private TextView txtRouteType, txtRouteDist;
	private TextView txtName, txtLength, txtStartPlace, txtEndPlace;
	private RatingBar ratbLeve;
	private TextView txtHeatheLevel, txtSafeLevel, txtVacationLevel, txtSecretLevel;
	private TextView txtWantedCount, txtAlbumCount, txtSelectedCount;

	private LinearLayout linAddRoute;
	private TextView txtWanted;

	private ImageView imgEdit, imgCreator, imgAlbum;

	private TextView txtMore;

	private Button btnSelectRoute;

	private GridView gvSelected;

	private LinearLayout linComment;

	private Button btnStartRoute;

	private SettingsItemView routelibQRcode;

	private SelectedUserAdapter mSelectedUserAdapter;

	private CommonAdapter mTrackAdapter;

	protected RouteMapViewFragment runinfoMap;
	protected long mRouteLibId;
	private RouteDetail mRouteDetail;

	/**
	 * Page size for track requests; a page shorter than this marks the list as having no more
	 * data.
	 */
	private static final int PAGESIZE = 10;

	/**
	 * Request code shared by the album and comment screens, so either one returning RESULT_OK
	 * reloads detail and tracks.
	 */
	private final int ACTIVITY_RESULT_FOR_COMMENT = 0x1003;
	/**
	 * Used both as the request code for the edit screen and as the result code this activity sets
	 * to tell its own caller that the route changed.
	 */
	public static final int ACTIVITY_RESULT_FOR_EDIT = 0x1002;

	/**
	 * True when this route id equals the one RouteUtil holds as current; it picks between the
	 * cancel and start actions and the start button's label.
	 */
	private boolean isSelected;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_route_detail);
	}

	@Override
	protected void initView() {
		initTitle("路线详情", R.drawable.icon_share);
		// 初始化下拉刷新
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
		// The default header is both the visible header view and a UI handler, so it follows the
		// pull and refresh states.
		ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
		ptr.setHeaderView(header);
		ptr.addPtrUIHandler(header);
		ptr.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestRouteDetail(true);
			}
		});

		plvRouteDetail = (PullToLoadMoreListView) findViewById(R.id.plv_detail);
		// Starts as true so the first scroll to the bottom can request the next page;
		// loadRouteTrack turns it off after a short page.
		plvRouteDetail.setHasMore(true);
		plvRouteDetail.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				loadRouteTrack(false);

			}
		});
		plvRouteDetail.setFadingEdgeLength(0);
		plvRouteDetail.setVerticalFadingEdgeEnabled(false);

		// Header views are added here, before setAdapter below, which keeps the list valid on
		// ListView versions that reject headers after the adapter is set.
		initRouteDetailView();

		// Track rows are bound by RouteTrackListViewHolder; the adapter's count is also the offset
		// for the next page request.
		mTrackAdapter = new CommonAdapter<>(this, RouteTrackListViewHolder.class);
		plvRouteDetail.setAdapter(mTrackAdapter);
	}

	/**
	 * 创建路线详情
	 */
	private void initRouteDetailView() {
		// initialize map view
		View viewMap = LayoutInflater.from(this).inflate(R.layout.view_child_map, null);
		// The transparent overlay on the map takes the click and opens the full map screen, so the
		// embedded map fragment does not handle it.
		viewMap.findViewById(R.id.txt_route_map_overlay).setOnClickListener(this);
		txtRouteType = (TextView) viewMap.findViewById(R.id.txt_route_type);
		txtRouteDist = (TextView) viewMap.findViewById(R.id.txt_route_distance);

		runinfoMap = new RouteMapViewFragment();
		instantiateFrament(R.id.frg_map, runinfoMap);

		// Added as a non-selectable header so it scrolls with the track list but cannot be clicked
		// as a list item.
		plvRouteDetail.addHeaderView(viewMap, null, false);

		// initialize images and infos
		View view = LayoutInflater.from(this).inflate(R.layout.view_route_detail_infos, null);
		txtName = (TextView) view.findViewById(R.id.txt_route_name);
		txtLength = (TextView) view.findViewById(R.id.txt_route_length);
		ratbLeve = (RatingBar) view.findViewById(R.id.ratb_level);
		txtStartPlace = (TextView) view.findViewById(R.id.txt_start_place);
		txtEndPlace = (TextView) view.findViewById(R.id.txt_end_place);
		txtHeatheLevel = (TextView) view.findViewById(R.id.heath_level);
		txtSafeLevel = (TextView) view.findViewById(R.id.safe_level);
		txtVacationLevel = (TextView) view.findViewById(R.id.vacation_level);
		txtSecretLevel = (TextView) view.findViewById(R.id.secret_level);
		imgCreator = (ImageView) view.findViewById(R.id.img_creator);
		imgCreator.setOnClickListener(this);

		imgAlbum = (ImageView) view.findViewById(R.id.img_route_album);
		imgAlbum.setOnClickListener(this);
		txtAlbumCount = (TextView) view.findViewById(R.id.txt_album_count);

		// This header button has the same id as btnStartRoute, so its clicks go to the same
		// start/cancel branch in onClick.
		btnSelectRoute = (Button) view.findViewById(R.id.btn_start_route);
		btnSelectRoute.setOnClickListener(this);
		txtSelectedCount = (TextView) view.findViewById(R.id.txt_selected_count);
		gvSelected = (GridView) view.findViewById(R.id.gv_user_selected);
		mSelectedUserAdapter = new SelectedUserAdapter(this);
		gvSelected.setAdapter(mSelectedUserAdapter);
		gvSelected.setOnItemClickListener(this);

		routelibQRcode = (SettingsItemView) view.findViewById(R.id.routelib_qrcode);
		routelibQRcode.setOnSettingsItemClickListener(this);
		txtMore = (TextView) view.findViewById(R.id.txt_more);
		txtMore.setOnClickListener(this);

		imgEdit = (ImageView) view.findViewById(R.id.img_edit);
		imgEdit.setOnClickListener(this);
		plvRouteDetail.addHeaderView(view, null, false);

		// Views from here on come from the activity layout, not from the inflated header.
		linAddRoute = (LinearLayout) findViewById(R.id.lin_add_route);
		linAddRoute.setOnClickListener(this);
		txtWanted = (TextView) findViewById(R.id.txt_route_wanted);
		txtWantedCount = (TextView) findViewById(R.id.txt_wanted_count);

		linComment = (LinearLayout) findViewById(R.id.lin_comment);
		linComment.setOnClickListener(this);

		btnStartRoute = (Button) findViewById(R.id.btn_start_route);
		btnStartRoute.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// Falls back to 0 when the intent carries no id.
		mRouteLibId = getIntent().getLongExtra("route_lib_id", 0);

		requestRouteDetail(false);

		runinfoMap.setRouteLibId(mRouteLibId);

		// Set only after requestRouteDetail has been called; the requests finish asynchronously,
		// so setDetailInfos reads this value when the detail arrives.
		isSelected = (RouteUtil.getCurrRoute() == mRouteLibId);
		/**
		 * 扫描二维码过来的
		 */
		if ("from_qrcode".equals(getIntent().getStringExtra("from_qrcode"))) {
			// A route opened from a scanned QR code is wished for at once; addRoute needs only
			// mRouteLibId, not the loaded detail.
			onRouteAdd();
		}

	}

	/**
	 * 请求路线详情和路径
	 */
	protected void requestRouteDetail(boolean isRefresh) {
		// Detail and tracks load independently, and either one may finish first.
		loadRouteDeataiInfo(isRefresh);
		loadRouteTrack(isRefresh);
	}

	private void loadRouteDeataiInfo(final boolean isRefresh) {
		// The second argument is the negation of isRefresh: a pull-to-refresh passes false and the
		// first load passes true.
		new HttpRouteApi(this).getDetailRouteLib(mRouteLibId, !isRefresh, new HttpResponeListener<RouteDetail>() {

			@Override
			public void responeData(RouteDetail routeDetail) {
				// The refresh animation is stopped even when the response is null, so a failed
				// refresh does not leave the spinner running.
				if (isRefresh)
					ptr.refreshComplete();
				if (routeDetail != null) {
					mRouteDetail = routeDetail;
					setDetailInfos();
				}
			}
		});
	}

	/**
	 * 获取路线轨迹 加载更多
	 */
	private void loadRouteTrack(final boolean reload) {
		// Offset paging: on reload the start is 0; otherwise it is the number of rows already
		// loaded. For example, after two full pages the count is 20, so the next request starts at
		// 20.
		int start = reload ? 0 : mTrackAdapter.getCount();
		new HttpRouteApi(this).getRouteLibTraceList(mRouteLibId, start, PAGESIZE, reload,
				new HttpResponeListener<RouteTrackList>() {

					@Override
					public void responeData(RouteTrackList routeTrackEntity) {
						// Called before the null check so that a failed page still ends the
						// load-more state.
						plvRouteDetail.loadMoreComplete();
						if (routeTrackEntity != null) {
							if (reload) {
								// Old rows are dropped only once the reloaded first page has
								// arrived, so the list is not blank while the request is in
								// flight.
								mTrackAdapter.clearData(false);
								plvRouteDetail.setHasMore(true);
							}
							mTrackAdapter.addData(routeTrackEntity.getTraceList());
							// For example, a page of 7 rows with PAGESIZE 10 ends paging. A page
							// of exactly 10 leaves paging on, and the next request may return an
							// empty page.
							if (routeTrackEntity.getTraceList().size() < PAGESIZE)
								plvRouteDetail.setHasMore(false);
						}
					}
				});

	}

	/**
	 * 显示详情
	 */
	private void setDetailInfos() {
		txtName.setText(mRouteDetail.getRouteName());
		// Length is divided by 1000.0 before formatting, so a length of 12345 is shown from
		// 12.345.
		txtLength.setText(DecimalUtil.format2decimal(mRouteDetail.getLength() / 1000.0));
		ratbLeve.setRating(mRouteDetail.getStarLevel());
		txtStartPlace.setText(mRouteDetail.getSplace());
		txtEndPlace.setText(mRouteDetail.getEplace());
		txtHeatheLevel.setText(String.format("绿色指数 %s", mRouteDetail.getLsLevel()));
		txtSafeLevel.setText(String.format("安全指数 %s", mRouteDetail.getAqLevel()));
		txtVacationLevel.setText(String.format("度假指数 %s", mRouteDetail.getDjLevel()));
		txtSecretLevel.setText(String.format("私密指数 %s", mRouteDetail.getSmLevel()));

		String creatorUrl = ImageUrlUtil.getUserHeadUrl(mRouteDetail.getfUserId(), mRouteDetail.getfImgVer());
		ImageLoaderUtil.displayHeadDefault(creatorUrl, "", imgCreator);

		txtSelectedCount.setText(String.format("%d人跑过", mRouteDetail.getRunCount()));
		// The "more runners" link is hidden when nobody has run the route.
		txtMore.setVisibility(mRouteDetail.getRunCount() == 0 ? View.GONE : View.VISIBLE);
		txtAlbumCount.setText(mRouteDetail.getmRLibsize() + "");
		mSelectedUserAdapter.setData(mRouteDetail.getmRLibList());

		txtWantedCount.setText("(" + mRouteDetail.getWishCount() + ")");
		// The wish area stays clickable only while the user has not wished for the route
		// (isWishRun 0).
		linAddRoute.setEnabled(mRouteDetail.getIsWishRun() == 0);
		txtWanted.setEnabled(mRouteDetail.getIsWishRun() == 0);
		// The edit icon appears only when the server reports this user as the owner (isOwner 1).
		imgEdit.setVisibility(mRouteDetail.getIsOwner() == 1 ? View.VISIBLE : View.GONE);

		txtRouteType.setText(RouteUtil.getRouteType(mRouteDetail.getTag()));
		txtRouteDist.setText(DecimalUtil.format2decimal(mRouteDetail.getDist()));

		// The label follows isSelected, which is the local current-route state and not a value
		// from the server.
		btnStartRoute.setText(isSelected ? "取消" : "启用路线");
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		// Every branch checks mRouteDetail first, so taps made before the detail loads do nothing.
		if (id == R.id.txt_more) {
			if (mRouteDetail != null)
				onRouteSelectedCountMoreAction();
		} else if (id == R.id.lin_add_route) {
			if (mRouteDetail != null)
				onRouteAdd();
		} else if (id == R.id.lin_comment) {
			if (mRouteDetail != null)
				onRouteCommentAction();
		} else if (id == R.id.img_creator) {
			if (mRouteDetail != null)
				UserUtil.gotoUserZone(this, mRouteDetail.getfUserId());
		} else if (id == R.id.img_edit) {
			if (mRouteDetail != null)
				onRouteEditAction();
		} else if (id == R.id.txt_route_map_overlay) {
			if (mRouteDetail != null)
				onRouteMapDetailAction();
		} else if (id == R.id.btn_start_route) {
			if (mRouteDetail != null) {
				// The same button toggles: cancel when this route is current, otherwise start.
				if (isSelected)
					onCancelRouteAction();
				else
					onStartRouteAction();
			}
		} else if (id == R.id.img_route_album) {
			if (mRouteDetail != null)
				onRouteAlbumAction();
		}
	}

	/**
	 * 查看路线相册
	 */
	private void onRouteAlbumAction() {
		Bundle bundle = new Bundle();
		// The album is always opened as editable. It uses the comment request code, so a RESULT_OK
		// return reloads this screen.
		bundle.putBoolean("isEditable", true);
		bundle.putLong("resId", mRouteLibId);
		startActivityForResult(this, RouteAlbumActivity.class, ACTIVITY_RESULT_FOR_COMMENT, bundle);
	}

	/**
	 * 取消路线
	 */
	private void onCancelRouteAction() {
		// Cancelling changes only local state and RouteUtil's saved route; no request is sent.
		isSelected = false;
		btnStartRoute.setText("启用路线");
		RouteUtil.cancelCurrRoute();
	}

	/**
	 * 启用路线
	 */
	private void onStartRouteAction() {
		if (ObjectUtil.isNullOrEmpty(mRouteDetail)) {
			showToast("启用路线失败，请稍后再试");
			return;
		}

		// A user who has neither wished for nor owns the route is first added through addRoute.
		// Only a non-null result marks the wish locally and goes on to startRoute.
		if ((mRouteDetail.getIsWishRun() == 0) && (mRouteDetail.getIsOwner() == 0)) {
			addRoute(new HttpResponeListener() {

				@Override
				public void responeData(Object result) {
					if (result != null) {
						mRouteDetail.setIsWishRun(1);
						startRoute();
					} else {
						showToast("启用路线失败，请稍后再试");
					}
				}
			});
		} else {
			startRoute();
		}

	}

	/**
	 * Marks this route as current in RouteUtil before asking whether to run now; answering no
	 * still leaves the route selected.
	 */
	private void startRoute() {
		isSelected = true;
		btnStartRoute.setText("取消");
		RouteUtil.saveCurrRoute(mRouteLibId);

		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.alert_dialog);
		alertDialog.setMessage("启用路线成功，现在去跑步？");
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// The positive button hands the route id to RouteUtil.startRoute to begin a run.
				RouteUtil.startRoute(mContext, mRouteLibId);
			}
		});

		alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.create().dismiss();
			}
		});

		alertDialog.create().show();
	}

	/**
	 * 查看路线大图
	 */
	private void onRouteMapDetailAction() {
		if (mRouteDetail != null) {
			Bundle b = new Bundle();
			b.putLong("route_lib_id", mRouteLibId);
			b.putLong("userId", mRouteDetail.getfUserId());
			b.putBoolean("isSelect", isSelected);
			startActivity(this, RouteMapDetailActivity.class, b);
		}
	}

	/**
	 * 编辑路线
	 */
	private void onRouteEditAction() {
		if (mRouteDetail != null) {
			Bundle bundle = new Bundle();
			bundle.putLong("route_lib_id", mRouteLibId);
			bundle.putString("route_name", mRouteDetail.getRouteName());
			bundle.putBoolean("route_public", mRouteDetail.getIsPublic() == 0);
			bundle.putInt("route_tag", mRouteDetail.getTag());

			startActivityForResult(this, RouteEditActivity.class, ACTIVITY_RESULT_FOR_EDIT, bundle);
		}
	}

	/**
	 * 加入
	 */
	private void onRouteAdd() {
		// Passes no listener, so on this path only the on-screen wish count and wish state change.
		addRoute(null);
	}

	private void addRoute(final HttpResponeListener listener) {
		// The work happens in onSuccess, which receives the raw response text; responeData is left
		// empty.
		HttpRouteApi.getInstance(mContext).toRunRouteLib(mRouteLibId, new HttpResponeListener() {

			@Override
			public void responeData(Object t) {
			}

			@Override
			public void onSuccess(String content) {
				if (content != null) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						int wishCount = jsonObject.getInt("wishCount");
						// A positive wishCount counts as success and a non-positive one as
						// failure. On null content the listener is never called, so the caller
						// gets no callback at all.
						if (wishCount > 0) {
							// The server's wishCount replaces the shown count, and the wish area
							// is disabled so the same user cannot wish twice.
							txtWantedCount.setText("(" + wishCount + ")");
							linAddRoute.setEnabled(false);
							txtWanted.setEnabled(false);
							// Tells this activity's caller that the route changed, using the same
							// result code as an edit.
							setResult(ACTIVITY_RESULT_FOR_EDIT);
							if (listener != null)
								listener.responeData(content);
						} else {
							if (listener != null)
								listener.responeData(null);
						}
					} catch (Exception e) {
						// A missing "wishCount" key or malformed JSON ends up here and is reported
						// to the listener as a failure (null).
						e.printStackTrace();
						if (listener != null)
							listener.responeData(null);
					}
				}
			}
		});
	}

	/**
	 * 评论
	 */
	private void onRouteCommentAction() {
		Bundle bundle = new Bundle();
		bundle.putLong("route_lib_id", mRouteLibId);
		startActivityForResult(this, RouteCommentActivity.class, ACTIVITY_RESULT_FOR_COMMENT, bundle);
	}

	/**
	 * 查看路线更多使用者
	 */
	private void onRouteSelectedCountMoreAction() {
		Bundle bundle = new Bundle();
		bundle.putLong("route_lib_id", mRouteLibId);
		startActivity(this, RouteSelectedListActivity.class, bundle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Album and comment screens share this request code. The detail is reloaded without the
		// refresh flag and the tracks are reloaded from the first page.
		if (requestCode == ACTIVITY_RESULT_FOR_COMMENT && resultCode == RESULT_OK) {
			loadRouteDeataiInfo(false);
			loadRouteTrack(true);
		} else if ((requestCode == ACTIVITY_RESULT_FOR_EDIT) && (resultCode == RESULT_OK)) {
			// Passes the edit result on to this activity's own caller before reloading the detail;
			// tracks are not reloaded on this path.
			setResult(ACTIVITY_RESULT_FOR_EDIT);
			loadRouteDeataiInfo(false);
		}
	}

	/**
	 * 用户头像列表
	 * 
	 */
	private class SelectedUserAdapter extends CommonAdapter<RouteDetail.RList> {

		public SelectedUserAdapter(Context context) {
			super(context);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Standard view-holder reuse: a new row is inflated only when no recycled view is
			// given; otherwise the holder is taken from the view's tag.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_griditem_img, null);
				holder.imgHead = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// Each avatar URL is built from the user id and the image version.
			String url = ImageUrlUtil.getUserHeadUrl(mData.get(position).getmUserId(), mData.get(position).getmImgVer());
			ImageLoaderUtil.displayHeadDefault(url, "", holder.imgHead);

			return convertView;
		}

		@Override
		public void setData(List<RouteDetail.RList> friendList) {
			// Replaces the list reference rather than copying it, then redraws the grid.
			mData = friendList;
			notifyDataSetChanged();
		}

		private class ViewHolder {
			public ImageView imgHead;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only clicks on the runner grid are handled here; other views report clicks through
		// onClick.
		if (parent.getId() == R.id.gv_user_selected) {
			// The clicked runner's user id opens that user's zone.
			RouteDetail.RList user = mSelectedUserAdapter.getItem(position);
			UserUtil.gotoUserZone(mContext, user.getmUserId());
		}

	}

	@Override
	protected void onRightActionPressed() {
		super.onRightActionPressed();
		if (ObjectUtil.isNullOrEmpty(mRouteDetail))
			return;
		startActivity(mContext, FriendPickerActivity.class, putData());
	}

	/**
	 * Needs mRouteDetail to be loaded; onRightActionPressed checks this before calling it.
	 */
	public Bundle putData() {
		Bundle bundle = new Bundle();

		// 跳转到好友选择页面传递的参数
		bundle.putString("routeLibName", mRouteDetail.getRouteName());
		bundle.putLong("resId", mRouteDetail.getRouteLibId());

		// 显示相关的数据
		bundle.putLong("route_id", mRouteDetail.getRouteId());
		bundle.putString("start_place", mRouteDetail.getSplace());
		bundle.putString("end_place", mRouteDetail.getEplace());
		// Length uses the same kilometre conversion as the detail view, e.g. 12345 becomes 12.345
		// before formatting.
		bundle.putString("length", DecimalUtil.format2decimal((mRouteDetail.getLength()) / 1000.0));
		bundle.putString("route_tag", RouteUtil.getRouteType(mRouteDetail.getTag()));
		bundle.putFloat("start_level", mRouteDetail.getStarLevel());
		bundle.putInt("run_count", mRouteDetail.getRunCount());

		// 上一个Activity请求好友信息的标识
		bundle.putInt("from", FriendPickerActivity.FROM_TYPE_ROUTELIB);
		return bundle;
	}

	@Override
	public void onSettingsItemClick(SettingsItemView v) {
		// Only the QR-code item is handled, and only after the detail has loaded, because
		// putQRData reads mRouteDetail.
		if (v.getId() == R.id.routelib_qrcode && mRouteDetail != null) {
			startActivity(this, GenerateQRcodeActivity.class, putQRData());
		}

	}

	private Bundle putQRData() {
		Bundle bundle = new Bundle();
		// Selects the route-library kind of QR code; the route name is passed under the
		// "nick_name" key.
		bundle.putInt("generate_qrcode", GenerateQRcodeActivity.ROUTELIB_QRCODE);
		bundle.putString("nick_name", mRouteDetail.getRouteName());
		bundle.putLong("qrcode_id", mRouteDetail.getRouteLibId());
		bundle.putLong("route_id", mRouteDetail.getRouteId());

		return bundle;
	}

}
