/*
 * Runs a lock-screen shake check: an animated phone icon prompts the user, accelerometer callbacks
 * are timed while the screen is off, and the outcome is shown and saved under the preference key
 * home_shark_test. A screen-off broadcast starts a timer chain that opens a 500 ms detection
 * window 2 seconds later. onSensorChanged updates isShake only inside that window, and
 * screenOffFinish copies it into isShakeAble. The screen-on broadcast then picks testSuccess or
 * testFailure from isFinish and isShakeAble. These flags are shared between the receiver, the
 * Handler callbacks and the sensor callback, and the buttons either restart the check or leave
 * through gotoNext.
 */
package com.neusoft.gbzydemo.ui.activity.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.RotationAnimation;
import com.easyandroidanimations.library.ScaleInAnimation;
import com.neusoft.app.util.DeviceUtil;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.ui.activity.home.HomeTabActivity;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.login.LoginWayActivity;

/**
 * 摇一摇测试界面
 */
public class ShakeTestActivity extends BaseActivity implements
        SensorEventListener {

    private ImageView imgShake;
    private LinearLayout linStartTest;
    private LinearLayout linTestFailure;
    private LinearLayout linTestSuccess;
    private TextView txtIgnore;
    private TextView txtUnderStand;
    private TextView txtMobName;
    private TextView txtMobVersion;
    private TextView txtStart;
    private ImageView imgTestStatus;
    private TextView txtRetest;

    // 摇一摇变量
    private SensorManager mSensorManager;
    // 摇一摇标识
    private boolean isShake;

    // 上次传感器回调时间
    private double lastTime;
    /**
     * Drives both the icon animation steps and the delayed lock-screen timers; onDestroy clears
     * every pending callback on it.
     */
    Handler handler = new Handler();
    private boolean isPlaying;
    private int shakeCount;
    /**
     * Holds the most recently posted animation step; because each step posts the next one,
     * removing this one in startShake stops the chain.
     */
    private Runnable shakeStep;
    /**
     * Result of the last detection window: it is copied from isShake when the window closes and
     * cleared at screen-off, on retest and after an early screen-on.
     */
    private boolean isShakeAble;
    /**
     * Milliseconds; two accelerometer callbacks closer together than this inside the window count
     * as a shake.
     */
    private int TIME_INTERVAL = 20;
    /**
     * True only between screenOff and screenOffFinish, which is the 500 ms window that starts 2
     * seconds after the screen goes off.
     */
    private boolean isLockScreen = false;// 锁屏标识

    /**
     * Set when the window closes so the next screen-on reports the recorded result;
     * screenOnWithFinish clears it again.
     */
    public boolean isFinish;// 测试结束标识

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_shake_test);
    }

    @Override
    protected void initView() {
        imgShake = (ImageView) findViewById(R.id.img_shake);
        imgShake.setVisibility(View.INVISIBLE);
        linStartTest = (LinearLayout) findViewById(R.id.lin_start_test);
        txtIgnore = (TextView) findViewById(R.id.txt_ignore);
        txtIgnore.setOnClickListener(this);
        linTestFailure = (LinearLayout) findViewById(R.id.lin_test_failure);
        txtMobName = (TextView) findViewById(R.id.txt_mobile_name);
        txtMobVersion = (TextView) findViewById(R.id.txt_mobile_version);
        txtUnderStand = (TextView) findViewById(R.id.txt_understand);
        txtUnderStand.setOnClickListener(this);
        linTestSuccess = (LinearLayout) findViewById(R.id.lin_test_success);
        txtStart = (TextView) findViewById(R.id.txt_start);
        txtStart.setOnClickListener(this);
        imgTestStatus = (ImageView) findViewById(R.id.img_test_status);
        txtRetest = (TextView) findViewById(R.id.txt_retest);
        txtRetest.setOnClickListener(this);

        // 开始测试
        testStart();

    }

    /**
     * startShake uses imgShake, which initView looks up; the receiver and the sensor listener
     * registered here are released in onDestroy.
     */
    @Override
    protected void initData(Bundle savedInstance) {
        // 开始摇动手机
        startShake();

        // 注册广播
        registKeyguardBroadcastReceiver();

        // 注册感应器
        registSensor();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // 摇一摇下摇效果
    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    private void playShake(final int duration, final int degrees) {
        // Each step swings the icon to the given angle and, while isPlaying, posts the next step
        // with the opposite angle. Traced from startShake: steps 1 to 3 end at -30, 30 and -30 and
        // each posts its successor after 400 ms; step 4 ends at 30 with shakeCount 4, so step 5
        // waits 1000 ms. The result is a pause after every fourth swing.
        handler.postDelayed(shakeStep = new Runnable() {

            @Override
            public void run() {
                shakeCount++;
                RotationAnimation mRotationAnimation = new RotationAnimation(
                        imgShake);
                mRotationAnimation.setDuration(240);//旋转动画时长
                mRotationAnimation.setDegrees(degrees);//设置旋转角度     
                mRotationAnimation.setPivot(4);
                mRotationAnimation.animate();
                if (isPlaying) {
                    if (0 != shakeCount && 0 == shakeCount % 4) {
                        playShake(1000, -degrees);
                    } else {
                        playShake(400, -degrees);
                    }
                } else {
                    // After stopShake, an odd count gets one more step to 30 degrees after 1000
                    // ms; that step makes the count even, so the chain ends there.
                    if (0 != shakeCount % 2) {
                        playShake(1000, 30);
                    }
                }
            }
        }, duration);
    }

    private void stopShake() {
        // Does not cancel the pending step; playShake reads this flag when its next step runs.
        isPlaying = false;
    }

    private void startShake() {
        // Drops the pending step so a retest does not leave two chains running; the count and
        // rotation reset so the four-swing rhythm and the angle start over.
        handler.removeCallbacks(shakeStep);
        shakeCount = 0;
        imgShake.setRotation(0);
        isPlaying = true;
        // Swinging starts only once the scale-in animation has ended.
        new ScaleInAnimation(this.imgShake).setListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                playShake(1000, -30);
            }
        }).animate();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // 控件的点击事件方法
    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        // Handles the four buttons wired to this activity in initView; ignore, understand and
        // start all leave through gotoNext, and retest restarts the check.
        switch (v.getId()) {
            case R.id.txt_ignore:

                onIgnoreTestAction();
                break;
            case R.id.txt_understand:

                onUnderStandAction();
                break;
            case R.id.txt_start:

                onStartAction();
                break;
            case R.id.txt_retest:

                onRetestAction();
                break;
        }
    }

    /**
     * 重新测试跳转界面
     */
    private void onRetestAction() {

        // 开始测试
        testStart();

        // 开始摇动手机
        startShake();

        // 摇一摇重新赋值
        isShake = false;

        // 摇一摇重新赋值
        isShakeAble = false;
    }

    /**
     * 忽略测试跳转至主页
     */
    private void onIgnoreTestAction() {

        // 测试结果变量赋值[放弃测试]
        AppContext.getInstance().getPreAppUtils()
                .put("home_shark_test", 2);

        // 跳转界面 忽略
        gotoNext();
    }

    /**
     * 测试失败跳转至主页
     */
    private void onUnderStandAction() {

        // 跳转界面 知道了
        gotoNext();
    }

    /**
     * 已登录跳转至首页，否则跳转至登录方式界面
     */
    private void gotoNext() {

        // A zero id from getUserId_2 is treated as not logged in.
        if (0 != AppContext.getInstance().getUserId_2()) {

            // 跳转至首页
            startActivity(mContext, HomeTabActivity.class);
        } else {

            startActivity(mContext, LoginWayActivity.class);
        }

        // Finishing removes this screen from the back stack, so pressing Back on the next screen
        // does not return to the test.
        finish();
    }

    /**
     * 点击"开始进入"跳转至主页
     */
    private void onStartAction() {

        // 跳转界面 开始进入
        gotoNext();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // 测试UI变化[开始测试时]
    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    private void testStart() {
        linStartTest.setVisibility(View.VISIBLE);
        linTestSuccess.setVisibility(View.GONE);
        linTestFailure.setVisibility(View.GONE);
        imgShake.setVisibility(View.VISIBLE);
        // Returns the panels to the prompt state; this runs both on first display and on retest.
        imgTestStatus.setImageResource(R.drawable.icon_shake_test_bg);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // 测试UI变化[测试成功时]
    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    private void testSuccess() {
        // Lets the animation chain wind down while the icon is hidden immediately below.
        stopShake();
        linStartTest.setVisibility(View.GONE);
        linTestSuccess.setVisibility(View.VISIBLE);
        linTestFailure.setVisibility(View.GONE);
        imgShake.setVisibility(View.INVISIBLE);
        imgTestStatus.setImageResource(R.drawable.icon_shake_test_success);

        //  启动图标成功[1]失败[2]
        AppContext.getInstance().getPreAppUtils()
                .put("home_shark_test", 1);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // 测试UI变化[测试失败时]
    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    private void testFailure() {
        stopShake();
        // 设置手机型号及系统版本
        txtMobName.setText("手机型号："
                + (TextUtils.isEmpty(DeviceUtil.getDeviceModel()) ? "无法获取"
                : DeviceUtil.getDeviceModel()));
        // As with the model above, an empty value from DeviceUtil is replaced with a fixed
        // placeholder.
        txtMobVersion.setText("系统："
                + (TextUtils.isEmpty(DeviceUtil.getDeviceVersion()) ? "无法获取"
                : DeviceUtil.getDeviceVersion()));
        linStartTest.setVisibility(View.GONE);
        linTestSuccess.setVisibility(View.GONE);
        linTestFailure.setVisibility(View.VISIBLE);
        imgShake.setVisibility(View.INVISIBLE);
        imgTestStatus.setImageResource(R.drawable.icon_shake_test_failure);

        //  启动图标成功[1]失败[2]
        AppContext.getInstance().getPreAppUtils()
                .put("home_shark_test", 2);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // 注册重力感应器
    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    private void registSensor() {
        // 获取传感器管理器
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 获取传感器类型
        Sensor sonser = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 注册重力感应器
        mSensorManager.registerListener(this, sonser,SensorManager.SENSOR_DELAY_FASTEST);
        // 获取当前时间
        lastTime = System.currentTimeMillis();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // 注销广播
    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopShake();
        // Passing null removes every callback and message on this Handler, including pending
        // animation steps and the 2 s and 500 ms lock-screen timers.
        handler.removeCallbacksAndMessages(null);
        //解锁屏幕事件广播注销
        mContext.unregisterReceiver(mScreenReceiver);

        // 注销重力感应器
        if (null != mSensorManager) {
            // Stops the SENSOR_DELAY_FASTEST callbacks registered in registSensor; clearing the
            // field makes the null check skip any later unregister.
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // 传感器监听
    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            if (isLockScreen) {//必须是锁屏状态下摇一摇成功
                Log.e("ShakeTest", "--->onSensorChanged--->" + (System.currentTimeMillis() - lastTime));
                // Only timing is measured, not acceleration values: a callback within 20 ms of the
                // previous one sets isShake and a slower one clears it, so the value left at
                // window close depends on the last gap. Example: callbacks at 0, 12 and 40 ms give
                // true and then false.
                if (System.currentTimeMillis() - lastTime < TIME_INTERVAL) {
                    isShake = true;
                } else {
                    isShake = false;
                }
                // Updated only while the window is open, so the first callback of a window is
                // measured against the registration time or an earlier window.
                lastTime = System.currentTimeMillis();
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // 锁屏广播
    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                Log.e("ShakeTest", "---->ACTION_SCREEN_ON");
                // A screen-on before screenOffFinish has set isFinish, for example 1 second after
                // screen-off, goes to screenOnWithOutFinish and fails.
                if (isFinish) {
                    screenOnWithFinish();
                } else {
                    screenOnWithOutFinish();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                Log.e("ShakeTest", "---->ACTION_SCREEN_OFF");
                // Cleared first so that a screen-on before the window closes cannot report a
                // result from an earlier window.
                isShakeAble = false;
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        screenOff();
                        //锁屏2秒后开始检测摇动，持续0.5秒
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                screenOffFinish();
                            }
                        }, 500);
                    }
                }, 2000);
            }

        }

    };

    /**
     * 亮屏时检测已结束，根据结果显示成功或失败
     */
    private void screenOnWithFinish() {
        // isShakeAble is not reset here; it is read below and then stays as it is until the next
        // screen-off or retest.
        isFinish = false;
        isLockScreen = false;
        isShake = false;
        if (isShakeAble) {
            testSuccess();
        } else {
            testFailure();
        }
    }

    /**
     * 检测未结束即亮屏，判定失败
     */
    private void screenOnWithOutFinish() {
        // testFailure saves 2 under home_shark_test before the flags are cleared.
        testFailure();
        isShakeAble = false;
        isLockScreen = false;
        isShake = false;
    }

    /**
     * 结束检测，记录摇动结果
     */
    private void screenOffFinish() {
        isLockScreen = false;
        // Takes whatever isShake held when the window closed; isLockScreen has just been cleared,
        // so later sensor callbacks leave isShake alone.
        isShakeAble = isShake;
        isFinish = true;
    }

    /**
     * 锁屏后开始检测摇动
     */
    private void screenOff() {
        // Opens the window: isShake starts false so that only callbacks inside the window can set
        // it, and isFinish stays false until screenOffFinish runs.
        isLockScreen = true;
        isShake = false;
        isFinish = false;
    }

    private void registKeyguardBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Must stay paired with unregisterReceiver in onDestroy, which throws if no registration
        // happened.
        mContext.registerReceiver(mScreenReceiver, filter);
    }
}
