/*
 * Binds one leaderboard row for a ranked person, in the holder's `setHolderView` /
 * `initViewHolder` / `setData` cycle. `initViewHolder` caches the row's child views once, and
 * `setData` fills them again each time the row is rebound. The row highlights the signed-in user
 * and shows a medal image for the first three positions. It shows app icons only when the adapter
 * reports mode 0, and fills in the name, the school and competition, the distance, the time and
 * the pace. Tapping the avatar opens the person's zone screen with their user id.
 */
package com.neusoft.gbzydemo.ui.view.holder.rank;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.rank.WordRankResponse;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.adapter.rank.RankListAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class WorldRankHolder extends ViewHolder<WordRankResponse.RankPerson>
{
    private TextView txtName,txtEvent,txtTime,txtLength,txtRank,txtPace;
    private ImageView imgHead,imgMine,imgRank;
    /**
     * Adapter that owns this row; it is read only for its world-or-friend mode when deciding
     * whether to show app icons.
     */
    private RankListAdapter myAdapter;
    private TextView iconRun;
    private TextView iconShiMao;

    public WorldRankHolder(Context context, RankListAdapter adapter)
    {
        super(context);
        myAdapter = adapter;
    }

    @Override
    protected void preparedHolder()
    {
        setHolderView(R.layout.fragment_rank_list_item);
    }

    @Override
    protected void initViewHolder()
    {
        imgMine = (ImageView) findViewById(R.id.img_me);
        imgRank = (ImageView) findViewById(R.id.img_top);
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtRank = (TextView) findViewById(R.id.txt_rank);
        txtName = (TextView) findViewById(R.id.txt_rank_name);

        txtTime = (TextView) findViewById(R.id.txt_rank_time);
        txtEvent = (TextView) findViewById(R.id.txt_rank_event);
        txtLength = (TextView) findViewById(R.id.txt_rank_length);
        txtPace = (TextView) findViewById(R.id.txt_rank_avg);

        iconRun = (TextView) findViewById(R.id.other_icon_run);
        iconShiMao = (TextView) findViewById(R.id.other_icon_shimao);
    }

    @Override
    public void setData(int position, final WordRankResponse.RankPerson data)
    {
        // The row belongs to the signed-in user when the ids match; it then shows the "me" marker
        // and an orange rank colour. Every other row resets both, because recycled views keep
        // whatever the last bind set.
        if (data.getUserId() == AppContext.getInstance().getUserId_2())
        {
            imgMine.setVisibility(View.VISIBLE);
            txtRank.setTextColor(mContext.getResources().getColor(R.color.orange_FF6600));
        }else
        {
            imgMine.setVisibility(View.GONE);
            txtRank.setTextColor(mContext.getResources().getColor(R.color.color_636363));
        }

        // In mode 0 each icon is shown only when the item's app id equals that icon's code, so at
        // most one of the two is visible. In any other mode both are hidden.
        if (myAdapter.getWorldOrFriend() == 0){
            //  shimao or run
            iconShiMao.setVisibility("1004".equals(data.getAppId()) ? View.VISIBLE : View.GONE );
            iconRun.setVisibility("1005".equals(data.getAppId()) ? View.VISIBLE : View.GONE );
        }else{
            iconRun.setVisibility( View.GONE );
            iconShiMao.setVisibility( View.GONE );
        }





        // Positions 0 to 2 replace the numeric rank with a medal image. The text view is hidden so
        // a recycled row does not show both.
        if (position < 3)
        {
            imgRank.setVisibility(View.VISIBLE);
            txtRank.setVisibility(View.GONE);

            switch (position)
            {
                case 0:
                    imgRank.setImageResource(R.drawable.icon_ranking_friend_1);
                    break;
                case 1:
                    imgRank.setImageResource(R.drawable.icon_ranking_friend_2);
                    break;
                case 2:
                    imgRank.setImageResource(R.drawable.icon_ranking_friend_3);
                    break;
            }
        }else
        {
            imgRank.setVisibility(View.GONE);
            txtRank.setVisibility(View.VISIBLE);
            // Positions are zero-based, so position 3 is shown as rank "4".
            txtRank.setText(String.valueOf(position+1));
        }

        // Odd positions get one dark shade and even positions the other, which gives alternating
        // row stripes.
        if (position % 2 != 0)
            mConverView.setBackgroundResource(R.color.black_15151A);
        else
            mConverView.setBackgroundResource(R.color.black_1E1E25);

        txtName.setText(data.getNickName());

        txtEvent.setText(data.getSchool()+ " " +data.getCompetition());
        // Total miles is treated as metres and divided by 1000 before formatting, so 5000 is shown
        // as 5 followed by the km unit.
        txtLength.setText(DecimalUtil.format2decimal(data.getTotalMiles() / 1000.0) + mContext.getResources().getString(R.string.unit_km));
        txtTime.setText(TimeUtil.timeFormate(data.getTotalTime()));
        // Example: totalTime 1800 and totalMiles 5000 give 1800/60 = 30 divided by 5000/1000 = 5,
        // shown as 6 with the minute-per-km unit. A mileage of 0 shows a pace of 0.
        txtPace.setText(DecimalUtil.format2decimal(data.getTotalMiles() > 0 ? data.getTotalTime() /60.0/ (data.getTotalMiles()/1000.0) : 0d) + mContext.getResources().getString(R.string.unit_minute_km));

        // The avatar URL is built from the user id and the avatar version. The loader is also
        // given the person's sex, alongside the URL.
        String headUrl = ImageUrlUtil.getUserHeadUrl(data.getUserId(),data.getAvatarVersion());
        ImageLoaderUtil.displayHeadDefault(headUrl, data.getSex(),imgHead);

        // The listener is replaced on every bind and captures the final `data` parameter. A
        // recycled row therefore opens the user it currently shows, not the one it showed first.
        imgHead.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext,GzoneActivity.class);
                // The target activity reads the user through the "user_id" extra key.
                intent.putExtra("user_id", data.getUserId());
                mContext.startActivity(intent);
            }
        });
    }
}
