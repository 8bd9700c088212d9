/*
 * Main settings screen. Rows open profile, account binding, about and customer-service chat
 * screens, and others open a week-target picker, update and WeChat dialogs, and a logout
 * confirmation. The message switch starts from the server's push setting. The week target is
 * edited only in memory while the screen is open. Both back paths run resultAlter, which sends the
 * push setting only if the switch changed, and saves and uploads the target only if it changed,
 * before finishing.
 */
package com.neusoft.gbzydemo.ui.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.app.ui.widget.NeuRelativeLayout;
import com.neusoft.app.ui.widget.NeuTextView;
import com.neusoft.app.util.LogUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.setting.PushSettingEntity;
import com.neusoft.gbzy.ui.activity.dev.DevRunRecordActivity;
import com.neusoft.gbzy.ui.dialog.common.MileagePickDialog;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.MobclickAgentConst;
import com.neusoft.gbzydemo.http.ex.HttpMessageApi;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.http.socket.SocketService;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.common.chat.ChatActivity;
import com.neusoft.gbzydemo.ui.activity.login.LoginWayActivity;
import com.neusoft.gbzydemo.utils.DataCleanManager;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.PreferenceUtil;
import com.neusoft.gbzydemo.utils.noti.NotiManager;
import com.neusoft.gbzydemo.utils.setting.SettingUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置主界面
 *
 */
