/*
 * Base row holder for the notice list, plus the two static mappings the adapter uses.
 * getItemViewType turns a notice type code into a view-type index from 0 to 8, and
 * createNoticeConverView builds the matching subclass for that index. Subclasses share the row
 * layout and widgets set up here. setData fills the avatar, name and school and keeps the entity
 * in mNoticeEntity, which the click handlers read later. The single onClick sends each click, by
 * view id, to a hook that subclasses can override.
 */
package com.neusoft.gbzydemo.ui.view.holder.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.message.NoticeEntity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.adapter.message.NoticeAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * The holder is its own click listener, so any view it is registered on ends up in onClick.
 */
public class AbsNoticeViewHolder extends ViewHolder<NoticeEntity> implements View.OnClickListener {
    /**
     * 展示信息（通知）类型
     */
    public static final int TYPE_ACTIVITY = 100;            //Runth动态
    public static final int TYPE_CLUB = 200;                //跑团动态
    /**
     * Both add-friend codes, 3000 and 3001, map to the same view index, 2.
     */
    public static final int TYPE_FRIEND_ADD_1 = 3000;        //添加好友
    public static final int TYPE_FRIEND_ADD_2 = 3001;        //添加好友

    public static final int TYPE_FRIEND_ACTIVITY = 301;    //推荐Runth动态
    public static final int TYPE_FRIEND_CLUB = 302;        //推荐跑团动态
    public static final int TYPE_FRIEND_RUN_FRIEND = 303;  //推荐好友
    public static final int TYPE_FRIEND_ROUTE = 304;       //推荐路线动态
    public static final int TYPE_FRIEND_EVENT = 305;       //推荐活动
    public static final int TYPE_LIVE_REC = 306;       //推荐直播

    /**
     * 状态
     */
    public static final int STATUS_INIT = 0; //初始状态
    public static final int STATUS_JOIN = 1; //加入
    public static final int STATUS_VERIFY = 2; //验证


    /**
     * Equals the number of indices that getItemViewType returns (0 to 8) and that the factory
     * handles. Adding a notice type means changing all three together.
     */
    public static final int TYPE_COUNT = 9;


    protected TextView txtMessage;
    protected TextView txtXname;
    protected TextView txtX;
    protected TextView txtInfos;

    protected Button btnAction;
    protected RelativeLayout relNotice;

    /**
     * Set on each bind and read by the click hooks. It is null until the first bind.
     */
    protected NoticeEntity mNoticeEntity;

    protected ImageView imgHead;
    protected TextView txtName;
    protected TextView txtSchool;

    public AbsNoticeViewHolder(Context context, CommonAdapter adapter) {
        super(context, adapter);
    }

    /**
     * View处理者工厂方法
     *
     * @param context
     * @param itemViewType
     * @return
     */
    public static AbsNoticeViewHolder createNoticeConverView(Context context, int itemViewType, NoticeAdapter noticeAdapter) {
        // An index outside 0 to 8 matches no case, so null is returned.
        AbsNoticeViewHolder holder = null;
        switch (itemViewType) {
            case 0:
                holder = new NoticeActivityHolder(context, noticeAdapter);
                break;
            case 1:
                holder = new NoticeClubHolder(context, noticeAdapter);
                break;
            case 2:
                holder = new NoticeFriendAddHolder(context, noticeAdapter);
                break;
            case 3:
                holder = new NoticeFriendRecActivityHolder(context, noticeAdapter);
                break;
            case 4:
                holder = new NoticeFriendRecClubHolder(context, noticeAdapter);
                break;
            case 5:
                holder = new NoticeFriendRecFriendHolder(context, noticeAdapter);
                break;
            case 6:
                holder = new NoticeFriendRecRouteHolder(context, noticeAdapter);
                break;
            case 7:
                holder = new NoticeFriendRecEventHolder(context, noticeAdapter);
                break;
            case 8:
                holder = new NoticeLiveHolder(context, noticeAdapter);
                break;
        }

        return holder;
    }

