/*
 * Builds a one-day "running age" share page. It reads the run's end time (in seconds), calories
 * and steps from the launch intent and shows them with the user's avatar and nickname. It then
 * picks an age illustration and age number from the calories and the stored sex setting. Calories
 * are first scaled to a 24-hour rate using the end time of day, then mapped through fixed calorie
 * bands that differ by sex. initView must run before initData, because initData writes into the
 * views it looks up. The share buttons pass the scroll view to the parent's image-share methods.
 */
package com.neusoft.gbzydemo.ui.activity.run;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuButton;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.ui.activity.common.share.ShareCommonActivity;
import com.neusoft.gbzydemo.ui.view.run.RoundProgressBar;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

/**
 * 跑步年龄分享页面
 *
 */
public class ShareDayActivity extends ShareCommonActivity implements View.OnClickListener {

    /**
     * 跑步结束时间
     */
    private long RST = 0;


    private RoundProgressBar progressBar;

    /**
     * Formats the run's end date for yrTextView; it is used on RST converted from seconds to
     * milliseconds.
     */
    private SimpleDateFormat yrFormat = new SimpleDateFormat("MM月dd日");

    /**
     * Extracts the end hour and minute so fillMidle can work out how much of the day had passed.
     */
    private SimpleDateFormat sfFormat = new SimpleDateFormat("HH:mm");

    private TextView yrTextView;
    // 卡路里
    private int calorie;

    // 步数
    private int steps;

    private TextView ageTextView;

    private TextView calorieTextView;

    private TextView stepTextView;

    /**
     * Age number derived in fillMidle; the default is 80 when there is no calorie data.
     */
    private int age;


    private TextView nickTextView;

    private ImageView headImageView;

    private NeuButton shutButton;

    private NeuButton weixinFriendsButton;

    private NeuButton weixinCircleButton;

    /**
     * Age illustration inflated without a parent and then added to middleLayout, so each call to
     * fillMidle adds one more child.
     */
    private RelativeLayout middleView;

    private RelativeLayout middleLayout;

    /**
     * Whole shareable area; both share actions capture this view.
     */
    private ScrollView scrollView;

