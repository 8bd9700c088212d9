/*
 * Shows a paged world or friend ranking list with pull-to-refresh, load-more and a retry image for
 * failed requests. The host must implement OnFragmentListener and be a RankHomeActivity, or
 * attaching or creating the fragment fails on a cast. onMainAction stores the filter (type, day,
 * keyword, click flag, world or friend). Later refreshes and load-mores reuse that stored filter.
 * Scroll callbacks tell the host whether to hide its search bar and toggle a back-to-top button.
 */
package com.neusoft.gbzydemo.ui.fragment.rank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.PullToLoadMoreListView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.rank.WordRankResponse;
import com.neusoft.gbzydemo.http.ex.HttpRankApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.rank.RankHomeActivity;
import com.neusoft.gbzydemo.ui.activity.rank.RankPersonRecordActivity;
import com.neusoft.gbzydemo.ui.adapter.rank.RankListAdapter;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.holder.rank.WorldRankHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;

import java.util.List;

public class RankListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {

	private RankHomeActivity mContext;
	private RankListAdapter mAdapter;

	protected PullToLoadMoreListView plvRank;
	protected PtrFrameLayout ptr;
	private ImageView imgUp;
	private NeuImageView networkImg;

	private int type;
	private String day;
	private String keyWord;
	private boolean isClick;
	private boolean isWorldRank;

	private OnFragmentListener mListener;

