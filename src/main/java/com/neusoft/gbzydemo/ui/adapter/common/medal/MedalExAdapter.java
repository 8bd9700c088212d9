/*
 * Feeds a sticky-header grid of a user's medals, grouped into five sections with one header each.
 * The constructor flattens the five medal lists of UserMedalList into mItems in a fixed order.
 * getHeaderId maps a flat position back to its section using the end positions stored in that same
 * UserMedalList, so those positions must agree with the list sizes. Each header shows a title, and
 * the last three also show an earned-over-total count. In edit mode a medal cell can show an add
 * button, which notifies the MedalChangeListener and marks the medal as added.
 */
package com.neusoft.gbzydemo.ui.adapter.common.medal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.listview.stickygrid.StickyGridSimpleAdapter;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.MedalEntity;
import com.neusoft.gbzydemo.entity.UserMedalList;
import com.neusoft.gbzydemo.service.listener.MedalChangeListener;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的勋章
 *
 */
public class MedalExAdapter extends BaseAdapter implements StickyGridSimpleAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Source of both the medal lists and the section boundaries, and read again on every header
     * lookup.
     */
    private UserMedalList mUserM;
    private List<MedalEntity> mItems;
    private List<HeadContent> mHeadList;
    /**
     * Off by default, so add buttons stay hidden until setCanEdit(true) is called and the grid
     * redraws.
     */
    private boolean canEdit;// 是否可以编辑

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public MedalExAdapter(Context context, UserMedalList medal) {
        init(context, medal);
    }

    public void setNullMedal(boolean b) {

    }

    private void init(Context context, UserMedalList medal) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mUserM = medal;
        mItems = new ArrayList<MedalEntity>();
        // The order activity, race, UserLgt, act, friend must match the header order and the end
        // positions. Each list must be non-null, since addAll throws on null.
        mItems.addAll(medal.getActivityMList());
        mItems.addAll(medal.getRaceMList());
        mItems.addAll(medal.getUserLgtMList());
        mItems.addAll(medal.getActMList());
        mItems.addAll(medal.getFriendMList());

        initHeadList();
    }

    private void initHeadList() {
        mHeadList = new ArrayList<HeadContent>();
        mHeadList.add(new HeadContent("活动勋章", ""));
        mHeadList.add(new HeadContent("戈壁挑战赛", ""));
        // The count text is the earned number over the list size: getUserLgtMNum 2 with five
        // medals gives "2/5". A null list counts as 0.
        mHeadList.add(new HeadContent("挑战跑量", "" + mUserM.getUserLgtMNum() + "/"
                + (mUserM.getUserLgtMList() == null ? 0 : mUserM.getUserLgtMList().size())));
        mHeadList.add(new HeadContent("活动达人", "" + mUserM.getActNum() + "/"
                + (mUserM.getActMList() == null ? 0 : mUserM.getActMList().size())));
        mHeadList.add(new HeadContent("人脉牛人", "" + mUserM.getFriendNum() + "/"
                + (mUserM.getFriendMList() != null ? mUserM.getFriendMList().size() : 0)));
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reports that not all items are enabled, so the list checks isEnabled for each position.
        return false;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public List<MedalEntity> getData() {
        return mItems;
    }

    /**
     * Ranges are half-open, start inclusive and end exclusive. With activity end 3, race end 5,
     * UserLgt end 9 and act end 12, position 4 gives 1, 9 gives 3, and 12 or above gives 4.
     */
    @Override
    public long getHeaderId(int position) {
        // section index 0..4, matching the order of mHeadList
        return position < mUserM.getActivityMEndPos() ? 0 :
                (position >= mUserM.getActivityMEndPos() && position < mUserM.getRaceEndPos()) ? 1 :
                        (position >= mUserM.getRaceEndPos() && position < mUserM.getUserLgtMEndPos()) ? 2 :
                                position >= mUserM.getUserLgtMEndPos() && position < mUserM.getActMEndPos() ? 3 : 4;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_griditem_medal_head, parent, false);
            holder = new HeaderViewHolder();
            holder.txtTip = (TextView) convertView.findViewById(R.id.txt_head_tip);
            holder.txtNum = (TextView) convertView.findViewById(R.id.txt_head_num);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // getHeaderId returns at most 4, so the lookup stays inside mHeadList's five entries.
        HeadContent head = mHeadList.get((int) getHeaderId(position));
        holder.txtTip.setText(head.getTip());
        holder.txtNum.setText(head.getNum());
        return convertView;
    }

    @Override
    public MedalEntity getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BodyHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_griditem_medal, parent, false);
            holder = new BodyHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_medal_name);
            holder.imgMedal = (ImageView) convertView.findViewById(R.id.img_medal);
            holder.imgAdd = (NeuImageView) convertView.findViewById(R.id.img_add);
            convertView.setTag(holder);
        } else {
            holder = (BodyHolder) convertView.getTag();
        }
        final MedalEntity item = getItem(position);
        holder.txtName.setText(item.getName());
        // The add button appears only in edit mode, for medals with status 1 or 2 that are not yet
        // added.
        if (canEdit) {
            if (item.getStatus() == 1 || item.getStatus() == 2) {
                holder.imgAdd.setVisibility(item.isAdd() ? View.GONE : View.VISIBLE);
            } else {
                holder.imgAdd.setVisibility(View.GONE);
            }
        } else {
            holder.imgAdd.setVisibility(View.GONE);
        }

        // The icon URL depends on status as well as medal id, so a status change switches the
        // image.
        String url = ImageUrlUtil.getMedalIconUrl(item.getStatus(), item.getMedalId());
        ImageLoaderUtil.displayImageDefault(url, holder.imgMedal);

        // A fresh listener is made on each bind and captures this position's item, so a recycled
        // cell never adds the medal it showed before.
        holder.imgAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (l != null) {
                    MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_Medal_Increase);
                    l.addMedal(item);
                }
                // The medal is marked added even when no listener is set, which hides the button
                // on the redraw.
                item.setAdd(true);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Marking every medal added hides every add button, whatever canEdit says.
     */
    public void addDisable() {
        for (MedalEntity e : mItems) {
            e.setAdd(true);
        }
        notifyDataSetChanged();
    }

    protected class HeaderViewHolder {
        TextView txtTip, txtNum;
    }

    protected class BodyHolder {
        TextView txtName;
        ImageView imgMedal;
        NeuImageView imgAdd;
    }

    protected class HeadContent {
        private String tip;
        private String num;

        public HeadContent(String tip, String num) {
            this.tip = tip;
            this.num = num;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

    }

    /**
     * Replaces any earlier listener; with null, add clicks only hide the button.
     */
    public void setMedalChangeListener(MedalChangeListener l) {
        this.l = l;
    }

    protected MedalChangeListener l;

    public interface MedalCallback {
        void addMedal(MedalEntity medal);
    }
}
