/*
 * Supplies a sticky-header friend picker: rows are ContactsFriend items, and positions below
 * friendNum fall under the 我的跑友 header while the rest fall under 手机通讯录. setSelection toggles a
 * row's select flag and addFirstData prepends rows, each then refreshing the list.
 */
package com.neusoft.gbzydemo.ui.adapter.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neusoft.app.ui.listview.stickylist.StickyListAdapter;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.ContactsFriend;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FriendPickerAdapter extends CommonAdapter<ContactsFriend> implements StickyListAdapter {

    private ArrayList<String> sections;
    private int friendNum;

    public FriendPickerAdapter(Context context, Class<? extends ViewHolder<ContactsFriend>> holder) {
        super(context, holder);
        initData();
    }

    public void setFriendNum(int num) {
        this.friendNum = num;
    }

    /**
     * Rebuilds the section titles; their order must match the 0 and 1 ids returned by getHeaderId.
     */
    public void initData() {
        sections = new ArrayList<String>();
        sections.add("我的跑友");
        sections.add("手机通讯录");
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_friend_picker_header_item, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.txt_tip);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        String headerText = "" + sections.get((int) getHeaderId(position));
        holder.text.setText(headerText);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return position < friendNum ? 0 : 1;
    }

    public void setSelection(int position) {

        ContactsFriend fe = mData.get(position);

        // Only rows whose enable value is 0 toggle; any other value leaves both the row and the
        // list unchanged.
        if (fe.getEnable() == 0) {

            fe.setSelect(!fe.isSelect());
            notifyDataSetChanged();
        }
    }

    public void addFirstData(List<ContactsFriend> list) {

        // Prepended rows shift every later position, while getHeaderId still splits at friendNum,
        // so the section boundary moves only when setFriendNum is updated as well.
        mData.addAll(0, list);
        notifyDataSetChanged();
    }

    class HeaderViewHolder {
        TextView text;
    }
}
