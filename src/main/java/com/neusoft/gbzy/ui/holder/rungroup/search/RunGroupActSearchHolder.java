/*
 * Binds one activity from search results. The keyword arrives with each setData call, and the name
 * is marked using RunGroupSearchHolder.markKeyword. The time line changes form depending on
 * whether the activity repeats, and getConvertView hands the bound view to the search adapter
 * through the interface.
 */
package com.neusoft.gbzy.ui.holder.rungroup.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.http.resp.rungroup.RunGroupSearchResp;
import com.neusoft.gbzy.ui.holder.rungroup.impl.IRunGroupSearchHolder;
import com.neusoft.gbzy.ui.holder.rungroup.index.AbsRunGroupHolder;
import com.neusoft.gbzy.utils.RunGroupUtil;
import com.neusoft.gbzydemo.utils.DateUtil;

/**
 * An activity found by a search: name with the keyword marked, its run group, time and place.
 */
public class RunGroupActSearchHolder extends AbsRunGroupHolder implements
		IRunGroupSearchHolder<RunGroupSearchResp.SearchResultEntity> {

	protected TextView txtName;
	protected TextView txtOriginator;
	protected TextView txtTime;
	protected TextView txtLocation;

	public RunGroupActSearchHolder(Context context) {
		super(context);
	}

	@Override
	protected void preparedHolder() {
		setHolderView(R.layout.view_listitem_rungroup_act_search);
	}

	@Override
	protected void initViewHolder() {
		txtName = (TextView) findViewById(R.id.txt_name);
		txtOriginator = (TextView) findViewById(R.id.txt_originator);
		txtTime = (TextView) findViewById(R.id.txt_time);
		txtLocation = (TextView) findViewById(R.id.txt_location);
	}

	@Override
	public void setData(RunGroupSearchResp.SearchResultEntity data, int position, String keyword) {
		// markKeyword is package-private in RunGroupSearchHolder and can be called here because
		// both holders share a package.
		txtName.setText(RunGroupSearchHolder.markKeyword(mContext, data.name, keyword));
		// With no club the label still shows, followed by an empty name.
		txtOriginator.setText("发起人:" + (data.club != null ? data.club.name : ""));
		// "0" or no repeat days is a single activity with its full date.
		if (data.repeatDay == null || data.repeatDay.equals("0")) {
			txtTime.setText("时间：" + DateUtil.formatDate(data.startTime, "yyyy/MM/dd HH:mm"));
		} else {
			// A repeating activity shows RunGroupUtil's text for its days plus the start time
			// only, with no date.
			txtTime.setText("时间：" + RunGroupUtil.getActRepeatDay(data.repeatDay) + " "
					+ DateUtil.formatDate(data.startTime, "HH:mm"));
		}
		// A null place shows only the label.
		txtLocation.setText("集合地点：" + (data.tarLocation == null ? "" : data.tarLocation));
	}

	@Override
	public View getConvertView() {
		// Lets callers of the search holder interface reach the view the base holder built.
		return getConverView();
	}
}