	/**
	 * Only called when a request was started with isClick set. It gets false when the first page
	 * came back empty and true when it held entries.
	 */
	public interface OnFragmentListener {
		public void onFragmentAction(boolean isSearchEmpty);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
		}
	}

	public RankListFragment() {
		// A new fragment starts on the world ranking until onMainAction says otherwise.
		this.isWorldRank = true;
	}

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_rank_list);
		mContext = (RankHomeActivity) getActivity();
	}

	@Override
	protected void initView() {
		plvRank = (PullToLoadMoreListView) findViewById(R.id.plv_rank);
		imgUp = (ImageView) findViewById(R.id.img_up);
		networkImg = (NeuImageView) findViewById(R.id.network_img);

		View head = LayoutInflater.from(mContext).inflate(R.layout.activity_rank_home_search, null);
		// The header is added as not selectable. getItemAtPosition still counts it, so list
		// positions are offset by one from adapter rows.
		plvRank.addHeaderView(head, null, false);

		mAdapter = new RankListAdapter(getActivity(), WorldRankHolder.class);
		plvRank.setAdapter(mAdapter);

		/************************* listener*** **************************/
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
		ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
		ptr.setHeaderView(header);
		ptr.addPtrUIHandler(header);
		ptr.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadFirstPage();
			}
		});

		plvRank.setOnItemClickListener(this);

		// Load-more is re-enabled before every new query. A page shorter than 20 entries switches
		// it off again.
		plvRank.setHasMore(true);
		plvRank.setOnLoadMoreListener(onLoadMoreListener);
		plvRank.setOnScrollListener(this);
		imgUp.setOnClickListener(this);
		networkImg.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load uses type 0, today's date, an empty keyword and page 0. It runs in
		// refresh mode, so the pull-to-refresh indicator is the one stopped.
		requestData(0, DateUtil.formatCurrentDate(), "", 0, false, true);
	}

	private PullToLoadMoreListView.OnLoadMoreListener onLoadMoreListener = new PullToLoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			plvRank.setHasMore(true);
			if (isWorldRank) {
				// The world request needs a day, so a null or empty stored day falls back to
				// today. The friend branch passes day through unchanged.
				day = ObjectUtil.isNullOrEmpty(day) ? DateUtil.formatCurrentDate() : day;
				requestData(type, day, keyWord, 1, isClick, false);
			} else {
				requestFriendData(type, day, keyWord, 1, isClick, false);
			}
		}
	};

	private void loadFirstPage() {
		plvRank.setHasMore(true);
		if (isWorldRank) {
			day = ObjectUtil.isNullOrEmpty(day) ? DateUtil.formatCurrentDate() : day;
			requestData(type, day, keyWord, 0, isClick, true);
		} else {
			requestFriendData(type, day, keyWord, 0, isClick, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_up:
			plvRank.setSelection(0);
			break;
		case R.id.network_img:
			// The retry image is only visible after a failed request. Clicking it reloads the
			// first page with the stored filter.
			loadFirstPage();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		WordRankResponse.RankPerson data = (WordRankResponse.RankPerson) adapterView.getItemAtPosition(i);
		if (null != data) {
			Intent intent = new Intent(mContext, RankPersonRecordActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("worldOrFriend", mAdapter.getWorldOrFriend());
			bundle.putLong("userId", data.getUserId());
			bundle.putString("nickName", data.getNickName());
			bundle.putString("school", data.getSchool());
			bundle.putString("competition", data.getCompetition());
			bundle.putString("sex", data.getSex());
			// Type and day are read from the host activity, not from this fragment's own fields.
			bundle.putInt("type", mContext.getType());
			bundle.putString("day", mContext.getDay());
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
	}

	/**
	 * The pageIndex argument only picks the branch. A non-zero value makes the request use the
	 * adapter's own page index, so callers pass 1 just to mean "next page". Pages are 20 entries
	 * long.
	 */
	private void requestData(int type, String day, String keyWord, int pageIndex, final boolean isClick, final boolean isRefresh) {
		mAdapter.setWorldOrFriend(0);
		if (pageIndex == 0) {
			HttpRankApi.getInstance(mContext).getWorldRankList(type, day, 0, 20, keyWord, true, new HttpResponeListener<WordRankResponse>() {
				@Override
				public void responeData(WordRankResponse t) {
					// isRefresh decides which spinner ends: the pull-to-refresh header or the
					// load-more footer. Stopping the wrong one would leave the other spinning.
					if (isRefresh) {
						ptr.refreshComplete();
					} else {
						plvRank.loadMoreComplete();
					}
					if (t != null) {
						ptr.setVisibility(View.VISIBLE);
						networkImg.setVisibility(View.GONE);
						// An empty result from a user-started search does not clear the adapter;
						// it only notifies the host with false, so the previous list stays shown.
						// A non-click load with no entries clears the list.
						if (t.getSize() == 0) {
							if (isClick) {
								mListener.onFragmentAction(false);
							} else {
								mAdapter.clearData(true);
							}
						} else {
							mAdapter.clearData(true);
							mAdapter.addData(t.getList());
							if (isClick) {
								mListener.onFragmentAction(true);
							}
						}
						// For example, a first page of 13 entries turns load-more off.
						if (t.getSize() < 20) {
							plvRank.setHasMore(false);
						}
						plvRank.setSelection(0);
					} else {
						ptr.setVisibility(View.GONE);
						networkImg.setVisibility(View.VISIBLE);
						showToast("联网失败,请稍后重试!");
					}
				}
			});
		} else {
			HttpRankApi.getInstance(mContext).getWorldRankList(type, day, mAdapter.getPageIndex(), 20, keyWord, false, new HttpResponeListener<WordRankResponse>() {
				@Override
				public void responeData(WordRankResponse t) {
					if (isRefresh) {
						ptr.refreshComplete();
					} else {
						plvRank.loadMoreComplete();
					}
					if (t != null) {
						ptr.setVisibility(View.VISIBLE);
						networkImg.setVisibility(View.GONE);
						// Later pages are appended to the adapter rather than replacing its data.
						mAdapter.addDataIncrement(t.getList());
						if (t.getSize() < 20) {
							plvRank.setHasMore(false);
						}
					} else {
						ptr.setVisibility(View.GONE);
						networkImg.setVisibility(View.VISIBLE);
						showToast("联网失败,请稍后重试!");
					}
				}
			});
		}
	}

	private void requestFriendData(int type, String day, String keyword, int pageIndex, final boolean isClick, final boolean isRefresh) {
		// The adapter's world-or-friend value (0 here, 1 for friends) is what onItemClick passes
		// on as "worldOrFriend".
		mAdapter.setWorldOrFriend(1);
		String year;
		// Only type 3 sends the day as the year parameter. Every other type sends "0".
		if (type == 3) {
			year = day;
		} else {
			year = "0";
		}
		if (pageIndex == 0) {
			HttpRankApi.getInstance(mContext).getFriendWorldRankList(type, day, keyword, year, 0, 20, true, new HttpResponeListener<WordRankResponse>() {
				@Override
				public void responeData(WordRankResponse t) {
					if (isRefresh) {
						ptr.refreshComplete();
					} else {
						plvRank.loadMoreComplete();
					}
					if (t != null) {
						ptr.setVisibility(View.VISIBLE);
						networkImg.setVisibility(View.GONE);
						if (t.getSize() == 0) {
							if (isClick) {
								mListener.onFragmentAction(false);
							} else {
								mAdapter.clearData(true);
							}
						} else {
							mAdapter.clearData(true);
							mAdapter.addData(t.getList());
							if (isClick) {
								mListener.onFragmentAction(true);
							}
						}
						if (t.getSize() < 20) {
							plvRank.setHasMore(false);
						}
						plvRank.setSelection(0);
					} else {
						ptr.setVisibility(View.GONE);
						networkImg.setVisibility(View.VISIBLE);
						showToast("联网失败,请稍后重试!");
					}
				}
			});
		} else {
			// Like the world branch, paging uses the adapter's page index, not the argument.
			HttpRankApi.getInstance(mContext).getFriendWorldRankList(type, day, keyword, year, mAdapter.getPageIndex(), 20, true, new HttpResponeListener<WordRankResponse>() {
				@Override
				public void responeData(WordRankResponse t) {
					if (isRefresh) {
						ptr.refreshComplete();
					} else {
						plvRank.loadMoreComplete();
					}
					if (t != null) {
						ptr.setVisibility(View.VISIBLE);
						networkImg.setVisibility(View.GONE);
						mAdapter.addDataIncrement(t.getList());
						if (t.getSize() < 20) {
							plvRank.setHasMore(false);
						}
					} else {
						ptr.setVisibility(View.GONE);
						networkImg.setVisibility(View.VISIBLE);
						showToast("联网失败,请稍后重试!");
					}
				}
			});
		}
	}

	/**
	 * The filter is stored before the request so that later pull-to-refresh and load-more calls
	 * repeat the same query. This always reloads from page 0 in refresh mode.
	 */
	public void onMainAction(int type, String day, String keyWord, boolean isClick, boolean isWorldRank) {
		this.type = type;
		this.day = day;
		this.keyWord = keyWord;
		this.isClick = isClick;
		this.isWorldRank = isWorldRank;
		plvRank.setHasMore(true);
		if (isWorldRank) {
			requestData(type, day, keyWord, 0, isClick, true);
		} else {
			requestFriendData(type, day, keyWord, 0, isClick, true);
		}
	}

	public List<WordRankResponse.RankPerson> getData() {
		return mAdapter.getData();
	}

	public void clearData() {
		mAdapter.clearData(true);
	}

	/**
	 * isHide is the pending decision passed to hideSearch when scrolling stops. firstv holds the
	 * previous first visible position used to tell the scroll direction.
	 */
	boolean isHide = false;
	private int firstv = 0;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This fragment is the list's registered scroll listener, so events are forwarded to the
		// list's own scroll handlers.
		plvRank.onScrollStateChanged(view, scrollState);
		if (scrollState == SCROLL_STATE_IDLE) {
			mContext.hideSearch(isHide);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		plvRank.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// From position 2 on, the direction sets the flag: moving the first visible row from 3 to
		// 5 sets isHide true, and 5 to 4 sets it false. At position 0 the flag is set true.
		// Position 1 leaves it unchanged.
		if (firstVisibleItem >= 2) {
			if (firstVisibleItem > firstv) {
				isHide = true;
			} else if (firstVisibleItem < firstv) {
				isHide = false;
			}
		} else if (firstVisibleItem == 0) {
			isHide = true;
		}
		firstv = firstVisibleItem;
		// The back-to-top image appears once the first visible position passes twice the visible
		// count. With 8 rows on screen, it shows from position 17.
		if (firstVisibleItem > visibleItemCount * 2) {
			imgUp.setVisibility(View.VISIBLE);
		} else {
			imgUp.setVisibility(View.INVISIBLE);
		}
	}
}
