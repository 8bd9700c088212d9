/*
 * Binds one month of a club's timeline. Each row shows a happiness index, activity and welfare
 * scores, member count and training mileage as previous-to-current pairs, and offline and online
 * event counts. setData stores the position before anything else, because isShowDateYear then
 * reads the adapter's list at that position and at the one before it. That comparison decides
 * whether this row opens a new year. The reminder icon's click is wired once, in initViewHolder,
 * and opens the happiness assessment dialog.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuImageView;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.ClubTimeLineEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.TimeMachineAdapter;
import com.neusoft.gbzy.ui.fragment.dialog.HappinessAssessDialog;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

public class TimeMachineHolder extends ViewHolder<ClubTimeLineEntity.TimeLineList> implements View.OnClickListener {

    private View viewDivider;
    private TextView txtDateYear;
    private TextView txtHappiness;
    private NeuImageView imgReminder;
    private TextView txtTime;
    private TextView txtOrgnize;
    private TextView txtWelfare;
    private TextView txtMember;
    private TextView txtMileage;
    private TextView txtOfflineAct;
    private TextView txtOnlineEve;

    private ClubTimeLineEntity.TimeLineList timeLineList;

    private TimeMachineAdapter myAdapter;

    /**
     * Set by setData before isShowDateYear runs, which uses it to index the adapter's list.
     */
    private int position;

    public TimeMachineHolder(Context context, TimeMachineAdapter myAdapter) {
        super(context, myAdapter);
        this.myAdapter = myAdapter;
    }

    @Override
    protected void preparedHolder() {
        // 设置视图ID
        setHolderView(R.layout.view_listview_time_machine);
    }

    @Override
    protected void initViewHolder() {
        viewDivider = findViewById(R.id.view_divider);
        txtDateYear = (TextView) findViewById(R.id.txt_date_year);
        txtHappiness = (TextView) findViewById(R.id.txt_happiness);
        imgReminder = (NeuImageView) findViewById(R.id.img_reminder);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtOrgnize = (TextView) findViewById(R.id.txt_orgnize);
        txtWelfare = (TextView) findViewById(R.id.txt_welfare);
        txtMember = (TextView) findViewById(R.id.txt_member);
        txtMileage = (TextView) findViewById(R.id.txt_mileage);
        txtOfflineAct = (TextView) findViewById(R.id.txt_offline_act);
        txtOnlineEve = (TextView) findViewById(R.id.txt_online_eve);

        // Wired once here rather than in setData because the click does not depend on the bound
        // entry; onClick routes by view id.
        imgReminder.setOnClickListener(this);
    }

    @Override
    public void setData(int position, ClubTimeLineEntity.TimeLineList data) {
        this.position = position;
        this.timeLineList = data;

        isShowDateYear();

        txtHappiness.setText("幸福指数：" + data.getHappinessIndex() + "分");
        txtTime.setText(data.getMonth() + "月");
        txtOrgnize.setText("活动评分：" + data.getOrgnizeIndex());
        txtWelfare.setText("福利评分：" + data.getWelfareIndex());
        // Each pair reads previous then current: 20 and 25 members show as "成员人数：20人—〉25人".
        txtMember.setText("成员人数：" + data.getLastMemberCount() + "人—〉" +
                data.getCurMemberCount() + "人");
        txtMileage.setText("训练里程：" + RunDataFormatUtil.getLengthFormate(data.getLastTotalMileage()) + "Km—〉" +
                RunDataFormatUtil.getLengthFormate(data.getCurTotalMileage()) + "Km");
        txtOfflineAct.setText("线下活动：" + data.getOffLineActCount() + "场");
        txtOnlineEve.setText("赛事：" + data.getOnLineActCount() + "场");

    }

    /**
     * 显示或隐藏年份
     */
    private void isShowDateYear() {

        // The adapter's list must contain this position. Entries of one year must be adjacent,
        // because only the immediate predecessor is compared.
        String currentDate = myAdapter.getData().get(position).getYear();

        // The default is a year header with no divider. The header is hidden and the divider shown
        // only when the previous entry has the same year, so years A, A, B give a header, a
        // divider, then a header.
        txtDateYear.setVisibility(View.VISIBLE);
        txtDateYear.setText(currentDate + "年");
        viewDivider.setVisibility(View.GONE);

        if ((position - 1) >= 0) {
            String preDate = myAdapter.getData().get(position - 1).getYear();

            if (preDate.equals(currentDate)) {
                viewDivider.setVisibility(View.VISIBLE);
                txtDateYear.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_reminder:
                // mContext must be a BaseActivity, since the dialog is shown through that
                // activity's support fragment manager.
                HappinessAssessDialog.show(((BaseActivity) mContext).getSupportFragmentManager());
                break;
        }
    }
}
