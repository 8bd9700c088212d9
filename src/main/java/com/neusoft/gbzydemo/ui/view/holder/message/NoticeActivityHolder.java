/*
 * Row for activity notices, view index 0. It fills the shared row with an activity default avatar
 * and hides the action button and message. The info line shows the update time, and an unread dot
 * stays until the row is tapped. A row tap marks the entity checked and opens the message screen,
 * and an avatar tap opens the detail screen; both pass the notice's pId.
 */
package com.neusoft.gbzydemo.ui.view.holder.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.message.NoticeEntity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthMessageActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * 活动信息条目
 */
public class NoticeActivityHolder extends AbsNoticeViewHolder {

    private ImageView imgMsgNotice;

    public NoticeActivityHolder(Context context, CommonAdapter adapter) {
        super(context, adapter);
    }

    @Override
    protected void initViewHolder() {
        // The super call comes first so the shared widgets are found before the dot is looked up.
        super.initViewHolder();
        imgMsgNotice = (ImageView) findViewById(R.id.img_msg_notice);
    }

    @Override
    public void setData(int position, final NoticeEntity data) {
        // The base setData is replaced rather than called, so a different default avatar can be
        // used.
        mNoticeEntity = data;

        String headUrl = ImageUrlUtil.getUserHeadUrl(data.getpId(), data.getAvatarVersion());
        ImageLoaderUtil.displayHead(headUrl, imgHead, R.drawable.icon_activity_default);

        txtName.setText(data.getpName());
        txtSchool.setText(StringUtil.getText(mNoticeEntity.getSchool()));

        btnAction.setVisibility(View.GONE);
        // INVISIBLE keeps the message's space in the layout, while GONE would remove it.
        txtMessage.setVisibility(View.INVISIBLE);
        txtInfos.setText(getTime(data.getUpdateTime()));

        // This lets onClick send row taps to onNoticeItemAction.
        relNotice.setOnClickListener(this);

        // The dot is set from the entity's flag on each bind, so a reused row matches its own
        // entity.
        imgMsgNotice.setVisibility(mNoticeEntity.isChecked() ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void onNoticeItemAction() {
        imgMsgNotice.setVisibility(View.GONE);
        // Setting the flag keeps the dot hidden when this entity is bound again later.
        mNoticeEntity.setChecked(true);
        Intent intent = new Intent(mContext, RunthMessageActivity.class);
        intent.putExtra("intent_runth_id", mNoticeEntity.getpId());
        mContext.startActivity(intent);
    }

    @Override
    protected void onImgHeadClickAction() {
        Intent intent = new Intent(mContext, RunthDetailActivity.class);
        intent.putExtra("runth_id", mNoticeEntity.getpId());
        mContext.startActivity(intent);
    }
}
