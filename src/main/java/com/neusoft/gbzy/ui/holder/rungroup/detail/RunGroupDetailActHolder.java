/*
 * Binds one run-group activity to a list row with a two-page swipeable info panel and a status
 * strip of check boxes. initViewHolder inflates both pages, hands them to a RunGroupItemAdapter
 * and registers the holder as page listener, so onPageSelected keeps the IndicatorView in step.
 * setData fills the name, image, distance and both pages, then stores the activity in mActInfo.
 * setActStatusInfo reads mActInfo to pick which check boxes show and which are ticked, so it must
 * run after that assignment.
 */
package com.neusoft.gbzy.ui.holder.rungroup.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.view.IndicatorView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunGroupDetailEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.RunGroupItemAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.impl.IRunGroupDetailHolder;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class RunGroupDetailActHolder extends ViewHolder implements IRunGroupDetailHolder<RunGroupDetailEntity.ActInfo>,ViewPager.OnPageChangeListener {

    protected TextView txtName;
    protected ImageView imgHead;
    protected TextView txtDist;
    protected TextView txtCount;
    protected TextView txtTime;
    protected TextView txtLocation;
    protected TextView txtKm;
    protected TextView txtPace;
    protected ViewPager vpActInfo;
    protected FrameLayout linActInfo;
    protected CheckBox cbxOrder;
    protected CheckBox cbxSign;
    protected CheckBox cbxJoindSign;
    protected CheckBox cbxFinish;
    protected CheckBox cbxScore;
    protected CheckBox cbxUpload;
    protected IndicatorView indRunPage;
    private RunGroupItemAdapter mRunGroupItemAdapter;
    private RunGroupDetailEntity.ActInfo mActInfo;

    public RunGroupDetailActHolder(Context context) {
        super(context);
    }
    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_rungroup_detail_act);
    }
    @Override
    protected void initViewHolder() {
        txtName = (TextView) findViewById(R.id.txt_name);
        txtDist = (TextView) findViewById(R.id.txt_dist);
        imgHead = (ImageView) findViewById(R.id.img_head);
        vpActInfo = (ViewPager) findViewById(R.id.vp_act_info);
        indRunPage = (IndicatorView) findViewById(R.id.ind_run_page);
        List<View> views = new ArrayList<>();
        // Both pages are inflated without a parent, so their text views are found on view1 and
        // view2 below rather than through the holder's own findViewById.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.view_vpitem_act_info_1,null);
        views.add(view1);
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.view_vpitem_act_info_2,null);
        views.add(view2);
        mRunGroupItemAdapter = new RunGroupItemAdapter(views);
        vpActInfo.setAdapter(mRunGroupItemAdapter);
        vpActInfo.setOnPageChangeListener(this);

        txtCount = (TextView) view1.findViewById(R.id.txt_count);
        txtTime = (TextView) view1.findViewById(R.id.txt_time);
        txtLocation = (TextView) view1.findViewById(R.id.txt_location);
        txtKm = (TextView) view2.findViewById(R.id.txt_km);
        txtPace = (TextView) view2.findViewById(R.id.txt_pace);
        linActInfo = (FrameLayout) findViewById(R.id.lin_act_info);
        cbxOrder = (CheckBox) findViewById(R.id.cbx_order);
        cbxSign = (CheckBox) findViewById(R.id.cbx_sign);
        cbxJoindSign = (CheckBox) findViewById(R.id.cbx_joind_sign);
        cbxFinish = (CheckBox) findViewById(R.id.cbx_finish);
        cbxScore = (CheckBox) findViewById(R.id.cbx_score);
        cbxUpload = (CheckBox) findViewById(R.id.cbx_upload);
    }
    @Override
    public void setData(int position, Object data) {

    }
    @Override
    public void setData(RunGroupDetailEntity.ActInfo actInfo, int position, int role, String imgUrl) {
        // Saved first because setActStatusInfo reads mActInfo instead of taking the activity as a
        // parameter.
        mActInfo = actInfo;
        txtName.setText(actInfo.name);
        ImageLoaderUtil.displayImageCorner(imgUrl, imgHead, R.drawable.icon_rungroup_image_default, 5);
        // Distance is divided by 1000 in floating point, so 12345 becomes 12.345 before
        // format2decimal shapes it; without the cast the division would drop the fraction.
        txtDist.setText(DecimalUtil.format2decimal( (double)actInfo.distance/1000)+"km");
        txtCount.setText("报名人数：" + actInfo.memberCount + "人");

        // A repeatDay of "0" is handled as a single dated run and shows the full date. Any other
        // value is turned into a weekday text by RunGroupUtil and shows only the clock time.
        if(actInfo.repeatDay.equals("0")) {
            txtTime.setText("时间：" + DateUtil.formatDate(actInfo.startTime, "yyyy/MM/dd HH:mm"));
        }else {
            txtTime.setText(String.format(mContext.getResources().getString(R.string.rungroup_act_time), RunGroupUtil.getActRepeatDay(actInfo.repeatDay) +" "+ DateUtil.formatDate(actInfo.startTime, "HH:mm")));
        }
        txtLocation.setText("集合地点："+ actInfo.location);
        // This is plain double concatenation with no rounding, so 5000 shows as 5.0km and 5250 as
        // 5.25km.
        txtKm.setText("目标里程："+ (double)actInfo.tarMileage / 1000 +"km");
        txtPace.setText("指导配速："+ RunDataFormatUtil.getPace(actInfo.tarPace));
        // A role of -1 hides the whole status strip and skips setActStatusInfo.
        if (role== -1){
            linActInfo.setVisibility(View.GONE);
        }else {
            linActInfo.setVisibility(View.VISIBLE);
            setActStatusInfo(role);
        }

    }

    /**
     * Time is taken in seconds so it can be compared directly with mActInfo.startTime. Roles 1 and
     * 2 get the joined-sign, upload and, for one-off runs, finish boxes. Every other role gets the
     * upload, score and joined-sign boxes plus either the sign or the order box.
     */
    private void setActStatusInfo(int role) {
        long currTime = System.currentTimeMillis()/1000;
        if (role ==1 || role ==2){
            cbxJoindSign.setVisibility(View.VISIBLE);
            cbxUpload.setVisibility(View.VISIBLE);
            cbxOrder.setVisibility(View.GONE);
            cbxSign.setVisibility(View.GONE);
            cbxScore.setVisibility(View.GONE);
            if (mActInfo.repeatDay.equals("0")){
                cbxFinish.setVisibility(View.VISIBLE);
                // The window opens 86400 seconds before the start. With startTime 100000: before
                // 13600 nothing is ticked; from 13600 to 99999 joined-sign and upload are ticked;
                // from 100000 with actStatus not 3 all three are ticked. Otherwise, once started
                // with actStatus 3, only upload stays ticked.
                if (currTime<mActInfo.startTime-24*3600) {
                    cbxJoindSign.setChecked(false);
                    cbxFinish.setChecked(false);
                    cbxUpload.setChecked(false);
                }else if (currTime>=mActInfo.startTime-24*3600 && currTime<mActInfo.startTime){
                    cbxJoindSign.setChecked(true);
                    cbxFinish.setChecked(false);
                    cbxUpload.setChecked(true);
                }else if (currTime>= mActInfo.startTime && mActInfo.actStatus != 3){
                    cbxJoindSign.setChecked(true);
                    cbxFinish.setChecked(true);
                    cbxUpload.setChecked(true);
                }else {
                    cbxJoindSign.setChecked(false);
                    cbxFinish.setChecked(false);
                    cbxUpload.setChecked(true);
                }
            }else {
                cbxFinish.setVisibility(View.GONE);
                // For repeating runs the finish box is hidden and joined-sign follows today's
                // weekday; for example repeatDay "135" ticks it when getWeekDay returns 1, 3 or 5.
                int weekDay = DateUtil.getWeekDay(currTime);
                cbxJoindSign.setChecked(mActInfo.repeatDay.contains(weekDay+""));
                cbxUpload.setChecked(true);
            }
        }else {
            cbxUpload.setVisibility(View.VISIBLE);
            cbxUpload.setChecked(false);
            cbxScore.setVisibility(View.VISIBLE);
            cbxScore.setChecked(false);
            cbxJoindSign.setVisibility(View.VISIBLE);
            cbxJoindSign.setChecked(false);
            cbxFinish.setVisibility(View.GONE);
            // Each box is reset to unticked here first, so only the branch below decides what ends
            // up ticked.
            if (mActInfo.repeatDay.equals("0")){
                cbxOrder.setVisibility(View.GONE);
                cbxSign.setVisibility(View.VISIBLE);
                cbxSign.setChecked(false);
                cbxJoindSign.setChecked(false);
                cbxUpload.setChecked(false);
                cbxScore.setChecked(false);
                // This reads the role stored on the activity itself, not the role argument passed
                // in.
                if (mActInfo.role == -1){
                    cbxSign.setChecked(true);
                }else if (mActInfo.actStatus == 3){
                    cbxUpload.setChecked(mActInfo.isSigned==1);
                    cbxScore.setChecked(mActInfo.isSigned==1);
                }else {
                    // Joined-sign and the upload/score pair are opposites here: isSigned 1 ticks
                    // upload and score and leaves joined-sign clear, and any other value does the
                    // reverse.
                    cbxJoindSign.setChecked(mActInfo.isSigned!=1);
                    cbxUpload.setChecked(mActInfo.isSigned==1);
                    cbxScore.setChecked(mActInfo.isSigned==1);
                }
            }else {
                cbxOrder.setVisibility(View.VISIBLE);
                cbxSign.setVisibility(View.GONE);
                cbxOrder.setChecked(true);
                cbxOrder.setChecked(true);
                int weekDay = DateUtil.getWeekDay(currTime);
                // Joined-sign is checked when today's weekday number appears anywhere in repeatDay.
                cbxJoindSign.setChecked(mActInfo.repeatDay.contains(weekDay+""));
                cbxScore.setChecked(mActInfo.isSigned==1);
                cbxUpload.setChecked(mActInfo.isSigned==1);
            }
        }
    }

    @Override
    public View getConvertView() {
        return super.getConverView();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the indicator on the page the ViewPager has just settled on, using its zero-based
        // index.
        indRunPage.setCurr(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
