/*
 * Drives an expandable list of suggested friends in five fixed groups, whose titles live in group.
 * setData copies the five category lists from a SuggestFriends into mData in the same order as the
 * titles, so group index n reads mData.get(n). Group views draw the expand arrow and record each
 * group's last drawn expanded state in statusMap, which getGroupStatus reports. Child rows are
 * bound by a FriendSuggestHolder that receives both positions.
 */
package com.neusoft.gbzydemo.ui.adapter.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.FriendSuggestEntity;
import com.neusoft.gbzydemo.entity.SuggestFriends;
import com.neusoft.gbzydemo.ui.view.holder.friend.FriendSuggestHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：好友推荐的adapter
 */
public class FriendSuggestAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<List<FriendSuggestEntity>> mData;
    private String[] group = {"共同好友", "附近", "同校", "参加同一活动", "同一俱乐部"};
    /**
     * Keyed by group position; holds the isExpanded value from the latest getGroupView call for
     * that group.
     */
    private Map<Integer, Boolean> statusMap = new HashMap<Integer, Boolean>();

    class GroupHolder {
        TextView txtGroup;
        ImageView imgArrow;
    }

    public FriendSuggestAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<List<FriendSuggestEntity>>();
    }

    public void setData(SuggestFriends data) {
        // Each call appends five lists; groups read indexes 0 to 4 only, so lists added by a later
        // call are not shown.
        mData.add(data.getCommonFriends());
        mData.add(data.getNearbyFriends());
        mData.add(data.getSchoolFriends());
        mData.add(data.getActivityFriends());
        mData.add(data.getClubFriends());
        notifyDataSetChanged();
    }

    public List<List<FriendSuggestEntity>> getData() {
        return mData;
    }


    @Override
    public int getGroupCount() {
        // Always five, fixed by the titles rather than by the size of mData.
        return group.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs setData first: while mData is empty, get throws IndexOutOfBoundsException.
        return mData.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return group[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View gv, ViewGroup parent) {
        GroupHolder h;
        if (gv == null) {
            h = new GroupHolder();
            gv = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_friend_group, null);
            h.txtGroup = (TextView) gv.findViewById(R.id.txt_group_name);
            h.imgArrow = (ImageView) gv.findViewById(R.id.img_arrow);
            gv.setTag(h);
        } else {
            h = (GroupHolder) gv.getTag();
        }
        h.txtGroup.setText(group[groupPosition]);
        // An expanded but empty group still shows the right arrow; only an expanded group with
        // children gets the down arrow.
        if (isExpanded && this.getChildrenCount(groupPosition) > 0) {
            h.imgArrow.setImageResource(R.drawable.icon_track_arrow_down);
        } else {
            h.imgArrow.setImageResource(R.drawable.icon_track_arrow_right);
        }
        statusMap.put(groupPosition, isExpanded);
        return gv;
    }

    public boolean getGroupStatus(int groupPosition) {
        // Groups that have never been drawn report false.
        return statusMap.containsKey(groupPosition) ? statusMap.get(groupPosition) : false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FriendSuggestHolder holder;
        if (convertView == null) {
            // The holder gets this adapter as well as the context, and the view is tagged so
            // recycled child views reuse the same holder.
            holder = new FriendSuggestHolder(mContext, this);
            convertView = holder.getConverView();
            convertView.setTag(holder);
        } else {
            holder = (FriendSuggestHolder) convertView.getTag();
        }
        holder.setData(childPosition, groupPosition, mData.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
