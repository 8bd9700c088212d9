/*
 * Reuses the club notice row for activity membership notices. After the parent binds, it swaps in
 * the sponsor's avatar and the notice name, then sets the message text by notice type.
 */
package com.neusoft.gbzydemo.ui.view.holder.runth;

import android.content.Context;
import android.view.View;

import com.neusoft.gbzydemo.entity.MessageEntity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.message.NoticeDetailClubViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class RunthMemberNoticViewHolder extends NoticeDetailClubViewHolder {

    public RunthMemberNoticViewHolder(Context context, CommonAdapter<MessageEntity> mAdapter) {
        super(context, mAdapter);
    }

    @Override
    public void setData(int position, MessageEntity data) {
        // Super runs first so that the fields set below override whatever the parent put there.
        super.setData(position, data);
        String actImgUrl = ImageUrlUtil.getUserHeadUrl(data.getSponsorId(),data.getAvatarVersion());
        ImageLoaderUtil.displayHeadDefault(actImgUrl, "", imgHead);
        txtName.setText(data.getName());
        if (data.getType() == 0) {//type = 0 申请加入活动;   type = 2 被发起人移出活动;
            txtMessage.setVisibility(View.VISIBLE);
            // For type 0, a status other than 0 or -1 leaves the message text as the parent set
            // it.
            if (data.getStatus() == 0){
                txtMessage.setText("申请加入活动,验证中");
            }else if(data.getStatus() == -1){
                txtMessage.setText("申请加入活动,被拒绝");
            }
        } else if(data.getType() == 3){
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("已加入活动");
        }else if(data.getType() == 4){
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("已退出活动");
        }else if(data.getType() == 2){
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText("你已被发起人移出活动");
        } else {
            txtMessage.setVisibility(View.VISIBLE);
            btnAction.setVisibility(View.INVISIBLE);
        }
    }
}
