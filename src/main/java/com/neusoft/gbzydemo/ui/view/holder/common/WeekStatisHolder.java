/*
 * Binds a RouteSelectedUser to a weekly ranking row showing the rank as a medal image or a number,
 * the head image, nickname and run count, on alternating row backgrounds. setData stores the bound
 * user in mRouteSelectedUser. The head image's click listener, set once in initViewHolder, reads
 * that user to open their zone through UserUtil.
 */
package com.neusoft.gbzydemo.ui.view.holder.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.route.RouteSelectedUser;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public class WeekStatisHolder extends ViewHolder<RouteSelectedUser> implements View.OnClickListener {

    private ImageView imgHead;
    private TextView txtName;
    private TextView txtPace;
    private TextView txtMile;

    private TextView txtRank;
    private ImageView imgRank;

    /**
     * Replaced on each setData, so onClick acts on the user of the row currently shown.
     */
    private RouteSelectedUser mRouteSelectedUser;

    public WeekStatisHolder(Context context, CommonAdapter adapter) {
        super(context, adapter);
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_week_statis);
    }

    @Override
    protected void initViewHolder() {
        txtRank = (TextView) findViewById(R.id.txt_rank);
        imgRank = (ImageView) findViewById(R.id.img_rank);
        imgHead = (ImageView) findViewById(R.id.img_head);
        imgHead.setOnClickListener(this);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtMile = (TextView) findViewById(R.id.txt_mile);
        txtPace = (TextView) findViewById(R.id.txt_pace);
    }

    @Override
    public void setData(int position, RouteSelectedUser data) {
        mRouteSelectedUser = data;
        // Ranks up to 3 show a medal and hide the number. The medal drawable is picked by list
        // position 0, 1 or 2 rather than by getRank, and any other position sets no drawable.
        if (data.getRank() <= 3) {
            imgRank.setVisibility(View.VISIBLE);
            txtRank.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    imgRank.setImageResource(R.drawable.icon_ranking_friend_1);
                    break;
                case 1:
                    imgRank.setImageResource(R.drawable.icon_ranking_friend_2);
                    break;
                case 2:
                    imgRank.setImageResource(R.drawable.icon_ranking_friend_3);
                    break;

                default:
                    break;
            }
        } else {
            imgRank.setVisibility(View.GONE);
            txtRank.setVisibility(View.VISIBLE);
            // Ranks above 3 show as text, so rank 7 shows as "7". String.valueOf keeps setText
            // from treating the int as a resource id.
            txtRank.setText(String.valueOf(data.getRank()));
        }

        // Odd positions get the grey f2f2f2 background and even ones white, so position 3 is grey.
        // Both branches set the colour, so a rebound row does not keep the old one.
        if (position % 2 != 0)
            mConverView.setBackgroundResource(R.color.color_f2f2f2);
        else
            mConverView.setBackgroundResource(com.neusoft.library.R.color.white);

        String headUrl = ImageUrlUtil.getUserHeadUrl(data.getUserId(), data.getResVersion());
        ImageLoaderUtil.displayHeadDefault(headUrl, "", imgHead);

        txtName.setText(data.getNickName());
        // txtPace shows the run count with a 次 suffix, so 5 becomes "5次".
        txtPace.setText(String.format("%d次", data.getRunCount()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head:
                UserUtil.gotoUserZone(mContext, mRouteSelectedUser.getUserId());

                break;
        }
    }
}
