/*
 * Lists a run group's notices with pull-to-refresh and load-more paging. initView routes both the
 * pull header and the list's load-more callback into requestData. initData reads the club id and
 * role from the intent, builds the adapter and starts an automatic refresh. requestData pages by
 * the adapter's start index, resetting it on refresh, and replaces or appends rows when the answer
 * arrives. Tapping a notice that has pictures opens NoticeGalleryActivity at its first picture.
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
import com.neusoft.gbzy.ui.holder.rungroup.GroupNoticeHolder;
import com.neusoft.gbzydemo.entity.rungroup.ClubNoticeListEntity;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.rungroup.GroupNoticeAdapter;

import java.io.Serializable;

/**
 * 跑团公告: a run group's notices, 20 a page. A notice with pictures opens them in the gallery.
 * The caller passes the group ("intent_rungroup_id") and the user's role in it ("intent_user_role").
 */
public class GroupNoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final int PAGE_SIZE = 20;

	private PtrFrameLayout ptrMain;
	private PullToLoadMoreListView plvNotice;
	private GroupNoticeAdapter myAdapter;
	private long clubId;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_group_notice);
	}

	@Override
	protected void initView() {
		initTitle("跑团公告");
		ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
		plvNotice = (PullToLoadMoreListView) findViewById(R.id.plv_group_notice);
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
		ptrMain.setHeaderView(header);
		ptrMain.addPtrUIHandler(header);
		ptrMain.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestData(true);
			}
		});
		// Load more starts enabled before any page arrives; each good answer then sets it from the
		// size of that page.
		plvNotice.setHasMore(true);
		plvNotice.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				requestData(false);
			}
		});
		plvNotice.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstance) {
		// A missing id falls back to 0, and that 0 is still sent as the club id.
		clubId = getIntent().getLongExtra("intent_rungroup_id", 0);
		myAdapter = new GroupNoticeAdapter(mContext, GroupNoticeHolder.class);
		myAdapter.setRole(getIntent().getIntExtra("intent_user_role", 0));
		plvNotice.setAdapter(myAdapter);
		// The refresh is posted 100 ms later instead of called here; autoRefresh(true) fires
		// onRefreshBegin, so the first page also goes through requestData(true).
		ptrMain.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrMain.autoRefresh(true);
			}
		}, 100);
	}

	private void requestData(final boolean isRefresh) {
		if (isRefresh) {
			// Only a refresh resets the start index; load more reads the adapter's current index
			// unchanged.
			myAdapter.setStartIndex(0);
		}
		new HttpRunGroupApi(mContext).getClubNoticeList(clubId, myAdapter.getStartIndex(), PAGE_SIZE,
				new HttpResponeListener<ClubNoticeListEntity>() {
					@Override
					public void responeData(ClubNoticeListEntity t) {
						// The pull or load-more indicator is stopped before the status check, so
						// it stops even when the answer is null or an error.
						if (isRefresh) {
							ptrMain.refreshComplete();
						} else {
							plvNotice.loadMoreComplete();
						}
						// On a null, failed or listless answer nothing else changes: the old rows
						// stay and load more keeps its last setting.
						if (t != null && t.getStatus() == 0 && t.getNoticeList() != null) {
							if (isRefresh) {
								// Old rows are cleared only once new data has arrived, so a failed
								// refresh keeps the current list on screen.
								myAdapter.clearData(true);
							}
							myAdapter.addDataIncrement(t.getNoticeList());
							// A full page keeps load more on and a short one ends it, e.g. 20 rows
							// keep it and 7 stop it; with exactly 40 notices the third request
							// returns 0 rows and stops paging.
							plvNotice.setHasMore(t.getNoticeList().size() >= PAGE_SIZE);
							// The empty view is judged on all rows held, not on this page, so an
							// empty later page leaves the list showing.
							if (myAdapter.getCount() == 0) {
								showNoDataView("暂无公告");
							} else {
								hideNoDataAndNetworkView();
							}
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClubNoticeListEntity.Notice notice = (ClubNoticeListEntity.Notice) parent.getItemAtPosition(position);
		if (notice != null && notice.getImageUrls() != null && notice.getImageUrls().size() > 0) {
			Intent intent = new Intent(mContext, NoticeGalleryActivity.class);
			intent.putExtra(NoticeGalleryActivity.INTENT_IMAGE_POSITION, 0);
			intent.putExtra(NoticeGalleryActivity.INTENT_IMAGE_ENTITY, (Serializable) notice.getImageUrls());
			startActivity(intent);
		}
	}
}
