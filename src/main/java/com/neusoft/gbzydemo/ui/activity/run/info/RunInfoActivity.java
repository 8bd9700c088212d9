/*
 * Shows the detail of one recorded run: a top summary, a map fragment and a bottom stats fragment
 * inside a scroll view. Share and map-visibility controls appear only when the viewed member is
 * the signed-in user. initData picks a random share slogan and reads memberId and routeId from the
 * intent. updateRunInfoUI then decodes the raw gps, gpsEx and step byte fields on a worker thread,
 * posts the summary back to the main thread, and feeds the rebuilt point list to the bottom and
 * map fragments. showMap and hintMap swap between a full-screen map and the normal layout, and
 * leaving reports the map state to fragMid before finishing.
 */
package com.neusoft.gbzydemo.ui.activity.run.info;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.app.util.ScreenUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.db.dao.RunLocation;
import com.neusoft.gbzydemo.entity.json.rank.RouteDetailResponse;
import com.neusoft.gbzydemo.http.ex.HttpRankApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.fragment.dialog.IllegalLengthDialog;
import com.neusoft.gbzydemo.ui.fragment.run.runinfo.RuninfoBottomFragment;
import com.neusoft.gbzydemo.ui.fragment.run.runinfo.RuninfoMapViewFragment;
import com.neusoft.gbzydemo.ui.fragment.run.runinfo.RuninfoMidFragment;
import com.neusoft.gbzydemo.ui.view.run.info.RunInfoTopExView;
import com.neusoft.gbzydemo.ui.view.widget.RunInfoScrollView;
import com.neusoft.gbzydemo.utils.ByteUtil;
import com.neusoft.gbzydemo.utils.run.GpsTransform;
import com.neusoft.gbzydemo.utils.run.RunDataExUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

public class RunInfoActivity extends BaseActivity {

    private NeuImageView imgMapBack;

    protected RuninfoBottomFragment fragBottom;

    protected RuninfoMidFragment fragMid;

    protected RunInfoScrollView vScroll;

    protected RunInfoTopExView vRunTop;

    private RelativeLayout relTitle;

    private RelativeLayout relMidMap;

    private LinearLayout linBottom;

    protected TextView txtMap;

    private NeuTextView txtWebShare;

    private NeuTextView txtImgShare;
    
    private LinearLayout linShare;
    
    private ImageView imgMapV;
    

    /**
     * length and recordL go to IllegalLengthDialog under the two illegal_length keys; recordL also
     * feeds the top summary.
     */
    protected double length;

    protected double recordL;
    
    protected String slogan = "";

    public long memberId;

    public long routeId;
    
    
    /**
     * Written only as 0 or 1 in this class; 1 disables txtMap and shows icon_run_eyes1, and the
     * value goes to the map fragment and to fragMid on exit.
     */
    protected int visiable = 1;
    

    /**
     * Created when the activity is constructed, so runnables posted from RunInfoData run on the
     * main thread, where views may be touched.
     */
    protected Handler mHandler = new Handler();

    /**
     * gps, step, gpsEx, version and startTime are the raw run data read by RunInfoData, and they
     * must be filled before updateRunInfoUI starts the worker.
     */
    protected byte[] gps;

    protected byte[] step;
    
    protected int version;

    protected long startTime;

    protected byte[] gpsEx;

    RuninfoMapViewFragment runinfoMap;

    List<RunLocation> gpslist;

    public static final String INTENT_KEY_USERID = "userId";

    public static final String INTENT_KEY_ROUTE_ID = "routeId";
    
