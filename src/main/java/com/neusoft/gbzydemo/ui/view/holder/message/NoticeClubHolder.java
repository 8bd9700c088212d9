/*
 * Row for club notices, view index 1. It mirrors the activity row: club default avatar, no action
 * button or message, the update time in the info line, and an unread dot until tapped. A row tap
 * marks the entity checked, calls ClubUtil with the club id, and opens the club message screen. An
 * avatar tap opens the run group detail screen with the same id.
 */
package com.neusoft.gbzydemo.ui.view.holder.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.rungroup.detail.RunGroupDetailActivity;
import com.neusoft.gbzydemo.entity.json.message.NoticeEntity;
import com.neusoft.gbzydemo.ui.activity.club.ClubMessageActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.club.ClubUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * 跑团
 */
public class NoticeClubHolder extends AbsNoticeViewHolder {

    private ImageView imgMsgNotice;

    public NoticeClubHolder(Context context, CommonAdapter adapter) {
        super(context, adapter);
        // The dot is looked up in the constructor rather than in initViewHolder, so this depends
        // on the row view existing once super returns.
        imgMsgNotice = (ImageView) findViewById(R.id.img_msg_notice);
    }

    @Override
    public void setData(int position, final NoticeEntity data) {
        mNoticeEntity = data;

        String headUrl = ImageUrlUtil.getUserHeadUrl(data.getpId(), data.getAvatarVersion());
        ImageLoaderUtil.displayHead(headUrl, imgHead, R.drawable.icon_club_default);

        txtName.setText(data.getpName());
        txtSchool.setText(StringUtil.getText(mNoticeEntity.getSchool()));

        btnAction.setVisibility(View.GONE);
        txtMessage.setVisibility(View.INVISIBLE);
        txtInfos.setText(getTime(data.getUpdateTime()));

        relNotice.setOnClickListener(this);

        // The dot is taken from the entity's flag on each bind, so a reused row shows its own read
        // state.
        imgMsgNotice.setVisibility(data.isChecked() ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void onNoticeItemAction() {
        imgMsgNotice.setVisibility(View.GONE);
        // The flag is set before navigation, so the row is already marked read when the list is
        // shown again.
        mNoticeEntity.setChecked(true);
        ClubUtil.saveClubTimeLine(mNoticeEntity.getpId());
        Intent intent = new Intent(mContext, ClubMessageActivity.class);
        intent.putExtra("club_id", mNoticeEntity.getpId());
        mContext.startActivity(intent);
    }

    @Override
    protected void onImgHeadClickAction() {
        Intent intent = new Intent(mContext, RunGroupDetailActivity.class);
        intent.putExtra("intent_rungroup_id", mNoticeEntity.getpId());
        mContext.startActivity(intent);
    }
}
