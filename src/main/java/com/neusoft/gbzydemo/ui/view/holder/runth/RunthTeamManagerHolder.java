/*
 * Binds a team row on the team management screen. A row offers either a rename button or, in
 * delete mode, a checkbox whose state is written back to the ActTeamDetail. Callers are expected
 * to use the three-argument setData, which records the item and switches between the two modes. A
 * rename updates the label and the model in place and tells RunthTeamManagerActivity that
 * something changed.
 */
package com.neusoft.gbzydemo.ui.view.holder.runth;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.ActTeamDetail;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthTeamManagerActivity;
import com.neusoft.gbzydemo.ui.adapter.CommonAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

/**
 * 组队活动队伍管理-holder
 */

public class RunthTeamManagerHolder extends ViewHolder<ActTeamDetail> 
			implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    private TextView txtTeamIndex, txtTeamName, txtMemberCount;

    private Button btnRename;
    private CheckBox cbxSelected;//用于团队解散的勾选框
    
    /**
     * Assigned only by the three-argument setData; the click and checkbox listeners read it.
     */
    private ActTeamDetail mTeamDetail;
	
	public RunthTeamManagerHolder(Context context) {
		super(context);
		
	}
	
	public RunthTeamManagerHolder(Context context, CommonAdapter mAdapter) {
		super(context, mAdapter);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_runth_team_manager);
		
	}

	@Override
	protected void initViewHolder() {
		txtTeamIndex = (TextView) findViewById(R.id.txt_team_index);
		txtTeamName = (TextView) findViewById(R.id.txt_name);
		txtMemberCount = (TextView) findViewById(R.id.txt_member_count);
		btnRename = (Button) findViewById(R.id.btn_rename);
		btnRename.setOnClickListener(this);
		cbxSelected = (CheckBox) findViewById(R.id.ckx_selected);
		cbxSelected.setOnCheckedChangeListener(this);
	}

	@Override
	public void setData(int position, ActTeamDetail data) {
		txtTeamIndex.setText(data.getTeamIndex()+"");
        txtTeamName.setText(StringUtil.getText(data.getTeamName()));
        txtMemberCount.setText("( "+data.getTeamSize() + 
        		"人 )");
        // setChecked can fire onCheckedChanged, and because the overload assigns mTeamDetail
        // first, that callback writes the same value back to the current item.
        cbxSelected.setChecked(data.isSelected());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_rename) {
			onRenameAction();
		}
	}

	/**
	 * 重命名action
	 */
	private void onRenameAction(){
		RunthUtil.editTeamName(mContext, mTeamDetail.getTeamId(), mTeamDetail.getTeamName(), 
			new HttpRenameRequestListener() {
			@Override
			public void onResponse(boolean success, String newTeamName) {
				if(success){
					AppContext.showToast("团队名称修改成功");
					txtTeamName.setText(newTeamName);
					// The model is updated too, so a later rebind of this item keeps the new name.
					mTeamDetail.setTeamName(newTeamName);
					((RunthTeamManagerActivity)mContext).setIsChanged(true);
				}else{
					AppContext.showToast("修改失败");
				}
			}
		});
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		mTeamDetail.setIsSelected(isChecked);
	}

	public void setData(int position, ActTeamDetail mData,boolean isDeleteMode) {
		mTeamDetail = mData;
		setData(position,mData);
		// Delete mode shows the checkbox and hides rename, and normal mode does the reverse.
		btnRename.setVisibility(isDeleteMode?View.GONE:View.VISIBLE);
		cbxSelected.setVisibility(isDeleteMode?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Rename callback shared with RunthTeamListViewHolder through RunthUtil.editTeamName; a
	 * success arrives together with the new team name.
	 */
	public interface HttpRenameRequestListener {
		public void onResponse(boolean success,String newTeamName);
	}

	
}
