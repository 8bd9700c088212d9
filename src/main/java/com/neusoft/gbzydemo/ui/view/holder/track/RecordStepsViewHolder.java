/*
 * Binds a step-record track entry to a list row. setData splits the entry's comma-separated
 * content into steps, duration and calorie, fills the row, and keeps the split array so the share
 * action can reuse it. onShare depends on setData having run first, since it reads that array and
 * the inherited trackEntity.
 */
package com.neusoft.gbzydemo.ui.view.holder.track;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.TrackEntity;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.ui.activity.run.ShareDayActivity;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;

public class RecordStepsViewHolder extends AbsTrackListViewHolder{

	private TextView txtStep;
	private TextView txtDuration;
	private TextView txtCalorie;
	/**
	 * Filled by setData and read by onShare; it is null until setData runs.
	 */
	String[] mRecordStepInfo;

	public RecordStepsViewHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_track_record_steps);
	}
	
	@Override
	protected void initViewHolder() {
		super.initViewHolder();
		txtStep = (TextView) findViewById(R.id.txt_steps);
		txtDuration = (TextView) findViewById(R.id.txt_duration);
		txtCalorie = (TextView) findViewById(R.id.txt_calorie);
	}

	@Override
	public void setData(int position, TrackEntity data) {
		super.setData(position, data);
		String content = data.getContent();
		txtDate.setText(DateUtil.formatDate(data.getTime(), 7));
		// content holds "steps,duration,calorie"
		mRecordStepInfo = content.split(",");
		txtStep.setText(""+ mRecordStepInfo[0]);
		txtDuration.setText(TimeUtil.timeFormate(Long.parseLong(mRecordStepInfo[1])));
		txtCalorie.setText(mRecordStepInfo[2]);
	}

	@Override
	protected void setTypeIcon() {
		imgType.setImageResource(R.drawable.icon_track_item_type_walk);
	}

	@Override
	protected void onShare() {
		// Passes steps and calorie as the raw strings from content, plus the entry time under
		// "RST", to ShareDayActivity.
		Bundle bundle = new Bundle();
		bundle.putString("calorie", mRecordStepInfo[2]);
		bundle.putString("steps",mRecordStepInfo[0]);
		bundle.putLong("RST", trackEntity.getTime());
		((BaseActivity) mContext).startActivity(mContext,ShareDayActivity.class, bundle);
	}

	
}
