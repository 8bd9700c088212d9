/*
 * Settings screen for running: each row is loaded from PreferenceUtil when the screen opens, and
 * each change from a wheel, switch or dialog is written straight back. The location-visibility
 * setting is also fetched from the server at startup. On leaving, it is posted back only if the
 * wheel changed it. Heartbeat friends are fetched on start, shown as up to three avatars in
 * linHeat, and their ids are kept in heatFriend. Tapping the row opens RunHeartFriendsActivity
 * with those ids, and its result redraws the avatars.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.neusoft.app.imageloader.core.DisplayImageOptions;
import com.neusoft.app.imageloader.core.ImageLoader;
import com.neusoft.app.imageloader.core.assist.ImageSize;
import com.neusoft.app.imageloader.core.imageaware.ImageViewAware;
import com.neusoft.app.ui.wheel.WheelView;
import com.neusoft.app.ui.widget.NeuRelativeLayout;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.entity.HeatFriend;
import com.neusoft.gbzydemo.entity.json.LocationShareResponse;
import com.neusoft.gbzydemo.entity.json.run.MyHeartFriendsResponse;
import com.neusoft.gbzydemo.http.ex.HttpRunApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.view.setitem.SettingsItemView;
import com.neusoft.gbzydemo.utils.PreferenceUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.voice.RunSpeecher;
import com.umeng.analytics.MobclickAgent;

/**
 * 跑步设置页面
 */
public class RunSettingActivity extends BaseActivity {

    private SettingsItemView setMap, setDjs, setRuntype, setOpen, setYybb, setRunAp, setYyType;
    private String[] mapType = { "城市地图", "卫星地图" };
    private String[] countDown = { "关闭", "3 S", "10 S", "30 S" };
    private String[] runType = { "跑圈分析", "分公里分析" };
    private String[] openDx = { "所有人", "跑友", "参加同一活动的成员", "加入同一俱乐部的会员", "隐身" };
    private String[] runYYType = { "妩媚",  "阳光", "暖萌" };
    /**
     * newOpen stays -1 until the visibility wheel is moved, which marks "untouched" for
     * onBackResult. oldOpen and newOpen hold the 1-based stored value. yyTypeNew is an index into
     * runYYType.
     */
    private int newOpen = -1, oldOpen, yyTypeNew;
    private LinearLayout linHeat;
    private NeuRelativeLayout relHeat;
    //保存心跳好友的id字符串，以，分割
    private String heatFriend = "";

