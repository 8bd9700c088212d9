/*
 * Binds one home-screen tip row for a running activity. setData writes the name and time range,
 * then branches on the activity type to one of three renderers: personal, team, or the combined C3
 * layout. Each renderer asks getActStatus for a not-started, running or finished state, taken from
 * the entity's status and the current time, and sets visibility, texts and progress bars to match.
 * The bound entity is kept in mHomeActTip so the status helper and the delete handler read the
 * same item. Tapping the delete icon asks for confirmation, calls the delete API and, when the
 * response arrives, removes the item from the adapter by its id.
 */
package com.neusoft.gbzydemo.ui.view.holder.runth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.home.HomeActTip;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.adapter.runtogether.HomeRunthTipAdapter;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.DecimalUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.runth.RunthUtil;

public class HomeRunthTipsHolder extends ViewHolder<HomeActTip> implements View.OnClickListener {

	private TextView txtName;
	private TextView txtTime;
	private ImageView imgDelete;
	
	private LinearLayout linTeamInfo;//整个团体部分
	private LinearLayout linUserInfo;//整个用户部分
	private TextView txtTeamStatus;
	private TextView txtUserStatus;
	private TextView txtTeamUnStart;
	private TextView txtUserUnStart;
	private LinearLayout linTeamMile;//里程部分
	private LinearLayout linUserMile;//里程部分
	private TextView txtTeamCurrMile;
	private TextView txtTeamCurrRank;
	private TextView txtUserCurrMile;
	private TextView txtUserCurrRank;
	private TextView txtTeamTargetName;
	private TextView txtTeamTargetMile;
	private TextView txtTeamTotalMile;
	private TextView txtUserTargetName;
	private TextView txtUserTargetMile;
	private ProgressBar probTeam;
	private ProgressBar probUser;
	private TextView txtUserTotalMile;
	private TextView txtC3UserComplete;
	private TextView txtC3TeamComplete;

	/**
	 * Item from the latest setData; getActStatus and the delete confirmation read this field, so
	 * setData must run before either of them.
	 */
	private HomeActTip mHomeActTip;
	/**
	 * Adapter holding the list rows; the delete response removes the item from it by activity id.
	 */
	private HomeRunthTipAdapter mAdapter;
	public HomeRunthTipsHolder(Context mContext,HomeRunthTipAdapter adapter) {
		super(mContext);
		mAdapter = adapter;
	}
	
	@Override
	protected void preparedHolder() {
		// Layout whose view ids initViewHolder looks up; the two must stay in step.
		setHolderView(R.layout.view_listitem_home_runth_tips);
	}
	
	@Override
	protected void initViewHolder() {
		txtName = (TextView)findViewById(R.id.txt_name);
		txtTime = (TextView)findViewById(R.id.txt_time);
		imgDelete = (ImageView)findViewById(R.id.img_delete);
		
		txtTeamCurrMile = (TextView)findViewById(R.id.txt_team_curr_mile);
		txtTeamCurrRank = (TextView)findViewById(R.id.txt_team_curr_rank);
		txtTeamTotalMile = (TextView)findViewById(R.id.txt_team_total_mile);
		txtTeamTargetMile = (TextView)findViewById(R.id.txt_team_target_mile);
		probTeam = (ProgressBar)findViewById(R.id.prob_team);
		
		txtUserCurrMile = (TextView)findViewById(R.id.txt_user_curr_mile);
		txtUserCurrRank = (TextView)findViewById(R.id.txt_user_curr_rank);
		probUser = (ProgressBar)findViewById(R.id.prob_user);
		txtUserTotalMile = (TextView)findViewById(R.id.txt_user_total_mile);
		txtUserTargetMile = (TextView)findViewById(R.id.txt_user_target_mile);
		
		txtTeamUnStart = (TextView)findViewById(R.id.txt_team_unstart);
		txtUserUnStart = (TextView)findViewById(R.id.txt_user_unstart);
		
		linTeamMile = (LinearLayout)findViewById(R.id.lin_team_mile);
		linUserMile = (LinearLayout)findViewById(R.id.lin_user_mile);
		linTeamInfo = (LinearLayout)findViewById(R.id.lin_team_info);
		linUserInfo = (LinearLayout)findViewById(R.id.lin_user_info);
		
		txtTeamStatus = (TextView)findViewById(R.id.txt_team_status);
		txtUserStatus = (TextView)findViewById(R.id.txt_user_status);
		txtC3UserComplete = (TextView)findViewById(R.id.txt_c3_user_complete);
		txtC3TeamComplete = (TextView)findViewById(R.id.txt_c3_team_complete);
		
		txtUserTargetName = (TextView)findViewById(R.id.txt_user_target_name);
		txtTeamTargetName = (TextView)findViewById(R.id.txt_team_target_name);
		
		// Only the delete icon is wired to this holder's onClick, so onClick treats every click as
		// a delete request.
		imgDelete.setOnClickListener(this);
	}

