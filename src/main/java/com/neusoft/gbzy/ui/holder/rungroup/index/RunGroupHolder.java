/*
 * Renders one run-group row: name, city, head image, a read-only seek bar showing the gender
 * split, the member count and the monthTotalMiles mileage. setOrder must be called before setData,
 * which reads mOrder to choose which of the three figures is drawn in orange.
 */
package com.neusoft.gbzy.ui.holder.rungroup.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupListResp;
import com.neusoft.gbzy.ui.holder.rungroup.impl.IRunGroupListHolder;
import com.neusoft.gbzydemo.ui.view.widget.ScaleSeekBar;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;

public class RunGroupHolder extends AbsRunGroupHolder implements IRunGroupListHolder<RunGroupListResp.RunGroupItemEntity> {

    protected TextView txtName;
    protected TextView txtCity;
    protected ImageView imgHead;

    protected ScaleSeekBar ssbGender;

    protected TextView txtCount;
    protected TextView txtKm;

    /**
     * 0 highlights the member count, 1 highlights the gender bar text, and any other value
     * highlights the mileage.
     */
    private int mOrder = 0;

    public RunGroupHolder(Context context) {
        super(context);
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_rungroup);
    }

    @Override
    protected void initViewHolder() {
        txtName = (TextView)findViewById(R.id.txt_name);
        txtCity = (TextView)findViewById(R.id.txt_city);
        imgHead = (ImageView)findViewById(R.id.img_head);
        ssbGender = (ScaleSeekBar)findViewById(R.id.ssb_gender);
        // The bar only displays a ratio, so it is disabled and made unclickable to keep touches
        // from moving it.
        ssbGender.setEnabled(false);
        ssbGender.setClickable(false);

        txtCount = (TextView)findViewById(R.id.txt_count);
        txtKm = (TextView)findViewById(R.id.txt_km);
    }

    @Override
    public void setData(RunGroupListResp.RunGroupItemEntity runGroupItemEntity, int position) {
        txtName.setText(runGroupItemEntity.name);

        txtCity.setText(runGroupItemEntity.location);

        ImageLoaderUtil.displayImageCorner(ImageUrlUtil.getClubHeadUrl(runGroupItemEntity.clubId,runGroupItemEntity.avatarVersion),
                imgHead,R.drawable.icon_rungroup_image_default,10);

        // This base colour is overwritten for the bar by every branch of the order check below.
        ssbGender.setTextColor(mContext.getResources().getColor(R.color.white_transparent_50));
        // genderIndex is scaled as a 0 to 1 share, so 0.6 gives progress 60.
        ssbGender.setProgress((int)(runGroupItemEntity.genderIndex * 100.0));
        // The first count truncates genderIndex times memberCount, and the second is the
        // remainder, so the two always sum to memberCount. For example, 0.55 and 11 give 6.05,
        // shown as 6:5.
        int boyCount = (int)(runGroupItemEntity.genderIndex * runGroupItemEntity.memberCount);
        ssbGender.setText(boyCount+":"+(runGroupItemEntity.memberCount - boyCount));

        txtCount.setText("人数："+runGroupItemEntity.memberCount+"人");

        // monthTotalMiles is divided by 1000.0 before formatting, so 42195 becomes 42.195 ahead of
        // the km suffix.
        txtKm.setText("上月训练里程："+DecimalUtil.format2decimal(runGroupItemEntity.monthTotalMiles/1000.0)+"km");

        if (mOrder == 0) {
            txtCount.setTextColor(mContext.getResources().getColor(R.color.orange_FF6600));
            txtKm.setTextColor(mContext.getResources().getColor(R.color.white_transparent_50));
            ssbGender.setTextColor(mContext.getResources().getColor(R.color.white_transparent_50));
        } else if (mOrder == 1){
            txtCount.setTextColor(mContext.getResources().getColor(R.color.white_transparent_50));
            txtKm.setTextColor(mContext.getResources().getColor(R.color.white_transparent_50));
            ssbGender.setTextColor(mContext.getResources().getColor(R.color.orange_FF6600));
        } else {
            txtCount.setTextColor(mContext.getResources().getColor(R.color.white_transparent_50));
            txtKm.setTextColor(mContext.getResources().getColor(R.color.orange_FF6600));
            ssbGender.setTextColor(mContext.getResources().getColor(R.color.white_transparent_50));
        }
    }

    @Override
    public void setOrder(int order) {
        mOrder = order;
    }

    @Override
    public View getConvertView() {
        return super.getConverView();
    }
}