    private PreferenceUtil preUtil;
    /**
     * Cleared in initData when the stored device flag says auto-pause is not available; onClick
     * then shows a toast instead.
     */
    private boolean autoPEnable = true;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_run_setting);
    }

    @Override
    protected void initView() {
        setDjs = (SettingsItemView) findViewById(R.id.run_set_djs);
        setYybb = (SettingsItemView) findViewById(R.id.run_set_yybb);
        setMap = (SettingsItemView) findViewById(R.id.run_set_maptype);
        setRuntype = (SettingsItemView) findViewById(R.id.run_set_runtype);
        setOpen = (SettingsItemView) findViewById(R.id.run_set_open);
        setYyType = (SettingsItemView) findViewById(R.id.run_yy_type);
        setRunAp = (SettingsItemView) findViewById(R.id.run_set_autop);
        relHeat = (NeuRelativeLayout) findViewById(R.id.rel_run_heat);
        linHeat = (LinearLayout) findViewById(R.id.lin_heat_img);

        relHeat.setOnClickListener(this);
        setYybb.setOnSettingsCheckListener(setCheck);
        setRunAp.setOnSettingsCheckListener(runInfoSet);
        setOpen.setOnSettingsItemChangeListener(itemChange);
        setRuntype.setOnSettingsItemChangeListener(itemChange);
        setMap.setOnSettingsItemChangeListener(itemChange);
        setDjs.setOnSettingsItemChangeListener(itemChange);
        setYyType.setOnClickListener(this);
        
    }

    @Override
    protected void initData(Bundle savedInstance) {
        preUtil = AppContext.getInstance().getPreUtils();
        // These two keys are removed each time the screen initialises, so later readers find no
        // stored value.
        preUtil.remove("run_save_toshow_info");
        preUtil.remove("run_share_type");

        initTitle("跑步设置");
        yyTypeNew = preUtil.getInt("run_yy_type", 0);
        // Stored values are indexes into the label arrays. For example, a missing count_down gives
        // the default 1, which shows "3 S".
        setMap.setValue(mapType[preUtil.getInt("map_type", 0)]);
        setDjs.setValue(countDown[preUtil.getInt("count_down", 1)]);
        setRuntype.setValue(runType[preUtil.getInt("run_type", 1)]);
        setYyType.setValue(runYYType[yyTypeNew]);

        setYybb.setChecked(preUtil.getBoolean("run_voice", true));
        setRunAp.setChecked(preUtil.getBoolean("run_auto_pause", false));

        setMap.setWheelData(mapType, preUtil.getInt("map_type", 0));
        setDjs.setWheelData(countDown, preUtil.getInt("count_down", 1));
        setRuntype.setWheelData(runType, preUtil.getInt("run_type", 1));
        // location_open is stored 1-based, so 1 is subtracted for the wheel. The default 2 selects
        // index 1.
        setOpen.setWheelData(openDx, preUtil.getInt("location_open", 2) - 1);

        // When this flag is 2, auto-pause is forced off and its switch is disabled. Clicks are
        // routed to onClick for the toast. Removing the check listener means run_auto_pause is not
        // rewritten from here.
        int stepC = AppContext.getInstance().getPreAppUtils().getInt("home_shark_test", 1);
        if (stepC == 2) {
            autoPEnable = false;
            setRunAp.setChecked(false);
            setRunAp.setChckeEnable();
            setRunAp.setOnClickListener(this);
            setRunAp.setOnSettingsCheckListener(null);
        }

        requestData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_title_back) {
            onBackResult();
        } else if (id == R.id.rel_run_heat) {
            // 心跳好友
            MobclickAgent.onEvent(mContext, MobclickAgentConst.Running_Setting_Heatbeat);
            Bundle b = new Bundle();
            b.putString("ids", heatFriend);
            // Request code 0 is matched by case 0 in onActivityResult, which reads the returned
            // "ids" and "vers".
            startActivityForResult(this, RunHeartFriendsActivity.class, 0, b);
        } else if (id == R.id.run_set_autop) {
            if (!autoPEnable) {
                showToast("您的手机不支持自动暂停");
            }
        } else if (id == R.id.run_yy_type) {
            showYYChooice();
        }
    }
    
    private void showYYChooice() {
        AlertDialog.Builder adB = new AlertDialog.Builder(this);
        adB.setTitle("语音播报铃音");
        // The current choice is preselected. Picking an item stores it at once, updates the row,
        // calls RunSpeecher.playRunSet, and closes the dialog, so no confirm button is needed.
        adB.setSingleChoiceItems(runYYType, yyTypeNew, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                yyTypeNew = which;
                setYyType.setValue(runYYType[yyTypeNew]);
                preUtil.put("run_yy_type", yyTypeNew);
                RunSpeecher.playRunSet();
                dialog.dismiss();
            }
        });
        adB.show();
    }

    /**
     * 请求需要加载的数据
     */
    private void requestData() {


        HttpRunApi.getInstance(mContext).getMylocationShare(true, new HttpResponeListener<LocationShareResponse>(){
            @Override
            public void responeData(LocationShareResponse t) {
                // If the response is null, oldOpen keeps its previous value, which is 0 on first
                // load.
                if(t!=null){
                    oldOpen = t.getSetting();
                }
                LogUtil.e("--->" + (oldOpen != 0 ? oldOpen - 1 : 1) + "---->" + oldOpen);
                // A value of 0 is treated as unset and mapped to 2. For example, 0 gives oldOpen 2
                // and wheel index 1, while a server value of 5 gives index 4. The preference is
                // then overwritten with the server value.
                oldOpen = oldOpen != 0 ? oldOpen : 2;
                setOpen.setValue(openDx[oldOpen - 1]);
                setOpen.setCurrentWheel(oldOpen - 1);
                preUtil.put("location_open", oldOpen);
            }

        });

        HttpRunApi.getInstance(mContext).getMyHeartFriends(false, new HttpResponeListener<MyHeartFriendsResponse>(){
            @Override
            public void responeData(MyHeartFriendsResponse t) {
                setHeatImg(t);
            }

        });

    }

    /** 设置心跳图片 **/
    public void setHeatImg(MyHeartFriendsResponse t) {
        // Every returned id is appended to heatFriend with a trailing comma, for example "12,34,".
        // Only the first three avatars are shown: five friends give five ids but count 3.
        int count = 3;
        if (t != null && t.getList() != null) {
            for (HeatFriend hf : t.getList()) {
                heatFriend += hf.getFriendId() + ",";
            }

            if (t.getList().size() <= 3) {
                count = t.getList().size();
            }

            DisplayImageOptions imgOption = ImageLoaderUtil.getImageOptionRounded(R.drawable.icon_head_defalut_men, true, true, 100);

            for (int index = 0; index < count; index++) {
                HeatFriend hf = t.getList().get(index);
                // Child views of linHeat are used by position as avatar slots, so index 0 is the
                // first friend.
                ImageView img = (ImageView) linHeat.getChildAt(index);
                img.setVisibility(View.VISIBLE);

                // The avatar URL is built from the friend id and resource version, and the image
                // is decoded at 60x60 into a rounded image with a default head.
                ImageLoader.getInstance().displayImage(ImageUrlUtil.getUserHeadUrl(hf.getFriendId(), hf.getResVersion()),
                        new ImageViewAware(img, new ImageSize(60, 60)), imgOption);
            }
        }
    }

    /** 语音播报开关 **/
    private SettingsItemView.OnSettingsCheckListener setCheck = new SettingsItemView.OnSettingsCheckListener() {

        @Override
        public void onChanged(SettingsItemView parent, boolean isChecked) {
            preUtil.put("run_voice", isChecked);
        }

    };

    /** 自动暂停点击 **/
    private SettingsItemView.OnSettingsCheckListener runInfoSet = new SettingsItemView.OnSettingsCheckListener() {

        @Override
        public void onChanged(SettingsItemView parent, boolean isChecked) {
            preUtil.put("run_auto_pause", isChecked);
        }

    };

    @Override
    public void onBackPressed() {
        onBackResult();
    }

    /**
     * replace the super.onBackPressed()
     */
    private void onBackResult() {
        // The server is updated only when the wheel was moved to a value different from the
        // server's. For example, oldOpen 2 and wheel index 1 give newOpen 2, so no request is
        // made. No response listener is passed.
        if (newOpen != -1 && oldOpen != newOpen) {
            HttpRunApi.getInstance(mContext).setMylocationShare(newOpen,true,null);
        }
        finish();
    }

    /** 设置发生改变 **/
    private SettingsItemView.OnSettingsItemChangeListener itemChange = new SettingsItemView.OnSettingsItemChangeListener() {

        @Override
        public void onItemChanged(SettingsItemView parent, WheelView wheel, int oldValue, int newValue) {
            // The row text is refreshed from the wheel's current item before the value is stored.
            parent.setValue(parent.getWheelItemValue());

            int id = parent.getId();

            if (id == R.id.run_set_djs) {
                preUtil.put("count_down", newValue);
            } else if (id == R.id.run_set_maptype) {
                preUtil.put("map_type", newValue);
            } else if (id == R.id.run_set_runtype) {
                preUtil.put("run_type", newValue);
            } else if (id == R.id.run_set_open) {
                // The wheel index is 0-based but the stored and server value is 1-based, so index
                // 0 becomes 1.
                newOpen = newValue + 1;
                preUtil.put("location_open", newOpen);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 0:
            if (data != null) {
                // "ids" and "vers" are comma-separated lists aligned by position. Entry i of vers
                // is the resource version for entry i of ids.
                heatFriend = data.getStringExtra("ids");
                String vers = data.getStringExtra("vers");
                String[] idArr = heatFriend.split(",");
                String[] versArr = vers.split(",");

                if (!"".equals(heatFriend) && idArr.length != 0) {
                    // Every slot is hidden first, so avatars from the previous selection do not
                    // remain when fewer friends are returned.
                    for (int i = 0; i < linHeat.getChildCount(); i++) {
                        linHeat.getChildAt(i).setVisibility(View.GONE);
                    }

                    DisplayImageOptions imgOption = ImageLoaderUtil.getImageOptionRounded(R.drawable.icon_head_defalut_men, true, true, 100);

                    for (int i = 0; i < idArr.length; i++) {
                        // Parsing or slot errors are caught per entry, so a bad entry only leaves
                        // its own slot unfilled.
                        try {
                            ImageView img = (ImageView) linHeat.getChildAt(i);
                            img.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(
                                    ImageUrlUtil.getUserHeadUrl(Integer.parseInt(idArr[i]), Integer.parseInt(versArr[i])),
                                    new ImageViewAware(img, new ImageSize(60, 60)), imgOption);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    // An empty selection hides the first three avatar slots.
                    for (int i = 0; i < 3; i++) {
                        linHeat.getChildAt(i).setVisibility(View.GONE);
                    }
                }

            }
            break;

        default:
            break;
        }

    }
}