	@Override
	public void setData(int position, HomeActTip data) {
		// Stored first because the renderers and getActStatus read the field, not the parameter.
		mHomeActTip = data;
		txtName.setText(StringUtil.getText(data.getActName()));
		String time ;
		// Repeating activities (isRepeat == 1) get a label that also takes repeatDay into account;
		// all others show a plain start-to-end range.
		if(data.isRepeat == 1){
			time = RunthUtil.getActTipRepeatTime(data.getStartTime(), data.getEndTime(), mHomeActTip.repeatDay);
		}else{
			time = RunthUtil.getHomeActiTime(data.getStartTime(), data.getEndTime());
		}
		txtTime.setText("( " + time + " )");
		//区分约跑
		if(data.getActType() == 0){//个人
			// Only types 0, 1 and 2 are handled; any other value updates the name and time only
			// and leaves both sections as a previous bind set them.
			setUserActTips();
		}else if(data.getActType() == 1){//团体
			setTeamActTips();
		}else if (data.getActType() == 2){//C3挑战赛
			setC3ActTips();
		}
		
	}

	/**
	 * C3约跑主页界面
	 */
	private void setC3ActTips(){
		// Both sections are shown, and while running both progress bars are measured against the
		// same targetMileOfAct.
		linUserInfo.setVisibility(View.VISIBLE);
		linTeamInfo.setVisibility(View.VISIBLE);
		txtUserTargetName.setText("训练目标");
		txtTeamTargetName.setText("训练目标");
		if(getActStatus() == 0){//未开始
			txtTeamUnStart.setVisibility(View.VISIBLE);
			linTeamMile.setVisibility(View.GONE);
			txtUserUnStart.setVisibility(View.VISIBLE);
			linUserMile.setVisibility(View.GONE);
			imgDelete.setVisibility(View.GONE);
		}else if(getActStatus() == 1){
			// In C3 the delete icon stays hidden for the whole running phase, whereas team and
			// personal rows show it once the target is met.
			imgDelete.setVisibility(View.GONE);
			txtTeamUnStart.setVisibility(View.GONE);
			txtUserUnStart.setVisibility(View.GONE);
			linUserMile.setVisibility(View.VISIBLE);
			linTeamMile.setVisibility(View.VISIBLE);
			txtTeamCurrMile.setTextSize(24f);
			// Today's team distance is shown as the raw quotient, e.g. 2500 becomes "2.5", while
			// the user value below goes through format2decimal.
			txtTeamCurrMile.setText(""+(mHomeActTip.nowLengthOfTeam/1000.0));
			txtTeamStatus.setText("团队今日里程(KM)");
			int progress;
			// A zero target forces 0% so the division is never attempted.
			if(mHomeActTip.targetMileOfAct == 0){
				progress = 0;
			}else{
				// Accumulated team distance over the activity target, scaled to a percentage and
				// truncated by the int cast.
				progress = (int)((mHomeActTip.sumLengthOfTeam/mHomeActTip.targetMileOfAct)*100);
			}
			probTeam.setProgress(progress);
			txtTeamTargetMile.setText(DecimalUtil.format2decimal(mHomeActTip.targetMileOfAct/1000.0));
			txtTeamTotalMile.setText(DecimalUtil.format2decimal(mHomeActTip.sumLengthOfTeam/1000.0));

			// At 100% or more the team badge appears and the status line is replaced by the team
			// finish time in yyyy.MM.dd HH:mm form.
			if(progress >= 100){
				txtC3TeamComplete.setVisibility(View.VISIBLE);
				txtTeamStatus.setText(DateUtil.formatDate(mHomeActTip.finishTimeOfTeam, "yyyy.MM.dd HH:mm"));
			}else{
				txtC3TeamComplete.setVisibility(View.GONE);
			}

			txtUserCurrMile.setTextSize(24f);
			txtUserCurrMile.setText(DecimalUtil.format2decimal(mHomeActTip.nowLengthOfUser/1000.0));
			txtUserStatus.setText("个人今日里程(KM)");
			// The progress variable is reused for the user's share of the same activity target.
			if(mHomeActTip.targetMileOfAct == 0){
				progress = 0;
			}else{
				progress = (int)((mHomeActTip.sumLengthOfUser/mHomeActTip.targetMileOfAct)*100);
			}
			probUser.setProgress(progress);
			txtUserTargetMile.setText(DecimalUtil.format2decimal(mHomeActTip.targetMileOfAct/1000.0));
			txtUserTotalMile.setText(DecimalUtil.format2decimal(mHomeActTip.sumLengthOfUser/1000.0));

			if(progress >= 100){
				txtC3UserComplete.setVisibility(View.VISIBLE);
				// For the user, the finish time goes into the completion badge itself rather than
				// into the status line.
				txtC3UserComplete.setText(DateUtil.formatDate(mHomeActTip.finishTimeOfUser, "yyyy.MM.dd HH:mm"));
			}else{
				txtC3UserComplete.setVisibility(View.GONE);
			}
			
		}else if(getActStatus() == 2){//已经结束
			// Only after the end can a C3 row be deleted; the badges are hidden and each mileage
			// line becomes a pass/fail word at the smaller 16sp size.
			imgDelete.setVisibility(View.VISIBLE);
			txtTeamUnStart.setVisibility(View.GONE);
			linTeamMile.setVisibility(View.VISIBLE);
			txtUserUnStart.setVisibility(View.GONE);
			linUserMile.setVisibility(View.VISIBLE);
			txtC3TeamComplete.setVisibility(View.GONE);
			txtC3UserComplete.setVisibility(View.GONE);
			
			// The end verdict compares against targetMileOfTeam and targetMileOfUser, not the
			// targetMileOfAct used for progress while running.
			if(mHomeActTip.sumLengthOfTeam < mHomeActTip.targetMileOfTeam){
				txtTeamCurrMile.setText("团队未达标");
			}else{
				txtTeamCurrMile.setText("已达标");
			}
			txtTeamStatus.setText("约跑已结束");
			txtTeamCurrMile.setTextSize(16f);
			
			if(mHomeActTip.sumLengthOfUser < mHomeActTip.targetMileOfUser){
				txtUserCurrMile.setText("个人未达标");
			}else{
				txtUserCurrMile.setText("已达标");
			}
			txtUserStatus.setText("约跑已结束");
			txtUserCurrMile.setTextSize(16f);
			
		}
	}
	
