/*
 * Drives the sign-up, team-editing and dismissal flows for an activity through HttpActivityApi and
 * the app's dialogs, and builds display strings for activity times. Each sign-up has two steps:
 * first it fetches the verification info for the logged-in user, then, only when that response is
 * non-null, the matching Impl method either posts the sign-up at once or shows a VerifyDialog and
 * posts on confirm. Results reach callers only through the listeners they pass in. The class keeps
 * no mutable state of its own; the time-line helpers go through the app's DAO session instead.
 */
package com.neusoft.gbzydemo.utils.runth;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.neusoft.deyesdemo.R;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.entity.json.CommonResp;
import com.neusoft.gbzydemo.entity.json.runth.ActVerifyInfoResponse;
import com.neusoft.gbzydemo.http.ex.HttpActivityApi;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;
import com.neusoft.gbzydemo.ui.activity.ActivityManager;
import com.neusoft.gbzydemo.ui.activity.home.HomeRunthActivity;
import com.neusoft.gbzydemo.ui.activity.runtogether.RunthActivity;
import com.neusoft.gbzydemo.ui.activity.user.UserRunthActivity;
import com.neusoft.gbzydemo.ui.dialog.AlertInputDialog;
import com.neusoft.gbzydemo.ui.dialog.AutoDialog;
import com.neusoft.gbzydemo.ui.dialog.VerifyDialog;
import com.neusoft.gbzydemo.ui.view.holder.runth.RunthTeamManagerHolder;
import com.neusoft.gbzydemo.utils.DateUtil;
import com.neusoft.gbzydemo.utils.StringUtil;
import com.neusoft.gbzydemo.utils.TimeUtil;

import java.util.Arrays;

/**
 * Every member is static, so the class is used without an instance.
 */
public class RunthUtil {

	/**
	 * 活动ID
	 */
	public static final String INTENT_ACTIVITY_ID = "activity_id";

	/**
	 * 获取报名校验信息
	 * @param context
	 * @param activityId
	 * @param listener
	 */
	public static void getActivityVerifyInfo(Context context, long activityId, HttpResponeListener<ActVerifyInfoResponse> listener) {
		HttpActivityApi api = new HttpActivityApi(context);
		// The user id always comes from the app singleton, so this can only query verification
		// info for the current user.
		long userId = AppContext.getInstance().getUserId_2();
		api.getActivityVerifyInfo(activityId, userId, true, listener);
	}

	/**
	 * 加入活动
	 * @param context
	 * @param messageId 消息ID
	 * @param activityId 活动ID
	 * @param teamId 队伍ID
	 * @param listener
	 */
	public static void joinActivity(Context context, long messageId, long activityId, int type , long teamId, long sponsorId, int action, HttpResponeListener<CommonResp> listener) {
		HttpActivityApi api = new HttpActivityApi(context);
		// All arguments are forwarded unchanged, with the extra flag fixed to true.
		api.joinActivity(messageId, activityId, type, teamId, sponsorId, action, true, listener); 
	} 

	/**
	 * 报名活动 (个人)
	 * @param context
	 * @param activityId 活动ID
	 * @param listener
	 */
	public static void signUpPersonalActivity(final Context context, final long activityId, final HttpResponeListener<CommonResp> listener) {
		// The sign-up request is sent only from inside this callback, so it always waits for the
		// verification response.
		getActivityVerifyInfo(context, activityId, new HttpResponeListener<ActVerifyInfoResponse>() {

			@Override
			public void responeData(ActVerifyInfoResponse actVerifyInfo) {
				// On a null response nothing else happens and the caller's listener is never
				// called.
				if (actVerifyInfo != null) {
					signUpPersonalActivityImpl(context, activityId, actVerifyInfo, listener);
				}
			}

		});
	}

