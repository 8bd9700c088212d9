/*
 * Displays one ranking summary, the rank with its period label, distance, total time, run count
 * and pace, in an inflated layout. setData takes a RunRanksResp, formats each field and routes it
 * to the matching setter, which adds the label text around it.
 */
package com.neusoft.gbzydemo.ui.view.run.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.entity.json.rank.RunRanksResp;
import com.neusoft.gbzydemo.utils.run.RunDataFormatUtil;

import java.text.DecimalFormat;

public class RunHistoryRankView extends LinearLayout {

	private TextView txtNo;
	private TextView txtLength;
	private TextView txtTime;
	private TextView txtTimes;
	private TextView txtPace;
	
	public RunHistoryRankView(Context context) {
		super(context);
		initRunInfoView(context);
	}
	
	public RunHistoryRankView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initRunInfoView(context);
	}
	
	public RunHistoryRankView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}


	private void initRunInfoView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_run_history_rank, this);
		txtNo = (TextView) view.findViewById(R.id.txt_history_title);
		txtLength = (TextView) view.findViewById(R.id.txt_history_length);
		txtTime = (TextView) view.findViewById(R.id.txt_runhistory_totaltime);
		txtTimes = (TextView) view.findViewById(R.id.txt_history_runtimes);
		txtPace = (TextView) view.findViewById(R.id.txt_history_pace);
		
	}
	
	/**
	 * 设置排名
	 * @param no : 名次
	 * @param type : 1:周, 2:月, 3:年
	 */
	public void setNo(String no,int type){
		String noStr = "";
		// Any type other than 1, 2 or 3 leaves the prefix empty, so only the bare rank number is
		// shown.
		switch (type) {
		case 1:
			noStr = "周  NO.";
			break;
		case 2:
			noStr = "月  NO.";
			break;
		case 3:
			noStr = "年  NO.";
			break;

		default:
			break;
		}
		txtNo.setText(noStr+no);
	}
	
	public void setLength(String length){
		txtLength.setText(length);
	}
	
	public void setTime(String time){
		txtTime.setText("时长  "+time);
	}
	
	public void setPace(String pace){
		txtPace.setText("配速  "+pace);
	}
	
	public void setTimes(String times){
		txtTimes.setText("共跑了"+times+"次");
	}
	
	public void setData(RunRanksResp t){
		DecimalFormat df = new DecimalFormat("0.0");
		// Mileage is divided by 1000 and shown with one decimal, so 12345 becomes "12.3"; pace is
		// derived from the same time and mileage values.
		setLength(df.format(t.getMileage()/1000.0));
		setTime(RunDataFormatUtil.getTimeFormater(t.getTime()));
		setPace(RunDataFormatUtil.getPace(t.getTime(), t.getMileage()));
		setTimes(String.valueOf(t.getRunCount()));
		setNo(String.valueOf(t.getRank()), t.getType());
	}
}