	/**
	 * 获取团队约跑任务界面
	 */
	private void setTeamActTips(){
		// Hides the personal section and both C3 badges, so a holder last bound to another type
		// shows only the team section.
		linUserInfo.setVisibility(View.GONE);
		linTeamInfo.setVisibility(View.VISIBLE);
		txtTeamTargetName.setText("目标");
		txtC3UserComplete.setVisibility(View.GONE);
		txtC3TeamComplete.setVisibility(View.GONE);
		int progress;
		// Target and total are written here and again after the status block, so they are set
		// whatever status applies.
		txtTeamTargetMile.setText(DecimalUtil.format2decimal(mHomeActTip.targetMileOfAct/1000.0));
		txtTeamTotalMile.setText(DecimalUtil.format2decimal(mHomeActTip.sumLengthOfTeam/1000.0));
		//判断任务的状态
		if(getActStatus() == 0){//未开始 
			txtTeamUnStart.setVisibility(View.VISIBLE);
			linTeamMile.setVisibility(View.GONE);
			imgDelete.setVisibility(View.GONE);
		}else if(getActStatus() == 1){//进行中
			txtTeamUnStart.setVisibility(View.GONE);
			linTeamMile.setVisibility(View.VISIBLE);
			// Rank is only refreshed in the running state.
			txtTeamCurrRank.setText(""+mHomeActTip.rankOfTeam);
			if(mHomeActTip.sumLengthOfTeam < mHomeActTip.targetMileOfTeam){//团队里程未达到团队目标里程，显示团队今日里程
				imgDelete.setVisibility(View.GONE);
				// Each branch sets its own text size (24sp for a number, 16sp for a status word),
				// so a reused view does not keep the previous size.
				txtTeamCurrMile.setTextSize(24f);
				txtTeamCurrMile.setText(DecimalUtil.format2decimal(mHomeActTip.nowLengthOfTeam/1000.0));
				txtTeamStatus.setText("团队今日里程(KM)");
			}else{//达到了团队目标里程
				imgDelete.setVisibility(View.VISIBLE);
				txtTeamCurrMile.setTextSize(16f);
				txtTeamCurrMile.setText("已达标");
				txtTeamStatus.setText(DateUtil.formatDate(mHomeActTip.finishTimeOfTeam, "yyyy.MM.dd HH:mm"));
			}
		}else if(getActStatus() == 2) {//约跑已经结束
			txtTeamUnStart.setVisibility(View.GONE);
			linTeamMile.setVisibility(View.VISIBLE);
			imgDelete.setVisibility(View.VISIBLE);
			if(mHomeActTip.sumLengthOfTeam < mHomeActTip.targetMileOfTeam){
				txtTeamCurrMile.setText("团队未达标");
			}else{
				txtTeamCurrMile.setText("已达标");
			}
			txtTeamStatus.setText("约跑已结束");
			txtTeamCurrMile.setTextSize(16f);
		}
		
		// Same percentage as in the C3 branch; a zero target yields 0 instead of dividing.
		if(mHomeActTip.targetMileOfAct == 0){
			progress = 0;
		}else{
			progress = (int)((mHomeActTip.sumLengthOfTeam/mHomeActTip.targetMileOfAct)*100);
		}
		
		probTeam.setProgress(progress);
		txtTeamTargetMile.setText(DecimalUtil.format2decimal(mHomeActTip.targetMileOfAct/1000.0));
		txtTeamTotalMile.setText(DecimalUtil.format2decimal(mHomeActTip.sumLengthOfTeam/1000.0));
	}
	
