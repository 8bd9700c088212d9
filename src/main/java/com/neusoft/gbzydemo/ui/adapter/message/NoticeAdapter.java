/*
 * Shows a notice list with several row layouts and updates notices in place after the user acts on
 * them. AbsNoticeViewHolder maps each notice type to a row type, and its factory builds a holder
 * that owns the row view and is given this adapter, so holders can call back into the status
 * methods here. A status change finds every notice whose xId or pId matches and writes the new
 * status, then redraws the list. Accepted states also ask the owning fragment to autoRefresh,
 * while verify states only redraw.
 */
package com.neusoft.gbzydemo.ui.adapter.message;

import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzydemo.entity.json.message.NoticeEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.fragment.message.NoticeListFragment;
import com.neusoft.gbzydemo.ui.view.holder.message.AbsNoticeViewHolder;

import java.util.Iterator;

public class NoticeAdapter extends CommonAdapter<NoticeEntity> {
    /**
     * The owning fragment supplies the Context through getActivity at construction and receives
     * the autoRefresh calls.
     */
    private NoticeListFragment mNoticeListFragment;

    public NoticeAdapter(NoticeListFragment mNoticeListFragment) {
        super(mNoticeListFragment.getActivity());
        this.mNoticeListFragment = mNoticeListFragment;
    }

    /**
     * 不同类型布局的数量
     */
    @Override
    public int getViewTypeCount() {
        // Must cover every value that AbsNoticeViewHolder.getItemViewType can return, since
        // ListView needs each view type to fall in 0 to count minus 1.
        return 9;
    }

    /**
     * 根据类型取布局类型
     */
    @Override
    public int getItemViewType(int position) {
        return AbsNoticeViewHolder.getItemViewType(mData.get(position).getType());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsNoticeViewHolder viewHolder = null;
        if (convertView == null) {
            // The holder is built for this row's view type, so a view recycled for the same type
            // already carries a matching holder in its tag.
            viewHolder = AbsNoticeViewHolder.createNoticeConverView(mContext, getItemViewType(position), this);
            viewHolder.setHolderAdapter(this);
            convertView = viewHolder.getConverView();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AbsNoticeViewHolder) convertView.getTag();
        }
        viewHolder.setData(position, mData.get(position));
        return convertView;
    }


    /**
     * 重设item条目的状态
     */
    public void resetNoticeStatus(long xId, int status) {
        // Status 1 marks the matching notices as joined and refreshes, status 2 marks them as
        // verifying, and any other value changes nothing.
        if (status == 1) {
            setNoticeToJoinStatus(xId);
        } else if (status == 2) {
            setNoticeToVerifyStatus(xId);
        }
    }

    /**
     * 同意组活动
     */
    private void setNoticeToJoinStatus(long xId) {
        // The loop does not stop at the first match, so every notice sharing this xId gets status
        // 1.
        for (Iterator iterator = mData.iterator(); iterator.hasNext(); ) {
            NoticeEntity entity = (NoticeEntity) iterator.next();
            if (entity.getxId() == xId) {
                entity.setStatus(1);
            }
        }
        notifyDataSetChanged();
        mNoticeListFragment.autoRefresh();
    }

    private void setNoticeToVerifyStatus(long xId) {

        for (Iterator iterator = mData.iterator(); iterator.hasNext(); ) {

            NoticeEntity entity = (NoticeEntity) iterator.next();
            if (entity.getxId() == xId) {
                entity.setStatus(2);
            }
        }

        // Unlike the join path, this only redraws and does not ask the fragment to refresh.
        notifyDataSetChanged();
    }

    /**
     * 添加成功
     */
    public void addRouteSuccess(long routeId) {

        // Matches on xId and sets status 1 with a refresh, the same as setNoticeToJoinStatus, so
        // route ids and event ids share this path.
        for (Iterator iterator = mData.iterator(); iterator.hasNext(); ) {

            NoticeEntity entity = (NoticeEntity) iterator.next();
            if (entity.getxId() == routeId) {
                entity.setStatus(1);
            }
        }
        notifyDataSetChanged();
        mNoticeListFragment.autoRefresh();

    }

    public void addEventSuccess(long eventId) {
        addRouteSuccess(eventId);
    }

    /**
     * 设置好友条目的状态
     */
    public void resetFriendStatus(long pId, int status) {
        // Friend notices match on pId instead of xId. Status 0 changes no item and only asks the
        // fragment to refresh.
        if (status == 1) {
            //同意加好友
            setFriendToAddStatus(pId);
        } else if (status == 2) {
            setFriendToVerifyStatus(pId);
        } else if (status == 0) {

            mNoticeListFragment.autoRefresh();
        }
    }

    private void setFriendToAddStatus(long xId) {
        for (Iterator iterator = mData.iterator(); iterator.hasNext(); ) {
            NoticeEntity entity = (NoticeEntity) iterator.next();
            if (entity.getpId() == xId) {
                entity.setStatus(1);
            }
        }
        notifyDataSetChanged();
        mNoticeListFragment.autoRefresh();

    }

    private void setFriendToVerifyStatus(long xId) {
        for (NoticeEntity entity : mData) {
            if (entity.getpId() == xId) {
                entity.setStatus(2);
            }
        }
        notifyDataSetChanged();
    }


}
