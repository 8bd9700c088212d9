/*
 * Lists the members of one activity day in two expandable groups, not signed in and signed in, and
 * signs a member in from a row's button. Pull-to-refresh, and an automatic refresh shortly after
 * start, call requestData, which replaces mData. The adapter derives both groups from mData on
 * every call. A successful sign-in reloads the whole list, which moves the member into the second
 * group. The search bar only notifies the listener set by setSearchListener, which can read the
 * current list through getData.
 */
package com.neusoft.gbzy.ui.fragment.rungroup.act.sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.pulltorefresh.PtrClassicDefaultHeader;
import com.neusoft.app.ui.pulltorefresh.PtrDefaultHandler;
import com.neusoft.app.ui.pulltorefresh.PtrFrameLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.ActAppointAndSignEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动签到: the members of an activity's day, those not signed in first, each with a button that
 * signs them in. Arguments: ARG_ACT_ID (long) and ARG_ACT_DATE ("0" for a single activity, else
 * the day as yyyyMMdd).
 */
public class HandSignActFragment extends BaseFragment {

	public static final String ARG_ACT_ID = "act_id";
	public static final String ARG_ACT_DATE = "act_date";

	/** Sign type of appointAndSignActivity: 1 books, 2 signs in. */
	public static final int TYPE_SIGN = 2;

	/**
	 * Told when the user taps the search bar.
	 */
	public interface SearchClickListener {
		void onSearchClick();
	}

	private PtrFrameLayout ptrMain;
	private ExpandableListView expandHandSign;
	private SearchClickListener mSearchListener;
	private HandSignAdapter mAdapter;

	private long mActId;
	/**
	 * Stays "0", the single-activity day value, when no arguments are given.
	 */
	private String mActDate = "0";
	private ArrayList<ActAppointAndSignEntity.AppointAndSignList> mData = new ArrayList<ActAppointAndSignEntity.AppointAndSignList>();

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_handsign_act);
	}

	@Override
	protected void initView() {
		findViewById(R.id.txt_search).setOnClickListener(this);
		ptrMain = (PtrFrameLayout) findViewById(R.id.ptr_main);
		expandHandSign = (ExpandableListView) findViewById(R.id.expand_hand_sign);
		// Removes the default expand/collapse arrow from the group rows.
		expandHandSign.setGroupIndicator(null);
		mAdapter = new HandSignAdapter();
		expandHandSign.setAdapter(mAdapter);
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getActivity());
		ptrMain.setHeaderView(header);
		ptrMain.addPtrUIHandler(header);
		ptrMain.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		if (getArguments() != null) {
			mActId = getArguments().getLong(ARG_ACT_ID, 0);
			mActDate = getArguments().getString(ARG_ACT_DATE, "0");
		}
		// Starts the first load 100 ms later on the view's message queue; by then mActId and
		// mActDate hold the arguments read above.
		ptrMain.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrMain.autoRefresh(true);
			}
		}, 100);
	}

	public void setSearchListener(SearchClickListener listener) {
		mSearchListener = listener;
	}

	/**
	 * The members shown now, for the search screen.
	 */
	public List<ActAppointAndSignEntity.AppointAndSignList> getData() {
		// Returns the live list, not a copy: it is cleared and refilled on every successful load.
		return mData;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.txt_search && mSearchListener != null) {
			mSearchListener.onSearchClick();
		}
	}

	private void requestData() {
		// Each load replaces the whole list rather than appending to it; the fixed arguments are
		// passed as given.
		new HttpRunGroupApi(getActivity()).getActAppointAndSignList("", mActId, 0, 400, mActDate, 0, false,
				new HttpResponeListener<ActAppointAndSignEntity>() {
					@Override
					public void responeData(ActAppointAndSignEntity t) {
						// This is called before the status check so the pull header closes on
						// failure as well as on success.
						ptrMain.refreshComplete();
						// On failure the previous list stays on screen.
						if (t != null && t.getStatus() == 0 && t.getList() != null) {
							mData.clear();
							mData.addAll(t.getList());
							mAdapter.notifyDataSetChanged();
							// Both groups are opened after every load; since there are always two
							// groups, these positions are always valid.
							expandHandSign.expandGroup(0);
							expandHandSign.expandGroup(1);
						} else {
							showToast("服务器异常");
						}
					}
				});
	}

	/**
	 * Signs one member in; the list shows it when the server agrees.
	 */
	private void signUser(final ActAppointAndSignEntity.AppointAndSignList item) {
		// Signs in the row's member for mActId on mActDate; TYPE_SIGN selects sign-in rather than
		// booking.
		new HttpRunGroupApi(getActivity()).appointAndSignActivity(item.getUser().getUserId(), TYPE_SIGN, mActId,
				mActDate, true, new HttpResponeListener<CommonResp>() {
					@Override
					public void responeData(CommonResp t) {
						if (t != null && t.getStatus() == 0) {
							showToast(item.getUser().getName() + " 签到成功");
							// The list is reloaded rather than the item edited, so the member
							// moves from group 0 to group 1 according to the server's state.
							requestData();
						} else {
							showToast("签到失败");
						}
					}
				});
	}

	/**
	 * Filters mData afresh on each call, so getChildrenCount and getChild each walk the whole
	 * list. Any sign other than 0 counts as signed in: with sign values 0, 1, 0, group 0 holds the
	 * first and third items and group 1 the second.
	 */
	private List<ActAppointAndSignEntity.AppointAndSignList> group(int groupPosition) {
		List<ActAppointAndSignEntity.AppointAndSignList> list = new ArrayList<ActAppointAndSignEntity.AppointAndSignList>();
		for (ActAppointAndSignEntity.AppointAndSignList item : mData) {
			// Group 0 holds those not signed in yet, group 1 those signed in.
			if ((item.getSign() == 0) == (groupPosition == 0)) {
				list.add(item);
			}
		}
		return list;
	}

	private class HandSignAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			// There are always two groups, even when one is empty; an empty group's header shows a
			// count of 0.
			return 2;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return group(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return group(groupPosition);
		}

		@Override
		public ActAppointAndSignEntity.AppointAndSignList getChild(int groupPosition, int childPosition) {
			return group(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// These ids are positions only; hasStableIds is false, so they are not expected to
			// follow an item across reloads.
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// A recycled header is reused, and its label gets the group's size: "未签到(3)" for three
			// members not yet signed in.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_expand_group_handsign, null);
			}
			((TextView) convertView.findViewById(R.id.txt_group_name)).setText(
					(groupPosition == 0 ? "未签到" : "已签到") + "(" + getChildrenCount(groupPosition) + ")");
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_expand_child_handsign, null);
			}
			final ActAppointAndSignEntity.AppointAndSignList item = getChild(groupPosition, childPosition);
			((TextView) convertView.findViewById(R.id.txt_name)).setText(item.getUser().getName());
			ImageLoaderUtil.displayHeadDefault(
					ImageUrlUtil.getUserHeadUrl(item.getUser().getUserId(), item.getUser().getAvatarVersion()), "",
					(ImageView) convertView.findViewById(R.id.img_head));
			Button btnSign = (Button) convertView.findViewById(R.id.sign_btn);
			// Members who are already signed in get a disabled button, so signUser is reached only
			// for sign 0.
			btnSign.setEnabled(item.getSign() == 0);
			btnSign.setText(item.getSign() == 0 ? "签到" : "已签到");
			// The listener is set on every bind because a recycled row may have shown a different
			// member.
			btnSign.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					signUser(item);
				}
			});
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// The rows themselves don't react to taps; only their sign button does.
			return false;
		}
	}
}