	/**
	 * 个人约跑任务界面
	 */
	private void setUserActTips(){
		// Shows only the personal section and clears both C3 badges, mirroring the team renderer.
		linUserInfo.setVisibility(View.VISIBLE);
		linTeamInfo.setVisibility(View.GONE);
		txtUserTargetName.setText("目标");
		txtC3UserComplete.setVisibility(View.GONE);
		txtC3TeamComplete.setVisibility(View.GONE);
		//判断任务的状态
		if(getActStatus() == 0){//未开始 
			txtUserUnStart.setVisibility(View.VISIBLE);
			linUserMile.setVisibility(View.GONE);
			imgDelete.setVisibility(View.GONE);
		}else if(getActStatus() == 1){//进行中
			txtUserUnStart.setVisibility(View.GONE);
			linUserMile.setVisibility(View.VISIBLE);
			// Rank is only refreshed while running.
			txtUserCurrRank.setText(""+mHomeActTip.rankOfUser);
			// Set to 24sp first; the target-met branch lowers it to 16sp for the word "已达标".
			txtUserCurrMile.setTextSize(24f);
			if(mHomeActTip.sumLengthOfUser < mHomeActTip.targetMileOfUser){//里程小于单人目标里程
				txtUserCurrMile.setText(DecimalUtil.format2decimal(mHomeActTip.nowLengthOfUser/1000.0));
				txtUserStatus.setText("个人今日里程(KM)");
				imgDelete.setVisibility(View.GONE);
			}else{
				// Once the personal target is met, the row may be deleted even though the activity
				// is still running.
				imgDelete.setVisibility(View.VISIBLE);
				txtUserCurrMile.setText("已达标");
				txtUserCurrMile.setTextSize(16f);
				txtUserStatus.setText(DateUtil.formatDate(mHomeActTip.finishTimeOfUser, "yyyy.MM.dd HH:mm"));
			}
		}else if(getActStatus() == 2){//约跑已结束
			txtUserUnStart.setVisibility(View.GONE);
			linUserMile.setVisibility(View.VISIBLE);
			imgDelete.setVisibility(View.VISIBLE);
			if(mHomeActTip.sumLengthOfUser < mHomeActTip.targetMileOfUser){
				txtUserCurrMile.setText("个人未达标");
			}else{
				txtUserCurrMile.setText("已达标");
			}
			txtUserStatus.setText("约跑已结束");
			txtUserCurrMile.setTextSize(16f);
		}
		//设置里程进度
		int progress;
		// Personal progress is the user's accumulated distance over the activity target, with 0
		// when the target is 0.
		if(mHomeActTip.targetMileOfAct == 0){
			progress = 0;
		}else{
			progress = (int)((mHomeActTip.sumLengthOfUser/mHomeActTip.targetMileOfAct)*100);
		}
		probUser.setProgress(progress);
		txtUserTargetMile.setText(DecimalUtil.format2decimal(mHomeActTip.targetMileOfAct/1000.0));
		txtUserTotalMile.setText(DecimalUtil.format2decimal(mHomeActTip.sumLengthOfUser/1000.0));
	}
	
