/*
 * Binds a team row in an activity's team list, using the same row layout as the team ranking
 * holder. Rank is the list position, and the rename link appears only for the captain's team. An
 * expanded row shows the team's members from the already loaded member list, with their ranks
 * hidden. A successful rename asks RunthDetailActivity to reload its details instead of editing
 * the row in place.
 */
package com.neusoft.gbzydemo.ui.view.holder.runth;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.ActTeamDetail;
import com.neusoft.gbzydemo.entity.MemberEntity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthDetailActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

import java.util.List;

public class RunthTeamListViewHolder extends ViewHolder<ActTeamDetail> implements View.OnClickListener {

	private TextView txtRank, txtTeamIndex, txtName, txtMemberCount, txtResetName;
	private LinearLayout linTeamMember;
	private ListView lvMember;
	private CommonAdapter mMemberAdapter;
	/**
	 * Set by the latest setData; onClick reads its team id and name, so a bind must come before
	 * any rename tap.
	 */
	private ActTeamDetail mTeamDetail;

	public RunthTeamListViewHolder(Context context, CommonAdapter<MemberEntity> mAdapter) {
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
		txtMemberCount = (TextView) findViewById(R.id.txt_member_count);
		txtResetName = (TextView) findViewById(R.id.txt_reset_name);
		txtResetName.setOnClickListener(this);
		linTeamMember = (LinearLayout) findViewById(R.id.lin_team_member);
		lvMember = (ListView) findViewById(R.id.lv_team_member);
	}

	@Override
	public void setData(int position, final ActTeamDetail mData) {
		this.mTeamDetail = mData;
		
		// Position 0 shows "1", whereas the ranking holder uses the server's nowRank.
		txtRank.setText(position + 1 + "");
		txtTeamIndex.setText(mData.getTeamIndex() + "");
		txtName.setText(mData.getTeamName());
		txtMemberCount.setText(mData.getTeamSize() + "人");
		// The rename link shows only when isCaptain is 1, so only those rows can reach the rename
		// path in onClick.
		txtResetName.setVisibility(mData.getIsCaptain() == 1 ? View.VISIBLE : View.GONE);
		txtRank.setSelected(mData.getIsCaptain() == 1);
		txtName.setSelected(mData.getIsCaptain() == 1);
		txtMemberCount.setSelected(mData.getIsCaptain() == 1);
		txtTeamIndex.setSelected(mData.getIsCaptain() == 1);

		if (mData.isShowMember()) {
			// Hidden first so a recycled holder drops an earlier team's member panel; it becomes
			// visible only when members exist.
			linTeamMember.setVisibility(View.GONE);
			if(mData.getMemberList()==null||mData.getMemberList().size()==0){
					Toast.makeText(mContext, "该组没有成员", Toast.LENGTH_SHORT).show();
			}else{
				linTeamMember.setVisibility(View.VISIBLE);
				mMemberAdapter = new CommonAdapter<>(mContext, RunthDetailPerViewHolder.class);
				List<MemberEntity> actMembers=mData.getMemberList();
				for (MemberEntity actMember:actMembers){
					// The flag is set on the MemberEntity objects themselves, so they keep it
					// after this bind.
					actMember.setHideRank(true);
				}
				mMemberAdapter.addData(mData.getMemberList());
				lvMember.setAdapter(mMemberAdapter);
			}
		} else {
			linTeamMember.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.txt_reset_name) {
			RunthUtil.editTeamName(mContext, mTeamDetail.getTeamId(), mTeamDetail.getTeamName(),new RunthTeamManagerHolder.HttpRenameRequestListener() {
				@Override
				public void onResponse(boolean success,String newTeamName) {
					// On success the host is cast to RunthDetailActivity to reload its details, so
					// this path needs that activity as the context.
					if(success){
						Toast.makeText(mContext,"团队名称修改成功", Toast.LENGTH_SHORT).show();
						((RunthDetailActivity)mContext).initRunthDetailInfos(true);
					}else{
						Toast.makeText(mContext, "修改失败",Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

}
