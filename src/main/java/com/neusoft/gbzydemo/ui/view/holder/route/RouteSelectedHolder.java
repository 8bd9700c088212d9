/*
 * Binds one entry of a route's ranking of runners. `initViewHolder` caches the views and makes the
 * avatar clickable. `setData` stores the user, shows a medal image or a numeric rank, alternates
 * the row background, and fills the avatar, name, school and race, and run count. Tapping the
 * avatar opens the stored user's zone.
 */
package com.neusoft.gbzydemo.ui.view.holder.route;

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

public class RouteSelectedHolder extends ViewHolder<RouteSelectedUser> implements View.OnClickListener {
    private ImageView imgHead;
    private ImageView imgRank;
    /**
     * Set on every bind so that the avatar click opens the user currently shown in the row.
     */
    private RouteSelectedUser mRouteSelectedUser;
    private TextView txtEvent;
    private TextView txtName;
    private TextView txtRank;
    private TextView txtTimes;

    public RouteSelectedHolder(Context context, CommonAdapter routeSelectedAdapter) {
        super(context, routeSelectedAdapter);
    }

    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_route_selected);
    }

    protected void initViewHolder() {
        this.txtRank = ((TextView) findViewById(R.id.txt_rank));
        this.imgRank = ((ImageView) findViewById(R.id.img_rank));
        this.imgHead = ((ImageView) findViewById(R.id.img_head));
        // Only the avatar gets this listener, which is why `onClick` handles only `img_head`.
        this.imgHead.setOnClickListener(this);
        this.txtName = ((TextView) findViewById(R.id.txt_name));
        this.txtEvent = ((TextView) findViewById(R.id.txt_event));
        this.txtTimes = ((TextView) findViewById(R.id.txt_times));
    }

    public void setData(int position, RouteSelectedUser data) {
        this.mRouteSelectedUser = data;
        // Ranks up to 3 switch to the image view. The image itself is picked by list position 0 to
        // 2, and any other position leaves the image unchanged.
        if (data.getRank() <= 3) {
            this.imgRank.setVisibility(View.VISIBLE);
            this.txtRank.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    this.imgRank.setImageResource(R.drawable.icon_ranking_friend_1);
                    break;
                case 1:
                    this.imgRank.setImageResource(R.drawable.icon_ranking_friend_2);
                    break;
                case 2:
                    this.imgRank.setImageResource(R.drawable.icon_ranking_friend_3);
            }
        } else {
            this.imgRank.setVisibility(View.GONE);
            this.txtRank.setVisibility(View.VISIBLE);
            // Ranks above 3 show the server's rank number itself, not the list position.
            this.txtRank.setText(String.valueOf(data.getRank()));
        }

        // Odd positions get the grey background and even positions white, for striped rows.
        if (position % 2 != 0) {
            this.mConverView.setBackgroundResource(R.color.color_f2f2f2);
        }else {
            this.mConverView.setBackgroundResource(com.neusoft.library.R.color.white);
        }

        String headUrl = ImageUrlUtil.getUserHeadUrl(data.getUserId(), data.getResVersion());
        // An empty sex string is passed to the default-avatar loader.
        ImageLoaderUtil.displayHeadDefault(headUrl, "", this.imgHead);

        this.txtName.setText(data.getNickName());
        this.txtEvent.setText(data.getSchool() + " " + data.getRace());
        // The run count is shown with the "次" (times) suffix, so 5 displays as "5次".
        this.txtTimes.setText(String.format("%d次", new Object[]{Integer.valueOf(data.getRunCount())}));
    }

    /**
     * Switches on the view id; taps from any view other than the avatar are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head:
                UserUtil.gotoUserZone(this.mContext, this.mRouteSelectedUser.getUserId());
        }
    }
}
