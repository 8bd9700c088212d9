/*
 * Drives the run-group tab's expandable list. Group 0 shows the user's own run groups under a
 * count heading, and group 1 shows whichever of three lists the filter header picks. The fragment
 * fills the lists through the set and add methods. The header's radio groups change the public
 * filter and order fields: an order change asks the fragment to reload, while a filter change only
 * redraws from the list already held. Each row comes from RunGroupItemFactory for its row type, is
 * told the current order, then is given its item.
 */
package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.UserRunGroupListItemEntity;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupActResp;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupEventResp;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupListResp;
import com.neusoft.gbzy.ui.activity.rungroup.common.RunGroupDestActivity;
import com.neusoft.gbzy.ui.fragment.rungroup.RunGroupFragment;
import com.neusoft.gbzy.ui.holder.rungroup.impl.IRunGroupListHolder;
import com.neusoft.gbzy.ui.holder.rungroup.impl.RunGroupItemFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The run-group tab's two groups: 0 holds the user's own run groups, 1 the list the filter header
 * picks (0 offline activities, 1 online events, 2 all run groups), each in the order chosen for
 * that list and within the chosen location.
 */
public class RunGroupAdapter extends BaseExpandableListAdapter implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener {

	/**
	 * Row flags of RunGroupItemFactory.createViewHolder.
	 */
	private static final int TYPE_USER = 0;
	private static final int TYPE_USER_UNATTACH = 1;
	private static final int TYPE_ACT = 2;
	private static final int TYPE_EVENT = 3;
	/**
	 * The five flags 0 to 4 stay below getChildTypeCount of 5, as every child type must.
	 */
	private static final int TYPE_RUNGROUP = 4;

	/** 0 offline activities, 1 online events, 2 run groups. */
	public int mCurrFilter = 0;
	/** 0 by sign-ups, 1 by distance. */
	public int mCurrActOrder = 0;
	/** 0 by members, 1 by teams. */
	public int mCurrEventOrder = 0;
	/** 0 by members, 1 by gender, 2 by last month's mileage. */
	public int mCurrRunGroupOrder = 0;
	/** The location the lists are limited to; empty for anywhere. */
	public String mLocation = "";

	private RunGroupFragment mFragment;
	private Context mContext;

	/**
	 * Rows of the user's own run groups loaded so far.
	 */
	private List<UserRunGroupListItemEntity> mUserRunGroups = new ArrayList<UserRunGroupListItemEntity>();
	/**
	 * The total shown in group 0's heading. The caller sets it separately, so it can exceed the
	 * rows loaded.
	 */
	private int mUserRunGroupCount;
	private List<RunGroupActResp.OffLineActEntity> mActs = new ArrayList<RunGroupActResp.OffLineActEntity>();
	private List<RunGroupEventResp.OnLineActListEntity> mEvents = new ArrayList<RunGroupEventResp.OnLineActListEntity>();
	private List<RunGroupListResp.RunGroupItemEntity> mRunGroups = new ArrayList<RunGroupListResp.RunGroupItemEntity>();

	private View mUserHeader;
	private View mFilterHeader;

	public RunGroupAdapter(RunGroupFragment fragment) {
		mFragment = fragment;
		// The context comes from the fragment's activity, so the adapter must be built while the
		// fragment is attached.
		mContext = fragment.getActivity();
	}

	/**
	 * Set methods replace a list and add methods append a page. None of them notifies, so the
	 * caller calls notifyDataSetChanged, and a null list makes addAll throw.
	 */
	public void setUserRunGroup(List<UserRunGroupListItemEntity> list) {
		mUserRunGroups.clear();
		mUserRunGroups.addAll(list);
	}

	public void addUserRunGroup(List<UserRunGroupListItemEntity> list) {
		mUserRunGroups.addAll(list);
	}

	public void setUserRunGroupCount(int count) {
		mUserRunGroupCount = count;
	}

	public void setRunGroupActData(List<RunGroupActResp.OffLineActEntity> list) {
		mActs.clear();
		mActs.addAll(list);
	}

	public void addRunGroupActData(List<RunGroupActResp.OffLineActEntity> list) {
		mActs.addAll(list);
	}

	public void setRunGroupEventData(List<RunGroupEventResp.OnLineActListEntity> list) {
		mEvents.clear();
		mEvents.addAll(list);
	}

	public void addRunGroupEventData(List<RunGroupEventResp.OnLineActListEntity> list) {
		mEvents.addAll(list);
	}

	public void setRunGroupData(List<RunGroupListResp.RunGroupItemEntity> list) {
		mRunGroups.clear();
		mRunGroups.addAll(list);
	}

	public void addRunGroupData(List<RunGroupListResp.RunGroupItemEntity> list) {
		mRunGroups.addAll(list);
	}

	/**
	 * Limits the lists to the given place; the caller reloads them.
	 */
	public void setLocationFilter(String location) {
		// A null location is stored as empty, which the header shows as the any-location text. The
		// notify only redraws the header text.
		mLocation = location == null ? "" : location;
		notifyDataSetChanged();
	}

	/**
	 * Picks group 1's data by mCurrFilter: 0 activities, 1 events, any other value run groups.
	 */
	private List<?> currList() {
		if (mCurrFilter == 0) {
			return mActs;
		} else if (mCurrFilter == 1) {
			return mEvents;
		}
		return mRunGroups;
	}

