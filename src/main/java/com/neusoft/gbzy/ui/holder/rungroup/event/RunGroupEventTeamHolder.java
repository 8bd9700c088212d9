/*
 * Binds one team of an activity to an expandable list row. It shows the team's index, name, size
 * and either its mileage rank or its run rank, chosen by the isRank flag. When the team is marked
 * showMember, its member list is loaded once through HttpRunGroupApi, cached on the ActTeam object
 * and shown in a nested ListView. Captains can rename the team from non-rank rows; the rename goes
 * through RunthUtil and then asks the hosting RunGroupEventDetailActivity to refresh.
 */
package com.neusoft.gbzy.ui.holder.rungroup.event;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.event.ActMemberEntity;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.resp.rungroup.event.ActMemberResp;
import com.neusoft.gbzy.http.resp.rungroup.event.ActTeamsResp;
import com.neusoft.gbzy.ui.activity.rungroup.event.RunGroupEventDetailActivity;
import com.neusoft.gbzy.ui.adapter.rungroup.event.RunGroupEventPersonAdapter;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.runth.RunthTeamManagerHolder;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

import java.util.List;

public class RunGroupEventTeamHolder extends ViewHolder<ActTeamsResp.ActTeam> implements View.OnClickListener {

    private TextView txtRank;
    private TextView txtTeamIndex;
    private TextView txtName;
    private TextView txtMemberCount;
    private TextView txtMileage;
    private TextView txtResetName;
    private LinearLayout linTeamMember;
    private ListView lvMember;
    private RunGroupEventPersonAdapter mMemberAdapter;
    /**
     * Tracks which team this recycled holder currently shows, so late network replies and the
     * rename click act on the right team.
     */
    private ActTeamsResp.ActTeam mTeamDetail;
    private boolean isRank;

    public RunGroupEventTeamHolder(Context context, boolean isRank) {
        super(context);
        this.isRank = isRank;
    }

    @Override
    protected void preparedHolder() {
        setHolderView(R.layout.view_listitem_rungroup_event_team);
    }

    @Override
    protected void initViewHolder() {

        txtRank = (TextView) findViewById(R.id.txt_rank);
        txtTeamIndex = (TextView) findViewById(R.id.txt_team_index);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtMemberCount = (TextView) findViewById(R.id.txt_member_count);
        txtMileage = (TextView) findViewById(R.id.txt_length);
        txtResetName = (TextView) findViewById(R.id.txt_reset_name);
        txtResetName.setOnClickListener(this);
        linTeamMember = (LinearLayout) findViewById(R.id.lin_team_member);
        lvMember = (ListView) findViewById(R.id.lv_team_member);
    }

    @Override
    public void setData(int position, ActTeamsResp.ActTeam teamInfo) {
        mTeamDetail = teamInfo;
        txtTeamIndex.setText(teamInfo.teamIndex+"");
        txtName.setText(teamInfo.teamName);
        txtMemberCount.setText(teamInfo.teamSize+"人");
        // A team role of 0 marks these views selected, which highlights them together.
        txtRank.setSelected(teamInfo.role==0);
        txtName.setSelected(teamInfo.role==0);
        txtMemberCount.setSelected(teamInfo.role==0);
        txtTeamIndex.setSelected(teamInfo.role==0);
        // In rank mode the rank comes from the list position plus one and mileage shows in
        // kilometres. Otherwise the rank is the server's runRank, and the rename link appears only
        // when isCaptain is 1.
        if (isRank){
            txtRank.setText(position+1+"");
            txtMileage.setVisibility(View.VISIBLE);
            txtMileage.setText(DecimalUtil.format2decimal(teamInfo.mileage/1000)+"公里");
            txtMileage.setSelected(teamInfo.role==0);
            txtResetName.setVisibility(View.GONE);
        }else {
            txtRank.setText(teamInfo.runRank+"");
            txtResetName.setVisibility(teamInfo.isCaptain==1?View.VISIBLE:View.GONE);
            txtMileage.setVisibility(View.GONE);
        }
        if (teamInfo.showMember){
            // The member panel starts hidden and becomes visible only inside setMemberList, so
            // nothing shows while a load is pending or for an empty team.
            linTeamMember.setVisibility(View.GONE);
            // Members are fetched only when no list is cached and teamSize is above 0. The result
            // is stored on teamInfo, so later binds of the same team reuse it without another
            // request.
            if (teamInfo.memberList==null && teamInfo.teamSize>0){
                // The third argument is 1 in rank mode and 0 otherwise.
                HttpRunGroupApi.getActivityTeamMembersV2(teamInfo.actId, teamInfo.teamId, isRank ? 1 : 0, new HttpRequestListener<ActMemberResp>(ActMemberResp.class) {
                    @Override
                    public void onStart() {
                        showLoading(mContext);
                    }
                    @Override
                    public void onResponse(ActMemberResp response) {
                        if (response!=null && response.memberList!=null){
                            teamInfo.memberList = response.memberList;
                            // The holder may have been rebound to another team while the request
                            // ran. The reply is still cached on its own team, but it is drawn only
                            // if this holder still shows that team.
                            if (mTeamDetail == teamInfo) {
                                setMemberList(teamInfo.memberList);
                            }
                        }
                    }
                });
            }else if (teamInfo.teamSize ==0){
                Toast.makeText(mContext, "该组没有成员", Toast.LENGTH_SHORT).show();
            }else{
                setMemberList(teamInfo.memberList);
            }
        }else {
            linTeamMember.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter is built on each call, using the holder's isRank mode, so the nested list
     * always reflects the list it is given.
     */
    private void setMemberList(List<ActMemberEntity> memberList) {
        linTeamMember.setVisibility(View.VISIBLE);
        mMemberAdapter = new RunGroupEventPersonAdapter(mContext,isRank);
        mMemberAdapter.setData(memberList);
        lvMember.setAdapter(mMemberAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_reset_name:
                // Uses mTeamDetail, the team from the most recent setData, for the id and current
                // name.
                RunthUtil.editTeamName(mContext, mTeamDetail.teamId, mTeamDetail.teamName, new RunthTeamManagerHolder.HttpRenameRequestListener(){
                    @Override
                    public void onResponse(boolean success, String newName) {
                        if (success){
                            Toast.makeText(mContext, "团队名称修改成功", Toast.LENGTH_SHORT).show();
                            ((RunGroupEventDetailActivity)mContext).refreshTeam();
                        }else {
                            Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }
}
