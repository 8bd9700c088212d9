/*
 * Shows today's step count, distance, calories, active time and friend ranks. prepareCreate starts
 * the step service, onResume binds to it and onDestroy unbinds. Once connected, the fragment
 * registers a callback that writes each new step count into the view. getUserData first fills
 * distance, calories and time from the local record database, then asks the server for today's
 * data and ranks.
 */
package com.neusoft.gbzydemo.ui.fragment.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.UserTodayInforResponse;
import com.neusoft.gbzydemo.http.ex.HttpLoginApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.service.RecordStepService;
import com.neusoft.gbzydemo.ui.fragment.BaseFragment;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.util.Map;

/**
 * 
 * @Title:TodayFragment
 * @Description: 今日跑步条件及好友排行
 */
public class TodayFragment extends BaseFragment {
	private TextView txtStepCount;
	private TextView txtCalorie;
	private TextView txtLengthRank;
	private TextView txtStepRank;
	private TextView txtTime;
	private TextView txtLength;
	RecordStepService stepService;

	@Override
	protected void prepareCreate(Bundle savedInstanceState) {
		setFragmentContentView(R.layout.fragment_today);
		// Starting the service, not just binding to it, keeps it running after unbindService,
		// since a started service stays until it is stopped.
		startStepService();
	}

	@Override
	protected void initView() {
		txtStepCount = (TextView) findViewById(R.id.txt_today_stepcount);
		txtCalorie = (TextView) findViewById(R.id.txt_calorie);
		txtLengthRank = (TextView) findViewById(R.id.txt_length_rank);
		txtStepRank = (TextView) findViewById(R.id.txt_step_rank);
		txtTime = (TextView) findViewById(R.id.txt_run_time);
		txtLength = (TextView) findViewById(R.id.txt_length);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	public void onResume() {
		super.onResume();
		bindStepService();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbindStepService();
	}

	ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
			stepService = null;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			stepService = ((RecordStepService.StepBinder) service).getService();
			// The callback is handed to the service only after the connection is up; before that,
			// no step updates reach this fragment.
			stepService.registerCallback(mCallback);
		}
	};
	RecordStepService.ICallback mCallback = new RecordStepService.ICallback() {
		// Runs when the service calls it; each call overwrites the step text with the new total.
		public void updateStep(int step) {
			txtStepCount.setText(String.valueOf(step));
		}
	};

	private void startStepService() {
		getActivity().startService(
				new Intent(getActivity(), RecordStepService.class));
	}

	/**
	 * bind service
	 */
	private void bindStepService() {
		getActivity().bindService(
				new Intent(getActivity(), RecordStepService.class), mConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * unbind service
	 */
	private void unbindStepService() {
		try {
			// unbindService throws IllegalArgumentException when the connection is not bound, e.g.
			// if onResume never ran; the catch only prints it.
			getActivity().unbindService(mConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getTodayActTime(long time) {
		StringBuilder sb = new StringBuilder();
		// Takes seconds and shows hours only when nonzero: 3725 gives 1h2m, 45 gives 0m.
		if (time / 3600 > 0) {
			sb.append(time / 3600).append("h");
		}
		sb.append(time / 60 % 60).append("m");
		return sb.toString();
	}
	
	public void getUserData() {
    	// Local totals are shown at once, before the server answers.
    	final Map<String, Integer> map = AppContext.getDaoSession().getRecordDao().queryTodayAllInfo();
    	
        txtLength.setText(RunDataFormatUtil.getLengthFormate(map.get("length")));
        txtCalorie.setText(String.valueOf(map.get("caloris"))+"千卡");
        txtTime.setText(getTodayActTime(map.get("time")));
    	
		HttpLoginApi
				.getInstance(getActivity())
				.getUserNowDayInfor(
						DateUtil.formatDateByMillis(System.currentTimeMillis()),
						false, new HttpResponeListener<UserTodayInforResponse>() {
							@Override
							public void responeData(UserTodayInforResponse entity) {
								if (null != entity) {
									// Server distance, calories and time replace the local ones
									// only when the local active time is 0; the two ranks are
									// always taken from the server.
									if (map.get("time") == 0) {
										txtLength.setText(RunDataFormatUtil
												.getLengthFormate(entity.getMileage()));
										txtCalorie.setText(String.valueOf(entity.getCalorie())+"千卡");
										txtTime.setText(getTodayActTime(entity.getActTime()));
									}
									
									txtLengthRank.setText(String.valueOf(entity
											.getmRank()));
									txtStepRank.setText(String.valueOf(entity
											.getsRank()));
								}
							}
						});
	}
}
