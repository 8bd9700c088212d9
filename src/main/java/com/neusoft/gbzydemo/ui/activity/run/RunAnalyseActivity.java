/*
 * Shows the analysis of one run on three pages of a pager that cannot be swiped, and a radio group
 * switches between the pages. initData reads the start page, the source type and the route and
 * member ids from the intent. For type 0 it reads the step and route bytes from the local
 * database. For any other type it fetches the step bytes and then the route bytes from the server,
 * one request after the other. Both paths derive the step list, the cost time, the route length
 * and the pace lists, then call showFragment. showFragment creates the fragments only after these
 * fields are set, so the fragments can read them through the public getters.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.viewpager.NeuViewPager;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.RouteInfo;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.http.ex.HttpRunApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.adapter.run.MyViewPageAdapter;
import com.neusoft.gbzydemo.ui.fragment.run.analyse.AnalysePaceFragment;
import com.neusoft.gbzydemo.ui.fragment.run.analyse.AnalyseRateFragment;
import com.neusoft.gbzydemo.ui.fragment.run.analyse.AnalyseStepFragment;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;
import com.neusoft.gbzydemo.utils.run.RunDataUtil;

import java.util.List;
import java.util.Map;

public class RunAnalyseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private NeuViewPager       viewPager;
    private MyViewPageAdapter  vpAdapter;

    private AnalysePaceFragment paceFg;
    private AnalyseStepFragment stepFg;
    private AnalyseRateFragment rateFg;

    private RadioGroup         rgAnalyseTitle;
    private NeuImageView       backImageView;

    private RadioButton           rbtnPace, rbtnStep, rbtnPeiSu;

    private int                type;

    public long                stepEndTime;                   //共累计消耗的时间
    private int                stepNum;                       //共累积消耗的步数

    private List<RunLocation>  positionList;                  //轨迹
    private List<Integer>      steps;                         //步频集合
    private List<Map<String, Double>>paceListForM;
    private List<Map<String, Double>>paceListForKM;

    private long               gpsStartTime;                  //gps开始时间
    private long               gpsEndTime;                    //gps结束时间
    private long               stepStartTime;                 //step 开始时间

    private int                costTime;                      //累积耗费时间
    private double             routeLength;                   //路程总长度
    private long               routeId, memberId;             //服务端生成的日记ID 和 服务端的memberId
    /**
     * Start page from the intent: 0, 1, or any other value for the third page. showFragment reuses
     * it once the pager has an adapter.
     */
    private int                index = 0;
    private long               runCostTime;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_analyse);
    }

    @Override
    protected void initView() {
        backImageView = (NeuImageView) findViewById(R.id.img_back);
        rbtnPace = (RadioButton) findViewById(R.id.rbtn_pace);
        rbtnStep = (RadioButton) findViewById(R.id.rbtn_step);
        rbtnPeiSu = (RadioButton) findViewById(R.id.rbtn_peisu);

        viewPager = (NeuViewPager) findViewById(R.id.analyse_vp);
        // Pages change only through the radio group, not by swiping.
        viewPager.setScrollEnable(false);
        rgAnalyseTitle = (RadioGroup) findViewById(R.id.rg_analyse_title);
        backImageView.setOnClickListener(this);
        rgAnalyseTitle.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        // A missing extra defaults to 0, which means the run is loaded from the local database.
        type = getIntent().getIntExtra("type", 0);
        routeId = getIntent().getLongExtra("routeId", 0);
        memberId = getIntent().getLongExtra("memberId", 0);
        index = getIntent().getIntExtra("index", 0);
        // Checks the tab for the start page now. The pager itself only moves to that page in
        // showFragment, once the data has been loaded.
        selectView(index);
        if (type == 0) {
            loadLocalData();
        } else {
            requestData();
        }
    }

    /**
     * 请求网络data
     */
    public void requestData() {
        // A null step response stops the chain here, so no route is requested and no fragments
        // appear.
        HttpRunApi.getInstance(this).getSteps(memberId, routeId, new HttpResponeListener<byte[]>() {
            @Override
            public void responeData(byte[] t) {
                if (t != null) {
                    stepStartTime = RunDataExUtil.getStepStartTime(t);
                    steps = RunDataExUtil.getStepList(t);
                    // Each entry in the step list counts as 30 toward the cost time, so 40 entries
                    // give 1200.
                    costTime = steps.size() * 30;
                    // The route is requested only after the steps are parsed, so step data is
                    // always present when the fragments are built.
                    requestDataNext();
                }
            }
        });
    }

    /**
     * 步频请求完成后再请求GPS轨迹
     */
    private void requestDataNext() {
        HttpRunApi.getInstance(this).getRouteContent(routeId, new HttpResponeListener<byte[]>() {
            @Override
            public void responeData(byte[] t) {
                if (t != null) {
                    positionList = RunDataExUtil.getRoutePosition(t);
                    if (positionList != null) {
                        routeLength = RunDataUtil.getLengthByRuteList(positionList);
                        // Pace is sampled every 100 along the route.
                        paceListForM = RunDataUtil.getPaceListFromRemont(positionList,100);
                        // A second pace list every 1000 is built only for routes longer than 2000.
                        // A route of 1800 leaves paceListForKM null, and getPaceListForKM returns
                        // null.
                        if(routeLength>2000){
                            paceListForKM = RunDataUtil.getPaceListFromRemont(positionList,1000);
                        }
                        // If the route bytes cannot be parsed into a list, showFragment is never
                        // called and the pager stays empty.
                        showFragment();
                    }

                }
            }
        });
    }

    /**
     * 若是本地跑步data
     */
    private void loadLocalData() {
        // Local runs carry their step and route data as two byte arrays on the stored route record
        // found by routeId.
        RouteInfo mRouteInfo = AppContext.getDaoSession().getRouteInfoDao().queryRouteByRouteId(routeId);
        byte[] steps = mRouteInfo.getStepByte();
        byte[] route = mRouteInfo.getRouteLatlng();

        stepStartTime = RunDataExUtil.getStepStartTime(steps);
        this.steps = RunDataExUtil.getStepList(steps);
        costTime = this.steps.size() * 30;
        positionList = RunDataExUtil.getRoutePosition(route);

        // Same derivation as the network path, with the same 100 and 1000 sampling and the same
        // 2000 threshold.
        if (positionList != null) {
            routeLength = RunDataUtil.getLengthByRuteList(positionList);
            paceListForM = RunDataUtil.getPaceListFromRemont(positionList,100);
            if(routeLength>2000){
                paceListForKM = RunDataUtil.getPaceListFromRemont(positionList,1000);
            }
            showFragment();
        }
    }

    /**
     * Each call builds a new adapter and three new fragments. Pages are numbered in the order they
     * are added: the rate fragment is 0, the step fragment is 1 and the pace fragment is 2.
     */
    private void showFragment() {
        vpAdapter = new MyViewPageAdapter(getSupportFragmentManager());
        rateFg = new AnalyseRateFragment();
        stepFg = new AnalyseStepFragment();
        paceFg = new AnalysePaceFragment();
        // A limit of 3 keeps all three pages in memory, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        vpAdapter.addFragment(rateFg, stepFg,paceFg);
        viewPager.setAdapter(vpAdapter);
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    public List<Integer> getSteps() {
        return steps;
    }

    public int getCostTime() {
        return costTime;
    }

    public double getRouteLength() {
        return routeLength;
    }

    public long getStepStartTime() {
        return stepStartTime;
    }

    public long getGpsStartTime() {
        return gpsStartTime;
    }

    public List<Map<String, Double>>  getPaceListForM() {
        return paceListForM;
    }

    public List<Map<String, Double>>  getPaceListForKM() {
        return paceListForKM;
    }

    /**
     * Maps each radio id to a pager page: rbtn_pace to page 0, rbtn_step to page 1 and rbtn_peisu
     * to page 2. The fragments at those pages are the ones added in showFragment.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbtn_pace) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rbtn_step) {
            viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.rbtn_peisu) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * 选择显示
     */
    private void selectView(int index) {
        if (index == 0) {
            rbtnPace.setChecked(true);
            rbtnStep.setChecked(false);
            rbtnStep.setSelected(false);
            rbtnPeiSu.setChecked(false);
            rbtnPeiSu.setSelected(false);
        } else if (index == 1) {
            rbtnPace.setChecked(false);
            rbtnPace.setSelected(false);
            rbtnStep.setChecked(true);
            rbtnPeiSu.setChecked(false);
            rbtnPeiSu.setSelected(false);
        } else {
            rbtnPace.setChecked(false);
            rbtnPace.setSelected(false);
            rbtnStep.setChecked(false);
            rbtnStep.setSelected(false);
            rbtnPeiSu.setChecked(true);
        }
    }

}
