/*
 * Drives the home grid of feature tabs, each identified by an integer id from 0 to 11 that fixes
 * its icon, label and target screen. The order of ids is loaded from preferences, or is 0 to 11 by
 * default, and can be rearranged with change. getView maps each id through getActionData for
 * display and through onClikAction for navigation. Edit mode, expansion and the message badge are
 * flags that getView reads on every redraw, so each setter triggers a refresh.
 */
package com.neusoft.gbzydemo.ui.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuRelativeLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.ui.activity.club.ClubActivity;
import com.neusoft.gbzydemo.ui.activity.friend.FriendHomeActivity;
import com.neusoft.gbzydemo.ui.activity.live.LiveListActivity;
import com.neusoft.gbzydemo.ui.activity.message.MessageActivity;
import com.neusoft.gbzydemo.ui.activity.qrcode.MipcaActivityCapture;
import com.neusoft.gbzydemo.ui.activity.rank.RankHomeActivity;
import com.neusoft.gbzydemo.ui.activity.route.RouteListActivity;
import com.neusoft.gbzydemo.ui.activity.run.RunActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthActivity;
import com.neusoft.gbzydemo.ui.activity.track.TrackActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.umeng.analytics.MobclickAgent;

public class HomeAdapter extends CommonAdapter<Integer> {

    /**
     * Cached child views of one grid cell, stored as the row view's tag so recycled cells skip the
     * findViewById lookups.
     */
    class Holder {
        ImageView imgIcon;
        ImageView imgChange;
        ImageView imgNotice;
        ImageView imgNew;
        TextView txtName;
        NeuRelativeLayout rlItem;
    }

    /**
     * 跑步按钮动画
     */
    boolean isAnim;

    /**
     * initData must run here so that mData holds the tab order before the grid first asks for its
     * count.
     */
    public HomeAdapter(Context context) {
        super(context);
        initData();
    }


    /**
     * Read in getActionData to decide whether the message tab (id 11) shows its badge.
     */
    class NoticeStatus {
        boolean hasMessageNotice;
    }

    NoticeStatus nStatus = new NoticeStatus();

    /**
     * 是否编辑首页
     */
    boolean isEdit;

    /**
     * 是否展开
     */
    boolean isShowAll = false;

    /**
     * 初始化数据
     */
    private void initData() {
        // True once the run tab has been tapped, which stops its shake animation for good.
        isAnim = AppContext.getInstance().getPreUtils().getBoolean("home_runbutton_click", false);

        // A comma-separated list of tab ids in display order.
        String ids = AppContext.getInstance().getPreUtils().getString("home_tab_menu_ids", "");

        // 保存的菜单只有11项时追加一项并回写
        if (ids != null && ids.split(",").length == 11) {

            // A saved order of 11 ids, for example "0,...,10", gains the message tab id 11 at the
            // end, giving 12.
            ids += ",11";

            // Written back so the extended list is what loads next time.
            AppContext.getInstance().getPreUtils().put("home_tab_menu_ids", ids);
        }

        if (ids != null && !"".equals(ids)) {

            for (String id : ids.split(",")) {

                // Each token must be an integer; Integer.parseInt throws NumberFormatException
                // otherwise.
                mData.add(Integer.parseInt(id));
            }

            // Skips the default order below once a saved order has been loaded.
            return;
        }

        // With nothing saved, the tabs appear in id order 0 to 11.
        for (int i = 0; i < 12; i++) {

            mData.add(i);
        }
    }

    /**
     * 互换两个item的位置
     *
     * @param start
     * @param end
     */
    public void change(int start, int end) {
        // Both values are read before either is written, so the swap keeps both ids.
        Integer curStart = getItem(start);
        Integer curEnd = getItem(end);
        mData.set(start, curEnd);
        mData.set(end, curStart);
        notifyDataSetChanged();
    }