	/**
	 * 报名活动 (个人)
	 * @param context
	 * @param activityId 活动ID
	 * @param actVerifyInfo 报名的验证信息
	 * @param listener
	 */
	public static void signUpPersonalActivityImpl(final Context context, final long activityId, final ActVerifyInfoResponse actVerifyInfo, final HttpResponeListener<CommonResp> listener) {
		// Only a verify item of exactly "" skips the dialog; any other value opens it.
		if (actVerifyInfo.getVerifyItem().equals("")) { // 为空则直接报名 
			HttpActivityApi api = new HttpActivityApi(context);
			// A personal sign-up sends team id 0 and an empty verification text.
			api.signupActivity(activityId, 0, "", listener);
		} else {
			final VerifyDialog verifyDialog = new VerifyDialog(context);
			verifyDialog.setTip("本活动发起方要求用户报名时填写如下信息");
			verifyDialog.addItemHint(actVerifyInfo.getVerifyItem());
			verifyDialog.setOnPositiveClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HttpActivityApi api = new HttpActivityApi(context);
					// The request is sent before the dialog closes; the listener receives the
					// result asynchronously.
					api.signupActivity(activityId, 0, verifyDialog.getVerifyInfo(), listener);
					verifyDialog.dismiss();
				}
			});
			verifyDialog.setOnNegativeClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling only closes the dialog, so the caller's listener gets no
					// callback.
					verifyDialog.dismiss();
				}
			});
			verifyDialog.show();
		}
	}
	

	/**
	 * 报名活动 (团队)
	 * @param context
	 * @param activityId 活动ID
	 * @param listener
	 */
	public static void signUpTeamActivity(final Context context, final long activityId, final HttpResponeListener<CommonResp> listener) {
		getActivityVerifyInfo(context, activityId, new HttpResponeListener<ActVerifyInfoResponse>() {

			@Override
			public void responeData(ActVerifyInfoResponse actVerifyInfo) {
				if (actVerifyInfo != null) {
					signUpTeamActivityImpl(context, activityId, actVerifyInfo, listener);
				}
			}

		});
	}

	/**
	 * 报名活动 (团队)
	 * @param context
	 * @param activityId 活动ID
	 * @param actVerifyInfo 报名的验证信息
	 * @param listener
	 */
	public static void signUpTeamActivityImpl(final Context context, final long activityId, final ActVerifyInfoResponse actVerifyInfo, final HttpResponeListener<CommonResp> listener) {
		// Unlike the personal flow, the team flow always shows the dialog, because the user has to
		// pick a team from getTeamList.
		final VerifyDialog verifyDialog = new VerifyDialog(context);
		verifyDialog.setTeamData(actVerifyInfo.getTeamList());
		// TextUtils.isEmpty treats null and "" alike; in either case the dialog shows only the
		// team picker tip.
		if (TextUtils.isEmpty(actVerifyInfo.getVerifyItem())) {
			verifyDialog.setTip("请选择要加入的队伍");
		} else {
			verifyDialog.setTip("本活动发起方要求用户报名时填写如下信息");
			verifyDialog.addItemHint(actVerifyInfo.getVerifyItem());
		}
		verifyDialog.setOnPositiveClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long teamdID = verifyDialog.getTeamId(actVerifyInfo.getTeamList());
				// When getTeamId returns -1, nothing is sent and the dialog stays open, so the
				// user can make another choice.
				if (teamdID != -1) {
					HttpActivityApi api = new HttpActivityApi(context);
					api.signupActivity(activityId, teamdID, verifyDialog.getVerifyInfo(), listener);
					verifyDialog.dismiss();
				}
			}
		});
		verifyDialog.setOnNegativeClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyDialog.dismiss();
			}
		});
		verifyDialog.show();
	}

	/**
	 * 存入活动的时间线
	 * @param activityId 
	 */
	public static void saveTimeLine(long activityId) {
		// Delegates to the notification time-line DAO, which inserts or updates the entry for this
		// activity.
		AppContext.getDaoSession().getNotiLinDao().insertOrUpdateActivityTL(activityId);
	}

	/**
	 * 获取活动下的时间线
	 * @param activityId 
	 * @return 返回最新的
	 */
	public static String getTimeLine(long activityId) {
		// Reads the stored time line for the activity from the same DAO that saveTimeLine writes
		// to.
		return AppContext.getDaoSession().getNotiLinDao().getActivityTimeLine(activityId);
	}


	/**
	 * 更新队伍名称
	 */
	public static void editTeamName(final Context mContext, final long teamId, String origName, final RunthTeamManagerHolder.HttpRenameRequestListener listener) {
		final AlertInputDialog alertInputDialog = new AlertInputDialog(mContext);
		// The current name is passed as the input hint.
		alertInputDialog.setInputHint(origName);
		alertInputDialog.setOnCancelClickListener(new AlertInputDialog.OnCancelClickListener() {
			@Override
			public void onCancel() {
				alertInputDialog.dismiss();
			}
		});
		alertInputDialog.setOnInputConfirmClickListener(new AlertInputDialog.OnInputConfirmClickListener() {
			@Override
			public void onConfirm(final String newName) {
				// The dialog closes before the input is checked, so an empty name closes it and
				// shows a toast; the user has to open it again.
				alertInputDialog.dismiss();
				if (newName.equals("")) {
					Toast.makeText(mContext, "请输入新的队伍名称", Toast.LENGTH_SHORT).show();
				} else {
					// 发起更改名称的请求
					HttpActivityApi api = new HttpActivityApi(mContext);
					api.editActivityTeam(teamId, newName, new HttpResponeListener<CommonResp>(){

						@Override
						public void responeData(CommonResp response) {
							// Success requires a non-null response with status 0; only then does
							// the listener get the new name, otherwise it gets false and null.
							if (response != null && response.getStatus() == 0) {
								listener.onResponse(true, newName);
							} else {
								listener.onResponse(false, null);
							}
						}

					});
				}
			}
		});
		alertInputDialog.show();
	}

	/**
	 * 添加队伍
	 */
	public static void addActivityTeam(final Context mContext, final long activityId, final int mTeamSize, final HttpResponeListener<CommonResp> listener ) {
			final AlertInputDialog alertInputDialog = new AlertInputDialog(mContext);
			alertInputDialog.setInputHint("请输入增加的队伍");
			// The numeric input type restricts the keyboard to digits for the team count.
			alertInputDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
			alertInputDialog.setOnCancelClickListener(new AlertInputDialog.OnCancelClickListener() {
				@Override
				public void onCancel() {
					alertInputDialog.dismiss();
				}
			});
			alertInputDialog.setOnInputConfirmClickListener(new AlertInputDialog.OnInputConfirmClickListener() {
				@Override
				public void onConfirm(final String teamcount) {
					alertInputDialog.dismiss();
					if (teamcount.equals("")) {
						Toast.makeText(mContext, "请输入添加的队伍数量", Toast.LENGTH_SHORT).show();
					} else {
						int addTeamSize;
						try {
							// A value too large for an int, such as "9999999999", fails to parse
							// and shows the same 99-team limit toast.
							addTeamSize = Integer.parseInt(teamcount);
						} catch (NumberFormatException e) {
							AppContext.showToast("你的活动最多只能存在99个队伍");
							return;
						}
						// The existing count plus the added count must not exceed 99: with
						// mTeamSize 97, an input of 3 gives 100 and is rejected, while 2 gives 99
						// and is sent.
						if (mTeamSize + addTeamSize > 99) {
							AppContext.showToast("你的活动最多只能存在99个队伍");
						} else {
							HttpActivityApi api = new HttpActivityApi(mContext);
							// The raw input string is sent, not the parsed int.
							api.addActivityTeam(activityId, teamcount, listener);
						}
					}
				}
			});
			alertInputDialog.show();
	}

	/**
	 * 获取活动连续化的时间显示
	 * @return
	 */
	public static String getActivityRepeatTime(long startTime, long endTime , String repeatDay) {
		// 排序
		String[] repeatArr = repeatDay.split(",");
		// Sorting is lexicographic on strings, which matches numeric order for single-digit day
		// numbers: "3,1,2" becomes ["1","2","3"]. An empty repeatDay splits into one empty entry,
		// and parseInt then throws NumberFormatException.
		Arrays.sort(repeatArr);
		StringBuilder builder = new StringBuilder();

		// Any seven entries are shown as every day, whichever values they hold.
		if (repeatArr.length == 7) {
			builder.append("每天");
		} else if (repeatArr.length >= 3 && (repeatArr.length < 3 || DateUtil.isConsecutiveDays(repeatArr))) {
			// Here the length is already below 7 and the days are consecutive, so this check
			// always passes. The range is built from the first and last sorted entries; for
			// example "1,2,3" gives 每 + 周(1) + ~ + 周(3) via switchNumberForWeek.
			if (repeatArr.length >= 3 && DateUtil.isConsecutiveDays(repeatArr) && repeatArr.length < 7) { // 前面顺序啊，后面不一定
				builder.append("每");
				builder.append("周" + StringUtil.switchNumberForWeek(Integer.parseInt(repeatArr[0])));
				builder.append("~");
				builder.append("周" + StringUtil.switchNumberForWeek(Integer.parseInt(repeatArr[repeatArr.length - 1])));
			}
		} else {
			// Fewer than three days, or days that are not consecutive, are listed one by one after
			// 每周 and joined by 、, as in "1,3" giving 每周(1)、(3).
			builder.append("每周");
			for (int i = 0; i < repeatArr.length; i++) {
				if (i != repeatArr.length - 1) {
					builder.append(StringUtil.switchNumberForWeek(Integer.parseInt(repeatArr[i])) + "、");
				} else {
					builder.append(StringUtil.switchNumberForWeek(Integer.parseInt(repeatArr[i])));
				}
			}
		}
		// Every branch is followed by a space and the start-end time range.
		builder.append(" ");
		// Formats both ends with TimeUtil.timeFormateByMin, which is the only difference from
		// getActTipRepeatTime.
		builder.append(TimeUtil.timeFormateByMin(startTime));
		builder.append("-");
		builder.append(TimeUtil.timeFormateByMin(endTime));
		return builder.toString();
	}

	/**
	 * 活动提醒连续化的时间显示
	 * @return
	 */
	public static String getActTipRepeatTime(long startTime, long endTime , String repeatDay) {
		// 排序
		String[] repeatArr = repeatDay.split(",");
		// The day text follows the same rules as getActivityRepeatTime.
		Arrays.sort(repeatArr);
		StringBuilder builder = new StringBuilder();

		if (repeatArr.length == 7) {
			builder.append("每天");
		} else if (repeatArr.length >= 3 && (repeatArr.length < 3 || DateUtil.isConsecutiveDays(repeatArr))) {
			if (repeatArr.length >= 3 && DateUtil.isConsecutiveDays(repeatArr) && repeatArr.length < 7) { // 前面顺序啊，后面不一定
				builder.append("每");
				builder.append("周" + StringUtil.switchNumberForWeek(Integer.parseInt(repeatArr[0])));
				builder.append("~");
				builder.append("周" + StringUtil.switchNumberForWeek(Integer.parseInt(repeatArr[repeatArr.length - 1])));
			}
		} else {
			builder.append("每周");
			for (int i = 0; i < repeatArr.length; i++) {
				if (i != repeatArr.length - 1) {
					builder.append(StringUtil.switchNumberForWeek(Integer.parseInt(repeatArr[i])) + "、");
				} else {
					builder.append(StringUtil.switchNumberForWeek(Integer.parseInt(repeatArr[i])));
				}
			}
		}
		builder.append(" ");
		// Both ends are formatted with the HH:mm pattern instead of TimeUtil.
		builder.append(DateUtil.formatDate(startTime, "HH:mm"));
		builder.append("-");
		builder.append(DateUtil.formatDate(endTime, "HH:mm"));
		return builder.toString();
	}

	/**
	 * 获得我的活动的日期
	 * 我的活动列表与热门主题活动列表 时间显示的格式
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static String getActivityTime(long startTime, long endTime) {

		// The checks run in order: different calendar years use format 7 for both ends; then a day
		// space of 0 uses format 2 for the start and TimeUtil.formatTime style 1 for the end; any
		// other case uses format 2 for both.
		if (DateUtil.getYear(startTime) != DateUtil.getYear(endTime)) {
			return DateUtil.formatDate(startTime, 7) + "-" + DateUtil.formatDate(endTime, 7);
		} else if (DateUtil.getDaySpace(startTime, endTime) == 0) {
			return DateUtil.formatDate(startTime, 2) + "-" + TimeUtil.formatTime(endTime, 1);
		} else {
			return DateUtil.formatDate(startTime, 2) + "-" +  DateUtil.formatDate(endTime, 2);
		}
	}

	/**
	 * 获得主页活动的时间
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static String getHomeActiTime(long startTime, long endTime) {

		// The year is shown only when start and end fall in different years.
		if (DateUtil.getYear(startTime) != DateUtil.getYear(endTime)) { // 跨年限制,年，日期
			return DateUtil.formatDate(startTime, "yyyy.MM.dd HH:mm") + " - " + DateUtil.formatDate(endTime, "yyyy.MM.dd HH:mm");
		} else { // 日期，时间
			return DateUtil.formatDate(startTime, "MM.dd HH:mm") + " - " + DateUtil.formatDate(endTime, "MM.dd HH:mm");
		}
	}

	/**
	 * 显示提示dialog
	 */
	public static void showJoinNotice(Context context) {
		// 未加入活动时(请求活动动态消息)
		AutoDialog autoDialog = new AutoDialog(context, R.layout.dialog_runth_verify_2);
		// The dialog uses a fixed layout and a fixed message, and no button listeners are set
		// here.
		String msg = "您还没有报名参与，该信息仅活动成员可见。赶紧加入吧！";
		autoDialog.setMessage(msg);
		autoDialog.show();
	}

	/**
	 * 获取活动队伍数量 2到99
	 */
	public static String[] getTeamCountSet() {
		// Builds 98 entries where index i holds i + 2, so result[0] is "2" and result[97] is "99".
		String[] result = new String[99 - 1];
		for (int i  = 0; i < 99 - 1; i ++) {
			result[i] = String.valueOf(i + 2);
		}
		return result;
	}

	/**
	 * 解散活动
	 */
	public static void dismissActivity(final Context context, final long activityId, final int from) {
		HttpActivityApi api = new HttpActivityApi(context);
		api.dismissActivity(activityId, new HttpResponeListener<CommonResp>() {

			@Override
			public void responeData(CommonResp entity) { // 最终展示的Activity
				// Navigation happens only when the response is non-null and its status is 0.
				if (entity != null && entity.getStatus() == 0) {
					AppContext.showToast("已解散该活动");
					Intent intent = new Intent();
					// With CLEAR_TOP and SINGLE_TOP together, an existing target instance is
					// brought to the front, the activities above it are finished, and the intent
					// goes to its onNewIntent instead of creating a new instance.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

					ActivityManager activityManager = ActivityManager.getActivityManager();

					// The targets are checked in priority order: RunthActivity, then
					// UserRunthActivity, then HomeRunthActivity. Only RunthActivity receives the
					// origin and activity-id extras.
					if (activityManager.activityIsExist(RunthActivity.class)) {
						// 直接跳回某个activity，执行activity的方法 on new Intent 方便操作
						intent.setClass(context, RunthActivity.class);
						// 解散，是从什么地方来的
						intent.putExtra("intent_from", RunthActivity.ACTIVITY_NEW_INTENT_FROM_QUITE);
						intent.putExtra("runth_id", activityId);
					} else if (activityManager.activityIsExist(UserRunthActivity.class)) {
						intent.setClass(context, UserRunthActivity.class);
					} else if (activityManager.activityIsExist(HomeRunthActivity.class)) {
						intent.setClass(context, HomeRunthActivity.class);
					}

					// When none of the three screens exists, no component is set and no navigation
					// happens, although the success toast has already been shown.
					if (intent.getComponent() != null) {
						context.startActivity(intent);
					}

				} else {
					// A null response and a non-zero status both end up here.
					AppContext.showToast("解散活动失败");
				}
			}

		});
	} 


}
