/*
 * Binds one UserRunGroupListItemEntity to a list row. The row shows the group name and avatar,
 * weekly mileage progress, offline-activity counters that depend on the user's role, online-event
 * status text that depends on the current time, and new-content dots. setData stores the item and
 * then runs four helpers. Each helper reads only that stored entity and writes to views looked up
 * once in initViewHolder. The holder is also the click listener for the live-room and notice
 * buttons. Both handlers read the stored entity, show a toast for role -1, and otherwise clear the
 * matching dot and open an activity.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuCornerButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.UserRunGroupListItemEntity;
import com.neusoft.gbzy.ui.activity.rungroup.GroupNoticeActivity;
import com.neusoft.gbzy.ui.adapter.rungroup.MyRunGroupAdapter;
import com.neusoft.gbzydemo.entity.live.ShareLiveIntentEntity;
import com.neusoft.gbzydemo.ui.activity.live.room.LiveRoomActivity;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.widget.ScaleSeekBar;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.EntityIntentUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.UItools;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class MyRunGroupHolder extends ViewHolder<UserRunGroupListItemEntity> implements View.OnClickListener{
    protected ImageView imgRungroup;
    protected TextView txtRungroupName;
    protected ScaleSeekBar ssbWeekKm;
    /**
     * 本周跑量总数
     */
    protected TextView txtWeekTotal;
    protected RelativeLayout relMember;
    /**
     * 预定个数
     */
    protected TextView txtOrder;
    /**
     * 签到个数
     */
    protected TextView txtSign;
    /**
     * 评价个数
     */
    protected TextView txtAppraise;
    /**
     * 上传图片数量
     */
    protected TextView txtUploadPhoto;
    protected RelativeLayout relAdmin;
    /**
     * 未签到数量
     */
    protected TextView txtSignAdmin;
    /**
     * 未关闭数量
     */
    protected TextView txtOver;
    /**
     * 未关闭上传照片数量
     */
    protected TextView txtUploadPhotoAdmin;
    protected TextView txtRtCompetion;

    protected LinearLayout linAct;
    /**
     * 是否有线上活动，以及类型
     */
    protected RelativeLayout relEvent;
    protected TextView txtEventName;
    /**
     * 线上活动时间
     */
    protected TextView txtEventTime;
    /**
     * 线上活动状态
     */
    protected TextView txtEventStatus;
    protected NeuCornerButton btnLiveRoom;
    protected ImageView imgNoticeLr;
    protected NeuCornerButton btnAnno;
    protected ImageView imgNoticeAnno;
    protected NeuCornerButton btnChatRoom;
    protected ImageView imgNoticeCr;

    private MyRunGroupAdapter myAdapter;
    private UserRunGroupListItemEntity mRunGroupItemEntity;

    public MyRunGroupHolder(Context context, MyRunGroupAdapter adapter) {
        super(context, adapter);
        mAdapter = adapter;
    }

    @Override
    protected void preparedHolder() {
        // Inflates the row layout; initViewHolder below looks up its views by id inside this
        // layout.
        setHolderView(R.layout.view_listitem_user_run_group);
    }

    @Override
    protected void initViewHolder() {
        imgRungroup = (ImageView) findViewById(R.id.img_rungroup);
        txtRungroupName = (TextView) findViewById(R.id.txt_rungroup_name);
        ssbWeekKm = (ScaleSeekBar) findViewById(R.id.ssb_week_km);
        // The seek bar only displays weekly progress, so user dragging and clicks are turned off.
        ssbWeekKm.setEnabled(false);
        ssbWeekKm.setClickable(false);
        txtWeekTotal = (TextView) findViewById(R.id.txt_week_total);
        relMember = (RelativeLayout) findViewById(R.id.rel_member);
        txtOrder = (TextView) findViewById(R.id.txt_order);
        txtSign = (TextView) findViewById(R.id.txt_sign);
        txtAppraise = (TextView) findViewById(R.id.txt_appraise);
        txtUploadPhoto = (TextView) findViewById(R.id.txt_upload_photo);
        relAdmin = (RelativeLayout) findViewById(R.id.rel_admin);
        txtSignAdmin = (TextView) findViewById(R.id.txt_sign_admin);
        txtOver = (TextView) findViewById(R.id.txt_over);
        txtUploadPhotoAdmin = (TextView) findViewById(R.id.txt_upload_photo_admin);
        txtRtCompetion = (TextView) findViewById(R.id.txt_rt_competion);
        txtEventName = (TextView) findViewById(R.id.txt_event_name);
        txtEventTime = (TextView) findViewById(R.id.txt_event_time);
        txtEventStatus = (TextView) findViewById(R.id.txt_event_status);
        btnLiveRoom = (NeuCornerButton) findViewById(R.id.btn_live_room);
        // Only the live-room and notice buttons get this holder as listener, and onClick handles
        // only those two ids.
        btnLiveRoom.setOnClickListener(this);
        imgNoticeLr = (ImageView) findViewById(R.id.img_notice_lr);
        btnAnno = (NeuCornerButton) findViewById(R.id.btn_anno);
        btnAnno.setOnClickListener(this);
        imgNoticeAnno = (ImageView) findViewById(R.id.img_notice_anno);
        btnChatRoom = (NeuCornerButton) findViewById(R.id.btn_chat_room);
        imgNoticeCr = (ImageView) findViewById(R.id.img_notice_cr);
        linAct = (LinearLayout) findViewById(R.id.lin_act);
        relEvent = (RelativeLayout) findViewById(R.id.rel_event);

    }

    @Override
    public void setData(int position, UserRunGroupListItemEntity data) {
        // Kept in a field so the click handlers act on the item most recently bound to this row.
        mRunGroupItemEntity = data;
        txtRungroupName.setText(mRunGroupItemEntity.name);

        // The avatar URL is built from the club id and its avatar version; the image is drawn with
        // corner radius 10, using the default group icon as placeholder.
        String url = ImageUrlUtil.getClubHeadUrl(mRunGroupItemEntity.clubId, mRunGroupItemEntity.avatarVersion);
        ImageLoaderUtil.displayImageCorner(url, imgRungroup, R.drawable.icon_rungroup_image_default, 10);
        setWeekTrainingInfos();
        setActInfos();
        setEventInfos();
        setActionInfos();
    }

    private void setActionInfos() {
        // Any nonzero flag shows the red dot and 0 hides it; the same rule applies to the notice
        // and chat dots.
        imgNoticeLr.setVisibility(mRunGroupItemEntity.hasNewLive == 0 ? View.GONE : View.VISIBLE);
        imgNoticeAnno.setVisibility(mRunGroupItemEntity.hasNewNotice == 0 ? View.GONE : View.VISIBLE);
        imgNoticeCr.setVisibility(mRunGroupItemEntity.hasNewMessage == 0 ? View.GONE : View.VISIBLE);
    }

    private void setEventInfos() {
        UserRunGroupListItemEntity.EventEntity eventEntity = mRunGroupItemEntity.onLineActivity;
        if (eventEntity == null) {
            relEvent.setVisibility(View.GONE);
        } else {
            // Status 0 hides the event block, status 1 always shows the join prompt, and any other
            // status picks its text from the current time.
            if (eventEntity.status == 0) {
                relEvent.setVisibility(View.GONE);
            } else {
                relEvent.setVisibility(View.VISIBLE);
                txtEventName.setText(eventEntity.name);
                // Start and end are formatted as month.day, giving text like "(MM.dd-MM.dd)".
                txtEventTime.setText("(" + DateUtil.formatDate(eventEntity.startTime, "MM.dd") + "-" + DateUtil.formatDate(eventEntity.endTime, "MM.dd") + ")");
                if (eventEntity.status == 1) {
                    txtEventStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_rt_wish), null, null, null);
                    txtEventStatus.setText("还没加入?");
                } else {
                    // Divided by 1000 to get epoch seconds, which is the unit the startTime and
                    // endTime comparisons below use.
                    long currTime = System.currentTimeMillis() / 1000;
                    if (currTime < eventEntity.startTime) {
                        txtEventStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_rt_wish), null, null, null);
                        txtEventStatus.setText("还没加入?");
                    } else if (currTime > eventEntity.startTime && currTime < eventEntity.endTime) {
                        txtEventStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_rungroup_rank), null, null, null);
                        // While the event is running, the rank field No is shown after the rank
                        // icon.
                        txtEventStatus.setText("排名：" + eventEntity.No);
                    } else if (currTime > eventEntity.endTime) {
                        txtEventStatus.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_rungroup_closetopic), null, null, null);
                        //活动结束后48小时内可评价，按评价关闭前的剩余时间显示：1小时以内显示几分钟，
                        // 48小时以内显示几小时，不然显示评价已关闭
                        long timeLeft = eventEntity.endTime + 48 * 3600 - currTime;
                        // Seconds left until review closes, 48 hours (172800) after the event
                        // ended. Strictly between 1 hour and 48 hours shows hours, and strictly
                        // between 60 and 3600 shows minutes. Exactly 60, exactly 3600, or 60 and
                        // under (including after closing) fall through to the closed text. For
                        // example, 7200 takes the hour branch.
                        if (timeLeft > 3600 && timeLeft < 48 * 3600) {
                            int timeSpace = TimeUtil.getHour(timeLeft);
                            txtEventStatus.setText("评价关闭:\n" + timeSpace + "小时后");
                        } else if (timeLeft > 60 && timeLeft < 3600) {
                            int timeSpace = TimeUtil.getMinute(timeLeft);
                            txtEventStatus.setText("评价关闭:\n" + timeSpace + "分钟后");
                        } else {
                            txtEventStatus.setText("评价已关闭");
                        }
                    }
                }
            }
        }
    }

    private void setActInfos() {
        UserRunGroupListItemEntity.ActEntity actEntity = mRunGroupItemEntity.offLineActivity;
        if (actEntity == null) {
            linAct.setVisibility(View.GONE);
        } else {
            // A status of 0 hides the whole activity area, but the counters below are still filled
            // in.
            linAct.setVisibility(actEntity.status == 0 ? View.GONE : View.VISIBLE);
            // Role 0 gets the member counters (to book, sign, rate, upload). Every other role,
            // including -1, gets the admin counters (unsigned, unclosed, upload).
            if (mRunGroupItemEntity.role == 0) {
                relMember.setVisibility(View.VISIBLE);
                relAdmin.setVisibility(View.GONE);
                txtOrder.setText(actEntity.waitAppoint + " 场");
                txtSign.setText(actEntity.waitSign + " 场");
                txtAppraise.setText(actEntity.waitEvaluate + " 场");
                txtUploadPhoto.setText(actEntity.waitUploadImg + " 场");
            } else {
                relMember.setVisibility(View.GONE);
                relAdmin.setVisibility(View.VISIBLE);
                txtSignAdmin.setText(actEntity.waitSign + " 场");
                txtOver.setText(actEntity.waitClose + " 场");
                txtUploadPhotoAdmin.setText(actEntity.waitUploadImg + " 场");
            }
        }
    }

    private void setWeekTrainingInfos() {
        UserRunGroupListItemEntity.WeekTrainingEntity trainingEntity = mRunGroupItemEntity.weekTraining;
        if (trainingEntity != null) {
            // The cast binds before the division, so the target is cut down to whole kilometres:
            // 25500 becomes "25km".
            txtWeekTotal.setText((int) trainingEntity.tarMileage / 1000 + "km");
            // Floating-point division keeps the fraction, so a current value of 12345 is shown as
            // "12.345km".
            ssbWeekKm.setText(trainingEntity.curMileage * 1.0 / 1000 + "km");
            // A target of 0 gives progress 0 instead of dividing by zero. Otherwise the percentage
            // is truncated: 12345 / 25500 * 100 = 48.4, which gives 48. Values above the target
            // are not capped here.
            ssbWeekKm.setProgress(trainingEntity.tarMileage == 0 ? 0 : (int) (trainingEntity.curMileage * 1.0 / trainingEntity.tarMileage * 100));
        } else {
            // With no training data the texts and progress are cleared, so nothing from a
            // previously bound item stays on the row.
            txtWeekTotal.setText("");
            ssbWeekKm.setText(null);
            ssbWeekKm.setProgress(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, since one listener serves both buttons.
        int id = v.getId();
        if (id == R.id.btn_live_room) {
            onLiveAction();
        } else if (id == R.id.btn_anno) {
            onNoticeAction();
        }
    }

    private void onLiveAction() {
        // Nothing happens if a click arrives before any item has been bound.
        if(mRunGroupItemEntity != null){
            // Role -1 gets only a toast saying the content is for group members; no activity is
            // opened.
            if(mRunGroupItemEntity.role == -1){
                UItools.showDialogToast(mContext, "该信息仅跑团成员可见。赶紧加入吧!");
            }else{
                // Hides the dot on the row only; the entity's hasNewLive is unchanged, so binding
                // the same data again shows the dot again.
                if (imgNoticeLr.getVisibility() == View.VISIBLE) {
                    imgNoticeLr.setVisibility(View.GONE);
                }

                Intent intent = new Intent(mContext, LiveRoomActivity.class);
                // The live entity is built from the group name, member count, club id and avatar
                // version, with 0 passed in the two other slots.
                ShareLiveIntentEntity entity = EntityIntentUtil.initLiveEntity(mRunGroupItemEntity.name,
                        mRunGroupItemEntity.memberCount, 0, mRunGroupItemEntity.clubId, 0,
                        mRunGroupItemEntity.avatarVersion);
                Bundle bundle = new Bundle();
                // The entity goes to LiveRoomActivity as a Serializable extra under the key
                // "live_entity".
                bundle.putSerializable("live_entity", entity);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }

    private void onNoticeAction() {
        if(mRunGroupItemEntity != null){
            if(mRunGroupItemEntity.role == -1){
                UItools.showDialogToast(mContext, "该信息仅跑团成员可见。赶紧加入吧!");
            }else{
                // As with the live dot, only the view is hidden; hasNewNotice in the entity is not
                // changed.
                if (imgNoticeAnno.getVisibility() == View.VISIBLE) {
                    imgNoticeAnno.setVisibility(View.GONE);
                }
                Intent intent = new Intent(mContext, GroupNoticeActivity.class);
                // The notice screen gets the club id and the user's role as separate extras; role
                // is always 0 or higher here because -1 returned earlier.
                intent.putExtra("intent_rungroup_id", mRunGroupItemEntity.clubId);
                intent.putExtra("intent_user_role", mRunGroupItemEntity.role);
                mContext.startActivity(intent);
            }
        }
    }
}
