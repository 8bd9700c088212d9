/*
 * Shows the user's live rooms in a pull-to-refresh list that loads 20 rows per request. Pulling
 * down, tapping the network-error image, and some activity results all go through loadFirstPage,
 * which resets paging before a refreshing load. Scrolling to the end appends the next page
 * instead. loadMyLiveData stops whichever indicator started the load, then either shows the rows
 * or swaps the list for the error image. Tapping a row opens LiveRoomActivity with that room's
 * details.
 */
package com.neusoft.gbzydemo.ui.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.live.MyLiveListResp;
import com.neusoft.gbzydemo.entity.live.ShareLiveIntentEntity;
import com.neusoft.gbzydemo.http.ex.HttpLiveApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.live.room.LiveRoomActivity;
import com.neusoft.gbzydemo.ui.adapter.live.MyClubLiveAdapter;
import com.neusoft.gbzydemo.ui.view.holder.live.MyClubLiveHolder;
import com.neusoft.gbzydemo.utils.EntityIntentUtil;

/**
 * 直播间列表
 */
public class LiveListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private PtrFrameLayout ptrLayout;

	private PullToLoadMoreListView plvLiveList;

	private MyClubLiveAdapter myAdapter;

	/**
	 * Request code for LiveCreateActivity. A RESULT_OK reply triggers a reload.
	 */
	private final int ACTIVITY_REQUEST_CREATE = 1;

	/**
	 * Result code that causes a reload in onActivityResult whatever the request code was.
	 */
	public static final int LIVE_STUDIO_FROM_ROOM = 16;

	private NeuImageView networkImg;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_live_live);
	}

	@Override
	protected void initView() {
		initTitle("直播间", R.drawable.img_btn_create);
		ptrLayout = (PtrFrameLayout) findViewById(R.id.ptr_layout);
		plvLiveList = (PullToLoadMoreListView) findViewById(R.id.plv_live);
		networkImg = (NeuImageView) findViewById(R.id.network_img);
		plvLiveList.setOnItemClickListener(this);
		networkImg.setOnClickListener(this);
		final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
		ptrLayout.setHeaderView(header);
		ptrLayout.addPtrUIHandler(header);
		// Load-more starts enabled and is turned off once a page comes back empty.
		plvLiveList.setHasMore(true);
		ptrLayout.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// 刷新
				loadFirstPage();
			}
		});
		plvLiveList.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				loadMyLiveData(false);
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstance) {
		myAdapter = new MyClubLiveAdapter(this, MyClubLiveHolder.class);
		plvLiveList.setAdapter(myAdapter);
		loadMyLiveData(true);
	}

	private void loadMyLiveData(final boolean refresh) {
		HttpLiveApi liveApi = new HttpLiveApi(this);
		// The offset comes from the adapter, and loadFirstPage resets it to 0 before a refresh.
		liveApi.getLiveStudioList(myAdapter.getStartIndex(), 20, true,
				new HttpResponeListener<MyLiveListResp>() {

					@Override
					public void responeData(MyLiveListResp response) {
						// The matching indicator is stopped before the response is checked, so it
						// also ends on failure.
						if (refresh) {
							ptrLayout.refreshComplete();
						} else {
							plvLiveList.loadMoreComplete();
						}
						if (response == null || response.getStatus() != 0) {
							// On failure the whole list is hidden in favour of network_img, and
							// tapping that image retries from the first page.
							ptrLayout.setVisibility(View.GONE);
							networkImg.setVisibility(View.VISIBLE);
							showToast("联网失败,请稍后重试!");
							return;
						}
						ptrLayout.setVisibility(View.VISIBLE);
						networkImg.setVisibility(View.GONE);
						// A refresh clears the existing rows. An empty page also disables load-more.
						if (refresh) {
							myAdapter.clearData(true);
						}
						if (response.getLiveStudioList().size() > 0) {
							myAdapter.addDataIncrement(response.getLiveStudioList());
						} else {
							plvLiveList.setHasMore(false);
						}
					}
				});
	}

	@Override
	protected void onRightActionPressed() {
		super.onRightActionPressed();
		onCreateLiveRoomAction();
	}

	/** 创建直播间 */
	private void onCreateLiveRoomAction() {
		startActivityForResult(this, LiveCreateActivity.class, ACTIVITY_REQUEST_CREATE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reload happens after a successful create, or when any screen returns
		// LIVE_STUDIO_FROM_ROOM.
		if ((requestCode == ACTIVITY_REQUEST_CREATE && resultCode == RESULT_OK)
				|| resultCode == LIVE_STUDIO_FROM_ROOM) {
			loadFirstPage();
		}
	}

	private void loadFirstPage() {
		// The flag and the offset are reset before loading, so the refresh fetches from offset 0
		// with load-more enabled again.
		plvLiveList.setHasMore(true);
		myAdapter.setStartIndex(0);
		loadMyLiveData(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.network_img) {
			loadFirstPage();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, LiveRoomActivity.class);
		// firstItem is 1 only for the row at position 0 and 0 for every other row. It is passed
		// into the room entity.
		int firstItem = 1;
		if (position == 0) {
			firstItem = 1;
		} else {
			firstItem = 0;
		}
		// The position indexes the adapter data directly, because this activity adds no header
		// row.
		ShareLiveIntentEntity liveEntity = EntityIntentUtil.initLiveEntity(
				myAdapter.getData().get(position).getName(), myAdapter.getData().get(position).getSize(),
				myAdapter.getData().get(position).getLiveCount(), myAdapter.getData().get(position).getLiveStudioId(),
				firstItem, myAdapter.getData().get(position).getThemeImageVersion());
		Bundle bundle = new Bundle();
		bundle.putSerializable("live_entity", liveEntity);
		intent.putExtras(bundle);
		// A return from the room with LIVE_STUDIO_FROM_ROOM reloads the list, even though request
		// code 0 is not checked.
		startActivityForResult(intent, 0);
	}

}
