/*
 * Shows a user's running analysis for one time range (day, week, month, year or all time), with a
 * large readout that switches between mileage, calorie and duration. A RadioGroup picks the range:
 * onCheckedChanged moves that range's cached PerAnalysisResponse into mCurrData, then either asks
 * the subclass to fetch it through requestData or, if it is already cached, fills the screen
 * through setCurrDate. Tapping one of the three summary panels redraws the central readout for
 * that metric, highlights that panel and shows the previous-period figure. setCurrDate and every
 * show method read mCurrData, so it must be non-null before they run.
 */
package com.neusoft.gbzydemo.ui.fragment.common;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.user.PerAnalysisResponse;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.ui.view.widget.CircularProgressBar;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

public abstract class AnalyseGradeInfoFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener{

    public static final String TIME_PARAM = "time_type";
    protected TextView txtHourCircle;
    protected TextView txtMinCircle;
    protected TextView txtSecondCircle;
    protected TextView txtLast;
    protected TextView txtValue;
    protected TextView txtLength;
    protected TextView txtCalorie;
    protected TextView txtHour;
    protected TextView txtMin;
    protected TextView txtSec;
    protected RelativeLayout relLength;
    protected RelativeLayout relCalorie;
    protected RelativeLayout relTime;
    protected CircularProgressBar cpbInfos;
    protected TextView txtAnalyseTip;
    protected LinearLayout linTime;
    protected RadioGroup mRgTimeChange;
    /**
     * Index of the selected range; initView also uses it as a child position in the RadioGroup, so
     * the range codes must follow the order of the radio buttons.
     */
    protected int mCurrPage = DAY; //默认显示当日
    /**
     * Range codes 0 to 4, passed on to requestData and UserUtil.getGradeAnalyseDateType and used
     * as RadioGroup child positions.
     */
    public static final int DAY = 0;
    public static final int WEEK = 1;
    public static final int MONTH = 2;
    public static final int YEAR = 3;
    public static final int ALL = 4;
    /**
     * Data for the selected range; null means it has not been loaded yet, and onClick then ignores
     * panel taps.
     */
    protected PerAnalysisResponse mCurrData;
    /**
     * Per-range cache that onCheckedChanged only reads, so it must be filled elsewhere for a range
     * to be served without a new request.
     */
    protected PerAnalysisResponse dayData;
    protected PerAnalysisResponse weekData;
    protected PerAnalysisResponse monthData;
    protected PerAnalysisResponse yearData;
    protected PerAnalysisResponse allData;

    @Override
    protected void prepareCreate(Bundle savedInstanceState) {
        setFragmentContentView(R.layout.fragment_analyse_grade_info);
    }

