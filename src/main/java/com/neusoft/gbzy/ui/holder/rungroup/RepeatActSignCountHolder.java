/*
 * Binds one row of a repeated activity's weekly sign-in statistics: a title with the date range
 * and the total count, seven day cells each with a count and a check box, and a clock icon. A
 * negative day count shows "--" with the box unchecked. The background and text color of each day
 * cell are saved once in initViewHolder and restored at the start of every setData. Without that,
 * red highlighting painted for one row would carry over when the view is reused for another. Roles
 * 1 and 2 get a visible clock icon that opens ActSignCountActivity, and other roles instead see
 * days with status 2 highlighted in red.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.SquareLinearLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RepeatActSignCountEntity;
import com.neusoft.gbzy.ui.activity.rungroup.act.sign.ActSignCountActivity;
import com.neusoft.gbzy.ui.adapter.rungroup.RepeatActSignCountAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;

/**
 * 重复跑统计的itembean
 */
public class RepeatActSignCountHolder extends
        ViewHolder<RepeatActSignCountEntity.RepeatSignCount> {

    private TextView txtMon, txtTue, txtWed, txtThurs, txtFri, txtSat, txtSun,
            txtTitle, txtTitleHint;
    private CheckBox cbMon, cbTue, cbWed, cbThurs, cbFri, cbSat, cbSun;
    private ImageView iconClock;
    private SquareLinearLayout sqliMon, sqliTue, sqliWed, sqliThurs, sqliFri,
            sqliSat, sqliSun;
    private RepeatActSignCountAdapter myAdapter;
    /**
     * These four arrays run in parallel from Monday to Sunday: the same index refers to the same
     * day in dayCells, dayTexts, defaultBgs and defaultColors.
     */
    private SquareLinearLayout[] dayCells;
    private TextView[] dayTexts;
    private Drawable[] defaultBgs;
    private ColorStateList[] defaultColors;

    public RepeatActSignCountHolder(Context context,
                                    RepeatActSignCountAdapter adapter) {
        super(context, adapter);
        myAdapter = adapter;
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_repeatact_signcount);
    }

    @Override
    protected void initViewHolder() {
        cbMon = (CheckBox) findViewById(R.id.cb_mon);
        cbTue = (CheckBox) findViewById(R.id.cb_tue);
        cbWed = (CheckBox) findViewById(R.id.cb_wed);
        cbThurs = (CheckBox) findViewById(R.id.cb_thurs);
        cbFri = (CheckBox) findViewById(R.id.cb_fri);
        cbSat = (CheckBox) findViewById(R.id.cb_sat);
        cbSun = (CheckBox) findViewById(R.id.cb_sun);
        sqliMon = (SquareLinearLayout) findViewById(R.id.sqli_mon);
        sqliTue = (SquareLinearLayout) findViewById(R.id.sqli_tue);
        sqliWed = (SquareLinearLayout) findViewById(R.id.sqli_wed);
        sqliThurs = (SquareLinearLayout) findViewById(R.id.sqli_thurs);
        sqliFri = (SquareLinearLayout) findViewById(R.id.sqli_fri);
        sqliSat = (SquareLinearLayout) findViewById(R.id.sqli_sat);
        sqliSun = (SquareLinearLayout) findViewById(R.id.sqli_sun);
        txtMon = (TextView) findViewById(R.id.txt_mon);
        txtTue = (TextView) findViewById(R.id.txt_tue);
        txtWed = (TextView) findViewById(R.id.txt_wed);
        txtThurs = (TextView) findViewById(R.id.txt_thurs);
        txtFri = (TextView) findViewById(R.id.txt_fri);
        txtSat = (TextView) findViewById(R.id.txt_sat);
        txtSun = (TextView) findViewById(R.id.txt_sun);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitleHint = (TextView) findViewById(R.id.txt_title_hint);
        iconClock = (ImageView) findViewById(R.id.icon_clock);
        dayCells = new SquareLinearLayout[]{sqliMon, sqliTue, sqliWed, sqliThurs, sqliFri, sqliSat, sqliSun};
        dayTexts = new TextView[]{txtMon, txtTue, txtWed, txtThurs, txtFri, txtSat, txtSun};
        defaultBgs = new Drawable[dayCells.length];
        defaultColors = new ColorStateList[dayTexts.length];
        // The defaults are saved right after inflation, before any setData has changed them, so
        // they hold the layout's own styling.
        for (int i = 0; i < dayCells.length; i++) {
            defaultBgs[i] = dayCells[i].getBackground();
            defaultColors[i] = dayTexts[i].getTextColors();
        }
    }

    @Override
    public void setData(int position, final RepeatActSignCountEntity.RepeatSignCount data) {
        // 设置标题
        txtTitle.setText(DateUtil.formatDate(data.getDateSpace().split("-")[0])
                + "--"
                + DateUtil.formatDate(data.getDateSpace().split("-")[1])
                + "(共签到");
        txtTitleHint.setText(data.getAllSignNum() + "");
        // 设置下面日期
        txtMon.setText((data.getMonSignNum() < 0 ? "--" : data.getMonSignNum()) + "");
        txtTue.setText((data.getTueSignNum() < 0 ? "--" : data.getTueSignNum()) + "");
        txtWed.setText((data.getWedSignNum() < 0 ? "--" : data.getWedSignNum()) + "");
        txtThurs.setText((data.getThursSignNum() < 0 ? "--" : data.getThursSignNum()) + "");
        txtFri.setText((data.getFriSignNum() < 0 ? "--" : data.getFriSignNum()) + "");
        txtSat.setText((data.getSatSignNum() < 0 ? "--" : data.getSatSignNum()) + "");
        txtSun.setText((data.getSunSignNum() < 0 ? "--" : data.getSunSignNum()) + "");
        // 设置上面勾选
        cbMon.setChecked(data.getMonSignNum() < 0 ? false : true);
        cbTue.setChecked(data.getTueSignNum() < 0 ? false : true);
        cbWed.setChecked(data.getWedSignNum() < 0 ? false : true);
        cbThurs.setChecked(data.getThursSignNum() < 0 ? false : true);
        cbFri.setChecked(data.getFriSignNum() < 0 ? false : true);
        cbSat.setChecked(data.getSatSignNum() < 0 ? false : true);
        cbSun.setChecked(data.getSunSignNum() < 0 ? false : true);
        // The saved background and text color are restored before any red is applied, so only this
        // row's status-2 days end up highlighted.
        for (int i = 0; i < dayCells.length; i++) {
            dayCells[i].setBackgroundDrawable(defaultBgs[i]);
            dayTexts[i].setTextColor(defaultColors[i]);
        }

        // Roles 1 and 2 get the clock icon and no red highlighting. Any other role hides the icon
        // while keeping its space, and each day whose status is 2 gets a red circle with white
        // text.
        if (myAdapter.getRole() == 1 || myAdapter.getRole() == 2) {
            // 管理员
            iconClock.setVisibility(View.VISIBLE);
        } else {
            // 普通人
            iconClock.setVisibility(View.INVISIBLE);
            if (data.getMonStatus() == 2) {
                sqliMon.setBackgroundResource(R.drawable.bg_circle_red);
                txtMon.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
            }
            if (data.getTueStatus() == 2) {
                sqliTue.setBackgroundResource(R.drawable.bg_circle_red);
                txtTue.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
            }
            if (data.getWedStatus() == 2) {
                sqliWed.setBackgroundResource(R.drawable.bg_circle_red);
                txtWed.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
            }
            if (data.getThursStatus() == 2) {
                sqliThurs.setBackgroundResource(R.drawable.bg_circle_red);
                txtThurs.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
            }
            if (data.getFriStatus() == 2) {
                sqliFri.setBackgroundResource(R.drawable.bg_circle_red);
                txtFri.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
            }
            if (data.getSatStatus() == 2) {
                sqliSat.setBackgroundResource(R.drawable.bg_circle_red);
                txtSat.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
            }
            if (data.getSunStatus() == 2) {
                sqliSun.setBackgroundResource(R.drawable.bg_circle_red);
                txtSun.setTextColor(mContext.getResources().getColor(com.neusoft.library.R.color.white));
            }
        }

        // The listener is set again at each bind so that it captures this row's data. It passes
        // the adapter's activity id, the dateSpace under "name", and from_type 1. An INVISIBLE
        // view receives no clicks, so only roles 1 and 2 can open the editor.
        iconClock.setOnClickListener(new View.OnClickListener() { // 编辑signcount
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ActSignCountActivity.class);
                        // 传递数据
                        Bundle bundle = new Bundle();
                        bundle.putLong("act_id", myAdapter.getActivityId());
                        bundle.putString("name", data.getDateSpace());
                        bundle.putInt("from_type", 1);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
    }

}
