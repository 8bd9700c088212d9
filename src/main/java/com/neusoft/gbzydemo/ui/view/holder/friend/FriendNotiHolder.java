/*
 * Renders one row of the friend-notification list and runs the action its button stands for.
 * setData stores the notification in mData, fills the name and school, builds the highlighted
 * description through setOtherText, labels the button through setBtnTxt, and wires the head image
 * and button clicks to onClick. The notification type (0 to 5) picks both the description and
 * which HTTP request onMsgAction sends. Each request captures the notification at click time and,
 * on success, records a new apply status through markStatus, which repaints the button only if
 * this holder still shows that same notification. Every navigation and the friend refresh cast the
 * context to FriendNoticeActivity.
 */
package com.neusoft.gbzydemo.ui.view.holder.friend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.FriendNotification;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.club.ClubVerifyResp;
import com.neusoft.gbzydemo.entity.json.friend.FriendAddResp;
import com.neusoft.gbzydemo.entity.json.runth.ActVerifyInfoResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.ex.HttpClubApi;
import com.neusoft.gbzydemo.http.ex.HttpEventApi;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.ex.HttpRouteApi;
import com.neusoft.gbzydemo.http.ex.HttpUserApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.club.ClubDetailActivity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendNoticeActivity;
import com.neusoft.gbzydemo.ui.activity.route.RouteDetailActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.friend.FriendOpenInfoDialog;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.club.ClubUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * One holder is reused for many rows, so mData changes on every setData while earlier requests may
 * still be pending.
 */
