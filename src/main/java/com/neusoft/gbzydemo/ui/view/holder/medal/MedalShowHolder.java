/*
 * Binds one medal grid cell. A null entry shows an empty dotted placeholder; any other entry shows
 * the medal's name and icon, plus a remove badge. The holder keeps its adapter so it can ask
 * whether editing is on, how many medals the list holds, and remove an entry by position. The
 * badge shows only while editing is on and more than one medal remains, and a tap removes a medal
 * only while more than one remains.
 */
package com.neusoft.gbzydemo.ui.view.holder.medal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.MedalEntity;
import com.neusoft.gbzydemo.ui.adapter.common.medal.MedalShowAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 荣誉页面
 */
public class MedalShowHolder extends ViewHolder<MedalEntity> {
    private ImageView imgMedal;
    private TextView txtName;
    private NeuImageView imgDel;
    private MedalShowAdapter mAdapter;

    public MedalShowHolder(Context context, MedalShowAdapter adapter) {
        super(context, adapter);
        mAdapter = adapter;
    }

    @Override
    protected void preparedHolder() {
        mConverView = LayoutInflater.from(mContext).inflate(R.layout.view_griditem_medal, null);
    }

    @Override
    protected void initViewHolder() {
        imgMedal = (ImageView) findViewById(R.id.img_medal);
        txtName = (TextView) findViewById(R.id.txt_medal_name);
        imgDel = (NeuImageView) findViewById(R.id.img_add);
    }

    @Override
    public void setData(final int position, final MedalEntity data) {
        // A null entry is an empty slot. The name is cleared and the dotted icon is set so a
        // reused cell shows nothing from an earlier medal.
        if (data == null) {
            imgDel.setVisibility(View.GONE);
            txtName.setText("");
            imgMedal.setImageResource(R.drawable.icon_medal_dotted_line);
            imgDel.setVisibility(View.GONE);
        } else {
            if (mAdapter.canEdit()) {
                // With two medals the badge shows on both cells. With one medal it is hidden, so
                // the last medal cannot be removed.
                if (mAdapter.getData().size() > 1) {
                    imgDel.setVisibility(View.VISIBLE);
                } else {
                    imgDel.setVisibility(View.GONE);
                }
            } else {
                imgDel.setVisibility(View.GONE);
            }

            txtName.setText(data.getName());
            String url = ImageUrlUtil.getMedalIconUrl(data.getStatus(), data.getMedalId());
            ImageLoaderUtil.displayImageDefault(url, imgMedal);
            // The icon and listener are set again on every bind because cells are reused for other
            // positions.
            imgDel.setImageResource(R.drawable.icon_medal_remove);
            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size is checked again at tap time. For example, after one of two medals
                    // is removed, a badge still showing elsewhere does nothing instead of removing
                    // the last medal.
                    if (mAdapter.getData().size() > 1) {
                        MobclickAgent.onEvent(mContext, MobclickAgentConst.MySpace_Medal_Reduce);
                        mAdapter.removeData(position);
                    }
                }
            });
        }
    }
}
