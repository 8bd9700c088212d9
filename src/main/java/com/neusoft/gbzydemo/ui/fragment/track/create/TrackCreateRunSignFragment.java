/*
 * Adds a distance field to the check-in form, turning it into a running check-in. initView shows
 * the distance row, hides the sport-type label and relabels the button. initData shows the
 * distance, recomputes calories and sets the request type and flag. onNextStep takes the user
 * through missing fields in a fixed order (distance, start time, duration, image) and submits only
 * when all are filled. The distance picker stores the value, refreshes through initData(null),
 * then marks the field as set.
 */
package com.neusoft.gbzydemo.ui.fragment.track.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.ui.view.wheel.NeuNumPickDialog;
import com.neusoft.gbzydemo.utils.run.CaloriUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 跑步打卡
 */
public class TrackCreateRunSignFragment extends TrackCreateSignFragment {

    /** 跑动长度*/
    protected final float DEFAULT_LENGTH = 0;
    /**
     * Kept as picked; multiplied by 1000 before it reaches both the calorie calculation and the
     * request.
     */
    protected float length = 0;

    //UI
    protected TextView txtLenght;
    /** 跑动长度*/
    protected RelativeLayout relLength;
    /**
     * Set only by the picker callback, so an explicitly picked 0 still counts as set.
     */
    protected boolean lengthSet;

    @Override
    protected void initView() {
        super.initView();
        relLength = (RelativeLayout) findViewById(R.id.rel_length);
        txtLenght = (TextView) findViewById(R.id.txt_length);
        relLength.setOnClickListener(this);
        txtSportType.setVisibility(View.GONE);
        relLength.setVisibility(View.VISIBLE);
        txtSignTip.setVisibility(View.VISIBLE);
        btnNextStep.setText("发布");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Avoids float concatenation, which would show 0f as "0.0".
        if (length == DEFAULT_LENGTH){
            txtLenght.setText("0");
        }else {
            txtLenght.setText(length + "");
        }
        // Recomputed on every initData call; the base-class duration picker also calls initData,
        // so a new duration refreshes calories too.
        calories = CaloriUtil.getCalories(length * 1000, (int) durationTime);
        txtCalorie.setText(calories + "");
        imgSportType.setImageResource(R.drawable.icon_track_run);
        // Runs after super.initData has set type 2, so a run check-in ends up as type 1, which
        // insertToDB uses to store mileage.
        trackCreateRequest.setType(1);
        trackCreateRequest.setFlag(1);
    }

    @Override
    protected void onNextStep() {
        if (!lengthSet){
            onPickLength();
        }else if (!startTimeSet){
            onPickStartTime();
        }else if (!durationTimeSet || durationTime == 0){
            onPickDurationTime();
        }else if(!imgSet || imageUrl == null || imageUrl.equals("")){
            onSetUploadImage();
        }else {
            // Length and calories are written only at submission, so later picker changes are not
            // lost.
            trackCreateRequest.setLength(length * 1000);
            trackCreateRequest.setCalorie(calories);
            //umeng  发帖子--发布按钮
            MobclickAgent.onEvent(getActivity(), MobclickAgentConst.Geji_Daka_Release);
            onCreateTrack();
        }
    }


    protected void onPickLength(){
        NeuNumPickDialog numPickDialog = new NeuNumPickDialog(getActivity());
        //支持小数
        numPickDialog.showDecimal(true);
        numPickDialog.setNum(length);
        numPickDialog.setOnNumPickListener(new NeuNumPickDialog.OnNumPickListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onNumPick(float num) {
                length = num;
                initData(null);
                lengthSet = true;
            }
        });
        numPickDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The base class handles its own rows first; this adds the distance row.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rel_length) {
            onPickLength();
        }
    }

}
