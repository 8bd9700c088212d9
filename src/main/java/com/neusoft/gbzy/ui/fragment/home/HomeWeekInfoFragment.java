/*
 * Shows a five-page swipeable panel that sets this week's running figures beside last week's:
 * distance against target, pace, climb, run count and calories. initData first renders the cached
 * server response, then always requests fresh data, and a successful reply is cached and rendered
 * the same way. refreshUI adds runs stored locally but not yet uploaded to this week's figures
 * only. refreshUI writes into the views found in initView, and page changes move the dot
 * indicator.
 */
package com.neusoft.gbzy.ui.fragment.home;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusoft.app.ui.view.IndicatorView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.resp.home.HomeWeekInfoResp;
import com.neusoft.gbzy.ui.adapter.common.ViewPagerAdapter;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.entity.request.run.RouteInfoRequest;
import com.neusoft.gbzydemo.http.ex.HttpHomeApi;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.widget.CircleProgressBar;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.home.HomeUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeWeekInfoFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private ViewPagerAdapter mViewPagerAdapter;
    private ViewPager vpWeekInfo;

    //周公里数
    protected CircleProgressBar cpbWeek;
    protected TextView txtWeekKm;
    protected TextView txtWeekTarget;
    //上周周公里数
    protected CircleProgressBar cpbWeekPre;
    protected TextView txtWeekKmPre;
    protected TextView txtWeekTargetPre;
    //本周平均配速
    protected TextView txtWeekPace;
    protected TextView txtWeekPacePre;
    //累计爬升
    protected TextView txtAlt;
    protected TextView txtAltPre;
    //本周跑步次数
    protected TextView txtRuncount;
    protected TextView txtRuncountPre;
    //本周卡路里
    protected TextView txtCalorie;
    protected TextView txtCaloriePre;

    /**
     * One vertical gradient from 0 to 120 pixels, shared by the paint of eight text views; CLAMP
     * repeats the edge colors beyond that span.
     */
    Shader shader;




    private IndicatorView mIndi;

    public static HomeWeekInfoFragment newInstance() {
        HomeWeekInfoFragment fragment = new HomeWeekInfoFragment();
        return fragment;
    }




    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_home_run_week);
    }

    @Override
    protected void initView() {

        vpWeekInfo=(ViewPager)findViewById(R.id.vp_week_info);
        //线性渐变
        shader=new LinearGradient(0, 0, 0, 120, getResources().getColor(R.color.yellow_background),getResources().getColor(R.color.orange_FF6600), Shader.TileMode.CLAMP);

        // Each page is inflated with no parent, and the ViewPager attaches it; the fields below
        // keep references into these detached trees.
        View viewKm= LayoutInflater.from(getActivity()).inflate(R.layout.view_home_weekinfo_km,null);
        cpbWeek=(CircleProgressBar)viewKm.findViewById(R.id.cpb_week);
        txtWeekKm=(TextView)viewKm.findViewById(R.id.txt_week_km);
        txtWeekTarget=(TextView)viewKm.findViewById(R.id.txt_week_target);
        cpbWeekPre=(CircleProgressBar)viewKm.findViewById(R.id.cpb_week_pre);
        txtWeekKmPre=(TextView)viewKm.findViewById(R.id.txt_week_km_pre);
        txtWeekTargetPre=(TextView)viewKm.findViewById(R.id.txt_week_target_pre);
        View viewPace=LayoutInflater.from(getActivity()).inflate(R.layout.view_home_weekinfo_pace,null);
        txtWeekPace=(TextView)viewPace.findViewById(R.id.txt_week_pace);
        txtWeekPacePre=(TextView)viewPace.findViewById(R.id.txt_week_pace_pre);
        // Setting the shader on the paint draws the number in the gradient instead of a solid text
        // color.
        txtWeekPace.getPaint().setShader(shader);
        txtWeekPacePre.getPaint().setShader(shader);

        View viewAlt=LayoutInflater.from(getActivity()).inflate(R.layout.view_home_weekinfo_altitude,null);
        txtAlt=(TextView)viewAlt.findViewById(R.id.txt_alt);
        txtAltPre=(TextView)viewAlt.findViewById(R.id.txt_alt_pre);
        txtAlt.getPaint().setShader(shader);
        txtAltPre.getPaint().setShader(shader);

        View viewRunCount=LayoutInflater.from(getActivity()).inflate(R.layout.view_home_weekinfo_runcount,null);
        txtRuncount=(TextView)viewRunCount.findViewById(R.id.txt_runcount);
        txtRuncountPre=(TextView)viewRunCount.findViewById(R.id.txt_runcount_pre);
        txtRuncount.getPaint().setShader(shader);
        txtRuncountPre.getPaint().setShader(shader);

        View viewCalorie=LayoutInflater.from(getActivity()).inflate(R.layout.view_home_weekinfo_calorie,null);
        txtCalorie=(TextView)viewCalorie.findViewById(R.id.txt_calorie);
        txtCaloriePre=(TextView)viewCalorie.findViewById(R.id.txt_calorie_pre);
        txtCalorie.getPaint().setShader(shader);
        txtCaloriePre.getPaint().setShader(shader);
        // The order of this list fixes the page indices 0 to 4 that onPageSelected passes to the
        // indicator.
        List<View> views=new ArrayList<View>();
        views.add(viewKm);
        views.add(viewPace);
        views.add(viewAlt);
        views.add(viewRunCount);
        views.add(viewCalorie);
        mViewPagerAdapter=new ViewPagerAdapter(views);
        vpWeekInfo.setAdapter(mViewPagerAdapter);
        vpWeekInfo.setOnPageChangeListener(this);
        mIndi=  (IndicatorView) findViewById(R.id.ind_week);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // The cached reply is rendered first so the panel has numbers before the network
            // answers.
            HomeWeekInfoResp refreshData = HomeUtil.getHomeWeekInFoCache();

            refreshUI(refreshData);

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // In finally, so the fresh request goes out even when reading or rendering the cache
            // throws.
            loadData();
        }

    }
    public void loadData(){

        HttpHomeApi.getWeekRunInfo(new HttpRequestListener<HomeWeekInfoResp>(HomeWeekInfoResp.class){
            @Override
            public void onResponse(HomeWeekInfoResp weekResp) {
                // Only status 0 counts as success; any other reply is dropped and the panel keeps
                // its last figures.
                if (weekResp != null && weekResp.status == 0){
                    // 保存本次缓存数据
                    HomeUtil.saveHomeWeekInFoCache(weekResp);
                    // 刷新界面数据
                    refreshUI(weekResp);
                }
            }
        });
    }
    private void refreshUI(HomeWeekInfoResp weekResp) {
        // Totals of the unsynced local runs; the length is in the same unit as sumLength, since
        // both are divided by 1000 below.
        double todayMilege=0;
        long todayTime=0;
        int todayCount=0;
        int todayCalori=0;
        // 从本地缓存中读取未上传的跑步数据
        try {
            List<RouteInfo> mRunCache = AppContext.getDaoSession().getRouteInfoDao().queryAllRouteWithNoUpload();

            if (mRunCache!=null) {
                for (RouteInfo cache : mRunCache) {
                    // Each stored record holds its run as JSON, parsed here to read length, time
                    // and calories.
                    RouteInfoRequest info = new Gson().fromJson(cache.getRouteInfo(), RouteInfoRequest.class);
                    todayMilege += info.getLength();
                    todayTime += info.getTimespan();
                    todayCount++;
                    todayCalori+=info.getCalorie();
                }
            }

        }catch (Exception e){
            // If the query or a parse fails, the totals keep what was summed up to that record,
            // and finally still renders.
            e.printStackTrace();
        }finally {
            //米转换为千米
            txtWeekKm.setText(DecimalUtil.format2decimal(weekResp.tswk.sumLength / 1000.0 + todayMilege/1000.0));
            txtWeekKmPre.setText(DecimalUtil.format2decimal(weekResp.lswk.sumLength / 1000.0));
            // Ring fill is distance over target, capped at 1, and uses only server distance, not
            // local runs; e.g. 15000 against 10000 gives 1.5, shown as 1.
            cpbWeek.setProgress((float)(weekResp.tswk.sumLength / weekResp.tswk.runAim) > 1 ? 1 : (float)(weekResp.tswk.sumLength / weekResp.tswk.runAim));
            cpbWeekPre.setProgress((float) (weekResp.lswk.sumLength /weekResp.lswk.runAim)> 1 ? 1 : (float) (weekResp.lswk.sumLength /weekResp.lswk.runAim));
            //米转换为千米
            txtWeekTarget.setText("目标:" + DecimalUtil.format2decimal(weekResp.tswk.runAim/1000.0) + "km");
            txtWeekTargetPre.setText("目标:" + DecimalUtil.format2decimal(weekResp.lswk.runAim/1000.0) + "km");
            //米转换为千米
            long totalTime= (long) (weekResp.tswk.sumLength /1000.0*weekResp.tswk.pace);
            txtWeekPace.setText(RunDataFormatUtil.getPace(todayTime+totalTime,(weekResp.tswk.sumLength+todayMilege)));
            txtWeekPacePre.setText(RunDataFormatUtil.getPace(weekResp.lswk.pace));

            // Climb is divided by 1000 and shown with two decimals, like the distances.
            txtAlt.setText(DecimalUtil.format2decimal(weekResp.tswk.climbout / 1000.0));
            txtAltPre.setText(DecimalUtil.format2decimal(weekResp.lswk.climbout / 1000.0));

            // The two ints add before the string is appended, so 3 server runs and 2 local ones
            // show "5".
            txtRuncount.setText(weekResp.tswk.runCount + todayCount + "");
            txtRuncountPre.setText(weekResp.lswk.runCount + "");
            txtCalorie.setText(DecimalUtil.format2decimal(weekResp.tswk.calorie+todayCalori));
            txtCaloriePre.setText(DecimalUtil.format2decimal(weekResp.lswk.calorie));

        }


    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator dot on the page the user swiped to.
        mIndi.setCurr(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
