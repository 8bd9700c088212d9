/*
 * Shows the run-group tab as a two-group expandable list with pull-to-refresh: group 0 holds the
 * user's own run groups, and group 1 holds one of three server lists chosen by the adapter's
 * mCurrFilter (0 offline activities, 1 online events, 2 all run groups). A pull or a delayed
 * auto-refresh reloads all four lists from the first page, and scrolling to the bottom loads more
 * of whichever list is current. The three list loaders share one isLoadingMore flag and keep
 * separate all-loaded flags, which the scroll handler and footer read. Item clicks and results
 * from child screens either open detail screens or start a new refresh.
 */
package com.neusoft.gbzy.ui.fragment.rungroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.UserRunGroupListItemEntity;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupActResp;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupActResp.OffLineActEntity;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupEventResp;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupEventResp.OnLineActListEntity;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupListResp;
import com.neusoft.gbzy.http.resp.rungroup.UserRunGroupResp;
import com.neusoft.gbzy.ui.activity.rungroup.RunGroupBelongActivity;
import com.neusoft.gbzy.ui.activity.rungroup.RunGroupCreateActivity;
import com.neusoft.gbzy.ui.activity.rungroup.RunGroupSearchActivity;
import com.neusoft.gbzy.ui.activity.rungroup.act.RunGroupActDetailActivity;
import com.neusoft.gbzy.ui.activity.rungroup.detail.RunGroupDetailActivity;
import com.neusoft.gbzy.ui.activity.rungroup.event.RunGroupEventDetailActivity;
import com.neusoft.gbzy.ui.adapter.rungroup.RunGroupAdapter;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzydemo.entity.LocationListEntity;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

