/*
 * A list row for a cached daily step record, showing its date, step count, total time and
 * calories. Tapping upload shows a blocking dialog and sends the record's raw bytes with its date.
 * On status 0 it marks the record backed up, posts a step track entry, saves the record and
 * refreshes the owning activity. The bound DayRecord is kept in a field so the click handler
 * uploads the record this row last showed.
 */
package com.neusoft.gbzydemo.ui.view.holder.run;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.neusoft.app.ui.loading.LoadDataDialog;
import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.db.dao.DayRecord;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.request.track.TrackCreateRequest;
import com.neusoft.gbzydemo.entity.run.RunCacheEntity;
import com.neusoft.gbzydemo.http.ex.HttpRunApi;
import com.neusoft.gbzydemo.http.ex.HttpTrackApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.run.RunCacheActivity;
import com.neusoft.gbzydemo.ui.view.holder.ViewHolder;
import com.neusoft.gbzydemo.ui.view.holder.track.AbsTrackListViewHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;
import com.neusoft.gbzydemo.utils.run.LatlngUtil;

import java.io.ByteArrayInputStream;

public class RunDayChachHolder extends ViewHolder<RunCacheEntity> implements View.OnClickListener {

	private TextView txtTime;
	private TextView txtUpload;

	private TextView txtStep;
	private TextView txtDuration;
	private TextView txtCalorie;
	private View vLine;

	/**
	 * Replaced on every bind and may stay null if the entity has no day record, in which case the
	 * upload click does nothing.
	 */
	private DayRecord mDayRecord;

	public RunDayChachHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_cacheday_upload);

	}

	@Override
	protected void initViewHolder() {
		txtTime = (TextView) findViewById(R.id.txt_time);
		txtUpload = (TextView) findViewById(R.id.txt_upload);
		txtUpload.setOnClickListener(this);

		txtStep = (TextView) findViewById(R.id.txt_step);
		txtDuration = (TextView) findViewById(R.id.txt_duration);
		txtCalorie = (TextView) findViewById(R.id.txt_calorie);

	}

	@Override
	public void setData(int position, RunCacheEntity data) {
		mDayRecord = data.getDayRecord();
		if (mDayRecord != null) {

			txtTime.setText(DateUtil.formatDate(mDayRecord.getDate(), 7));
			txtStep.setText(String.valueOf(mDayRecord.getStep()));
			txtDuration.setText(TimeUtil.timeFormate(mDayRecord.getTotalTime()));
			txtCalorie.setText(String.valueOf(mDayRecord.getCaloris()));

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_upload:
			if (mDayRecord != null) {
				uploadRouteInfo();
			}
			break;

		default:
			break;
		}
	}

	protected void uploadRouteInfo() {
		loadDataDialog = new LoadDataDialog(mContext);
		loadDataDialog.setCancelable(false);
		loadDataDialog.show();

		// The stored byte array is wrapped in a stream for the request body, and the date
		// identifies the day on the server.
		HttpRunApi.getInstance(mContext).uploadDayRecord(mDayRecord.getDate(), new ByteArrayInputStream(mDayRecord.getData()), new HttpResponeListener<CommonResp>() {

			@Override
			public void responeData(CommonResp t) {
				if (t != null && t.getStatus() == 0) {
					// The flag is set before the DAO update so that the saved row records it. The
					// track entry is sent in between using the same record.
					mDayRecord.setIsBackUp(1);
					uploadDayRecordTrace(mDayRecord);
					AppContext.getDaoSession().getDayRecordDao().updateDay(mDayRecord);
					AppContext.showLongToast("上传成功");
					((RunCacheActivity) mContext).refresh();
				} else {
					AppContext.showLongToast("上传失败");
				}
				// Dismissed after both outcomes, so the dialog made non-cancelable above always
				// has a way to close.
				loadDataDialog.dismiss();
			}
		});

	}

	protected LoadDataDialog loadDataDialog;

	/**
	 * Builds a system step track entry for the day at the current lat/lng from LatlngUtil and
	 * timed at the record's date. It is posted with a null listener, so its result is not
	 * observed.
	 */
	public void uploadDayRecordTrace(DayRecord de) {
		TrackCreateRequest request = new TrackCreateRequest();
		request.setUserId(AppContext.getInstance().getUserId_2());
		request.setOperateType(0);
		request.setTraceType(AbsTrackListViewHolder.TYPE_TRACK_RECORD_SYSTEM_STEP);
		request.setLat(LatlngUtil.getLat());
		request.setLng(LatlngUtil.getLng());
		request.setTag(0);
		request.setTime(de.getDate());
		// Content is a comma-joined triple of steps, total time and calories. Example: 8000 steps,
		// time 3600 and calories 250 give "8000,3600,250".
		request.setContent(de.getStep() + "," + de.getTotalTime() + "," + de.getCaloris());
		new HttpTrackApi(mContext).createTrack(request, null);

	}

}
