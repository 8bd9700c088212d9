/*
 * Binds one row of the recommended-runner list, which sits inside a grouped adapter. Rows are
 * filled through the three-argument setData, which also takes the group index so that the divider
 * can be hidden on the group's last child. It shows name, school, race, kilometres and rank and
 * sets the add button from the relation code. On a tap it logs an analytics event, then sends a
 * friend request; a successful reply updates the entity's relation and asks the adapter to redraw.
 * Tapping the avatar opens the user's zone screen.
 */
package com.neusoft.gbzydemo.ui.view.holder.friend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.FriendSuggestEntity;
import com.neusoft.gbzydemo.entity.json.friend.FriendAddResp;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendSuggestAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 跑友推荐的 item 的 holder
 */
public class FriendSuggestHolder extends ViewHolder<FriendSuggestEntity> {
    private DecimalFormat df = new DecimalFormat("0.00");

    private TextView txtName, txtSchool, txtRace, txtTM, txtTR;
    private ImageView imgHead;
    private NeuButton btnAdd;
    private View vLine;

    /**
     * Supplies per-group child counts and is notified after a successful add so that rows rebind.
     */
    private FriendSuggestAdapter mAdapter;

    public FriendSuggestHolder(Context mContext, FriendSuggestAdapter adapter) {
        super(mContext);
        this.mAdapter = adapter;
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_friend);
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
     * This two-argument bind leaves the row untouched; rows are filled by the overload below,
     * which also takes the group position.
     */
    @Override
    public void setData(int position, FriendSuggestEntity data) {

    }

    /**
     * Only two states: relation 0 shows an enabled add button, and any other value shows the
     * disabled waiting-for-verification label. Each branch sets the background so a recycled view
     * drops the earlier row's look.
     */
    public void setTextBtn(int relation) {
        if (relation == 0) {
            btnAdd.setText("添加");
            btnAdd.setBackgroundResource(R.drawable.btn_f0f0f0_bg_corner);
            btnAdd.setEnabled(true);
        } else {
            btnAdd.setText("等待验证");
            btnAdd.setBackgroundDrawable(null);
            btnAdd.setEnabled(false);
        }
    }

    public void setData(int position, int groupP, final FriendSuggestEntity data) {
        txtName.setText(data.getNickName());
        txtSchool.setText(data.getUserSchool());
        txtRace.setText(data.getRace());
        // Mileage is divided by 1000 and shown with two decimals; e.g. 5000 shows as 总跑量5.00公里.
        txtTM.setText("总跑量" + df.format(data.getTotalMileage() / 1000.0) + "公里");
        txtTR.setText("总排名 No." + data.getRank());

        setTextBtn(data.getRelation());
        // position is the child index within group groupP; on the group's last child the divider
        // is made invisible but keeps its space.
        if (position == mAdapter.getChildrenCount(groupP) - 1) {
            vLine.setVisibility(View.INVISIBLE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }

        ImageLoaderUtil.displayHeadDefault(ImageUrlUtil.getUserHeadUrl(data.getFriendId(), data.getResVersion()), "", imgHead);

        /*
        添加好友
         */
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent on every tap, before the request and whether or not
                // the request succeeds.
                MobclickAgent.onEvent(mContext, MobclickAgentConst.RunningFriends_Recommend_Add);
                HttpFriendApi.getInstance(mContext).addFriend(String.valueOf(data.getFriendId()), true, new HttpResponeListener<FriendAddResp>() {

                    @Override
                    public void responeData(FriendAddResp t) {
                        // On status 0 the returned apply status becomes the entity's relation, and
                        // the rebind after notifyDataSetChanged passes it to setTextBtn.
                        if (t != null && t.getStatus() == 0) {
                            data.setRelation(t.getApplyStatus());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        });

        imgHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens GzoneActivity with the friend id under the "user_id" extra.
                Intent intent = new Intent(mContext, GzoneActivity.class);
                intent.putExtra("user_id", data.getFriendId());
                mContext.startActivity(intent);
            }
        });
    }
}
