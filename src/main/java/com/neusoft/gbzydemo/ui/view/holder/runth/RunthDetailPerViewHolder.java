/*
 * Binds one participant row: a 1-based rank, the avatar and the nickname. It highlights the row
 * when it belongs to the signed-in user, and opens that user's zone when the avatar is tapped.
 */
package com.neusoft.gbzydemo.ui.view.holder.runth;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * <p>
 * Description: 参加人员列表项holder
 * </p>
 *
 */
public class RunthDetailPerViewHolder extends ViewHolder<MemberEntity> {

    private TextView txtRank, txtName;
    private ImageView imgHead;

    public RunthDetailPerViewHolder(Context context,
                                    CommonAdapter<MemberEntity> mAdapter) {
        super(context, mAdapter);
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_runth_detail_personal);
    }

    @Override
    protected void initViewHolder() {
        txtRank = (TextView) findViewById(R.id.txt_rank);
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtName = (TextView) findViewById(R.id.txt_name);
    }

    @Override
    public void setData(int position, final MemberEntity mData) {
        // INVISIBLE rather than GONE keeps the rank column's width, so names stay aligned whether
        // or not ranks are hidden, as they are inside a team's member list.
        txtRank.setVisibility(mData.isHideRank()?View.INVISIBLE:View.VISIBLE);
        // The rank comes from the list position, not from the data: position 0 shows "1".
        txtRank.setText(position + 1 + "");
        String headUrl = ImageUrlUtil.getUserHeadUrl(mData.getUserId(),mData.getAvatarVersion());
        ImageLoaderUtil.displayHeadDefault(headUrl, "", imgHead);
        txtName.setText(mData.getNickName());
        // The selected state marks the current user's own row, and both the rank and the name use
        // the same comparison against AppContext's user id.
        txtRank.setSelected(mData.getUserId() == AppContext.getInstance().getUserId_2());
        txtName.setSelected(mData.getUserId() == AppContext.getInstance().getUserId_2());
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.gotoUserZone(mContext,mData.getUserId());
            }
        });
    }

}