	/**
	 * 获取约跑任务的状态
	 * 0:未开始 1:进行中 2:已结束
	 */
	private int getActStatus(){
		// A zero entity status means not finished. The current time is taken in seconds, so
		// startTime is compared as epoch seconds: with startTime 5000, 4999 s gives 0 and 5000 s
		// gives 1. Any nonzero entity status gives 2.
		if(mHomeActTip.getActStatus() == 0){
			//未结束，按开始时间区分
			long time = (System.currentTimeMillis())/1000;
			if(time < mHomeActTip.getStartTime()){
				return 0;
			}else{
				return 1;
			}
		}else{
			return 2;
		}
	}

	@Override
	public void onClick(View v) {
		// Builds a confirmation dialog with the app's alert_dialog style.
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.alert_dialog);
		alertDialog.setMessage("您确定删除该约跑信息？");
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The id is read at confirmation time and held in a final local, so the removal
				// targets that activity even if the holder is rebound before the response arrives.
				final long actId = mHomeActTip.getActId();
				HttpActivityApi.getInstance(mContext).delTagertActivityTip(actId, new HttpResponeListener<CommonResp>() {

					@Override
					public void responeData(CommonResp response) {
						// Removes the item by id without inspecting the response body.
						mAdapter.remove(actId);
					}
				});
			}
		});
		alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.create().dismiss();
			}
		});
		alertDialog.create().show();

	}
	
	

}
