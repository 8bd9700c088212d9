/*
 * Shows one member's weekly training summary as a list row: rank, avatar, name, weekly mileage,
 * personal and club targets with completion percentages, and pace. The row can expand into a
 * nested list of that member's run records. The records are fetched through HttpRankApi into a
 * WeekTrainDetailAdapter whose rows are WeekTrainDetailHolder instances. Expansion state lives in
 * the parent adapter's shared expandArray, indexed by row position. Expanding a row clears every
 * entry before marking its own, so at most one position is marked. Tapping one of the current
 * user's records whose routeFrom is 1 opens RunInfoShowActivity.
 */
package com.neusoft.gbzy.ui.holder.rungroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.app.ui.widget.NeuInsideListView;
import com.neusoft.app.ui.widget.NeuLinearLayout;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.WeekTrainEntity;
import com.neusoft.gbzy.ui.adapter.rungroup.WeekTrainAdapter;
import com.neusoft.gbzy.ui.adapter.rungroup.WeekTrainDetailAdapter;
import com.neusoft.gbzydemo.entity.json.rank.RunRecordResponse;
import com.neusoft.gbzydemo.entity.run.ShareIntentEntity;
import com.neusoft.gbzydemo.http.ex.HttpRankApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.run.info.RunInfoShowActivity;
import com.neusoft.gbzydemo.ui.activity.user.GzoneActivity;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.image.ImageLoaderUtil;
import com.neusoft.gbzydemo.utils.image.ImageUrlUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;
import com.neusoft.gbzydemo.utils.run.RunUIUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 *一周训练对应的holder
 */
public class WeekTrainHolder extends ViewHolder<WeekTrainEntity.WeekTrainList> implements View.OnClickListener, AdapterView.OnItemClickListener{
    private TextView txtRank;

    private ImageView imgHead;

    private TextView txtName;

    private TextView txtWeekTrain;

    private TextView txtPersonTarget;

    private TextView txtGroupTarget;

    private TextView txtPeisu;

    private TextView txtPersonPercent;

    private TextView txtGroupPercent;

    private NeuLinearLayout linearItem;

    private NeuInsideListView lvRunDetail;

    /**
     * The row index. It selects this row's expandArray entry and decides whether the first-row
     * highlight colour is used.
     */
    private int position;
    
    private WeekTrainDetailAdapter detailAdapter;
    
    private WeekTrainAdapter myAdapter;
    
    private WeekTrainEntity.WeekTrainList weekTrainList;