    /**
     * 冒泡消息通知
     */
    public void setMessageNotice(boolean isNewNotice) {
        nStatus.hasMessageNotice = isNewNotice;
        notifyDataSetChanged();
    }

    /**
     * 设置是否编辑
     *
     * @param isEdit 是否编辑
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * 设置是否展开
     *
     * @param isShowAll 是否展开
     */
    public void setShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Collapsed, only the first 8 tabs are shown, regardless of how many ids mData holds.
        if (isShowAll)
            return mData.size();
        else
            return 8;
    }

    @Override
    public Integer getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the slot, not the tab, after a swap.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        Holder holder = null;
        if (v == null) {
            // Inflated with no parent, so the root layout parameters in the XML are not applied.
            v = LayoutInflater.from(mContext).inflate(R.layout.view_griditem_home, null);

            holder = new Holder();
            holder.imgIcon = (ImageView) v.findViewById(R.id.img_tab);
            holder.imgChange = (ImageView) v.findViewById(R.id.img_tab_paixu);
            holder.txtName = (TextView) v.findViewById(R.id.txt_name);
            holder.rlItem = (NeuRelativeLayout) v.findViewById(R.id.rel_bg);

            holder.imgNotice = (ImageView) v.findViewById(R.id.img_tab_notice);
            holder.imgNew = (ImageView) v.findViewById(R.id.img_tab_new);

        } else {
            holder = (Holder) v.getTag();
        }

        // Also sets the badge visibility on the holder, which is why the holder is passed in.
        final ActionData td = getActionData(mData.get(position), holder);

        holder.imgIcon.setImageResource(td.imgRes);

        holder.txtName.setText(td.name);

        // The reorder handle appears only in edit mode.
        holder.imgChange.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        v.setTag(holder);

        // Until the run tab is first tapped, that tab's icon shakes while the rest are cleared.
        if (!isAnim) {
            if (mData.get(position) == 1) {
                // Moves the icon up to 10 pixels right and back; CycleInterpolator(7) makes seven
                // oscillations within each 300 ms run.
                TranslateAnimation translateAnim = new TranslateAnimation(0, 10, 0, 0);
                // 正弦曲线加速器
                translateAnim.setInterpolator(new CycleInterpolator(7));
                translateAnim.setDuration(300);
                translateAnim.setRepeatCount(Animation.INFINITE); // 重复执行
                translateAnim.setStartOffset(2000); // 延迟2000ms开始执行
                holder.imgIcon.startAnimation(translateAnim);
            } else {
                // A recycled cell may carry the run tab's animation, so it is cleared whenever the
                // cell shows another id.
                holder.imgIcon.clearAnimation();
            }
        } else {
            holder.imgIcon.clearAnimation();
        }

        // 点击事件
        holder.rlItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The id is read at click time, so after a swap the click opens whatever tab now
                // sits in this slot.
                onClikAction(mData.get(position));
            }
        });

        return v;
    }

    private void onClikAction(final int id) {
        // 如果在编辑状态，不允许点击
        if (isEdit) {
            // In edit mode taps are for rearranging, so no screen is opened.
            return;
        }

        Intent intent = new Intent();
        switch (id) {
            case 0:// tab0 --> 赛事
                intent.setClass(mContext, HomeTabActivity.class);
                break;
            case 1:// tab1 --> 跑步
                // Setting the flag and saving it stops the shake now and on later launches; the
                // refresh clears the running animation.
                isAnim = true;
                AppContext.getInstance().getPreUtils().put("home_runbutton_click", true);
                notifyDataSetChanged();

                MobclickAgent.onEvent(mContext, MobclickAgentConst.Running);
                intent.setClass(mContext, RunActivity.class);
                // Brings an existing run screen forward instead of creating another.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                break;
            case 2:// tab2 --> 约跑
                MobclickAgent.onEvent(mContext, MobclickAgentConst.RunningTogether);
                // 设置flag
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(mContext, RunthActivity.class);
                break;
            case 3:// tab3 --> 俱乐部
                MobclickAgent.onEvent(mContext, MobclickAgentConst.Clubs);
                intent.setClass(mContext, ClubActivity.class);
                break;
            case 4:// tab4 --> 直播间
                MobclickAgent.onEvent(mContext, MobclickAgentConst.Settings);
                intent.setClass(mContext, LiveListActivity.class);
                AppContext.getInstance().getPreAppUtils().put("home_tab_zb", true);
                notifyDataSetChanged();
                break;
            case 5:// tab5 --> 戈迹
                MobclickAgent.onEvent(mContext, MobclickAgentConst.Geji);
                intent.setClass(mContext, TrackActivity.class);
                break;
            case 6:// tab6 --> 排行榜
                MobclickAgent.onEvent(mContext, MobclickAgentConst.WorldRank);
                intent.setClass(mContext, RankHomeActivity.class);
                break;
            case 7:// tab7 --> 路线
                intent.setClass(mContext, RouteListActivity.class);
                break;
            case 8:// tab8 --> 扫一扫
                intent.setClass(mContext, MipcaActivityCapture.class);
                break;
            case 9:// tab9 --> 我
                MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace);
                intent.setClass(mContext, GzoneActivity.class);
                // Opens the personal space for the current user.
                intent.putExtra("user_id", AppContext.getInstance().getUserId_2());
                break;
            case 10:// tab10 --> 跑友
                MobclickAgent.onEvent(mContext, MobclickAgentConst.RunningFriends);
                intent.setClass(mContext, FriendHomeActivity.class);
                break;
            case 11:// tab11 --> 消息
                intent.setClass(mContext, MessageActivity.class);
                break;
            default:
                // An unknown id returns without starting anything.
                return;
        }

        mContext.startActivity(intent);
    }

    /**
     * Hides the badge first so a recycled cell never keeps a badge from the message tab; only id
     * 11 can show it again.
     */
    private ActionData getActionData(int id, Holder holder) {
        ActionData td = new ActionData();

        holder.imgNotice.setVisibility(View.GONE);
        switch (id) {
            case 0:
                td.imgRes = R.drawable.icon_tab_saishi;
                td.name = "赛事";
                break;
            case 1:
                td.imgRes = R.drawable.icon_tab_run;
                td.name = "跑步";
                break;
            case 2:
                td.imgRes = R.drawable.icon_tab_runth;
                td.name = "约跑";
                break;
            case 3:
                td.imgRes = R.drawable.icon_tab_club;
                td.name = "俱乐部";
                break;
            case 4:
                td.imgRes = R.drawable.icon_tab_live;
                td.name = "直播间";
                break;
            case 5:
                td.imgRes = R.drawable.icon_tab_track;
                td.name = "戈迹";
                break;
            case 6:
                td.imgRes = R.drawable.icon_tab_rank;
                td.name = "排行榜";
                break;
            case 7:
                td.imgRes = R.drawable.icon_tab_route;
                td.name = "路线";
                break;
            case 8:
                td.imgRes = R.drawable.icon_tab_saoyisao;
                td.name = "扫一扫";
                break;
            case 9:
                td.imgRes = R.drawable.icon_tab_zone;
                td.name = "我";
                break;
            case 10:
                td.imgRes = R.drawable.icon_tab_friend;
                td.name = "跑友";
                break;
            case 11:
                td.imgRes = R.drawable.icon_tab_notice;
                td.name = "消息";
                // Badge shown only while setMessageNotice last set it true.
                if (nStatus.hasMessageNotice)
                    holder.imgNotice.setVisibility(View.VISIBLE);
                else
                    holder.imgNotice.setVisibility(View.GONE);
                break;
            default:
                // An unknown id leaves imgRes 0 and name null.
                break;
        }
        return td;
    }

    /**
     * Icon resource and label for one tab id, built fresh on each getView call.
     */
    class ActionData {
        int imgRes;
        String name;
    }
}