    @Override
    protected void preparedCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_share_day);
    }

    @Override
    protected void initView() {
        headImageView = (ImageView) findViewById(R.id.headImageView);
        nickTextView = (TextView) findViewById(R.id.nickTextView);

        shutButton = (NeuButton) findViewById(R.id.shutButton);

        calorieTextView = (TextView) findViewById(R.id.calorieTextView);
        stepTextView = (TextView) findViewById(R.id.stepTextView);

        yrTextView = (TextView) findViewById(R.id.yrTextView);
        progressBar = (RoundProgressBar) findViewById(R.id.progressBar);

        weixinFriendsButton = (NeuButton) findViewById(R.id.weixinFriendsButton);
        weixinCircleButton = (NeuButton) findViewById(R.id.weixinCircleButton);

        middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);

        scrollView = (ScrollView) findViewById(R.id.scrollView);


        // One listener handles all three buttons, and onClick tells them apart by view id.
        shutButton.setOnClickListener(this);
        weixinFriendsButton.setOnClickListener(this);
        weixinCircleButton.setOnClickListener(this);

    }

    /**
     * If the intent has no extras, calorie stays 0 and fillMidle shows age 80. A calorie or steps
     * extra that is missing or not numeric makes Integer.valueOf throw NumberFormatException.
     */
    protected void initData(Bundle savedInstance) {
        // 设置用户头像
        String headUrl = ImageUrlUtil.getUserHeadUrl(AppContext
                .getInstance().getUserId_2(), AppContext.getInstance()
                .getResVersion());
        ImageLoaderUtil.displayHeadDefault(headUrl, "", headImageView);
        nickTextView.setText(UserUtil.getUserNickName());

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {

            // RST is in seconds, which is why every format call multiplies it by 1000.
            this.RST = bundle.getLong("RST");
            this.calorie = Integer.valueOf(bundle.getString("calorie"));
            this.steps = Integer.valueOf(bundle.getString("steps"));
            calorieTextView.setText("" + calorie);
            stepTextView.setText("" + steps);
            //跑步日期
            yrTextView.setText(yrFormat.format(RST * 1000));
        }
        // Runs after the extras are read, because the age depends on calorie and RST.
        fillMidle();
    }

    private void fillMidle() {
        // Any stored value other than 0 takes the second set of layouts and bands.
        int sex = AppContext.getInstance().getPreUtils().getInt("settings_sex", 0);
        //数据为0的时候显示最高年龄
        if (calorie == 0) {
            age = 80;

            if (sex == 0) {
                middleView = (RelativeLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.boy_five_xml, null);
            } else {
                middleView = (RelativeLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.girl_five_xml, null);
            }


            ageTextView = (TextView) middleView.findViewById(R.id.ageTextView);
            ageTextView.setText("" + age);
            middleLayout.addView(middleView);
        } else {
            // With no end time the calorie is forced to 0. The first band below shows zero as
            // age 80, the same as when calorie was 0 on entry.
            if (0 == RST) {
                calorie = 0;
            } else {
                // 按结束时刻折算成全天（24小时）的卡路里
                String cacheH = sfFormat.format(RST * 1000);
                // Converts the end time to fractional hours. For example, 18:30 gives 18 + 30/60 =
                // 18.5.
                double hour = Integer.parseInt(cacheH.split(":")[0])
                        + Double.parseDouble(cacheH.split(":")[1]) / 60.0;
                // Calorie * 24 is computed in int before dividing by the hours. For example, 100
                // kcal ending at 12:00 gives 2400 / 12.0 = 200. The cast truncates the result, so
                // 150 kcal ending at 18:30 gives 194.59, which becomes 194.
                calorie = (int) ((calorie * 24) / hour);
            }
            if (sex == 0) {
                // Bands run from 0 to 500 in steps of 100 and alternate between falling and rising
                // ages. For example, 200 kcal gives round(0.05 * 99) + 5 = 10, and 50 kcal gives
                // 80 - 10 = 70. Negative values also reach the last branch and get age 21.
                if (calorie >= 0 && calorie <= 100) {
                    middleView = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.boy_five_xml, null);
                    age = 80 - getInt(0.2d * (calorie));
                } else if (calorie >= 101 && calorie <= 200) {
                    middleView = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.boy_three_xml, null);
                    age = getInt(0.05d * (calorie - 101)) + 5;
                } else if (calorie >= 201 && calorie <= 300) {
                    middleView = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.boy_four_xml, null);
                    age = 60 - getInt(0.2d * (calorie - 201));
                } else if (calorie >= 301 && calorie <= 400) {
                    middleView = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.boy_two_xml, null);
                    age = getInt(0.1d * (calorie - 301)) + 11;
                } else if (calorie >= 401 && calorie <= 500) {
                    middleView = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.boy_one_xml, null);
                    age = 40 - getInt(0.2d * (calorie - 401));
                } else {
                    //其余情况（如卡路里大于500）使用boy_one布局，固定显示21岁

                    middleView = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.boy_one_xml, null);
                    age = 21;
                }
            } else {
                // Uses the same scheme as the male branch but with lower cut-offs: 50, 100, 200,
                // 300 and 400. For example, 200 kcal gives 60 - round(0.2 * 99) = 60 - 20 = 40,
                // and 30 kcal gives 80 - 12 = 68.
                if (calorie >= 0 && calorie <= 50) {
                    middleView = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.girl_five_xml, null);
                    age = 80 - getInt(0.4d * (calorie));
                } else if (calorie >= 51 && calorie <= 100) {
                    middleView = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.girl_three_xml, null);
                    age = getInt(0.1d * (calorie - 51)) + 5;
                } else if (calorie >= 101 && calorie <= 200) {
                    middleView = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.girl_four_xml, null);
                    age = 60 - getInt(0.2d * (calorie - 101));
                } else if (calorie >= 201 && calorie <= 300) {
                    middleView = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.girl_two_xml, null);
                    age = getInt(0.1d * (calorie - 201)) + 11;
                } else if (calorie >= 301 && calorie <= 400) {
                    middleView = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.girl_one_xml, null);
                    age = 40 - getInt(0.2d * (calorie - 301));
                } else {
                    //其余情况（如卡路里大于400）使用girl_one布局，固定显示21岁

                    middleView = (RelativeLayout) LayoutInflater.from(mContext)
                            .inflate(R.layout.girl_one_xml, null);
                    age = 21;
                }
            }
            // Every inflated layout is expected to contain a view with the id ageTextView.
            ageTextView = (TextView) middleView.findViewById(R.id.ageTextView);
            ageTextView.setText("" + age);
            middleLayout.addView(middleView);
        }
    }

    /**
     * Scratch value shared by calls to getInt; it holds no state between calls.
     */
    private BigDecimal decimal;

    /**
     * Rounds half up to a whole number. For example, 19.8 becomes 20 and 4.0 stays 4. new
     * BigDecimal(double) throws for NaN or infinity, and in that case the method returns 0.
     */
    private int getInt(double d) {
        int ri = 0;
        try {
            decimal = new BigDecimal(d);
            decimal = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
            ri = decimal.intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ri;
    }

    @Override
    public void onClick(View v) {
        // Clicks on ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.weixinFriendsButton:
                share2Wx();
                break;
            case R.id.weixinCircleButton:
                share2WxCircle();
                break;
            case R.id.shutButton:
                finish();
                break;
        }
    }

    public void share2Wx() {
        // Captures the whole scroll view as an image for the first share target.
        shareImage2Wx(scrollView);
    }

    public void share2WxCircle() {
        // Same capture as share2Wx, but sent to the second share target.
        shareImage2WxCircle(scrollView);
    }

    public void shareStart() {
        // Removes the close button from the layout.
        shutButton.setVisibility(View.GONE);
    }

    protected void shareFinish() {
        // Shows the close button again, then closes the page.
        shutButton.setVisibility(View.VISIBLE);
        finish();
    }

}
