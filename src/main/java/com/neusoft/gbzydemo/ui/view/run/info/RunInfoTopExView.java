/*
 * Fills the header of a single run's detail page. initTopData takes the route detail response and
 * shows the user's name, school, start time and duration, weather, day rank, calorie and step
 * figures, and avatar. setTopLength updates distance separately, and its two-argument form also
 * updates run time and pace. setCity fills the city on its own. A tap on the error icon goes to
 * the listener given to setOnRunInfoTopListener, and setError can only make that icon visible.
 */
package com.neusoft.gbzydemo.ui.view.run.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.rank.RouteDetailResponse;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.ObjectUtil;
import com.neusoft.gbzydemo.utils.home.WeatherUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

/**
 * 跑量页面顶部view
 *
 *
 */
public class RunInfoTopExView extends LinearLayout {
    private ImageView imgHead, imgWeather, imgErr;
    private TextView txtUsername, txtSchool, txtTime, txtCity, txtWd, txtWindy,
            txtAqi, txtHumidity;
    private TextView txtLength, txtRunTime, txtPace, txtCalorie, txtAltitude, txtDayRank;

    public RunInfoTopExView(Context context) {
        this(context, null);
    }

    public RunInfoTopExView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTopInfo(context);
    }

    public RunInfoTopExView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Receives the error-icon tap; it stays null until setOnRunInfoTopListener is called.
     */
    OnRunInfoTopListener l;

    private void initTopInfo(Context context) {
        // 通过layoutInflater来加载一个xml的布局文件作为一个view对象
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_run_info_top, this);
        imgHead = (ImageView) view.findViewById(R.id.img_head);
        txtUsername = (TextView) view.findViewById(R.id.txt_user_name);
        txtSchool = (TextView) view.findViewById(R.id.txt_user_school);
        txtTime = (TextView) view.findViewById(R.id.txt_date_time);

        imgWeather = (ImageView) view.findViewById(R.id.img_weather);
        txtCity = (TextView) view.findViewById(R.id.txt_city);
        txtWd = (TextView) view.findViewById(R.id.txt_wendu);

        txtAqi = (TextView) view.findViewById(R.id.txt_aqi_num);
        txtHumidity = (TextView) view.findViewById(R.id.txt_humidity_num);
        txtWindy = (TextView) view.findViewById(R.id.txt_windy_num);

        txtLength = (TextView) view.findViewById(R.id.txt_length);
        txtRunTime = (TextView) view.findViewById(R.id.txt_run_time);
        txtAltitude = (TextView) view.findViewById(R.id.txt_run_altitude);
        txtPace = (TextView) view.findViewById(R.id.txt_run_pace);
        txtCalorie = (TextView) view.findViewById(R.id.txt_run_calorie);
        txtDayRank = (TextView) view.findViewById(R.id.txt_run_day_rank);
        imgErr = (ImageView) view.findViewById(R.id.img_length_error);

        imgErr.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // No null check here, so a listener must be registered before the icon can be
                // tapped.
                l.onLengthErrClick();
            }
        });
    }

    public void initTopData(RouteDetailResponse t, long memberId) {
        String name = t.getNickName();
        // Names longer than 7 characters keep their first 7 plus "..."; e.g. a 10-character name
        // shows 7 characters and the ellipsis.
        if (name.length() > 7)
            name = name.substring(0, 7) + "...";
        txtUsername.setText(name);
        txtSchool.setText(t.getUserSchool());
        txtTime.setText(DateUtil.formatDateBySplitPoint(t.getStartTime())
                + " " + RunDataFormatUtil.getTimeSpan(t.getStartTime(), t.getStopTime()));
        // With no weather object, the weather views keep whatever they showed before.
        if (t.getWeather() != null) {
            txtWd.setText(t.getWeather().getTemp());
            txtAqi.setText(t.getWeather().getPm2_5());
            txtHumidity.setText(t.getWeather().getWet());
            String wind = t.getWeather().getWind();
            // Wind text longer than 7 characters is cut to its first 5 plus "...", so an
            // 8-character value becomes 5 characters and the ellipsis. Null or empty text is
            // passed through unchanged.
            if (!ObjectUtil.isNullOrEmpty(wind) && wind.length() > 7) {
                wind = wind.substring(0, 5) + "...";
            }
            txtWindy.setText(wind);
            imgWeather.setImageResource(WeatherUtil.getRunInfoWeatherIcon(t
                    .getWeather().getDesc(), t.getStartTime()));
        }
        txtDayRank.setText("当日排名 NO." + t.getdRank());
        txtCalorie.setText(String.valueOf(t.getCalorie()));
        // The view found as txt_run_altitude receives the step count from the response.
        txtAltitude.setText(String.valueOf(t.getStepCount()));
        // 设置头像
        ImageLoaderUtil.displayHead(ImageUrlUtil.getUserHeadUrl(memberId, t
                        .getImgVersion()), imgHead,
                R.drawable.icon_head_defalut_men);
    }

    public void setCity(String city) {
        // Returns quietly if the city view was not found in the layout. A null city leaves the
        // previous text in place.
        if (txtCity == null)
            return;
        if (city != null) {
            txtCity.setText(city);
        }
    }

    public void setTopLength(double recordM, int recordTime) {
        txtLength.setText(RunDataFormatUtil.getLengthFormate(recordM));
        txtRunTime.setText(RunDataFormatUtil.getTimeFormater(recordTime, false));// 秒
        // Pace is computed only for a positive distance, so a zero distance never reaches getPace.
        // Otherwise the text from getPisu(0.0) is shown.
        if (recordM > 0) {
            txtPace.setText(RunDataFormatUtil.getPace(recordTime, recordM));
        } else {
            txtPace.setText(RunDataFormatUtil.getPisu(0.0));
        }
    }

    /**
     * Distance-only form: run time and pace keep their current text.
     */
    public void setTopLength(double recordM) {
        txtLength.setText(RunDataFormatUtil.getLengthFormate(recordM));
    }

    public interface OnRunInfoTopListener {
        public void onLengthErrClick();
    }

    public void setOnRunInfoTopListener(OnRunInfoTopListener l) {
        this.l = l;
    }

    public void setError(boolean b) {
        // There is no branch that hides the icon, so once shown it stays visible.
        if (b)
            imgErr.setVisibility(View.VISIBLE);
    }
}