public class HomeSettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    /**
     * 周目标，之前的值
     */
    private int oldWeekTargetMile = (int) UserUtil.getWeekTarget();

    /**
     * 周目标在弹框界面改变后的值
     */
    private int mWeekTargetMile = oldWeekTargetMile;

    /**
     * 个人信息
     */
    private NeuRelativeLayout personInfo;

    /**
     * 个人目标
     */
    private NeuRelativeLayout personTarget;

    /**
     * 接受新消息
     */
    private Switch acceptMessageBtn;

    /**
     * 绑定账号
     */
    private NeuRelativeLayout bindAccount;

    /**
     * 加入戈壁之眼微信公众号
     */
    private NeuRelativeLayout toWeChat;

    /**
     * 关于戈壁之眼
     */
    private NeuRelativeLayout aboutApp;

    /**
     * 客服（戈壁助手）
     */
    private NeuRelativeLayout customerService;

    /**
     * 退出登陆按钮
     */
    private NeuButton logoutBtn;

    /**
     * 接受消息状态，服务端推送设置为1时为开
     */
    private boolean isOpen = false;

    /**
     * preference工具类
     */
    private PreferenceUtil preUtil;

    /**
     * 周目标显示控件
     */
    private TextView txtTarget;

    /**
     * 版本号的显示控件
     */
    private NeuTextView txtVersion;

    /**
     * 版本号的显示
     */
    private String versionStr;



    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_home_settings);
    }


    @Override
    protected void initView() {
        personInfo = (NeuRelativeLayout) findViewById(R.id.homesettings_person_info);
        acceptMessageBtn = (Switch) findViewById(R.id.accept_message_switch);
        bindAccount = (NeuRelativeLayout) findViewById(R.id.setting_bind_account);
        personTarget = (NeuRelativeLayout) findViewById(R.id.settings_person_target);
        toWeChat = (NeuRelativeLayout) findViewById(R.id.setting_weixin);
        aboutApp = (NeuRelativeLayout) findViewById(R.id.setting_about_app);
        customerService = (NeuRelativeLayout) findViewById(R.id.setting_customer_service);
        logoutBtn = (NeuButton) findViewById(R.id.btn_logout);
        txtVersion = (NeuTextView) findViewById(R.id.txt_versions);
        txtTarget = (TextView) findViewById(R.id.txt_target);

        personInfo.setOnClickListener(this);
        acceptMessageBtn.setOnCheckedChangeListener(this);
        bindAccount.setOnClickListener(this);
        personTarget.setOnClickListener(this);
        toWeChat.setOnClickListener(this);
        aboutApp.setOnClickListener(this);
        customerService.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        txtVersion.setOnClickListener(this);
        txtVersion.setOnLongClickListener(longClickListener);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        preUtil = AppContext.getPreUtils();
        initTitle(getResources().getString(R.string.setting));
        // Integer division shows whole kilometres, e.g. 20500 m is shown as "20km".
        txtTarget.setText(mWeekTargetMile/1000 + "km");
        try {
            versionStr = SettingUtil.getVersionName(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reading the version name throws, versionStr stays null and the label shows "null" in
        // its place.
        txtVersion.setText("戈壁之眼" + versionStr + "版本");
        requestData();
    }
    
    
    
    /**
     * 请求服务端，获取推送信息
     */
    private void requestData(){
        // Only a status-0 reply updates isOpen and the switch. Otherwise both stay false and
        // unchecked, and leaving the screen with the switch unchecked sends nothing.
        new HttpMessageApi(this).getChatPushSetting(0, 2, true, new HttpResponeListener<PushSettingEntity>() {
            @Override
            public void responeData(PushSettingEntity t) {
                if(t != null && t.getStatus() == 0){
                    isOpen = t.getPushSetting() == 1 ? true : false;
                    // setChecked fires onCheckedChanged, which does nothing for this switch, so
                    // loading the server value causes no request.
                    acceptMessageBtn.setChecked(isOpen);
                }
            }
        });
    }
    
    

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.accept_message_switch:
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.homesettings_person_info) {
            // The same view is used as the click listener for every row, so each row is routed
            // here by its view id.
            startActivity(this, SettingActivity.class);

        } else if (id == R.id.setting_bind_account) {
            startActivity(this, BindingAccountActivity.class);

        } else if (id == R.id.settings_person_target) {
            // The picked target is only kept in memory here; it is saved and uploaded in
            // resultAlter when the screen is left.
            showWeekTargetDialog();

        } else if (id == R.id.setting_weixin) {
            SettingUtil.showOpenWXDialog(mContext , getSupportFragmentManager());

        } else if (id == R.id.setting_about_app) {
            startActivity(this, AboutAppActivity.class);

        } else if (id == R.id.setting_customer_service) {
            //打开戈壁助手会话界面，会话id为108604
            MobclickAgent.onEvent(mContext, MobclickAgentConst.Settings_CustomerService);
            Bundle b = new Bundle();
            b.putLong("resId", 108604);
            b.putInt("type", 0);
            b.putString("name", "戈壁助手");
            startActivity(this, ChatActivity.class, b);

        } else if (id == R.id.btn_logout) {
            showExitAccountDialog();

        } else if (id == R.id.txt_versions) {
            SettingUtil.checkVersionUpdate(mContext , getSupportFragmentManager());

        }
    }



    /**
     * 版本名称长按监听器
     */
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            LogUtil.e("------->");
            AppContext.showToast("长按2秒以上进入开发者模式");
            startActivity(mContext , DevRunRecordActivity.class);
            return true;
        }
    };

    /**
     * 设置周目标的dialog
     */
    private void showWeekTargetDialog() {
        MileagePickDialog numPickDialog = new MileagePickDialog(this);
        numPickDialog.setTitle("设定个人周目标");
        numPickDialog.setTip("设定后下一周开始生效");
        numPickDialog.setNumRank(300, 1);
        // The dialog works in whole kilometres, so the stored metre value is converted before it
        // is shown.
        numPickDialog.setNum(mWeekTargetMile / 1000);    //设置周目标初始数字
        numPickDialog.setOnNumPickListener(new MileagePickDialog.OnNumPickListener() {

            @Override
            public void onNumPick(float num) {
                txtTarget.setText((int)num + "km");
                // The picked number is truncated to whole kilometres before conversion, e.g. 12.7
                // becomes 12 and is stored as 12000 m.
                mWeekTargetMile = (int)num * 1000;
            }
            @Override
            public void onCancle() {
            }
        });
        numPickDialog.show();
    }

    /**
     * 显示退出登录弹框
     */
    private void showExitAccountDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setMessage(R.string.setting_exit_account_title);
        dialog.setCancelable(false);
        // The negative button carries the confirm label and performs the logout, while the
        // positive button carries the cancel label.
        dialog.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MobclickAgent.onEvent(mContext, MobclickAgentConst.UserLogout);
                // Local preferences, the cache and application data are cleared first, so the
                // login screen starts without the old user's data. Then all activities are closed,
                // notifications are cleared and the socket service is stopped.
                preUtil.clear();
                AppContext.getCacheUtil().clear();
                DataCleanManager.cleanApplicationData(mContext);
                startActivity(mContext, LoginWayActivity.class);
                finish();
                clearAllActivity();
                NotiManager.getInstance(mContext).clearNoti();
                stopService(new Intent(mContext, SocketService.class));
            }
        });
        dialog.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }


    @Override
    protected void onTitleBackPressed() {
        // Pending changes are committed before finishing, so leaving through the title bar and
        // through the system back key behave the same.
        resultAlter();
        finish();
    }


    @Override
    public void onBackPressed() {
        // finish is called directly instead of super.onBackPressed, after resultAlter has set any
        // result.
        resultAlter();
        finish();
    }
    
    /**
     * 接受消息的设置和周目标设置发生改变
     */
    private void resultAlter(){
        if(acceptMessageBtn.isChecked() != isOpen){
            // The push setting is sent as 1 for on and 0 for off, with no listener, so its reply
            // is ignored.
            new HttpMessageApi(this).setChatPushSetting(0, 2, acceptMessageBtn.isChecked() ? 1 : 0, null);
        }
        if(oldWeekTargetMile != mWeekTargetMile){
            // RESULT_OK tells the caller the week target changed. The target is saved locally and
            // then sent to the server with the first date that DateUtil returns for offset 1 from
            // today's yyyyMMdd date, which is computed from the current time in seconds.
            setResult(Activity.RESULT_OK);
            UserUtil.saveWeekTarget(mWeekTargetMile);
            new HttpRunGroupApi(mContext).setWeekTrainingAim(mWeekTargetMile, DateUtil.formatPreWeekOrNextWeek(1,
                    DateUtil.formatDate(System.currentTimeMillis() / 1000, "yyyyMMdd"))[0], null);
        }
    }

}
