/*
 * Builds a week-by-week sign-in table for a repeat activity. It fetches per-day sign counts from
 * the activity's start date up to today. toSpecificFormat then lays out a continuous run of days,
 * fills each day from the server list or with -1 when there is no entry, and groups the days into
 * seven-day rows with per-day counts, statuses and a week total. Rows are added newest week first.
 * When not even one full week fits, the list is hidden and the no-data text is shown.
 */
package com.neusoft.gbzy.ui.activity.rungroup.act.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RepeatActSignCountEntity;
import com.neusoft.gbzy.entity.rungroup.RepeatActSignCountEntity.RepeatSignCount;
import com.neusoft.gbzy.ui.adapter.rungroup.RepeatActSignCountAdapter;
import com.neusoft.gbzy.ui.holder.rungroup.RepeatActSignCountHolder;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.BaseActivity;
import com.neusoft.gbzydemo.utils.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RepeatActSignCountActivity extends BaseActivity {
	private long activityId;// 活动id
	/**
	 * Formatted the same way as System.currentTimeMillis() / 1000, so it is held in seconds.
	 */
	private long startTime;// 活动开始时间
	private int role;// 角色
	private ListView lvActCount;// 周统计列表
	private TextView txtNoData;// 无数据
	private RepeatActSignCountAdapter myAdapter;

	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_repeatact_signcount);
	}

	@Override
	protected void initView() {
		lvActCount = (ListView) findViewById(R.id.lv_act_count);
		txtNoData = (TextView) findViewById(R.id.no_data);

	}

	@Override
	protected void initData(Bundle savedInstance) {
		initTitle("统计签到");

		myAdapter = new RepeatActSignCountAdapter(mContext, RepeatActSignCountHolder.class);
		lvActCount.setAdapter(myAdapter);

		// Without extras, no request is made and the list stays empty.
		if (getIntent().getExtras() != null) {
			activityId = getIntent().getExtras().getLong("act_id");
			role = getIntent().getExtras().getInt("role");
			startTime = getIntent().getExtras().getLong("startTime");
			myAdapter.setRole(role);
			myAdapter.setActivityId(activityId);
			requestData();
		}

	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// Requests the days from the start date to today, both formatted as yyyyMMdd.
		new HttpRunGroupApi(mContext).getActDaySignList(activityId,
				DateUtil.formatDate(startTime, "yyyyMMdd"),
				DateUtil.formatDate(System.currentTimeMillis() / 1000, "yyyyMMdd"), true,
				new HttpResponeListener<RepeatActSignCountEntity>() {

					@Override
					public void responeData(RepeatActSignCountEntity t) {
						// A null or non-zero-status response leaves the list empty and does not
						// show the no-data text.
						if (t != null && t.getStatus() == 0) {
							toSpecificFormat(t);
						}
					}
				});
	}

	/**
	 * 网络数据转换成指定格式
	 * 
	 * @param t
	 */
	private void toSpecificFormat(RepeatActSignCountEntity t) {
		// The start is element 0 of getMonAndSunByDate for the start date. The grouping below
		// treats index startIndex as Monday, so this date must be the first day of a week.
		String preDateStr = DateUtil.getMonAndSunByDate(DateUtil.formatDate(startTime, "yyyyMMdd"))[0];
		String nextDateStr = DateUtil.formatDate(System.currentTimeMillis() / 1000, "yyyyMMdd");
		// When getWeekDay does not return 7 for today, the end date is replaced by element 1 of
		// the range built from formatPreWeekOrNextWeek(0, today).
		if (DateUtil.getWeekDay(System.currentTimeMillis() / 1000) != 7) {
			String[] lastWeek = DateUtil.formatPreWeekOrNextWeek(0, nextDateStr);
			nextDateStr = DateUtil.getMonAndSunByDate(lastWeek[0])[1];
		}
		int numWeek = 0;
		int numDay = 0;
		try {
			numDay = DateUtil.getDaySpace(DateUtil.stringToLong(preDateStr, "yyyyMMdd"),
					DateUtil.stringToLong(nextDateStr, "yyyyMMdd"));
			// The span counts numDay + 1 days, and only whole weeks are kept. A span of 20 gives
			// 21 days, which is 3 weeks. A span of 19 gives 20 days, which is 2 weeks, and the
			// last 6 days get no row.
			numWeek = (numDay + 1) / 7;
		} catch (ParseException e) {
			// On a parse failure both values stay 0, so the no-data view is shown.
			e.printStackTrace();
		}

		if (numWeek < 1) {
			lvActCount.setVisibility(View.GONE);
			txtNoData.setVisibility(View.VISIBLE);
		} else {
			List<RepeatSignCount> repeatList = new ArrayList<>();
			String dateStr = preDateStr;
			// Runs numDay + 1 times, making one entry per calendar day starting at preDateStr,
			// with each date advanced by getSpecifiedDayAfter.
			for (int i = 0; i <= numDay; i++) {
				RepeatSignCount dayData = new RepeatActSignCountEntity().new RepeatSignCount();
				dayData.setActivityDate(dateStr);

				int position = positionContainOnlineData(t, dateStr);
				if (position >= 0) {
					dayData.setNum(t.getList().get(position).getNum());
					dayData.setStatus(t.getList().get(position).getStatus());
				} else {
					// -1 marks a day with no server entry, and its status is 0.
					dayData.setNum(-1);
					dayData.setStatus(0);
				}
				repeatList.add(dayData);

				dateStr = DateUtil.getSpecifiedDayAfter(dateStr);
			}

			List<RepeatSignCount> weekList = new ArrayList<>();
			int startIndex;
			// Counting j down from numWeek - 1 puts the latest week first. Week j uses repeatList
			// entries j*7 through j*7+6; for example, j = 2 covers entries 14 to 20. These entries
			// always exist because numDay + 1 is at least 7 * numWeek.
			for (int j = numWeek - 1; j >= 0; j--) {
				startIndex = j * 7;
				RepeatSignCount count = new RepeatActSignCountEntity().new RepeatSignCount();
				count.setDateSpace(
						repeatList.get(startIndex).getActivityDate() + "-" + repeatList.get(startIndex + 6).getActivityDate());
				// Only positive counts are added, so -1 placeholders add nothing to the total.
				count.setAllSignNum((repeatList.get(startIndex).getNum() > 0 ? repeatList.get(startIndex).getNum() : 0)
						+ (repeatList.get(startIndex + 1).getNum() > 0 ? repeatList.get(startIndex + 1).getNum() : 0)
						+ (repeatList.get(startIndex + 2).getNum() > 0 ? repeatList.get(startIndex + 2).getNum() : 0)
						+ (repeatList.get(startIndex + 3).getNum() > 0 ? repeatList.get(startIndex + 3).getNum() : 0)
						+ (repeatList.get(startIndex + 4).getNum() > 0 ? repeatList.get(startIndex + 4).getNum() : 0)
						+ (repeatList.get(startIndex + 5).getNum() > 0 ? repeatList.get(startIndex + 5).getNum() : 0)
						+ (repeatList.get(startIndex + 6).getNum() > 0 ? repeatList.get(startIndex + 6).getNum() : 0));
				// The per-day fields keep the raw values, including -1, so the adapter can tell a
				// missing day from a day with zero sign-ins.
				count.setMonSignNum(repeatList.get(startIndex).getNum());
				count.setMonStatus(repeatList.get(startIndex).getStatus());
				count.setTueSignNum(repeatList.get(startIndex + 1).getNum());
				count.setTueStatus(repeatList.get(startIndex + 1).getStatus());
				count.setWedSignNum(repeatList.get(startIndex + 2).getNum());
				count.setWedStatus(repeatList.get(startIndex + 2).getStatus());
				count.setThursSignNum(repeatList.get(startIndex + 3).getNum());
				count.setThursStatus(repeatList.get(startIndex + 3).getStatus());
				count.setFriSignNum(repeatList.get(startIndex + 4).getNum());
				count.setFriStatus(repeatList.get(startIndex + 4).getStatus());
				count.setSatSignNum(repeatList.get(startIndex + 5).getNum());
				count.setSatStatus(repeatList.get(startIndex + 5).getStatus());
				count.setSunSignNum(repeatList.get(startIndex + 6).getNum());
				count.setSunStatus(repeatList.get(startIndex + 6).getStatus());
				weekList.add(count);
			}

			myAdapter.addData(weekList);
		}
	}

	/**
	 * 判断在线数据是否包含本地数据
	 * 
	 * @param t
	 * @param dateStr
	 * @return
	 */
	private int positionContainOnlineData(RepeatActSignCountEntity t, String dateStr) {
		// Returns the index of the first server entry whose activityDate equals dateStr, or -1
		// when there is none. It scans the whole list for every day.
		int position = -1;
		for (int i = 0; i < t.getList().size(); i++) {
			if (dateStr.equals(t.getList().get(i).getActivityDate())) {
				position = i;
				break;
			}
		}
		return position;
	}
}
