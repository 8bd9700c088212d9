/*
 * Splits one list of an activity's booked members into two expandable groups by their sign flag.
 * addData and addRepeatData both run split, then notify, then open every group, so each call
 * replaces what was shown. The repeat type set beforehand changes only group 0's heading. Each row
 * shows a member's name and head image, and no row can be selected.
 */
package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.ActAppointAndSignEntity;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in counts of an activity: group 0 the members who signed in, group 1 those who booked and
 * did not. For a repeating activity (repeat type 1) the lists cover a date range.
 */
public class ActSignCountAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	/**
	 * Read when group 0's heading is drawn, so set it before addData or addRepeatData.
	 */
	private int mRepeatType = 0;
	private List<ActAppointAndSignEntity.AppointAndSignList> mSigned = new ArrayList<ActAppointAndSignEntity.AppointAndSignList>();
	private List<ActAppointAndSignEntity.AppointAndSignList> mUnsigned = new ArrayList<ActAppointAndSignEntity.AppointAndSignList>();

	public ActSignCountAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 0 for a single activity, 1 for a repeating one.
	 */
	public void setRepeatType(int repeatType) {
		mRepeatType = repeatType;
	}

	/**
	 * Replaces the lists with a single activity's members and opens both groups.
	 */
	public void addData(List<ActAppointAndSignEntity.AppointAndSignList> list, ExpandableListView listView) {
		split(list);
		notifyDataSetChanged();
		// Expanding after the notify opens both groups with their new child counts.
		expandAll(listView);
	}

	/**
	 * Replaces the lists with a repeating activity's members over the range and opens both groups.
	 */
	public void addRepeatData(List<ActAppointAndSignEntity.AppointAndSignList> list, ExpandableListView listView) {
		split(list);
		notifyDataSetChanged();
		expandAll(listView);
	}

	private void split(List<ActAppointAndSignEntity.AppointAndSignList> list) {
		// Both lists are emptied first, so each call replaces rather than appends. A null list
		// leaves both groups empty.
		mSigned.clear();
		mUnsigned.clear();
		if (list == null) {
			return;
		}
		for (ActAppointAndSignEntity.AppointAndSignList item : list) {
			// A sign of 0 counts as not signed; any other value counts as signed.
			if (item.getSign() == 0) {
				mUnsigned.add(item);
			} else {
				mSigned.add(item);
			}
		}
	}

	private void expandAll(ExpandableListView listView) {
		for (int i = 0; i < getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	public int getGroupCount() {
		// The group count is fixed at two, so both headings appear even when a group is empty,
		// counting 0人.
		return 2;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupPosition == 0 ? mSigned.size() : mUnsigned.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition == 0 ? mSigned : mUnsigned;
	}

	@Override
	public ActAppointAndSignEntity.AppointAndSignList getChild(int groupPosition, int childPosition) {
		return groupPosition == 0 ? mSigned.get(childPosition) : mUnsigned.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are plain positions, not tied to a member; hasStableIds reports false to
		// match.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_expand_group_signcount, null);
		}
		// The count in the heading is the group's child count, so three signed members show 3人.
		String name;
		if (groupPosition == 0) {
			// For a repeating activity, group 0 uses the times wording instead of the plain signed
			// wording.
			name = mContext.getString(mRepeatType == 0 ? R.string.rungroup_signed : R.string.rungroup_signed_times);
		} else {
			name = mContext.getString(R.string.rungroup_not_signed);
		}
		((TextView) convertView.findViewById(R.id.txt_group_name)).setText(name);
		((TextView) convertView.findViewById(R.id.txt_count)).setText(getChildrenCount(groupPosition) + "人");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_expand_child_signcount, null);
		}
		ActAppointAndSignEntity.AppointAndSignList item = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.txt_name)).setText(item.getUser().getName());
		// The head image URL is built from the user's id and avatar version.
		ImageLoaderUtil.displayHeadDefault(
				ImageUrlUtil.getUserHeadUrl(item.getUser().getUserId(), item.getUser().getAvatarVersion()), "",
				(ImageView) convertView.findViewById(R.id.img_head));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Member rows are not selectable, so they take no clicks.
		return false;
	}
}