    /**
     * 消息类型对Adapter的映射
     *
     * @param noticeType
     * @return
     */
    public static int getItemViewType(int noticeType) {
        // Example: 3001 gives 2, the same as 3000. An unknown code such as 999 falls to the
        // default and gets 0, so it is shown as an activity row.
        int type;
        switch (noticeType) {
            case TYPE_LIVE_REC:
                type = 8;
                break;
            case TYPE_FRIEND_EVENT:
                type = 7;
                break;
            case TYPE_FRIEND_ROUTE:
                type = 6;
                break;
            case TYPE_FRIEND_RUN_FRIEND:
                type = 5;
                break;
            case TYPE_FRIEND_CLUB:
                type = 4;
                break;
            case TYPE_FRIEND_ACTIVITY:
                type = 3;
                break;
            case TYPE_FRIEND_ADD_1:
            case TYPE_FRIEND_ADD_2:
                type = 2;
                break;
            case TYPE_CLUB:
                type = 1;
                break;
            case TYPE_ACTIVITY:
            default:
                type = 0;
                break;
        }
        return type;
    }

    @Override
    protected void preparedHolder() {
        // Every notice row uses this one layout. Subclasses hide the widgets they do not use.
        setHolderView(R.layout.view_listitem_notice);
    }

    @Override
    protected void initViewHolder() {
        relNotice = (RelativeLayout) findViewById(R.id.rel_notice);

        imgHead = (ImageView) findViewById(R.id.img_head);
        // Only the avatar and the action button are registered here. The rel_notice and txt_infos
        // branches in onClick run only if a subclass registers this holder on those views.
        imgHead.setOnClickListener(this);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtSchool = (TextView) findViewById(R.id.txt_school);
        txtMessage = (TextView) findViewById(R.id.txt_message);
        txtXname = (TextView) findViewById(R.id.txt_x_name);
        txtX = (TextView) findViewById(R.id.txt_x);
        txtInfos = (TextView) findViewById(R.id.txt_infos);
        btnAction = (Button) findViewById(R.id.btn_action);
        btnAction.setOnClickListener(this);
    }

    @Override
    public void setData(int position, NoticeEntity data) {
        // data must not be null, since it is dereferenced right away.
        mNoticeEntity = data;

        String headUrl = ImageUrlUtil.getUserHeadUrl(data.getpId(), data.getAvatarVersion());
        ImageLoaderUtil.displayHead(headUrl, imgHead, R.drawable.icon_head_defalut_men);
        txtName.setText(data.getpName());
        txtSchool.setText(StringUtil.getText(mNoticeEntity.getSchool()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_action) {
            onAction();
        } else if (v.getId() == R.id.txt_infos) {
            onInfoAction();
        } else if (v.getId() == R.id.rel_notice) {
            onNoticeItemAction();
        } else if (v.getId() == R.id.img_head) {
            onImgHeadClickAction();
        }
    }

    protected void onImgHeadClickAction() {
        Intent intent = new Intent(mContext, GzoneActivity.class);
        // Opens the user's space, passing the notice's pId under the key "user_id".
        intent.putExtra("user_id", mNoticeEntity.getpId());
        mContext.startActivity(intent);
    }

    /**
     * The row, info and action hooks do nothing by default. A subclass overrides the ones its row
     * uses.
     */
    protected void onNoticeItemAction() {

    }

    protected void onInfoAction() {

    }

    protected void onAction() {

    }

    /**
     * Today's timestamps use TimeUtil style 1, other years use DateUtil style 3, and earlier dates
     * this year use style 2. The today check comes first because a time from today is also in this
     * year.
     */
    public String getTime(long updateTime) {
        if (DateUtil.isToday(updateTime)) {
            return TimeUtil.formatTime(updateTime, 1);
        } else if (!DateUtil.isThisYear(updateTime)) {
            return DateUtil.formatDate(updateTime, 3);
        } else {
            return DateUtil.formatDate(updateTime, 2);
        }
    }


}
