/*
 * Binds a team row in a team ranking list and, when the row's data asks for it, expands a nested
 * list of that team's members. Members are fetched once over HTTP and cached on the ActTeamRank
 * itself, so later binds reuse them. mBoundData keeps a late response from landing on a holder
 * that has since been reused for another team. A target-status label is driven by the
 * ActDetailResp held by the hosting detail activity.
 */
package com.neusoft.gbzydemo.ui.view.holder.runth;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.ActPerRank;
import com.neusoft.gbzydemo.entity.ActTeamRank;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.entity.json.runth.ActDetailResp;
import com.neusoft.gbzydemo.entity.json.runth.ActTeamPerRankResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.runtogether.OrgnizeRunthDetailActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;

/**
 * <p>
 * Description: 组队活动组排名列表项holder
 * </p>
 *
 */
public class RunthDetailTeamRankViewHolder extends ViewHolder<ActTeamRank> {

    private TextView txtRank, txtTeamIndex, txtName, txtMile, txtMemberCount,txtTargetStatue;
    private LinearLayout linTeamMember;
    private ListView lvMember;
    private CommonAdapter mMemberAdapter;
    /**
     * Holds the item most recently passed to setData, and is compared by reference when an
     * asynchronous member response arrives.
     */
    private ActTeamRank mBoundData;

    public RunthDetailTeamRankViewHolder(Context context, CommonAdapter<MemberEntity> mAdapter) {
        super(context, mAdapter);
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_runth_detail_team);
    }

    @Override
    protected void initViewHolder() {
        txtRank = (TextView) findViewById(R.id.txt_rank);
        txtTeamIndex = (TextView) findViewById(R.id.txt_team_index);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtMile = (TextView) findViewById(R.id.txt_length);
        txtMemberCount = (TextView) findViewById(R.id.txt_member_count);
        linTeamMember = (LinearLayout) findViewById(R.id.lin_team_member);
        lvMember = (ListView) findViewById(R.id.lv_team_member);
        txtTargetStatue=(TextView) findViewById(R.id.txt_target_statue);
    }

    @Override
    public void setData(int position, final ActTeamRank mData) {
        txtRank.setText(mData.getNowRank() + "");
        txtTeamIndex.setText(mData.getTeamIndex() + "");
        txtName.setText(mData.getTeamName());
        txtMemberCount.setText(mData.getPerCount() + "人");
        txtMile.setVisibility(View.VISIBLE);
        // Mileage is divided by 1000 before formatting, so 12345 becomes 12.345 ahead of the
        // two-decimal format and the "公里" suffix.
        txtMile.setText(DecimalUtil.format2decimal(mData.getMileage() / 1000.0) + "公里");
        // An isCaptain of 1 selects the rank, name and count labels, and any other value clears
        // them, which matters when a recycled holder is rebound.
        txtRank.setSelected(mData.getIsCaptain() == 1);
        txtName.setSelected(mData.getIsCaptain() == 1);
        txtMemberCount.setSelected(mData.getIsCaptain() == 1);
        mBoundData = mData;
        // The member panel starts hidden on every bind, so a recycled holder never shows another
        // team's list; only setMemberList makes it visible.
        linTeamMember.setVisibility(View.GONE);
        if (mData.isShowMember()) {
            // A network fetch happens only when nothing is cached and the team reports members, so
            // a team with a perCount of 0 never triggers a request.
            if(mData.getTeamPerList()==null&&mData.getPerCount()>0){
                HttpActivityApi rankApi = new HttpActivityApi(mContext);
                rankApi.getActTeamPerRank(AppContext.getInstance().getUserId_2(), mData.getActId(), mData.getTeamId(), 0, 0, 1000, true,
                        new HttpResponeListener<ActTeamPerRankResponse>() {

                            @Override
                            public void responeData(ActTeamPerRankResponse minfo) {
                                if(minfo!=null&&minfo.getTeamPerList()!=null){
                                    // Storing the list on mData caches it, so the next bind of
                                    // this item takes the else branch and shows it without a new
                                    // request.
                                    mData.setTeamPerList(minfo.getTeamPerList());
                                    for (ActPerRank memberEntity:minfo.getTeamPerList()){
                                        // Member rows are told to hide their rank, so the nested
                                        // list shows no per-member ordinals.
                                        memberEntity.setHideRank(true);
                                    }
                                    // If the holder was rebound to another team while the request
                                    // was in flight, the list is cached but not shown here.
                                    if (mBoundData == mData) {
                                        setMemberList(mData);
                                    }
                                }
                            }
                        });
            }else{
                // A cached list with a perCount of 0 also reaches this toast rather than being
                // shown.
                if(mData.getPerCount()==0){
                    Toast.makeText(mContext, "该组没有成员", Toast.LENGTH_SHORT).show();
                }else{
                    setMemberList(mData);
                }
            }
        } else {
            linTeamMember.setVisibility(View.GONE);
        }

        // Only the two detail activities expose the activity detail; any other host leaves detail
        // null, which hides the status label.
        ActDetailResp detail = null;
        if(mContext instanceof RunthDetailActivity){
            detail = ((RunthDetailActivity)mContext).getRunthDeatail();
        }else if(mContext instanceof OrgnizeRunthDetailActivity) {
            detail = ((OrgnizeRunthDetailActivity)mContext).getRunthDeatail();
        }
        // A targetMiles of 0 is treated as no target, so the label is hidden.
        if(detail!=null&&detail.getTargetMiles()!=0){
            txtTargetStatue.setVisibility(View.VISIBLE);
            String content;
            // A team counts as reaching the target when its mileage reaches or exceeds
            // targetMiles.
            if (mData.getMileage()>=detail.getTargetMiles()){
                // showInfor must hold a numeric timestamp string here, because Long.parseLong
                // throws NumberFormatException otherwise.
                content = DateUtil.formatDate(Long.parseLong(mData.getShowInfor()), 4);
                content += " 达标";
                txtTargetStatue.setSelected(true);
            }else{
                content = "未达标";
                txtTargetStatue.setSelected(false);
                // 未达标状态只在活动结束后显示
                if(detail.getActivityStateType()== 5){
                    txtTargetStatue.setVisibility(View.VISIBLE);
                }else{
                    txtTargetStatue.setVisibility(View.GONE);
                }
            }
            txtTargetStatue.setText(content);
        }else{
            txtTargetStatue.setVisibility(View.GONE);
        }
    }

    private void setMemberList(ActTeamRank mData){
        linTeamMember.setVisibility(View.VISIBLE);
        // A fresh adapter is built on each call, so the nested list never keeps rows from a
        // previous team.
        mMemberAdapter = new CommonAdapter<>(mContext, RunthDetailPerRankViewHolder.class);
        mMemberAdapter.addData(mData.getTeamPerList());
        lvMember.setAdapter(mMemberAdapter);
    }
}