    public WeekTrainHolder(Context mContext, WeekTrainAdapter adapter) {
        super(mContext, adapter);
        this.myAdapter = adapter;
    }
    
    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_week_train);
    }

    @Override
    protected void initViewHolder() {
        txtRank = (TextView) findViewById(R.id.txt_rank);
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtWeekTrain = (TextView) findViewById(R.id.txt_week_train);
        txtPersonTarget = (TextView) findViewById(R.id.txt_person_target);
        txtGroupTarget = (TextView) findViewById(R.id.txt_group_target);
        txtPeisu = (TextView) findViewById(R.id.txt_peisu);
        txtPersonPercent = (TextView) findViewById(R.id.txt_person_percent);
        txtGroupPercent = (TextView) findViewById(R.id.txt_group_percent);  
        linearItem = (NeuLinearLayout) findViewById(R.id.linear_item);
        lvRunDetail = (NeuInsideListView) findViewById(R.id.lv_run_detail);

        linearItem.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        // The nested adapter builds each detail row with WeekTrainDetailHolder.
        detailAdapter = new WeekTrainDetailAdapter(mContext, WeekTrainDetailHolder.class);
        lvRunDetail.setAdapter(detailAdapter);
        lvRunDetail.setOnItemClickListener(this);
    }

    @Override
    public void setData(int position, WeekTrainEntity.WeekTrainList data) {
        this.position = position;
        this.weekTrainList = data;
        //初始化视图数据
        txtRank.setText(data.getRank() + "");
        String headUrl = ImageUrlUtil.getUserHeadUrl(data.getUserId(), data.getAvatarVersion());
        ImageLoaderUtil.displayHeadDefault(headUrl, "", imgHead);
        txtName.setText(StringUtil.getNickNameFormat(data.getNickName()));
        txtWeekTrain.setText(RunDataFormatUtil.getLengthFormate(data.getWeekMileage()) + "km");
        // The aim is divided by 1000 and truncated by the int cast. For example, 25500 gives 25.5,
        // which is shown as "25km".
        txtPersonTarget.setText((int) (data.getUserAim() / 1000.00) + "km"); // 个人目标
        // The club aim comes from the parent adapter, so every row shows the same value.
        txtGroupTarget.setText((int)(myAdapter.getClubAim()/1000.00) + "km"); // 团队目标
        txtPeisu.setText(RunDataFormatUtil.getPace(data.getSumTime(), data.getWeekMileage()));
        txtPersonPercent.setText(StringUtil.getPercent(data.getWeekMileage(), data.getUserAim()));
        txtGroupPercent.setText(StringUtil.getPercent(data.getWeekMileage(), myAdapter.getClubAim()));
        // Holders are reused, so visibility is recomputed on every bind: 0 means collapsed, any
        // other value expanded. An expanded row clears its old records and fetches them again for
        // this member.
        lvRunDetail.setVisibility(myAdapter.expandArray[position] == 0 ? View.GONE : View.VISIBLE);
        if (myAdapter.expandArray[position] != 0) {
            detailAdapter.clearData(true);
            requestData(data.getUserId());
        }
        detailAdapter.setData(detailAdapter.getData()); // 刷新列表
        showUserTextColor(); //设置文字颜色
    }
    
    private void showUserTextColor() {
        int color;
        // Row 0 uses the orange colour and every other row uses grey.
        if (position == 0) {
            color = mContext.getResources().getColor(R.color.orange_FF6600);
        } else {
            color = mContext.getResources().getColor(R.color.color_636363);
        }
        txtRank.setTextColor(color);
        txtName.setTextColor(color);
        txtWeekTrain.setTextColor(color);
        txtPersonTarget.setTextColor(color);
        txtGroupTarget.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.linear_item: // 展开或收起详情
            // Visibility is the toggle source. A collapsed row fetches its records and expands,
            // and an expanded row collapses.
            if (lvRunDetail.getVisibility() == View.GONE) {
                requestData(weekTrainList.getUserId());
                lvRunDetail.setVisibility(View.VISIBLE);
                // The clear must run before this row is marked, or it would erase its own flag.
                // Other rows' views follow the cleared flags only on their next setData.
                initExpandArray();
                myAdapter.expandArray[position] = 1;
            } else {
                lvRunDetail.setVisibility(View.GONE);
                myAdapter.expandArray[position] = 0;
            }
            break;
        case R.id.img_head: // 跳转到用户主页
            Intent intent = new Intent(mContext, GzoneActivity.class);
            // The target screen receives the member's id under the "user_id" extra.
            intent.putExtra("user_id", weekTrainList.getUserId());
            mContext.startActivity(intent);
            break;
        }
    }

    /** 初始化展开数组 */
    private void initExpandArray() {
        for (int i = 0; i < myAdapter.getCount(); i++) {
            myAdapter.expandArray[i] = 0;
        }
    }

    /**
     * 请求数据
     * @param memberId 用户id
     */
    private void requestData(long memberId) {
        // The query date is built in two steps. A base date is taken from the first call, and for
        // week type 1 a second call is applied to that date. Element 0 of each returned array is
        // used.
        String time = DateUtil.formatPreWeekOrNextWeek(2, "")[0];
        if (myAdapter.getWeekType() == 1) {
            time = DateUtil.formatPreWeekOrNextWeek(0, time)[0];
        }
        // The member id is captured so a late response can be dropped if the holder has since been
        // bound to another member.
        final long requestedId = memberId;
        HttpRankApi.getInstance(mContext).getPersonRunRecord(memberId, 1, time, 0, 100, true, new HttpResponeListener<RunRecordResponse>() {
            @Override
            public void responeData(RunRecordResponse t) {
                if (t != null && weekTrainList.getUserId() == requestedId) {
                    // The list is cleared again before adding, so each accepted response replaces
                    // the records instead of appending to them.
                    detailAdapter.clearData(true);
                    detailAdapter.addData(t.getList());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from the nested detail adapter, which holds RecordPerson entries.
        RunRecordResponse.RecordPerson selectPerson = (RunRecordResponse.RecordPerson) parent.getItemAtPosition(position);
        // Only the logged-in user's own records with routeFrom 1 open the run details. Any other
        // tap does nothing.
        if (weekTrainList.getUserId() == UserUtil.getUserId() && selectPerson.getRouteFrom() == 1) {
            Bundle bundle = new Bundle();
            bundle.putLong("routeId", selectPerson.getRouteId());
            bundle.putLong("userId", UserUtil.getUserId());
            // The share entity carries the user's nickname, distance, duration, record time and
            // the route id as a string.
            ShareIntentEntity entity = RunUIUtil.initEntity(0, UserUtil.getUserNickName(), selectPerson.getrLength(),
                    (int) selectPerson.getrTimespan(), selectPerson.getTime(), String.valueOf(selectPerson.getRouteId()), "");
            bundle.putSerializable("entity", entity);
            ((BaseActivity) mContext).startActivity(mContext, RunInfoShowActivity.class, bundle);
        }
    }

}
