/*
 * Binds one row of a searchable training ranking: nickname with the search term tinted, a mark on
 * the signed-in user's own row, a striped background, medal icons for the top three ranks, and
 * mileage and pace. The search key comes from the adapter. The rank comes from the entry itself,
 * not from the list position, so a filtered result keeps its ranking place. Tapping the avatar
 * opens that user's profile page. Tapping the record area opens that user's record page, with type
 * and day read from the hosting activity.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunClubTrainingRankEntity;
import com.neusoft.gbzy.ui.activity.rungroup.TrainCountActivity;
import com.neusoft.gbzy.ui.adapter.rungroup.SearchTrainCountAdapter;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.rank.RankPersonRecordActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

/**
 * 搜索页面跑团排行榜
 */
public class SearchTrainCountHolder extends ViewHolder<RunClubTrainingRankEntity.TrainCountList> {

    ImageView imgMine;
    ImageView imgRank;
    ImageView imgHead;
    TextView txtRank;
    TextView txtName;
    TextView txtTime;
    TextView txtEvent;
    TextView txtLength;
    TextView txtPace;
    RelativeLayout recordRelative;

    /**
     * Read on each bind for the current search key.
     */
    private SearchTrainCountAdapter mAdapter;

    public SearchTrainCountHolder(Context context, SearchTrainCountAdapter adapter) {
        super(context);
        mAdapter = adapter;
    }

    @Override
    protected void preparedHolder() {
        // 设置视图ID
        setHolderView(R.layout.view_listitem_rank_search);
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
        recordRelative = (RelativeLayout) findViewById(R.id.recordRelative);
    }

    /**
     * Binds one ranking row. Mileage is totalMiles over 1000.0 and pace is minutes (totalTime over
     * 60.0) per kilometre. For example, 1800 and 5000 give 5.0 km and 6.0 min/km before
     * formatting. Zero mileage shows a pace of 0.
     */
    @Override
    public void setData(final int position, final RunClubTrainingRankEntity.TrainCountList data) {
        // 填充数据之前先设置基本View
        setViewBasic();

        String key = mAdapter.getKey();
        // Highlighting works on the formatted nickname, so the span offsets line up with the text
        // actually shown. The match is found in a lower-cased copy: formatted name "RunFan" and
        // key "fan" give index 3 and tint characters 3 to 6. Only the first occurrence is tinted.
        Spannable spa = new SpannableString(StringUtil.getNickNameFormat(data.getNickName()));
        String name = spa.toString().toLowerCase();
        if (name.indexOf(key) >= 0) {
            spa.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6600)), name.indexOf(key), name.indexOf(key) + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 是否高亮显示自己
        if (data.getUserId() == AppContext.getInstance().getUserId_2()) {
            // Both branches set the visibility, so a mark left from an earlier bind of this holder
            // does not carry over to another user.
            imgMine.setVisibility(View.VISIBLE);
        } else {
            imgMine.setVisibility(View.GONE);
        }

        // 设置背景颜色
        if (position % 2 != 0) {
            // Odd positions get grey and even positions white, which gives alternating stripes:
            // position 3 is grey and position 4 is white.
            mConverView.setBackgroundResource(R.color.color_f2f2f2);
        } else {
            mConverView.setBackgroundResource(com.neusoft.library.R.color.white);
        }

        // 前三名使用图片展示
        if (data.getRank() < 4) {
            imgRank.setVisibility(View.VISIBLE);
            txtRank.setVisibility(View.GONE);
            switch (data.getRank()) {
                case 1:
                    imgRank.setImageResource(R.drawable.icon_ranking_friend_1);
                    break;
                case 2:
                    imgRank.setImageResource(R.drawable.icon_ranking_friend_2);
                    break;
                case 3:
                    imgRank.setImageResource(R.drawable.icon_ranking_friend_3);
                    break;
            }
        } else {
            imgRank.setVisibility(View.GONE);
            txtRank.setVisibility(View.VISIBLE);
            txtRank.setText(String.valueOf(data.getRank()));
        }

        // 姓名
        txtName.setText(spa);

        // 里程
        txtLength.setText(DecimalUtil.format2decimal(data.getTotalMiles() / 1000.0) + mContext.getResources().getString(R.string.unit_km));

        // 配速
        txtPace.setText(DecimalUtil.format2decimal(data.getTotalMiles() == 0 ? 0.0 : (data.getTotalTime() / 60.0) / (data.getTotalMiles() / 1000.0)) + mContext.getResources().getString(R.string.unit_minute_km));

        // 头像
        String headUrl = ImageUrlUtil.getUserHeadUrl(data.getUserId(), data.getAvatarVersion());
        ImageLoaderUtil.displayHeadDefault(headUrl, "", imgHead);

        // A new listener replaces the previous one on every bind, so a tap always opens the
        // profile of the entry bound last.
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GzoneActivity.class);
                intent.putExtra("user_id", data.getUserId() );
                mContext.startActivity(intent);
            }
        });

        // This listener is also reset per bind and captures the current entry's id and nickname
        // for the record page.
        recordRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RankPersonRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("userId", data.getUserId());
                bundle.putString("nickName", data.getNickName());
                bundle.putString("school", "");
                bundle.putString("competition", "");
                bundle.putString("sex","");
                // The ranking type and day come from the host. mContext must be a
                // TrainCountActivity, or this cast throws ClassCastException when the row is
                // tapped.
                bundle.putInt("type",((TrainCountActivity)mContext).getmType());
                bundle.putString("day",((TrainCountActivity)mContext).getmDay());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Runs before each bind and hides the time and event columns, so this row shows only name,
     * mileage and pace.
     */
    private void setViewBasic() {
        txtEvent.setVisibility(View.GONE);
        txtTime.setVisibility(View.GONE);

    }
}