    @Override
    protected void initView() {
        mRgTimeChange = (RadioGroup) findViewById(R.id.rg_time_change);
        // The default button is clicked before the listener is attached, so onCheckedChanged does
        // not fire here and no request is made at this point.
        mRgTimeChange.getChildAt(mCurrPage).performClick();
        mRgTimeChange.setOnCheckedChangeListener(this);

        cpbInfos = (CircularProgressBar) findViewById(R.id.cpb_infos);
        txtAnalyseTip = (TextView) findViewById(R.id.txt_analyse_tip);
        linTime = (LinearLayout) findViewById(R.id.lin_time);

        txtHourCircle = (TextView) findViewById(R.id.txt_hour_circle);
        txtMinCircle = (TextView) findViewById(R.id.txt_minute_circle);
        txtSecondCircle = (TextView) findViewById(R.id.txt_second_circle);
        txtLast = (TextView) findViewById(R.id.txt_last_analyse);
        txtValue = (TextView) findViewById(R.id.txt_value);
        txtLength = (TextView) findViewById(R.id.txt_length);
        txtCalorie = (TextView) findViewById(R.id.txt_calorie);
        txtHour = (TextView) findViewById(R.id.txt_hour);
        txtMin = (TextView) findViewById(R.id.txt_minute);
        txtSec = (TextView) findViewById(R.id.txt_second);

        relLength = (RelativeLayout) findViewById(R.id.rel_length);
        relLength.setOnClickListener(this);

        relCalorie = (RelativeLayout) findViewById(R.id.rel_calorie);
        relCalorie.setOnClickListener(this);

        relTime = (RelativeLayout) findViewById(R.id.rel_time);
        relTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every show method dereferences mCurrData, so taps that arrive before data exists are
        // dropped.
        if (mCurrData == null) {
            return;
        }
        int resId = v.getId();
        if (resId == R.id.rel_length) {
            showLengthInfos();
        }else if (resId == R.id.rel_calorie) {
            showCalorieInfos();
        }else if (resId == R.id.rel_time) {
            showTimeInfos();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that matches no button leaves both mCurrPage and mCurrData unchanged.
        int resId = checkedId;
        if (resId == R.id.rbtn_day) {
            mCurrPage = DAY;
            mCurrData = dayData;
        } else if (resId == R.id.rbtn_week) {
            mCurrPage = WEEK;
            mCurrData = weekData;
        }  else if (resId == R.id.rbtn_month) {
            mCurrPage = MONTH;
            mCurrData = monthData;
        }  else if (resId == R.id.rbtn_year) {
            mCurrPage = YEAR;
            mCurrData = yearData;
        }  else if (resId == R.id.rbtn_all) {
            mCurrPage = ALL;
            mCurrData = allData;
        }
        // A cache miss triggers a fetch for the new range; a hit redraws at once, and setCurrDate
        // always resets the central readout to mileage.
        if (mCurrData == null) {
            requestData(mCurrPage);
        } else {
            setCurrDate();
        }
    }

    /**
     * Fetches data for the given range code (DAY to ALL); implemented by subclasses.
     */
    public abstract void requestData(int mCurrPage);

    /**
     * Mileage is divided by 1000 before formatting, for example 12345 becomes 12.345 before
     * two-decimal formatting; the duration is split into hours, minutes and seconds.
     */
    protected void setCurrDate() {
        txtLength.setText(DecimalUtil.format2decimal(mCurrData.getnMileage()/1000.0));
        txtCalorie.setText((int) mCurrData.getnCalorie()+"");
        txtHour.setText(getHour(mCurrData.getnDuration()) + "");
        txtMin.setText(getMinute(mCurrData.getnDuration()) + "");
        txtSec.setText(getSecond(mCurrData.getnDuration()) + "");
        showLengthInfos();
    }

    /**
     * The tip is the range label plus the calorie word; the time block is hidden and the single
     * value shown. The previous-period calorie is cut to an int, and the ALL range has no previous
     * period, so that line is cleared.
     */
    private void showCalorieInfos() {
        String tip = UserUtil.getGradeAnalyseDateType(mCurrPage) + "卡路里";
        txtAnalyseTip.setText(tip);
        linTime.setVisibility(View.INVISIBLE);
        txtValue.setVisibility(View.VISIBLE);
        txtValue.setText(DecimalUtil.format2decimal(mCurrData.getnCalorie())+"");

        if (mCurrPage != ALL) {
            txtLast.setText(getLastDateType()+" "+(int)mCurrData.getlCalorie());
        } else {
            txtLast.setText("");
        }

        // orange_background_1 marks the active panel and orange_background_2 the other two; each
        // show method sets all three so only one stays highlighted.
        relLength.setBackgroundColor(getActivity().getResources().getColor(R.color.orange_background_2));
        relTime.setBackgroundColor(getActivity().getResources().getColor(R.color.orange_background_2));
        relCalorie.setBackgroundColor(getActivity().getResources().getColor(R.color.orange_background_1));
    }

    /**
     * Unlike the other two views, this one hides the single value and fills the hour, minute and
     * second circles instead; the previous-period duration is formatted by TimeUtil.timeFormate.
     */
    private void showTimeInfos() {
        String tip = UserUtil.getGradeAnalyseDateType(mCurrPage) + "时长";
        txtAnalyseTip.setText(tip);
        linTime.setVisibility(View.VISIBLE);
        txtValue.setVisibility(View.INVISIBLE);

        txtHourCircle.setText(getHour(mCurrData.getnDuration()) + "");
        txtMinCircle.setText(getMinute(mCurrData.getnDuration()) + "");
        txtSecondCircle.setText(getSecond(mCurrData.getnDuration()) + "");

        if (mCurrPage != ALL) {
            txtLast.setText(getLastDateType() +" "+ TimeUtil.timeFormate(mCurrData.getlDuration()));
        } else {
            txtLast.setText("");
        }
        relLength.setBackgroundColor(getActivity().getResources().getColor(R.color.orange_background_2));
        relTime.setBackgroundColor(getActivity().getResources().getColor(R.color.orange_background_1));
        relCalorie.setBackgroundColor(getActivity().getResources().getColor(R.color.orange_background_2));
    }

    /**
     * Uses the same metre-to-kilometre division as setCurrDate, for both the current and the
     * previous-period mileage.
     */
    private void showLengthInfos() {
        String tip = UserUtil.getGradeAnalyseDateType(mCurrPage) + "里程";
        txtAnalyseTip.setText(tip);
        linTime.setVisibility(View.INVISIBLE);
        txtValue.setVisibility(View.VISIBLE);
        txtValue.setText(DecimalUtil.format2decimal(mCurrData.getnMileage()/1000.0));
        if (mCurrPage != ALL) {
            txtLast.setText(getLastDateType() + " " + DecimalUtil.format2decimal(mCurrData.getlMileage()/1000.0));
        } else {
            txtLast.setText("");
        }
        relLength.setBackgroundColor(getActivity().getResources().getColor(R.color.orange_background_1));
        relTime.setBackgroundColor(getActivity().getResources().getColor(R.color.orange_background_2));
        relCalorie.setBackgroundColor(getActivity().getResources().getColor(R.color.orange_background_2));
    }

    /**
     * Label for the previous period used in the comparison line; ALL and any unknown code give an
     * empty string.
     */
    private String getLastDateType() {
        String result = "";
        if (mCurrPage == DAY) {
            result = "昨天";
        } else if (mCurrPage == WEEK) {
            result = "上周";
        } else if (mCurrPage == MONTH) {
            result = "上月";
        } else if (mCurrPage == YEAR) {
            result = "去年";
        } else if (mCurrPage == ALL) {
            result = "";
        }

        return result;
    }

    /**
     * Seconds left after whole hours and minutes are removed, for example 3725 gives 3725 - 2*60 -
     * 1*3600 = 5.
     */
    private int getSecond(long mnDuration) {
        return (int) (mnDuration -  getMinute(mnDuration)* 60 - getHour(mnDuration) * 60 * 60);
    }

    /**
     * Minutes left after whole hours, for example 3725 / 60 = 62, minus 1*60 gives 2.
     */
    private int getMinute(long mnDuration) {
        return (int) (mnDuration/ 60 - getHour(mnDuration) * 60);
    }

    /**
     * Whole hours by integer division, for example 3725 / 60 / 60 = 1.
     */
    protected int getHour(long mnDuration) {
        return (int) (mnDuration/ 60/ 60);
    }

    public int getCurrentDateType() {
        return mCurrPage;
    }

    /**
     * May return null while the selected range is still loading.
     */
    public PerAnalysisResponse getAnalyseData() {
        return mCurrData;
    }
}
