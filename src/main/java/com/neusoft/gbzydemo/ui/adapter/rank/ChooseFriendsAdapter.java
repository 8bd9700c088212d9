/*
 * Shows friend suggestions as a grid for picking friends and tracks the picked friend ids across
 * rebinds. Each friend starts out picked the first time its row is bound. Tapping the row's frame
 * toggles the checkbox's selected state and adds or removes that id in the chosen set. Callers
 * read the result through getChooseFriendId.
 */
package com.neusoft.gbzydemo.ui.adapter.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.FriendSuggestEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.HashSet;
import java.util.Set;

public class ChooseFriendsAdapter extends CommonAdapter<FriendSuggestEntity> {
    /**
     * Ids currently picked. This set is read and changed by getView, by the click listener, and by
     * anyone holding the set returned from getChooseFriendId.
     */
    private Set<Long> chooseFriendId = new HashSet<>();
    /**
     * Ids that have been bound at least once. It exists only so the automatic pick happens once
     * per id, and nothing here ever clears it.
     */
    private Set<Long> boundFriendId = new HashSet<>();

    public ChooseFriendsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_griditem_choose_friends, null);
            viewHolder.headImg = (ImageView) convertView.findViewById(R.id.friend_head);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_choose);
            viewHolder.nameTxt = (TextView) convertView.findViewById(R.id.name_txt);
            viewHolder.frameChoose = (FrameLayout) convertView.findViewById(R.id.frame_choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String headUrl = ImageUrlUtil.getUserHeadUrl(mData.get(position).getFriendId(), mData.get(position).getResVersion());
        ImageLoaderUtil.displayHeadDefault(headUrl, "", viewHolder.headImg);
        viewHolder.nameTxt.setText(mData.get(position).getNickName());
        // The first bind of a friend adds its id. Rebinding a row, for example after
        // scrolling back to it, shows the current choice.
        if (boundFriendId.add(mData.get(position).getFriendId())) {
            chooseFriendId.add(mData.get(position).getFriendId());
        }
        // Selection is shown with setSelected, not setChecked, so the checkbox's checked flag
        // plays no part in this state.
        viewHolder.checkBox.setSelected(chooseFriendId.contains(mData.get(position).getFriendId()));
        final ViewHolder holder = viewHolder; // 转成final 用于内部类调用
        // A new listener is set on every bind, so a recycled frame acts on the position it now
        // shows. Two rows with the same friend id share one entry in the chosen set.
        viewHolder.frameChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkBox.isSelected()) {
                    holder.checkBox.setSelected(false);
                    chooseFriendId.remove(mData.get(position).getFriendId());
                } else {
                    holder.checkBox.setSelected(true);
                    chooseFriendId.add(mData.get(position).getFriendId());
                }
            }
        });


        return convertView;
    }

    /**
     * Returns the live set rather than a copy, so changes the caller makes show up in the rows on
     * their next bind.
     */
    public Set<Long> getChooseFriendId() {
        return chooseFriendId;
    }

    class ViewHolder {
        public CheckBox checkBox;
        public TextView nameTxt;
        public ImageView headImg;
        public FrameLayout frameChoose;
    }
}