	@Override
	public int getGroupCount() {
		return 2;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupPosition == 0 ? mUserRunGroups.size() : currList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupPosition == 0 ? mUserRunGroups.get(childPosition) : currList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * For the run-group list this is the club id, which the tab opens on a click.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only run-group rows return their club id, so row 2 of that list returns its item's
		// clubId. Every other row returns its position.
		if (groupPosition == 1 && mCurrFilter == 2) {
			return mRunGroups.get(childPosition).clubId;
		}
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getGroupTypeCount() {
		// There is one group type per position, matching the two cached header views.
		return 2;
	}

	@Override
	public int getGroupType(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (groupPosition == 0) {
			// Each header is inflated once and returned on every call, ignoring convertView.
			if (mUserHeader == null) {
				mUserHeader = LayoutInflater.from(mContext).inflate(R.layout.view_listheader_user_rungroup, null);
			}
			((TextView) mUserHeader.findViewById(R.id.txt_group_name)).setText(
					mContext.getString(R.string.rungroup_mine_count, mUserRunGroupCount));
			return mUserHeader;
		}
		if (mFilterHeader == null) {
			// The four radio groups and the location row get their listeners only here, at the
			// single inflation.
			mFilterHeader = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_all_rungroup_filter, null);
			((RadioGroup) mFilterHeader.findViewById(R.id.rg_rg_filter)).setOnCheckedChangeListener(this);
			((RadioGroup) mFilterHeader.findViewById(R.id.rg_act_order)).setOnCheckedChangeListener(this);
			((RadioGroup) mFilterHeader.findViewById(R.id.rg_event_order)).setOnCheckedChangeListener(this);
			((RadioGroup) mFilterHeader.findViewById(R.id.rg_rungroup_order)).setOnCheckedChangeListener(this);
			mFilterHeader.findViewById(R.id.rel_location).setOnClickListener(this);
		}
		// Only the current list's order buttons are shown. This is updated on each draw because
		// mCurrFilter can change between draws.
		mFilterHeader.findViewById(R.id.rg_act_order).setVisibility(mCurrFilter == 0 ? View.VISIBLE : View.GONE);
		mFilterHeader.findViewById(R.id.rg_event_order).setVisibility(mCurrFilter == 1 ? View.VISIBLE : View.GONE);
		mFilterHeader.findViewById(R.id.rg_rungroup_order).setVisibility(mCurrFilter == 2 ? View.VISIBLE : View.GONE);
		((TextView) mFilterHeader.findViewById(R.id.txt_location)).setText(
				mLocation.length() == 0 ? mContext.getString(R.string.rungroup_location_any) : mLocation);
		return mFilterHeader;
	}

	@Override
	public int getChildTypeCount() {
		return 5;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		if (groupPosition == 0) {
			// A user run group of type 1 uses TYPE_USER; any other type uses TYPE_USER_UNATTACH.
			return mUserRunGroups.get(childPosition).type == 1 ? TYPE_USER : TYPE_USER_UNATTACH;
		}
		if (mCurrFilter == 0) {
			return TYPE_ACT;
		} else if (mCurrFilter == 1) {
			return TYPE_EVENT;
		}
		return TYPE_RUNGROUP;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		int type = getChildType(groupPosition, childPosition);
		IRunGroupListHolder holder;
		// A new view gets a holder from the factory for this type, kept as its tag. A recycled
		// view already carries a holder of the same type, since views are recycled by
		// getChildType.
		if (convertView == null) {
			holder = RunGroupItemFactory.createViewHolder(mContext, type);
			convertView = holder.getConvertView();
			convertView.setTag(holder);
		} else {
			holder = (IRunGroupListHolder) convertView.getTag();
		}
		// Only rows of the filtered lists are told their list's order, and this happens before
		// setData. User rows get no order.
		if (type == TYPE_ACT) {
			holder.setOrder(mCurrActOrder);
		} else if (type == TYPE_EVENT) {
			holder.setOrder(mCurrEventOrder);
		} else if (type == TYPE_RUNGROUP) {
			holder.setOrder(mCurrRunGroupOrder);
		}
		holder.setData(getChild(groupPosition, childPosition), childPosition);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int id = group.getId();
		// A filter change with an unknown id leaves mCurrFilter as it was but still redraws. No
		// request is made: the list already held for that filter is shown.
		if (id == R.id.rg_rg_filter) {
			if (checkedId == R.id.rbtn_act_offline) {
				mCurrFilter = 0;
			} else if (checkedId == R.id.rbtn_event_online) {
				mCurrFilter = 1;
			} else if (checkedId == R.id.rbtn_rungroup) {
				mCurrFilter = 2;
			}
			notifyDataSetChanged();
			return;
		}
		if (id == R.id.rg_act_order) {
			// Any id other than the distance button, including no selection, gives order 0; the
			// event order works the same way with the team button.
			mCurrActOrder = checkedId == R.id.rbtn_dist_order ? 1 : 0;
		} else if (id == R.id.rg_event_order) {
			mCurrEventOrder = checkedId == R.id.rbtn_team_order ? 1 : 0;
		} else if (id == R.id.rg_rungroup_order) {
			// The gender button gives 1, mileage gives 2, and anything else gives 0.
			if (checkedId == R.id.rbtn_gender_order) {
				mCurrRunGroupOrder = 1;
			} else if (checkedId == R.id.rbtn_mile_order) {
				mCurrRunGroupOrder = 2;
			} else {
				mCurrRunGroupOrder = 0;
			}
		}
		// A new order reloads the shown list from its first page.
		mFragment.refreshAllRunGroupInfo();
	}

	@Override
	public void onClick(View v) {
		// The location picker is started through the fragment, so its result comes back to the
		// fragment under ACTIVITY_REQUEST_FOR_LOCATION.
		if (v.getId() == R.id.rel_location) {
			Intent intent = new Intent(mContext, RunGroupDestActivity.class);
			mFragment.startActivityForResult(intent, RunGroupFragment.ACTIVITY_REQUEST_FOR_LOCATION);
		}
	}
}