public class RunGroupFragment extends BaseFragment implements OnClickListener,
		OnChildClickListener, OnGroupCollapseListener, OnGroupExpandListener,
		OnScrollListener {

	/**
	 * Holds all list data plus the current filter, sort orders and location, which every loader
	 * reads when building its request.
	 */
	private RunGroupAdapter mRunGroupAdapter;
	private ExpandableListView lvRunGroup;

	private View viewFooter;
	private PtrFrameLayout ptr;
	
	/**
	 * Shared by all three list loaders: any one of them finishing clears it, even if another
	 * request is still running.
	 */
	private boolean isLoadingMore=false;
	/**
	 * Copy of the all-loaded flag for the current filter, refreshed on each idle-at-bottom scroll
	 * and read by setLoadState.
	 */
	private boolean isCurrLoadAll=false;

	/**
	 * Per-list flags set when a response brings fewer than 10 items, so no further page is
	 * requested for that list.
	 */
	private boolean isActLoadAll = false;
	private boolean isEventLoadAll =false;
	private boolean isRunGroupLoadAll=false;
	

	/**
	 * Request codes passed with startActivityForResult and matched in onActivityResult; run-group
	 * membership screens also use ACTIVITY_REQUEST_CREATE, so an OK from them refreshes like a
	 * create does.
	 */
	public static final int ACTIVITY_REQUEST_FOR_LOCATION = 0x00;
	public static final int ACTIVITY_REQUEST_DETAIL = 0x01;
	public static final int ACTIVITY_REQUEST_SEARCH = 0x02;
	public static final int ACTIVITY_REQUEST_CREATE = 0x03;
	

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_run_group);
	}

	@Override
	protected void initView() {
		findViewById(R.id.img_create).setOnClickListener(this);
		lvRunGroup = (ExpandableListView) findViewById(R.id.plv_run_group);
		mRunGroupAdapter = new RunGroupAdapter(this);
		findViewById(R.id.edt_search).setOnClickListener(this);
		ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
		
		lvRunGroup.setAdapter(mRunGroupAdapter);
		// Group 1, the filtered list, starts expanded; group 0 is expanded only after the user's
		// run groups arrive.
		lvRunGroup.expandGroup(1);
		lvRunGroup.setOnChildClickListener(this);
		lvRunGroup.setGroupIndicator(null); 
		lvRunGroup.setOnGroupCollapseListener(this);
		lvRunGroup.setOnGroupExpandListener(this);
		lvRunGroup.setOnScrollListener(this);
		PtrClassicDefaultHeader header=new PtrClassicDefaultHeader(getActivity());
		ptr.setHeaderView(header);
		ptr.addPtrUIHandler(header);
		ptr.setPtrHandler(new PtrDefaultHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A refresh always reloads from the first item and passes filter=false, so the
				// pull header serves as the progress indicator rather than the loading dialog.
				loadUserRunGroup(0);
				loadActOffLine(0, false);
				loadEventOnLine(0, false);
				loadAllRunGroup(0,false);
			}
		});

	}

	/**
	 * Reloads only the list the current filter shows, from the start and with the loading dialog.
	 */
	public void refreshAllRunGroupInfo(){
		if(mRunGroupAdapter.mCurrFilter==0){
			loadActOffLine(0,true);
		}else if(mRunGroupAdapter.mCurrFilter==1){
			loadEventOnLine(0,true);
		}else if(mRunGroupAdapter.mCurrFilter==2){
			loadAllRunGroup(0, true);
		}
	}
	
	/**
	 * Passes the current child count of group 1 as the page argument, so after two full loads of
	 * 10 the next request sends 20.
	 */
	private void loadMoreAllInfo(){
		if(mRunGroupAdapter.mCurrFilter==0){
			loadActOffLine(mRunGroupAdapter.getChildrenCount(1), false);
		}else if(mRunGroupAdapter.mCurrFilter==1){
			loadEventOnLine(mRunGroupAdapter.getChildrenCount(1), false);
		}else if(mRunGroupAdapter.mCurrFilter==2){
			loadAllRunGroup(mRunGroupAdapter.getChildrenCount(1), false);
		}
	}
	
	/**
	 * Reloads all three filtered lists with the loading dialog; used after the location filter
	 * changes.
	 */
	public void refreshListInfo(){
		loadActOffLine(0, true);
		loadEventOnLine(0, true);
		loadAllRunGroup(0, true);
	}
	
	/**
	 * A page of 0 replaces the run-group list and any other value appends to it; filter=true shows
	 * the loading dialog when the request starts.
	 */
	private void loadAllRunGroup(final int page,final boolean filter) {
		HttpRunGroupApi.getClubListV2(page, 10, mRunGroupAdapter.mCurrRunGroupOrder,
				mRunGroupAdapter.mLocation, new HttpRequestListener<RunGroupListResp>(RunGroupListResp.class) {

					@Override
					public void onStart() {
						super.onStart();
						if(filter){
							showLoading(getActivity());
						}
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						isLoadingMore=false;
					}
					
					@Override
					public void onResponse(RunGroupListResp response) {
						if (response!=null && response.status == 0 && response.clubList!=null) {
							if(page==0){
								mRunGroupAdapter.setRunGroupData(response.clubList);
							}else{
								mRunGroupAdapter.addRunGroupData(response.clubList);
							}
							
							// A short page marks the list complete: 7 items gives true, while
							// exactly 10 gives false and the next load may return 0 and set it
							// then.
							isRunGroupLoadAll=response.clubList.size()<10?true:false;
							mRunGroupAdapter.notifyDataSetChanged();
							isLoadingMore=false;
						}
					}
				});
	}

	/**
	 * Same pattern as loadAllRunGroup for online events, using the event sort order and
	 * isEventLoadAll.
	 */
	private void loadEventOnLine(final int page,final boolean filter) {
		HttpRunGroupApi.getOnLineActivityList(page, 10, mRunGroupAdapter.mCurrEventOrder,
				mRunGroupAdapter.mLocation, new HttpRequestListener<RunGroupEventResp>(RunGroupEventResp.class) {

					@Override
					public void onStart() {
						super.onStart();
						if(filter){
							showLoading(getActivity());
						}
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						isLoadingMore=false;
					}
					
					@Override
					public void onResponse(RunGroupEventResp response) {
						if (null!=response && response.status == 0 && response.onLineActList!=null) {
							if(page==0){
								mRunGroupAdapter.setRunGroupEventData(response.onLineActList);
							}else{
								mRunGroupAdapter.addRunGroupEventData(response.onLineActList);
							}
							isEventLoadAll=response.onLineActList.size()<10?true:false;
							mRunGroupAdapter.notifyDataSetChanged();
							isLoadingMore=false;
						}

					}
				});
	}

	/**
	 * Same pattern for offline activities, also sending the device longitude and latitude from
	 * LatlngUtil.
	 */
	private void loadActOffLine(final int page,final boolean filter) {
		HttpRunGroupApi.getOffLineActivityList(page, 10, mRunGroupAdapter.mCurrActOrder, mRunGroupAdapter.mLocation,
				LatlngUtil.getLng(),LatlngUtil.getLat(),new HttpRequestListener<RunGroupActResp>(RunGroupActResp.class) {

					@Override
					public void onStart() {
						super.onStart();
						if(filter){
							showLoading(getActivity());
						}
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						isLoadingMore=false;
					}
					
					@Override
					public void onResponse(RunGroupActResp response) {
						if (null!=response&&response.status == 0 && response.offLineActList!=null) {
							if(page==0){
								mRunGroupAdapter.setRunGroupActData(response.offLineActList);
							}else{
								mRunGroupAdapter.addRunGroupActData(response.offLineActList);
							}
							isActLoadAll=response.offLineActList.size()<10?true:false;
							mRunGroupAdapter.notifyDataSetChanged();
							isLoadingMore=false;
						}

					}
				});
	}

	/**
	 * Loads up to 3 of the user's run groups, passing the stored refresh time; the total count
	 * comes separately in clubCount so the adapter can show more than the loaded rows suggest.
	 */
	public void loadUserRunGroup(final int page) {
		HttpRunGroupApi.getMyClubListV2(page,3,RunGroupUtil.getUserRunGroupRefreshTime(),
				new HttpRequestListener<UserRunGroupResp>(UserRunGroupResp.class) {

					@Override
					public void onResponse(UserRunGroupResp response) {
						// Ends the pull-to-refresh animation as soon as any response arrives;
						// onFinish ends it again for page 0 so the header also closes on failure.
						ptr.refreshComplete();
						if (response!=null && response.status == 0 && response.clubList!=null) {
							if(page==0){
								mRunGroupAdapter.setUserRunGroup(response.clubList);
							}else{
								mRunGroupAdapter.addUserRunGroup(response.clubList);
							}
							mRunGroupAdapter.setUserRunGroupCount(response.clubCount);
							// Expands group 0 only once data is present, so an empty or failed
							// load leaves it as it was.
							lvRunGroup.expandGroup(0);
							mRunGroupAdapter.notifyDataSetChanged();
						}
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						if(page==0){
							ptr.refreshComplete();
						}
					}
				});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		autoRefresh();
	}
	
	/**
	 * Delays the refresh by 500 ms on the current thread's Looper, then triggers the pull header
	 * as if the user pulled, which runs onRefreshBegin.
	 */
	private void autoRefresh(){
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ptr.autoRefresh();
			}
		}, 500);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_create:
			startActivityForResult(getActivity(), RunGroupCreateActivity.class,ACTIVITY_REQUEST_CREATE);
			break;
		case R.id.edt_search:
			UItools.hideSoftInput(getActivity());
			startActivityForResult(getActivity(),RunGroupSearchActivity.class,ACTIVITY_REQUEST_SEARCH);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.e("----------->");
		// A picked location sets the adapter's location filter and reloads the three lists; a null
		// entity changes nothing.
		if (requestCode == ACTIVITY_REQUEST_FOR_LOCATION && null != data) {
			LocationListEntity le = (LocationListEntity) data
					.getSerializableExtra("intent_dest_location");
			if (le != null) {
				mRunGroupAdapter.setLocationFilter(le.getName());
				refreshListInfo();
			}
		} else if (requestCode == ACTIVITY_REQUEST_DETAIL
				&& resultCode == Activity.RESULT_OK) {
			autoRefresh();
		} else if(requestCode==ACTIVITY_REQUEST_CREATE && resultCode==Activity.RESULT_OK){
			autoRefresh();
		}else if(requestCode==ACTIVITY_REQUEST_SEARCH && resultCode==Activity.RESULT_OK && data!=null){
			// Defaults to type 1 and id 0 when extras are missing; type 1 opens run-group detail
			// and every other type opens activity detail.
			int type=data.getIntExtra("intent_result_type", 1);
			long id=data.getLongExtra("intent_result_id",0);
			if(type==1){
				startRunGroupDetail(id);
			}else{
				startRunGroupActDeatail(id);
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Group 0 rows are the user's own entries: type 1 opens run-group detail by clubId,
		// otherwise role 1 opens the membership screen and any other role opens the run-together
		// detail, both by id.
		if (groupPosition == 0) {
			UserRunGroupListItemEntity userRunGroup=(UserRunGroupListItemEntity) mRunGroupAdapter.getChild(groupPosition, childPosition);
			if(userRunGroup.type==1){
				startRunGroupDetail(userRunGroup.clubId);
			}else{
				if(userRunGroup.role==1){
					startRunGroupBelong(userRunGroup.id);
				}else{
					Bundle bundle=new Bundle();
					bundle.putLong("runth_id", userRunGroup.id);
					startActivity(getActivity(), RunthDetailActivity.class, bundle);
				}				
			}
		} else {
			// Group 1 rows are cast by the current filter, so the adapter's children must match
			// mCurrFilter when clicked.
			if (mRunGroupAdapter.mCurrFilter == 0) {
				OffLineActEntity actEntity=(OffLineActEntity) mRunGroupAdapter.getChild(groupPosition, childPosition);
				startRunGroupActDeatail(actEntity.id);
			} else if (mRunGroupAdapter.mCurrFilter == 1) {
				OnLineActListEntity eventEntity=(OnLineActListEntity) mRunGroupAdapter.getChild(groupPosition, childPosition);
				Bundle bundle=new Bundle();
				bundle.putLong("intent_rungroup_event_id", eventEntity.id);
				startActivity(getActivity(), RunGroupEventDetailActivity.class, bundle);
			} else if (mRunGroupAdapter.mCurrFilter == 2) {
				startRunGroupDetail(mRunGroupAdapter.getChildId(groupPosition,childPosition));
			}
		}
		// Returning false leaves the click unconsumed by this handler.
		return false;
	}

	private void startRunGroupActDeatail(long actId) {
		Bundle bundle = new Bundle();
		bundle.putLong("intent_rungroup_act_id", actId);
		startActivity(getActivity(), RunGroupActDetailActivity.class, bundle);
	}
	
	/**
	 * Uses ACTIVITY_REQUEST_CREATE so an OK result triggers autoRefresh.
	 */
	private void startRunGroupBelong(long actId) {
		Bundle bundle = new Bundle();
		bundle.putLong("intent_rungroup_act_id", actId);
		startActivityForResult(getActivity(), RunGroupBelongActivity.class, ACTIVITY_REQUEST_CREATE,bundle);
	}

	/**
	 * Opened for result so an OK from the detail screen refreshes all lists.
	 */
	private void startRunGroupDetail(long clubId) {
		Bundle bundle = new Bundle();
		bundle.putLong("intent_rungroup_id", clubId);
		startActivityForResult(getActivity(), RunGroupDetailActivity.class,
				ACTIVITY_REQUEST_DETAIL, bundle);
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		mRunGroupAdapter.notifyDataSetChanged();
		// Hides the load-more footer with group 1, since load-more runs only while group 1 is
		// expanded.
		if (groupPosition == 1 && viewFooter!=null) {
			viewFooter.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		mRunGroupAdapter.notifyDataSetChanged();
		// Shows the footer only when group 1 has more than 5 children, for example 6, so short
		// lists get no loading row.
		if (groupPosition == 1 && mRunGroupAdapter.getChildrenCount(1) > 5) {
			if (viewFooter != null) {
				viewFooter.setVisibility(View.VISIBLE);
			}
			setLoadState();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 满足两个条件，1.停止滚动；2.拉到底部。
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
					// Picks the all-loaded flag of the list now shown, so switching filters does
					// not reuse another list's state.
					if(mRunGroupAdapter.mCurrFilter==0){
						isCurrLoadAll=isActLoadAll;
					}else if (mRunGroupAdapter.mCurrFilter==1){
						isCurrLoadAll=isEventLoadAll;
					}else if(mRunGroupAdapter.mCurrFilter==2){
						isCurrLoadAll=isRunGroupLoadAll;
						
					}
					// Loads more only when no load is pending, the current list is not complete,
					// and group 1 is expanded.
					if(!isLoadingMore && !isCurrLoadAll && lvRunGroup.isGroupExpanded(1)){
						// The footer is inflated and added once, on the first load-more, and then
						// reused and only shown or hidden.
						if (viewFooter == null) {
							viewFooter = LayoutInflater.from(getActivity())
									.inflate(R.layout.view_list_footer_load,
											null);
							lvRunGroup.addFooterView(viewFooter, null, false);
						}
						// Scrolls to the last row so the newly added footer is visible while the
						// next page loads.
						lvRunGroup.setSelection(lvRunGroup.getCount() - 1);
						loadMoreAllInfo();
						// This flag is cleared when each loader's request finishes.
						isLoadingMore=true;
					}
					// Runs on every idle-at-bottom scroll, so the footer switches to its
					// all-loaded text once the current list is complete.
					setLoadState();
		}
	}

	/**
	 * Sets the footer's text to one of its two messages and hides the progress spinner once the
	 * current list is fully loaded; does nothing before the footer exists.
	 */
	private void setLoadState(){
		if(viewFooter!=null){
			((TextView)viewFooter.findViewById(R.id.txt_load_state)).setText(isCurrLoadAll?"已加载全部":"正在加载更多...");
			viewFooter.findViewById(R.id.pro_loading).setVisibility(isCurrLoadAll?View.GONE:View.VISIBLE);
		}
	}
	/**
	 * Only scroll-state changes matter for load-more, so this callback is left empty.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
