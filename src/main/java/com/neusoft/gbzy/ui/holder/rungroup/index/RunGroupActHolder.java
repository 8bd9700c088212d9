/*
 * Renders one activity row: its name, the originating club and its image, and the distance. It
 * also holds a two-page pager: page one shows the signup count, time and meeting place, and page
 * two shows target mileage and pace. initViewHolder wires the pager and indicator once, while
 * setData rebinds every field for each item and records the club id that a tap on the image uses
 * to open the detail screen. setOrder must be called before setData, because setData reads mOrder
 * to choose which figure is highlighted in orange.
 */
package com.neusoft.gbzy.ui.holder.rungroup.index;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.view.IndicatorView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupActResp;
import com.neusoft.gbzy.ui.adapter.rungroup.RunGroupItemAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.impl.IRunGroupListHolder;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class RunGroupActHolder extends AbsRunGroupHolder implements IRunGroupListHolder<RunGroupActResp.OffLineActEntity>, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Sort order set by setOrder. A value of 0 highlights the signup count, and any other value
     * highlights the distance.
     */
    protected int mOrder = 0;
    protected TextView txtName;
    protected TextView txtOriginator;
    protected TextView txtDist;
    protected ImageView imgAct;
    protected IndicatorView indRunPage;

    protected TextView txtCount;
    protected TextView txtTime;
    protected TextView txtLocation;

    protected TextView txtKm;
    protected TextView txtPace;
    /**
     * Club id of the bound item, or 0 when it has no club. It is read by onClick.
     */
    protected long mRunGroupId;

    private ViewPager mViewPager;
    private RunGroupItemAdapter mRunGroupItemAdapter;

    public RunGroupActHolder(Context context) {
        super(context);
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_rungroup_act);
    }

    @Override
    protected void initViewHolder() {

        txtName = (TextView)findViewById(R.id.txt_name);
        txtOriginator = (TextView) findViewById(R.id.txt_originator);
        txtDist = (TextView)findViewById(R.id.txt_dist);

        imgAct = (ImageView)findViewById(R.id.img_act);
        imgAct.setOnClickListener(this);

        indRunPage = (IndicatorView)findViewById(R.id.ind_run_page);
        mViewPager = (ViewPager)findViewById(R.id.vp_rg_act_info);

        // The two pager pages are inflated separately with no parent. Their text fields are
        // therefore looked up on view1 and view2 rather than through the holder's findViewById.
        List<View> views = new ArrayList<View>();

        View view1 = LayoutInflater.from(mContext).inflate(R.layout.view_vpitem_act_info_1, null);
        views.add(view1);

        View view2 = LayoutInflater.from(mContext).inflate(R.layout.view_vpitem_act_info_2, null);
        views.add(view2);

        // RunGroupItemAdapter serves these two views as the pager's pages, in list order.
        mRunGroupItemAdapter = new RunGroupItemAdapter(views);
        mViewPager.setAdapter(mRunGroupItemAdapter);
        // Page changes move the indicator; see onPageSelected.
        mViewPager.setOnPageChangeListener(this);

        txtCount = (TextView)view1.findViewById(R.id.txt_count);
        txtTime = (TextView)view1.findViewById(R.id.txt_time);
        txtLocation = (TextView)view1.findViewById(R.id.txt_location);

        txtKm = (TextView)view2.findViewById(R.id.txt_km);
        txtPace = (TextView)view2.findViewById(R.id.txt_pace);
    }

    @Override
    public void setData(RunGroupActResp.OffLineActEntity runGroupActItemEntity, int position) {
        txtName.setText(runGroupActItemEntity.name);

        RunGroupActResp.OffLineActEntity.RgEntity rgEntity = runGroupActItemEntity.club;

        // Without a club, the originator and image are cleared and the image click is disabled.
        if (rgEntity!=null){
            mRunGroupId = rgEntity.clubId;
            imgAct.setClickable(true);

            txtOriginator.setText("发起人:"+rgEntity.name);
            ImageLoaderUtil.displayImageCorner(ImageUrlUtil.getClubHeadUrl(rgEntity.clubId,rgEntity.avatarVersion), imgAct, R.drawable.icon_rungroup_image_default, 5);
        }else {
            // Resetting to 0 stops a recycled row from carrying the previous item's club id.
            mRunGroupId = 0;
            imgAct.setClickable(false);
            txtOriginator.setText("");
            ImageLoaderUtil.displayImageCorner(null, imgAct, R.drawable.icon_rungroup_image_default, 5);
        }

        // distance is divided by 1000.0 before formatting, so 5230 becomes 5.23 ahead of the km
        // suffix.
        txtDist.setText(DecimalUtil.format2decimal(runGroupActItemEntity.distance/1000.0)+"km");

        txtCount.setText("报名人数："+runGroupActItemEntity.memberCount);
        if (mOrder==0){
            txtDist.setTextColor(mContext.getResources().getColor(R.color.white_transparent_50));
            txtCount.setTextColor(mContext.getResources().getColor(R.color.orange_FF6600));
        }else {
            txtDist.setTextColor(mContext.getResources().getColor(R.color.orange_FF6600));
            txtCount.setTextColor(mContext.getResources().getColor(R.color.white_transparent_50));
        }

        // repeatDay "0" shows a full date and time. Any other value shows the repeat days from
        // RunGroupUtil plus only HH:mm, filled into the rungroup_act_time string.
        if (runGroupActItemEntity.repeatDay.equals("0")){
            txtTime.setText("时间："+ DateUtil.formatDate(runGroupActItemEntity.startTime,"yyyy/MM/dd HH:mm"));
        }else {
            txtTime.setText(String.format(mContext.getResources().getString(R.string.rungroup_act_time),
                    RunGroupUtil.getActRepeatDay(runGroupActItemEntity.repeatDay) + " " + DateUtil.formatDate(runGroupActItemEntity.startTime,
                            "HH:mm")));
        }

        txtLocation.setText("集合地点："+runGroupActItemEntity.tarLocation);

        txtKm.setText("目标里程："+runGroupActItemEntity.tarMileage/1000+"km");
        // A tarPace of 0 shows a placeholder text instead of a formatted pace.
        txtPace.setText("指导配速："+ (runGroupActItemEntity.tarPace==0?"无":RunDataFormatUtil.getPace(runGroupActItemEntity.tarPace)));
    }


    @Override
    public void setOrder(int order) {
        mOrder = order;
    }

    @Override
    public View getConvertView() {
        return super.getConverView();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator in step with the visible pager page, 0 or 1.
        indRunPage.setCurr(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Image clicks are disabled when the item has no club, so a tap carries the club id stored
        // by setData.
        if(v.getId() == R.id.img_act){
            startRunGroupDetail(mRunGroupId);
        }
    }
}
