/*
 * Binds one row of the club training ranking: a medal or number chosen by list position, a mark
 * and orange rank for the signed-in user, alternating dark backgrounds, name, mileage and pace.
 * Tapping the avatar opens the user's profile. setViewBasic resets text colours and hides the time
 * and event columns first, so the later branches only set what varies per row. Unlike the search
 * row, the rank shown is the row's place in the adapter's list, not a rank stored on the entry.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunClubTrainingRankEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.TrainCountAdapter;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class TrainCountHolder extends ViewHolder<RunClubTrainingRankEntity.TrainCountList> {


    private ImageView imgMine;
    private ImageView imgRank;
    private ImageView imgHead;
    private TextView txtRank;
    private TextView txtName;
    private TextView txtTime;
    private TextView txtEvent;
    private TextView txtLength;
    private TextView txtPace;

    private TrainCountAdapter myAdapter;

    public TrainCountHolder(Context context, TrainCountAdapter myAdapter) {
        super(context);
        this.myAdapter = myAdapter;
    }

    @Override
    protected void preparedHolder() {
        // 设置视图ID
        setHolderView(R.layout.fragment_rank_list_item);
    }

    @Override
    protected void initViewHolder() {
        imgMine = (ImageView) findViewById(R.id.img_me);
        imgRank = (ImageView) findViewById(R.id.img_top);
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtRank = (TextView) findViewById(R.id.txt_rank);
        txtName = (TextView) findViewById(R.id.txt_rank_name);
        txtTime = (TextView) findViewById(R.id.txt_rank_time);
        txtEvent = (TextView) findViewById(R.id.txt_rank_event);
        txtLength = (TextView) findViewById(R.id.txt_rank_length);
        txtPace = (TextView) findViewById(R.id.txt_rank_avg);
    }

    /**
     * Binds one ranking row. Mileage is totalMiles over 1000.0 and pace is minutes (totalTime over
     * 60.0) per kilometre. For example, 1800 and 5000 give 5.0 km and 6.0 min/km. Zero mileage
     * shows a pace of 0.
     */
    @Override
    public void setData(final int position, final RunClubTrainingRankEntity.TrainCountList data) {
        // 填充数据之前先设置基本View
        setViewBasic();
        // 是否高亮显示自己
        if (data.getUserId() == AppContext.getInstance().getUserId_2()) {
            // Both branches set the mark's visibility and the rank colour: orange for the
            // signed-in user, grey for everyone else. That way a colour left from an earlier bind
            // does not carry over.
            imgMine.setVisibility(View.VISIBLE);
            txtRank.setTextColor(mContext.getResources().getColor(R.color.orange_FF6600));
        } else {
            imgMine.setVisibility(View.GONE);
            txtRank.setTextColor(mContext.getResources().getColor(R.color.color_636363));
        }

        // 前三名使用图片展示
        if (position < 3) {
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
            }
        } else {
            imgRank.setVisibility(View.GONE);
            txtRank.setVisibility(View.VISIBLE);
            txtRank.setText(String.valueOf(position + 1));
        }

        // 设置背景颜色
        if (position % 2 != 0) {
            // Odd and even positions alternate between two dark backgrounds so adjacent rows are
            // told apart.
            mConverView.setBackgroundResource(R.color.black_15151A);
        } else {
            mConverView.setBackgroundResource(R.color.black_1E1E25);
        }

        // 姓名
        txtName.setText(data.getNickName());

        // 里程
        txtLength.setText(DecimalUtil.format2decimal(data.getTotalMiles() / 1000.0) + mContext.getResources().getString(R.string.unit_km));

        // 时间
        txtTime.setText(TimeUtil.timeFormate(data.getTotalTime()));

        // 配速
        txtPace.setText(DecimalUtil.format2decimal(data.getTotalMiles() == 0 ? 0.0 : (data.getTotalTime() / 60.0) / (data.getTotalMiles() / 1000.0)) + mContext.getResources().getString(R.string.unit_minute_km));

        // 头像
        String headUrl = ImageUrlUtil.getUserHeadUrl(data.getUserId(), data.getAvatarVersion());
        ImageLoaderUtil.displayHeadDefault(headUrl, "", imgHead);

        // A new listener replaces the previous one on each bind and captures this entry, so the
        // profile opened matches the row shown.
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GzoneActivity.class);
                intent.putExtra("user_id", data.getUserId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Runs first in setData. It sets the name to white, the mileage to light grey and the pace to
     * dark grey for the dark rows, and hides the event and time columns.
     */
    private void setViewBasic() {
        txtName.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
        txtEvent.setVisibility(View.GONE);
        txtTime.setVisibility(View.GONE);

        txtLength.setTextColor(mContext.getResources().getColor(R.color.color_b1b1b1));
        txtPace.setTextColor(mContext.getResources().getColor(R.color.color_636363));
    }
}
