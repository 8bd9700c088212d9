/*
 * Binds one friend-search result row. It inflates the shared friend list-item layout, caches its
 * child views once, and on each bind fills name, school, race, mileage and rank from a
 * FriendSuggestEntity. The part of the nickname that matches the adapter's current search key is
 * coloured. The add button's look follows the entity's relation code, and tapping it sends a
 * friend request whose reply rewrites that relation and asks the adapter to redraw, so the button
 * changes on the next bind. Tapping the avatar opens the user's zone screen.
 */
package com.neusoft.gbzydemo.ui.view.holder.friend;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.FriendSuggestEntity;
import com.neusoft.gbzydemo.entity.json.friend.FriendAddResp;
import com.neusoft.gbzydemo.http.ex.HttpFriendApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.friend.FriendSearchAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

import java.text.DecimalFormat;

public class FriendSearchHolder extends ViewHolder<FriendSuggestEntity> {
    private DecimalFormat df = new DecimalFormat("0.00");

    private TextView txtName, txtSchool, txtRace, txtTM, txtTR;
    private ImageView imgHead;
    private NeuButton btnAdd;
    private View vLine;

    /**
     * Shared with the adapter: it supplies the search key and row count, and is notified after a
     * successful add so that rows rebind.
     */
    private FriendSearchAdapter mAdapter;

    public FriendSearchHolder(Context mContext, FriendSearchAdapter adapter) {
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

    @Override
    public void setData(int position, final FriendSuggestEntity data) {
        // The nickname is lowercased for matching, but the span goes on the original text, so its
        // casing is kept; e.g. nickname "RunKing" with key "king" gives index 3, colouring
        // characters 3 to 7, "King".
        String key = mAdapter.getKey();
        String name = data.getNickName().toLowerCase();
        SpannableString spa = new SpannableString(data.getNickName());
        if (name.indexOf(key) >= 0) {
            spa.setSpan(
                    new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6600)),
                    name.indexOf(key),
                    name.indexOf(key) + key.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txtName.setText(spa);
        txtSchool.setText(data.getUserSchool());
        txtRace.setText(data.getRace());
        // Mileage is divided by 1000 and shown with two decimals; e.g. 12340 shows as 总跑量12.34公里.
        txtTM.setText("总跑量" + df.format(data.getTotalMileage() / 1000.0) + "公里");
        txtTR.setText("总排名 No." + data.getRank());

        // The divider under the last row is hidden with INVISIBLE, which keeps its space, so the
        // last row has the same height as the others.
        if (position == mAdapter.getCount() - 1) {
            vLine.setVisibility(View.INVISIBLE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
        // Relation 0 gives an enabled add button, 1 a disabled waiting-for-verification label, and
        // any other value a blank disabled button. Each branch sets the background because a
        // recycled view keeps the previous row's state.
        if (data.getRelation() == 0) {
            btnAdd.setText("添加");
            btnAdd.setBackgroundResource(R.drawable.btn_f0f0f0_bg_corner);
            btnAdd.setEnabled(true);
        } else if (data.getRelation() == 1) {
            btnAdd.setText("等待验证");
            btnAdd.setBackgroundDrawable(null);
            btnAdd.setEnabled(false);
        } else {
            btnAdd.setText("");
            btnAdd.setBackgroundDrawable(null);
            btnAdd.setEnabled(false);
        }

        ImageLoaderUtil.displayHeadDefault(ImageUrlUtil.getUserHeadUrl(data.getFriendId(), data.getResVersion()), "", imgHead);

        /*
        添加好友
         */
        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Listeners are reassigned on every bind, so a recycled view always acts on the
                // entity it currently shows.
                HttpFriendApi.getInstance(mContext).addFriend(String.valueOf(data.getFriendId
                        ()), true, new HttpResponeListener<FriendAddResp>() {

                    @Override
                    public void responeData(FriendAddResp t) {
                        // Only status 0 counts as success. The returned apply status replaces the
                        // entity's relation, and the rebind after notifyDataSetChanged runs the
                        // button branches above. A null or failed reply leaves the row unchanged.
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
                // The avatar opens GzoneActivity with the friend id under the "user_id" extra.
                Intent intent = new Intent(mContext, GzoneActivity.class);
                intent.putExtra("user_id", data.getFriendId());
                mContext.startActivity(intent);
            }
        });
    }
}