public class FriendNotiHolder extends ViewHolder<FriendNotification> implements
        OnClickListener {
    private TextView txtName;
    private TextView txtSchool;
    private TextView txtTM;
    private TextView txtTR;
    private ImageView imgHead;
    private NeuButton btnAdd;
    /**
     * The notification currently bound; replaced on each setData, which is why each request keeps
     * its own final copy instead of reading this later.
     */
    private FriendNotification mData;
    private TextView txtRace;
    private View vLine;
    /**
     * Formats with exactly two decimals, e.g. 12.3 becomes "12.30".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public FriendNotiHolder(Context context, CommonAdapter<FriendNotification> adapter) {
        super(context, adapter);
    }

    @Override
    protected void preparedHolder() {
        // The view ids looked up in initViewHolder come from this layout.
        setHolderView(R.layout.view_listitem_friend_niti);

    }

    @Override
    protected void initViewHolder() {
        txtName = (TextView) findViewById(R.id.txt_name);
        imgHead = (ImageView) findViewById(R.id.img_head);
        btnAdd = (NeuButton) findViewById(R.id.btn_add);
        txtSchool = (TextView) findViewById(R.id.txt_school);
        txtRace = (TextView) findViewById(R.id.txt_race);
        txtTM = (TextView) findViewById(R.id.txt_total_m);
        txtTR = (TextView) findViewById(R.id.txt_total_r);
        vLine = findViewById(R.id.v_line);

    }

    /**
     * Prefers the receive id when it is non-empty, else the sender id; e.g. receive id "" and
     * sender id "42" give 42. A non-numeric or null id makes parseLong throw
     * NumberFormatException, which is caught, so the result is then 0.
     */
    private long getFriendId(FriendNotification data) {
        long friendId = 0;
        try {
            if (!"".equals(data.getRecieveId())) {
                friendId = Long.parseLong(data.getRecieveId());
            } else {
                friendId = Long.parseLong(data.getSenderId());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return friendId;
    }

    @Override
    public void setData(int position, FriendNotification data) {
        mData = data;
        txtName.setText(data.getNickName());
        txtSchool.setText(data.getUserSchool());
        // Both setOtherText and setBtnTxt read mData, so mData must be assigned before these
        // calls.
        setOtherText();
        setBtnTxt();
        // Hides the divider under the last row only; INVISIBLE keeps its space so row heights stay
        // equal.
        if (position == mAdapter.getCount() - 1) {
            vLine.setVisibility(View.INVISIBLE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
        long friendId = getFriendId(data);
        // The head URL is built from the same id getFriendId picks, plus the resource version.
        ImageLoaderUtil.displayHeadDefault(
                ImageUrlUtil.getUserHeadUrl(friendId, data.getResVersion()),
                "", imgHead);
        // Listeners are set on every bind; both route to this holder's onClick, which tells them
        // apart by view id.
        btnAdd.setOnClickListener(this);
        imgHead.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.btn_add:
                onMsgAction();
                break;
            case R.id.img_head:
                onFriendHeadAction();
                break;
        }
    }

    /**
     * 跳转好友个人中心页
     */
    private void onFriendHeadAction() {
        Bundle bundle = new Bundle();
        // The context must be a FriendNoticeActivity, or this cast throws. The profile page is
        // opened with request code ACTIVITY_RESULT_FOR_CHANGE.
        bundle.putLong("user_id", getFriendId(mData));
        ((FriendNoticeActivity) mContext).startActivityForResult((Activity) mContext,
                GzoneActivity.class, FriendNoticeActivity.ACTIVITY_RESULT_FOR_CHANGE, bundle);
    }

    private void onMsgAction() {
        // Type 0 approves a run friend, 1 joins an activity, 2 joins a club, 3 adds a friend, 4
        // accepts a route and 5 wishes an event; any other type does nothing.
        if (mData.getType() == 0) {
            approveRunFriend();

        } else if (mData.getType() == 1) {
            // 加入活动
            joinActivity();

        } else if (mData.getType() == 2) {
            // 加入俱乐部
            joinClub();

        } else if (mData.getType() == 3) {
            addFriend();
        } else if (mData.getType() == 4) {
            acceptRun();
        } else if (mData.getType() == 5) {
            addEvent();
        }
    }

    /**
     * Always writes the status into the given notification, so the row is correct when it is next
     * bound. The button is repainted only when data is the very object now shown (reference
     * comparison), because the holder may have been rebound to another row while the request was
     * pending.
     */
    private void markStatus(FriendNotification data, int status, String content) {
        data.setApplyStatus(status);
        if (data == mData) {
            setBtnTextColor(false, content);
        }
    }

    private void addEvent() {
        // Captured so the callback updates the notification that was clicked, not whatever the
        // holder shows when the response arrives.
        final FriendNotification data = mData;
        HttpEventApi api = new HttpEventApi(mContext);
        // On status 0 the item gets apply status 1, which setBtnTxt also labels as accepted for
        // type 5, so a later rebind shows the same text; failures leave the row unchanged.
        api.wishRunevent(data.getOtherId(), 1,
                new HttpResponeListener<CommonResp>() {

                    @Override
                    public void responeData(CommonResp t) {
                        if (t != null && t.getStatus() == 0) {
                            markStatus(data, 1, "已接受");
                        }

                    }

                });

    }

    private void addFriend() {
        final FriendNotification data = mData;
        // On success an apply status of 2 maps to status 2 (added) and 1 to status 1 (waiting),
        // the same codes setBtnTxt uses for types 0 and 3; any other apply status changes nothing.
        // A null response or non-zero status shows a failure toast.
        new HttpFriendApi(mContext).addFriend(data.getOtherId() + "", true,
                new HttpResponeListener<FriendAddResp>() {

                    @Override
                    public void responeData(FriendAddResp friendAddResponse) {
                        if (friendAddResponse != null && friendAddResponse.getStatus() == 0) {
                            if (friendAddResponse.getApplyStatus() == 2) {
                                markStatus(data, 2, "已添加");
                            } else if (friendAddResponse.getApplyStatus() == 1) {
                                markStatus(data, 1, "等待验证");
                            }
                        } else {
                            AppContext.getInstance().showToast("添加好友失败");
                        }
                    }
                });

    }

    /**
     * 加入俱乐部
     */
    public void joinClub() {
        final FriendNotification data = mData;
        // Two steps: first fetch the club's verify settings, then apply through ClubUtil with the
        // verify flag and verify item from that reply.
        HttpClubApi.getInstance(mContext).getClubVerifyInfo(data.getOtherId(),
                new HttpResponeListener<ClubVerifyResp>() {
                    @Override
                    public void responeData(final ClubVerifyResp clubVerifyResp) {
                        if (clubVerifyResp != null) {
                            if (clubVerifyResp.getStatus() == 0) {
                                ClubUtil.applyForClub(mContext, data.getOtherId(), clubVerifyResp.getVerify(),
                                        clubVerifyResp.getVerifyItem(), new HttpResponeListener<CommonResp>() {
                                            @Override
                                            public void responeData(CommonResp commonResponse) {
                                                if (commonResponse != null) {
                                                    // Verify 0 means immediate membership, stored as
                                                    // status 1; verify 1 means pending, stored as status
                                                    // 0, matching the type 1 and 2 labels in setBtnTxt.
                                                    // Any failure is silent.
                                                    if (clubVerifyResp.getVerify() == 0 && commonResponse.getStatus() == 0) {
                                                        markStatus(data, 1, "已经加入");
                                                    } else if (clubVerifyResp.getVerify() == 1 && commonResponse.getStatus() == 0) {
                                                        markStatus(data, 0, "等待验证");
                                                    }
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * 加入跑团
     */
    public void joinActivity() {
        final FriendNotification data = mData;
        // Fetches the activity's verify info for the current user; activity type 2 goes to the
        // personal sign-up and every other type to the team sign-up, both reporting through
        // SignUpActivityListener.
        HttpActivityApi.getInstance(mContext).getActivityVerifyInfo(data.getOtherId(), AppContext.getInstance().getUserId_2(),
                true, new HttpResponeListener<ActVerifyInfoResponse>() {
                    @Override
                    public void responeData(ActVerifyInfoResponse actVerifyResp) {
                        if (actVerifyResp != null) {
                            if (actVerifyResp.getStatus() == 0) {
                                if (actVerifyResp.getActivityType() == 2) {
                                    // 个人路带跑活动报名
                                    RunthUtil.signUpPersonalActivityImpl(mContext, data.getOtherId(), actVerifyResp,
                                            new SignUpActivityListener(actVerifyResp, data));
                                } else {
                                    // 其他类型活动报名
                                    RunthUtil.signUpTeamActivityImpl(mContext, data.getOtherId(), actVerifyResp,
                                            new SignUpActivityListener(actVerifyResp, data));
                                }
                            }
                        }
                    }
                });
    }

    public void acceptRun() {
        final FriendNotification data = mData;
        // This listener reads the raw response body in onSuccess instead of a typed result;
        // responeData does nothing.
        HttpRouteApi.getInstance(mContext).toRunRouteLib(data.getOtherId(),
                new HttpResponeListener() {

                    @Override
                    public void onSuccess(String content) {
                        if (content != null) {
                            try {
                                JSONObject json = new JSONObject(content);
                                // A missing or non-numeric wishCount throws JSONException, caught
                                // below, so the row stays unchanged; only a count above 0 marks it
                                // followed and shows the toast.
                                int wishCount = json.getInt("wishCount");
                                if (wishCount > 0) {
                                    markStatus(data, 1, "已关注");
                                    AppContext
                                            .getInstance()
                                            .showToast(
                                                    "添加成功，可去路线——我的中查看");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void responeData(Object o) {

                    }
                });
    }

    public void approveRunFriend() {
        final FriendNotification data = mData;
        try {
            // A sender id that is not a number throws here, so no request is sent.
            long friendId = Long.parseLong(mData.getSenderId());
            HttpFriendApi.getInstance(mContext).approveRunFriends(friendId,
                    true, new HttpResponeListener<CommonResp>() {

                        @Override
                        public void responeData(CommonResp baseInfoResp) {
                            if (baseInfoResp != null) {
                                if (baseInfoResp.getStatus() == 0) {
                                    // Unlike markStatus, this sets status 2 and refreshes the
                                    // whole adapter, so every visible row is rebound; it then has
                                    // the activity reload friends and offers the open-info dialog.
                                    data.setApplyStatus(2);
                                    mAdapter.notifyDataSetChanged();
                                    ((FriendNoticeActivity) mContext).updateFriends();
                                    showSetOpenInfo(data);
                                }
                            }
                        }
                    });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Touching outside cannot close the dialog, so it ends only through its two buttons.
     */
    public void showSetOpenInfo(final FriendNotification data) {

        final FriendOpenInfoDialog fDialog = new FriendOpenInfoDialog(mContext);
        fDialog.setCanceledOnTouchOutside(false);
        fDialog.setOnNegativeClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fDialog.dismiss();
            }
        });
        fDialog.setOnPositiveClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fDialog.dismiss();
                // Sends the chosen open-info and busy settings for the sender; the null listener
                // means the reply is not handled here.
                HttpUserApi
                        .getInstance(mContext)
                        .updateFriendsSetting(data.getSenderId(),
                                fDialog.getOpenInfo(),
                                fDialog.getOpenBusy(), false,
                                null);
            }
        });
        fDialog.show();
    }

    /**
     * Maps the type and apply status to a label and a highlighted or grey style. The codes differ
     * by type: for friend types 0 and 3 status 2 means added, while for types 1 and 2 status 2
     * means still to accept.
     */
    public void setBtnTxt() {
        if (mData.getType() == 0 || mData.getType() == 3) {
            // An empty sender id is the branch for requests this user sent. Unknown values do not
            // set the button at all here.
            if ("".equals(mData.getSenderId())) {

                switch (mData.getApplyStatus()) {
                    case 0:
                        setBtnTextColor(false, "等待验证");
                        break;
                    case 1:
                        setBtnTextColor(false, "等待验证");
                        break;
                    case 2:
                        setBtnTextColor(false, "已添加");
                        break;

                    default:
                        break;
                }
            } else {
                // 待验证0 等待验证1 已添加2
                switch (mData.getApplyStatus()) {
                    case 0:
                        setBtnTextColor(true, "接受");
                        break;
                    case 1:
                        setBtnTextColor(false, "等待验证");
                        break;
                    case 2:
                        setBtnTextColor(false, "已添加");
                        break;
                    default:
                        setBtnTextColor(true, "添加");
                        break;
                }
            }

        } else if (mData.getType() == 1 || mData.getType() == 2) {
            switch (mData.getApplyStatus()) {
                case 2:// 待验证
                    setBtnTextColor(true, "接受");
                    break;
                case 1:// 已经验证
                    setBtnTextColor(false, "已经加入");
                    break;
                case 0:// 等待验证
                    setBtnTextColor(false, "等待验证");
                    break;
                case -1:// 被拒绝
                    setBtnTextColor(false, "被拒绝");
                    break;
                default:
                    setBtnTextColor(false, "已经加入");
                    break;
            }
        } else if (mData.getType() == 5) {
            switch (mData.getApplyStatus()) {
                case 2:
                    setBtnTextColor(true, "接受");
                    break;
                case 1:
                    setBtnTextColor(false, "已接受");
                    break;
                default:
                    setBtnTextColor(false, "接受");
                    break;
            }
        } else {
            switch (mData.getApplyStatus()) {
                case 2:
                    setBtnTextColor(true, "关注");
                    break;
                case 1:
                    setBtnTextColor(false, "已关注");
                    break;
                default:
                    setBtnTextColor(false, "关注");
                    break;
            }
        }

    }

    /**
     * 设置按钮文字，isEanble为true时使用高亮样式
     */
    public void setBtnTextColor(boolean isEanble, String content) {
        // Both branches keep the button enabled; the styles differ only in background and text
        // colour.
        btnAdd.setText(content);
        if (isEanble) {
            btnAdd.setBackgroundResource(R.drawable.btn_ff6600_bg_corner);
            btnAdd.setEnabled(true);
            btnAdd.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
        } else {
            // Removes the background so the grey label shows as plain text.
            btnAdd.setBackgroundDrawable(null);
            btnAdd.setEnabled(true);
            btnAdd.setTextColor(mContext.getResources().getColor(R.color.color_959595));
        }
    }

    /**
     * Builds the description in txtRace and the two lines below it for each type. start and end
     * mark the part of content drawn with the orange style; they stay 0 for type 0 and unknown
     * types, giving an empty span and no highlight.
     */
    private void setOtherText() {
        String content = "";
        int start = 0;
        int end = 0;
        switch (mData.getType()) {
            case 0:
                content = mData.getRace();
                // Divides by 1000 to turn the stored metres into kilometres, e.g. 12300 becomes
                // "12.30".
                txtTM.setText("总跑量" + df.format(mData.getTotalMileage() / 1000d)
                        + "公里");
                txtTR.setText("总排名 No." + mData.getRank());
                // The colour and click listener are reset here because the same view may last have
                // shown an invitation row that set both.
                txtTM.setTextColor(mContext.getResources().getColor(R.color.color_959595));
                txtTM.setOnClickListener(null);
                break;
            case 1:
                content = "邀请你加入" + mData.getOtherName() + "活动";
                // 5 is the length of the five-character prefix before the name; with name "晨跑" the
                // span covers 5 to 7, exactly the name. The prefix in types 3 to 5 is also five
                // characters.
                start = 5;
                end = mData.getOtherName().length() + 5;
                txtTM.setText("查看详情>>");
                txtTR.setText("");
                txtTM.setTextColor(mContext.getResources().getColor(R.color.color_c79363));
                txtTM.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Reads mData when tapped, so it opens the target of the row shown at that
                        // moment.
                        bundle.putLong("runth_id", mData.getOtherId());
                        ((FriendNoticeActivity) mContext).startActivityForResult((Activity) mContext,
                                RunthDetailActivity.class, FriendNoticeActivity.ACTIVITY_RESULT_FOR_CHANGE, bundle);
                    }
                });
                break;
            case 2:
                content = "邀请你加入" + mData.getOtherName() + "俱乐部";
                start = 5;
                end = mData.getOtherName().length() + 5;
                txtTM.setText("查看详情>>");
                txtTR.setText("");
                txtTM.setTextColor(mContext.getResources().getColor(R.color.color_c79363));
                txtTM.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("club_id", mData.getOtherId());
                        ((FriendNoticeActivity) mContext).startActivityForResult((Activity) mContext,
                                ClubDetailActivity.class, FriendNoticeActivity.ACTIVITY_RESULT_FOR_CHANGE, bundle);
                    }
                });
                break;
            case 3:
                content = "向你推荐了" + mData.getOtherName();
                start = 5;
                end = mData.getOtherName().length() + 5;
                txtTM.setText("查看详情>>");
                txtTR.setText("");
                txtTM.setTextColor(mContext.getResources().getColor(R.color.color_c79363));
                txtTM.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("user_id", mData.getOtherId());
                        ((FriendNoticeActivity) mContext).startActivityForResult((Activity) mContext,
                                GzoneActivity.class, FriendNoticeActivity.ACTIVITY_RESULT_FOR_CHANGE, bundle);
                    }
                });
                break;
            case 4:
                content = "向你推荐了" + mData.getOtherName() + "路线";
                start = 5;
                end = mData.getOtherName().length() + 5;
                txtTR.setText("");
                txtTM.setText("查看详情>>");
                txtTM.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("route_lib_id", mData.getOtherId());
                        ((FriendNoticeActivity) mContext).startActivity(mContext,
                                RouteDetailActivity.class, bundle);
                    }
                });
                break;
            case 5:
                content = "向你推荐了" + mData.getOtherName() + "赛事";
                start = 5;
                end = mData.getOtherName().length() + 5;
                txtTR.setText("");
                txtTM.setText("");
                break;
            default:
                break;
        }
        Spannable spa = new SpannableString(content);
        // 设定颜色样式
        spa.setSpan(new TextAppearanceSpan(mContext, R.style.txt_ff6600_14_style),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtRace.setText(spa);

    }

    /**
     * Carries the verify info and the clicked notification into the sign-up callback, since both
     * are needed after the second request returns.
     */
    private class SignUpActivityListener extends HttpResponeListener<CommonResp> {
        ActVerifyInfoResponse verifyInfo;
        FriendNotification item;

        private SignUpActivityListener(ActVerifyInfoResponse actVerifyInfoResponse, FriendNotification data) {
            verifyInfo = actVerifyInfoResponse;
            item = data;
        }

        @Override
        public void responeData(CommonResp response) {
            if (response != null && response.getStatus() == 0) {
                // Verify 0 means direct membership, stored as status 1; any other verify value is
                // pending, stored as status 0. A null or failed response shows a toast and leaves
                // the status unchanged.
                if (verifyInfo.getVerify() == 0) {
                    markStatus(item, 1, "已经加入");
                } else {
                    markStatus(item, 0, "等待验证");

                }
            } else {
                AppContext.getInstance().showToast("未报名");
            }
        }
    }
}
