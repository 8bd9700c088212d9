/*
 * Feeds a list view with one row per offline activity of a run group. setData keeps the whole
 * RunGroupDetailEntity for group-wide values and shows its offLineActivityList. getView gets a row
 * holder from RunGroupItemFactory by view type and stores it as the row view's tag for reuse. It
 * then hands the holder the activity, its position, the viewer's role and the club head image URL.
 */
package com.neusoft.gbzy.ui.adapter.rungroup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.neusoft.gbzy.entity.rungroup.RunGroupDetailEntity;
import com.neusoft.gbzy.ui.holder.rungroup.detail.RunGroupDetailActHolder;
import com.neusoft.gbzy.ui.holder.rungroup.impl.IRunGroupDetailHolder;
import com.neusoft.gbzy.ui.holder.rungroup.impl.RunGroupItemFactory;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RunGroupDetailAdapter.java
 */
public class RunGroupDetailAdapter extends CommonAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 until setData is called.
     */
    private List<RunGroupDetailEntity.ActInfo> mActInfos = new ArrayList<>();
    private RunGroupDetailEntity mDetailEntity;

    public RunGroupDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RunGroupDetailEntity.ActInfo getItem(int position) {
        return mActInfos.get(position);
    }

    @Override
    public int getCount() {
        return mActInfos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IRunGroupDetailHolder iRunGroupDetailHolder = null;
        if (convertView == null) {
            iRunGroupDetailHolder = RunGroupItemFactory.createDetailViewHolder(mContext, getItemViewType(position));
            convertView = iRunGroupDetailHolder.getConvertView();
            convertView.setTag(iRunGroupDetailHolder);
        } else {
            iRunGroupDetailHolder = (RunGroupDetailActHolder) convertView.getTag();
        }
        // While no detail entity has been set, rows get an empty image URL and role 0.
        String mClubHeadImg = "";
        int mUserRole = 0;
        if(mDetailEntity != null) {
            mClubHeadImg = ImageUrlUtil.getClubHeadUrl(mDetailEntity.clubId, mDetailEntity.avatarVersion);
            mUserRole = mDetailEntity.role;
        }
        iRunGroupDetailHolder.setData(mActInfos.get(position), position, mUserRole, mClubHeadImg);
        return convertView;
    }

    public void setData(RunGroupDetailEntity mRunGroupDetailEntity) {
        mDetailEntity = mRunGroupDetailEntity;
        // The entity's list reference is kept, not copied, so later changes to it show up on the
        // next refresh.
        mActInfos = mRunGroupDetailEntity.offLineActivityList;
        notifyDataSetChanged();
    }
}