    /**
     * When positive, shown in the top summary in place of the time derived from the gps points.
     */
    protected int costTime;

    
    /**
     * Scroll offset saved by showMap and restored by hintMap.
     */
    int mapTop = 0;
    
    
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    
    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_save);
    }

    @Override
    protected void initView() {
        imgMapBack = (NeuImageView) this.findViewById(R.id.img_map_back);
        vScroll = (RunInfoScrollView) findViewById(R.id.scorll_info);
        relTitle = (RelativeLayout) findViewById(R.id.title_bar);
        vRunTop = (RunInfoTopExView) findViewById(R.id.v_top);
        relMidMap = (RelativeLayout) findViewById(R.id.rel_mid_map);
        linBottom = (LinearLayout) findViewById(R.id.lin_bottom);
        txtMap = (TextView) findViewById(R.id.txt_map);
        txtWebShare = (NeuTextView) findViewById(R.id.txt_share_detail);
        txtImgShare = (NeuTextView) findViewById(R.id.txt_share_img);
        linShare = (LinearLayout) findViewById(R.id.lin_share);
        imgMapV = (ImageView) findViewById(R.id.img_map_visible);
        fragBottom = new RuninfoBottomFragment();
        fragMid = new RuninfoMidFragment();
        runinfoMap = new RuninfoMapViewFragment();
        instantiateFrament(R.id.frag_bottom, fragBottom);
        instantiateFrament(R.id.frg_map, runinfoMap);
        imgMapV.setOnClickListener(this);
        txtMap.setOnClickListener(this);
        imgMapBack.setOnClickListener(this);
        txtWebShare.setOnClickListener(this);
        txtImgShare.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        String[] slogans = getResources().getStringArray(R.array.share_title);
        // nextInt(8) yields 0 to 7, so share_title needs at least eight entries, and entries past
        // the eighth are never picked.
        int randomInt = new Random().nextInt(8);
        slogan = slogans[randomInt];
        // Both ids default to 0 when absent; memberId is then compared with the signed-in user's
        // id to decide on owner controls.
        routeId = getIntent().getLongExtra(INTENT_KEY_ROUTE_ID, 0);
        memberId = getIntent().getLongExtra(INTENT_KEY_USERID, 0);
        initTitle("跑步详情");
        if(memberId == UserUtil.getUserId()){
            linShare.setVisibility(View.VISIBLE);
            vScroll.setOnScrollListener(new RunInfoScrollView.OnScrollListener() {
                
                @Override
                public void onScrollChanged(RunInfoScrollView scrollView, int y, int oldy) {
                    // y is the new offset: scrolling toward the top shows the share bar, scrolling
                    // down hides it, and an unchanged offset leaves it as is.
                    if(oldy>y){
                        //显示
                        linShare.setVisibility(View.VISIBLE);
                    }else if(oldy<y){
                        linShare.setVisibility(View.GONE);
                    }
                }
            });
            // Like the share bar, the eye toggle is made visible only for the owner.
            imgMapV.setVisibility(View.VISIBLE);
        }
        vRunTop.setOnRunInfoTopListener(new RunInfoTopExView.OnRunInfoTopListener() {

            @Override
            public void onLengthErrClick() {
                Bundle bundle = new Bundle();
                bundle.putDouble("illegal_length_length", length);
                bundle.putDouble("illegal_length_recordmileage", recordL);
                IllegalLengthDialog.show(getSupportFragmentManager(), bundle);
            }
        });
    }
    
    /**
     * Sets the state directly, where changeMapVis flips it, and applies the same enable and icon
     * rule.
     */
    public void updateMapVisiable(int vis){
        visiable = vis;
        runinfoMap.setMapVisible(visiable);
        if(visiable==1){
            txtMap.setEnabled(false);
            imgMapV.setImageResource(R.drawable.icon_run_eyes1);
        }else{
            txtMap.setEnabled(true);
            imgMapV.setImageResource(R.drawable.icon_run_eyes2);
        }
    }

    protected void requestRunInfo() {
        HttpRankApi.getInstance(this).getRunDetail(memberId, routeId, false, new HttpResponeListener<RouteDetailResponse>() {

            @Override
            public void responeData(RouteDetailResponse routeDetailResponse) {
                // A null response is dropped without any UI change.
                if(routeDetailResponse!=null){
                    updateUserInfo(routeDetailResponse);
                }
            }
        });
    }

    /**
     * Does nothing here; a subclass can override it to use the fetched detail.
     */
    protected void updateUserInfo(RouteDetailResponse routeDetailResponse) {

    }

    public void updateRunInfoUI() {
        // Each call starts a separate worker thread, which reads the data fields at the time it
        // runs.
        new Thread(new RunInfoData()).start();
    }

    class RunInfoData implements Runnable {

        @Override
        public void run() {
            // A local list, separate from the gpslist field.
            List<RunLocation> gpslist = RunDataExUtil.getRoutePosition(gps);
            LogUtil.e("--size-->"+gpslist.size());
            // At least 12 bytes are required, so an array holding exactly one 12-byte record is
            // read.
            if(gpsEx!=null && gpsEx.length>=12){
                // 每个点的扩展数据占12字节：海拔、水平精度、垂直精度
                int count = gpsEx.length / 12;
                // Extra records are ignored: 30 bytes give 2 records, and with only one point just
                // the first record is applied; trailing bytes short of 12 are dropped by the
                // division.
                if(count>gpslist.size()){
                    count = gpslist.size();
                }
                
                for(int i=0;i<count;i++){
                   // Record i fills bytes i*12 to i*12+11 as three 4-byte ints, set on point i as
                   // altitude, accuracy and lAccuracy, in the byte order ByteUtil.getInt uses.
                   int altitude = ByteUtil.getInt(new byte[]{gpsEx[i*12+0],gpsEx[i*12+1],gpsEx[i*12+2],gpsEx[i*12+3]});
                   int hAcc = ByteUtil.getInt(new byte[]{gpsEx[i*12+4],gpsEx[i*12+5],gpsEx[i*12+6],gpsEx[i*12+7]});
                   int lAcc = ByteUtil.getInt(new byte[]{gpsEx[i*12+8],gpsEx[i*12+9],gpsEx[i*12+10],gpsEx[i*12+11]});
                   try{
                       gpslist.get(i).setAltitude(altitude);
                       gpslist.get(i).setAccuracy(hAcc);
                       gpslist.get(i).setlAccuracy(lAcc);
                   }catch(Exception e){
                       e.printStackTrace();
                   }
                }
            }
            
            for(RunLocation rl : gpslist){
                // uploadTime is multiplied by 1000 because SimpleDateFormat.format takes
                // milliseconds, so the stored value is treated as seconds.
                LogUtil.e("---->" + rl.getLatitude() + "---->" + rl.getLongitude()+"--->"+rl.getAccuracy()+"=====>"+sdf.format(rl.getUploadTime()*1000L));
            }
            
            final int recordTime = RunDataExUtil.getTotalTimeByGpsList(gpslist);

            // View updates are posted to the main thread; recordTime is final so the runnable can
            // capture it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(costTime>0){
                        vRunTop.setTopLength(recordL, costTime);
                    }else{
                        vRunTop.setTopLength(recordL, recordTime);
                    }
                }
            });
            // The bottom fragment always gets the gps-derived time, even when costTime is shown at
            // the top, and it is called from the worker thread.
            fragBottom.updateTime(recordTime);
            

            // Both branches rebuild the list from the points, step data and startTime; version 2
            // and above adds the getEffGpsList filter on top.
            if(version>=2){
                //版本大于等于2的数据处理有效gps点
                List<RunLocation> permanentgps = RunDataExUtil.recoveryGpsList(gpslist, RunDataExUtil.getStepList(step), startTime);
                List<RunLocation> permanentgpsEx = RunDataExUtil.getEffGpsList(permanentgps);
                fragBottom.initRunInfo(permanentgpsEx);
                runinfoMap.init(permanentgpsEx, routeId);
            }else{
                //版本正常处理
                List<RunLocation> permanentList = RunDataExUtil.recoveryGpsList(gpslist, RunDataExUtil.getStepList(step), startTime);
                fragBottom.initRunInfo(permanentList);
                runinfoMap.init(permanentList, routeId);
            }
        }
    }
    
    
    public RunLocation trastForm(RunLocation location){
        // Converts from WGS-84 to GCJ-02 and writes the result back into the same object, which is
        // also returned.
        LatLng lng = GpsTransform.transformFromWGSToGCJ(new LatLng(location.getLatitude(),location.getLongitude())); 
        location.setLatitude(lng.latitude);
        location.setLongitude(lng.longitude);
        return location;
    }
    
    
    protected void requestLoca(){
        
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.txt_map:
            showMap();
            break;
        case R.id.img_map_back:
            this.hintMap();
            break;
        case R.id.txt_share_img:
            onShareImage();
            break;
        case R.id.txt_share_detail:
            onShareWeb();
            break;
        case R.id.img_map_visible:
            //显示隐藏地图
            changeMapVis();
            break;
        }
    }

    /**
     * Set by changeMapVis and never cleared here, so once the map is toggled it is reported as
     * changed on exit.
     */
    boolean isChangeMapV;
    
    private void changeMapVis() {
        //显示隐藏地图
        isChangeMapV = true;
        // Flips between 0 and 1.
        visiable = visiable==0?1:0;
        
        // The fragment is told to toggle, not given the new value of visiable.
        runinfoMap.switchMapVisiable();
        
        if(visiable==1){
            txtMap.setEnabled(false);
            imgMapV.setImageResource(R.drawable.icon_run_eyes1);
        }else{
            txtMap.setEnabled(true);
            imgMapV.setImageResource(R.drawable.icon_run_eyes2);
        }
    }
    
    
    protected void showMap() {
        // Saved before the layout changes so hintMap can return to the same position.
        mapTop = vScroll.getScrollY();
        relTitle.setVisibility(View.GONE);
        linBottom.setVisibility(View.GONE);
        vRunTop.setVisibility(View.GONE);
        // The map container takes the full visible display height while other sections are hidden.
        relMidMap.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.getVisibleDisplayHeight(this)));
        txtMap.setVisibility(View.GONE);
        imgMapBack.setVisibility(View.VISIBLE);
        imgMapV.setVisibility(View.GONE);
    }

    protected void hintMap() {
        imgMapBack.setVisibility(View.GONE);
        txtMap.setVisibility(View.VISIBLE);
        relTitle.setVisibility(View.VISIBLE);
        vRunTop.setVisibility(View.VISIBLE);
        linBottom.setVisibility(View.VISIBLE);
        imgMapV.setVisibility(View.VISIBLE);
        // Restores the normal 220dp map height.
        relMidMap.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(
                this, 220.0F)));

        // Posted so the scroll and the fragment's hintMap run in a later main-thread message,
        // after the height change above has been requested.
        mHandler.post(new Runnable() {
            
            @Override
            public void run() {
                vScroll.scrollTo(0, mapTop);
                runinfoMap.hintMap();
            }
        });
    }

    protected void onShareImage() {

    }

    protected void onShareWeb() {

    }
    
    @Override
    protected void onTitleBackPressed() {
        // Hands the out-of-China flag, the map state and whether it was toggled to fragMid before
        // closing.
        fragMid.onBackUpload(runinfoMap.isOutOfChina(),visiable,isChangeMapV);
        this.finish();
    }
    
    @Override
    public void onBackPressed() {
        // Routes the hardware back button through the same report-and-finish path as the title
        // back button.
        this.onTitleBackPressed();
    }
}
