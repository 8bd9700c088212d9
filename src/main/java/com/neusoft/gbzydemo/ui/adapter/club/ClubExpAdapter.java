/*
 * Backs a two-group expandable list of club entries, where group 0 and group 1 each have a fixed
 * label in groups and their own child list in mData at the same index. Callers fill group 0 with
 * setMyClubs, replace group 1 with setAllClubs and append to it with addAllClubs, and each call
 * refreshes the list view. mIndex counts the appends since the last replace, and getIndex reports
 * it. Group and child rows reuse recycled views through holders kept in each view's tag.
 */
package com.neusoft.gbzydemo.ui.adapter.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.ClubListEntity;
import com.neusoft.gbzydemo.ui.view.holder.club.ClubViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClubExpAdapter extends BaseExpandableListAdapter {
    private String[] groups = {"我的俱乐部", "所有俱乐部"};

    /**
     * The outer list always holds exactly two inner lists, so its index matches the group
     * position.
     */
    private List<List<ClubListEntity>> mData = new ArrayList<>();

    private Context mContext;

    private int mIndex = 0;

    public ClubExpAdapter(Context context) {
        mContext = context;
        // Both slots are filled here because the setters use List.set, which throws on an index
        // that does not exist yet.
        mData.add(0, new ArrayList<>());
        mData.add(1, new ArrayList<>());
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public ClubListEntity getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions and hasStableIds returns false, so the list does not treat them
        // as identities across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            // 沒有緩存的情況，需要新建convertView
            groupViewHolder = new GroupViewHolder();
            // 展開項的佈局
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_explistitem_club_group, null);
            // 展開項的TextView和CheckBox
            groupViewHolder.txtGroupName = (TextView) convertView.findViewById(R.id.txt_group_name);
            groupViewHolder.cbxExpand = (CheckBox) convertView.findViewById(R.id.cbx_expand);
            // 把這個緩存到convertView裡面
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.txtGroupName.setText(groups[groupPosition]);
        // The check box mirrors the group's expanded state, ticked while the group is open.
        groupViewHolder.cbxExpand.setChecked(isExpanded);
        return convertView;
    }

    private class GroupViewHolder {
        public TextView txtGroupName;
        public CheckBox cbxExpand;
    }

    public void setMyClubs(List clubList) {
        // The caller's list itself is stored, not a copy.
        mData.set(0, clubList);
        notifyDataSetChanged();
    }

    public void setAllClubs(List clubList) {
        mData.set(1, clubList);
        // Replacing group 1 resets the append count to 0, so after two later addAllClubs calls
        // getIndex returns 2.
        mIndex = 0;
        notifyDataSetChanged();
    }

    public void addAllClubs(List clubList) {
        mIndex++;
        // Appends into whatever list setAllClubs stored, so that caller-owned list grows as well.
        mData.get(1).addAll(clubList);
        notifyDataSetChanged();
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ClubViewHolder clubViewHolder = null;
        // A new holder builds its own row view, and reused rows get their holder back from the
        // tag.
        if (convertView == null) {
            clubViewHolder = new ClubViewHolder(mContext);
            convertView = clubViewHolder.getConverView();
            convertView.setTag(clubViewHolder);
        } else {
            clubViewHolder = (ClubViewHolder) convertView.getTag();
        }
        clubViewHolder.setData(childPosition, mData.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
