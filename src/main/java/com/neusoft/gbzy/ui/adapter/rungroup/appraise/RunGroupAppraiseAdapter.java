/*
 * Shows a run-group activity's evaluations as an expandable list. Each group is one entry of
 * evaluationList and shows summary scores and counts, and its children are the individual ratings
 * in that entry's list. setData replaces the whole response and refreshes. Both row kinds inflate
 * their layout once and cache the looked-up views in a holder stored as the view's tag. actType 1
 * switches both rows to a welfare-only display.
 */
package com.neusoft.gbzy.ui.adapter.rungroup.appraise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.resp.rungroup.ApprDetailResp;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.user.UserUtil;

/**
 * RunGroupAppraiseAdapter.java
 */
public class RunGroupAppraiseAdapter extends BaseExpandableListAdapter {

	private ApprDetailResp mApprDetail;
	private Context mContext;

	public RunGroupAppraiseAdapter(Context context) {
		mContext = context;
		// Gives the adapter an empty response so the getters have an object to read before setData
		// is called.
		mApprDetail = new ApprDetailResp();
	}

	public void setData(ApprDetailResp response) {
		mApprDetail = response;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		// Group and child counts and items all index straight into evaluationList and each entry's
		// list, so positions must be in range for the current response.
		return mApprDetail.evaluationList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mApprDetail.evaluationList.get(groupPosition).list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mApprDetail.evaluationList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mApprDetail.evaluationList.get(groupPosition).list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child reports id 0, and hasStableIds returns false, so the list cannot
		// track rows by id across refreshes.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder mGroupHolder;
		if (convertView == null) {
			mGroupHolder = new GroupHolder();
			// Inflated with no parent, so the list positions the row itself; the holder is tagged
			// on the view so recycled rows skip the findViewById calls.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_rungroup_appraise_info, null);
			mGroupHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
			mGroupHolder.txtActScore = (TextView) convertView.findViewById(R.id.txt_act_score);
			mGroupHolder.txtWelfareScore = (TextView) convertView.findViewById(R.id.txt_welfare_score);
			mGroupHolder.txtScoreCount = (TextView) convertView.findViewById(R.id.txt_score_count);
			mGroupHolder.txtSignCount = (TextView) convertView.findViewById(R.id.txt_sign_count);
			convertView.setTag(mGroupHolder);
		} else {
			mGroupHolder = (GroupHolder) convertView.getTag();
		}
		ApprDetailResp.EvaluationEntity entity = mApprDetail.evaluationList.get(groupPosition);
		// Title is the activity name followed by that evaluation's start date in parentheses, for
		// example "Name(2020.01.05)" when the date formats that way.
		mGroupHolder.txtTitle.setText(mApprDetail.actName + "("
				+ DateUtil.formatDate(entity.startDate, "yyyy.MM.dd") + ")");
		// For actType 1 the organize score is hidden and the count is labelled as sign-ups.
		// Otherwise the organize score is shown and the same signCount is labelled as check-ins.
		if (mApprDetail.actType == 1) {
			mGroupHolder.txtActScore.setVisibility(View.GONE);
			mGroupHolder.txtSignCount.setText("报名人数: " + entity.signCount + "人");
		} else {
			// The visibility is set again in this branch because a recycled view may have been
			// hidden by an actType 1 row.
			mGroupHolder.txtActScore.setVisibility(View.VISIBLE);
			mGroupHolder.txtActScore.setText("组织评分: " + entity.avgOrgnizeIndex);
			mGroupHolder.txtSignCount.setText("签到人数: " + entity.signCount + "人");
		}
		mGroupHolder.txtWelfareScore.setText("福利评分: " + entity.avgWelfareIndex);
		mGroupHolder.txtScoreCount.setText("评分人数: " + entity.commentCount + "人");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_appraise, null);
			childHolder.imgHead = (ImageView) convertView.findViewById(R.id.img_head);
			childHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			childHolder.txtAppr = (TextView) convertView.findViewById(R.id.txt_appr);
			childHolder.txtScore = (TextView) convertView.findViewById(R.id.txt_score);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		ApprDetailResp.EvaluationEntity.EvaDetail entity = mApprDetail.evaluationList.get(groupPosition).list
				.get(childPosition);
		UserUtil.displayUserHead(childHolder.imgHead, entity.user.userId, entity.user.avatarVersion);
		// Concatenating with "" turns a null name or comment into the text "null" instead of
		// failing in setText.
		childHolder.txtName.setText("" + entity.user.name);
		childHolder.txtAppr.setText("" + entity.comment);
		String s = "";
		// For example, welfareIndex 4 with actType 1 gives "福利4分", while orgnizeIndex 5 and
		// welfareIndex 4 otherwise give "活动5分 福利4分".
		if (mApprDetail.actType == 1) {
			s = "福利" + entity.welfareIndex + "分";
		} else {
			s = "活动" + entity.orgnizeIndex + "分" + " 福利" + entity.welfareIndex + "分";
		}
		childHolder.txtScore.setText(s);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report themselves selectable, so the list can deliver clicks on individual
		// ratings.
		return true;
	}

	/**
	 * Cached views of a group row, filled once per inflated view.
	 */
	private class GroupHolder {
		public TextView txtTitle;
		public TextView txtWelfareScore;
		public TextView txtActScore;
		public TextView txtScoreCount;
		public TextView txtSignCount;
	}

	/**
	 * Cached views of a rating row: head image, name, comment text and score text.
	 */
	private class ChildHolder {
		public ImageView imgHead;
		public TextView txtName;
		public TextView txtAppr;
		public TextView txtScore;
	}

}
