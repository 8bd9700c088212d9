/*
 * Binds one run-group activity (a RunthEntity) to a list row and handles that row's taps. The base
 * holder calls preparedHolder and initViewHolder, and setData then fills the views from the entity
 * and keeps it in runthEntity for later clicks. The middle action opens a friend picker with the
 * activity's details. The right action first fetches verify info and then signs up as a team or an
 * individual. The sign-up callback shows a dialog, updates the entity and refreshes the adapter.
 * Tapping a friend avatar opens that user's page.
 */
package com.neusoft.gbzydemo.ui.view.holder.runth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.FriendHeadItem;
import com.neusoft.gbzydemo.entity.RunthEntity;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.runth.ActVerifyInfoResponse;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.friend.FriendPickerActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.common.ListItemFriendAdapter;
import com.neusoft.gbzydemo.ui.adapter.common.RunthListAdapter;
import com.neusoft.gbzydemo.ui.dialog.AutoDialog;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

/**
 * 跑团列表项holder
 */

public class RunthViewHolder extends ViewHolder<RunthEntity> implements
        View.OnClickListener,AdapterView.OnItemClickListener{
    private ImageView imgCompetion;// 正式赛图片
    private TextView txtState;// 正式赛当前状态
    private TextView txtName;// 正式赛名字
    private TextView txtTime;// 正式赛时间
    private TextView txtLocation;// 正式赛地点
    private TextView txtLength;// 正式赛距离
    private TextView txtFriendCount;// 待定朋友数
    private TextView txtActionLeft;// 动作
    private ImageView imgTipMeMid;
    private TextView txtActionMid;
    private ImageView imgTipMeRight;
    private TextView txtActionRight;
    private RelativeLayout relActionRight;
    private TextView txtDistance;
    /**
     * The entity bound by the latest setData call. Click handlers read it, so it changes whenever
     * this recycled holder is bound to another row.
     */
    private RunthEntity runthEntity;
    private GridView gvFriends;
    /**
     * Backs the avatar grid. Its items come from the entity's friend list in setData, so grid
     * positions in onItemClick map to that list.
     */
    private ListItemFriendAdapter friendAdapter;
    RunthListAdapter myAdapter;
    private ImageView imgHasMessage;

    private ImageView imgHot;

    public RunthViewHolder(Context mContext,
            RunthListAdapter adapter) {
        super(mContext,adapter);
        myAdapter = adapter;
    }

    @Override
    protected void preparedHolder() {
        // The row layout is inflated with a null parent, so its own root layout params are not
        // applied here.
        mConverView = LayoutInflater.from(mContext).inflate(
                R.layout.view_listitem_competion, null);
    }

    @Override
    protected void initViewHolder() {
        imgCompetion = (ImageView) findViewById(R.id.img_competion);
        txtState = (TextView) findViewById(R.id.txt_state);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtTime = (TextView) findViewById(R.id.txt_competion_time);
        txtLocation = (TextView) findViewById(R.id.txt_competion_location);
        txtLength = (TextView) findViewById(R.id.txt_competion_length);
        txtFriendCount = (TextView) findViewById(R.id.txt_friend_count);
        txtActionLeft = (TextView) findViewById(R.id.txt_action_left);
        txtActionMid = (TextView) findViewById(R.id.txt_action_mid);
        txtActionRight = (TextView) findViewById(R.id.txt_action_right);
        // Only the middle and right actions get click handling; the left action is display-only
        // text.
        txtActionMid.setOnClickListener(this);
        txtActionRight.setOnClickListener(this);
        imgHot = (ImageView) findViewById(R.id.img_hot);
        imgTipMeMid = (ImageView) findViewById(R.id.img_tip_me_middle);
        imgTipMeRight = (ImageView) findViewById(R.id.img_tip_me_right);
        relActionRight = (RelativeLayout) findViewById(R.id.rel_action_right);
        txtDistance = (TextView) findViewById(R.id.txt_runth_distance);
        gvFriends = (GridView) findViewById(R.id.gv_friends);
        friendAdapter = new ListItemFriendAdapter(mContext);
        gvFriends.setAdapter(friendAdapter);
        gvFriends.setOnItemClickListener(this);
        imgHasMessage = (ImageView) findViewById(R.id.img_has_message);
    }

    @Override
    public void setData(int position,RunthEntity runth) {
        runthEntity = runth;
        String url = ImageUrlUtil.getActivityHeadUrl(runth.getActivityId(),
                runth.getActAvatarVersion());
        ImageLoaderUtil.displayImage(url, imgCompetion,
                R.drawable.icon_activity_default);

        // The message badge is hidden on every bind, so a recycled row never keeps a badge from an
        // earlier entity.
        imgHasMessage.setVisibility(View.GONE);

        txtName.setText(runth.getName());
        // An empty location is shown as "不限" (unlimited).
        txtLocation.setText(runth.getLocation().equals("")?
                "不限" : runth.getLocation());
        
        String length;
        // A target of 0 means no distance limit; any other value is divided by 1000 and shown with
        // two decimals plus "公里".
        if (runth.getTargetMile() == 0) {
            length="不限";
        } else {
            length=DecimalUtil.format2decimal(runth.getTargetMile() / 1000)
                    + "公里";
        }
        txtLength.setText(length);
        txtFriendCount.setText("" + runth.getFriendCount());
        // 显示活动距离信息
        String distance;
        // The value is cast to int before dividing, so 2500.0 shows "2km" (integer division) while
        // exactly 1000.0 still falls to the else branch and shows "1000米".
        if (runth.getDistance() > 1000.0) {
            distance = (int) (runth.getDistance()) / 1000
                    + "km";
        } else {
            distance = (int) (runth.getDistance())
                    + "米";
        }
        txtDistance.setText(distance);
        friendAdapter.setData(runth.getFriendList());
        // These helpers read runthEntity, so it must be assigned above before they run.
        setRunthDate();

        setTeamPKorHot();

        setActionInfo();
    }

    /**
     * 设置PK或热门标识，热门优先
     */
    private void setTeamPKorHot() {
        // If both flags are 1, the PK icon is set first and then replaced, so the hot icon wins.
        if (runthEntity.getIsPK() == 1 || runthEntity.getIsHot() == 1) {
            imgHot.setVisibility(View.VISIBLE);
            imgHot.setImageResource(R.drawable.icon_activity_pk);
            if (runthEntity.getIsHot() == 1) {
                imgHot.setImageResource(R.drawable.icon_hot);
            }
        } else {
            imgHot.setVisibility(View.GONE);
        }
    }

    private void setActionInfo() {
        setLeftActionInfo();
        txtActionMid.setText(runthEntity.getMidInfo());
        // 设置是否可用
        txtActionMid.setEnabled(runthEntity.isMidEnable());

        // The right action's container is hidden entirely when the entity says not to show it, but
        // its text and enabled state are still updated.
        relActionRight.setVisibility((runthEntity.isRightShow()) ? View.VISIBLE
                : View.GONE);
        txtActionRight.setText(runthEntity.getRightInfo());
        txtActionRight.setEnabled(runthEntity.isRightEnable());
        // 已报名且活动处于状态5或2时显示私信提示
        if (runthEntity.getIsEnrolled() == 1
                && (runthEntity.getActivityStateType() == 5 || runthEntity
                        .getActivityStateType() == 2 || runthEntity.getActivityStateType() == 5)) {
            imgTipMeMid.setVisibility(View.VISIBLE);
            imgTipMeRight.setVisibility(View.VISIBLE);
        } else {
            imgTipMeMid.setVisibility(View.GONE);
            imgTipMeRight.setVisibility(View.GONE);
        }
    }

    private void setRunthDate() {
        txtState.setText(getCurrentTimeState());
        txtTime.setText(runthEntity.getActivityTime());
    }

    /**
     * 个人活动显示人数，团队活动显示队数
     */
    private void setLeftActionInfo() {
        String data = "";
        // An isPK value other than 0 or 1 leaves the label empty.
        if (runthEntity.getIsPK() == 0) {
            data = runthEntity.getMemberCount() + "人";
        } else if (runthEntity.getIsPK() == 1) {
            data = runthEntity.getTeamCount() + "队";
        }
        txtActionLeft.setText(data);
    }

    private String getCurrentTimeState() {
        String result = "";
        // The sign of the state time is dropped, so only its magnitude picks the countdown
        // wording.
        long time = Math.abs(runthEntity.getStateTime());
        // 已结束的不经过倒计时
        switch (runthEntity.getActivityStateType()) {
            // States 0, 1 and 3 count down to a start, and states 2 and 4 count down to an end.
            // Within either group, less than 60 gives the "immediately" wording. State 5 shows
            // finished with no countdown, and any other state leaves the label empty.
            case 0:
            case 1:
            case 3: {
                if (time < 60) {
                    result = "马上开始";
                } else {
                    result = "还有"
                            + getTimeState(time) + "开始";
                }
                break;
            }
            case 2:
            case 4: {
                if (time < 60) {
                    result = "马上结束";
                } else {
                    result = "还有"
                            + getTimeState(time) + "结束";
                }
                break;
            }
            case 5: {
                result = "已结束";
                break;
            }
        }
        return result;
    }

    /**
     * Picks one unit with integer division. For example, 90000 gives "1天" and 7200 gives "2小时".
     * Exactly 86400 is not over a day, so it shows "24小时", and exactly 3600 shows "60分钟". Anything
     * up to 1 shows "马上".
     */
    private String getTimeState(long time) {
        String result = "";
        if (time > 86400L) {
            result = (int) (time) / 86400L + "天";
        } else if (time > 3600L) {
            result = "" + (time) / 3600L
                    + "小时";
        } else if (time > 1) {
            result = (time) / 60 + "分钟";
        } else {
            result = "马上";
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right action signs up for the activity; the middle action opens the friend
            // picker with this row's activity data.
            case R.id.txt_action_right:// 报名
                signUpActivity();
                break;
            case R.id.txt_action_mid:// 拉人
                Intent intent = new Intent(mContext,FriendPickerActivity.class);
                intent.putExtras(putData());
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * 返回发起人和好友从而跳转到好友list页面
     * 
     * @return
     */
    @SuppressWarnings("boxing")
    private Bundle putData() {

        Bundle dataBundle = new Bundle();
        // Friend ids are joined with a trailing comma, so ids 3 and 7 give "3,7,", and an empty
        // list gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (runthEntity.getFriendList().size() > 0) {
            for (FriendHeadItem data : runthEntity.getFriendList()) {
                builder.append(data.getFriendId() + ",");
            }
        }
        dataBundle.putString("picked",builder.toString());
        dataBundle.putInt("from",FriendPickerActivity.FROM_TYPE_ACTIVITY);
        dataBundle.putLong("resId",runthEntity.getActivityId());
        dataBundle.putString("activityName",runthEntity.getName());
        dataBundle.putInt("avatarVersion",runthEntity.getActAvatarVersion());
        dataBundle.putLong("startTime",runthEntity.getStartTime());
        dataBundle.putLong("endTime",runthEntity.getEndTime());
        dataBundle.putString("location",runthEntity.getLocation());
        dataBundle.putInt("isRepeat",runthEntity.getIsRepeat());
        dataBundle.putString("repeatDay",runthEntity.getRepeatDay());
        // The target distance is sent as the same formatted kilometre string used for display, not
        // as the raw number.
        dataBundle.putString("targetMile",DecimalUtil.format2decimal((runthEntity.getTargetMile() / 1000)));
        return dataBundle;
    }

    /**
     * Set from the verify response before sign-up starts, and read by signUpActivityListener to
     * decide between direct join and awaiting approval.
     */
    private ActVerifyInfoResponse verifyInfo;

    /**
     * The entity whose sign-up button was tapped, read by signUpActivityListener.
     */
    private RunthEntity signUpEntity;

    private void signUpActivity() {
        // Captured in a final local because runthEntity may be reassigned if this holder is
        // rebound to another row before the network reply arrives.
        final RunthEntity entity = runthEntity;
        RunthUtil.getActivityVerifyInfo(mContext,entity.getActivityId()
                ,new HttpResponeListener<ActVerifyInfoResponse>() {

                    @Override
                    public void responeData(ActVerifyInfoResponse response) {
                        // Stored before the sign-up request is sent, so signUpActivityListener
                        // always finds the matching verify info and entity when it runs.
                        verifyInfo = response;
                        signUpEntity = entity;
                        // Team (PK) activities and personal activities use different sign-up
                        // calls, and both report to the same listener.
                        if (entity.getIsPK() == 1) {
                            RunthUtil.signUpTeamActivityImpl(mContext,entity
                                    .getActivityId(),response,signUpActivityListener);
                        } else {
                            RunthUtil.signUpPersonalActivityImpl(mContext,entity
                                    .getActivityId(),response,signUpActivityListener);
                        }
                    }
                });
    }

    /**
     * Handles the sign-up reply. A null response or a non-zero status shows a short "not signed
     * up" toast and changes nothing.
     */
    private HttpResponeListener<CommonResp> signUpActivityListener = new HttpResponeListener<CommonResp>() {

        @Override
        public void responeData(CommonResp response) {
            final RunthEntity entity = signUpEntity;
            if (null != response && response.getStatus() == 0) {
                AutoDialog autoDialog = new AutoDialog(mContext,R.layout.dialog_runth_verify_2);
                // 无需验证则直接加入，否则等待验证
                if (0 == verifyInfo.getVerify()) {
                    mAdapter.notifyDataSetChanged();
                    entity.setIsEnrolled(1);
                    entity.setMemberCount(entity.getMemberCount() + 1);
                    autoDialog.setMessage("您已加入本活动,现在就去跟大家打个招呼吧!");
                } else {
                    entity.setIsApplying(1);
                    autoDialog.setMessage("您已经报名,等待验证");
                }
                // Closing the dialog recomputes the entity's activity state from the updated flags
                // and redraws the list, so the row's buttons reflect the new enrollment.
                autoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        entity.initActivityState();
                        mAdapter.notifyDataSetChanged();
                    }
                });
                autoDialog.show();
            } else {
                Toast.makeText(mContext,"未报名",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent,View view,int position,
            long id) {
        // Opens the tapped friend's page, passing the id under "user_id".
        Intent intent = new Intent(mContext,GzoneActivity.class);
        intent.putExtra("user_id",friendAdapter.getItem(position).getFriendId());
        mContext.startActivity(intent);
    }
}
