package com.neusoft.gbzy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzy.entity.rungroup.RunGroupActDetail;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzy.http.request.rungroup.ActivityCreateRequest;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.club.ClubVerifyResp;
import com.neusoft.gbzydemo.http.ex.HttpRunGroupApi;
import com.neusoft.gbzydemo.ui.dialog.VerifyDialog;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.StringUtil;

import java.util.Arrays;

/**
 * Run group helpers: joining a group, the texts of repeat days and member checks, and the edit
 * request of an activity. Repeat days are weekday numbers 1 (Monday) .. 7 joined by ",", "0" or
 * "" for an activity that does not repeat.
 */
public class RunGroupUtil {

	/** Time, in seconds, the user's run group list was last asked for. */
	private static final String PRE_USER_RUNGROUP_REFRESH_TIME = "pre_user_rungroup_refresh_time";

	/**
	 * Applies to join run group clubId. When the group asks for information, a dialog collects it
	 * first; cancelling that dialog, or failing to read what the group asks for, gives listener
	 * null.
	 */
	public static void applyRunGroup(final Context context, final long clubId,
			final HttpRequestListener<CommonResp> listener) {
		HttpRunGroupApi.getRunGroupVerifyInfo(clubId, new HttpRequestListener<ClubVerifyResp>(ClubVerifyResp.class) {
			@Override
			public void onResponse(ClubVerifyResp response) {
				if (response == null || response.status != 0) {
					listener.onResponse(null);
				} else if (TextUtils.isEmpty(response.verifyItem)) {
					HttpRunGroupApi.applyRunGroup(clubId, "", listener);
				} else {
					final VerifyDialog verifyDialog = new VerifyDialog(context);
					verifyDialog.setTip(context.getString(R.string.rungroup_apply_verify_tip));
					verifyDialog.addItemHint(response.verifyItem);
					verifyDialog.setOnPositiveClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							HttpRunGroupApi.applyRunGroup(clubId, verifyDialog.getVerifyInfo(), listener);
							verifyDialog.dismiss();
						}
					});
					verifyDialog.setOnNegativeClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.onResponse(null);
							verifyDialog.dismiss();
						}
					});
					verifyDialog.show();
				}
			}
		});
	}

	/** The edit request of an activity of run group clubId, filled from its detail. */
	public static ActivityCreateRequest createActCreatRequest(long clubId, RunGroupActDetail detail) {
		ActivityCreateRequest request = new ActivityCreateRequest();
		request.clubId = clubId;
		request.name = detail.name;
		request.city = detail.city;
		request.repeatDay = detail.repeatDay;
		request.tarLocation = detail.tarLocation;
		request.tarPace = detail.tarPace;
		request.tarMileage = detail.tarMileage;
		request.latitude = detail.latitude;
		request.longitude = detail.longitude;
		request.startTime = detail.startTime;
		return request;
	}

	/**
	 * The repeat days of an activity as a list shows them: "每天" for all seven, "每周一~周三" for
	 * three or more days in a row, otherwise the days one by one, e.g. "每周一、三".
	 */
	public static String getActRepeatDay(String repeatDay) {
		String[] days = sortedDays(repeatDay);
		if (days.length == 0) {
			return "";
		}
		if (days.length == 7) {
			return "每天";
		}
		if (days.length >= 3 && DateUtil.isConsecutiveDays(days)) {
			return "每周" + weekName(days[0]) + "~周" + weekName(days[days.length - 1]);
		}
		return "每周" + joinDays(days);
	}

	/** The repeat days as the activity form shows them: "永不", "每天" or e.g. "每周一、三、五". */
	public static String getRepeatDaySet(String repeatDay) {
		String[] days = sortedDays(repeatDay);
		if (days.length == 0) {
			return "永不";
		}
		if (days.length == 7) {
			return "每天";
		}
		return "每周" + joinDays(days);
	}

	/**
	 * What joining asks for: needVerify 1 means an admin approves each member, and a non-empty
	 * verifyItem lists the information a member must give.
	 */
	public static String getVerifyDisPlay(int needVerify, String verifyItem) {
		boolean hasItems = !TextUtils.isEmpty(verifyItem);
		if (needVerify == 1) {
			return hasItems ? "需身份验证" : "需要我批准";
		}
		return hasItems ? "要求用户提交信息" : "无需身份验证";
	}

	/**
	 * The time (seconds) the user's run group list was last asked for, 0 the first time; the
	 * server marks what changed since. Asking records now as the new time.
	 */
	public static long getUserRunGroupRefreshTime() {
		long last = AppContext.getPreUtils().getLong(PRE_USER_RUNGROUP_REFRESH_TIME, 0);
		AppContext.getPreUtils().put(PRE_USER_RUNGROUP_REFRESH_TIME, System.currentTimeMillis() / 1000);
		return last;
	}

	/** The weekday numbers of repeatDay in order; none for "", null or "0". */
	private static String[] sortedDays(String repeatDay) {
		if (TextUtils.isEmpty(repeatDay) || "0".equals(repeatDay.trim())) {
			return new String[0];
		}
		String[] days = repeatDay.split(",");
		for (int i = 0; i < days.length; i++) {
			days[i] = days[i].trim();
		}
		Arrays.sort(days);
		return days;
	}

	private static String weekName(String day) {
		return StringUtil.switchNumberForWeek(Integer.parseInt(day));
	}

	private static String joinDays(String[] days) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < days.length; i++) {
			if (i > 0) {
				sb.append("、");
			}
			sb.append(weekName(days[i]));
		}
		return sb.toString();
	}
}
